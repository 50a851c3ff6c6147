package com.valmezo.status

/**
 * @Function SIP 通话状态定义
 */

enum class SipCallState {

    /** 空闲状态 */
    IDLE,

    /** 来电 */
    INCOMING,

    /** 回铃 */
    CONNECTING,

    /** 呼出 */
    DIALING,

    /** 接通 */
    ACTIVE,

    /** 挂断 */
    DISCONNECTING,

    /** 已断开 */
    DISCONNECTED
}
