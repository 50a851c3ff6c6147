package com.privalio.funshopkeeper.utils;

import com.alibaba.fastjson.JSON;
import com.privalio.funshopkeeper.constants.Constants;
import com.privalio.funshopkeeper.interfaces.OnUploadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static final String TAG = OkHttpUtils.class.getSimpleName();

    /**
     * 上传录音文件，成功后在主线程回调文件地址和本地路径
     */
    public static void postRecord(final File file, String url, final OnUploadCompleteListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("audio/mpeg"), file))
                .build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "上传录音失败----->" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtils.d(TAG, "上传录音结果----->" + result);
                if (!response.isSuccessful()) {
                    return;
                }
                final String fileUrl = JSON.parseObject(result).getString("data");
                if (listener != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onUploadComplete(fileUrl, file.getAbsolutePath()));
                }
            }
        });
    }
}
