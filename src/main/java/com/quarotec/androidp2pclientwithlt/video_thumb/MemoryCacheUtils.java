package com.quarotec.androidp2pclientwithlt.video_thumb;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The device thumbnails kept in memory (an eighth of the heap at most), by device uid or placeholder key.
 */
public class MemoryCacheUtils {
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };

    public static Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : CACHE.get(key);
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            CACHE.put(key, bitmap);
        }
    }

    public static void removeCache(String key) {
        if (key != null) {
            CACHE.remove(key);
        }
    }
}
