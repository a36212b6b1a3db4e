// Stand-in for the Aliyun link SDK's ThreadTools: the process name of a pid, read from ActivityManager.
package com.aliyun.alink.linksdk.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ThreadTools {
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
