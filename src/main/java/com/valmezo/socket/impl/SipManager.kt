/*
 * Wraps one linphone Core as a singleton for audio-only SIP calls. init builds and starts the
 * Core, keeps four audio codecs and attaches a listener, and a timer then posts iterate() to the
 * main thread every 20 ms. register adds a single proxy config and auth info, and the registration
 * results come back through the listener, which updates loginState and calls onLoginListener or
 * onLoginOutListener. init must run before the other methods, and both login listeners must be set
 * before any registration result arrives. isOutCall asks for the next incoming call to be answered
 * automatically.
 */
package com.valmezo.socket.impl

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.valmezo.listen.LoginListener
import com.valmezo.listen.LoginOutListener
import com.valmezo.listen.SipCallStateListener
import com.valmezo.log.LogUtil
import com.valmezo.status.ErrorCode
import java.util.Timer
import java.util.TimerTask
import org.linphone.core.AVPFMode
import org.linphone.core.Address
import org.linphone.core.AuthInfo
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.MediaEncryption
import org.linphone.core.ProxyConfig
import org.linphone.core.RegistrationState

object SipManager {
    lateinit var mCore: Core
    lateinit var coreListenerStub: CoreListenerStub
    lateinit var onLoginListener: LoginListener//登录的回调监听
    lateinit var onLoginOutListener: LoginOutListener//注销的回调监听
    var onSipCallstateListener :SipCallStateListener? = null
    private var mProxyConfig: ProxyConfig? = null
    private var mAuthInfo: AuthInfo? = null
    /**
     * Set true on the first Ok and false on Cleared, so onLogin fires once per registration and a
     * Failed after success is not reported as a login failure.
     */
    var isRegister = false
    private lateinit var mTimer: Timer
    private lateinit var context: Context
    var isOutCall = false
    /**
     * Replaced by init when it gets a non-blank domain, and read by register for both the identity
     * and the proxy server address.
     */
    var sipDomain = "203.0.113.10:5857"//sip服务器ip地址

    private var loginState: RegistrationState? = RegistrationState.None//注册状态

    //提供给客户端实时查询sip注册状态
    fun getRegistrationState(): RegistrationState? {
        return loginState
    }

    fun init(context: Context, domain: String) {
        if (domain.isNotBlank()) {
            SipManager.sipDomain = domain
        }

        try {
            LogUtil.d("开始创建Core 对象")
            SipManager.context = context
            // Cancels the old timer and stops the old Core so that a repeated init does not leave
            // two cores being iterated.
            if (this::mTimer.isInitialized) mTimer.cancel()
            if (this::mCore.isInitialized) mCore.stop()
            mCore = Factory.instance().createCore(null, null, context)
            LogUtil.d("创建结束")
            mCore.enableVideoCapture(false)
            mCore.enableVideoDisplay(false)
            mCore.avpfMode = AVPFMode.Disabled
            mCore.enableAdaptiveRateControl(false)
            mCore.mediaEncryption = MediaEncryption.None
            mCore.isMediaEncryptionMandatory = false

            //只启用 PCMU、PCMA、G729、iLBC 音频编码
            for (pt in mCore.audioPayloadTypes) {
                if ((pt.mimeType != "PCMU") && (pt.mimeType != "PCMA")
                    && (pt.mimeType != "G729") && (pt.mimeType != "iLBC")
                ) {
                    pt.enable(false)
                } else {
                    pt.enable(true)
                }
            }
            // The listener is attached before start so that the first state changes are not
            // missed.
            addListener()
            mCore.start()
            //每 20ms 在主线程驱动一次 Core
            val lTimerTask = object : TimerTask() {
                override fun run() {
                    // The Timer runs on its own thread, so iterate() is posted to the main looper
                    // and all listener callbacks therefore run on the main thread.
                    sHandler.post { mCore.iterate() }
                }
            }
            mTimer = Timer("Linphone scheduler")
            // No initial delay, then a 20 ms period.
            mTimer.schedule(lTimerTask, 0, 20)
        } catch (e: Exception) {
            // Failures are only logged, and mCore may be left uninitialized or only partly
            // configured.
            LogUtil.e("[Manager] Cannot start linphone.$e")
        }
    }

    //初始化日志开关
    fun enableLogWrite(context: Context, enable: Boolean) {
        LogUtil.initLog(context, enable)
    }

    private val sHandler = Handler(Looper.getMainLooper())

