package glnk.util;

import android.util.Log;

/**
 * Log output of the glnk layer. Debug lines go out only while debug logging is on.
 */
public class LogMgr {

	private static boolean mbDebug = false;

	public static void setDebug(boolean bDebug) {
		mbDebug = bDebug;
	}

	public static void printf_E(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void printf_D(String tag, String msg) {
		if (mbDebug) {
			Log.d(tag, msg);
		}
	}
}
