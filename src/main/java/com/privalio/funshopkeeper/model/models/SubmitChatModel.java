/*
 * Passes a listener, a string named json and a path straight to RetrofitManager.postChatInfo,
 * adding no logic.
 */
package com.privalio.funshopkeeper.model.models;

import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.utils.retrofit2.RetrofitManager;

public class SubmitChatModel extends BaseModel {

    public void postChatInfo(OnResultListener listener, String json, String path) {
        RetrofitManager.postChatInfo(listener,json, path);
    }
}
