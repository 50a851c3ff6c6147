/*
 * Gathers the agent's call-center actions into one singleton that checks each request against
 * State and, only when State allows it, sends it through one shared SockConnImpl. Each gated
 * method turns its outcome into an ErrorCode and returns its numeric code, so the caller gets
 * either a local rejection code or whatever the socket layer reports. SIP work such as answering,
 * unregistering and muting goes to SipCallManager instead. makeForceCall returns nothing and
 * reports failures only through the phone state listener held in SockCallback.
 */
package com.valmezo.action

import android.content.Context
import android.media.AudioManager

import com.valmezo.log.LogUtil
import com.valmezo.socket.impl.AgentInfo
import com.valmezo.socket.impl.CallInfo
import com.valmezo.socket.impl.SipCallManager
import com.valmezo.socket.impl.SockCallback
import com.valmezo.socket.impl.SockConnImpl
import com.valmezo.status.ErrorCode
import com.valmezo.status.State
import com.valmezo.status.Status
import com.valmezo.util.FormatUtils

object CallActions {

    /**
     * Every socket-backed action in this object goes through this one connection instance.
     */
    private var sockClient: SockConnImpl = SockConnImpl()

    fun login(entId: String, agentId: String, password: String, pstnTel: String, isSip: Boolean): Int {
        LogUtil.d("登录方法被调用entid = %s angentid = %s pstnTel = %s", entId, agentId, pstnTel)
        // The SIP flag is stored before any validation, so even a login rejected for blank fields
        // still changes SipCallManager.isSipLogin.
        SipCallManager.isSipLogin = isSip
        val logCode: ErrorCode
        // Checks run in a fixed order: blank fields first, then a non-numeric phone, then a state
        // that does not allow login; only the first failing check sets the code.
        if (entId.isBlank() || agentId.isBlank() || password.isBlank() || pstnTel.isBlank()) {
            logCode = ErrorCode.LOGIN_PARAMETER_INCORRECT
        } else {
            if (!FormatUtils.isInteger(pstnTel)) {
                logCode = ErrorCode.LOGIN_PHONE_INCORRECT
            } else {
                if (!State.loginEnable()) {
                    logCode = ErrorCode.LOGIN_STATUS_EXCEPTION
                } else {
                    // For example pstnTel "8001" is sent as "sip:8001" when isSip is true and as
                    // "tel:8001" otherwise.
                    val pstn = if (isSip) "sip:$pstnTel" else "tel:$pstnTel"
                    logCode = sockClient.login(entId, agentId, pstn, password)
                }
            }
        }
        // Any failure except a refusal caused by the current state drops the local state back to
        // INIT and clears needReLogin; LOGIN_STATUS_EXCEPTION leaves the existing state untouched.
        if (logCode != ErrorCode.SUCCESS && logCode != ErrorCode.LOGIN_STATUS_EXCEPTION) {
            State.currentState = Status.INIT
            State.needReLogin = false
        }
        LogUtil.d("登录同步结果code = %d ,message = %s", logCode.code, logCode.desc)
        return logCode.code
    }


    fun logout(): Int {
        LogUtil.d("logout被调用", "")
        val code: ErrorCode
        // Being already logged out gets its own code and is checked before the general
        // logout-enabled test.
        if (State.currentState == Status.LOGIN_OUT) {
            code = ErrorCode.LOGIN_OUT_ALREADY
        } else {
            if (!State.loginOutEnabled()) code = ErrorCode.LOGIN_OUT_STATUS_EXCEPTION
            else {
                code = sockClient.logout()
                // SIP unregistration runs after the socket logout whatever code that logout
                // returned.
                SipCallManager.unregister()
            }
        }
        LogUtil.d("登出同步结果code = %d ,message = %s", code.code, code.desc)
        return code.code
    }

    fun makeCall(phoneNum: String, showNum: String, callNumType: String = "", businessParams: String = ""): Int {
        LogUtil.d("makeCall被调用 phoneNum:%s showNum:%s callNumType:%s", phoneNum, showNum, callNumType)
        val code: ErrorCode = when {
            phoneNum.isBlank() -> {
                ErrorCode.CALL_PHONE_INCORRECT
            }
            !State.callEnabled() -> {
                ErrorCode.CALL_LOCAL_ERROR
            }
            else -> {
                // The fourth argument is always the fixed string "1" on this path and on the
                // force-call path.
                sockClient.makeCall(phoneNum, showNum, callNumType, "1", businessParams)
            }
        }
        LogUtil.d("外呼结果 code = %d 错误描述为%s ", code.code, code.desc)
        return code.code
    }

