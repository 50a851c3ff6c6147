/*
 * Customizes AgentWeb settings so downloads go through AgentWeb's default download handler. That
 * handler needs the activity passed to the constructor and the AgentWeb instance bound later.
 */
package com.privalio.funshopkeeper.utils;

import android.app.Activity;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;

public class CustomSettings extends AbsAgentWebSettings{
    private AgentWeb mAgentWeb;
    private Activity mActivity;

    public CustomSettings(Activity activity){
        mActivity = activity;

    }

    /**
     * Stores the AgentWeb instance. setDownloader reads its permission interceptor, so binding
     * must happen before downloads are set up.
     */
    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    /**
     * Ignores the given listener and installs AgentWeb's DefaultDownloadImpl instead.
     * @param webView
     * @param downloadListener
     * @return WebListenerManager
     */
    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        return super.setDownloader(webView,
                DefaultDownloadImpl
                        .create(mActivity,
                                webView,
                                mAgentWeb.getPermissionInterceptor()));

    }

    /**
     * Applies the base settings to the WebView, then returns this settings object.
     */
    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        super.toSetting(webView);
        return this;
    }
}
