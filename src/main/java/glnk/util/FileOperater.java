package glnk.util;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends raw buffers to a file, used to dump stream data while debugging.
 */
public class FileOperater {

	private static final String TAG = "FileOperater";

	public void writeData(byte[] data, String path) {
		if (data == null || path == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path, true);
			out.write(data);
		} catch (IOException e) {
			LogMgr.printf_E(TAG, "write " + path + " fail: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
