package com.privalio.funshopkeeper;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.privalio.funshopkeeper.actities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsTheAgreementDialog() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.common_dialog_title_tv)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.common_dialog_message_tv)).getText().toString().contains("《隐私政策》"));
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.common_dialog_confirm_tv)).getText().toString());
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.common_dialog_cancel_tv)).getText().toString());
    }
}
