/*
 * Names the events this socket package works with. They cover agent state changes (login, logout,
 * ready, not ready, after-call work, hold), call progress for inbound, outbound, internal,
 * consult, transfer and monitoring calls, conferences, and replies to getting or setting
 * call-associated data. They also cover the outcomes of socket connections and a server reminder
 * notice. Each constant carries a Chinese description in desc, and the enum holds no other state
 * or behaviour.
 */
package com.valmezo.socket.constant

/**
 * desc is fixed at declaration and read-only. valueOf looks up a constant by its exact name and
 * throws IllegalArgumentException for an unknown name. Ordinals follow declaration order, so
 * inserting a constant shifts every later one; for example, adding one before EVENT_AGENT_ACW
 * moves that constant from ordinal 0 to 1. Kotlin accepts the trailing comma after the last
 * constant.
 */
enum class Event(val desc: String) {
    /**
     * 座席事后整理事件
     */
    EVENT_AGENT_ACW("事后整理"),

    /**
     * 座席被保持事件
     */
    EVENT_AGENT_BEHOLD("坐席被保持"),


    /**
     * 坐席被保持接回事件
     */
    EVENT_AGENT_BEUNHOLD("坐席被保持接回"),

    /**
     * 座席保持事件
     */
    EVENT_AGENT_HOLD("坐席保持"),

    /**
     * 座席登录事件
     */
    EVENT_AGENT_LOGIN("坐席登录"),

    /**
     * 座席登录失败事件
     */
    EVENT_AGENT_LOGIN_FAIL("坐席登录失败"),

    /**
     * 座席登出事件
     */
    EVENT_AGENT_LOGOUT("坐席登出"),

    /**
     * 座席登出失败事件
     */
    EVENT_AGENT_LOGOUT_FAIL("坐席登出失败"),

    /**
     * 座席置忙事件
     */
    EVENT_AGENT_NOTREADY("坐席置忙"),

    /**
     * 座席置闲事件
     */
    EVENT_AGENT_READY("坐席置闲"),


    /**
     * 话路控制失败事件
     */
    EVENT_CALL_CONTROL_FAIL("话路控制失败"),

    /**
     * 全拆失败事件
     */
    EVENT_CLEAR_CALL("全拆失败"),

    /**
     * 会议事件
     */
    EVENT_CONFERENCE("会议事件"),

    /**
     * 咨询坐席振铃事件(被咨询坐席)
     */
    EVENT_CONSULT_ALERTING_TP("咨询坐席振铃事件(被咨询坐席)"),

    /**
     * 咨询坐席振铃事件(发起咨询坐席)
     */
    EVENT_CONSULT_ALTERTING_OP("咨询坐席振铃事件(发起咨询坐席)"),

    /**
     * 咨询坐席接通事件(发起咨询坐席)
     */
    EVENT_CONSULT_CONNECTED_OP("咨询坐席接通事件(发起咨询坐席)"),

    /**
     * 咨询坐席接通事件(被咨询坐席)
     */
    EVENT_CONSULT_CONNECTED_TP("咨询坐席接通事件(被咨询坐席)"),

    /**
     * 咨询失败事件
     */
    EVENT_CONSULT_FAIL("咨询失败"),

    /**
     * 咨询接回事件
     */
    EVENT_CONSULT_RETRIEVE("咨询接回事件"),

    /**
     * 强插事件
     */
    EVENT_FORCE_CONNECT("强插事件"),

    /**
     * 强插失败事件
     */
    EVENT_FORCE_DROP_FAIL("强插失败事件"),

    /**
     * 获取随路数据返回事件
     */
    EVENT_GET_ASSOCIATE_DATA("获取随路数据返回事件"),

    /**
     * 坐席保持接回事件
     */
    EVENT_HOLD_RETRIEVE("坐席保持接回"),

    /**
     * 呼入坐席振铃事件
     */
    EVENT_INBOUND_ALERTING("呼入坐席振铃事件"),

    /**
     * 呼入坐席接通事件
     */
    EVENT_INBOUND_CONNECTED("呼入坐席接通事件"),

    /**
     * 内呼坐席振铃事件(被内呼坐席)
     */
    EVENT_INTERNAL_ALERTING_OP("内呼坐席振铃事件(被内呼坐席)"),

    /**
     * 内呼坐席振铃事件(发起内呼坐席)
     */
    EVENT_INTERNAL_ALERTING_TP("内呼坐席振铃事件(发起内呼坐席)"),

    /**
     * 内呼坐席接通事件(被内呼坐席)
     */
    EVENT_INTERNAL_CONNECTED_OP("内呼坐席接通事件(被内呼坐席)"),

    /**
     * 内呼坐席接通事件(发起内呼坐席)
     */
    EVENT_INTERNAL_CONNECTED_TP("内呼坐席接通事件(发起内呼坐席)"),

    /**
     * 强插失败事件
     */
    EVENT_INTRUDE_FAIL("强插失败"),

    /**
     * 外呼失败事件
     */
    EVENT_MAKECALL_FAIL("外呼失败事件"),

    /**
     * 监听接通事件
     */
    EVENT_MONITOR("监听接通事件"),

    /**
     * 监听振铃事件
     */
    EVENT_MONITOR_ALERTING("监听振铃事件"),

    /**
     * 监听失败事件
     */
    EVENT_MONITOR_FAIL("监听失败"),

    /**
     * 外呼客户振铃事件
     */
    EVENT_OUTBOUND_ALERTING_OP("外呼客户振铃"),

    /**
     * 外呼坐席振铃事件
     */
    EVENT_OUTBOUND_ALERTING_TP("外呼坐席振铃"),

    /**
     * 外呼客户接通事件
     */
    EVENT_OUTBOUND_CONNECTED_OP("外呼客户接通"),

    /**
     * 外呼坐席接通事件
     */
    EVENT_OUTBOUND_CONNECTED_TP("外呼坐席接通"),

    /**
     * 客户挂断事件
     */
    EVENT_OP_DISCONNECT("客户挂断"),

    /**
     * 坐席挂断事件
     */
    EVENT_TP_DISCONNECT("坐席挂断"),

    /**
     * 监听退出/强插退出 事件
     */
    EVENT_QUIT_MONITOR_SUCCESS("监听退出/强插退出"),

    /**
     * 设置随路数据返回事件
     */
    EVENT_SET_ASSOCIATE_DATA("设置随路数据返回事件"),

    /**
     * 单步转移振铃事件(目标坐席)
     */
    EVENT_SINGLE_STEP_TRANSFER_ALERTING_TP("单步转移振铃事件(目标坐席)"),

    /**
     * 单步转移接通事件(目标坐席)
     */
    EVENT_SINGLE_STEP_TRANSFER_CONNECTED_TP("单步转移接通事件(目标坐席)"),

    /**
     * Socket连接成功
     */
    EVENT_SOCKET_CONNECT("Socket连接成功"),


    /**
     * Socket连接异常
     */
    EVENT_SOCKET_CONNECT_ERROR("Socket连接异常"),



    /**
     * Socket连接超时
     */
    EVENT_SOCKET_CONNECT_TIMEOUT("Socket连接超时"),

    /**
     * Socket 断开
     */
    EVENT_SOCKET_DISCONNECT("Socket 断开"),

    /**
     * Socket异常
     */
    EVENT_SOCKET_ERROR("Socket异常"),

    /**
     * 转移事件
     */
    EVENT_TRANSFER("转移事件"),

    /**
     * 坐席提醒信息通知
     */
    EVENT_SERVER_WARN_INFO("坐席提醒信息通知"),



}
