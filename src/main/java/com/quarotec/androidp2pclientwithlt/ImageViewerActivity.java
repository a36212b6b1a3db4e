package com.quarotec.androidp2pclientwithlt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one picture full screen: a snapshot file or an alarm picture url (extra ARG_IMG_PATH); a tap closes it.
 */
public class ImageViewerActivity extends Activity {
    public static final String ARG_IMG_PATH = "ARG_IMG_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        String path = getIntent().getStringExtra(ARG_IMG_PATH);
        if (path != null) {
            Glide.with(this).load(path).into(imageView);
        }
    }
}
