/*
 * Callback pair reporting a load's success, or its failure with an error-state string.
 */
package com.privalio.funshopkeeper.interfaces;

public interface OnLoadResultListener {
    void onLoadSuccess();

    void onLoadFail(String stateError);
}
