// Stand-in for LinkVisual's playback player (see StandInPlayer): plays a device's SD-card records of a time
// span as a plain frame; its position runs with the clock at the playback speed, and it ends at the span's end.
// The device's playback state (glnk.standin.StandInDevice of that id: where it plays from, paused, speed) follows it.
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;

public class LVVodPlayer extends StandInPlayer {
    private long durationMs;
    private long positionMs;
    private long runningSince = -1;
    private float speed = 1f;
    private long beginMs;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (state == LVPlayerState.STATE_READY && runningSince >= 0) {
                if (getCurrentPositionMs() >= durationMs) {
                    positionMs = durationMs;
                    runningSince = -1;
                    setState(LVPlayerState.STATE_ENDED);
                } else {
                    main.postDelayed(this, 500);
                }
            }
        }
    };

    public LVVodPlayer(Context context) {
        super(context);
    }

    public void setDataSourceByLocalRecordTime(String iotId, int beginTime, int endTime, long seekMs, int type) {
        source = iotId;
        beginMs = beginTime * 1000L;
        durationMs = (endTime - beginTime) * 1000L;
        positionMs = Math.max(0, Math.min(seekMs, durationMs));
    }

    @Override
    public void start() {
        super.start();
        glnk.standin.StandInDevice d = glnk.standin.StandInDevice.find(source);
        if (d != null) {
            d.playingFrom = d.records(beginMs + positionMs, beginMs + positionMs).isEmpty() ? 0 : beginMs + positionMs;
            d.playbackPaused = false;
        }
        if (source != null) {
            main.postDelayed(() -> {
                if (state == LVPlayerState.STATE_READY) {
                    runningSince = System.currentTimeMillis();
                    main.post(endCheck);
                }
            }, BUFFERING_MS);
        }
    }

    public long getCurrentPositionMs() {
        if (runningSince < 0) {
            return positionMs;
        }
        return Math.min(durationMs, positionMs + (long) ((System.currentTimeMillis() - runningSince) * speed));
    }

    public void pause() {
        positionMs = getCurrentPositionMs();
        runningSince = -1;
        paused(true);
    }

    private void paused(boolean p) {
        glnk.standin.StandInDevice d = glnk.standin.StandInDevice.find(source);
        if (d != null) {
            d.playbackPaused = p;
        }
    }

    public void resume() {
        if (state == LVPlayerState.STATE_READY && runningSince < 0) {
            runningSince = System.currentTimeMillis();
            main.post(endCheck);
        }
        paused(false);
    }

    public void seekTo(long ms) {
        positionMs = Math.max(0, Math.min(ms, durationMs));
        if (runningSince >= 0) {
            runningSince = System.currentTimeMillis();
        }
    }

    public void setPlaybackSpeed(float s) {
        positionMs = getCurrentPositionMs();
        if (runningSince >= 0) {
            runningSince = System.currentTimeMillis();
        }
        speed = s;
        glnk.standin.StandInDevice d = glnk.standin.StandInDevice.find(source);
        if (d != null) {
            d.playbackSpeed = Math.round(s);
        }
    }

    @Override
    public void stop() {
        pause();
        main.removeCallbacks(endCheck);
        super.stop();
    }

    public void reset() {
        stop();
        source = null;
        positionMs = 0;
    }
}
