/*
 * Defines the result codes, each with a Chinese description, that the SDK reports for each agent
 * operation. SUCCESS is 0, operation failures are negative, and JSON and network failures use
 * small positive codes. Failure codes for one operation share a prefix: login uses -110001 for a
 * failed local check, -111100 for a result error and -111200 for an event error.
 */
package com.valmezo.status

/**
 * @Function 错误码定义
 */

enum class ErrorCode(var code: Int, var desc: String) {
    /**
     * Zero is the only code here that does not signal a failure.
     */
    SUCCESS(0, "成功"),

    /** SDK */
    SIP_INIT_FAIL(-100001, "SIP 初始化失败"),

    /** 登录 */
    LOGIN_STATUS_EXCEPTION(-110001, "当前状态无法执行登录操作，请稍候尝试"),
    LOGIN_PARAMETER_INCORRECT(-110002, "登录参数不合法"),
    LOGIN_PHONE_INCORRECT(-110003, "企业分机不正确"),
    LOGIN_RESULT_SYNC_ERROR(-111100, "返回agentProxy对应的错误result信息（不包含code码)"),
    LOGIN_EVENT_SYNC_ERROR(-111200, "返回agentProxy对应的错误event信息（不包含code码)"),
    /**
     * SIP phone login failures use their own -18xxxx range rather than the -11xxxx login range.
     */
    LOGIN_SIP_FAIL(-180001, "SIP电话登陆失败"),
    LOGIN_UNINIT_FAIL(-180002, "SIP SDK未初始化"),


    /** 登出 */
    LOGIN_OUT_ALREADY(-120001, "用户已经登出"),
    LOGIN_OUT_STATUS_EXCEPTION(-120002, "当前状态无法执行登出操作，请稍后尝试"),
    LOGIN_OUT_RESULT_SYNC_ERROR(-121100, "返回agentProxy对应的错误result信息（不包含code码)"),
    LOGIN_OUT_EVENT_SYNC_ERROR(-121200, "返回agentProxy对应的错误event信息（不包含code码)"),
    /**
     * Forced logout sits in the -1212xx event range, one above LOGIN_OUT_EVENT_SYNC_ERROR.
     */
    LOGIN_OUT_FORCED(-121201, "软电话被踢下线"),

    /** 置忙 */
    BUSY_LOCAL_ERROR(-130001, "不符合软电话置忙条件"),
    BUSY_RESULT_SYNC_ERROR(-131100, "返回agentProxy对应的错误result信息（不包含code码)"),


    /** 置闲 */
    READY_LOCAL_ERROR(-140001, "不符合软电话置闲条件"),
    READY_RESULT_SYNC_ERROR(-141100, "返回agentProxy对应的错误result信息（不包含code码)"),

    /** 外呼/转座席 */
    CALL_PHONE_INCORRECT(-150001, "电话号码格式不正确"),
    CALL_LOCAL_ERROR(-150002, "不符合外呼条件"),
    CALL_AGENT_ID_ERROR(-150003, "内呼坐席ID不能为空"),
    CALL_RESULT_SYNC_ERROR(-151100, "返回agentProxy对应的错误result信息（不包含code码)"),
    CALL_EVENT_SYNC_ERROR(-151200, "返回agentProxy对应的错误event信息（不包含code码)"),


    /** 挂机 */
    HANG_UP_LOCAL_ERROR(-160001, "不符合挂断条件"),
    HANG_UP_RESULT_ERROR(-161100, "返回agentProxy对应的错误result信息（不包含code码)"),

    /** 重置 */
    RESET_LOCAL_ERROR(-170001, "当前坐席未登录，请登录后进行重置操作"),
    RESET_RESULT_SYNC_ERROR(-171100, "agentProxy返回的重置result错误信息（不包含code码)"),


    /** IVR按键转接 */
    IVR_TRANSFER_ERROR(-190001, "状态异常，请通话成功后再进行该操作"),
    IVR_RESULT_SYNC_ERROR(-191100, "返回agentProxy对应的错误result信息（不包含code码)"),


    /** json解析异常 */
    JSON_PARSE_EXCEPTION(800, "JSON解析异常"),

    /** 网络异常 */
    SOCKET_LOCAL_ERROR(900, "本地检测网络异常"),
    /**
     * Unlike 900, this one reports a network failure that arrives in an asynchronous event rather
     * than from a local check.
     */
    SOCKET_CONNECT_ERROR(901, "异步事件返回网络异常"),
}
