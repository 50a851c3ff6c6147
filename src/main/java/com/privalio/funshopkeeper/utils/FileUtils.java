package com.privalio.funshopkeeper.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 保存图片到相册，文件名取自图片地址
     *
     * @return 保存失败时为 false
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String url) {
        if (bitmap == null) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.toLowerCase().endsWith(".jpg")) {
            name = (name == null ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg";
        }
        File file = new File(dir, name);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            LogUtils.e("FileUtils", "保存图片失败----->" + e);
            return false;
        }
        // 通知相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
