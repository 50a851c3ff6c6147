package com.privalio.funshopkeeper.model;

import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.utils.retrofit2.RetrofitManager;

public class UpdateModel {

    /**
     * Hands the listener straight to RetrofitManager.request with no other arguments.
     */
    public void getVersionInfo(OnResultListener listener) {
        RetrofitManager.request(listener);
    }

}
