/*
 * Base class for screens. onCreate sets the layout from getLayout, then runs initView and initData
 * in that order. onStop calls the empty release hook and onDestroy calls the empty destroy hook,
 * which subclasses may override.
 */
package com.privalio.funshopkeeper.actities;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    private WeakReference<Activity> weakReference = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that subclass views can already be looked up there.
        setContentView(getLayout());
        initView();
        initData();
    }

    /**
     * 获取view 布局
     *
     * @return 布局资源id
     */
    protected abstract int getLayout();

    /**
     * 渲染view
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initData();


    @Override
    protected void onStop() {
        super.onStop();
        release();
    }

    /**
     * 释放资源
     */
    protected void release() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
    }

    public void destroy() {
    }

}
