/*
 * Thin wrappers over the window's navigation bar colour and the music audio stream. Each volume
 * call fetches the AudioManager again from the given context instead of keeping it.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * 导航栏颜色和媒体音量
 */
public class SystemInfoUtil {

    public static void setNavigationBarColor(Activity activity, int color) {
        // A null activity is ignored here, while the volume methods below assume a non-null
        // context.
        if (activity == null) return;
        activity.getWindow().setNavigationBarColor(color);
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getMediaVolumeValue(Context context) {
        return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMediaMaxVolumeValue(Context context) {
        return audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setMediaVolume(Context context, int volume) {
        // The volume is counted in the stream's own steps, from 0 up to getMediaMaxVolumeValue.
        // FLAG_SHOW_UI pops up the system volume bar.
        audio(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 音量加(raise为true)或减一档, 并显示系统音量条
     */
    public static void adjustMediaVolumeValue(Context context, boolean raise) {
        // Moves by exactly one step in the chosen direction.
        audio(context).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                raise ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 显示系统音量条, 不改变音量
     */
    public static void adjustMediaVolume(Context context) {
        audio(context).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }
}
