/*
 * Stand-in for the AgentWeb library (not served): a small replacement that does its work on
 * android.webkit.WebView, with only the members the app calls. See AgentWeb.
 */
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Keeps links of other schemes out of the page (another app opens them, as AgentWeb's
 * OpenOtherPageWays says), and shows the error layout when the main frame fails.
 */
public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return agentWeb != null && agentWeb.openOtherPage(request.getUrl());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.showErrorPage();
        }
    }
}
