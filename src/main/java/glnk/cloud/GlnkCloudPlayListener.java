/*
 * Stream playback callbacks for format, video and audio frames, data rate and end, all empty, so a
 * subclass overrides just those it uses.
 */
package glnk.cloud;

public abstract class GlnkCloudPlayListener {
	public void onAVStreamFormat(byte[] streamInfo) {}
	public void onVideoData(byte[] data, int frameIndex, int timestamp, boolean isIFrame) {}
	public void onAudioData(byte[] data, int timestamp) {}
	public void onAudioDataPcm(byte[] data, int timestamp) {}
	public void onPlayDataRate(int bytesPersecond) {}
	public void onPlayEnds(int result) {}
}
