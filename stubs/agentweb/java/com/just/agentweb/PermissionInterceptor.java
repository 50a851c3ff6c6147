/*
 * Stand-in for the AgentWeb library (not served): a small replacement that does its work on
 * android.webkit.WebView, with only the members the app calls. See AgentWeb.
 */
package com.just.agentweb;

/** Returns true to stop an action that needs the given permissions. */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
