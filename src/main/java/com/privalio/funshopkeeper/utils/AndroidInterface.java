/*
 * Exposes methods that JavaScript in a WebView can call, each taking plain strings or a JSON
 * string. They forward to helpers for WeChat sharing, image download, SIP seat login and calls,
 * review recording, contacts and login tracking. Most validate their input first and show a toast
 * and return when a value is missing. Actions that need runtime permissions check them first; if
 * any are missing they only request them with a request code and return, so nothing is done in
 * that call. The Activity must be a MainActivity, since it is cast here and passed to CallUtils
 * and AudioUtils as a listener.
 */
package com.privalio.funshopkeeper.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.funshopkeeper.actities.MainActivity;
import com.privalio.funshopkeeper.interfaces.OnPermissionCompleteListener;
import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.model.events.CallInfoBean;
import com.privalio.funshopkeeper.model.models.MobileBean;
import com.privalio.funshopkeeper.utils.retrofit2.RetrofitManager;

/**
 * @description 用于 JavaScript 和 Android 通信的接口类
 */
public class AndroidInterface implements OnPermissionCompleteListener {

    public static final String TAG = AndroidInterface.class.getSimpleName();

    private MainActivity mActivity;

    public AndroidInterface(Activity activity) {

        // The cast throws ClassCastException for any other Activity type.
        mActivity = (MainActivity) activity;
    }

    /**
     * 分享微信好友
     *
     * @param url      分享的链接
     * @param value    微信端显示分享的内容
     * @param title    分享的标题
     * @param imageUrl 微信端分享图片的网络地址
     */
    @JavascriptInterface
    public void goShardWxFriends(final String url, String value, String title, String imageUrl) {

        // Empty or null title and content fall back to a fixed default string, and the image URL
        // is passed through as given.
        final String shareTitle = TextUtils.isEmpty(title) ? "榆树数字助理" : title;
        final String shareContent = TextUtils.isEmpty(value) ? "榆树数字助理" : value;
        // The share goes out whether or not the image downloads: success shares with the bitmap,
        // and failure shares with a null image. The final true is the only argument that differs
        // from goShardWxCircle, which passes false.
        RetrofitManager.downloadImg(imageUrl, new OnResultListener<Bitmap>() {
            @Override public void onSuccess(Bitmap data) {

                WeChatUtils.share(mActivity, url, shareTitle, shareContent, data, true);
            }

            @Override public void onFail(String msg) {

                WeChatUtils.share(mActivity, url, shareTitle, shareContent, null, true);
            }

            @Override public void onComplete() {

                LogUtils.d(TAG, "下载图片完成");
            }
        });
    }

    /**
     * 分享微信朋友圈
     *
     * @param value    微信端显示分享的内容
     * @param title    分享的标题
     * @param imageUrl 微信端分享图片的网络地址
     */
    @JavascriptInterface
    public void goShardWxCircle(final String url, String value, String title, String imageUrl) {

        final String shareTitle = TextUtils.isEmpty(title) ? "榆树数字助理" : title;
        final String shareContent = TextUtils.isEmpty(value) ? "榆树数字助理" : value;
        LogUtils.i(TAG, "url" + url + ",value:" + shareContent + ",title:" + shareTitle + ",imgUrl:" + imageUrl);
        RetrofitManager.downloadImg(imageUrl, new OnResultListener<Bitmap>() {
            @Override public void onSuccess(Bitmap data) {

                WeChatUtils.share(mActivity, url, shareTitle, shareContent, data, false);
            }

            @Override public void onFail(String msg) {

                WeChatUtils.share(mActivity, url, shareTitle, shareContent, null, false);
            }

            @Override public void onComplete() {

                LogUtils.d(TAG, "下载图片完成");
            }
        });
    }

