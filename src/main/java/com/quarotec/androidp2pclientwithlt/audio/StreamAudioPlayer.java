package com.quarotec.androidp2pclientwithlt.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * One shared streaming PCM player (AudioTrack): init opens it for the given format, play writes a
 * buffer and blocks until it is queued, release frees it.
 */
public class StreamAudioPlayer {
    private static final StreamAudioPlayer sInstance = new StreamAudioPlayer();
    private AudioTrack mTrack;

    public static StreamAudioPlayer getInstance() {
        return sInstance;
    }

    public synchronized void init(int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
        release();
        int min = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
                Math.max(min, bufferSize), AudioTrack.MODE_STREAM);
        mTrack.play();
    }

    public void play(byte[] data, int size) {
        AudioTrack track = mTrack;
        if (track != null) {
            track.write(data, 0, size);
        }
    }

    public synchronized void release() {
        if (mTrack != null) {
            mTrack.stop();
            mTrack.release();
            mTrack = null;
        }
    }
}
