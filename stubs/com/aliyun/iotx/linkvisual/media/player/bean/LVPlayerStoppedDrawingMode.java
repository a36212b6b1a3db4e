// Stand-in for LinkVisual's LVPlayerStoppedDrawingMode (what a stopped player shows).
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVPlayerStoppedDrawingMode {
    LV_ALWAYS_BLACK, LV_ALWAYS_KEEP_LAST_FRAME
}
