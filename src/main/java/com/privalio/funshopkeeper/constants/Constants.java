/*
 * Central configuration for server endpoints, the WeChat and mini-program identifiers, the
 * privacy-consent text and the network timeout. Several endpoints can be overridden through JVM
 * system properties and fall back to the literal default when the property is unset.
 */
package com.privalio.funshopkeeper.constants;

/**
 * @Description: 配置类
 */
public class Constants {

    // 生产环境地址
    public static String BASE_URL = System.getProperty("BASE_URL", "https://www.storeapp.example/shop");
    public static final String SA_SERVER_URL = "https://track.analytics-host.example/sa?project=production";
    /**
     * Read once during class initialization, so setting the property after that has no effect on
     * this constant.
     */
    public static final String BASE_SERVER_URL = System.getProperty("BASE_SERVER_URL", "https://www.storeapp.example/api/shop/");
    public static final String BASE_UPDATE_URL = "https://uat.mobile-api.example/rbk/lzgapi/appversion/";
    public static final String URL_POLICY = "https://uat.storeapp.example/shop/myPolicy";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MINAID = "YOUR_MINI_PROGRAM_ID";
    public static final String AGENT_PROXY = System.getProperty("AGENT_PROXY", "http://open.ccod.com:20000");
    public static final String SIP_DOMAIN = System.getProperty("SIP_DOMAIN", "203.0.113.10:6060");
    public static final String UPLOAD_MP3_URL = System.getProperty("UPLOAD_MP3_URL", "https://www.mobile-api.example/rbk/lzgapi/proposal/uploadVoice?audioFormat=mp3");

    public static final String SPANNABLE_CONTENT = "请你务必审慎阅读、充分理解\"隐私政策\"各条款，包括但不限于：为了向你提供产品推广、内容分享等服务。你可以阅读《隐私政策》了解详细信息。如果同意，请点击\"同意\"按钮开始接受我们的服务。";

    /**
     * 30 seconds in milliseconds: 30 * 1000 = 30000.
     */
    public static final long DEFAULT_TIMEOUT = 30 * 1000;

}
