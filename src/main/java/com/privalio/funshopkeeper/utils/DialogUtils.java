/*
 * Keeps at most one common dialog on screen through a shared static slot; either button closes it
 * before notifying the optional listener.
 */
package com.privalio.funshopkeeper.utils;

import android.content.Context;
import android.view.View;

import com.privalio.funshopkeeper.interfaces.OnDialogListener;
import com.privalio.funshopkeeper.view.CommonDialog;

public class DialogUtils {
    /**
     * The dialog now shown, or null once dismiss() has closed it.
     */
    private static CommonDialog sDialog;

    public static void showCommonDialog(
            Context context,
            String title, CharSequence content,
            String positive, String negative,
            final OnDialogListener listener) {
        // Closes any earlier dialog so a second call does not stack one above it.
        dismiss();
        sDialog = new CommonDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setPositiveName(positive)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs before the callback, so a listener that opens another dialog here
                        // gets a fresh slot that is not then closed.
                        dismiss();
                        // A null listener is allowed; the tap then only closes the dialog.
                        if (listener != null) {
                            listener.onDialogConfirm();
                        }
                    }
                })
                .setNegativeName(negative)
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onDialogCancel();
                        }
                    }
                }).build();
        sDialog.show();
    }

    public static void dismiss() {
        // The reference is cleared only when the dialog is showing; with nothing open this does
        // nothing.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
            sDialog = null;
        }
    }


}
