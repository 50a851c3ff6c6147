package com.valmezo.listen

/**
 * Describe:置忙 / 置闲 的回调函数
 */
interface AgentStateListener {
    //置忙的回调方法

    fun onSetBusy(nReason : Int, msg: String)

    //置闲的回调方法
    fun onSetReady(nReason : Int, msg: String)
}
