/*
 * Download callbacks with empty bodies; a subclass overrides only the ones it needs.
 */
package glnk.cloud;

public abstract class GlnkCloudDownFileListener {
	public void onFileLen(int fileLen) {}
	public void onFileData(byte[] fileData) {}
	public void onEnds(int result) {}
}
