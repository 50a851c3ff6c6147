/*
 * Builds one shared Retrofit instance on first use and returns the same one afterwards. It points
 * at the server base URL, uses fastjson to convert bodies, and allows RxJava 2 types as call
 * results.
 */
package com.privalio.funshopkeeper.utils.retrofit2;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.privalio.funshopkeeper.constants.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 共用的 Retrofit
 */
public class RetrofitUtils {

    private static Retrofit sRetrofit;

    /**
     * Synchronized, so concurrent first calls cannot build two clients.
     */
    public static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            // All three timeouts read Constants.DEFAULT_TIMEOUT as milliseconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_SERVER_URL)
                    .client(client)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
