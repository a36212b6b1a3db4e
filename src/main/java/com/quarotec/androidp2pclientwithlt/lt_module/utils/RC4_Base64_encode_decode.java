/*
 * Chains RC4 and Base64: each encode takes the string's default-charset bytes, RC4-transforms them
 * with a key and Base64-encodes the result, and each decode runs those steps backward. Variants
 * differ only in the key, a fixed one per name pair or pushPwd for the two-argument forms, so text
 * must be decoded with the method matching its encoder.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.utils;

public class RC4_Base64_encode_decode {

    /**
     * Unlike its static decode3 counterpart this is an instance method, as are encode2 and
     * decode2.
     */
    public String encode3(String jsonStr, String pushPwd){
        return new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), pushPwd)));
    }


    public static String decode3(String jsonStr, String pushPwd){
        return new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), pushPwd));
    }

    public static String encode3(String jsonStr){
        return new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), "RC4_KEY_PLACEHOLDER_1")));
    }


    public static String decode3(String jsonStr){
        return new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), "RC4_KEY_PLACEHOLDER_1"));
    }

    public String encode2(String jsonStr){
        return new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), "RC4_KEY_PLACEHOLDER_2")));
    }


    public String decode2(String jsonStr){
        return new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), "RC4_KEY_PLACEHOLDER_2"));
    }

    public static String encode(String jsonStr){
        return new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), "RC4_KEY_PLACEHOLDER_3")));
    }

    public static String decode(String jsonStr){
        return new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), "RC4_KEY_PLACEHOLDER_3"));
    }

    public static String encodeDevPush(String jsonStr){
        return new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), "RC4_KEY_PLACEHOLDER_4")));
    }

    public static String decodeDevPush(String jsonStr){
        return new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), "RC4_KEY_PLACEHOLDER_4"));
    }
}
