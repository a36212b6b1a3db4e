package glnk.client;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stream format block the device sends before the first frame (little endian):
 * video channel, audio channel, data type, reserved (1 byte each); video format: codec id,
 * bitrate (int), width, height (short), frame rate, colour depth, frame interval, reserved
 * (byte); audio format: samples per second, bitrate (int), wave format, channels, block align,
 * bits per sample, frame interval, reserved (short). A short block leaves the missing fields 0.
 */
public class GlnkStreamFormat {

	public static final int LENGTH = 40;

	private int mAudioSampleRate = 0;
	private int mAudioChannels = 0;

	public static GlnkStreamFormat getGlnkStreamFormat(byte[] data) {
		GlnkStreamFormat fmt = new GlnkStreamFormat();
		if (data == null) {
			return fmt;
		}
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		if (data.length >= 24) {
			fmt.mAudioSampleRate = b.getInt(20);
		}
		if (data.length >= 32) {
			fmt.mAudioChannels = b.getShort(30) & 0xffff;
		}
		return fmt;
	}

	public int getAudioSampleRate() { return mAudioSampleRate; }
	public int getAudioChannels() { return mAudioChannels; }
}
