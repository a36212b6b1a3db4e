/*
 * Keeps one thumbnail image per device uid at two levels: the image path is stored through
 * CacheUtils under PRE_WORDS plus the uid, and decoded bitmaps are held in MemoryCacheUtils under
 * the bare uid. saveThumb compresses a captured image with Luban, keeps the result at the original
 * path and records that path through setPicPathByIotId, which also drops any stale bitmap in
 * memory. getDrawableFromMemCache reads memory first, then falls back to the recorded file and
 * fills memory for the next call. The remaining helpers turn drawables, files and view sizes into
 * bitmaps or drawables for display.
 */
package com.quarotec.androidp2pclientwithlt.video_thumb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.HeadBitmapUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class VideoThumbCache {

    /**
     * Prefix for the persistent path keys, so uid "abc" is stored under "pre_wordabc"; the memory
     * cache uses the bare uid instead.
     */
    private static final String PRE_WORDS = "pre_word";
    /**
     * Memory-cache key for the shared placeholder image; getDefaultDrawableFromMemCache matches
     * only this exact String object.
     */
    public static final String DEFAULT_LIVE_THUMB_TYPE = "DEFAULT_LIVE_THUMB_TYPE";
    public static final String TAG = "VideoThumbCache";


    /**
     * @param dev_uid 设备uid
     * @return 按dev_uid拼成的路径写
     */
    public static String getPicPathByIotId(String dev_uid) {
        // Returns whatever path setPicPathByIotId last stored for this uid; getThumbFile treats an
        // empty result as no thumbnail.
        return CacheUtils.getString(PRE_WORDS + dev_uid);
    }

    /**
     * @param dev_uid  设备ID
     * @param filePath //完整路径
     */
    public static boolean setPicPathByIotId(String dev_uid, String filePath) {
        // Evicting first means the next getDrawableFromMemCache misses memory and decodes the new
        // file instead of returning the old bitmap.
        MemoryCacheUtils.removeCache(dev_uid);  //删除内容中的缓存
        return CacheUtils.cache(PRE_WORDS + dev_uid, filePath);
    }

    /**
     * @param dev_uid
     * @return File可以为空
     */
    public static File getThumbFile(String dev_uid) {
        // A file is returned only when a path is recorded and HeadBitmapUtil.isBitmapOk accepts
        // it; otherwise null, so callers must handle a missing thumbnail.
        String filePathByIotId = getPicPathByIotId(dev_uid);
        if (!TextUtils.isEmpty(filePathByIotId)) {
            File thumbFile = new File(filePathByIotId);
            if (HeadBitmapUtil.isBitmapOk(thumbFile.getAbsolutePath())) {
                Log.d("loadPic", "get thumb:" + thumbFile.getAbsolutePath());
                return thumbFile;
            }
        }
        return null;
    }


    /**
     * An empty uid returns null before either cache is consulted.
     */
    public static Bitmap getDrawableFromMemCache(String dev_uid) {
        if (TextUtils.isEmpty(dev_uid)) {
            return null;
        }
        Bitmap bitmap = MemoryCacheUtils.getBitmapFromMemCache(dev_uid);

        if (bitmap != null) {
            LogUtils.dTag(TAG, "====>内存中有：" + dev_uid + ",---->" + bitmap);
            return bitmap;
        } else {  //2、mIotId在内存中找不到缩略图，去文件中拿path
            // On a memory miss the recorded file is checked and decoded; a bitmap decoded here is
            // cached under the uid, so later calls skip the disk until setPicPathByIotId evicts
            // it.
            File file = getThumbFile(dev_uid);
            if (file != null) {
                Bitmap path2File = VideoThumbCache.path2Bitmap(file);  //可能为空
                if (path2File != null) {
                    LogUtils.dTag(TAG, "====>内存中没有：" + dev_uid + ",缓存---->" + path2File);
                    MemoryCacheUtils.addBitmapToMemoryCache(dev_uid, path2File); //存入内存，供下次直接拿
                }
                // Can be null when decoding fails even though the file passed the check; nothing
                // is cached then, so the next call reads the disk again.
                return path2File;
            }
        }
        return null;
    }


    /**
     * 从内存里拿默认占位图片
     */
    public static Bitmap getDefaultDrawableFromMemCache(String key) {
        Bitmap bitmap = null;

        // == compares references, so callers must pass DEFAULT_LIVE_THUMB_TYPE itself; any other
        // key, even an equal string built elsewhere, returns null and leaves the cache untouched.
        if (key == DEFAULT_LIVE_THUMB_TYPE) {
            bitmap = MemoryCacheUtils.getBitmapFromMemCache(key);

            if (bitmap != null) {
                LogUtils.dTag(TAG, "====>内存中有：" + key + ",---->" + bitmap);
                return bitmap;
            } else {
                // The first request renders the empty_list drawable at its intrinsic size and
                // caches it, so later calls reuse the same bitmap.
                bitmap = drawableToBitmap(P2PApplication.getInstance().getResources().getDrawable(R.drawable.empty_list));
                if (bitmap != null) {
                    LogUtils.dTag(TAG, "====>内存中没有：" + key + ",缓存---->" + bitmap);
                    MemoryCacheUtils.addBitmapToMemoryCache(key, bitmap);
                }
            }
        }
        return bitmap;
    }


    /**
     * 按原始尺寸把Drawable绘制成Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Intrinsic sizes must be positive: Bitmap.createBitmap rejects zero or negative
        // dimensions, and drawables without a natural size report -1.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds makes the drawable fill the whole bitmap; without it, draw would use whatever
        // bounds the drawable already had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap path2Bitmap(File file) {
        if (file == null) return null;
        Bitmap bitmap1 = null;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            // Decodes through the stream's file descriptor, and try-with-resources closes the
            // stream afterwards; the result is null for a null file, a missing or unreadable file,
            // or data BitmapFactory cannot decode.
            bitmap1 = BitmapFactory.decodeFileDescriptor(inputStream.getFD());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap1;
    }


    //把直播图片存储到本地
    public static boolean saveThumb(final String dev_uid, final String originImgPath) {
        // Luban writes the compressed copy into the source file's own directory; images of 80 KB
        // or less and GIFs are not compressed, and the filter also skips empty paths.
        Luban.with(AppUtils.getApp())
                .load(new File(originImgPath)) //传人要压缩的图片列表
                .setTargetDir(new File(originImgPath).getParent())
                .ignoreBy(80)
                .filter(path -> !TextUtils.isEmpty(path) && !(path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file1) {
                        try {
                            LogUtils.dTag(TAG, "保存直播缩略图：" + file1.getAbsolutePath());
                            if (file1 != null && HeadBitmapUtil.isBitmapOk(file1.getAbsolutePath())) {
                                File[] originFile = new File[1];
                                originFile[0] = new File(originImgPath);
                                // Luban hands back the source file when it skips compression, so
                                // equal names mean nothing changed; otherwise the original is
                                // deleted and the compressed file takes the original name, keeping
                                // the recorded path the same.
                                String lubanImgPath = file1.getName();
                                String originImgName = originFile[0].getName();
                                //若压缩成功，但没经历鲁班压缩的话，文件是没有变化的
                                if (lubanImgPath.equals(originImgName)) {
                                    LogUtils.dTag(TAG, "没有经历了鲁班压缩...");
                                } else {
                                    LogUtils.dTag(TAG, "经历了鲁班压缩...");
                                    // The rename runs only after a successful delete, so a failed
                                    // delete leaves both files on disk.
                                    boolean delete = FileUtils.delete(originImgPath);
                                    if (delete) {
                                        boolean b = FileUtils.rename(file1, originFile[0].getName());
                                        LogUtils.dTag(TAG, "删除并重命名：" + b + "," + originImgPath);
                                    }
                                }
                                if (AppUtils.isDebug()) {
                                    LogUtils.dTag(TAG, "鲁班压缩后图片大小：" + (new File(originImgPath).length() / 1024) + "kb");
                                }
                                // The original path is recorded whether or not compression ran,
                                // which also evicts the cached bitmap for this uid.
                                setPicPathByIotId(dev_uid, originImgPath);
                                Log.d(TAG, "initMatrix:浪涛设备截图存储路径=" + originImgPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Compression failures are dropped: no path is recorded and any earlier
                    // thumbnail stays in use.
                    @Override
                    public void onError(Throwable e) {
                        //压缩出错时调用
                    }
                }).launch();
        // Returns false right after launch(); the outcome arrives only through the listener above,
        // so this value does not tell callers whether the thumbnail was saved.
        return false;
    }

    /**
     * 这是使用一些工具自带的api对图片进行压缩返回的drawable
     */
    public static Drawable getBitmapByViewSize(View v, File thumbFile) {

        int reqWidth, reqHeight;
        //获得控件实际宽高
        reqWidth = v.getMeasuredWidth();
        reqHeight = v.getMeasuredHeight();
        if (AppUtils.isDebug()) {
            // Debug-only full decode, used just to log the original size; the bitmap is not reused
            // and costs a full-resolution decode.
            Bitmap originBitmap = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
            if (originBitmap != null) {
                LogUtils.dTag("compress", "reqWidth:" + reqWidth + ",reqHeight:" + reqHeight + ",bitmap size:" + originBitmap.getByteCount() / 1024 + "kb");
            }
        }
        return getDrawableByViewSize(reqWidth, reqHeight, thumbFile);
    }

    /**
     * 用BitmapFactory.Options按控件尺寸压缩图片
     *
     * @param imgFile   这是使用一些工具自带的api对图片进行压缩返回的drawable
     */
    public static Drawable getDrawableByViewSize(int reqWidth, int reqHeight, File imgFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        int realW, realH;
        realW = options.outWidth;
        realH = options.outHeight;
        int ratio = 1;
        // Example: a 4000x3000 image for a 500x400 view has halves 2000 and 1500; ratio goes 1, 2,
        // 4 and stops because 1500/4 = 375 is not above 400, so the image decodes at 1000x750.
        if (realH > reqHeight || realW > reqWidth) {
            int halfHeight = realH / 2;
            int halfWidth = realW / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / ratio) > reqHeight && (halfWidth / ratio) > reqWidth) {
                ratio *= 2;
            }
        }

        //获得大致压缩比
        options.inSampleSize = ratio;
        //获得实际压缩比率后真正的获得图片bitmap
        options.inJustDecodeBounds = false;
        Bitmap compressBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

        // With ratio 4 above, the 1000x750 bitmap is then scaled to exactly 500x400, which can
        // change the aspect ratio; with ratio 1 there is no scaling, so a 600x500 image for a
        // 500x400 view (halves 300 and 250) is returned at full size.
        if (ratio != 1) {
            // createScaledBitmap can return the same object when the size already matches, so only
            // a different object is recycled, which keeps the returned bitmap alive.
            Bitmap minBitmap = Bitmap.createScaledBitmap(compressBitmap, reqWidth, reqHeight, false);
            //判断是否得到压缩后且不同的bitmap
            if (compressBitmap != minBitmap) {
                //释放掉之前的bitmap
                compressBitmap.recycle();
            }
            compressBitmap = minBitmap;
        }
        if (compressBitmap != null) {
            LogUtils.dTag("compress", "getDrawableByViewSize reqWidth:" + reqWidth + ",reqHeight:" + reqHeight + " realW:" + realW + ",realH:" + realH + " compressBitmap:" + compressBitmap.getByteCount() / 1024 + "kb  inSampleSize:" + ratio);
            return new BitmapDrawable(AppUtils.getApp().getResources(), compressBitmap);
        }
        // Fallback when decoding yields null, so callers always receive a drawable.
        return AppUtils.getApp().getResources().getDrawable(R.drawable.empty_drawable);
    }

}
