package com.valmezo.listen

/**
 * Describe:回调函数
 */
interface SocketConnectListener {
    //socket断开的回调方法
    fun onSocketDisconneted(msg: String)
    //socket超时
    fun onSocketConTimeOut(msg: String)
    //socket连接成功
    fun onSockConnect(msg: String)
    //socket连接失败
    fun onSockConError(msg: String)
}
