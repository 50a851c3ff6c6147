/*
 * Reports whether the calling thread is the Android main thread.
 */
package com.privalio.funshopkeeper.utils;

import android.os.Looper;

public class ThreadUtils {

    /**
     * 是否在主线程
     * @return 是否在主线程
     */
    public static boolean isMainThread() {
        // A thread with no Looper gets null here, so it compares false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
