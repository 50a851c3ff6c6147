/*
 * Groups the runtime permissions the app asks for into fixed sets and wraps each step of a
 * request. It finds which permissions in a set are still ungranted, asks the system for them under
 * a request code, and turns the answer into the list still denied. When the user refuses,
 * goPermissionSet opens the app's page in system settings, where the permissions can be granted by
 * hand.
 */
package com.privalio.funshopkeeper.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具类
 */
public class PermissionUtils {

    /**
     * 启动时申请的全部权限
     */
    public static final String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS};

    /**
     * 录音、电话权限
     */
    public static final String[] call_permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * 录音、存储权限
     */
    public static final String[] record_permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 读取通讯录权限
     */
    public static final String[] contacts_permissions = {
            Manifest.permission.READ_CONTACTS};

    /**
     * @return 尚未授权的权限
     */
    public static String[] checkPermissions(Context context, String[] perms) {
        List<String> denied = new ArrayList<>();
        for (String permission : perms) {
            // Permissions are checked one by one, so denied keeps the order of perms; an empty
            // result means all of them are granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] perms, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult under the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * @return 被拒绝的权限
     */
    public static String[] isCompletePermissions(String[] perms, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // perms and grantResults are read pairwise, so grantResults must be at least as long as
        // perms.
        for (int i = 0; i < perms.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(perms[i]);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * 打开应用的系统设置页
     */
    public static void goPermissionSet(Activity activity) {
        // The "package" scheme with the app's own package name targets this app's details screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
