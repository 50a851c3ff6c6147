package com.valmezo.listen

/**
 * Describe:回调函数
 */
interface LoginListener {

    //签入的回调方法
    fun onLogin(nReason: Int, msg: String)
}
