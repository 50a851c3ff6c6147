package com.valmezo.listen

/**
 * Describe:回调函数
 */

interface AgentNotifyListener {
    //坐席呼入未接来电时通知的回调函数
    fun missedCallNotify(msg : String)
}
