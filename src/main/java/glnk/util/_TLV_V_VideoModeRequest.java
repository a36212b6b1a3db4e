package glnk.util;

/**
 * Body of the video mode (main/sub stream) request sent with DataChannel.sendData: channel as a
 * little-endian short, the mode byte and one reserved byte.
 */
public class _TLV_V_VideoModeRequest {

	public static final byte OWSP_VIEWMODE_SD = 0;
	public static final byte OWSP_VIEWMODE_HD = 1;

	public short channel = 0;
	public byte mode = OWSP_VIEWMODE_SD;
	public byte reserve = 0;

	public byte[] serialize() {
		return new byte[] { (byte) (channel & 0xff), (byte) ((channel >> 8) & 0xff), mode, reserve };
	}
}
