/*
 * Static front end to the DialogManager singleton: each method forwards its call there, and
 * showImageDialog also schedules the image dialog to close itself.
 */
package com.privalio.funshopkeeper.utils.dialog;

import android.content.Context;

import com.privalio.funshopkeeper.interfaces.OnCountdownCompleteListener;
import com.privalio.funshopkeeper.interfaces.OnDialogListener;
import com.privalio.funshopkeeper.utils.RxUtils;

public class DialogUtils {

    public static void showDialog(Context context, CharSequence content,
                                  OnDialogListener listener) {
        DialogManager.getInstance().showCommonDialog(context, content, listener);
    }

    public static void showPrivatePolicyDialog(Context context, CharSequence content,
                                               OnDialogListener listener) {
        DialogManager.getInstance().showPrivatePolicyDialog(context, content, listener);
    }

    public static void showImageDialog(Context context) {
        DialogManager.getInstance().showImageDialog(context);
        // After a countdown of 2, in the units RxUtils uses, the image dialog is dismissed. If
        // another image dialog has replaced it by then, that newer one is closed instead, because
        // imageDismiss acts on whichever image dialog is current.
        RxUtils.countdown(2, new OnCountdownCompleteListener() {
            @Override
            public void onCountdownComplete() {
                imageDismiss();
            }
        });
    }

    public static void imageDismiss() {
        DialogManager.getInstance().imageDismiss();
    }

    public static void dismiss() {
        DialogManager.getInstance().dismiss();
    }
}
