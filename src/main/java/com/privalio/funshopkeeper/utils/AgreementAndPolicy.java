package com.privalio.funshopkeeper.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.privalio.funshopkeeper.actities.ExternalActivity;
import com.privalio.funshopkeeper.interfaces.OnDialogListener;
import com.privalio.funshopkeeper.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AgreementAndPolicy {

    /**
     * 加载用户协议和隐私政策
     */
    public static void showAgreementAndPolicy(final Activity activity, OnDialogListener l) {

        SpannableString spannableString = new SpannableString("请你务必审慎阅读、充分理解\"隐私政策\"各条款，包括但不限于：为了向你提供产品推广、内容分享等服务。你可以阅读《隐私政策》了解详细信息。如果同意，请点击\"同意\"按钮开始接受我们的服务。");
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
