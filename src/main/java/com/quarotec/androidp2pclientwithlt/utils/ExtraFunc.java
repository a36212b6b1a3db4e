/*
 * Path constants are built once at class load from the public DCIM directory, and the save helpers
 * write JPEGs under them, creating missing parent folders. The four-argument SaveBitmapToImage
 * hands the work to a new thread. SaveBitmapToImage_ and SaveVideo do the same work on the
 * caller's thread, and each calls back afterwards, even when nothing was written.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 常用功能: 存储目录、图片保存、语言、权限设置页、振动和音量计算
 */
public class ExtraFunc {
    private static final String TAG = "ExtraFunc";

    /**
     * Evaluated once when the class loads; every path constant below derives from it.
     */
    private static final String APP_ROOT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ac18pro";
    public static final String DCIM_VIDEO = APP_ROOT + "/video";                //录像和截图
    public static final String DCIM_VIDEO_THUMB = DCIM_VIDEO + "/thumbnail";    //录像和截图的缩略图
    public static final String DCIM_THUMB_TMP = APP_ROOT + "/thumbnail";        //预置点等临时缩略图
    public static final String DCIM_LOG_TXT = APP_ROOT + "/log";
    public static final String DCIM_TTS_TMP = APP_ROOT + "/tts_tmp";
    public static final String DCIM_LT_TP = APP_ROOT + "/lt_tmp";
    public static final String NVR_IMAGE = APP_ROOT + "/nvr_image";             //NVR通道封面
    /**
     * Unlike the other paths, this one ends with a slash, so callers append only a file name.
     */
    public static final String SAVE_PATH = APP_ROOT + "/dev_image/";            //设备封面

    /**
     * Caps thumbnail width in pixels.
     */
    private static final int THUMB_WIDTH = 320;

    public interface SaveBitmapCb {
        void onBitMapSaved();
    }

    /**
     * 手机语言: 1 中文, 0 其它
     */
    public static int GetPlang() {
        // Only the language code is checked, so zh in any region gives 1.
        return "zh".equals(getPhoneLanguage()) ? 1 : 0;
    }

    public static String getPhoneLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 打开本应用的系统权限设置页
     */
    public static void intentSetPermission() {
        Context context = Utils.getApp();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is needed because the application context, not an activity, starts the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void ShakeMobile(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        // API 26 and later take a VibrationEffect and older versions use the millisecond overload;
        // both vibrate for 200 ms.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }

    /**
     * 16位小端PCM的平均振幅
     */
    public static int calculateAmplitude(byte[] pcmData, int dataSize) {
        // Reads at most dataSize bytes and never past the array, two bytes per sample; a trailing
        // odd byte is ignored.
        int samples = Math.min(dataSize, pcmData.length) / 2;
        if (samples == 0) return 0;
        long sum = 0;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked to unsigned and the high byte is sign-extended by the shift;
            // for example, bytes 0x00, 0x80 give -32768, with absolute value 32768.
            short s = (short) ((pcmData[2 * i] & 0xff) | (pcmData[2 * i + 1] << 8));
            sum += Math.abs(s);
        }
        return (int) (sum / samples);
    }

    public static void SaveBitmapToImage(Bitmap bitmap, String picPath, String thumbPath) {
        SaveBitmapToImage(bitmap, picPath, thumbPath, null);
    }

    /**
     * 在后台线程保存原图(picPath)和缩略图(thumbPath), 路径为null的不保存, 完成后回调
     */
    public static void SaveBitmapToImage(final Bitmap bitmap, final String picPath, final String thumbPath, final SaveBitmapCb cb) {
        // Returns at once; cb then runs on the worker thread, not the UI thread.
        new Thread(() -> SaveBitmapToImage_(bitmap, picPath, thumbPath, cb)).start();
    }

    /**
     * 在当前线程保存原图和缩略图
     */
    public static void SaveBitmapToImage_(Bitmap bitmap, String picPath, String thumbPath, SaveBitmapCb cb) {
        if (bitmap != null) {
            if (picPath != null) {
                saveJpeg(bitmap, picPath);
            }
            if (thumbPath != null) {
                saveJpeg(scaleToThumb(bitmap), thumbPath);
            }
        }
        // The callback fires even when bitmap is null or a write failed.
        if (cb != null) {
            cb.onBitMapSaved();
        }
    }

    /**
     * 保存录像的封面: 原图和缩略图, 都在当前线程
     */
    public static void SaveVideo(Bitmap bitmap, String picPath, String thumbPath, SaveBitmapCb cb) {
        SaveBitmapToImage_(bitmap, picPath, thumbPath, cb);
    }

    private static Bitmap scaleToThumb(Bitmap bitmap) {
        // Bitmaps up to 320 px wide are saved as they are; wider ones are scaled to 320 px keeping
        // their aspect, so 1920x1080 gives 320x180.
        if (bitmap.getWidth() <= THUMB_WIDTH) return bitmap;
        int h = bitmap.getHeight() * THUMB_WIDTH / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, Math.max(h, 1), true);
    }

    private static boolean saveJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        // Missing parent directories are created first; a failed open or write is logged and
        // returns false.
        FileUtils.createOrExistsDir(file.getParentFile());
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "save " + path + " fail: " + e.getMessage());
            return false;
        }
    }
}
