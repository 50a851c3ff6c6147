package com.valmezo.socket.constant

/**
 * 外呼通道状态枚举类
 */
enum class OutCallStatus(val desc: String) {
    /**
     * 外呼坐席振铃事件
     */
    EVENT_OUTBOUND_AGENT_ALERTING("外呼坐席振铃"),

    /**
     * 外呼坐席接通事件
     */
    EVENT_OUTBOUND_AGENT_CONNECTED("外呼坐席接通"),

    /**
     * 外呼客户振铃事件
     */
    EVENT_OUTBOUND_CUSTOMER_ALERTING("外呼客户振铃"),

    /**
     * 外呼客户接通事件
     */
    EVENT_OUTBOUND_CUSTOMER_CONNECTED("外呼客户接通"),

    /**
     * 外呼坐席挂断事件
     */
    EVENT_OUTBOUND_AGENT_DISCONNECTED("外呼坐席挂断"),

    /**
     * 外呼客户挂断事件
     */
    EVENT_OUTBOUND_CUSTOMER_DISCONNECTED("外呼客户挂断")

}
