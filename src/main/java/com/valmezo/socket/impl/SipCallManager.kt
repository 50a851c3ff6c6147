/*
 * Wraps one Linphone Core as a process-wide singleton for audio-only SIP. init builds and starts
 * the Core, register and unregister add, refresh or remove one proxy config, and answerCall and
 * hangupCall act on the current call. init must succeed first: register returns an uninit error
 * without it, and answerCall and hangupCall use mCore directly. A 20 ms timer posts Core.iterate
 * to the main thread, and the listener attached in init turns registration states into
 * LoginListener and LoginOutListener callbacks, guarded by isRegister. Setting isOutCall makes the
 * next incoming call be answered automatically.
 */
package com.valmezo.socket.impl

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.valmezo.action.CallActions
import com.valmezo.listen.LoginListener
import com.valmezo.listen.LoginOutListener
import com.valmezo.log.LogUtil
import com.valmezo.status.ErrorCode
import com.valmezo.status.State
import java.util.Timer
import java.util.TimerTask
import org.linphone.core.AVPFMode
import org.linphone.core.Address
import org.linphone.core.AuthInfo
import org.linphone.core.Call
import org.linphone.core.CallParams
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.MediaEncryption
import org.linphone.core.PayloadType
import org.linphone.core.ProxyConfig
import org.linphone.core.RegistrationState
import org.linphone.core.Transports

@SuppressLint("StaticFieldLeak")
object SipCallManager {

    /**
     * Bound to the main looper, so every scheduled iterate call runs on the main thread, not on
     * the timer thread.
     */
    private val sHandler: Handler = Handler(Looper.getMainLooper())
    lateinit var mCore: Core
    private var mAuthInfo: AuthInfo? = null
    private var mTimer: Timer? = null
    /**
     * Null means the next register() creates a new config and adds it to the Core; non-null means
     * register() edits it and refreshes instead.
     */
    private var mProxyConfig: ProxyConfig? = null
    /**
     * True once a successful registration has been reported; register() and the Cleared state
     * reset it, so onLogin fires at most once per register() call.
     */
    var isRegister: Boolean = false

    /**
     * One-shot flag read by onCallStateChanged; it is cleared after the first incoming call it
     * auto-answers.
     */
    var isOutCall = false
    var isSipLogin: Boolean = false
    /**
     * 设置SIP账号登陆监听
     */
    lateinit var onLoginListener: LoginListener

    //设置SIP账号登出监听
    lateinit var onLoginOutListener: LoginOutListener

    /**
     * Used only when init receives a blank domain, and as the host part of the identity and the
     * proxy server address.
     */
    var sipDomain: String = "203.0.113.10:5857"

    /**
     * Blank keeps the codec set chosen in init; otherwise answerCall narrows the enabled codecs to
     * this single mime type.
     */
    var audioMediaType: String = ""

    fun init(context: Context, domain: String): Int {

        // A blank domain keeps the current value, which is either this default or the domain from
        // an earlier init.
        sipDomain = if (domain.isNullOrBlank()) {
            sipDomain
        } else {
            domain
        }

        try {
            // A repeated init drops the old proxy config first, so register() starts from a null
            // config and adds a fresh one to the new Core; the old scheduler and Core stop.
            if (this::mCore.isInitialized && mProxyConfig != null) {
                mCore.removeProxyConfig(mProxyConfig!!)
                mProxyConfig = null
            }
            mTimer?.cancel()
            if (this::mCore.isInitialized) mCore.stop()
            LogUtil.d("开始创建Core 对象")

            mCore = Factory.instance().createCore(null, null, context)
            LogUtil.d("创建结束")

            mCore.enableVideoCapture(false)
            mCore.enableVideoDisplay(false)
            mCore.setAvpfMode(AVPFMode.Disabled)
            mCore.enableAdaptiveRateControl(false)
            mCore.setMediaEncryption(MediaEncryption.None)
            mCore.setMediaEncryptionMandatory(false)

            // Only keep the supported audio codecs enabled
            for (pt: PayloadType in mCore.audioPayloadTypes) {
                // For example, a "PCMA" payload stays enabled and an "opus" payload is disabled.
                if (pt.mimeType == "PCMU" || pt.mimeType == "PCMA" || pt.mimeType == "G729" || pt.mimeType == "iLBC") {
                    pt.enable(true)
                } else {
                    pt.enable(false)
                }
            }


            // The listener must be attached before start(), so no early registration or call event
            // is missed.
            addListener()
            mCore.start()

            val lTask = object : TimerTask() {
                override fun run() {
                    // Core.iterate must be called repeatedly to make progress, and events
                    // dispatched from it then arrive on the main thread.
                    sHandler.post { mCore.iterate() }
                }
            }
            // mCore should be created before.
            mTimer = Timer("Linphone scheduler")
            // No initial delay, then a period of 20 ms.
            mTimer!!.schedule(lTask, 0, 20)
            return ErrorCode.SUCCESS.code
        } catch (e: Exception) {
            LogUtil.e("[Manager] Cannot start linphone.$e")
            return ErrorCode.SIP_INIT_FAIL.code
        }
    }

