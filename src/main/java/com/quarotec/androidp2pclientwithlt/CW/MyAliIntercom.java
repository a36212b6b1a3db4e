/*
 * Wraps a LinkVisual LVLiveIntercom for one iotId and translates its callbacks into a
 * LiveIntercomV2Listener. The SDK listener is registered once in the constructor and forwards to
 * whatever listener is set at the time of each event. Events that arrive while no listener is set
 * are dropped, and volume events are always dropped. start, startAliIntercomAgain, setMute and
 * stop map directly onto the SDK object.
 */
package com.quarotec.androidp2pclientwithlt.CW;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;

/**
 * Talk to one Aliyun camera (iotId) for the older player: the LinkVisual live intercom, reported
 * through the old-style LiveIntercomV2Listener. While muted the intercom stays open and nothing
 * from the microphone is sent.
 */
public class MyAliIntercom {
    private final String mIotId;
    private final LVLiveIntercom mIntercom;
    /**
     * Replaceable at any time and may be null; each forwarding callback checks it first.
     */
    private LiveIntercomV2Listener mListener;

    public MyAliIntercom(Context context, String iotId, AudioParams params) {
        mIotId = iotId;
        mIntercom = new LVLiveIntercom(context, params);
        mIntercom.setLiveIntercomListener(new ILVLiveIntercomListener() {
            @Override
            public void onTalkReady() {
                if (mListener != null) {
                    mListener.onTalkReady();
                }
            }

            @Override
            public void onRecorderStart() {
                if (mListener != null) {
                    mListener.onRecordStart();
                }
            }

            @Override
            public void onRecorderEnd() {
                if (mListener != null) {
                    mListener.onRecordEnd();
                }
            }

            @Override
            public void onRecorderVolume(int volume) {
            }

            @Override
            public void onError(LVLiveIntercomError error) {
                if (mListener != null) {
                    // The SDK error is rebuilt as a LiveIntercomException carrying its code,
                    // sub-code and message, so older listeners get the same details.
                    mListener.onError(new LiveIntercomException(error.getCode(), error.getSubCode(), error.getMessage()));
                }
            }
        });
    }

    public void setLiveIntercomV2Listener(LiveIntercomV2Listener listener) {
        mListener = listener;
    }

    public void start() {
        mIntercom.start(mIotId);
    }

    /**
     * Opens the intercom again after it broke off.
     */
    public void startAliIntercomAgain() {
        // Stopping before starting again means the restart begins from a closed session for the
        // same iotId, not a second one opened next to it.
        mIntercom.stop();
        mIntercom.start(mIotId);
    }

    public void setMute(boolean mute) {
        mIntercom.mute(mute);
    }

    public void stop() {
        // stop releases the SDK object rather than just stopping it.
        mIntercom.release();
    }
}
