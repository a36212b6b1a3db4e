// Stand-in for LinkVisual's LVPlayerCode (result of player calls).
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVPlayerCode {
    LV_PLAYER_SUCCESS, LV_PLAYER_ERROR_FAILED
}
