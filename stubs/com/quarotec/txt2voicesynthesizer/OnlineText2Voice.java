// Stand-in for the vendor's online text-to-speech module (com.quarotec.txt2voicesynthesizer). No speech
// service is reachable here: it writes a WAV file (16 kHz mono 16-bit) with one short tone per
// character, lower for the male speaker, so the app has a real audio file to play and upload.
package com.quarotec.txt2voicesynthesizer;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OnlineText2Voice {
    private static final String TAG = "OnlineText2Voice";
    private static final int SAMPLE_RATE = 16000;
    private static final int TONE_SAMPLES = SAMPLE_RATE * 120 / 1000;
    private static final int GAP_SAMPLES = SAMPLE_RATE * 30 / 1000;
    private static final OnlineText2Voice INSTANCE = new OnlineText2Voice();

    private Context context;

    public interface SynthesizerProgress {
        void onSynthesizerProgress(int progress);

        /** errOccur is true when synthesis failed. */
        void onSynthesizerComplete(boolean errOccur, String path);
    }

    public static OnlineText2Voice getInstance() {
        return INSTANCE;
    }

    public void initEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts synthesis on a worker thread; false when it can't start. */
    public boolean SynthesizerToFile(String text, String speaker, String path, SynthesizerProgress progress) {
        if (context == null || text == null || text.isEmpty() || path == null || progress == null) {
            return false;
        }
        new Thread(() -> {
            boolean err = false;
            try {
                write(text, "xiaoyu".equals(speaker) ? 220.0 : 440.0, new File(path), progress);
            } catch (IOException e) {
                Log.w(TAG, "synthesis failed", e);
                err = true;
            }
            progress.onSynthesizerComplete(err, path);
        }, TAG).start();
        return true;
    }

    private static void write(String text, double baseHz, File out, SynthesizerProgress progress) throws IOException {
        File dir = out.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        int n = text.codePointCount(0, text.length());
        int dataBytes = n * (TONE_SAMPLES + GAP_SAMPLES) * 2;
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(wavHeader(dataBytes));
            byte[] buf = new byte[(TONE_SAMPLES + GAP_SAMPLES) * 2];
            for (int i = 0, cp, k = 0; i < text.length(); i += Character.charCount(cp), k++) {
                cp = text.codePointAt(i);
                double hz = baseHz * Math.pow(2, (cp % 12) / 12.0);
                for (int s = 0; s < TONE_SAMPLES; s++) {
                    double gain = Math.min(1.0, Math.min(s, TONE_SAMPLES - 1 - s) / (TONE_SAMPLES / 8.0));
                    short v = (short) (Math.sin(2 * Math.PI * hz * s / SAMPLE_RATE) * 16000 * gain);
                    buf[2 * s] = (byte) v;
                    buf[2 * s + 1] = (byte) (v >> 8);
                }
                os.write(buf);
                progress.onSynthesizerProgress((k + 1) * 100 / n);
            }
        }
    }

    private static byte[] wavHeader(int dataBytes) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        le(h, 4, 36 + dataBytes, 4);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        le(h, 16, 16, 4);
        le(h, 20, 1, 2);
        le(h, 22, 1, 2);
        le(h, 24, SAMPLE_RATE, 4);
        le(h, 28, SAMPLE_RATE * 2, 4);
        le(h, 32, 2, 2);
        le(h, 34, 16, 2);
        put(h, 36, "data");
        le(h, 40, dataBytes, 4);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void le(byte[] h, int at, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
