/*
 * Turns JSON messages from the socket layer into shared agent state and listener callbacks.
 * onEvent takes server-pushed events, keyed by "type" with an optional "ext" object. onResult
 * takes replies to commands, carrying "type", "code", "msg" and "ext". Both paths update the
 * shared State (doingState, currentState, needReLogin), and some also touch AgentInfo and
 * SipCallManager before notifying whichever listener was registered through the setters near the
 * end. The flags enableForceCall, isResetOperation, isInternalCall and isInterInboundCall carry
 * context from one message to a later one, so the order in which results and events arrive decides
 * which listener is told.
 */
package com.valmezo.socket.impl

import com.valmezo.listen.AgentNotifyListener
import com.valmezo.listen.AgentStateListener
import com.valmezo.listen.CallStateListener
import com.valmezo.listen.ForceLoginOutListener
import com.valmezo.listen.HangUpListener
import com.valmezo.listen.IvrCallListener
import com.valmezo.listen.LoginListener
import com.valmezo.listen.LoginOutListener
import com.valmezo.listen.ResetListener
import com.valmezo.listen.SocketConnectListener
import com.valmezo.log.LogUtil
import com.valmezo.socket.constant.Event
import com.valmezo.socket.constant.InBoundCallStatus
import com.valmezo.socket.constant.InternalCallStatus
import com.valmezo.socket.constant.OutCallStatus
import com.valmezo.socket.constant.ResultType
import com.valmezo.status.ErrorCode
import com.valmezo.status.State
import com.valmezo.status.Status

import org.json.JSONObject

/**
 * A Kotlin object, so every listener and flag below is a single process-wide instance shared by
 * all callers.
 */
internal object SockCallback {

    /**
     * Receives both login success (from the login event) and login failure (from the login event
     * or the login result).
     */
    private var loginListener: LoginListener? = null

    /**
     * Public var that can also be set through setPhoneStateListener. It receives call results and
     * the outbound, inbound and internal call-progress callbacks.
     */
    var phoneStateListener: CallStateListener? = null

    var ivrCallListener: IvrCallListener? = null

    private var logOutListener: LoginOutListener? = null

    private var forceLogOutListener: ForceLoginOutListener? = null

    /**
     * Gets the ext text of server warning events, passed through missedCallNotify.
     */
    var missedCallListener: AgentNotifyListener? = null

    private var socketStateListener: SocketConnectListener? = null

    private var agentStateListener: AgentStateListener? = null

    private var hangUpResultListener: HangUpListener? = null

    private var resetResultListener: ResetListener? = null

    /**
     * When true, the next NOTREADY event places one call using AgentInfo.callInfo and then sets
     * this back to false.
     */
    internal var enableForceCall = false

    /**
     * Handed to SockConnImpl.getCallData when an unhold event arrives.
     */
    var callData: String = ""

    /**
     * Holds the text of ext from the most recent login event.
     */
    var loginExt: String = ""

    /**
     * Read on an agent-side disconnect of an outbound call to pick the internal callback over the
     * outbound one. Reset to false after every agent-side disconnect that reaches the end of that
     * branch.
     */
    var isInternalCall: Boolean = false

    /**
     * Set when an internal alerting event carries a non-empty sessionId. On agent-side disconnect
     * it routes inbound calls to the internal callback, and it is cleared there.
     */
    var isInterInboundCall: Boolean = false

    /**
     * Decides whether a NOTREADY event is reported as a reset or as a busy change.
     */
    private var isResetOperation = false

    /**
     * Clears doingState for every event before dispatching it. getString throws JSONException when
     * "type" is absent, while a missing "ext" simply becomes null.
     */
    fun onEvent(data: JSONObject?) {
        if (data == null) return
        LogUtil.json(data.toString())
        State.doingState = null
        handleEvent(data.getString("type"), data.optJSONObject("ext"))
    }

    /**
     * Handles the reply to a command.
     */
    fun onResult(data: JSONObject?) {
        if (data == null) return
        LogUtil.json(data.toString())
        // A successful reply leaves doingState as it was. Any other code, including a
        // missing-looking one, clears it.
        if (data.getString("code") != "000")
            State.doingState = null
        handleResult(data)
    }

