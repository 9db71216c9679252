package cn.valvavel.mlslight.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.ProtocolUtils;

/**
 * Drives the lights from the microphone. While recording, a background thread reads about a tenth
 * of a second of samples at a time and sends each read as one recordDevice frame to every
 * connected light.
 */
public class RecordUtils {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Samples per read, a tenth of a second.
     */
    private static final int READ_SAMPLES = SAMPLE_RATE / 10;
    /**
     * Levels per frame, the most recordDevice fits.
     */
    private static final int LEVEL_COUNT = 16;

    private static RecordUtils instance;

    private AudioRecord audioRecord;
    private volatile boolean isRecording;
    private volatile Thread recordThread;

    private RecordUtils() {
    }

    public static synchronized RecordUtils getInstance() {
        if (instance == null) {
            instance = new RecordUtils();
        }
        return instance;
    }

    /**
     * Starts recording, or resumes after pauseRecord. Does nothing while already recording, or
     * when the microphone cannot be opened (e.g. the permission is missing).
     */
    public synchronized void startRecord() {
        if (isRecording) {
            return;
        }
        if (audioRecord == null) {
            // getMinBufferSize is in bytes, and 16-bit samples take 2 bytes each.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), READ_SAMPLES * 2);
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return;
            }
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        isRecording = true;
        final AudioRecord record = audioRecord;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(record);
            }
        }, "RecordUtils");
        recordThread.start();
    }

    /**
     * Stops sending frames until the next startRecord. The recorder is kept.
     */
    public synchronized void pauseRecord() {
        stopThread();
    }

    /**
     * Stops recording and releases the recorder; a later startRecord opens a new one.
     */
    public synchronized void stopRecord() {
        stopThread();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Clears the running flag and stops the recorder, which also ends a blocked read, then waits
     * briefly for the thread so it no longer reads when the recorder is released.
     */
    private void stopThread() {
        isRecording = false;
        Thread thread = recordThread;
        recordThread = null;
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs on recordThread until it is no longer the current recording thread. A negative read
     * is an error code and ends the loop; a read of 0 is retried.
     */
    private void readLoop(AudioRecord record) {
        short[] buffer = new short[READ_SAMPLES];
        while (isRecording && recordThread == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            int read = record.read(buffer, 0, READ_SAMPLES);
            if (read < 0) {
                break;
            }
            if (read == 0) {
                continue;
            }
            if (!isRecording || recordThread != Thread.currentThread()) {
                break;
            }
            Ble_Manager.getInstance(null).sendData(ProtocolUtils.recordDevice(levels(buffer, read)));
            // A real microphone blocks in read for the buffer's duration; a source that returns at
            // once is paced to the same rate, so frames do not flood the lights.
            long rest = read * 1000L / SAMPLE_RATE - (System.currentTimeMillis() - start);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        // After a read error the next startRecord starts a new thread.
        if (recordThread == Thread.currentThread()) {
            isRecording = false;
        }
    }

    /**
     * Picks LEVEL_COUNT samples spread evenly over the first count samples, each as the unsigned
     * 8-bit value (s >> 8) + 128, like the music frames' wave data: 128 is silence.
     */
    private static byte[] levels(short[] samples, int count) {
        byte[] levels = new byte[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            short s = samples[(int) ((long) i * count / LEVEL_COUNT)];
            levels[i] = (byte) ((s >> 8) + 128);
        }
        return levels;
    }
}
