/*
 * Builds an AgentWeb page inside a caller-supplied view group and starts loading a URL in one
 * call. It plugs in the app's own chrome client, which gets the progress listener, and its own
 * view client, plus an error layout, strict security checking and custom settings. Links that
 * would open other apps trigger a prompt, and unknown URL schemes are intercepted.
 */
package com.privalio.funshopkeeper.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privalio.funshopkeeper.R;
import com.privalio.funshopkeeper.chome.MasterWebChromeClient;
import com.privalio.funshopkeeper.chome.MasterWebViewClient;
import com.privalio.funshopkeeper.interfaces.OnProgressListener;
import com.privalio.funshopkeeper.views.WebLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

/**
 * Stateless helper: each call creates a new AgentWeb tied to the given activity and parent, so
 * repeated calls add separate web views rather than reusing one.
 */
public class AgentUtils {

    /**
     * AgentWeb 封装
     */
    public static AgentWeb getAgentWeb(Activity activity, ViewGroup parentView, OnProgressListener progressListener, String url) {
        // The web view fills parentView. Loading starts before this returns, because go(url) ends
        // the chain.
        return AgentWeb
                .with(activity)
                .setAgentWebParent(parentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(new MasterWebChromeClient(progressListener))
                .setWebViewClient(new MasterWebViewClient(activity))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(activity))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .setAgentWebWebSettings(new CustomSettings(activity))
                .createAgentWeb()
                .ready()
                .go(url);
    }


}
