/*
 * Shows a dialog whose content is a fixed view inflated from layout_image_dialog, with no setters
 * for its text or clicks, so it shows the layout as inflated. A Builder inflates the view in its
 * constructor, holds the theme and two cancel flags, and build() hands these to the private
 * constructor. onCreate detaches the view from any earlier dialog of the same Builder before
 * setting it as content.
 */
package com.privalio.funshopkeeper.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privalio.funshopkeeper.R;

public class ImageDialog extends AlertDialog{

    private  View view;
    private ImageDialog(Builder builder){
        this(builder, -1);
    }

    private ImageDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        this.view  = builder.mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed when a second dialog is built from the same Builder, since a view can have only
        // one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    public static class Builder{
        private boolean isCancelOnTouchOutside = false;
        private boolean isCancelableOnBack = false;
        /**
         * Default theme, used unless style() runs before build().
         */
        private int themeResId = R.style.image_dialog_style;
        private Context mContext;
        private View mView;
        private ImageDialog mImageDialog;


        public Builder(Context context){
            this.mContext = context;
            buildView();
        }

        private Builder buildView() {
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_image_dialog, null);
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

        /**
         * Creates the dialog without showing it; show() is the call that also displays it.
         */
        public ImageDialog build(){
            ImageDialog imageDialog= new ImageDialog(Builder.this, themeResId);
            imageDialog.setCanceledOnTouchOutside(isCancelOnTouchOutside);
            imageDialog.setCancelable(isCancelableOnBack);
            return imageDialog;
        }

        public ImageDialog show(){
            mImageDialog= build();
            mImageDialog.show();
            return mImageDialog;
        }



    }
}
