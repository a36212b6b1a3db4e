/*
 * Queries device status from a storage service in batches of up to 50 GIDs, one signed and encoded
 * OkHttp POST at a time, and reports the outcome through ApiCallback. queryDevices has
 * BatchQueryHelper split the GID and storage-type lists. executeBatchQueries then sends batch i
 * and calls itself for batch i+1 only from inside that batch's response callback, so requests
 * never overlap. Raw response bodies collect in one shared StringBuilder and are wrapped in
 * brackets after the last batch. The first failure ends the chain with onError, and results from
 * network calls arrive on OkHttp worker threads rather than the caller's thread.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.ct_cloud;

import android.util.Log;

import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiService {
    private static final String TAG = "ApiService";
    private static final String API_URL = "http://storage.example/storageapi/Device/ListStatus";

    /**
     * Read by CtSignUtil: AppId is put into every request body, while AppKey only enters the
     * signature string and is never sent itself.
     */
    public static final String appId = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";

    /**
     * One client is shared by every batch this instance sends.
     */
    private OkHttpClient client;

    public interface ApiCallback {
        void onSuccess(String result);
        void onError(String error);
    }

    public ApiService() {
        // Connect, read and write each get up to 30 seconds, and retryOnConnectionFailure lets
        // OkHttp retry some connection problems before onFailure is reached.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 分批查询设备状态
     *
     * @param gidList         GID列表
     * @param storagetypeList 存储类型列表
     * @param callback        回调
     */
    public void queryDevices(List<String> gidList, List<String> storagetypeList, final ApiCallback callback) {
        try {
            // 将查询请求分批处理
            List<BatchQueryHelper.QueryBatch> batches = BatchQueryHelper.splitIntoBatches(gidList, storagetypeList);

            // Empty or null lists give no batches, so "[]" is delivered on the caller's thread
            // without any request being made.
            if (batches.isEmpty()) {
                callback.onSuccess("[]");
                return;
            }

            // 逐批执行查询
            executeBatchQueries(batches, callback, 0, new StringBuilder());

        } catch (Exception e) {
            // Also catches the IllegalArgumentException from BatchQueryHelper when, for example, 3
            // GIDs arrive with 2 storage types.
            Log.e(TAG, "Error preparing batches", e);
            callback.onError("请求准备失败: " + e.getMessage());
        }
    }

    /**
     * 逐批执行查询
     *
     * @param batches      查询批次
     * @param callback     回调
     * @param currentIndex 当前批次索引
     * @param resultBuilder 结果构建器
     */
    private void executeBatchQueries(List<BatchQueryHelper.QueryBatch> batches,
                                     final ApiCallback callback,
                                     final int currentIndex,
                                     final StringBuilder resultBuilder) {
        // End of the chain: with 3 batches whose bodies are r0, r1 and r2, this call sees index 3
        // and delivers "[r0,r1,r2]".
        if (currentIndex >= batches.size()) {
            // 所有批次完成，返回合并结果
            callback.onSuccess("[" + resultBuilder + "]");
            return;
        }

        BatchQueryHelper.QueryBatch currentBatch = batches.get(currentIndex);

        try {
            // 创建请求数据
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("GidList", currentBatch.getGidListString());
            jsonObject.put("StorageTypeList", currentBatch.getStorageTypeListString());
            // CtSignUtil.GenerateSin then adds Tick, AppId and Sign to this same object.
            jsonObject.put("TokenType", 1);

            // 生成签名
            JSONObject object = CtSignUtil.GenerateSin(jsonObject);

            // The signed JSON is passed through RC4_Base64_encode_decode.encode, and the resulting
            // string is the POST body rather than the JSON itself.
            String encode = RC4_Base64_encode_decode.encode(object.toString());
            Log.d(TAG, "executeBatchQueries: jsonBody.toString()====="+object.toString());
            RequestBody body = RequestBody.create(LTUserClient.MediaType_json, encode);
            Log.d(TAG, "executeBatchQueries: encode====="+encode);
            Request request = new Request.Builder()
                    .url(API_URL)
                    .post(body)
                    .build();

            // enqueue returns at once; the next batch is sent only from onResponse below.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "API call failed for batch " + currentIndex, e);
                    String errorMsg = "网络连接失败: " + e.getMessage();
                    // Connection and timeout failures get fixed messages, and any other
                    // IOException carries its own message.
                    if (e instanceof ConnectException) {
                        errorMsg = "无法连接到服务器，请检查网络连接或稍后重试";
                    } else if (e instanceof SocketTimeoutException) {
                        errorMsg = "请求超时，请检查网络连接";
                    }
                    callback.onError(errorMsg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body is read before the status check so that failing responses are
                        // logged too; string() consumes the body, so it can be read only once.
                        String responseBody = response.body().string();
                        Log.d(TAG, "Batch " + currentIndex + " response: " + responseBody);
                        // A non-2xx status ends the chain, and results already gathered for
                        // earlier batches are dropped.
                        if (!response.isSuccessful()) {
                            callback.onError("服务器错误: " + response.code());
                            return;
                        }
                        // 以逗号拼接各批次结果
                        if (resultBuilder.length() > 0) {
                            resultBuilder.append(",");
                        }
                        resultBuilder.append(responseBody);
                        // This runs on OkHttp's thread, so an exception thrown here, including one
                        // from callback.onSuccess after the last batch, reaches the catch below
                        // and becomes onError.
                        executeBatchQueries(batches, callback, currentIndex + 1, resultBuilder);

                    } catch (Exception e) {
                        Log.e(TAG, "Error processing response for batch " + currentIndex, e);
                        callback.onError("响应处理失败: " + e.getMessage());
                    } finally {
                        // Closing in finally releases the connection on the success, error-status
                        // and exception paths alike.
                        response.close();
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error building request for batch " + currentIndex, e);
            callback.onError("请求构建失败: " + e.getMessage());
        }
    }
}
