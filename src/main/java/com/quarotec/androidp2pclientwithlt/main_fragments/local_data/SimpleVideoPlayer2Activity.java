/*
 * onCreate builds a black FrameLayout holding a full-size VideoView with a MediaController, loads
 * the path passed in the launching Intent, starts playback once the file is prepared and finishes
 * the activity when playback completes.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.local_data;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays one saved video file (extra ARG_VIDEO_PATH), e.g. a downloaded cloud recording, with the system's controls.
 */
public class SimpleVideoPlayer2Activity extends Activity {
    public static final String ARG_VIDEO_PATH = "ARG_VIDEO_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra(ARG_VIDEO_PATH);
        // Without the extra no path is set, so the screen stays black with only the controller.
        if (path != null) {
            videoView.setVideoPath(path);
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
        // Set whether or not a path was given; the activity ends on its own as soon as the video
        // has played through.
        videoView.setOnCompletionListener(mp -> finish());
    }
}
