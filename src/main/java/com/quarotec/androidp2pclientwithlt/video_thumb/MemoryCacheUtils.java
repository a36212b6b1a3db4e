package com.quarotec.androidp2pclientwithlt.video_thumb;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Device thumbnails kept in memory by device id (or placeholder key), up to an eighth of the
 * app's memory; the least recently used go first.
 */
public class MemoryCacheUtils {
    private static final LruCache<String, Bitmap> sCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    public static Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : sCache.get(key);
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            sCache.put(key, bitmap);
        }
    }

    public static void removeCache(String key) {
        if (key != null) {
            sCache.remove(key);
        }
    }
}
