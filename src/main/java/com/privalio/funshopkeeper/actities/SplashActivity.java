/*
 * First screen. It reads the isAgree flag from preferences and either opens MainActivity at once
 * or shows the agreement and privacy dialog, with itself as the listener. Confirming stores
 * isAgree as true, so later launches skip the dialog; cancelling exits the process.
 */
package com.privalio.funshopkeeper.actities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privalio.funshopkeeper.R;
import com.privalio.funshopkeeper.interfaces.OnDialogListener;
import com.privalio.funshopkeeper.utils.ActivityUtils;
import com.privalio.funshopkeeper.utils.AgreementAndPolicy;
import com.privalio.funshopkeeper.utils.SPUtils;

/**
 * 开始页
 */
public class SplashActivity extends AppCompatActivity implements OnDialogListener {
    private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A missing value defaults to false, so a fresh install always shows the dialog.
        boolean isAgree = (Boolean) SPUtils.get(this, "isAgree", false);
        if (!isAgree) {
            // 显示协议和隐私政策对话框(首次启动显示)
            AgreementAndPolicy.showAgreementAndPolicy(this, this);
        } else {
            ActivityUtils.startActivity(this, MainActivity.class);
            // Finishing keeps the splash screen out of the back stack, so back from MainActivity
            // does not return here.
            finish();
        }
    }

    @Override
    public void onDialogConfirm() {
        SPUtils.put(this, "isAgree", true);
        ActivityUtils.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onDialogCancel() {
        // Declining ends the process without saving anything, so the dialog appears again on the
        // next launch.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
