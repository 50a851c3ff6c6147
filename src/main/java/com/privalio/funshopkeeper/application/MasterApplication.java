/*
 * Application subclass that, when the process starts, stores the application context and itself in
 * static fields for global lookup. It then initializes the WeChat, SIP calling and analytics
 * helpers in that order. getContext and getInstance return null until onCreate has run.
 */
package com.privalio.funshopkeeper.application;

import android.app.Application;
import android.content.Context;

import com.privalio.funshopkeeper.utils.CallUtils;
import com.privalio.funshopkeeper.utils.SensorsDataUtils;
import com.privalio.funshopkeeper.utils.WeChatUtils;

/**
 * @Description: Application基类
 */
public class MasterApplication extends Application {

    private static final String TAG = MasterApplication.class.getSimpleName();
    private static Context context;
    private static MasterApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        sInstance = this;
        WeChatUtils.init(getApplicationContext());
        CallUtils.getInstance().initSip();
        SensorsDataUtils.initSensorsData(this);
        // Runs after initSensorsData, so crash tracking is set up once analytics has been
        // initialized.
        SensorsDataUtils.trackAppCrash();
    }

    public static Context getContext() {
        return context;
    }

    public static MasterApplication getInstance() {
        return sInstance;
    }

}
