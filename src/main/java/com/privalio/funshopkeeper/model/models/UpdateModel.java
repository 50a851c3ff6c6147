/*
 * Asks RetrofitManager for version information, passing only the listener; it does not extend
 * BaseModel.
 */
package com.privalio.funshopkeeper.model.models;

import com.privalio.funshopkeeper.interfaces.OnResultListener;
import com.privalio.funshopkeeper.utils.retrofit2.RetrofitManager;

public class UpdateModel {
    public void getVersionInfo(OnResultListener listener) {
        RetrofitManager.request(listener);
    }
}
