/*
 * Keeps at most one common dialog and one image dialog on screen, using two static fields; each
 * show method first dismisses the current dialog of its kind, then builds and shows a new one. The
 * private-policy and common dialogs share sDialog and differ only in their title and button
 * labels. Each of their buttons dismisses the dialog, calls the listener if one is set, and then
 * reports the click to the analytics helper. A singleton instance is handed out, but the dialog
 * state lives in static fields shared by all callers.
 */
package com.privalio.funshopkeeper.utils.dialog;

import android.content.Context;
import android.view.View;

import com.privalio.funshopkeeper.R;
import com.privalio.funshopkeeper.interfaces.OnDialogListener;
import com.privalio.funshopkeeper.views.CommonDialog;
import com.privalio.funshopkeeper.views.ImageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DialogManager {
    /**
     * Holds the common dialog that is open now. Each show method sets it, and dismiss resets it to
     * null, but only when the dialog is still showing.
     */
    private static CommonDialog sDialog;
    private static ImageDialog sImageDialog;

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, on the
     * first getInstance call. Class initialization is thread-safe, so no locking is needed.
     */
    private static class DialogManagerHolder {
        public static final DialogManager sInstance = new DialogManager();
    }

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.sInstance;
    }

    public void showPrivatePolicyDialog(Context context,
                                        CharSequence content,
                                        OnDialogListener listener) {
        // Closing the current dialog first means a second call replaces the dialog instead of
        // stacking a new one on top.
        dismiss();
        sDialog = new CommonDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_title_agree_and_policy))
                .setContent(content)
                .setPositiveName(context.getString(R.string.dialog_agree))
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismiss runs before the listener. If the listener opens a new dialog,
                        // that dialog then lands in sDialog after this one is gone, instead of
                        // being closed by a later dismiss.
                        dismiss();
                        if (listener != null) {
                            listener.onDialogConfirm();
                        }
                        // Reports the button click to the analytics SDK as a view click event.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setNegativeName(context.getString(R.string.dialog_need_not))
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (listener != null) {
                            listener.onDialogCancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .build();
        sDialog.show();
    }

    public void showCommonDialog(Context context,
                                 CharSequence content,
                                 OnDialogListener listener) {
        dismiss();
        sDialog = new CommonDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_tips))
                .setContent(content)
                .setPositiveName(context.getString(R.string.dialog_confirm))
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (listener != null) {
                            listener.onDialogConfirm();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setNegativeName(context.getString(R.string.dialog_cancel))
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (listener != null) {
                            listener.onDialogCancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .build();
        sDialog.show();
    }

    public void showImageDialog(Context context) {
        // Same replace-before-show rule as the common dialog, applied to sImageDialog.
        imageDismiss();
        sImageDialog = new ImageDialog.Builder(context)
                .build();
        sImageDialog.show();
    }

    public void imageDismiss() {
        // The field is reset only when the dialog was still showing. A dialog that was closed some
        // other way keeps its reference until the next show replaces it.
        if (sImageDialog != null && sImageDialog.isShowing()) {
            sImageDialog.dismiss();
            sImageDialog = null;
        }
    }

    public void dismiss() {
        // Same rule as imageDismiss: sDialog becomes null only after a dialog that is still
        // showing is dismissed.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
