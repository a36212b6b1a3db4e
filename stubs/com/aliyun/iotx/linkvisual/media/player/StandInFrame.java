// Part of the LinkVisual player stand-in (no P2P video stack here): the plain frame a playing stand-in
// player shows, drawn onto its TextureView, kept for snapshots.
package com.aliyun.iotx.linkvisual.media.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.TextureView;

import java.io.FileOutputStream;
import java.io.IOException;

public class StandInFrame {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    /** A dark grey frame with the source's name in white. */
    public static Bitmap make(String source) {
        Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.rgb(48, 48, 56));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        p.setTextSize(28);
        c.drawText(source == null ? "" : source, 24, HEIGHT / 2f, p);
        return bmp;
    }

    /** Draws the frame (or black) onto the view when its surface is there. */
    public static void draw(TextureView view, Bitmap frame) {
        if (view == null || !view.isAvailable()) {
            return;
        }
        Canvas c = view.lockCanvas();
        if (c == null) {
            return;
        }
        if (frame == null) {
            c.drawColor(Color.BLACK);
        } else {
            c.drawBitmap(Bitmap.createScaledBitmap(frame, Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), true), 0, 0, null);
        }
        view.unlockCanvasAndPost(c);
    }

    public static boolean save(Bitmap frame, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
