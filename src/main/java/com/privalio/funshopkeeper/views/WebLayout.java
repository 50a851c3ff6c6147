/*
 * Supplies AgentWeb with its web container through IWebLayout: the constructor inflates
 * fragment_twk_web once and finds the WebView with id webView inside it. Both getters then return
 * those same instances on every call, so AgentWeb uses this layout instead of building its own.
 */
package com.privalio.funshopkeeper.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.privalio.funshopkeeper.R;
import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {
    private Activity mActivity;
    private WebView mWebView = null;
    private FrameLayout mFrameLayout;

    public WebLayout(Activity pActivity) {
        mActivity = pActivity;
        mFrameLayout = (FrameLayout) LayoutInflater.from(pActivity).inflate(R.layout.fragment_twk_web, null);
        mWebView = mFrameLayout.findViewById(R.id.webView);
    }

    @Override
    public ViewGroup getLayout() {
        return mFrameLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
