// Stand-in for LinkVisual's old-API live player (no P2P video stack here): prepare reports prepared, start
// goes buffering (2) then playing (3) on the main thread and shows a plain frame; stop goes idle (1).
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.player.StandInFrame;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;

import java.io.File;
import java.io.IOException;

public class LivePlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    final Handler main = new Handler(Looper.getMainLooper());
    TextureView textureView;
    String source;
    int state = STATE_IDLE;
    float volume = 1f;
    Bitmap frame;
    File recording;
    PlayerStoppedDrawingMode stoppedDrawingMode = PlayerStoppedDrawingMode.ALWAYS_KEEP_LAST_FRAME;
    int bufferedFrameCount;
    int scalingMode;
    OnPlayerStateChangedListener stateListener;
    OnErrorListener errorListener;
    OnPreparedListener preparedListener;
    OnRenderedFirstFrameListener firstFrameListener;

    public LivePlayer(Context context) {
    }

    public void setTextureView(TextureView view) {
        textureView = view;
    }

    public void clearTextureView() {
        textureView = null;
    }

    public void setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode mode) {
        stoppedDrawingMode = mode;
    }

    public void setBufferedFrameCount(int count) {
        bufferedFrameCount = count;
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener l) {
        stateListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener l) {
        firstFrameListener = l;
    }

    public void setIPCLiveDataSource(String iotId, int streamType, boolean decodeHard, int preferredFps,
                                     boolean forceIFrame, int timeoutMs) {
        // Only the device id is kept: this stub ignores the stream type, decoding, frame-rate,
        // I-frame and timeout arguments, while the SDK player uses them to open the device's live
        // stream.
        source = iotId;
    }

    public void prepare() {
        main.post(() -> {
            if (source == null) {
                if (errorListener != null) {
                    errorListener.onError(new PlayerException(1, 0, "no data source"));
                }
            } else if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
    }

    public void start() {
        if (source == null) {
            return;
        }
        setState(STATE_BUFFERING);
        final String src = source;
        main.postDelayed(() -> {
            if (state != STATE_BUFFERING || src != source) {
                return;
            }
            frame = StandInFrame.make(src);
            StandInFrame.draw(textureView, frame);
            setState(STATE_READY);
            onPlaying();
            if (firstFrameListener != null) {
                firstFrameListener.onRenderedFirstFrame();
            }
        }, 300);
    }

    void onPlaying() {
    }

    public void stop() {
        stopRecordingContent();
        if (stoppedDrawingMode == PlayerStoppedDrawingMode.ALWAYS_BLACK) {
            StandInFrame.draw(textureView, null);
        }
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        textureView = null;
        frame = null;
    }

    public void setVolume(float v) {
        // The volume is only stored: this stub plays no sound, unlike the SDK player, where it
        // sets how loud the device's audio plays.
        volume = v;
    }

    public int getPlayState() {
        return state;
    }

    public Bitmap snapShot() {
        return state == STATE_READY && frame != null ? frame.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    /** Only a playing player records; the file is made (empty: there is no stream to mux) at stop. */
    public boolean startRecordingContent(File file) throws java.io.IOException {
        if (state != STATE_READY || recording != null) {
            return false;
        }
        recording = file;
        return true;
    }

    public void stopRecordingContent() {
        if (recording != null) {
            try {
                recording.createNewFile();
            } catch (IOException ignored) {
            }
            recording = null;
        }
    }

    void setState(int s) {
        if (state == s) {
            return;
        }
        state = s;
        if (stateListener != null) {
            stateListener.onPlayerStateChange(s);
        }
    }
}
