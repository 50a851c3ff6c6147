/*
 * Stand-in for the audio recorder library com.zlw.main.recorderlib (not served). It records with
 * android.media.AudioRecord, at the configured rate and encoding, from start() to stop(), and
 * writes what it captured to "record" plus the format's extension in the record folder. No MP3
 * encoder is served, so an MP3 file holds the raw PCM samples: a plain stand-in.
 */
package com.zlw.main.recorderlib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig config = new RecordConfig();
    private volatile boolean recording;
    private Thread thread;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    /** Starts recording; while it records, a further start() changes nothing. */
    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (recording) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), AudioFormat.CHANNEL_IN_MONO, config.getEncodingConfig());
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO, config.getEncodingConfig(), bufferSize);
        final File dir = new File(config.getRecordDir());
        dir.mkdirs();
        final File file = new File(dir, "record" + config.getFormat().getExtension());
        final byte[] buffer = new byte[bufferSize];
        recording = true;
        audioRecord.startRecording();
        thread = new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "cannot write " + file, e);
            } finally {
                audioRecord.stop();
                audioRecord.release();
            }
        }, "Recorder");
        thread.start();
    }

    /** Stops recording and returns once the file is written. */
    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
