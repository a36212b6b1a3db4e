/*
 * Holds app-wide constants, here the folder for custom alarm voice files under the public DCIM
 * directory.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.os.Environment;

public class AppConstant {
    /**
     * 自定义报警语音(录音、TTS)文件的目录
     */
    public static final String AUDIO_FILE_SAVE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ac18pro/audio";
}
