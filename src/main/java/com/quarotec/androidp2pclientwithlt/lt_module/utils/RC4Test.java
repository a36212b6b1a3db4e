/*
 * Implements the RC4 stream cipher: GetKey builds a key-permuted state table, and RC4 walks it to
 * make a keystream XORed with the input, so one call both encrypts and decrypts.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.utils;

public class RC4Test {

    public static int toInt(byte B) {
        // Maps a signed byte to 0–255, e.g. -56 back to 200, so index sums stay non-negative.
        return B < 0 ? B + 256 : B;
    }

    //生成密匙盒
    public static byte[] GetKey(byte[] pass, int kLen) {
        byte[] mBox = new byte[kLen];
        int i, j;
        for (i = 0; i < kLen; i++) {
            mBox[i] = (byte) i;
        }
        for (i = j = 0; i < kLen; i++){
            // pass must be non-empty, or i % pass.length throws ArithmeticException.
            j = (j + toInt(mBox[i]) + toInt(pass[i % pass.length])) % kLen;
            byte temp = mBox[i];
            mBox[i] = mBox[j];
            mBox[j] = temp;
        }
        return mBox;
    }

    //解密,加密原理相同
    public static byte[] RC4(byte[] inData, String key) {
        // Null data or a null or empty key returns null; empty data returns an empty array.
        if (inData == null || key == null || key.isEmpty()) {
            return null;
        }
        byte[] keyBytes = key.getBytes();
        byte[] outData = new byte[inData.length];
        byte[] mBox = GetKey(keyBytes, 256);
        // 加密
        int i = 0, j = 0;
        for (int offset = 0; offset < inData.length; offset++) {
            i = (i + 1) % mBox.length;
            j = (j + toInt(mBox[i])) % mBox.length;
            byte temp = mBox[i];
            mBox[i] = mBox[j];
            mBox[j] = temp;
            byte a = inData[offset];
            int b = toInt(mBox[(toInt(mBox[i]) + toInt(mBox[j])) % mBox.length]);
            outData[offset] = (byte) (a ^ b);
        }
        return outData;
    }

}
