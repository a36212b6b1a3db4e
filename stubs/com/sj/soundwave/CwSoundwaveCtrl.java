// Stand-in for the vendor's native sound-wave Wi-Fi pairing encoder (com.sj.soundwave). It turns the
// pairing bytes into 16 kHz mono 16-bit PCM: a start tone, then two tones per byte (high and low
// nibble, 16 frequencies), then an end tone, handed out in fixed-size chunks.
package com.sj.soundwave;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CwSoundwaveCtrl {
    private static final int SAMPLE_RATE = 16000;
    private static final int TONE_SAMPLES = SAMPLE_RATE * 40 / 1000;
    private static final int MARK_SAMPLES = SAMPLE_RATE * 100 / 1000;
    private static final int CHUNK_BYTES = 3200;
    private static final double BASE_HZ = 1500;
    private static final double STEP_HZ = 150;
    private static final double START_HZ = 4200;
    private static final double END_HZ = 4500;

    private static final Map<Long, Wave> WAVES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private static final class Wave {
        final byte[] pcm;
        int pos;

        Wave(byte[] pcm) {
            this.pcm = pcm;
        }
    }

    public static void init() {
        WAVES.clear();
    }

    public static long Start(byte[] data, int len) {
        int n = Math.min(len, data.length);
        int samples = 2 * MARK_SAMPLES + 2 * n * TONE_SAMPLES;
        byte[] pcm = new byte[samples * 2];
        int at = tone(pcm, 0, START_HZ, MARK_SAMPLES);
        for (int i = 0; i < n; i++) {
            at = tone(pcm, at, BASE_HZ + STEP_HZ * ((data[i] >> 4) & 0x0f), TONE_SAMPLES);
            at = tone(pcm, at, BASE_HZ + STEP_HZ * (data[i] & 0x0f), TONE_SAMPLES);
        }
        tone(pcm, at, END_HZ, MARK_SAMPLES);
        long handle = NEXT_HANDLE.getAndIncrement();
        WAVES.put(handle, new Wave(pcm));
        return handle;
    }

    /** Size in bytes of each chunk GetPcm hands out. */
    public static long GetOutPcmSize(long handle) {
        return CHUNK_BYTES;
    }

    /** The next chunk of the wave, or null once all of it was handed out. */
    public static byte[] GetPcm(long handle) {
        Wave wave = WAVES.get(handle);
        if (wave == null || wave.pos >= wave.pcm.length) {
            return null;
        }
        int size = Math.min(CHUNK_BYTES, wave.pcm.length - wave.pos);
        byte[] chunk = new byte[size];
        System.arraycopy(wave.pcm, wave.pos, chunk, 0, size);
        wave.pos += size;
        return chunk;
    }

    public static void Reset(long handle) {
        Wave wave = WAVES.get(handle);
        if (wave != null) {
            wave.pos = 0;
        }
    }

    public static void Stop(long handle) {
        WAVES.remove(handle);
    }

    /** Writes a sine tone with short fade-in/out ramps as little-endian 16-bit samples. */
    private static int tone(byte[] pcm, int sampleAt, double hz, int count) {
        int ramp = count / 10;
        for (int i = 0; i < count; i++) {
            double gain = Math.min(1.0, Math.min(i, count - 1 - i) / (double) ramp);
            short s = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 20000 * gain);
            int b = (sampleAt + i) * 2;
            pcm[b] = (byte) s;
            pcm[b + 1] = (byte) (s >> 8);
        }
        return sampleAt + count;
    }
}
