package com.valmezo.listen

/**
 * Describe:回调函数
 */
interface LoginOutListener {
    //签出的回调方法
    fun onLogout(nReason: Int,msg: String)

}
