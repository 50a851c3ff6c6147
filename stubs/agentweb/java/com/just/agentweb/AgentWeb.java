/*
 * Stand-in for the AgentWeb library (not served): a small replacement that does its work on
 * android.webkit.WebView, with only the members the app calls. The web layout's WebView goes into
 * the parent, the settings and clients are applied and the URL is loaded; Java objects become the
 * page's JavaScript interfaces; quickCallJs runs a function of the page on the main thread; back
 * goes back in the page's history; the error layout replaces a main frame that failed; links of
 * other schemes leave the page for another app.
 */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class AgentWeb {
    private static final String TAG = "AgentWeb";

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    private int errorLayout = -1;
    private SecurityType securityType = SecurityType.DEFAULT_CHECK;
    private IWebLayout webLayout;
    private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
    private boolean interceptUnknownUrl;
    private IAgentWebSettings settings;
    private PermissionInterceptor permissionInterceptor;
    private WebView webView;
    private View errorView;

    private AgentWeb(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private AgentWeb agentWeb;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            agentWeb = new AgentWeb(activity, parent);
            agentWeb.layoutParams = layoutParams;
            return this;
        }

        /**
         * This stub has no progress indicator, so this does nothing; in AgentWeb it turns off the
         * page's progress bar.
         */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            agentWeb.webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            agentWeb.webViewClient = client;
            return this;
        }

        /**
         * This stub ignores clickViewId; in AgentWeb a click on that view of the error layout
         * reloads the page.
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            agentWeb.errorLayout = layoutRes;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            agentWeb.securityType = type;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout layout) {
            agentWeb.webLayout = layout;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            agentWeb.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            agentWeb.interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            agentWeb.settings = settings;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return agentWeb.create();
        }
    }

    private AgentWeb create() {
        ViewGroup layout;
        if (webLayout != null) {
            layout = webLayout.getLayout();
            webView = webLayout.getWebView();
        } else {
            webView = new WebView(activity);
            layout = webView;
        }
        parent.addView(layout, layoutParams);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        if (settings != null) {
            settings.toSetting(webView);
        }
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView, DefaultDownloadImpl.create(activity, webView, permissionInterceptor));
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        if (webViewClient == null) {
            webViewClient = new WebViewClient();
        }
        webViewClient.agentWeb = this;
        webView.setWebViewClient(webViewClient);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return permissionInterceptor;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public class JsInterfaceHolder {
        /** Under STRICT_CHECK only an object with @JavascriptInterface methods is given to the page. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                Log.e(TAG, name + " has no @JavascriptInterface method, not added");
                return this;
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean hasJavascriptInterface(Object object) {
            for (Method method : object.getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    return true;
                }
            }
            return false;
        }
    }

    public class JsAccessEntrace {
        /** Runs function(args...) in the page, each argument a JavaScript string. */
        public void quickCallJs(String function, String... args) {
            StringBuilder js = new StringBuilder(function).append('(');
            for (int i = 0; i < args.length; i++) {
                js.append(i == 0 ? "" : ",").append(JSONObject.quote(args[i]));
            }
            final String script = js.append(')').toString();
            Log.i(TAG, "quickCallJs: " + script);
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
        }
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void showErrorPage() {
        if (errorLayout == -1 || errorView != null) {
            return;
        }
        ViewGroup layout = (ViewGroup) webView.getParent();
        errorView = LayoutInflater.from(activity).inflate(errorLayout, layout, false);
        webView.setVisibility(View.GONE);
        layout.addView(errorView);
    }

    /** Returns true when the link is not for the page: another app opens it, or nothing does. */
    boolean openOtherPage(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return interceptUnknownUrl;
        }
        if (openOtherPageWays == DefaultWebClient.OpenOtherPageWays.DERECT) {
            activity.startActivity(intent);
        } else if (openOtherPageWays == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("打开其他应用？")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(intent))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return true;
    }
}
