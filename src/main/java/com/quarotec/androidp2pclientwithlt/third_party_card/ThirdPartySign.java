/*
 * Computes request signatures. Parameter names are sorted ascending, and each name is joined
 * directly to its value. The whole string is wrapped with the private key at both ends, hashed
 * with MD5 or SHA-1, and written as uppercase hex. Also builds random strings of lowercase letters
 * and digits.
 */
package com.quarotec.androidp2pclientwithlt.third_party_card;

import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 签名算法主类
 */
public class ThirdPartySign {
    private static String TAG = "ThirdPartySign";

    /**
     * 生成签名
     *
     * @param params      网络请求参数key-value值
     * @param privateKey  私钥
     * @param signVersion 签名方法，"2"为MD5，其余为SHA-1
     * @return 大写十六进制签名，出错时为null
     */
    public static String sign(Map<String, String> params, String privateKey, String signVersion) {
        try {

            // 1.对key进行升序排序
            StringBuilder builder = new StringBuilder();
            List<String> list = new ArrayList<String>(params.size());
            list.addAll(params.keySet());
            // Sorting uses String natural order, which compares UTF-16 code units, so "B" sorts
            // before "a". For example, params {b=2, a=1} with key K build "Ka1b2K".
            Collections.sort(list);
            // 2.首尾追加私钥
            builder.append(privateKey);
            // 3.序列化名值
            for (String key : list) {
                // No separator is placed between a key and its value or between pairs. A null
                // value throws NullPointerException here, and it is not caught, because only
                // IOException is handled.
                builder.append(key).append(params.get(key).toString());
            }
            builder.append(privateKey);
            byte[] digest;
            // signVersion must be non-null. Exactly "2" selects MD5, and every other value selects
            // SHA-1.
            if (signVersion.equals("2")) {
                digest = getMD5Digests(builder.toString());

            } else {
                digest = getSHA1Digest(builder.toString());

            }
            return byte2hex(digest);


        } catch (IOException e) {
            Log.d("sign error", e.getLocalizedMessage());
        }
        // Reached only when digest setup failed, so callers must handle a null result.
        return null;
    }

    private static byte[] getSHA1Digest(String data) throws IOException {
        byte[] bytes;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            bytes = md.digest(data.getBytes("UTF-8"));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse);
        }
        return bytes;
    }

    /**
     * md5算法
     */
    private static byte[] getMD5Digests(String info) throws IOException {
        byte[] bytes = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            bytes = md.digest(info.getBytes("UTF-8"));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse);
        }
        return bytes;
    }

    private static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 becomes "ff" rather than
            // "ffffffff". A single digit gets a leading zero, which yields two characters per
            // byte: 32 for MD5 and 40 for SHA-1.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    /**
     * Draws each of len characters uniformly from 36 symbols. len 0 returns an empty string, and a
     * negative len makes the StringBuilder constructor throw.
     */
    public static String generateRandomAlphaNumeric(int len) {
        char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        StringBuilder sb = new StringBuilder(len);
        Random random = new Random();
        for (int i = 0; i < len; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }
}
