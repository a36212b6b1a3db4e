// Stand-in for LinkVisual's old-API player listener OnPlayerStateChangedListener.
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnPlayerStateChangedListener {
    void onPlayerStateChange(int state);
}
