/*
 * Holds the agent's single global status and the checks that decide which operation may start from
 * it. Assigning currentState logs the old and new values and forwards the new one to stateListener
 * once that is set. A non-null doingState makes every check return false except resetEnabled and
 * ivrEnable.
 */
package com.valmezo.status

import com.valmezo.log.LogUtil
import kotlin.properties.Delegates

/**
 * @Function 状态管理、状态校验管理
 */
object State {

    lateinit var stateListener: StateChangeListener

    /**
     * Starts at INIT, and the callback runs on every assignment, even an unchanged one: setting
     * READY while already READY still notifies the listener.
     */
    var currentState: Status by Delegates.observable(Status.INIT) { property, oldValue, newValue ->
        LogUtil.d("oldState = %s", oldValue.toString())
        LogUtil.d("newState = %s", newValue.toString())

        // Without this check, a state change before the listener is assigned would throw on the
        // unset lateinit.
        if (::stateListener.isInitialized) {
            stateListener.onStateChange(newValue)
        }
    }

    /** 操作及管理 **/
    /** 操作逻辑 */
    var doingState: Status? = null

    /** 是否需要重新登录 */
    var needReLogin: Boolean = false


    /** 重置 */
    fun resetEnabled(): Boolean {
        // Returns true for LOGGING and call states too, and ignores doingState.
        return currentState != Status.INIT && currentState != Status.LOGIN_OUT
    }

    /** 是否可登录 */
    fun loginEnable(): Boolean {
        return doingState == null && (currentState == Status.INIT || currentState == Status.LOGIN_OUT)
    }

    fun busyEnabled(): Boolean {
        return doingState == null && (currentState == Status.READY || currentState == Status.ACW || currentState == Status.AWAY)
    }


    fun readyEnabled(): Boolean {
        return doingState == null && (currentState == Status.BUSY || currentState == Status.ACW || currentState == Status.AWAY)
    }


    fun awayEnabled(): Boolean {
        return doingState == null && (currentState == Status.READY || currentState == Status.BUSY || currentState == Status.ACW || currentState == Status.AWAY)
    }

    fun loginOutEnabled(): Boolean {
        return doingState == null && (currentState == Status.BUSY || currentState == Status.READY || currentState == Status.ACW || currentState == Status.AWAY)
    }


    fun callEnabled(): Boolean {
        return doingState == null && currentState == Status.BUSY
    }

    fun hangupEnabled(): Boolean {
        // OUTBOUND_CALLING is not listed, so hangup is refused while it is current.
        return doingState == null && (currentState == Status.OUTBOUND_AGENT_ALERTING
            || currentState == Status.OUTBOUND_AGENT_CONNECT
            || currentState == Status.OUTBOUND_AGENT_ALERTING
            || currentState == Status.INBOUND_AGENT_ALERTING
            || currentState == Status.CALLING_CONNECT
            || currentState == Status.OUTBOUND_CUSTOMER_ALERTING)
    }

    fun ivrEnable(): Boolean {
        // Only CALLING_CONNECT qualifies, whatever doingState holds.
        return currentState == Status.CALLING_CONNECT
    }


}
