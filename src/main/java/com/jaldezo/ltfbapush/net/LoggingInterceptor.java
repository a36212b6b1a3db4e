/*
 * Logs the method and URL before the request goes on, then the response code, URL and elapsed
 * time.
 */
package com.jaldezo.ltfbapush.net;

import com.jaldezo.ltfbapush.util.ULog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each push-server request and the answer's status with its time. */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LTFBAHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        ULog.d(TAG, "--> " + request.method() + " " + request.url());
        // If proceed throws, the exception passes straight up and the second log line is never
        // written.
        Response response = chain.proceed(request);
        // Nanoseconds are divided by 1,000,000 with integer division, so 2,700,000 ns logs as 2
        // ms.
        ULog.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}
