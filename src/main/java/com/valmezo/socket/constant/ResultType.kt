package com.valmezo.socket.constant

/**
 * resultType枚举类
 *
 * 请求/响应类型
 */
enum class ResultType(val desc: String) {
    /**
     * 坐席登录
     */
    LOGIN("login"),

    /**
     * 自动登录
     */
    AUTO_LOGIN("autoLogin"),

    /**
     * 强制登录
     */
    FORCE_LOGIN("forceLogin"),

    /**
     * 登出
     */
    LOGOUT("logout"),

    /**
     * 置忙
     */
    SET_BUSY("setBusy"),

    /**
     * 置闲
     */
    SET_READY("setReady"),

    /**
     * 外呼
     */
    MAKE_CALL("makeCall"),

    /**
     * 内呼
     */
    MAKE_CALL_INTERNAL("makeCall-Internal"),

    /**
     * 挂机
     */
    HANGUP("hangup"),

    /**
     * 重置
     */
    RESET("reset"),

    /**
     * 保持
     */
    HOLD("hold"),

    /**
     * 保持接回
     */
    HOLD_RETURN("holdReturn"),

    /**
     * 咨询
     */
    CONSULT("consult"),

    /**
     * 咨询接回
     */
    CONSULT_RETURN("consultReturn"),

    /**
     * 转移
     */
    TRANSFER("transfer"),

    /**
     * 单步转移
     */
    SINGLE_TRANSFER("singleTransfer"),

    /**
     * 监听
     */
    OBSERVE("observe"),

    /**
     * 强插
     */
    FORCE_INSERT("forceInsert"),

    /**
     * 强插退出
     */
    FORCE_ABORT("forceAbort"),

    /**
     * 全拆
     */
    FULL_ABORT("fullAbort"),

    /**
     * 多方会议
     */
    CONFERENCE("conference"),

    /**
     * 请求IVR
     */
    ASSIST_IVR("assistIVR"),

    /**
     * 路由至IVR
     */
    ROUTER_TO_IVR("routerToIvr"),

    /**
     * 设置随路数据
     */
    SET_CALL_DATA("setCallData"),

    /**
     *  获取随路数据
     */
    GET_CALL_DATA("getCallData")
}