    //sip注册
    fun register(account: String, pwd: String): Boolean {

        // Returns false before init, otherwise true. The config is built only while mProxyConfig
        // is null, so register("1001", a) followed by register("1002", b) keeps 1001 until
        // unregister clears it.
        if (!this::mCore.isInitialized) return false
        // For example, account 1001 gives "sip:1001@" followed by sipDomain.
        val identity = "sip:$account@${sipDomain}"
        LogUtil.d("identy = %s", identity)


        if (mProxyConfig == null) {
            val identityAddr: Address = mCore.createAddress(identity)
            // The transports object is copied, edited and written back, because changes apply only
            // when it is set on the Core.
            val nat = mCore.transports
            nat.tlsPort = -1
            nat.udpPort = -1
            nat.tcpPort = -1
            mCore.transports = nat
            // Only the username parsed from the identity and the password are filled in, and
            // userid, ha1, realm and domain are left empty.
            mAuthInfo = mCore.createAuthInfo(
                identityAddr.username,
                "",  /*userid*/
                pwd,
                "",  /*ha1*/
                "",  /*realm*/
                ""   /*domain*/
            )
            mCore.addAuthInfo(mAuthInfo)
            mProxyConfig = mCore.createProxyConfig()
            mProxyConfig!!.setIdentityAddress(identityAddr)
            mProxyConfig!!.serverAddr = sipDomain
            // Registration lifetime in seconds.
            mProxyConfig!!.expires = 3600
            mProxyConfig!!.enableRegister(true)
            mCore.addProxyConfig(mProxyConfig)
            // Made the default so that calls go out through this account.
            mCore.defaultProxyConfig = mProxyConfig
            LogUtil.d("端口信息 = ${mCore.transports.tlsPort}--${mCore.transports.udpPort}--${mCore.transports.tcpPort}")
        }
        return true
    }

    //sip注销
    fun unregister() {
        if (mProxyConfig != null) {
            // Turning registration off inside edit()/done() makes the Core unregister, and the
            // resulting Cleared state reaches the listener and triggers onLogout. Setting the
            // field to null lets the next register build a fresh config.
            mProxyConfig!!.edit()
            mProxyConfig!!.enableRegister(false)
            mProxyConfig!!.done()
            mCore.removeProxyConfig(mProxyConfig)
            mProxyConfig = null
        }
    }
    //将麦克风静音
    fun enableMicMute(enable:Boolean){
        // Inverted: enable = true turns the microphone off.
        mCore.enableMic(!enable)
    }
    //开关扬声器
    fun toggleSpeaker(openSpeaker: Boolean) {
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The communication mode is set before toggling speakerphone so the routing applies to
        // call audio.
        audioManager.mode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_IN_CALL
        if (openSpeaker) {
            audioManager.isSpeakerphoneOn = true
        } else {
            audioManager.isSpeakerphoneOn = false
        }
    }
    //接电话
    fun answerCall(): Boolean {
        // Returns false when there is no current call or params cannot be created. Otherwise it
        // accepts audio-only with echo cancellation off.
        val coreCall = mCore.currentCall
        coreCall?.let {
            val params = mCore.createCallParams(it)
            params?.let {
                it.enableVideo(false)
                coreCall.enableEchoCancellation(false)
                coreCall.acceptWithParams(params)
                LogUtil.d("answerCall ok.")

                return true
            }
            LogUtil.e("[Manager] Could not create call params for call")

        }
        return false
    }
    //挂断电话
    fun hangupCall() {
        // Only the current call is terminated.
        if (mCore.inCall()) {
            mCore.currentCall.terminate()
        }
    }

    fun addListener() {
        coreListenerStub = object : CoreListenerStub() {
            override fun onRegistrationStateChanged(
                lc: Core,
                cfg: ProxyConfig,
                cstate: RegistrationState?,
                message: String
            ) {
                LogUtil.d("RegisterState = %s  message =%s ", "$cstate", "$message")
                // Stored for every state, including None and Progress, before the cases below run.
                loginState = cstate
                when (cstate) {
                    RegistrationState.Ok -> {
                        LogUtil.d("注册成功")
                        // A periodic re-registration reports Ok again, and this flag keeps onLogin
                        // from firing a second time.
                        if (!isRegister) {
                            LogUtil.d("返回注册成功事件")
                            isRegister = true
                            onLoginListener.onLogin(0, ErrorCode.SUCCESS.desc)
                        }

                    }
                    RegistrationState.Cleared -> {
                        LogUtil.d("解除注册")
                        isRegister = false
                        // Fires for every Cleared, whether or not a login was reported.
                        onLoginOutListener.onLogout(0, ErrorCode.SUCCESS.desc)
                    }
                    RegistrationState.Failed -> {
                        LogUtil.d("注册失败")
                        //注册时的回调才需要注册失败进行回调
                        if (!isRegister) {
                            onLoginListener.onLogin(
                                ErrorCode.LOGIN_SIP_FAIL.code,
                                ErrorCode.LOGIN_SIP_FAIL.desc
                            )
                        }
                    }
                    else -> {}
                }

            }

            override fun onCallStateChanged(
                lc: Core,
                call: Call,
                cstate: Call.State?,
                message: String
            ) {
                // Every call state is forwarded before the auto-answer check.
                onSipCallstateListener?.onCallStateChanger(cstate!!)

                // The flag is one-shot: it is cleared after the first IncomingReceived even when
                // answerCall returns false.
                if (isOutCall && cstate === Call.State.IncomingReceived) {
                    answerCall()
                    isOutCall = false
                }
            }
        }
        // Each init creates a new Core and a new stub attached to it.
        mCore.addListener(coreListenerStub)
    }

}
