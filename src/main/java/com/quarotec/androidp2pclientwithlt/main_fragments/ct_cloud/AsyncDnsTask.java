/*
 * Resolves one host name to an IP address string on an AsyncTask background thread and hands the
 * result, or null if resolution fails, to a DnsCallback on the UI thread.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.ct_cloud;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class AsyncDnsTask extends AsyncTask<String, Void, String> {
    private DnsCallback callback;

    // 构造函数，接收一个回调接口
    public AsyncDnsTask(DnsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... domains) {
        // Only the first argument is used; calling execute() with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        String domain = domains[0];
        try {
            InetAddress address = InetAddress.getByName(domain);
            return address.getHostAddress();  // 返回IP地址
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;  // 如果解析失败，返回 null
        }
    }

    @Override
    protected void onPostExecute(String ip) {
        // 在任务完成后通过回调通知外部
        if (callback != null) {
            // A null ip means UnknownHostException was caught, so receivers must check for it.
            callback.onResult(ip);
        }
    }

    // 定义一个回调接口
    public interface DnsCallback {
        void onResult(String ip);
    }
}
