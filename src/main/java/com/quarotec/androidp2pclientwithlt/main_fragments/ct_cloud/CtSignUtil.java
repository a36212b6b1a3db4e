/*
 * Signs request bodies for ApiService and offers a blocking DNS lookup. GenerateSin adds Tick and
 * AppId to the JSON, copies every key into a sorted map and asks GenerateSign to build "key=value"
 * pairs in key order, including AppKey. The lowercase hex MD5 of that string is then stored in the
 * JSON as Sign.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.ct_cloud;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CtSignUtil {
    public static final String TAG = "CtSignUtil";

    /**
     * Changes the caller's JSONObject in place and returns the same instance; Tick and AppId must
     * be added before the loop so that they are signed too.
     */
    public static JSONObject GenerateSin(JSONObject jsonObject) throws JSONException {
        TreeMap<String, String> treeMap = new TreeMap<>();
        long nTimeTickTemp = System.currentTimeMillis() / 1000;
        jsonObject.put("Tick", nTimeTickTemp);
        jsonObject.put("AppId", ApiService.appId);

        Iterator<String> keysIterator = jsonObject.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            Object value = jsonObject.get(key);
            // Appending "" turns every value into a string, so TokenType 1 becomes "1".
            treeMap.put(key, value + "");
            System.out.println("Key: " + key + ", Value: " + value);
        }
        // Sign is added only after hashing, so it never covers itself.
        String sign = GenerateSign(treeMap, ApiService.appKey);
        jsonObject.put("Sign", sign);

        return jsonObject;
    }

    public static String GenerateSign(Map<String, String> paramsMap, String appKey) {
        // The TreeMap sorts keys by String order, so a request signs AppId, AppKey, GidList,
        // StorageTypeList, Tick and TokenType in that order.
        Map<String, String> copyMap = new TreeMap<>(paramsMap);
        copyMap.put("AppKey", appKey);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : copyMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }

            Object value = entry.getValue();
            if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
                // A Double, Float or BigDecimal value is multiplied by 100 and truncated, so 1.239
                // becomes 123.
                long roundPriceLong = (long) (((Number) value).doubleValue() * 100);
                sb.append(entry.getKey())
                        .append("=")
                        .append(roundPriceLong + "");
            } else {
                sb.append(entry.getKey())
                        .append("=")
                        .append(value);
            }
        }

        String signStr = sb.toString();
        String sign = CalculateMD5(signStr).toLowerCase();
        // This writes Sign back into the caller's map, not into the sorted copy.
        paramsMap.put("Sign", sign);
        return sign;
    }

    private static String CalculateMD5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] digests = digest.digest(in.getBytes("utf-8"));
            StringBuilder hex = new StringBuilder();
            for (byte d : digests) {
                // The mask turns a signed byte into a value from 0 to 255, and a single digit such
                // as "a" is padded to "0a", giving 32 hex characters in all.
                String temp = Integer.toHexString(d & 0xFF);
                if (temp.length() == 1)
                    hex.append('0');
                hex.append(temp);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException("MD5 algorithm not found", e);
        }
    }

    /**
     * Does the same lookup as AsyncDnsTask but blocks the calling thread, and returns null when
     * the name cannot be resolved.
     */
    public static String resolveDomain(String domain) {
        try {
            InetAddress address = InetAddress.getByName(domain);
            return address.getHostAddress();  // 返回IP地址
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }
}
