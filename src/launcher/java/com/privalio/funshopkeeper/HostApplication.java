package com.privalio.funshopkeeper;

import com.privalio.funshopkeeper.application.MasterApplication;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The host's part before the app starts (for the launcher and the tests): the stand-ins, and the
 * microphone, which is the device's.
 */
public class HostApplication extends MasterApplication {

    @Override
    public void onCreate() {
        StandIns.start();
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
