/*
 * Sends one feedback email through the ZMailManager builder chain. It decodes the Base64 sender
 * account, password and receiver address, reads the app's version name, and builds the nickname
 * and subject from them. When the caller asks for logs and a crash directory exists under the
 * app's external files dir, the directory is zipped into the external cache and attached. In that
 * case a wrapping listener deletes the zip after the send succeeds or fails, then forwards the
 * result. When zipping returns false or throws, or no logs are wanted, the message goes out with
 * an empty attachment path and the caller's listener.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center;

import android.util.Base64;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email.ZMailManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email.callback.IEmailSendListener;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.framework.common_lib.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class FeedbackViewModel {
    public static final String TAG = "FeedbackActivity";
    /**
     * Sender account and password are stored Base64-encoded and decoded again on each sendEmail
     * call.
     */
    private String mSndEmailName = "MjczNjQwMjM0N0BxcS5jb20=";
    private String mSndEmailPwd = "YmNub3R1YWtvcG1kZGNoag==";
    /**
     * Set only when an attachment is built; the send callbacks delete whatever file this field
     * points to when the send ends.
     */
    private File zipTmpFile;


    public void sendEmail(String appName, String to_email_encode, String content, boolean isSelect, IEmailSendListener listener) {
        String e_name = new String(Base64.decode(mSndEmailName.getBytes(), Base64.DEFAULT));
        String e_pwd = new String(Base64.decode(mSndEmailPwd.getBytes(), Base64.DEFAULT));
        // to_email_encode must be Base64 text; it is decoded with the same DEFAULT flags as the
        // sender fields.
        String to_email_ = new String(Base64.decode(to_email_encode.getBytes(), Base64.DEFAULT));
        Log.d(TAG, "e_name:" + e_name + " to_email:" + to_email_);
        // Stays empty if the package lookup throws, so the nickname then becomes just appName.
        String versionName = "";
        try {
            versionName = AppUtils.getApp().getPackageManager().getPackageInfo(AppUtils.getApp().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSelect) {
            String fileDirPath = AppUtils.getApp().getExternalFilesDir(null).getAbsolutePath() + File.separator + "crash";
            File fileOrDirectory = new File(fileDirPath);
            boolean zipSuccess = false;
            if (fileOrDirectory.exists()) {
                try {
                    // The archive always uses the same cache name, crash_log.zip, so each send
                    // overwrites the previous archive.
                    zipTmpFile = new File(AppUtils.getApp().getExternalCacheDir() + File.separator + "crash_log.zip");
                    if (ZipUtils.zipFile(fileOrDirectory.getAbsoluteFile(), zipTmpFile)) {
                        zipSuccess = true;
                        // The nickname is name and version joined with no separator, e.g. appName
                        // "Cam" with version "1.2.0" gives "Cam1.2.0".
                        ZMailManager.fromAddr(e_name).password(e_pwd).nickName(appName + versionName).subject("[Feedback]Android " + appName).content(content).file(zipTmpFile.getAbsolutePath()).toAddrs(to_email_).listener(new IEmailSendListener() {
                            @Override
                            public void sendStart() {
                                listener.sendStart();
                            }

                            @Override
                            public void sendFailed(String e) {
                                // The zip is removed before the caller hears the result, so the
                                // temporary archive does not outlive the send.
                                if (zipTmpFile.exists()) {
                                    FileUtils.delete(zipTmpFile);
                                }
                                listener.sendFailed(e);
                            }

                            @Override
                            public void sendSuccess() {
                                if (zipTmpFile.exists()) {
                                    FileUtils.delete(zipTmpFile);
                                }
                                listener.sendSuccess();
                            }
                        }).send();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Also reached when the crash directory is missing or zipping failed or threw, so the
            // feedback text is still sent without an attachment.
            if (!zipSuccess) {
                ZMailManager.fromAddr(e_name).password(e_pwd).nickName(appName + versionName).subject("[Feedback]Android " + appName).content(content).file("").toAddrs(to_email_).listener(listener).send();
            }
        } else {
            //无文件发送
            ZMailManager.fromAddr(e_name).password(e_pwd).nickName(appName + versionName).subject("[Feedback]Android " + appName).content(content).file("").toAddrs(to_email_).listener(listener).send();
        }
    }
}
