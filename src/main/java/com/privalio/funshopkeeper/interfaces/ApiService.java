/*
 * Retrofit endpoint definitions that return RxJava Observables. They fetch the latest update info,
 * download a file from an absolute URL, and post a call record to a path chosen by the caller.
 */
package com.privalio.funshopkeeper.interfaces;

import com.privalio.funshopkeeper.model.domains.response.SubmitChatResponse;
import com.privalio.funshopkeeper.model.domains.response.UpdateResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * @Description: API
 */
public interface ApiService {

    @GET("latest/1")
    Observable<UpdateResponse> getUpdateInfo();

    @GET
    Observable<ResponseBody> downloadImg(@Url String fileUrl);

    /**
     * The path argument fills the {path} segment after funCallRecord/.
     */
    @POST("funCallRecord/{path}")
    Observable<SubmitChatResponse> submitChatInfo(@Body RequestBody requestBody, @Path("path") String path);


}
