// Stand-in for LinkVisual's old-API playback player: the LivePlayer stand-in over a device's record time
// span, whose position runs with the clock at the playback speed and which ends (4) at the span's end.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

public class VodPlayer extends LivePlayer {
    private int beginTime;
    private long durationMs;
    private long positionMs;
    private long runningSince = -1;
    private float speed = 1f;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_READY && runningSince >= 0) {
                if (getCurrentPosition() >= durationMs) {
                    positionMs = durationMs;
                    runningSince = -1;
                    setState(STATE_ENDED);
                } else {
                    main.postDelayed(this, 500);
                }
            }
        }
    };

    public VodPlayer(Context context) {
        super(context);
    }

    public void setDataSourceByIPCRecordTime(String iotId, int begin, int end, long seekMs) {
        source = iotId;
        beginTime = begin;
        durationMs = (end - begin) * 1000L;
        positionMs = Math.max(0, Math.min(seekMs, durationMs));
    }

    @Override
    void onPlaying() {
        runningSince = System.currentTimeMillis();
        main.post(endCheck);
    }

    /** Seconds since the epoch of the span's start. */
    public int getBeginTime() {
        return beginTime;
    }

    public long getCurrentPosition() {
        if (runningSince < 0) {
            return positionMs;
        }
        return Math.min(durationMs, positionMs + (long) ((System.currentTimeMillis() - runningSince) * speed));
    }

    public void pause() {
        positionMs = getCurrentPosition();
        runningSince = -1;
    }

    public void seekTo(long ms) {
        positionMs = Math.max(0, Math.min(ms, durationMs));
        if (runningSince >= 0) {
            runningSince = System.currentTimeMillis();
        }
    }

    public void setPlaybackSpeed(float s) {
        positionMs = getCurrentPosition();
        if (runningSince >= 0) {
            runningSince = System.currentTimeMillis();
        }
        speed = s;
    }

    @Override
    public void stop() {
        pause();
        main.removeCallbacks(endCheck);
        super.stop();
    }
}
