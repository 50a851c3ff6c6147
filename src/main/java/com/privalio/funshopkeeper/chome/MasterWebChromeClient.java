/*
 * Chrome client that logs each page-load progress update. Once progress reaches 100, it runs a
 * countdown of 2 through RxUtils and then tells the optional progress listener that the WebView
 * has finished. With the no-argument constructor the listener stays null, so progress is only
 * logged.
 */
package com.privalio.funshopkeeper.chome;

import android.util.Log;
import android.webkit.WebView;

import com.privalio.funshopkeeper.interfaces.OnCountdownCompleteListener;
import com.privalio.funshopkeeper.interfaces.OnProgressListener;
import com.privalio.funshopkeeper.utils.RxUtils;
import com.just.agentweb.WebChromeClient;

/**
 * @Description: WebChromeClient类
 */
public class MasterWebChromeClient extends WebChromeClient {

    private static final String TAG = MasterWebChromeClient.class.getSimpleName();

    private OnProgressListener mListener;

    public MasterWebChromeClient() {

    }

    public MasterWebChromeClient(OnProgressListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(final WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.i(TAG, "info---->" + newProgress);
        // Each update at or above 100 starts its own countdown, so repeated reports of 100 lead to
        // repeated listener callbacks.
        if (newProgress >= 100 && mListener != null) {
            RxUtils.countdown(2, new OnCountdownCompleteListener() {
                @Override
                public void onCountdownComplete() {
                    // The listener field is read again when the countdown completes, not captured
                    // when the countdown started.
                    if (mListener != null) {
                        mListener.onProgressFinishListener(view);
                    }
                }
            });
        }
    }
}
