/*
 * Stand-in for the AgentWeb library (not served): a small replacement that does its work on
 * android.webkit.WebView, with only the members the app calls. See AgentWeb.
 */
package com.just.agentweb;

public class DefaultWebClient {
    /** What a link to another app does: opens it, asks the user first, or is not followed. */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
