// Stand-in for LinkVisual's old-API player listener OnPreparedListener.
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnPreparedListener {
    void onPrepared();
}
