package com.quarotec.androidp2pclientwithlt;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Shows one picture full screen: a snapshot file or an alarm picture URL given as ARG_IMG_PATH.
 * A tap closes it.
 */
public class ImageViewerActivity extends AppCompatActivity {
    public static final String ARG_IMG_PATH = "ARG_IMG_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView imageView = new SimpleDraweeView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);

        String path = getIntent().getStringExtra(ARG_IMG_PATH);
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        Uri uri = path.startsWith("http") || path.startsWith("file:") || path.startsWith("content:")
                ? Uri.parse(path) : Uri.fromFile(new File(path));
        imageView.setImageURI(uri);
    }
}
