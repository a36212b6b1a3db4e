package com.framework.common_lib.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception's stack trace to a file in the crash directory given to init,
 * then hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private String mCrashDir;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String crashDir) {
        mCrashDir = crashDir;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        File dir = new File(mCrashDir);
        dir.mkdirs();
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, name)))) {
            pw.println("thread: " + t.getName());
            e.printStackTrace(pw);
        } catch (Exception io) {
            Log.e(TAG, "write crash log", io);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
