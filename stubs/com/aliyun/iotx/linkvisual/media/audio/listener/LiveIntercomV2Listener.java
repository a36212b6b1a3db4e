// Stand-in for LinkVisual's old-API intercom listener.
package com.aliyun.iotx.linkvisual.media.audio.listener;

import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;

public interface LiveIntercomV2Listener {
    void onTalkReady();

    void onError(LiveIntercomException e);

    void onRecordStart();

    void onRecordEnd();

    void onRecordBufferReceived(byte[] pcmData, int offset, int dataSize);
}
