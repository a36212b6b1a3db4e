/*
 * Downloads a URL asynchronously with OkHttp into a local file and reports progress, success or
 * failure through OnDownloadListener on OkHttp's callback thread. download starts a call and keeps
 * it in mCurrCall; cancelDownload sets the shared volatile isCancel flag and cancels that call.
 * Both callbacks check the flag, so a cancelled download deletes its partial file and reports
 * neither success nor failure. A static helper also reports whether the active network is
 * validated.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpsDownloadUtil {

    private final OkHttpClient okHttpClient;

    public HttpsDownloadUtil() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        // All three timeouts are 100000 seconds, so a stalled connection waits more than a day
        // before it fails.
        okHttpClient = builder.connectTimeout(100000L, TimeUnit.SECONDS)
                .writeTimeout(100000L, TimeUnit.SECONDS)
                .readTimeout(100000L, TimeUnit.SECONDS)
                .build();
    }

    private Call mCurrCall;
    /**
     * Written by the caller's thread in cancelDownload and read on OkHttp's thread, hence
     * volatile; each callback clears it once it has acted on it.
     */
    private volatile boolean isCancel = false;
    public void download(String url, String outFile, final OnDownloadListener listener) {
        // Clears any cancel left over from an earlier download so it cannot suppress this one.
        isCancel = false;
        Request request = new Request.Builder().url(url).build();
        mCurrCall = okHttpClient.newCall(request);
        mCurrCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call usually ends here, so the flag is consumed and no failure is
                // reported.
                if (isCancel) {
                    isCancel = false;
                    return;
                }
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len;
                FileOutputStream fos = null;
                try {
                    // Non-2xx responses are reported as failures without writing a file.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed();
                        return;
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; progress then stays 0.
                    long total = response.body().contentLength();
                    File file = new File(outFile);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, sum 512 and total 2048 give (512/2048)*100 = 25.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // 下载中
                        listener.onDownloading(progress, total);
                        // Checked after each 1024-byte chunk, so a cancel stops the copy, deletes
                        // the partial file and skips onDownloadSuccess.
                        if (isCancel) {
                            // 取消时不回调下载完成
                            isCancel = false;
                            file.delete();
                            return;
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // An exception during a cancel, such as a read on the cancelled stream, counts
                    // as a cancellation rather than a failure.
                    if (isCancel) {
                        isCancel = false;
                        new File(outFile).delete();
                        return;
                    }
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    //取消下载
    public void cancelDownload() {
        try {
            isCancel = true;
            // If no download has started, mCurrCall is null and control goes to the catch block.
            mCurrCall.cancel();
            mCurrCall = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String isExistDir(String s) throws IOException {
        File file = new File(s);
        // If mkdirs creates nothing, it tries to create an empty file at the path instead.
        if (!file.mkdirs())
            file.createNewFile();
        return file.getAbsolutePath();
    }

    private String getNameFromUrl(String url) {
        // With no '/', lastIndexOf gives -1, so the whole string comes back.
        return url.substring(url.lastIndexOf("/")+1);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * progress is a 0–100 percentage; total is -1 when the length is unknown.
         */
        void onDownloading(long progress, long total);
        void onDownloadFailed();
    }

    /**
     * 检查系统网络是否可用
     */
    public static boolean isNetSystemUsable(Context context) {
        boolean isNetUsable = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkCapabilities networkCapabilities =
                manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Null when there is no active network, and the result stays false.
        if (networkCapabilities != null) {
            isNetUsable = networkCapabilities
                    .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }

        return isNetUsable;
    }
}
