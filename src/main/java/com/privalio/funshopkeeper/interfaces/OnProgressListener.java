/*
 * Called by MasterWebChromeClient, after its countdown, when the given WebView has finished
 * loading.
 */
package com.privalio.funshopkeeper.interfaces;

import android.webkit.WebView;

/**
 * @Description: WebChromeClient加载进度接口
 */
public interface OnProgressListener {

    void onProgressFinishListener(WebView webView);

}
