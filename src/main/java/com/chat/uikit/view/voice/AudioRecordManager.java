/*
 * Single shared recorder. startRecord stops any earlier recording, clears the levels and starts
 * MediaRecorder, then a main-thread Handler samples the amplitude every SAMPLE_MS until release
 * removes it. The level list is kept after stopping, so getWaveBarArray returns the last
 * recording's bars until the next start.
 */
package com.chat.uikit.view.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the microphone into a file (AAC) and samples its loudness every 100 ms for the voice message's waveform.
 */
public class AudioRecordManager {
    private static final int SAMPLE_MS = 100;
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Byte> levels = new ArrayList<>();
    private MediaRecorder recorder;
    private String filePath;

    /**
     * Reschedules itself while a recorder exists; the null check ends the loop if a run happens
     * after the recorder is gone.
     */
    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            // getMaxAmplitude is 0..32767; the waveform keeps 5 bits a bar
            levels.add((byte) Math.min(31, recorder.getMaxAmplitude() / 1024));
            handler.postDelayed(this, SAMPLE_MS);
        }
    };

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public boolean startRecord(String path) {
        // Stopping first keeps a single recorder alive and ends the earlier file before the new
        // one starts.
        stopRecord();
        levels.clear();
        filePath = path;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            return false;
        }
        handler.postDelayed(sampler, SAMPLE_MS);
        return true;
    }

    public void stopRecord() {
        if (recorder == null) return;
        try {
            // MediaRecorder.stop can throw, for example when no audio has been captured yet; the
            // exception is ignored and the recorder is still released.
            recorder.stop();
        } catch (Exception ignored) {
        }
        release();
    }

    public String getFilePath() {
        return filePath;
    }

    public byte[] getWaveBarArray() {
        // Copies the levels as they are at call time; at one sample per 100 ms, a 3 s recording
        // gives about 30 bars.
        byte[] bars = new byte[levels.size()];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = levels.get(i);
        }
        return bars;
    }

    private void release() {
        handler.removeCallbacks(sampler);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
