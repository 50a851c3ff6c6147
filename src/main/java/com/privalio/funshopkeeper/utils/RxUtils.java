/*
 * Posts work onto the Android main thread through RxAndroid's scheduler, so callers on any thread
 * can show a toast or an error dialog, or get a callback after a delay. Each call only schedules
 * the work and returns at once.
 */
package com.privalio.funshopkeeper.utils;

import android.content.Context;

import com.privalio.funshopkeeper.interfaces.OnCountdownCompleteListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 切换到主线程执行界面操作
 */
public class RxUtils {

    /**
     * 在主线程显示 Toast，可在 socket 回调线程调用
     */
    public static void showToast(final Context context, final String msg) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtils.show(context, msg));
    }

    /**
     * 在主线程显示错误码对应的提示框
     */
    public static void showDialog(final Context context, final int code, final String phoneNo) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> ExceptionUtils.handleException(context, code, phoneNo));
    }

    /**
     * 倒计时 seconds 秒后在主线程回调
     */
    public static void countdown(long seconds, final OnCountdownCompleteListener listener) {
        // Even a zero delay posts the callback to the main thread rather than running it inline.
        AndroidSchedulers.mainThread().scheduleDirect(listener::onCountdownComplete, seconds, TimeUnit.SECONDS);
    }
}
