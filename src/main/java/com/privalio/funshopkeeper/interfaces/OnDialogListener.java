/*
 * Receives a dialog's confirm or cancel button press.
 */
package com.privalio.funshopkeeper.interfaces;

/**
 * @Description: 弹框按钮事件监听
 */
public interface OnDialogListener {

    void onDialogConfirm();

    void onDialogCancel();

}
