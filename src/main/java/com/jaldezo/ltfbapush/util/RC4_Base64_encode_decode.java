package com.jaldezo.ltfbapush.util;

/**
 * The push server's body coding: the same RC4 + Base64 as the LT web API
 * (lt_module.utils.RC4_Base64_encode_decode.encode/decode).
 */
public class RC4_Base64_encode_decode {

    public static String encoderJson(String json) {
        return com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode.encode(json);
    }

    public static String decoderJson(String coded) {
        return com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode.decode(coded);
    }
}
