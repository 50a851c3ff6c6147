/*
 * Reports a finished file upload with two strings, a url and a path.
 */
package com.privalio.funshopkeeper.interfaces;

/**
 * @Description: 文件上传事件接口
 */
public interface OnUploadCompleteListener {

    void onUploadComplete(String url, String path);

}
