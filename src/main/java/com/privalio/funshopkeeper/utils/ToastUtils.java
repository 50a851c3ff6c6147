package com.privalio.funshopkeeper.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Both methods must be called on a thread with a Looper, normally the main thread. Only the
 * display duration differs.
 */
public class ToastUtils {

    /**
     * 短时间显示Toast
     *
     * @param context 上下文
     * @param message 显示的内容
     */
    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param context 上下文
     * @param message 显示的内容
     */
    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
