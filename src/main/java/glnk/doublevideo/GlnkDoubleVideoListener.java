/*
 * Empty callbacks for the open and close results of double video and audio; subclasses override
 * those they need.
 */
package glnk.doublevideo;

public abstract class GlnkDoubleVideoListener {
	public void onOpenDoubleVideoResult(String result) {}
	public void onCloseDoubleVideoResult(String result) {}
	public void onOpenDoubleAudioResult(String result) {}
	public void onCloseDoubleAudioResult(String result) {}
}
