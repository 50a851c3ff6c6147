/*
 * Supplies the URL, container, indicator and layout settings for the web page that
 * BaseAgentWebActivity hosts, and links that page to native features. onCreate sets the layout,
 * registers a connectivity receiver, exposes an AndroidInterface to JavaScript and checks
 * permissions. Permission results are routed by request code to toasts, to dialogs that open
 * settings, or to a registered OnPermissionCompleteListener. Upload and call-state callbacks are
 * forwarded to page functions through quickCallJs. onDestroy logs out of the call service and
 * unregisters the receiver.
 */
package com.privalio.funshopkeeper.actities;

import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.privalio.funshopkeeper.R;
import com.privalio.funshopkeeper.application.MasterApplication;
import com.privalio.funshopkeeper.constants.Constants;
import com.privalio.funshopkeeper.interfaces.OnCallListener;
import com.privalio.funshopkeeper.interfaces.OnDialogListener;
import com.privalio.funshopkeeper.interfaces.OnPermissionCompleteListener;
import com.privalio.funshopkeeper.interfaces.OnUploadCompleteListener;
import com.privalio.funshopkeeper.receivers.NetWorkChangReceiver;
import com.privalio.funshopkeeper.utils.AndroidInterface;
import com.privalio.funshopkeeper.utils.CallUtils;
import com.privalio.funshopkeeper.utils.LogUtils;
import com.privalio.funshopkeeper.utils.PermissionUtils;
import com.privalio.funshopkeeper.utils.SensorsDataUtils;
import com.privalio.funshopkeeper.utils.ToastUtils;
import com.privalio.funshopkeeper.utils.dialog.DialogUtils;

public class MainActivity extends BaseAgentWebActivity implements OnUploadCompleteListener, OnCallListener {

