package com.privalio.funshopkeeper.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privalio.funshopkeeper.R;

public class CommonDialog extends AlertDialog {

    private View view;

    private CommonDialog(Builder builder) {
        this(builder, -1);
    }

    private CommonDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        // Every dialog built from one Builder gets this same inflated view instance.
        this.view = builder.mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the AlertDialog's default content with the builder's layout once the dialog is
        // created, taking it from an earlier dialog of the same Builder.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    public static class Builder {
        private Context mContext;
        private CommonDialog mCommonDialog;
        // 自定义的布局文件
        private View mView;
        // 对话框焦点外是否可取消
        private boolean isCancelOnTouchOutside = false;
        // 对话框是否可取消
        private boolean isCancelableOnBack = false;
        // 窗口风格
        private int themeResId = R.style.common_dialog;

        public Builder(Context c) {
            this.mContext = c;
            // Inflated up front so the setters below can edit child views before build().
            buildView();
        }

        private Builder buildView() {
            // With a null root, layout params on the layout's root element are ignored.
            mView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_dialog, null);
            return this;
        }

        /**
         * 风格
         */
        public Builder style(int styleId) {
            // Replaces the common_dialog default theme and expects a style resource id.
            themeResId = styleId;
            return this;
        }

        /**
         * 焦点外是否可取消
         */
        public Builder setCanceledOnTouchOutside(boolean isTouchOutside) {
            // Stored only and applied in build(). Both flags default to false, so back and outside
            // touch don't cancel.
            isCancelOnTouchOutside = isTouchOutside;
            return this;
        }

        /**
         * 对话框是否可取消
         */
        public Builder setCancelable(boolean isBackCancel) {
            isCancelableOnBack = isBackCancel;
            return this;
        }

        /**
         * 左侧按钮监听事件
         */
        public Builder setNegativeListener(View.OnClickListener listener) {
            // Nothing here dismisses the dialog, so the listener must call dismiss itself.
            if (null != mView) {
                mView.findViewById(R.id.common_dialog_cancel_tv)
                        .setOnClickListener(listener);
            }
            return this;
        }

        /**
         * 右侧按钮监听事件
         */
        public Builder setPositiveListener(View.OnClickListener listener) {
            if (null != mView) {
                mView.findViewById(R.id.common_dialog_confirm_tv)
                        .setOnClickListener(listener);
            }
            return this;
        }

        /**
         * 单个按钮监听事件
         */
        public Builder setSingleListener(View.OnClickListener listener) {
            if (null != mView) {
                mView.findViewById(R.id.common_dialog_confirm_tv_sigle)
                        .setOnClickListener(listener);
            }
            return this;
        }

        /**
         * 左侧按钮名称
         */
        public Builder setNegativeName(String msg) {
            if (null != mView) {
                ((TextView) mView.findViewById(R.id.common_dialog_cancel_tv))
                        .setText(msg);
            }
            return this;
        }

        /**
         * 右侧按钮名称
         */
        public Builder setPositiveName(String msg) {
            if (null != mView) {
                ((TextView) mView.findViewById(R.id.common_dialog_confirm_tv))
                        .setText(msg);
            }
            return this;
        }

        /**
         * 显示一个按钮
         */
        public Builder setSingleName(String msg) {
            // Hides both two-button views, and nothing in this builder makes them visible again.
            if (null != mView) {
                mView.findViewById(R.id.common_dialog_confirm_tv).setVisibility(
                        View.GONE);
                mView.findViewById(R.id.common_dialog_cancel_tv).setVisibility(
                        View.GONE);
                TextView tv = mView.findViewById(R.id.common_dialog_confirm_tv_sigle);
                tv.setVisibility(View.VISIBLE);
                tv.setText(msg);
            }
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String msg) {
            if (null != mView) {
                ((TextView) mView.findViewById(R.id.common_dialog_title_tv))
                        .setText(msg);
            }
            return this;
        }

        /**
         * 设置内容
         */
        public Builder setContent(CharSequence msg) {
            if (null != mView) {
                TextView tv = mView.findViewById(R.id.common_dialog_message_tv);
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Replaces the scrolling method set above. LinkMovementMethod also scrolls, and it
                // makes links clickable.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(msg);
            }
            return this;
        }

        /**
         * 创建对话框
         */
        public CommonDialog build() {
            // Makes a new dialog on each call, reading the builder's current flags and theme.
            CommonDialog dialog = new CommonDialog(this, themeResId);
            dialog.setCanceledOnTouchOutside(isCancelOnTouchOutside);
            dialog.setCancelable(isCancelableOnBack);
            return dialog;
        }

        /**
         * 显示对话框
         */
        public CommonDialog show() {
            // Keeps only the most recently shown dialog.
            mCommonDialog = build();
            mCommonDialog.show();
            return mCommonDialog;
        }
    }
}
