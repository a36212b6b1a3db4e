/*
 * Thin wrappers over android.util.Base64: encode uses NO_WRAP, while both decode overloads use
 * DEFAULT and throw IllegalArgumentException on bad padding.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.utils;

/**
 * 不换行的 Base64 编解码
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
