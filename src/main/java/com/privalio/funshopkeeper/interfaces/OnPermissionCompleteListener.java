/*
 * Notified when a permission request finishes, with the request code that identifies which request
 * it was.
 */
package com.privalio.funshopkeeper.interfaces;

/**
 * @Description: 权限申请接口
 */
public interface OnPermissionCompleteListener {

    void onPermissionComplete(int requestCode);

}
