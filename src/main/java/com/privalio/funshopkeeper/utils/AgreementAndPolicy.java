/*
 * Builds the agreement-and-policy text as a SpannableString and makes one range of it clickable.
 * It then shows the text in the private-policy dialog from DialogUtils, passing the caller's
 * OnDialogListener through. Clicking the span opens ExternalActivity and records the click with
 * the Sensors Data tracker.
 */
package com.privalio.funshopkeeper.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.privalio.funshopkeeper.actities.ExternalActivity;
import com.privalio.funshopkeeper.constants.Constants;
import com.privalio.funshopkeeper.interfaces.OnDialogListener;
import com.privalio.funshopkeeper.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AgreementAndPolicy {

    /**
     * 加载用户协议和隐私政策
     */
    public static void showAgreementAndPolicy(final Activity activity, OnDialogListener l) {

        SpannableString spannableString = new SpannableString(Constants.SPANNABLE_CONTENT);
        // onClick is overridden without calling super, so tapping the span starts ExternalActivity
        // rather than opening the URL given to the constructor.
        URLSpanNoUnderLine urlSpan = new URLSpanNoUnderLine("https://policy.example/myPolicy") {
            @Override
            public void onClick(View widget) {

                ActivityUtils.startActivity(activity, ExternalActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // 54..60 covers 《隐私政策》 in the text above
        spannableString.setSpan(urlSpan, 54, 60, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        DialogUtils.showPrivatePolicyDialog(activity, spannableString, l);
    }

    /**
     * Calls super first so URLSpan's link styling is applied, then sets the underline flag on
     * explicitly.
     */
    private static class URLSpanNoUnderLine extends URLSpan {
        public URLSpanNoUnderLine(String url) {
            super(url);
        }

        @Override public void updateDrawState(TextPaint ds) {

            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    }
}
