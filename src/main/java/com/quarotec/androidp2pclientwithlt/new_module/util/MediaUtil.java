/*
 * Keeps at most one MediaPlayer in a shared singleton; startMediaMusic releases the current one,
 * prepares a new one asynchronously and starts it once ready. All methods lock the singleton, so a
 * new start and a finishing player's callback cannot change mMediaPlayer at the same time.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

/**
 * Plays one local sound file at a time (a new start stops the one playing) and reports to the
 * caller's handler: what 0 when playback starts, 1 when it has played to the end, 2 when the file
 * can't be played.
 */
public class MediaUtil {
    public static final int MSG_PLAY_START = 0;
    public static final int MSG_PLAY_COMPLETE = 1;
    public static final int MSG_PLAY_ERROR = 2;

    private static final MediaUtil INSTANCE = new MediaUtil();
    private MediaPlayer mMediaPlayer;

    public static MediaUtil build() {
        return INSTANCE;
    }

    /**
     * The handler must not be null; its messages are handled on that handler's looper.
     */
    public synchronized void startMediaMusic(Context context, String path, final Handler handler) {
        stopMediaMusic();
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        // The player is released before the message is sent, so the handler never sees a finished
        // player still held.
        player.setOnCompletionListener(mp -> {
            release(mp);
            handler.sendEmptyMessage(MSG_PLAY_COMPLETE);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release(mp);
            handler.sendEmptyMessage(MSG_PLAY_ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setOnPreparedListener(mp -> {
            mp.start();
            handler.sendEmptyMessage(MSG_PLAY_START);
        });
        try {
            player.setDataSource(context, Uri.parse(path));
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release(player);
            handler.sendEmptyMessage(MSG_PLAY_ERROR);
        }
    }

    private synchronized void stopMediaMusic() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            release(player);
        }
    }

    private synchronized void release(MediaPlayer player) {
        // stop throws IllegalStateException in states such as idle or error; it is ignored so
        // release still runs.
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        // Clears the field only when it still holds this player, so a late callback from an older
        // player cannot drop a newer one.
        if (mMediaPlayer == player) {
            mMediaPlayer = null;
        }
    }
}
