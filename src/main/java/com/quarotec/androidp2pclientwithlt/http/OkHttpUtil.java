/*
 * Hands out one shared OkHttpClient, built on first use with a 15 s connect timeout and 30 s read
 * and write timeouts.
 */
package com.quarotec.androidp2pclientwithlt.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局共用一个 OkHttpClient
 */
public class OkHttpUtil {
    /**
     * volatile, so a thread that skips the lock still sees a fully built client.
     */
    private static volatile OkHttpClient okHttpClient;

    public static OkHttpClient getOkHttp() {
        if (okHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }
}
