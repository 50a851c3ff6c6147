/*
 * Stand-in for the AgentWeb library (not served): a small replacement that does its work on
 * android.webkit.WebView, with only the members the app calls. See AgentWeb.
 */
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
