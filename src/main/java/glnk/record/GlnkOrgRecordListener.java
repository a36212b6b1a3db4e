/*
 * Recording callbacks for format, frames, total length and end, all empty so subclasses override
 * just what they need.
 */
package glnk.record;

public abstract class GlnkOrgRecordListener {
	public void onAVStreamFormat(byte[] streamInfo) {}
	public void onVideoData(byte[] data, int frameIndex, int timestamp, boolean isIFrame) {}
	public void onAudioData(byte[] data, int timestamp) {}
	public void onAudioDataPcm(byte[] data, int timestamp) {}
	public void onVideoTotalSize(int nSec) {}
	public void onEnds(int result) {}
}
