// Stand-in for LinkVisual's LVLiveIntercomMode (intercom mode).
package com.aliyun.iotx.linkvisual.media.liveintercom.bean;

public enum LVLiveIntercomMode {
    SingleTalk, DoubleTalk, DoubleTalkWithLive
}
