package com.valmezo.socket.constant

/**
 * callStatus枚举类
 * 内外呼形态枚举类
 */
enum class InternalCallStatus(val desc: String) {
    /**
     * 外呼发起方侧的内呼坐席振铃事件(被内呼坐席)
     */
    EVENT_INTERNAL_OUTBOUND_ALERTING_OP("外呼发起方侧的内呼坐席振铃事件(被内呼坐席)"),

    /**
     * 外呼发起方侧的内呼坐席振铃事件(发起内呼坐席)
     */
    EVENT_INTERNAL_OUTBOUND_ALERTING_TP("外呼发起方侧的内呼坐席振铃事件(发起内呼坐席)"),

    /**
     * 外呼发起方侧的内呼坐席接通事件(被内呼坐席)
     */
    EVENT_INTERNAL_OUTBOUND_CONNECTED_OP("外呼发起方侧的内呼坐席接通事件(被内呼坐席)"),

    /**
     * 外呼发起方侧的内呼坐席接通事件(发起内呼坐席)
     */
    EVENT_INTERNAL_OUTBOUND_CONNECTED_TP("外呼发起方侧的内呼坐席接通事件(发起内呼坐席)"),

    /**
     * 外呼发起方坐席挂断
     */
    EVENT_INTERNAL_OUTBOUND_TP_DISCONNECT("外呼发起方坐席挂断"),

    /**
     * 内呼被叫方坐席振铃事件(被内呼坐席)
     */
    EVENT_INTERNAL_INBOUND_ALERTING_TP("内呼被叫方坐席振铃事件(被内呼坐席)"),

    /**
     * 内呼被叫方的坐席接通事件(被内呼坐席)
     */
    EVENT_INTERNAL_INBOUND_CONNECTED_TP("内呼被叫方的坐席接通事件(被内呼坐席)"),

    /**
     * 内呼被叫方接收的挂断事件(被内呼坐席)
     */
    EVENT_INTERNAL_INBOUND_TP_DISCONNECT("内呼被叫方接收的挂断事件(被内呼坐席)")


}
