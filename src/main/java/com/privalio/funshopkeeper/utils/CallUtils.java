/*
 * Wraps a call-center SDK in one process-wide instance. initSip registers this object for each SDK
 * listener and starts the SDK. login stores the immediate login code, the onLogin callback stores
 * the later one, and checkState combines the two. setBusy uses the SDK's current Status to refuse,
 * log in, request busy mode or dial. Dialing then happens either at once or from onSetBusy, with
 * isHasCalled guarding against a second dial. Call events go to the optional OnCallListener and
 * are reported to the server by submitChatInfo, which needs the JSON from setJson and several
 * saved preferences.
 */
package com.privalio.funshopkeeper.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmezo.action.CallActions;
import com.valmezo.action.CallFace;
import com.valmezo.listen.AgentStateListener;
import com.valmezo.listen.CallStateListener;
import com.valmezo.listen.ForceLoginOutListener;
import com.valmezo.listen.HangUpListener;
import com.valmezo.listen.LoginListener;
import com.valmezo.listen.LoginOutListener;
import com.valmezo.listen.ResetListener;
import com.valmezo.listen.SocketConnectListener;
import com.valmezo.socket.constant.InBoundCallStatus;
import com.valmezo.socket.constant.InternalCallStatus;
import com.valmezo.socket.constant.OutCallStatus;
import com.valmezo.status.ErrorCode;
import com.valmezo.status.Status;
import com.privalio.funshopkeeper.application.MasterApplication;
import com.privalio.funshopkeeper.constants.Constants;
import com.privalio.funshopkeeper.interfaces.OnCallListener;
import com.privalio.funshopkeeper.model.events.InboundBean;
import com.privalio.funshopkeeper.utils.retrofit2.RetrofitManager;

/**
 * The one instance receives every SDK callback once setListeners has run. Its fields are shared
 * between the caller-facing methods and those callbacks.
 */
public class CallUtils implements ForceLoginOutListener, LoginListener, LoginOutListener, ResetListener, SocketConnectListener, AgentStateListener, CallStateListener, HangUpListener {
    private static final String TAG = CallUtils.class.getSimpleName();

    private Context mContext;
    private OnCallListener mOnCallListener;

    /**
     * Last login code delivered by onLogin. It is -1 before any login and after a logout or forced
     * logout. Being static, it lives apart from the holder instance.
     */
    private static int asynchronous_result = -1;
    /**
     * Last immediate code returned by login(). onLogout and onForceLogout restore it to -2.
     * Because its default differs from asynchronous_result's, a checkState result of -2 or -1
     * shows which login stage has not succeeded.
     */
    private static int synchronous_result = -2;
    /**
     * Read only by callbacks (onSetBusy, onForceLogout). setBusy takes its own phoneNo argument
     * and does not change this field.
     */
    private String mPhoneNo;
    /**
     * Extra payload sent with every call report. submitChatInfo sends nothing while it is empty.
     */
    private String mJson;
    /**
     * setBusy sets it false and makeCall sets it true. onSetBusy dials only while it is false, so
     * a busy callback that arrives after a direct dial places no second call.
     */
    private boolean isHasCalled = false;


