/*
 * Loads the native library z_lib_jni at class initialization and declares native methods
 * zLibCompress, taking a level, and zLibUncompress on byte arrays; a failed load is only logged,
 * so later native calls throw UnsatisfiedLinkError.
 */
package com.fenveto.zlib;

import android.util.Log;

public class JniZLib {

    private static final String TAG = JniZLib.class.getSimpleName();

    static {
        try {
            System.loadLibrary("z_lib_jni");
            Log.d(TAG, "z_lib_jni static initializer success...");
        }
        catch (Exception | UnsatisfiedLinkError ex) {
            Log.e(TAG, "z_lib_jni static initializer failed:" + ex.getMessage());
        }
    }

    public native byte[] zLibCompress(byte[] srcBuf, int compressionLevel);

    public native byte[] zLibUncompress(byte[] compressedBytes);



}
