package com.quarotec.androidp2pclientwithlt.lt_module.utils;

public class RC4_Base64_encode_decode {

    public String encode3(String jsonStr, String pushPwd){
        String base64_1 = new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), pushPwd)));
        return base64_1;
    }


    public static String decode3(String jsonStr, String pushPwd){
        String base64_1 = new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), pushPwd));
        return base64_1;
    }

    public static String encode3(String jsonStr){
        String base64_1 = new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), "RC4_KEY_PLACEHOLDER_1")));
        return base64_1;
    }


    public static String decode3(String jsonStr){
        String base64_1 = new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), "RC4_KEY_PLACEHOLDER_1"));
        return base64_1;
    }

    public String encode2(String jsonStr){
        String base64_1 = new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), "RC4_KEY_PLACEHOLDER_2")));
        return base64_1;
    }


    public String decode2(String jsonStr){
        String base64_1 = new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), "RC4_KEY_PLACEHOLDER_2"));
        return base64_1;
    }

    public static String encode(String jsonStr){
        String base64_1 = new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), "RC4_KEY_PLACEHOLDER_3")));
        return base64_1;
    }

    public static String decode(String jsonStr){
        String base64_1 = new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), "RC4_KEY_PLACEHOLDER_3"));
        return base64_1;
    }

    public static String encodeDevPush(String jsonStr){
        String base64_1 = new String(Base64.encode(RC4Test.RC4(jsonStr.getBytes(), "RC4_KEY_PLACEHOLDER_4")));
        return base64_1;
    }

    public static String decodeDevPush(String jsonStr){
        String base64_1 = new String(RC4Test.RC4(Base64.decode(jsonStr.getBytes()), "RC4_KEY_PLACEHOLDER_4"));
        return base64_1;
    }
}
