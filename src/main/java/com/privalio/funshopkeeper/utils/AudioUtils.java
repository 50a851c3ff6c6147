/*
 * Wraps the recorder library's RecordManager in a process-wide singleton that records review audio
 * as MP3 and uploads it when recording stops. The RecordManager is created lazily and kept across
 * calls, and startRecord reconfigures it on every call. stopRecord stops it, then uploads
 * record.mp3 from the same directory on a background thread. An upload listener set beforehand
 * receives the result through OkHttpUtils.
 */
package com.privalio.funshopkeeper.utils;

import android.media.AudioFormat;
import android.os.Environment;

import com.privalio.funshopkeeper.application.MasterApplication;
import com.privalio.funshopkeeper.constants.Constants;
import com.privalio.funshopkeeper.interfaces.OnUploadCompleteListener;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;
import java.util.Locale;

public class AudioUtils {

    private RecordManager mRecordManager;

    private OnUploadCompleteListener mListener;

    private AudioUtils() {

    }

    /**
     * The holder class is initialised on the first getInstance call, which gives lazy, thread-safe
     * creation through JVM class initialisation.
     */
    private static class AudioHolder {
        public static final AudioUtils sInstance = new AudioUtils();
    }

    public static AudioUtils getInstance() {

        return AudioHolder.sInstance;
    }

    public void prepareRecord() {

        if (mRecordManager == null) {
            mRecordManager = RecordManager.getInstance();
        }
        // Init and format settings are reapplied on each call: MP3 output, a 16000 Hz sample rate
        // and 16-bit PCM encoding, written under Record/com.zlw.main/ in external storage.
        mRecordManager.init(MasterApplication.getInstance(), false);
        mRecordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        mRecordManager.changeRecordConfig(mRecordManager.getRecordConfig().setSampleRate(16000));
        mRecordManager.changeRecordConfig(mRecordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        String recordPath = String.format(Locale.getDefault(), "%s/Record/com.zlw.main/",
                Environment.getExternalStorageDirectory().getAbsolutePath());
        mRecordManager.changeRecordDir(recordPath);
        mRecordManager.start();
    }

    public void startRecord() {

        prepareRecord();
        mRecordManager.start();
    }

    public void stopRecord() {

        // If recording was never prepared, the manager is null, and nothing is stopped or
        // uploaded.
        if (mRecordManager != null) {
            mRecordManager.stop();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // give the recorder time to finish writing the file
                        Thread.sleep(800);
                        // This path must match the directory set in prepareRecord, with the file
                        // name record.mp3 added here.
                        String path = String.format(Locale.getDefault(), "%s/Record/com.zlw.main/",
                                Environment.getExternalStorageDirectory().getAbsolutePath()) + File.separator
                                + "record.mp3";
                        File file = new File(path);
                        OkHttpUtils.postRecord(file, Constants.UPLOAD_MP3_URL, mListener);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * 点评录音上传成功回调监听
     * @param l
     */
    public void setOnUploadCompleteListener(OnUploadCompleteListener l) {

        // The upload thread reads this field after its delay, so the listener in place at that
        // moment is the one used.
        mListener = l;
    }
}
