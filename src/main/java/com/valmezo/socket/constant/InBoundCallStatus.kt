package com.valmezo.socket.constant

/**
 * 呼入通道状态枚举类
 */
enum class InBoundCallStatus(val desc: String) {
    /**
     * 呼入座席振铃事件
     */
    EVENT_INBOUND_AGENT_ALERTING("入呼坐席振铃"),

    /**
     * 呼入座席接通事件
     */
    EVENT_INBOUND_AGENT_CONNECTED("入呼坐席接通"),

    /**
     * 呼入坐席挂断事件
     */
    EVENT_INBOUND_AGENT_DISCONNECTED("入呼坐席挂断"),

    /**
     * 呼入客户挂断事件
     */
    EVENT_INBOUND_CUSTOMER_DISCONNECTED("入呼客户挂断")
}
