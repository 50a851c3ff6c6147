package com.privalio.funshopkeeper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.privalio.funshopkeeper.actities.SplashActivity;
import com.privalio.funshopkeeper.application.MasterApplication;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part before the app starts (for the launcher and the tests): under Robolectric no task
 * runs until one is set, and the call SDK's file logger reads the top task's package at start; the
 * microphone is the device's.
 */
public class HostApplication extends MasterApplication {

    @Override
    public void onCreate() {
        StandIns.start();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(this, SplashActivity.class);
        shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The device's microphone: silence, 16-bit samples at 16 kHz, delivered in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        super.onCreate();
    }
}
