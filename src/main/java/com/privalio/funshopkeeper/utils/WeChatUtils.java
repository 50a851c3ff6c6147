/*
 * Connects to the WeChat Open SDK in three ways: init registers the app ID, share builds a webpage
 * message with a thumbnail and sends it to a chat or to the timeline, and awakenMiniAPP opens a
 * released mini program at a given page path. Each method creates its own IWXAPI from the same app
 * ID string rather than keeping a shared one.
 */
package com.privalio.funshopkeeper.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.privalio.funshopkeeper.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtils {

    /**
     * 注册到微信
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // The third argument, true, asks the SDK to check the app signature. registerApp has to
        // succeed before WeChat accepts requests from this app.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 微信分享Url
     *
     * @param context 上下文
     * @param url     网页url
     * @param title   标题
     * @param content 内容
     * @param bitmap  图标
     * @param scene   分享场景 true - 微信会话 / false - 朋友圈
     */
    public static void share(Context context, String url, String title, String content, Bitmap bitmap,
                             boolean scene) {
        // 初始化一个WXWebpageObject, 填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        // 填写标题
        mediaMessage.title = title;
        // 填写描述
        mediaMessage.description = content;
        // A null bitmap falls back to the app icon from the mipmap resources, so the message
        // always gets a thumbnail.
        if (bitmap == null) {
            bitmap = BitmapUtils.getBitmap(context, R.mipmap.icon);
        }
        // 设置缩略图
        mediaMessage.thumbData = BitmapUtils.getBitmapBytes(bitmap, false);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction ID is "webpage" followed by the current milliseconds, which lets a
        // callback be matched to this request.
        req.transaction = buildTransaction("webpage");
        // 封装
        req.message = mediaMessage;
        // 发送到 会话(好友) / 朋友圈
        req.scene = scene ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口，发送数据到微信
        WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true)
                .sendReq(req);
    }

    /**
     * A null type gives only the millisecond timestamp. Otherwise the type is used as a prefix,
     * e.g. "webpage" at time 1234 gives "webpage1234".
     */
    private static String  buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    /**
     * 唤醒小程序
     *
     * @param context 上下文
     * @param path    打开页面
     */
    public static void awakenMiniAPP(Context context, String path) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_MINI_PROGRAM_ID";
        req.path = path;
        // The release type opens the published build of the mini program. userName names the mini
        // program, and path picks the page to open.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        iwxapi.sendReq(req);
    }
}
