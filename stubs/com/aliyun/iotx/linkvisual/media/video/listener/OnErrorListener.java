// Stand-in for LinkVisual's old-API player listener OnErrorListener.
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnErrorListener {
    void onError(com.aliyun.iotx.linkvisual.media.video.PlayerException e);
}
