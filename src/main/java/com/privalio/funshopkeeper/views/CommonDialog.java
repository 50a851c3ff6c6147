/*
 * Shows a dialog whose whole window content is one view inflated from layout_dialog and set up
 * through a fluent Builder. The Builder inflates that view in its constructor, and each text or
 * listener setter writes straight into it, so those settings take effect at once rather than at
 * build time. build() passes the view and theme to the private constructor and applies the two
 * cancel flags, and onCreate then installs the view as content. Since a Builder holds a single
 * view, every dialog it builds shares that view, its texts and its listeners.
 */
package com.privalio.funshopkeeper.views;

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

    private CommonDialog(Builder builder){
        this(builder, -1);
    }

    /**
     * The theme id comes from the Builder, which defaults to common_dialog unless style() was
     * called first.
     */
    private CommonDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        this.view  = builder.mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the builder's view replaces AlertDialog's default layout as
        // the window content, taken from an earlier dialog of the same Builder.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    public static class Builder{
        private boolean isCancelOnTouchOutside = false;
        private boolean isCancelableOnBack = false;
        /**
         * Read only in build(), so style() must be called before build() or show() to have any
         * effect.
         */
        private int themeResId = R.style.common_dialog;
        private Context mContext;
        private View mView;
        /**
         * Holds the dialog from the latest show() call and is overwritten on each call.
         */
        private CommonDialog mCommonDialog;


        public Builder(Context context){
            this.mContext = context;
            // Inflating here, before any setter runs, is what lets every setter below write into
            // the view directly; a null root means it starts unattached.
            buildView();
        }

        private Builder buildView() {
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog, null);
            return this;
        }

        public Builder style(int resId){
            this.themeResId = resId;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            this.isCancelOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean isCancelable){
            this.isCancelableOnBack = isCancelable;
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener onClickListener){
            if(mView != null){
                mView.findViewById(R.id.common_dialog_cancel_tv).setOnClickListener(onClickListener);
            }
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener onClickListener){
            if(mView != null){
                mView.findViewById(R.id.common_dialog_confirm_tv).setOnClickListener(onClickListener);
            }
            return this;
        }

        /**
         * Wires the single-button view, which is only visible after setSingleName().
         */
        public Builder setSingleListener(View.OnClickListener onClickListener){
            if(mView != null){
                mView.findViewById(R.id.common_dialog_confirm_tv_sigle).setOnClickListener(onClickListener);
            }
            return this;
        }

        public Builder setNegativeName(String name){
            if(mView != null){
                TextView textView = mView.findViewById(R.id.common_dialog_cancel_tv);
                textView.setText(name);
            }
            return this;
        }

        public Builder setPositiveName(String name){
            if (mView != null) {
                TextView textView = mView.findViewById(R.id.common_dialog_confirm_tv);
                textView.setText(name);
            }
            return this;
        }

        /**
         * Switches the dialog to one-button mode: both two-button views are hidden and the single
         * view shown, and no method here reverses it.
         */
        public Builder setSingleName(String name){
            if (mView != null) {
                mView.findViewById(R.id.common_dialog_confirm_tv).setVisibility(View.GONE);
                mView.findViewById(R.id.common_dialog_cancel_tv).setVisibility(View.GONE);
                TextView textView = mView.findViewById(R.id.common_dialog_confirm_tv_sigle);
                textView.setVisibility(View.VISIBLE);
                textView.setText(name);
            }
            return this;
        }

        public Builder setTitle(String title){
            if (mView != null) {
                TextView textView = mView.findViewById(R.id.common_dialog_title_tv);
                textView.setText(title);
            }
            return this;
        }

        public Builder setContent(CharSequence message){
            if (mView != null) {
                TextView textView = mView.findViewById(R.id.common_dialog_message_tv);
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                // This call replaces the scrolling method set just above; LinkMovementMethod
                // extends ScrollingMovementMethod, so the text still scrolls and links become
                // clickable.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(message);
            }
            return this;
        }

        /**
         * Builds without showing; the cancel flags are read now, so later setCancelable calls on
         * the Builder don't reach this dialog.
         */
        public CommonDialog build(){
            CommonDialog commonDialog = new CommonDialog(Builder.this, themeResId);
            commonDialog.setCanceledOnTouchOutside(isCancelOnTouchOutside);
            commonDialog.setCancelable(isCancelableOnBack);
            return commonDialog;
        }

        /**
         * Each call builds and shows a new dialog around the same shared view.
         */
        public CommonDialog show(){
            mCommonDialog = build();
            mCommonDialog.show();
            return mCommonDialog;
        }


    }
}
