/*
 * Receives each recorded PCM frame on the recording thread; the default ignores it.
 */
package glnk.audiodevice;

public abstract class GlnkAudioRecordListener {
	public void onPcmData(byte[] data) {}
}
