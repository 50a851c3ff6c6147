/*
 * Makes HTTP calls through a Retrofit-built ApiService: an update check, chat-record submission,
 * and image downloads delivered either to a listener or to the gallery. Each call subscribes on a
 * new thread and observes on the Android main thread, so observers, listeners and toasts run on
 * the UI thread. submit parses the session and call JSON strings, fills a SubmitChatRequest from
 * them and from its arguments, and serializes it. It then hands the JSON and the path to
 * SubmitChatModel and only logs the result.
 */
package com.privalio.funshopkeeper.utils.retrofit2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.funshopkeeper.interfaces.ApiService;
import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.model.domains.request.SubmitChatRequest;
import com.privalio.funshopkeeper.model.domains.response.SubmitChatResponse;
import com.privalio.funshopkeeper.model.events.CallJsonBean;
import com.privalio.funshopkeeper.model.models.SubmitChatModel;
import com.privalio.funshopkeeper.observers.SubmitChatObserver;
import com.privalio.funshopkeeper.observers.UpdateObserver;
import com.privalio.funshopkeeper.utils.FileUtils;
import com.privalio.funshopkeeper.utils.LogUtils;
import com.privalio.funshopkeeper.utils.ToastUtils;

import java.io.InputStream;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

public class RetrofitManager {
    public static final String TAG = RetrofitManager.class.getSimpleName();

    /**
     * Fetches update info. The result is handled by an UpdateObserver built around
     * onResultListener.
     */
    public static void request(OnResultListener onResultListener) {
        Retrofit retrofit = RetrofitUtils.getRetrofit();
        retrofit.create(ApiService.class)
                .getUpdateInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateObserver(onResultListener));
    }

    /**
     * Sends json unchanged as a UTF-8 JSON request body. path selects the endpoint through
     * submitChatInfo.
     */
    public static void postChatInfo(OnResultListener onResultListener, String json, String path) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Retrofit retrofit = RetrofitUtils.getRetrofit();
        retrofit.create(ApiService.class)
                .submitChatInfo(requestBody, path)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitChatObserver(onResultListener));
    }

    /**
     * Decodes the response body into a Bitmap and passes it to onSuccess. A request error goes to
     * onFail with the exception's message.
     */
    public static void downloadImg(String result, OnResultListener onResultListener) {
        Retrofit retrofit = RetrofitUtils.getRetrofit();
        retrofit.create(ApiService.class)
                .downloadImg(result)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InputStream is = responseBody.byteStream();//获取输入流
                        // decodeStream returns null for data it cannot decode, so onSuccess can
                        // receive null.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        onResultListener.onSuccess(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onResultListener.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Downloads the image at url and saves it to the gallery, showing a toast for success or
     * failure. url is also passed on to saveImageToGallery.
     */
    public static void downloadImgToFile(Context context, String url) {
        LogUtils.d(TAG, "url---->" + url);
        Retrofit retrofit = RetrofitUtils.getRetrofit();
        retrofit.create(ApiService.class)
                .downloadImg(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InputStream is = responseBody.byteStream();//获取输入流
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        // Toast calls are allowed here because observeOn delivers this callback on
                        // the main thread.
                        if (FileUtils.saveImageToGallery(context, bitmap, url))
                            ToastUtils.show(context, "下载成功");
                        else
                            ToastUtils.show(context, "下载失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, "下载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交客户聊天信息
     * @param path 接口路径：createTalk、answerTalk 或 endTalk
     * @param sessionBean 会话信息
     * @param callBody 通话Json数据
     * @param entId 企业ID
     * @param agentCode 座席工号
     * @param agentDn 座席sip账号
     * @param agentLn 所属技能组id
     * @param talkStatus 当前坐席状态
     */
    public static void submit(String path, String sessionBean, String callBody,
                              String entId, String agentCode, String agentDn,
                              String agentLn, int talkStatus) {
        // Both arguments are JSON strings. sessionBean must contain sessionId, because a missing
        // value is null and the split below would then throw a NullPointerException.
        CallJsonBean callJsonBean = JSON.parseObject(callBody, CallJsonBean.class);
        JSONObject jsonObject = JSON.parseObject(sessionBean);
        String sessionId = jsonObject.getString("sessionId");
        LogUtils.d(TAG, "sessionId----->" + sessionId);
        // Only the part before the first colon is kept as the session ID, e.g. "abc:12" gives
        // "abc"; an ID with no colon is kept whole.
        String[] split = sessionId.split(":");

        SubmitChatRequest request = new SubmitChatRequest();
        request.setAgentCode(agentCode);
        request.setAgentDn(agentDn);
        request.setAgentLn(agentLn);
        String callType = jsonObject.getString("callType");
        // Outbound maps to 1 and inbound to 0. Any other callType leaves the request's call type
        // at its default.
        if ("CallTypeOutbound".equals(callType)) {
            request.setCallType(1);
        } else if ("CallTypeInbound".equals(callType)) {
            request.setCallType(0);
        }
        request.setCustomerNumber(callJsonBean.getMobile());
        request.setClientId(callJsonBean.getClientId());
        // isConnected is read as a string and parsed, e.g. "1" gives 1. A missing or empty value
        // gives 0, and a non-numeric value throws NumberFormatException.
        String isConnected = jsonObject.getString("isConnected");
        if (!TextUtils.isEmpty(isConnected)) {
            request.setIsAnswer(Integer.parseInt(isConnected));
        } else {
            request.setIsAnswer(0);
        }
        request.setEntId(entId);
        request.setTalkStatus(talkStatus);
        // callBody must include userInfo, or this call and the setUserId call below throw a
        // NullPointerException.
        request.setSaasId(callJsonBean.getUserInfo().getSaasId());
        request.setSessionId(split[0]);
        // The start and end times are sent as empty strings, and both durations are fixed at 20.
        request.setEndTime("");// 结束时间
        request.setLineTime(20);// 排队时长
        request.setTalkTime(20);// 坐席服务时长
        request.setStartTime(""); // 开始时间
        request.setUserId(callJsonBean.getUserInfo().getUserid());

        String json = JSON.toJSONString(request);
        LogUtils.d(TAG, "json_submit----->" + json);
        // The outcome is only logged, so callers of submit get no success or failure signal.
        new SubmitChatModel().postChatInfo(new OnResultListener<SubmitChatResponse>() {
            @Override
            public void onSuccess(SubmitChatResponse response) {
                LogUtils.d(TAG, "请求成功");
            }

            @Override
            public void onFail(String result) {
                LogUtils.d(TAG, "请求失败----->" + result);
            }

            @Override
            public void onComplete() {

            }
        }, json, path);
    }
}
