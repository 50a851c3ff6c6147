package com.valmezo.listen

/**
 * Describe:回调函数
 */
interface HangUpListener {
    //挂机通话成功后的回调方法
    fun onCallEnd(nReason : Int, msg : String)
}