    /**
     * 下载图片保存本地相册
     */
    @JavascriptInterface
    public void downLoadosterP(String json) {

        LogUtils.d(TAG, "json----->" + json);
        // Two checks guard the download: an empty string, and a JSON object with no "url" value.
        // Each shows a toast and stops.
        if (TextUtils.isEmpty(json)) {

            ToastUtils.show(mActivity, "参数不合法，不能下载图片");
            return;
        }
        String imgUrl = JSON.parseObject(json).getString("url");
        if (TextUtils.isEmpty(imgUrl)) {

            ToastUtils.show(mActivity, "下载失败，图片下载地址不能为空");
            return;
        }

        // The download itself is left to RetrofitManager, which receives the activity as its
        // context.
        RetrofitManager.downloadImgToFile(mActivity, imgUrl);
    }

    /**
     * 打通坐席
     */
    @JavascriptInterface
    public void JSToAppGetSeatInfo(String json) {

        // CallUtils gets the activity before any input check, so this happens even when the JSON
        // is empty or incomplete.
        CallUtils.getInstance().setParams(mActivity, mActivity);
        LogUtils.d(TAG, "登录json------>" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "电话参数不能为空！");
            return;
        }

        CallInfoBean infoBean = JSON.parseObject(json, CallInfoBean.class);
        // Fields are checked in a fixed order: entId, agentId, agentNumber, disNumber. The first
        // empty one shows a toast, clears only its own stored key and returns, so keys checked
        // earlier keep their previous values. For example, with entId and agentId present but
        // agentNumber empty, only agentNo is cleared.
        if (TextUtils.isEmpty(infoBean.getEntId())) {

            ToastUtils.show(mActivity, "企业ID不能为空，SIP登录失败");
            SPUtils.put(mActivity, "companyId", ""); return;
        } else if (TextUtils.isEmpty(infoBean.getAgentId())) {

            ToastUtils.show(mActivity, "坐席号不能为空，SIP登录失败");
            SPUtils.put(mActivity, "companyZx", ""); return;
        } else if (TextUtils.isEmpty(infoBean.getAgentNumber())) {

            ToastUtils.show(mActivity, "分机号不能为空，SIP登录失败");
            SPUtils.put(mActivity, "agentNo", ""); return;
        } else if (TextUtils.isEmpty(infoBean.getDisNumber())) {

            ToastUtils.show(mActivity, "外显号不能为空，SIP登陆失败");
            SPUtils.put(mActivity, "showNo", ""); return;
        }

