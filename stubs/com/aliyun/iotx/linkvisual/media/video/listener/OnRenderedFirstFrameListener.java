// Stand-in for LinkVisual's old-API player listener OnRenderedFirstFrameListener.
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnRenderedFirstFrameListener {
    void onRenderedFirstFrame();
}
