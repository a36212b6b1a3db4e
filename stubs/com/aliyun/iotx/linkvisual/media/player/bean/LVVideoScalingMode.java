// Stand-in for LinkVisual's LVVideoScalingMode (picture scaling).
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVVideoScalingMode {
    LV_VIDEO_SCALING_MODE_FIT, LV_VIDEO_SCALING_MODE_FILL
}
