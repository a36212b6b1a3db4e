/*
 * Builds file paths only; it creates no directories and writes no files.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 截图和预置点图片的存放路径
 */
public class DCIM_Util {

    public static String getLiveScreenShotPathDir() {
        return ExtraFunc.DCIM_VIDEO;
    }

    public static String getNowLiveScreenShotPicFilePath(String uid) {
        // Timestamps have one-second resolution, so two shots of the same uid within one second
        // get the same path.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        return getLiveScreenShotPathDir() + "/" + uid + "_" + time + ".jpg";
    }

    public static String getPrePointPicPathDir(String iotId) {
        return ExtraFunc.DCIM_THUMB_TMP + "/" + iotId;
    }

    public static String getNowPrePointPicFilePath(String iotId, int prePointValue) {
        // For example, prePointValue 3 gives DCIM_THUMB_TMP/iotId/preset3.jpg.
        return getPrePointPicPathDir(iotId) + "/preset" + prePointValue + ".jpg";
    }
}