    /**
     * sip账号登录
     * @param account sip账号
     * @param pwd sip密码
     */
    fun register(account: String, pwd: String): Int {

        if (!::mCore.isInitialized) {
            return ErrorCode.LOGIN_UNINIT_FAIL.code
        }
        // Cleared here so the next Ok state reports onLogin again, even after an earlier
        // successful login.
        isRegister = false
        // For example, account "1001" yields "sip:1001@" followed by sipDomain.
        val identityUri = "sip:" + account + "@" + sipDomain
        LogUtil.d("identy = %s", identityUri)
        val identity: Address = mCore.createAddress(identityUri)

        val transports: Transports = mCore.transports
        // Each port is set to -1 before the transports are written back; the log below shows the
        // ports that result.
        transports.setTlsPort(-1)
        transports.setUdpPort(-1)
        transports.setTcpPort(-1)

        mCore.setTransports(transports)

        mAuthInfo = mCore.createAuthInfo(
            identity.username,
            "",
            pwd,
            "",
            "",
            ""
        )
        mCore.addAuthInfo(mAuthInfo)

        val enableSetConfig = mProxyConfig == null
        LogUtil.d("enableSetConfig is %s", enableSetConfig)
        if (mProxyConfig == null) {
            mProxyConfig = mCore.createProxyConfig()
        }


        val proxyConfig = mProxyConfig
        proxyConfig!!.edit()
        proxyConfig.identityAddress = identity
        proxyConfig.serverAddr = sipDomain
        // Registration lifetime in seconds.
        proxyConfig.expires = 3600
        proxyConfig.enableRegister(true)
        proxyConfig.done()


        // The first registration adds the config and makes it the default. Later calls reuse the
        // same edited config and only re-send REGISTER.
        if (enableSetConfig) {
            mCore.addProxyConfig(mProxyConfig)
            mCore.defaultProxyConfig = mProxyConfig
        } else {
            LogUtil.d("进行刷新注册")
            mCore.refreshRegisters()
        }
        LogUtil.d("端口信息 = ${mCore.transports.tlsPort}--${mCore.transports.udpPort}--${mCore.transports.tcpPort}")


        return ErrorCode.SUCCESS.code
    }

    /**
     * sip账号登出
     */
    fun unregister() {

        // Registration is disabled before the config is removed, and nulling it makes the next
        // register() build a fresh config.
        if (mProxyConfig != null) {
            val proxyConfig = mProxyConfig
            proxyConfig!!.edit()
            proxyConfig.enableRegister(false)
            proxyConfig.done()
            mCore.removeProxyConfig(mProxyConfig)
            mProxyConfig = null
        }
    }

    fun answerCall(): Boolean {
        LogUtil.d("音频类型为${audioMediaType}")

        // The codec choice changes the Core's payload types, so it stays in effect for later calls
        // until init or another answerCall changes it.
        if (audioMediaType.isNotBlank()) {
            for (pt: PayloadType in mCore.audioPayloadTypes) {
                if (pt.mimeType == audioMediaType) {
                    pt.enable(true)
                } else {
                    pt.enable(false)
                }
            }
        }

        val call = mCore.currentCall
        // The return inside run leaves answerCall itself, so the result is true only when a
        // current call exists and its params could be created.
        call?.run {
            val params: CallParams? = mCore.createCallParams(call)
            if (params != null) {
                params.enableVideo(false)
                call.enableEchoCancellation(false)
                call.acceptWithParams(params)
                LogUtil.d("answerCall ok.")
                return true
            }
            LogUtil.e("[Manager] Could not create call params for call")
        }
        return false
    }

    fun hangupCall() {
        // Does nothing when no call is active.
        if (mCore.inCall()) {
            val call = mCore.currentCall
            call?.terminate()
        }
    }

    private lateinit var coreListenerStub: CoreListenerStub

    fun addListener() {

        coreListenerStub = object : CoreListenerStub() {
            override fun onRegistrationStateChanged(
                lc: Core?,
                cfg: ProxyConfig?,
                cstate: RegistrationState?,
                message: String?
            ) {
                LogUtil.d("RegisterState = %s  message =%s ", cstate.toString(), message.toString())
                if (cstate != null) {

                    when (cstate) {
                        RegistrationState.Ok -> {
                            LogUtil.d("当前状态是%s", State.currentState.desc)

                            LogUtil.d("注册成功")

                            // Reported only once per register() cycle, and only while
                            // State.loginOutEnabled() holds.
                            if (State.loginOutEnabled() && !isRegister) {
                                LogUtil.d("返回注册成功事件")
                                isRegister = true
                                onLoginListener.onLogin(0, SockCallback.loginExt)
                            }
                        }
                        RegistrationState.Failed -> {
                            LogUtil.d("注册失败")
                            LogUtil.d("当前状态是%s", State.currentState.desc)
                            // A failure after a successful login is ignored; before login, it logs
                            // out through CallActions and reports LOGIN_SIP_FAIL.
                            if (!isRegister) {
                                CallActions.logout()
                                onLoginListener.onLogin(ErrorCode.LOGIN_SIP_FAIL.code, ErrorCode.LOGIN_SIP_FAIL.desc)
                            }
                        }
                        RegistrationState.Cleared -> {
                            LogUtil.d("解除注册")
                            LogUtil.d("当前状态是%s", State.currentState.desc)
                            isRegister = false

                            // Unregistering reaches the caller through this callback with code 0,
                            // and isRegister is reset so a later login reports again.
                            onLoginOutListener.onLogout(0, ErrorCode.SUCCESS.desc)
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onCallStateChanged(
                lc: Core,
                call: Call,
                cstate: Call.State?,
                message: String
            ) {


                // Only the first incoming call after isOutCall is set is answered, because the
                // flag is cleared right after answering.
                if (isOutCall && cstate == Call.State.IncomingReceived) {
                    answerCall()
                    isOutCall = false
                }
            }
        }

        mCore.addListener(coreListenerStub)
    }

}
