/*
 * Checks whether a path names an existing file that Android can decode as a bitmap, and returns
 * false for an empty path, a missing file, or any read or decode failure.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HeadBitmapUtil {
    public static boolean isBitmapOk(String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //首先判断文件是否存在
        File file = new File(url);
        if (!file.exists()) {
            return false;
        }
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = new FileInputStream(url);
            // decodeStream returns null for data it cannot decode rather than throwing, so the
            // final null check catches that case as well as exceptions.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Log.e("HeadBitmapUtil",e.getLocalizedMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Log.e("HeadBitmapUtil",e.getLocalizedMessage());
            }
        }

        return bitmap != null;
    }
}
