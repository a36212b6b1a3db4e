/*
 * Built with a stream type, it creates a streaming AudioTrack in InitPlayout and starts it in
 * startPlayout. It then takes frames through pushPcmData and frees the track in releasePlayout.
 * The talk flag may be set before or after init: before, InitPlayout applies it; after,
 * setbIsDoubleTalk changes the live track.
 */
package glnk.audiodevice;

import android.media.AudioFormat;
import android.media.AudioTrack;

import glnk.util.LogMgr;

/**
 * Plays 16-bit PCM frames pushed by the stream. A frame is 40 ms of audio. While two-way talk is
 * on, frames are played at half volume to keep the echo down.
 */
public class GlnkAudioTrack {

	private static final String TAG = "GlnkAudioTrack";
	private final int mStreamType;
	private AudioTrack mAudioTrack = null;
	private int mOneAudioLen = 0;
	private boolean mbIsDoubleTalk = false;

	public GlnkAudioTrack(int streamType) {
		mStreamType = streamType;
	}

	public int InitPlayout(int nChannels, int nSampleRate) {
		if (nSampleRate < 1) {
			return -1;
		}
		int channelConfig = nChannels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int minSize = AudioTrack.getMinBufferSize(nSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		// Same 40 ms size as recording: 16000 Hz stereo gives 16000×2×2/25 = 2560 bytes, which
		// getOneAudioLen exposes.
		mOneAudioLen = nSampleRate * (nChannels == 2 ? 2 : 1) * 2 / 25;
		try {
			// The buffer is at least two frames, or the platform minimum if that is larger.
			mAudioTrack = new AudioTrack(mStreamType, nSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
					Math.max(minSize, mOneAudioLen * 2), AudioTrack.MODE_STREAM);
		} catch (IllegalArgumentException e) {
			LogMgr.printf_E(TAG, "InitPlayout fail: " + e.getMessage());
			mAudioTrack = null;
			return -1;
		}
		if (mbIsDoubleTalk) {
			mAudioTrack.setVolume(0.5f);
		}
		return 0;
	}

	public int startPlayout() {
		if (mAudioTrack == null) {
			return -1;
		}
		try {
			mAudioTrack.play();
		} catch (IllegalStateException e) {
			LogMgr.printf_E(TAG, "startPlayout fail: " + e.getMessage());
			return -1;
		}
		return 0;
	}

	public int getOneAudioLen() {
		return mOneAudioLen;
	}

	public void setbIsDoubleTalk(boolean bIsDoubleTalk) {
		mbIsDoubleTalk = bIsDoubleTalk;
		if (mAudioTrack != null) {
			mAudioTrack.setVolume(bIsDoubleTalk ? 0.5f : 1.0f);
		}
	}

	public void pushPcmData(byte[] data) {
		// Frames pushed before init or after release are dropped silently.
		if (mAudioTrack == null || data == null) {
			return;
		}
		// In streaming mode this write blocks until the track has room, which paces the caller to
		// playback speed.
		mAudioTrack.write(data, 0, data.length);
	}

	public void releasePlayout() {
		if (mAudioTrack == null) {
			return;
		}
		try {
			mAudioTrack.stop();
		} catch (IllegalStateException ignored) {
		}
		mAudioTrack.release();
		mAudioTrack = null;
	}
}
