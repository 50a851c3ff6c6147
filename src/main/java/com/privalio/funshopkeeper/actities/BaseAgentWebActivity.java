package com.privalio.funshopkeeper.actities;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;
import com.privalio.funshopkeeper.interfaces.OnProgressListener;
import com.privalio.funshopkeeper.utils.AgentUtils;

/**
 * Base of the screens that show a web page. The web view is built into getAgentWebParent() as soon
 * as the subclass sets its content view, and getShowLayout() is brought up once the page has
 * loaded.
 */
public abstract class BaseAgentWebActivity extends AppCompatActivity {

    protected AgentWeb mAgentWeb;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mAgentWeb = AgentUtils.getAgentWeb(this, getAgentWebParent(), new OnProgressListener() {
            @Override
            public void onProgressFinishListener(WebView webView) {
                View showLayout = getShowLayout();
                if (showLayout != null) {
                    showLayout.setVisibility(View.VISIBLE);
                }
            }
        }, getUrl());
    }

    protected abstract ViewGroup getAgentWebParent();

    protected abstract String getUrl();

    protected abstract int getIndicatorColor();

    protected abstract int getIndicatorHeight();

    protected abstract View getShowLayout();
}