    /**
     * Event types are compared with Event enum names, and any type that matches none of them is
     * ignored.
     */
    private fun handleEvent(eventType: String?, ext: JSONObject?) {
        if (eventType.isNullOrBlank()) return
        when (eventType) {
        //登录成功,开始获取数据(外显号, 角色类型)
            Event.EVENT_AGENT_LOGIN.name -> {
                // Stores the outbound numbers and role before anything else. needReLogin is set so
                // that later AUTO_LOGIN results trigger the reconnect handling in handleResult.
                getAgentInfo(ext)
                State.needReLogin = true
                // ext must be non-null here, because the !! throws otherwise.
                loginExt = ext!!.toString()
                if (SipCallManager.isSipLogin) {
                    // Drops the first four characters of the agent number, so "12345678" registers
                    // as "5678". The login listener is not called in this branch.
                    val agentNumber = AgentInfo.agentNumber()?.substring(4)!!
                    SipCallManager.register(agentNumber, agentNumber)//sip注册
                } else {
                    loginCallbackHandle(0, ext!!.toString())
                }

            }

        //登录失败
            Event.EVENT_AGENT_LOGIN_FAIL.name -> {
                State.currentState = Status.INIT
                State.needReLogin = false
                // The listener gets only the text after the first colon, so "E01:bad password"
                // yields "bad password" and "a:b:c" yields "b". An errorMessage with nothing after
                // a colon is passed whole.
                loginCallbackHandle(ErrorCode.LOGIN_EVENT_SYNC_ERROR.code, ext!!.getString("errorMessage").split(":".toRegex()).dropLastWhile { it.isEmpty() }.getOrNull(1) ?: ext.getString("errorMessage"))
            }

        //注销: 1.被强制注销 2.主动注销
            Event.EVENT_AGENT_LOGOUT.name -> {
                // In both logout cases the state returns to INIT and reconnect handling stops.
                State.currentState = Status.INIT
                State.needReLogin = false
                // If ext is null the comparison is false, so the event is treated as a voluntary
                // logout.
                if ("1" == ext?.getString("forceLogout")) {
                    SipCallManager.unregister()
                    if (forceLogOutListener != null) {
                        forceLogOutListener!!.onForceLogout(ErrorCode.LOGIN_OUT_FORCED.desc)
                    }
                } else {
                    // A voluntary logout is reported only when not logged in over SIP.
                    if (logOutListener != null && !SipCallManager.isSipLogin) {
                        logOutListener!!.onLogout(ErrorCode.SUCCESS.code, "登出成功")
                    }
                }
            }

            Event.EVENT_AGENT_LOGOUT_FAIL.name -> {
                var errorMsg = ""
                if (ext != null) {
                    errorMsg = ext.getString("errorMessage")
                }
                // When no logout listener is set, this returns from handleEvent.
                logOutListener ?: return
                logOutListener!!.onLogout(ErrorCode.LOGIN_OUT_EVENT_SYNC_ERROR.code, errorMsg)
            }

        //置闲
            Event.EVENT_AGENT_READY.name -> {
                State.currentState = Status.READY
                readyCallbackHandle(ErrorCode.SUCCESS.code, "置闲成功")
            }

        //置忙
            Event.EVENT_AGENT_NOTREADY.name -> {
                State.currentState = Status.BUSY

                // The forced call runs before the busy or reset callback, so phoneStateListener
                // sees the call result first.
                if (enableForceCall) {
                    val sockConnImpl = SockConnImpl()
                    val callInfo = AgentInfo.callInfo
                    val makeCallResult = sockConnImpl.makeCall(callInfo.phoneNumber, callInfo.outNumber, callInfo.encodeType, "", callInfo.business)
                    phoneStateListener?.onCallResult(makeCallResult.code, makeCallResult.desc)
                    enableForceCall = false
                }
                // isResetOperation is true only after a successful reset result, and it is cleared
                // below whichever way this branch goes.
                if (isResetOperation) {
                    resetCallbackHandle(ErrorCode.SUCCESS.code, "重置成功")
                } else {
                    busyCallbackHandle(ErrorCode.SUCCESS.code, "置忙成功")
                }
                isResetOperation = false
            }

        //拨打电话,开始振铃
            Event.EVENT_OUTBOUND_ALERTING_TP.name -> {
                State.currentState = Status.OUTBOUND_AGENT_ALERTING
                // Like the other "?: return" checks, this exits handleEvent. Note that
                // ext.toString() on a null ext yields the text "null" rather than throwing.
                phoneStateListener ?: return
                phoneStateListener!!.onOutCallListener(OutCallStatus.EVENT_OUTBOUND_AGENT_ALERTING, ext.toString())
            }


        //拨打电话,坐席接通
            Event.EVENT_OUTBOUND_CONNECTED_TP.name -> {
                State.currentState = Status.OUTBOUND_AGENT_CONNECT
                phoneStateListener ?: return
                phoneStateListener!!.onOutCallListener(OutCallStatus.EVENT_OUTBOUND_AGENT_CONNECTED, ext.toString())
            }

        //通话保持之后的恢复
            Event.EVENT_AGENT_BEUNHOLD.name -> {
                // After a hold ends, the associated call data is fetched again using the stored
                // callData.
                SockConnImpl().getCallData(callData)
            }

        //获取随路数据
            Event.EVENT_GET_ASSOCIATE_DATA.name -> {
                ivrCallListener ?: return
                ivrCallListener!!.onCallData(ext.toString())
            }

        //拨打电话,用户振铃
            Event.EVENT_OUTBOUND_ALERTING_OP.name -> {
                State.currentState = Status.OUTBOUND_CUSTOMER_ALERTING
                phoneStateListener ?: return
                phoneStateListener!!.onOutCallListener(OutCallStatus.EVENT_OUTBOUND_CUSTOMER_ALERTING, ext.toString())
            }

        //拨打电话,用户接通
            Event.EVENT_OUTBOUND_CONNECTED_OP.name -> {
                State.currentState = Status.CALLING_CONNECT
                phoneStateListener ?: return
                phoneStateListener!!.onOutCallListener(OutCallStatus.EVENT_OUTBOUND_CUSTOMER_CONNECTED, ext.toString())
            }

        //坐席侧断开
            Event.EVENT_TP_DISCONNECT.name -> {
                // With no phone listener the method returns here, so the two internal-call flags
                // below keep their values.
                phoneStateListener ?: return
                // JSONObject.get throws when ext lacks "callType". So the final else branch runs
                // only when ext is null or callType holds some other value. In that branch only
                // the internal callbacks can fire: both, one or none, depending on the flags.
                if (ext?.get("callType") == "CallTypeOutbound") {
                    if (isInternalCall) {
                        phoneStateListener!!.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_OUTBOUND_TP_DISCONNECT, ext.toString())
                    } else {
                        phoneStateListener!!.onOutCallListener(OutCallStatus.EVENT_OUTBOUND_AGENT_DISCONNECTED, ext.toString())
                    }
                } else if (ext?.get("callType") == "CallTypeInbound") {
                    if (isInterInboundCall) {
                        LogUtil.d("isisInterInboundCall=%s", isInterInboundCall)
                        phoneStateListener!!.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_INBOUND_TP_DISCONNECT, ext.toString())
                    } else {
                        phoneStateListener!!.onInBoundCallListener(InBoundCallStatus.EVENT_INBOUND_AGENT_DISCONNECTED, ext.toString())
                    }
                } else {
                    if (isInterInboundCall) {
                        phoneStateListener!!.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_INBOUND_TP_DISCONNECT, ext.toString())
                    }
                    if (isInternalCall) {
                        phoneStateListener!!.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_OUTBOUND_TP_DISCONNECT, ext.toString())
                    }
                }
                // Both flags are cleared so the next call starts out as an ordinary outbound or
                // inbound call.
                isInternalCall = false
                isInterInboundCall = false

            }

        //客户侧断开
            Event.EVENT_OP_DISCONNECT.name -> {
                phoneStateListener ?: return
                // Any callType other than "CallTypeOutbound", including a null ext, is reported as
                // an inbound customer disconnect.
                if (ext?.get("callType") == "CallTypeOutbound") {
                    phoneStateListener!!.onOutCallListener(OutCallStatus.EVENT_OUTBOUND_CUSTOMER_DISCONNECTED, ext.toString())
                } else {
                    phoneStateListener!!.onInBoundCallListener(InBoundCallStatus.EVENT_INBOUND_CUSTOMER_DISCONNECTED, ext.toString())
                }

            }

        //呼入振铃
            Event.EVENT_INBOUND_ALERTING.name -> {
                State.currentState = Status.INBOUND_AGENT_ALERTING
                phoneStateListener ?: return
                phoneStateListener!!.onInBoundCallListener(InBoundCallStatus.EVENT_INBOUND_AGENT_ALERTING, ext.toString())
            }

        //坐席内部呼叫坐席: 被呼叫
            Event.EVENT_INTERNAL_ALERTING_OP.name -> {
                // The called side of an agent-to-agent call is treated as inbound ringing.
                State.currentState = Status.INBOUND_AGENT_ALERTING
                phoneStateListener ?: return
                phoneStateListener!!.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_OUTBOUND_ALERTING_OP, ext.toString())
            }

        //坐席内部呼叫坐席: 坐席侧振铃
            Event.EVENT_INTERNAL_ALERTING_TP.name -> {
                //外呼侧
                if (ext?.getString("sessionId") == "") {
                    State.currentState = Status.OUTBOUND_AGENT_ALERTING
                    phoneStateListener?.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_OUTBOUND_ALERTING_TP, ext.toString())
                } else {
                    //外来协呼
                    State.currentState = Status.INBOUND_AGENT_ALERTING
                    // Marks the call so that the later agent-side disconnect is reported as an
                    // internal inbound one.
                    isInterInboundCall = true
                    LogUtil.d("isisInterInboundCall=%s", isInterInboundCall)
                    phoneStateListener?.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_INBOUND_ALERTING_TP, ext.toString())
                }

            }

        //内部呼叫: 被呼叫方接通
            Event.EVENT_INTERNAL_CONNECTED_OP.name -> {
                State.currentState = Status.CALLING_CONNECT
                phoneStateListener ?: return
                phoneStateListener!!.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_OUTBOUND_CONNECTED_OP, ext.toString())
            }

        //内部呼叫: 坐席侧接通
            Event.EVENT_INTERNAL_CONNECTED_TP.name -> {
                //外呼侧
                if (ext?.getString("sessionId") == "") {
                    State.currentState = Status.OUTBOUND_AGENT_CONNECT
                    phoneStateListener?.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_OUTBOUND_CONNECTED_TP, ext.toString())
                } else {
                    //外来协呼
                    State.currentState = Status.CALLING_CONNECT
                    phoneStateListener?.onInternalCallListener(InternalCallStatus.EVENT_INTERNAL_INBOUND_CONNECTED_TP, ext.toString())
                }

            }

        //呼入接通
            Event.EVENT_INBOUND_CONNECTED.name -> {
                State.currentState = Status.CALLING_CONNECT
                phoneStateListener ?: return
                phoneStateListener!!.onInBoundCallListener(InBoundCallStatus.EVENT_INBOUND_AGENT_CONNECTED, ext.toString())
            }

        //漏话等服务器主动推送的消息
            Event.EVENT_SERVER_WARN_INFO.name -> {
                missedCallListener ?: return
                missedCallListener!!.missedCallNotify(ext.toString())
            }

        //话后处理 --ACW
            Event.EVENT_AGENT_ACW.name -> {
                // The state change happens without any listener callback.
                State.currentState = Status.ACW
            }

            // Both failure events report CALL_EVENT_SYNC_ERROR, with the ext text as the message.
            Event.EVENT_CALL_CONTROL_FAIL.name,

                Event.EVENT_MAKECALL_FAIL.name -> {
                phoneStateListener?.onCallResult(ErrorCode.CALL_EVENT_SYNC_ERROR.code, ext.toString())
            }


            Event.EVENT_SOCKET_CONNECT.name -> {
                sockConCallBackHandle(Event.EVENT_SOCKET_CONNECT, "连接成功")

            }

            // Both error types reach the listener as EVENT_SOCKET_ERROR.
            Event.EVENT_SOCKET_ERROR.name, Event.EVENT_SOCKET_CONNECT_ERROR.name -> {
                sockConCallBackHandle(Event.EVENT_SOCKET_ERROR, "服务器连接错误")
            }

            Event.EVENT_SOCKET_CONNECT_TIMEOUT.name -> {
                sockConCallBackHandle(Event.EVENT_SOCKET_CONNECT_TIMEOUT, "服务器连接超时")
            }

            Event.EVENT_SOCKET_DISCONNECT.name -> {
                sockConCallBackHandle(Event.EVENT_SOCKET_DISCONNECT, "与服务器断开连接")
            }
        }
    }

    /**
     * With no socket listener set this returns at once, so SipCallManager.isRegister is also left
     * unchanged. For error, timeout and disconnect, isRegister is set to false after the listener
     * is told.
     */
    private fun sockConCallBackHandle(event: Event, errorMessage: String) {
        socketStateListener ?: return
        LogUtil.d("eventSocket = %s", event.toString())
        when (event) {
            Event.EVENT_SOCKET_CONNECT -> {
                LogUtil.d("连接成功判断")
                socketStateListener!!.onSockConnect(errorMessage)
            }
            Event.EVENT_SOCKET_ERROR, Event.EVENT_SOCKET_CONNECT_ERROR -> {

                socketStateListener!!.onSockConError(errorMessage)
                SipCallManager.isRegister = false
            }

            Event.EVENT_SOCKET_CONNECT_TIMEOUT -> {
                socketStateListener!!.onSocketConTimeOut(errorMessage)
                SipCallManager.isRegister = false
            }

            Event.EVENT_SOCKET_DISCONNECT -> {
                socketStateListener!!.onSocketDisconneted(errorMessage)
                SipCallManager.isRegister = false
            }

            else -> {
            }
        }
    }

    /**
     * type, code, msg and ext must all be present, since getString and getJSONObject throw
     * otherwise. AUTO_LOGIN is acted on only while needReLogin is true. When it is false,
     * AUTO_LOGIN falls into the second branch and matches nothing there. The final branch
     * therefore handles only LOGIN and FORCE_LOGIN.
     */
    private fun handleResult(data: JSONObject) {
        val resultType = data.getString("type")
        val code = data.getString("code")
        val msg = data.getString("msg")
        val ext = data.getJSONObject("ext")
        if (resultType == ResultType.AUTO_LOGIN.desc && State.needReLogin) {//断线重连
            LogUtil.e("ext:", ext)
            // After a reconnect, a successful reply brings currentState in line with the server's
            // agentStatus. Any other reply logs in again with the stored credentials.
            if (code == "000" && ext.getString("agentStatus") != null) {
                val status = ext.getString("agentStatus")
                syncAgentStatus(status)//同步坐席状态
            } else {
                val sockConnImpl = SockConnImpl()
                // Each credential is force-unwrapped, so a missing AgentInfo value throws here.
                sockConnImpl.login(AgentInfo.entId()!!, AgentInfo.agentId()!!, AgentInfo.agentNumber()!!, AgentInfo.agentPassword()!!)
            }
        } else if (resultType != ResultType.LOGIN.desc && resultType != ResultType.FORCE_LOGIN.desc) {

            if (resultType == ResultType.LOGOUT.desc) {//登出结果
                // Only a failed logout is reported here. A successful one is reported through the
                // logout event.
                if (code != "000") {
                    logOutListener?.onLogout(ErrorCode.LOGIN_OUT_RESULT_SYNC_ERROR.code, msg)
                }

            } else if (resultType == ResultType.MAKE_CALL.desc || resultType == ResultType.MAKE_CALL_INTERNAL.desc) {//外呼,内呼
                // Outbound and internal dial results are both reported, successful or not, and
                // each path exits when there is no phone listener.
                if (code != "000") {
                    phoneStateListener ?: return
                    phoneStateListener!!.onCallResult(ErrorCode.CALL_RESULT_SYNC_ERROR.code, msg)
                } else {
                    phoneStateListener ?: return
                    phoneStateListener!!.onCallResult(ErrorCode.SUCCESS.code, "外呼成功")
                }

            } else if (resultType == ResultType.HANGUP.desc) {//结束通话结果
                // Only failures are passed on from the hangup result.
                if (code != "000") {
                    hangUpResultListener ?: return
                    hangUpResultListener!!.onCallEnd(ErrorCode.HANG_UP_RESULT_ERROR.code, msg)
                }

            } else if (resultType == ResultType.SET_BUSY.desc) {//置忙结果
                // Busy and ready successes are reported by the NOTREADY and READY events, not by
                // these results.
                if (code != "000") {
                    busyCallbackHandle(ErrorCode.BUSY_RESULT_SYNC_ERROR.code, msg)
                }

            } else if (resultType == ResultType.SET_READY.desc) {//置闲结果
                if (code != "000") {
                    readyCallbackHandle(ErrorCode.READY_RESULT_SYNC_ERROR.code, msg)
                }

            } else if (resultType == ResultType.RESET.desc) {//重置结果
                // Set on success only, so the next NOTREADY event reports through the reset
                // listener instead of the busy listener, and then clears the flag.
                isResetOperation = code == "000"
                // On failure, the reset listener is told directly, and no NOTREADY event is
                // expected to be treated as a reset.
                if (code != "000") {
                    resetCallbackHandle(ErrorCode.RESET_RESULT_SYNC_ERROR.code, msg)
                }

            } else if (resultType == ResultType.ASSIST_IVR.desc || resultType == ResultType.ROUTER_TO_IVR.desc || resultType == ResultType.GET_CALL_DATA.desc) {//IVR

                // Assist-to-IVR, route-to-IVR and call-data failures all report
                // IVR_RESULT_SYNC_ERROR to the IVR listener.
                if (code != "000") {
                    ivrCallListener?.onIvrEnd(ErrorCode.IVR_RESULT_SYNC_ERROR.code, msg)
                }
            }
        } else {

            // A failed login or forced login stops reconnect handling and returns to INIT. A
            // successful one waits for the login event.
            if (code != "000") {
                loginCallbackHandle(ErrorCode.LOGIN_RESULT_SYNC_ERROR.code, msg)
                State.needReLogin = false
                State.currentState = Status.INIT
            }
        }
    }


    /**
     * Each of these helpers does nothing when its listener is unset.
     */
    private fun resetCallbackHandle(nReason: Int, msg: String) {
        resetResultListener ?: return
        resetResultListener!!.onReset(nReason, msg)
    }

    /**
     * Busy and ready share agentStateListener, which is set through setBusyAndReadyListener.
     */
    private fun busyCallbackHandle(nReason: Int, msg: String) {
        agentStateListener ?: return
        agentStateListener!!.onSetBusy(nReason, msg)
    }

    private fun loginCallbackHandle(nReason: Int, msg: String) {
        loginListener ?: return
        loginListener!!.onLogin(nReason, msg)
    }

    private fun readyCallbackHandle(nReason: Int, msg: String) {
        agentStateListener ?: return
        agentStateListener!!.onSetReady(nReason, msg)
    }

    /**
     * A null ext leaves AgentInfo untouched.
     */
    private fun getAgentInfo(ext: JSONObject?) {
        if (ext == null) return
        val outNumArray = ext.getString("outBoundNumList")
        if (outNumArray != null) {
            // The list is split on "|" and trailing empty entries are dropped, so "100|200|"
            // becomes ["100", "200"].
            AgentInfo.outNumbers(outNumArray.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        }

        val roleType = ext.getString("agentType") ?: "1"
        AgentInfo.agentRole(roleType)
    }

    //以下为外部接口
    fun setLoginListener(loginListener: LoginListener) {
        SockCallback.loginListener = loginListener
    }

    fun setLogOutListener(logOutListener: LoginOutListener) {
        SockCallback.logOutListener = logOutListener
    }

    fun setForceLogOutListener(forceLogOutListener: ForceLoginOutListener) {
        SockCallback.forceLogOutListener = forceLogOutListener
    }

    fun setBusyAndReadyListener(busyAndReadyListener: AgentStateListener) {
        // this and SockCallback name the same object, so these setters behave like the ones above.
        this.agentStateListener = busyAndReadyListener
    }

    internal fun setPhoneStateListener(phoneStateListener: CallStateListener) {
        SockCallback.phoneStateListener = phoneStateListener
    }

    fun setSocketStateListener(socketStateListener: SocketConnectListener) {
        this.socketStateListener = socketStateListener
    }

    fun setHangUpResultListener(hangUpResultListener: HangUpListener) {
        this.hangUpResultListener = hangUpResultListener
    }

    fun setResetResultListener(resetResultListener: ResetListener) {
        this.resetResultListener = resetResultListener
    }

    /**
     * Maps the server's agent status text to a Status value, for example "NotReady" becomes BUSY.
     * Any unlisted text leaves currentState unchanged.
     */
    private fun syncAgentStatus(agentStatus: String) {
        when (agentStatus) {
            "loggedOut" -> {
                State.currentState = Status.LOGIN_OUT
            }
            "Acw" -> {
                State.currentState = Status.ACW
            }
            "Away" -> {
                State.currentState = Status.AWAY
            }
            "NotReady" -> {
                State.currentState = Status.BUSY
            }
            "Idle" -> {
                State.currentState = Status.READY
            }
            "Talking" -> {
                State.currentState = Status.CALLING_CONNECT
            }
            "Dialing" -> {
                State.currentState = Status.OUTBOUND_AGENT_ALERTING
            }
            "Ringing" -> {
                State.currentState = Status.INBOUND_AGENT_ALERTING
            }
        }
    }


}
