package com.privalio.funshopkeeper.interfaces;

/**
 * 类描述：权限请求
 */

public interface OnPermissionRequestListener {
    /**
     * Called with no arguments, so no request outcome is passed in.
     */
    void onPermissionRequest();
}
