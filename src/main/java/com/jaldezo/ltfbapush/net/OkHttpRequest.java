/*
 * Wraps one OkHttpClient for asynchronous JSON POSTs. Request bodies are encoded with
 * RC4_Base64_encode_decode.encoderJson, and responses pass through decoderJson before they reach
 * the caller. The client is built once, when the singleton is created, with a LoggingInterceptor
 * and DEFAULT_TIMEOUT seconds for connect, write and read. A request can carry a string tag, which
 * lets cancel find it among queued and running calls. One post overload serializes an object with
 * Gson and reports to LTFBACallback; the other takes ready JSON and reports to INetworkResponse.
 */
package com.jaldezo.ltfbapush.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaldezo.ltfbapush.main.LTFBACallback;
import com.jaldezo.ltfbapush.util.RC4_Base64_encode_decode;
import com.jaldezo.ltfbapush.util.ULog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest {
    private final static String TAG = "OkHttpRequest";
    private static OkHttpRequest mRequest;

    /**
     * In seconds. It is read only when the client is built, so changing it after Instance() is
     * first called does not affect the existing client.
     */
    public static  int DEFAULT_TIMEOUT = 30;

    public static int getDefaultTimeout() {
        return DEFAULT_TIMEOUT;
    }

    public static void setDefaultTimeout(int defaultTimeout) {
        DEFAULT_TIMEOUT = defaultTimeout;
    }

    /**
     * Content type sent with the encoded body, even though the body is the encoder's output rather
     * than the raw JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private volatile  OkHttpClient mOkHttpClient;

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new LoggingInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//设置读取超时时间

        return builder.build();
    }

    private OkHttpRequest() {
        if (mOkHttpClient == null) {
            synchronized (OkHttpClient.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = getOkHttpClient();
                }
            }
        }
    }

    /**
     * The first call builds the instance and its client; the timeouts are fixed from then on.
     */
    public static OkHttpRequest Instance() {
        if (mRequest == null) {
            mRequest = new OkHttpRequest();
        }
        return mRequest;
    }

    // 根据 TAG 取消请求
    public void cancel(String tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (call.request().tag() != null && call.request().tag().equals(tag)) {
                call.cancel();
            }
        }

        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (call.request().tag() != null && call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    //POST请求
    public void post(String url, Object data, final String tag,  LTFBACallback callback) {
        Gson gson = new GsonBuilder().create();

        String json = gson.toJson(data);
        ULog.d(TAG, "post json = " + json);

        String encodeJson = RC4_Base64_encode_decode.encoderJson(json);
        RequestBody body = RequestBody.create(JSON, encodeJson);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (null != tag) {
            builder.tag(tag);
        }
        Request request = builder.build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onLTFBACallbackFailed("-1", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is reported as a failure with the HTTP code as a string, such
                // as "404", and the response is closed before returning.
                if (!response.isSuccessful()) {
                    callback.onLTFBACallbackFailed(response.code() + "", response.message());
                    response.close();
                    return;
                }
                // A missing body is reported as success with a fixed placeholder string, not as a
                // failure.
                if (response.body() == null) {
                    callback.onLTFBACallbackSuccess("response.body is null");
                } else {
                    try {
                        String s = response.body().string();
                        // Errors while reading the body and errors while decoding it both land in
                        // the catch and are reported with the HTTP code.
                        String decodeJson = RC4_Base64_encode_decode.decoderJson(s);
                        callback.onLTFBACallbackSuccess(decodeJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onLTFBACallbackFailed(response.code() + "", e.toString());
                    } finally {
                        // Closing in finally releases the connection whether decoding succeeded or
                        // not.
                        response.close();
                    }
                }
            }
        });
    }

    //POST请求
    public void post(String url, String json, final String tag,  INetworkResponse callback) {
        String encodeJson = RC4_Base64_encode_decode.encoderJson(json);
        RequestBody body = RequestBody.create(JSON, encodeJson);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (null != tag) {
            builder.tag(tag);
        }
        Request request = builder.build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a transport failure with no HTTP response, such as a timeout after
                // DEFAULT_TIMEOUT seconds.
                callback.onFailure(-1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null) {
                    callback.onSucceed(response.code(), "response.body is null");
                } else {
                    try {
                        String temp = response.body().string();
                        String decodeJson = RC4_Base64_encode_decode.decoderJson(temp);
                        callback.onSucceed(response.code(), decodeJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(response.code(), e.toString());
                    } finally {
                        response.close();
                    }
                }
            }
        });
    }
}
