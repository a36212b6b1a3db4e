// Part of the LinkVisual player stand-in: what LVLivePlayer and LVVodPlayer share. A started player with a
// data source goes BUFFERING then READY on the main thread, shows a plain frame (StandInFrame) and reports
// its states, first frame and video size to its listener, records the frames it shows; stop goes back to IDLE.
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class StandInPlayer {
    static final long BUFFERING_MS = 300;
    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    ILVPlayerListener listener;
    TextureView textureView;
    String source;
    LVPlayerState state = LVPlayerState.STATE_IDLE;
    LVPlayerStoppedDrawingMode stoppedDrawingMode = LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME;
    LVVideoScalingMode scalingMode = LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT;
    LVDecoderStrategy decoderStrategy = LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST;
    boolean mute;
    Bitmap frame;
    OutputStream recording;
    private int recordedFrames;
    private long startedAt;

    StandInPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerListener(ILVPlayerListener l) {
        listener = l;
    }

    public void setTextureView(TextureView view) {
        textureView = view;
    }

    /**
     * The rotation mode is ignored here, and StandInFrame.draw always draws the frame unrotated,
     * unlike LinkVisual, which turns the picture by this mode.
     */
    public void setTextureView(TextureView view, LVVideoRotationMode mode) {
        textureView = view;
    }

    public void setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode mode) {
        stoppedDrawingMode = mode;
    }

    /**
     * The mode is only kept: StandInFrame.draw always stretches the frame to the whole view,
     * unlike LinkVisual, which fits or fills the picture by this mode.
     */
    public void setVideoScalingMode(LVVideoScalingMode mode) {
        scalingMode = mode;
    }

    /**
     * Nothing is decoded in this stub, so the strategy has no effect, unlike LinkVisual, where it
     * chooses a hardware or software decoder.
     */
    public void setDecoderStrategy(LVDecoderStrategy strategy) {
        decoderStrategy = strategy;
    }

    public LVPlayerState getPlayerState() {
        return state;
    }

    /**
     * This stub plays no sound, so mute only sets the flag that isMute returns, while LinkVisual
     * silences the stream's audio.
     */
    public void mute(boolean m) {
        mute = m;
    }

    public boolean isMute() {
        return mute;
    }

    public void start() {
        if (source == null) {
            main.post(() -> {
                if (listener != null) {
                    listener.onError(new LVPlayerError(1, 0, "no data source"));
                }
            });
            return;
        }
        startedAt = System.currentTimeMillis();
        setState(LVPlayerState.STATE_BUFFERING);
        final String src = source;
        main.postDelayed(() -> {
            if (state != LVPlayerState.STATE_BUFFERING || src != source) {
                return;
            }
            frame = StandInFrame.make(src);
            StandInFrame.draw(textureView, frame);
            setState(LVPlayerState.STATE_READY);
            if (listener != null) {
                listener.onVideoSizeChanged(StandInFrame.WIDTH, StandInFrame.HEIGHT);
                listener.onRenderedFirstFrame((int) (System.currentTimeMillis() - startedAt));
            }
        }, BUFFERING_MS);
    }

    public void stop() {
        stopRecordingContent();
        if (stoppedDrawingMode == LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK) {
            StandInFrame.draw(textureView, null);
        }
        setState(LVPlayerState.STATE_IDLE);
    }

    public void release() {
        stop();
        listener = null;
        textureView = null;
        frame = null;
    }

    public Bitmap snapShot() {
        return state == LVPlayerState.STATE_READY && frame != null ? frame.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    public LVPlayerCode snapShotToFile(String path) {
        Bitmap bmp = snapShot();
        return bmp != null && StandInFrame.save(bmp, path) ? LVPlayerCode.LV_PLAYER_SUCCESS : LVPlayerCode.LV_PLAYER_ERROR_FAILED;
    }

    /**
     * Only a playing player records: the frame it shows goes to the file every 100 ms (an H.264 unit
     * of its index, a key frame each tenth, as the glnk stand-in records) until stop.
     */
    public LVPlayerCode startRecordingContent(String path) {
        if (state != LVPlayerState.STATE_READY || recording != null) {
            return LVPlayerCode.LV_PLAYER_ERROR_FAILED;
        }
        try {
            recording = new FileOutputStream(path);
        } catch (IOException e) {
            return LVPlayerCode.LV_PLAYER_ERROR_FAILED;
        }
        recordedFrames = 0;
        recordFrame.run();
        return LVPlayerCode.LV_PLAYER_SUCCESS;
    }

    private final Runnable recordFrame = new Runnable() {
        @Override
        public void run() {
            OutputStream out = recording;
            int n = recordedFrames++;
            try {
                if (out != null) {
                    out.write(new byte[]{0, 0, 0, 1, (byte) (n % 10 == 0 ? 0x65 : 0x41), (byte) n});
                    main.postDelayed(this, 100);
                }
            } catch (IOException ignored) {
                // stopped meanwhile
            }
        }
    };

    public LVPlayerCode stopRecordingContent() {
        if (recording == null) {
            return LVPlayerCode.LV_PLAYER_ERROR_FAILED;
        }
        main.removeCallbacks(recordFrame);
        try {
            recording.close();
        } catch (IOException ignored) {
        }
        recording = null;
        return LVPlayerCode.LV_PLAYER_SUCCESS;
    }

    void setState(LVPlayerState s) {
        if (state == s) {
            return;
        }
        state = s;
        if (listener != null) {
            listener.onPlayerStateChange(s);
        }
    }
}
