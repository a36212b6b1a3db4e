// Stand-in for LinkVisual's live intercom (no audio link to a device here): start reports talk ready and
// the recorder start on the main thread, stop reports the recorder end; a start without a device reports
// an error. Captured audio is not sent anywhere; while it listens (press to talk) the stand-in device of that id
// (glnk.standin.StandInDevice) is told it is talked to (`talking`).
package com.aliyun.iotx.linkvisual.media.liveintercom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;

public class LVLiveIntercom {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AudioParams params;
    private ILVLiveIntercomListener listener;
    private LVLiveIntercomMode mode = LVLiveIntercomMode.DoubleTalk;
    private VoiceChanger voiceChanger;
    private boolean talking;
    private boolean mute;
    private boolean listen;
    private String iotId;
    private int gainLevel;

    public interface VoiceChanger {
        boolean onVoiceChange(byte[] buffer, int length);
    }

    public LVLiveIntercom(Context context, AudioParams params) {
        this.params = params;
    }

    public void setLiveIntercomListener(ILVLiveIntercomListener l) {
        listener = l;
    }

    public void setLiveIntercomMode(LVLiveIntercomMode m) {
        mode = m;
    }

    public void setUseExternalVoiceChange(boolean use, VoiceChanger changer) {
        voiceChanger = use ? changer : null;
    }

    public void setGainLevel(int level) {
        gainLevel = level;
    }

    public void start(final String iotId) {
        this.iotId = iotId;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (iotId == null || iotId.isEmpty()) {
                listener.onError(new LVLiveIntercomError(1, 0, "no device"));
                return;
            }
            talking = true;
            listener.onTalkReady();
            listener.onRecorderStart();
        });
    }

    public void stop() {
        if (!talking) {
            return;
        }
        talking = false;
        listen(false);
        main.post(() -> {
            if (listener != null) {
                listener.onRecorderEnd();
            }
        });
    }

    public void mute(boolean m) {
        mute = m;
    }

    public void listen(boolean l) {
        listen = l;
        glnk.standin.StandInDevice device = iotId == null ? null : glnk.standin.StandInDevice.find(iotId);
        if (device != null) {
            device.talking = talking && l;
        }
    }

    public void release() {
        stop();
        listener = null;
    }
}
