/*
 * One empty size-change callback for subclasses to override.
 */
package glnk.media;

public abstract class OnVideoSizeChangedListener {
	public void onVideoSizeChanged(int width, int height) {}
}