        // All four values are stored only when every field is present. Login is called only after
        // all four are saved.
        SPUtils.put(mActivity, "companyId", infoBean.getEntId());
        SPUtils.put(mActivity, "companyZx", infoBean.getAgentId());
        SPUtils.put(mActivity, "agentNo", infoBean.getAgentNumber());
        SPUtils.put(mActivity, "showNo", infoBean.getDisNumber());
        CallUtils.getInstance().login(mActivity);
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callByInternet(String json) {

        LogUtils.d(TAG, "拨打json------>" + json);
        // Checks run in order: network, then empty JSON, then the mobile field, so with no
        // connection nothing is parsed. Both input failures go to ExceptionUtils with code -3 and
        // an empty phone number.
        if (!NetUtils.isNetwork(mActivity)) {

            ToastUtils.show(mActivity, "当前网络未连接，请检查网络状况！");
            return;
        }

        if (TextUtils.isEmpty(json)) {

            ExceptionUtils.handleException(mActivity, -3, ""); return;
        }

        // The raw JSON is handed to CallUtils before it is parsed or the number is checked, so it
        // is stored even when the call is then rejected.
        CallUtils.getInstance().setJson(json);
        MobileBean mobileBean = JSON.parseObject(json, MobileBean.class);
        String phoneNo = mobileBean.getMobile();
        LogUtils.d(TAG, "phoneNo--->" + phoneNo);
        if (TextUtils.isEmpty(phoneNo)) {

            ExceptionUtils.handleException(mActivity, -3, ""); return;
        }

        //6.0以上对系统权限进行申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // checkPermissions returns only the permissions still missing, and an empty array
            // means the call proceeds. When any are missing, they are requested with code 1002 and
            // this call ends without dialling. Below Android 6.0 the call goes ahead directly.
            String[] permissions = PermissionUtils.checkPermissions(mActivity, PermissionUtils.call_permissions);
            if (permissions.length > 0) {

                PermissionUtils.requestPermissions(mActivity, permissions, 1002);
            } else {

                prepareCall(phoneNo);
            }
        } else {

            prepareCall(phoneNo);
        }
    }

    /**
     * 挂断拨打的电话
     */
    @JavascriptInterface
    public void AppToJSTPDisConnect(String json) {

        CallUtils.getInstance().hangupByCustomer(mActivity, json);
    }

    /**
     * 坐席接听电话
     */
    @JavascriptInterface
    public void AppToJsAnswerCall(String json) {

        LogUtils.d(TAG, "坐席接听电话");
        CallUtils.getInstance().answerCall();
    }

    /**
     * 开启点评录音
     */
    @JavascriptInterface
    public void startRecord() {

        // Recording starts only when the record permissions are already granted. Otherwise they
        // are requested with code 1003 and nothing is recorded in this call. The activity is
        // registered as the upload listener before recording starts, so the upload triggered in
        // stopRecord reports to it.
        String[] permissions = PermissionUtils.checkPermissions(mActivity, PermissionUtils.record_permissions);
        if (permissions.length > 0) {
            PermissionUtils.requestPermissions(mActivity, permissions, 1003);
        } else {
            AudioUtils.getInstance().setOnUploadCompleteListener(mActivity);
            AudioUtils.getInstance().startRecord();
        }
    }

    /**
     * 结束点评录音
     */
    @JavascriptInterface
    public void stopRecord(){

        // Stopping also starts the delayed upload of the recording inside AudioUtils.
        AudioUtils.getInstance().stopRecord();
    }

    /**
     * 与js交互获取通讯录
     *
     * @return 通讯录数据，需申请权限时返回 null
     */
    @JavascriptInterface
    public String AppToJsCallList() {

        // When any contacts permission is missing, this object is set as the activity's
        // permission-complete listener, the request uses code 1004, and JavaScript gets null from
        // this call.
        String[] permissions = PermissionUtils.checkPermissions(mActivity, PermissionUtils.contacts_permissions);
        if (permissions.length > 0) {
            mActivity.setOnPermissionCompleteListener(this);
            PermissionUtils.requestPermissions(mActivity, permissions, 1004);
            return null;
        } else {
            return ContactsUtils.getContacts(mActivity);
        }
    }

    /**
     * 跳转微信小程序
     *
     * @param json 含跳转路径 url 的 json
     */
    @JavascriptInterface
    public void callMiniApps(String json) {

        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {

            ToastUtils.show(mActivity, "拉起小程序跳转路径不能为空！");
            return;
        }

        // The "url" value is passed to WeChatUtils as the mini-program path.
        JSONObject jsonObject = JSON.parseObject(json);
        String url = jsonObject.getString("url");
        if (TextUtils.isEmpty(url)) {

            ToastUtils.show(mActivity, "拉起失败，路径不能为空");
            return;
        }

        WeChatUtils.awakenMiniAPP(mActivity, url);
    }

    /**
     * 登录成功之后回调结果
     */
    @JavascriptInterface
    public void loginResult(String json) {

        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {

            ToastUtils.show(mActivity, "获取参数为空");
            return;
        }

        // userId is null when the key is absent, and it is passed to SensorsDataUtils as it is.
        JSONObject jsonObject = JSON.parseObject(json);
        String userId = jsonObject.getString("userId");
        SensorsDataUtils.recordLogin(userId);
    }

    /**
     * 准备拨打
     */
    private void prepareCall(String phoneNo) {

        // The number is stored in CallUtils before the state check, so it is set even when the
        // call is refused. A state of 0 lets the call proceed through setBusy. Any other state is
        // passed with the number to ExceptionUtils, and nothing is dialled.
        CallUtils.getInstance().setPhoneNo(phoneNo);
        int state = CallUtils.getInstance().checkState();
        LogUtils.d(TAG, "准备拨打电话获取当前状态----->" + state);
        if (state != 0) {
            ExceptionUtils.handleException(mActivity, state, phoneNo); return;
        }
        CallUtils.getInstance().setBusy(mActivity, phoneNo);
    }

    /**
     * Required by OnPermissionCompleteListener; the body is empty, so a finished permission
     * request triggers nothing here.
     */
    @Override
    public void onPermissionComplete(int requestCode) {

    }
}
