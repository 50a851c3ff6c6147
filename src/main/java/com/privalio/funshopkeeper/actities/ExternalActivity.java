package com.privalio.funshopkeeper.actities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privalio.funshopkeeper.R;
import com.privalio.funshopkeeper.constants.Constants;

/**
 * 隐私政策页
 */
public class ExternalActivity extends BaseAgentWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return (ViewGroup) findViewById(R.id.container);
    }

    @Override
    protected String getUrl() {
        return Constants.URL_POLICY;
    }

    @Override
    protected int getIndicatorColor() {
        return Color.parseColor("#ff0000");
    }

    @Override
    protected int getIndicatorHeight() {
        return 2;
    }

    @Override
    protected View getShowLayout() {
        return findViewById(R.id.container);
    }
}
