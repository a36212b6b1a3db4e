// Stand-in for the vendor's online app-upgrade module (com.quarotec.upgradeimpl). checkUpdate reads a
// JSON version file ({"versionCode", "versionName", "size", "info", "apkUrl"}) from the URL in the
// system property "upgrade.check.url" (pointed at this machine's stand-in server), compares it with the
// installed version, and startUpgrade downloads the APK it names. Without initLib (the app's current
// Application makes no such call) it takes the application context as the module's own start would.
// Status: 0 not checked, -1 no new version, 1 new version, 10 downloading, 11 downloaded.
package com.quarotec.upgradeimpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OnlineUpgrader {
    public static final String URL_PROPERTY = "upgrade.check.url";
    private static final String TAG = "OnlineUpgrader";
    private static final OnlineUpgrader INSTANCE = new OnlineUpgrader();

    public String mNewVerName = "";
    public String mNewVerInfo = "";
    public long mNewVErSize;

    private Context context;
    private String appId;
    private volatile int status = 0;
    private volatile OnlineUpgraderListener listener;
    private URL apkUrl;

    public interface OnlineUpgraderListener {
        void OnUpgradeStatus(int status);

        void OnDownloadCompleted(File apk);

        void OnDownloadFail();
    }

    public static OnlineUpgrader getInstance() {
        return INSTANCE;
    }

    public void initLib(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public void setListener(OnlineUpgraderListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public void checkUpdate() {
        if (context == null) {
            context = com.blankj.utilcode.util.Utils.getApp();
        }
        new Thread(() -> {
            String url = System.getProperty(URL_PROPERTY);
            if (context == null || url == null || url.isEmpty()) {
                setStatus(-1);
                return;
            }
            try {
                URL versionUrl = new URL(url);
                JSONObject v = new JSONObject(new String(fetch(versionUrl), "UTF-8"));
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (v.getLong("versionCode") <= info.versionCode) {
                    setStatus(-1);
                    return;
                }
                mNewVerName = v.optString("versionName");
                mNewVerInfo = v.optString("info");
                mNewVErSize = v.optLong("size");
                apkUrl = new URL(versionUrl, v.getString("apkUrl"));
                setStatus(1);
            } catch (Exception e) {
                Log.w(TAG, "check failed for " + appId, e);
                setStatus(0);
            }
        }, TAG).start();
    }

    public void startUpgrade() {
        final URL url = apkUrl;
        if (status < 1 || url == null || status == 10) {
            return;
        }
        setStatus(10);
        new Thread(() -> {
            File dir = new File(context.getCacheDir(), "upgrade");
            File apk = new File(dir, "app-" + mNewVerName + ".apk");
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (OutputStream os = new FileOutputStream(apk)) {
                    os.write(fetch(url));
                }
                status = 11;
                OnlineUpgraderListener l = listener;
                if (l != null) {
                    l.OnDownloadCompleted(apk);
                }
            } catch (IOException e) {
                Log.w(TAG, "download failed: " + url, e);
                apk.delete();
                status = 1;
                OnlineUpgraderListener l = listener;
                if (l != null) {
                    l.OnDownloadFail();
                }
            }
        }, TAG).start();
    }

    private void setStatus(int s) {
        status = s;
        OnlineUpgraderListener l = listener;
        if (l != null) {
            l.OnUpgradeStatus(s);
        }
    }

    private static byte[] fetch(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int r; (r = in.read(buf)) > 0; ) {
                    out.write(buf, 0, r);
                }
                return out.toByteArray();
            }
        } finally {
            conn.disconnect();
        }
    }
}
