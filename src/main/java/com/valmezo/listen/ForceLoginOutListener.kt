package com.valmezo.listen

/**
 * Describe:回调函数
 */
interface ForceLoginOutListener {

    //同一个账号在其它设备或账号长时间未释放情况下引起的被动签出后调用
    fun onForceLogout(msg: String)
}
