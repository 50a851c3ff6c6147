package com.privalio.funshopkeeper.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.privalio.funshopkeeper.enums.ExceptionState;
import com.privalio.funshopkeeper.interfaces.OnDialogListener;
import com.privalio.funshopkeeper.utils.dialog.DialogUtils;
import com.valmezo.status.ErrorCode;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 异常处理
 */
public class ExceptionUtils {

    private static final String TAG = ExceptionUtils.class.getSimpleName();

    /**
     * 电话某一步失败时，告诉用户失败原因
     *
     * @param code    SDK 的 ErrorCode 或应用自己的错误码
     * @param phoneNo 要拨打的号码，可为空
     */
    public static void handleException(Context context, int code, String phoneNo) {
        String message = getMessage(code);
        if (!TextUtils.isEmpty(phoneNo)) {
            message = "拨打" + phoneNo + "失败：" + message;
        }
        LogUtils.e(TAG, "code----->" + code + ":" + message);
        DialogUtils.showDialog(context, message, new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                DialogUtils.dismiss();
            }

            @Override
            public void onDialogCancel() {
                DialogUtils.dismiss();
            }
        });
    }

    static String getMessage(int code) {
        switch (code) {
            case -1:
            case -2:
                return "坐席尚未登录成功，请稍后再拨";
            case -3:
                return "电话参数不能为空";
            case -4:
                return "坐席已被强制签出，请重新登录后再拨";
            case -5:
                return "企业ID为空，请重新登录";
            case -6:
                return "坐席号为空，请重新登录";
            case 900:
                return "网络未连接，请检查网络后再拨";
        }
        for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.getCode() == code) {
                return errorCode.getDesc();
            }
        }
        return "未知错误：" + code;
    }

    /**
     * 接口请求异常分类
     */
    public static ExceptionState handleException(Throwable e) {
        ExceptionState state;
        if (e instanceof HttpException) {
            state = ExceptionState.BAD_NETWORK;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            state = ExceptionState.CONNECT_ERROR;
        } else if (e instanceof InterruptedIOException) {
            state = ExceptionState.CONNECT_TIMEOUT;
        } else if (e instanceof JSONException || e instanceof org.json.JSONException) {
            state = ExceptionState.PARSE_ERROR;
        } else {
            state = ExceptionState.UNKNOWN_ERROR;
        }
        LogUtils.e(TAG, state + "----->" + e);
        return state;
    }
}
