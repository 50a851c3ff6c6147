package com.valmezo.listen

/**
 * Describe:回调函数
 */
interface ResetListener {
    //更新配置信息的回调方法
    fun onReset(nReason : Int, msg: String)
}
