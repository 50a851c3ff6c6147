package com.valmezo.status

/**
 * @Function 当前状态定义
 */

enum class Status(val desc: String) {

    /** 初始状态 */
    INIT("初始化"),

    /** 正在登录 */
    LOGGING("正在登录"),

    /** 登出 */
    LOGIN_OUT("登出"),

    /** 置忙 */
    BUSY("置忙"),

    /** 置闲 */
    READY("置闲"),

    /** 正在外呼 */
    OUTBOUND_CALLING("正在外呼"),

    /** 外呼坐席振铃 */
    OUTBOUND_AGENT_ALERTING("外呼坐席振铃"),

    /** 外呼坐席接通 */
    OUTBOUND_AGENT_CONNECT("外呼坐席接通"),

    /** 外呼客户振铃 */
    OUTBOUND_CUSTOMER_ALERTING("外呼客户振铃"),

    /** 外呼客户接通或者入呼坐席接通 */
    CALLING_CONNECT("外呼客户接通或者入呼坐席接通"),

    /** 入呼坐席振铃 */
    INBOUND_AGENT_ALERTING("入呼坐席振铃"),

    /** 事后整理 */
    ACW("事后整理"),

    /** 离开 */
    AWAY("离开")

}
