/*
 * Wraps the analytics SDK: initSensorsData builds the collection config, starts the SDK and then
 * registers a shared property, and the other static methods forward install, crash and login calls
 * to the shared SDK instance. initSensorsData has to run first, because each of the other methods
 * goes through SensorsDataAPI.sharedInstance().
 */
package com.privalio.funshopkeeper.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataUtils {

    /**
     * 初始化神策SDK
     * @param context 上下文
     */
    public static void initSensorsData(Context context) {
        // 采集配置
        SAConfigOptions options = new SAConfigOptions("https://track.example/sa?project=production");
        // 自动采集事件：启动、退出、点击、浏览页面
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START
                | SensorsAnalyticsAutoTrackEventType.APP_END
                | SensorsAnalyticsAutoTrackEventType.APP_CLICK
                | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                // 开启 Log
                .enableLog(true);
        // 开启打通 H5
        options.enableJavaScriptBridge(true);
        // 初始化
        SensorsDataAPI.startWithConfigOptions(context, options);

        // This runs after startWithConfigOptions so that the shared instance exists when the
        // property is registered; the SDK then attaches the property to events tracked afterwards.
        registerProperties();
    }

    /**
     * 采集激活事件
     */
    public static void trackAppInstall() {
        // The empty properties object means the install event carries no custom properties. Any
        // exception from the SDK is printed and swallowed, so the caller never sees a failure.
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当用户的应用发生崩溃异常时，SDK 将自动采集 APP 崩溃事件
     */
    public static void trackAppCrash() {
        SensorsDataAPI.sharedInstance().trackAppCrash();
    }

    /**
     * 设置公共属性
     */
    private static void registerProperties() {
        // A JSONException from put is only printed. In that case no shared property is registered,
        // but initialization still finishes.
        try {
            JSONObject properties = new JSONObject();
            properties.put("product_name", "榕数助理");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public static void recordLogin(String loginId) {
        // Ties events tracked after this call to loginId as the user's identity.
        SensorsDataAPI.sharedInstance().login(loginId);
    }
}
