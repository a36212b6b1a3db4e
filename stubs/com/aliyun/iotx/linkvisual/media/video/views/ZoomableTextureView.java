// Stand-in for LinkVisual's ZoomableTextureView: a real TextureView that zooms by pinch (through its
// transform), and reports scale changes, taps and long presses to its listener.
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

public class ZoomableTextureView extends TextureView {
    private static final float MAX_SCALE = 4f;
    private float scale = 1f;
    private OnZoomableTextureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public interface OnZoomableTextureListener {
        void onScaleChanged(ZoomableTextureView view, float scale);

        default boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e) {
            return false;
        }

        default boolean onDoubleTap(ZoomableTextureView view, MotionEvent e) {
            return false;
        }

        default void onLongPress(ZoomableTextureView view, MotionEvent e) {
        }
    }

    public ZoomableTextureView(Context context) {
        this(context, null);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapConfirmed(ZoomableTextureView.this, e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleTap(ZoomableTextureView.this, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress(ZoomableTextureView.this, e);
                }
            }
        });
    }

    public void setOnZoomableTextureListener(OnZoomableTextureListener l) {
        listener = l;
    }

    public float getScale() {
        return scale;
    }

    /** Sets the zoom about the view's centre; animate is accepted and the change is immediate. */
    public void setZoomScale(boolean animate, float newScale) {
        applyScale(newScale, getWidth() / 2f, getHeight() / 2f);
    }

    /** Back to the unzoomed picture; animate is accepted and the change is immediate. */
    public void zoomOut(boolean animate) {
        applyScale(1f, getWidth() / 2f, getHeight() / 2f);
    }

    private void applyScale(float newScale, float px, float py) {
        float s = Math.max(1f, Math.min(MAX_SCALE, newScale));
        if (s == scale) {
            return;
        }
        scale = s;
        Matrix m = new Matrix();
        m.setScale(s, s, px, py);
        setTransform(m);
        invalidate();
        if (listener != null) {
            listener.onScaleChanged(this, s);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return listener != null || super.onTouchEvent(event);
    }
}