    public static final String TAG = MainActivity.class.getSimpleName();
    private OnPermissionCompleteListener mOnPermissionCompleteListener;
    /**
     * Set once the receiver is registered. onDestroy unregisters only when this is true, because
     * unregistering a receiver that was never registered throws.
     */
    boolean isRegistered = false;
    private NetWorkChangReceiver netWorkChangReceiver;
    private LinearLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mLinearLayout = findViewById(R.id.container);
        // The receiver and the JavaScript bridge are set up before the permission check.
        // checkPermissions may prompt the user, and the answer arrives in
        // onRequestPermissionsResult under code 1001.
        initData();
        // 检测并申请权限
        checkPermissions();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        registerNetReceiver();
        // The bridge is added only when the web holder already exists; if mAgentWeb is null, the
        // page gets no android object.
        if (null != mAgentWeb) {
            AndroidInterface androidInterface = new AndroidInterface(this);
            //添加js交互接口类，并起别名 android，在js中可以通过android调用androidInterface内的方法
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);
        }
    }

    /**
     * 检测权限
     */
    private void checkPermissions() {
        // Runtime permissions exist only from API 23. Below that they are granted at install time,
        // so the install event is tracked at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测所有的权限是否都已授权
            String[] permissions = PermissionUtils.checkPermissions(MasterApplication.getContext(), PermissionUtils.permissions);
            // The returned array is treated as the permissions not yet granted. An empty array
            // means nothing is missing, so the install event is tracked without prompting.
            if (permissions.length > 0) {
                // 申请权限
                PermissionUtils.requestPermissions(this, permissions, 1001);
            } else {
                SensorsDataUtils.trackAppInstall();
            }
        } else {
            SensorsDataUtils.trackAppInstall();
        }

    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. It is notified only for
     * code 1004, and only when nothing in that request was refused.
     */
    public void setOnPermissionCompleteListener(OnPermissionCompleteListener listener) {
        mOnPermissionCompleteListener = listener;
    }

    /**
     * 注册网络变化广播
     */
    private void registerNetReceiver() {
        netWorkChangReceiver = new NetWorkChangReceiver();
        // 新建一个意图过滤器，并设置其动作为网络状态变化。
        IntentFilter intentFilter = new IntentFilter();
        // 添加过滤动作
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//当网络状态改变的时候
        // CONNECTIVITY_ACTION broadcasts reach NetWorkChangReceiver until onDestroy unregisters
        // it.
        registerReceiver(netWorkChangReceiver, intentFilter);
        isRegistered = true;
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return findViewById(R.id.container);
    }

    @Override
    protected String getUrl() {
        return Constants.BASE_URL;
    }

    @Override
    protected int getIndicatorColor() {
        // Opaque red, 0xFFFF0000, is used for the page-loading indicator.
        return Color.parseColor("#ff0000");
    }

    @Override
    protected int getIndicatorHeight() {
        return 2;
    }

    @Override
    protected View getShowLayout() {
        return mLinearLayout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request code handles refusal differently. 1001 only warns and still tracks the
        // install. 1002 and 1003 show a dialog whose confirm button opens the app's permission
        // settings, or a success toast if all were granted. 1004 shows the settings dialog, or
        // notifies the listener if all were granted. Other codes do nothing here.
        switch (requestCode) {
            case 1001:
                // The install event is tracked after the toast whether or not the user refused
                // anything, so it fires exactly once per 1001 result.
                String[] unGrantPermissions1 = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (unGrantPermissions1.length > 0) {
                    ToastUtils.show(this, "拒绝权限申请可能导致功能异常！");
                }
                SensorsDataUtils.trackAppInstall();
                break;
            case 1002:
                String[] unGrantPermissions = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (unGrantPermissions.length > 0) {
                    DialogUtils.showDialog(this, "点击确认按钮，打开Fun掌柜录音、电话等权限", new OnDialogListener() {
                        @Override
                        public void onDialogConfirm() {
                            DialogUtils.dismiss();
                            PermissionUtils.goPermissionSet(MainActivity.this);
                        }

                        @Override
                        public void onDialogCancel() {
                            DialogUtils.dismiss();
                        }
                    });
                } else {
                    ToastUtils.showLong(this, "权限申请成功，可以拨打电话");
                }
                break;
            case 1003:
                String[] unGrantPermissions2 = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (unGrantPermissions2.length > 0) {
                    DialogUtils.showDialog(this, "点击确认按钮，打开Fun掌柜录音、存储等权限", new OnDialogListener() {
                        @Override
                        public void onDialogConfirm() {
                            DialogUtils.dismiss();
                            PermissionUtils.goPermissionSet(MainActivity.this);
                        }

                        @Override
                        public void onDialogCancel() {
                            DialogUtils.dismiss();
                        }
                    });
                } else {
                    ToastUtils.showLong(this, "权限申请成功，可以录音");
                }
                break;
            case 1004:
                String[] unGrantPermissions3 = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (unGrantPermissions3.length > 0) {
                    DialogUtils.showDialog(this, "点击确认按钮，开启读取通讯录权限", new OnDialogListener() {
                        @Override
                        public void onDialogConfirm() {
                            DialogUtils.dismiss();
                            PermissionUtils.goPermissionSet(MainActivity.this);
                        }

                        @Override
                        public void onDialogCancel() {
                            DialogUtils.dismiss();
                        }
                    });
                } else {
                    // Without a registered listener, a successful contacts grant has no effect
                    // here.
                    if (mOnPermissionCompleteListener != null)
                        mOnPermissionCompleteListener.onPermissionComplete(1004);
                }
                break;
        }
        // super is called after every code, including unhandled ones, so the parent class still
        // sees the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // isRegistered is cleared afterwards so that the receiver is never unregistered twice.
        super.onDestroy();
        CallUtils.getInstance().loginOut();
        if (isRegistered)
            unregisterReceiver(netWorkChangReceiver);
        isRegistered = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web layer gets the key first, for example to step back through page history. Only
        // keys it does not consume reach the exit logic.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        // 只有返回键弹出退出确认框
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back always shows the exit dialog and returns true, so the default back behaviour never
        // closes the activity; only the confirm path does.
        DialogUtils.showDialog(this, "确定退出Fun掌柜吗？", new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                // 在适当的地方登出，如退出应用程序或注销用户
                CallUtils.getInstance().loginOut();
                finish();
                // After logout and finish, System.exit(0) ends the whole process, not just this
                // activity.
                System.exit(0);
            }

            @Override
            public void onDialogCancel() {
                DialogUtils.dismiss();
            }
        });
        return true;
    }

    /**
     * 上传记录结果回调
     *
     * @param successAgentId
     * @param failedAgentId
     */
    @Override
    public void onUploadComplete(String successAgentId, String failedAgentId) {
        if (mAgentWeb != null) {
            // Both ids are passed unchanged, in this order, as the two arguments of the page's
            // JSToAppUploadRecordSuccess function.
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSToAppUploadRecordSuccess", successAgentId, failedAgentId);
        }
    }

    /**
     * 外呼状态回调——外呼坐席挂断
     */
    @Override
    public void onOutboundHangup() {
        if (mAgentWeb != null) {
            LogUtils.d(TAG, "坐席外呼，坐席挂断");
            mAgentWeb.getJsAccessEntrace().quickCallJs("AppToJSOPDisConnect");
        }
    }

    /**
     * 外呼状态回调——外呼客户接听
     */
    @Override
    public void onOutboundConnect() {
        if (mAgentWeb != null) {
            LogUtils.d(TAG, "坐席->外呼客户接听");
            mAgentWeb.getJsAccessEntrace().quickCallJs("AppToJSConnected");
        }
    }

    /**
     * 外呼状态回调——外呼坐席振铃
     */
    @Override
    public void onOutboundRing() {
        if (mAgentWeb != null) {
            LogUtils.d(TAG, "坐席外呼->坐席振铃");
            mAgentWeb.getJsAccessEntrace().quickCallJs("AppToJSDial");
        }
    }

    /**
     * 入呼状态回调——入呼坐席响铃
     */
    @Override
    public void onInboundRing(String phoneNumber) {
        if (mAgentWeb != null) {
            LogUtils.d(TAG, "坐席入呼，坐席响铃");
            // The caller's number is the only data the page receives for an incoming ring.
            mAgentWeb.getJsAccessEntrace().quickCallJs("AppToJSOPCallIn", phoneNumber);
        }
    }

    /**
     * 入呼状态回调——入呼坐席接通
     */
    @Override
    public void onInboundConnect() {
        if (mAgentWeb != null) {
            LogUtils.d(TAG, "坐席入呼，坐席接通");
            // AppToJSConnected is also sent for an outbound answer, so the page cannot tell the
            // two connections apart from this call alone.
            mAgentWeb.getJsAccessEntrace().quickCallJs("AppToJSConnected");
        }
    }
}
