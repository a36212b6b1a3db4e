// Stand-in for LinkVisual's PlayerStoppedDrawingMode (what an old-API stopped player shows).
package com.aliyun.iotx.linkvisual.media.video.beans;

public enum PlayerStoppedDrawingMode {
    ALWAYS_BLACK, ALWAYS_KEEP_LAST_FRAME
}