    private CallUtils() {

    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class CallUtilsHolder {
        public static final CallUtils sInstance = new CallUtils();
    }


    public static CallUtils getInstance() {
        return CallUtilsHolder.sInstance;
    }

    /**
     * The context is used for toasts, dialogs and preference reads, including inside callbacks.
     * Each use of the listener checks it for null, so it may be left unset.
     */
    public void setParams(Context context, OnCallListener onCallListener) {
        mContext = context;
        mOnCallListener = onCallListener;
    }

    public void setPhoneNo(String phoneNo) {
        mPhoneNo = phoneNo;
    }

    public void setJson(String json) {
        mJson = json;
    }

    /**
     * Returns the first non-zero code, checking the immediate login before the asynchronous one,
     * and 0 otherwise. Example: after login() returned 0 but before onLogin arrives, this returns
     * -1. After a logout it returns -2.
     */
    public int checkState() {
        LogUtils.d(TAG,"同步登录结果----->"+CallUtils.synchronous_result);
        if (CallUtils.synchronous_result != 0) {
            LogUtils.d(TAG,"同步登录失败");
            return CallUtils.synchronous_result;
        }
        LogUtils.d(TAG,"异步登录结果----->"+CallUtils.asynchronous_result);
        if (CallUtils.asynchronous_result != 0) {
            LogUtils.d(TAG,"异步登录失败");
            return CallUtils.asynchronous_result;
        }
        return 0;
    }

    /**
     * In-call states show a busy toast. BUSY dials at once. INIT logs in, then dials if that
     * returns 0. LOGGING asks the user to wait. READY, AWAY and ACW request busy mode, and
     * LOGIN_OUT reports a local socket error. Any other state does nothing.
     */
    public void setBusy(Context context,final String phoneNo) {
        // Cleared first, so a dial made for an earlier request cannot suppress this request's dial
        // in onSetBusy.
        isHasCalled = false;
        final Status state = CallActions.INSTANCE.getState();

        LogUtils.d(TAG,"state----->"+state);
        switch (state) {
            case OUTBOUND_CALLING:
            case OUTBOUND_AGENT_ALERTING:
            case OUTBOUND_AGENT_CONNECT:
            case OUTBOUND_CUSTOMER_ALERTING:
            case CALLING_CONNECT:
            case INBOUND_AGENT_ALERTING:
                if (mContext != null) {
                    ToastUtils.showLong(mContext, "用户正忙，请稍后拨打");
                }
                break;
            case BUSY:
                makeCall(phoneNo);
                break;
            case INIT:
                // These are the same preference checks login() makes. An empty value shows the
                // toast below, so login's -5 and -6 codes never occur on this path.
                String companyId = (String) SPUtils.get(mContext, "companyId", "");
                String companyZx = (String) SPUtils.get(mContext, "companyZx", "");
                if (!TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(companyZx)) {
                    // Dials as soon as the immediate login code is 0, without waiting for onLogin.
                    int loginCode = login(mContext);
                    if (loginCode != 0) {
                        ExceptionUtils.handleException(context, loginCode, phoneNo);
                    } else {
                        makeCall(phoneNo);
                    }
                } else {
                    ToastUtils.show(mContext, "电话参数获取失败，请退出应用，重新登录");
                }
                break;
            case LOGGING:
                ToastUtils.showLong(context, "SIP正在登录中，请稍后拨打");
                break;
            case READY:
            case AWAY:
            case ACW:
                // A zero return only means the request was accepted. The dial itself happens in
                // onSetBusy, and it uses mPhoneNo, not this method's phoneNo.
                int busyCode = CallActions.INSTANCE.setBusy();
                if (busyCode != 0) {
                    ExceptionUtils.handleException(context, busyCode, phoneNo);
                }
                break;
            case LOGIN_OUT:
                ExceptionUtils.handleException(context, ErrorCode.SOCKET_LOCAL_ERROR.getCode(), phoneNo);
                break;
        }


    }

    /**
     * Uses the application context, so it works before setParams has run. Listeners are set before
     * init is called.
     */
    public void initSip() {
        LogUtils.d(TAG,"初始化SDK");
        setListeners();
        int initCode = CallFace.INSTANCE.init(MasterApplication.getContext(), Constants.AGENT_PROXY, Constants.SIP_DOMAIN);
        if (initCode != 0) {
            ToastUtils.showLong(MasterApplication.getContext(), "初始化SIP电话失败");
        }
    }

    private void setListeners() {
        CallFace.INSTANCE
                .setForceLogOutListener(this)
                .setLoginListener(this)
                .setLogOutListener(this)
                .setResetResultListener(this)
                .setSocketStateListener(this)
                .setBusyAndReadyListener(this)
                .setPhoneStateListener(this)
                .setHangUpResultListener(this);
    }

    /**
     * Returns -5 when no companyId is saved and -6 when no companyZx is saved, leaving
     * synchronous_result unchanged. Otherwise the SDK's immediate code is stored and returned, and
     * the final result arrives later in onLogin.
     */
    public int login(Context context) {
        LogUtils.d(TAG,"开始登录");
        String companyId = (String) SPUtils.get(context, "companyId", "");
        String companyZx = (String) SPUtils.get(context, "companyZx", "");
        LogUtils.d(TAG,"companyId----->"+companyId);
        LogUtils.d(TAG,"companyZx----->"+companyZx);

        if (TextUtils.isEmpty(companyId)) {
            return -5;
        } else if (TextUtils.isEmpty(companyZx)) {
            return -6;
        } else {
            int loginCode = CallActions.INSTANCE.login(companyId, companyZx, companyZx, companyZx, true);
            CallUtils.synchronous_result = loginCode;
            return loginCode;
        }
    }

    public void loginOut() {
        CallActions.INSTANCE.logout();
    }

    /**
     * The flag is set before showNo is checked. Even an attempt stopped by an empty display number
     * therefore blocks the dial in onSetBusy.
     */
    public void makeCall(String phoneNo) {
        LogUtils.d(TAG,"开始拨打电话");

        isHasCalled = true;
        String showNo = (String) SPUtils.get(mContext, "showNo", "");
        LogUtils.d(TAG,"showNo----->"+showNo);

        if (TextUtils.isEmpty(showNo)) {
            RxUtils.showToast(mContext, "拨打电话失败，外显号码不能为空");
        } else {
            CallActions.INSTANCE.makeCall(phoneNo, showNo, "", "");
        }
    }

    /**
     * Non-zero SDK codes are passed to ExceptionUtils together with the number.
     */
    public void hangupByCustomer(Context context, String phoneNo) {
        int hangupCode = CallActions.INSTANCE.hangupCall();
        if (hangupCode != 0) {
            ExceptionUtils.handleException(context, hangupCode, phoneNo);
        }
    }

    public void answerCall() {
        LogUtils.d(TAG,"坐席接听电话");
        CallActions.INSTANCE.answerCall();
    }


    /**
     * Resets both login results to their defaults, so checkState returns -2 until login runs
     * again. Shows the -4 dialog only when a context and a number are known.
     */
    @Override
    public void onForceLogout(String message) {
        LogUtils.d(TAG,"强制登出");
        LogUtils.d(TAG,"当前线程---->"+Thread.currentThread().getName());
        LogUtils.d(TAG,"mContext----->"+mContext);
        LogUtils.d(TAG,"mPhoneNo----->"+mPhoneNo);
        asynchronous_result = -1;
        synchronous_result = -2;
        if (mContext != null&&!TextUtils.isEmpty(mPhoneNo)) {
            RxUtils.showDialog(mContext, -4, mPhoneNo);
        }
    }

    /**
     * checkState treats any value stored here other than 0 as a failure.
     */
    @Override
    public void onLogin(int loginResult, String message) {
        LogUtils.d(TAG,"登录状态码---->"+loginResult);
        LogUtils.d(TAG,"登录状态码---->"+message);
        CallUtils.asynchronous_result = loginResult;

    }

    /**
     * Same reset as a forced logout, but without a dialog.
     */
    @Override
    public void onLogout(int code, String message) {
        LogUtils.d(TAG,"登出结果---->"+code);
        LogUtils.d(TAG,"登出结果---->"+message);
        LogUtils.d(TAG,"当前线程---->"+Thread.currentThread().getName());
        asynchronous_result = -1;
        synchronous_result = -2;
    }

    @Override
    public void onSockConError(String info) {
        LogUtils.d(TAG,"socket连接错误--->"+info);
    }

    @Override
    public void onSockConnect(String info) {
        LogUtils.d(TAG,"socket连接成功--->"+info);
    }

    @Override
    public void onSocketConTimeOut(String info) {
        LogUtils.d(TAG,"socket连接超时--->"+info);
    }

    @Override
    public void onSocketDisconneted(String info) {
        LogUtils.d(TAG,"socket断开连接--->"+info);

    }

    /**
     * Completes the READY, AWAY and ACW path of setBusy: code 0 dials mPhoneNo, any other code
     * shows the error dialog. Nothing happens without a context or number, or when isHasCalled
     * shows a dial already happened for this request.
     */
    @Override
    public void onSetBusy(int code, String message) {
        LogUtils.d(TAG,"置忙状态码："+code);
        LogUtils.d(TAG,"是否允许电话---->"+isHasCalled);
        if (mContext != null&&!TextUtils.isEmpty(mPhoneNo)&&!isHasCalled) {
            if (code == 0) {
                makeCall(mPhoneNo);
            } else {
                RxUtils.showDialog(mContext, code, mPhoneNo);
            }
        }
    }

    @Override
    public void onSetReady(int code, String message) {
        LogUtils.d(TAG,"置闲异步结果----->"+code+"----:"+message);
    }

    /**
     * Any result other than the fixed success text is parsed as a JSON object, and its
     * errorMessage field is shown as a toast.
     */
    @Override
    public void onCallResult(int code, final String result) {
        LogUtils.d(TAG,"当前线程----->"+Thread.currentThread().getName());

        LogUtils.d(TAG,"呼叫监听----->"+result);
        if (!"外呼成功".equals(result)&&mContext!=null) {
            String errorMessage = JSON.parseObject(result).getString("errorMessage");
            RxUtils.showToast(mContext, errorMessage);
        }
    }

    @Override
    public void onCallEnd(int code, String info) {
        LogUtils.d(TAG,"坐席挂断----->"+code+":s----->"+info);
    }

    /**
     * Report types per event: ringing sends 1 to createTalk, connected sends 2 to answerTalk,
     * customer hang-up sends 6 and agent hang-up sends 5 to endTalk. Both hang-ups call
     * onOutboundHangup. Reports are sent whether or not a listener is set.
     */
    @Override
    public void onInBoundCallListener(InBoundCallStatus status, String info) {
        switch (status) {
            case EVENT_INBOUND_AGENT_ALERTING:
                //坐席入呼，坐席振铃
                LogUtils.d(TAG,"坐席入呼，坐席振铃----->" + info);
                if (mOnCallListener != null) {
                    // The event info is parsed into InboundBean, and its getStrAni value is passed
                    // to onInboundRing.
                    InboundBean inboundBean = JSON.parseObject(info, InboundBean.class);
                    mOnCallListener.onInboundRing(inboundBean.getStrAni());
                }
                submitChatInfo("createTalk", info, 1);
                break;
            case EVENT_INBOUND_AGENT_CONNECTED:
                //坐席入呼，坐席接通
                LogUtils.d(TAG,"坐席入呼，坐席接通----->" + info);
                if (mOnCallListener != null) {
                    mOnCallListener.onInboundConnect();
                }
                submitChatInfo("answerTalk", info, 2);
                break;
            case EVENT_INBOUND_CUSTOMER_DISCONNECTED:
                //坐席入呼，客户挂断
                LogUtils.d(TAG,"坐席入呼，客户挂断----->" + info);
                if (mOnCallListener != null) {
                    mOnCallListener.onOutboundHangup();
                }
                submitChatInfo("endTalk", info, 6);
                break;
            case EVENT_INBOUND_AGENT_DISCONNECTED:
                //坐席入呼，坐席挂断
                LogUtils.d(TAG,"坐席入呼，坐席挂断----->" + info);
                if (mOnCallListener != null) {
                    mOnCallListener.onOutboundHangup();
                }
                submitChatInfo("endTalk", info, 5);
                break;
        }
    }

    @Override
    public void onInternalCallListener(InternalCallStatus status, String info) {

    }

    @Override
    public void onReset(int code, String message) {

    }

    /**
     * Agent ringing reports type 1, customer answer type 4, customer hang-up 6 and agent hang-up
     * 5. Agent-connected and customer-ringing are only logged and trigger no report or callback.
     */
    @Override
    public void onOutCallListener(OutCallStatus status, String info) {
        switch (status) {
            case EVENT_OUTBOUND_AGENT_ALERTING:
                //坐席外呼，坐席振铃
                LogUtils.d(TAG,"坐席外呼，坐席振铃----->" + info);
                if (mOnCallListener != null) {
                    mOnCallListener.onOutboundRing();
                }
                submitChatInfo("createTalk", info, 1);
                break;
            case EVENT_OUTBOUND_AGENT_CONNECTED:
                //坐席外呼，坐席接通
                LogUtils.d(TAG,"坐席外呼，坐席接通----->" + info);

                break;
            case EVENT_OUTBOUND_CUSTOMER_ALERTING:
                //坐席外呼，客户振铃
                LogUtils.d(TAG,"坐席外呼，客户振铃----->" + info);
                break;
            case EVENT_OUTBOUND_CUSTOMER_CONNECTED:
                //坐席外呼，客户接通
                LogUtils.d(TAG,"坐席外呼，客户接通----->" + info);
                if (mOnCallListener != null) {
                    mOnCallListener.onOutboundConnect();
                }
                submitChatInfo("answerTalk", info, 4);
                break;
            case EVENT_OUTBOUND_CUSTOMER_DISCONNECTED:
                //坐席外呼，客户挂断
                LogUtils.d(TAG,"坐席外呼，客户挂断----->" + info);
                if (mOnCallListener != null) {
                    mOnCallListener.onOutboundHangup();
                }
                submitChatInfo("endTalk", info, 6);
                break;
            case EVENT_OUTBOUND_AGENT_DISCONNECTED:
                //坐席外呼，坐席挂断
                LogUtils.d(TAG,"坐席外呼，坐席挂断----->" + info);
                if (mOnCallListener != null) {
                    mOnCallListener.onOutboundHangup();
                }
                submitChatInfo("endTalk", info, 5);
                break;
        }
    }

    /**
     * Sends one report to the endpoint named by path. It carries the raw event info, mJson, the
     * saved company, agent and display numbers, and the type code. If any of these is empty, the
     * report is dropped without notice.
     */
    private void submitChatInfo(String path, String result, int type) {
        String companyId = (String) SPUtils.get(mContext, "companyId", "");
        String companyZx = (String) SPUtils.get(mContext, "companyZx", "");
        String agentNo = (String) SPUtils.get(mContext, "agentNo", "");
        String showNo = (String) SPUtils.get(mContext, "showNo", "");
        LogUtils.d(TAG,"companyId----->"+companyId);
        LogUtils.d(TAG,"companyZx----->"+companyZx);
        LogUtils.d(TAG,"agentNo----->"+agentNo);
        LogUtils.d(TAG,"showNo----->"+showNo);
        LogUtils.d(TAG,"result----->"+result);
        LogUtils.d(TAG,"mJson----->"+mJson);
        LogUtils.d(TAG,"path----->"+path);

        if (!TextUtils.isEmpty(result) &&
                !TextUtils.isEmpty(mJson) &&
                !TextUtils.isEmpty(path) &&
                !TextUtils.isEmpty(companyId) &&
                !TextUtils.isEmpty(companyZx) &&
                !TextUtils.isEmpty(agentNo) &&
                !TextUtils.isEmpty(showNo)) {
            LogUtils.d(TAG,"提交电话信息");
            RetrofitManager.submit(path,result,mJson,companyId,companyZx,agentNo,showNo,type);
        }
    }

}
