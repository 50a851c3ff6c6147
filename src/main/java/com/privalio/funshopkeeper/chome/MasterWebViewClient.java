/*
 * WebViewClient that keeps the AgentWeb superclass's loading behaviour and adds logging. It logs
 * page start and page finish under the Info tag, and logs each loaded resource URL through
 * LogUtils.
 */
package com.privalio.funshopkeeper.chome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.privalio.funshopkeeper.utils.LogUtils;
import com.just.agentweb.WebViewClient;

/**
 * @Description: WebViewClient类
 */
public class MasterWebViewClient extends WebViewClient {

    private Activity mActivity;

    public MasterWebViewClient() {

    }

    public MasterWebViewClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Passes the superclass's decision through unchanged.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("Info", "BaseWebActivity onPageStarted");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // WebView calls this once for every resource a page loads, so one line is logged per
        // resource URL.
        LogUtils.d("onLoadResource", "url----->" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("Info", "BaseWebActivity onPageFinished");
    }
}
