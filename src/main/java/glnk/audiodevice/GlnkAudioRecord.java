/*
 * InitRecording must run first to build the AudioRecord. StartRecording then starts it along with
 * a worker thread that reads one frame at a time and passes a fresh array to the listener.
 * releaseRecord ends the loop, waits briefly for the thread and frees the recorder. The two
 * volatile flags are written from the caller's thread and read by the worker.
 */
package glnk.audiodevice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import glnk.util.LogMgr;

/**
 * Records 16-bit PCM from the microphone on its own thread and hands each 40 ms frame to the
 * listener. While talk is disabled the frames are replaced with silence.
 */
public class GlnkAudioRecord {

	private static final String TAG = "GlnkAudioRecord";
	private AudioRecord mAudioRecord = null;
	private GlnkAudioRecordListener mListener = null;
	private volatile boolean mbTalkEnabled = true;
	private volatile boolean mbRecording = false;
	private Thread mThread = null;
	private int mFrameLen = 0;

	public int InitRecording(int nChannels, int nSampleRate) {
		if (nSampleRate < 1) {
			return -1;
		}
		int channelConfig = nChannels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
		int minSize = AudioRecord.getMinBufferSize(nSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		// Bytes per frame are the sample rate times channels times 2 bytes, divided by 25. For
		// example, 8000 Hz mono gives 8000×1×2/25 = 640.
		mFrameLen = nSampleRate * (nChannels == 2 ? 2 : 1) * 2 / 25;
		try {
			// The buffer holds at least two frames, or the platform minimum if that is larger.
			mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, nSampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, mFrameLen * 2));
		} catch (IllegalArgumentException | SecurityException e) {
			LogMgr.printf_E(TAG, "InitRecording fail: " + e.getMessage());
			mAudioRecord = null;
			return -1;
		}
		return 0;
	}

	public void setGlnkAudioRecordListener(GlnkAudioRecordListener listener) {
		mListener = listener;
	}

	public void setTalkEnabled(boolean bEnabled) {
		mbTalkEnabled = bEnabled;
	}

	public int StartRecording() {
		// A start is refused without a successful init, and also while recording is already
		// running.
		if (mAudioRecord == null || mbRecording) {
			return -1;
		}
		try {
			mAudioRecord.startRecording();
		} catch (IllegalStateException e) {
			LogMgr.printf_E(TAG, "StartRecording fail: " + e.getMessage());
			return -1;
		}
		mbRecording = true;
		// The thread reads through this local copy, so releaseRecord nulling the field does not
		// affect the loop.
		final AudioRecord record = mAudioRecord;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] frame = new byte[mFrameLen];
				while (mbRecording) {
					int n = record.read(frame, 0, frame.length);
					// A zero or negative read, such as an error code after the recorder stops,
					// ends the thread.
					if (n <= 0) {
						break;
					}
					// A new zero-filled array is made for each frame. While talk is off it is left
					// untouched, and that is the silence.
					byte[] out = new byte[n];
					if (mbTalkEnabled) {
						System.arraycopy(frame, 0, out, 0, n);
					}
					// The listener is read once, so one cleared mid-loop is not called after its
					// null check.
					GlnkAudioRecordListener listener = mListener;
					if (listener != null) {
						listener.onPcmData(out);
					}
				}
			}
		}, "GlnkAudioRecord");
		mThread.start();
		return 0;
	}

	public void releaseRecord() {
		// The flag is cleared before stop, so the loop exits after its current read.
		mbRecording = false;
		if (mAudioRecord == null) {
			return;
		}
		try {
			mAudioRecord.stop();
		} catch (IllegalStateException ignored) {
		}
		if (mThread != null) {
			try {
				// Waits at most 500 ms; the recorder is released even if the thread has not
				// finished.
				mThread.join(500);
			} catch (InterruptedException ignored) {
			}
			mThread = null;
		}
		mAudioRecord.release();
		mAudioRecord = null;
		mListener = null;
	}
}
