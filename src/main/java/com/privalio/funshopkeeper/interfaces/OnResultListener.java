/*
 * Generic request callback that delivers a typed response on success, a message on failure, and a
 * completion signal.
 */
package com.privalio.funshopkeeper.interfaces;

/**
 * @Description: 接口请求回调接口
 */
public interface OnResultListener<T> {

    void onSuccess(T response);

    void onFail(String msg);

    void onComplete();

}
