/*
 * Empty callbacks for decoded frame size and for YUV or RGB565 frame data.
 */
package glnk.media;

public abstract class GlnkAvDecDataListener {
	public void onVideoSizeCallBack(int width, int height) {}
	public void onYuvCallBack(byte[] ydata, byte[] udata, byte[] vdata) {}
	public void onRgb565CallBack(byte[] rgbdata) {}
}
