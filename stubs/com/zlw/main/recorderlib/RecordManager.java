// Stand-in for zlw recorderlib's RecordManager: records the microphone with AudioRecord into a WAV or PCM file,
// with pause/resume, a spectrum callback and a result callback. MP3 is not encoded here: it is written as WAV.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final int IDLE = 0, RECORDING = 1, PAUSED = 2;
    private static final int FFT_SIZE = 512;
    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig config = new RecordConfig();
    private RecordResultListener resultListener;
    private RecordFftDataListener fftListener;
    private boolean showLog;
    private volatile int state = IDLE;
    private Thread worker;
    private String recordPath;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.showLog = showLog;
        if (config.getRecordDir() == null && application.getExternalCacheDir() != null) {
            config.setRecordDir(application.getExternalCacheDir().getAbsolutePath() + File.separator);
        }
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

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        fftListener = listener;
    }

    /** Path of the file being (or last) recorded. */
    public String getRecordRealPath() {
        return recordPath;
    }

    /**
     * Unlike the library, whose start() only logs an error until init() has handed it the
     * Application and then records through its RecordService, this stub needs no init() and
     * records on a thread of its own.
     */
    public synchronized void start() {
        if (state != IDLE) return;
        File dir = new File(config.getRecordDir() == null ? "." : config.getRecordDir());
        if (!dir.exists() && !dir.mkdirs()) log("cannot create " + dir);
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, name + config.getFormat().getExtension());
        recordPath = file.getAbsolutePath();
        state = RECORDING;
        final RecordConfig cfg = config;
        worker = new Thread(() -> record(file, cfg), "RecordManager");
        worker.start();
    }

    public void pause() {
        if (state == RECORDING) state = PAUSED;
    }

    public void resume() {
        if (state == PAUSED) state = RECORDING;
    }

    public synchronized void stop() {
        if (state == IDLE) return;
        state = IDLE;
        Thread t = worker;
        worker = null;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void record(File file, RecordConfig cfg) {
        int encoding = cfg.getEncodingConfig();
        int rate = cfg.getSampleRate();
        int channel = cfg.getChannelConfig();
        int min = AudioRecord.getMinBufferSize(rate, channel, encoding);
        if (min <= 0) {
            // This device cannot record that encoding: fall back to 16-bit.
            encoding = AudioFormat.ENCODING_PCM_16BIT;
            min = AudioRecord.getMinBufferSize(rate, channel, encoding);
        }
        int bits = encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        boolean wav = cfg.getFormat() != RecordConfig.RecordFormat.PCM;
        AudioRecord recorder = null;
        long dataBytes = 0;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            if (wav) out.write(new byte[44]);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channel, encoding, Math.max(min, 2048) * 2);
            recorder.startRecording();
            byte[] buf = new byte[Math.max(min, 2048)];
            long bytesPerSecond = (long) rate * bits / 8;
            long begin = System.nanoTime();
            long readBytes = 0;
            while (state != IDLE) {
                int n = recorder.read(buf, 0, buf.length);
                readBytes += Math.max(n, 0);
                // A source that answers faster than real time is held to the sample rate.
                long ahead = readBytes * 1000 / bytesPerSecond - (System.nanoTime() - begin) / 1_000_000;
                if (ahead > 0) sleep(ahead);
                if (n <= 0 || state == PAUSED) {
                    if (n < 0) break;
                    continue;
                }
                out.write(buf, 0, n);
                dataBytes += n;
                if (fftListener != null) {
                    byte[] spectrum = spectrum(buf, n, bits);
                    main.post(() -> {
                        if (fftListener != null) fftListener.onFftData(spectrum);
                    });
                }
            }
            if (wav) {
                out.seek(0);
                out.write(wavHeader(dataBytes, rate, 1, bits));
            }
        } catch (IOException | RuntimeException e) {
            log("recording failed: " + e);
        } finally {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                recorder.release();
            }
            state = IDLE;
        }
        log("recorded " + dataBytes + " bytes to " + file);
        if (resultListener != null) main.post(() -> {
            if (resultListener != null) resultListener.onResult(file);
        });
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static byte[] wavHeader(long dataBytes, int rate, int channels, int bits) {
        int byteRate = rate * channels * bits / 8;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataBytes));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = (byte) channels;
        putInt(h, 24, rate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (channels * bits / 8);
        h[34] = (byte) bits;
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    /** Magnitudes of the first FFT_SIZE samples of the block, FFT_SIZE/2 bands scaled to 0..127. */
    static byte[] spectrum(byte[] buf, int len, int bits) {
        double[] re = new double[FFT_SIZE];
        double[] im = new double[FFT_SIZE];
        int step = bits / 8;
        for (int i = 0; i < FFT_SIZE && i * step + step - 1 < len; i++) {
            re[i] = bits == 8 ? ((buf[i] & 0xff) - 128) / 128.0
                    : (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8)) / 32768.0;
        }
        // iterative radix-2 FFT
        for (int i = 1, j = 0; i < FFT_SIZE; i++) {
            int bit = FFT_SIZE >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
            }
        }
        for (int size = 2; size <= FFT_SIZE; size <<= 1) {
            double ang = -2 * Math.PI / size;
            for (int i = 0; i < FFT_SIZE; i += size) {
                for (int k = 0; k < size / 2; k++) {
                    double wr = Math.cos(ang * k), wi = Math.sin(ang * k);
                    int a = i + k, b = i + k + size / 2;
                    double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
        byte[] out = new byte[FFT_SIZE / 2];
        for (int i = 0; i < out.length; i++) {
            double mag = Math.hypot(re[i], im[i]) / (FFT_SIZE / 2.0);
            out[i] = (byte) Math.min(127, (int) (mag * 127 * 4));
        }
        return out;
    }

    private void log(String msg) {
        if (showLog) Log.d(TAG, msg);
    }
}
