/*
 * Single callback that delivers a URL together with a path string.
 */
package com.privalio.funshopkeeper.interfaces;

public interface OnProcessInfoListener {
    void onProcessInfo(String url, String path);
}
