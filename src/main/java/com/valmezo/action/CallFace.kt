/*
 * Provides the setup entry point: init sets up logging, connects the socket client and initialises
 * SIP. The setters route the app's listeners into SockCallback, SipCallManager or State. Each
 * setter returns this same singleton, so registrations can be chained. State is reset to INIT with
 * needReLogin cleared only when SIP initialisation succeeds.
 */
package com.valmezo.action

import android.content.Context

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
import com.valmezo.socket.impl.SipCallManager
import com.valmezo.socket.impl.SockCallback
import com.valmezo.socket.impl.SocketClient
import com.valmezo.status.ErrorCode
import com.valmezo.status.State
import com.valmezo.status.StateChangeListener
import com.valmezo.status.Status

object CallFace {

    /**
     * Defaults to the SocketClient object itself; init configures and connects whatever instance
     * this property holds.
     */
    var socketClient: SocketClient = SocketClient

    fun init(context: Context, socketUrl: String, sipDomain: String): Int {
        LogUtil.initLog(context, true)
        // A blank URL keeps the client's existing url instead of clearing it.
        if (!socketUrl.isBlank()) {
            socketClient.url = socketUrl
        }
        // The connect is invoked before SIP init and regardless of its result, so a failed SIP
        // setup still follows a connection attempt.
        socketClient.connectSocket()
        val sipError = SipCallManager.init(context, sipDomain)
        if (sipError == ErrorCode.SUCCESS.code) {
            State.needReLogin = false
            State.currentState = Status.INIT
        }
        // The value returned is only the SIP init code, so a socket problem is not reflected in
        // it.
        return sipError
    }

    fun setLoginListener(loginListener: LoginListener): CallFace {
        SockCallback.setLoginListener(loginListener)
        // Login and logout listeners are registered both with the socket callbacks and with
        // SipCallManager, so either side can report to the same object.
        SipCallManager.onLoginListener = loginListener
        return this
    }

    fun setLogOutListener(logOutListener: LoginOutListener): CallFace {
        SockCallback.setLogOutListener(logOutListener)
        SipCallManager.onLoginOutListener = logOutListener
        return this
    }

    fun setForceLogOutListener(forceLogOutListener: ForceLoginOutListener): CallFace {
        SockCallback.setForceLogOutListener(forceLogOutListener)
        return this
    }

    fun setBusyAndReadyListener(busyAndReadyListener: AgentStateListener): CallFace {
        SockCallback.setBusyAndReadyListener(busyAndReadyListener)
        return this
    }

    fun setPhoneStateListener(phoneStateListener: CallStateListener): CallFace {
        SockCallback.setPhoneStateListener(phoneStateListener)
        return this
    }

    fun setSocketStateListener(socketStateListener: SocketConnectListener): CallFace {
        SockCallback.setSocketStateListener(socketStateListener)
        return this
    }

    fun setHangUpResultListener(hangUpResultListener: HangUpListener): CallFace {
        SockCallback.setHangUpResultListener(hangUpResultListener)
        return this
    }

    fun setResetResultListener(resetResultListener: ResetListener): CallFace {
        SockCallback.setResetResultListener(resetResultListener)
        return this
    }

    fun setStateChangeListener(stateChangeListener: StateChangeListener): CallFace {
        // This listener is held by State rather than SockCallback, so it is attached to the shared
        // state object instead of the socket callbacks.
        State.stateListener = stateChangeListener
        return this
    }

    fun setIvrListener(ivrCallListener: IvrCallListener): CallFace {
        SockCallback.ivrCallListener = ivrCallListener
        return this
    }

    fun setAgentNotifyListener(agentNotifyListener: AgentNotifyListener): CallFace {
        // The notify listener is stored in SockCallback's missedCallListener field, not under a
        // name matching this setter.
        SockCallback.missedCallListener = agentNotifyListener
        return this
    }
}
