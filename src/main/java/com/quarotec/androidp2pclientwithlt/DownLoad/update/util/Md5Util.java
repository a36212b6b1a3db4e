/*
 * Turns an account string into its lowercase hex MD5: 32 characters, or empty on null input or a
 * missing algorithm.
 */
package com.quarotec.androidp2pclientwithlt.DownLoad.update.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of an account: the open id the LT cloud search is asked with.
 */
public class Md5Util {

    public static String processOpenId(String account) {
        if (account == null) {
            return "";
        }
        try {
            // The account is hashed as UTF-8 bytes, so the same account gives the same id on any
            // device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(account.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as "ff" and
                // 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