    fun makeForceCall(phoneNum: String, showNum: String, callNumType: String = "", businessParams: String = "") {
        LogUtil.d("makeForceCall被调用 phoneNum:%s showNum:%s callNumType:%s", phoneNum, showNum, callNumType)
        // Unlike makeCall, a state that blocks calling does not end the attempt here: if the agent
        // can be set busy, the call details are stored and the busy request is sent instead.
        val code: ErrorCode = when {
            phoneNum.isBlank() -> {
                ErrorCode.CALL_PHONE_INCORRECT
            }
            State.callEnabled() -> {
                sockClient.makeCall(phoneNum, showNum, callNumType, "1", businessParams)
            }
            !State.busyEnabled() -> {
                ErrorCode.BUSY_LOCAL_ERROR
            }
            else -> {
                // The code kept is the busy request's, not a call's; the force-call flag and
                // CallInfo are set whether or not that request succeeded.
                val busyCode = sockClient.setBusy()
                SockCallback.enableForceCall = true
                val callInfo = CallInfo(phoneNum, showNum, callNumType, businessParams)
                AgentInfo.callInfo = callInfo
                busyCode
            }
        }
        // Only failures reach the listener; success triggers no callback here, and if no listener
        // is set a failure goes unreported.
        if (code != ErrorCode.SUCCESS) {
            SockCallback.phoneStateListener?.onCallResult(code.code, code.desc)
        }
    }

    fun answerCall() {
        // No State check and no result code: answering is left entirely to SipCallManager.
        SipCallManager.answerCall()
    }

    fun hangupCall(): Int {
        LogUtil.d("hangupCall被调用")
        val code: ErrorCode = if (State.hangupEnabled()) {
            sockClient.hangup()
        } else {
            ErrorCode.HANG_UP_LOCAL_ERROR
        }
        LogUtil.d("hangCall Result = %d 错误描述为%s ", code.code, code.desc)
        return code.code
    }

    fun getState(): Status {
        return State.currentState
    }

    fun setBusy(): Int {
        val code: ErrorCode = if (!State.busyEnabled()) {
            ErrorCode.BUSY_LOCAL_ERROR
        } else {
            sockClient.setBusy()
        }
        LogUtil.d("置忙code = %d 错误描述为%s ", code.code, code.desc)
        return code.code
    }

    fun setReady(): Int {
        val code: ErrorCode = if (!State.readyEnabled()) {
            ErrorCode.READY_LOCAL_ERROR
        } else {
            sockClient.setReady()
        }
        LogUtil.d("置闲code = %d 错误描述为%s ", code.code, code.desc)
        return code.code
    }

    fun reset(): Int {
        LogUtil.d("重置被调用")
        val code: ErrorCode = if (!State.resetEnabled()) {
            ErrorCode.RESET_LOCAL_ERROR
        } else {
            sockClient.reset()
        }
        LogUtil.d("重置code = %d 错误描述为%s ", code.code, code.desc)
        return code.code
    }

    fun makeCallInternal(agentId: String): Int {
        // A blank agent id is rejected before the call state is consulted, and this method logs
        // nothing.
        val code: ErrorCode = if (agentId.isBlank()) {
            ErrorCode.CALL_AGENT_ID_ERROR
        } else {
            if (!State.callEnabled()) {
                ErrorCode.CALL_LOCAL_ERROR
            } else {
                sockClient.makeCallInternal(agentId)
            }
        }
        return code.code
    }

    fun assistIVR(key: String?, value: String?, callData: String?): Int {
        LogUtil.d("进行IVR协助服务操作")
        // callData is saved before the IVR state check, so it is overwritten even when the request
        // is rejected; null becomes an empty string.
        SockCallback.callData = callData ?: ""
        val code = if (!State.ivrEnable()) {
            ErrorCode.IVR_TRANSFER_ERROR
        } else {
            sockClient.assistIVR(key, value)
        }
        return code.code
    }


    /**
     * Shares the ivrEnable gate and IVR_TRANSFER_ERROR code with assistIVR but leaves
     * SockCallback.callData unchanged.
     */
    fun routerToIVR(param: String?): Int {
        LogUtil.d("进行IVR协助服务操作")
        val code = if (!State.ivrEnable()) {
            ErrorCode.IVR_TRANSFER_ERROR
        } else {
            sockClient.routerToIVR(param)
        }
        return code.code
    }

    fun enableMic(enableMic: Boolean) {
        // Goes straight to the SIP core with no State check, so it can be called in any state.
        SipCallManager.mCore.enableMic(enableMic)
    }

    fun toggleSpeaker(context: Context, isSpeaker: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The audio mode is set to MODE_IN_COMMUNICATION (a VoIP call) on every toggle, both when
        // turning the speaker on and when turning it off.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.setSpeakerphoneOn(isSpeaker)
    }
}
