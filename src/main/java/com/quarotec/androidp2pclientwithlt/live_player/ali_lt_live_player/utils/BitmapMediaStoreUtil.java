package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a player's frame (snapshot, thumbnail, preset picture) as a JPEG file under the app's
 * picture directories.
 */
public class BitmapMediaStoreUtil {
    private static final String TAG = "BitmapMediaStoreUtil";

    /**
     * Writes bitmap to filePath, making its folder first. Returns false when the folder can't be
     * made or the file can't be written.
     */
    public static boolean saveBitmapToExternalFilesDir(Context context, Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        if (!FileUtils.createOrExistsDir(file.getParentFile())) {
            Log.w(TAG, "no folder for " + filePath);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "save " + filePath + " fail: " + e.getMessage());
            return false;
        }
    }
}
