// Stand-in for PreviewSeekBar 2.x's PreviewSeekBarLayout: holds a PreviewSeekBar and a preview frame (its first
// other FrameLayout child) that shows above the thumb while dragging, filled by the PreviewLoader.
package com.github.rubensousa.previewseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.github.rubensousa.previewseekbar.base.PreviewLoader;

public class PreviewSeekBarLayout extends RelativeLayout {
    private PreviewSeekBar seekBar;
    private View previewFrame;
    private PreviewLoader loader;

    public PreviewSeekBarLayout(Context context) {
        super(context);
    }

    public PreviewSeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewSeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPreviewLoader(PreviewLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        seekBar = findSeekBar(this);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c instanceof FrameLayout && c != seekBar) {
                previewFrame = c;
                break;
            }
        }
        if (previewFrame != null) previewFrame.setVisibility(INVISIBLE);
        if (seekBar == null) return;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                if (!fromUser) return;
                if (loader != null) loader.loadPreview(progress, s.getMax());
                movePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
                if (loader != null) loader.loadPreview(s.getProgress(), s.getMax());
                // The frame simply appears here and later disappears, with none of the library's
                // morph or reveal animation.
                if (previewFrame != null) previewFrame.setVisibility(VISIBLE);
                movePreview();
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                if (previewFrame != null) previewFrame.setVisibility(INVISIBLE);
            }
        });
    }

    private void movePreview() {
        if (previewFrame == null) return;
        float x = seekBar.getLeft() + seekBar.thumbCenterX() - previewFrame.getWidth() / 2f;
        x = Math.max(0, Math.min(getWidth() - previewFrame.getWidth(), x));
        previewFrame.setX(x);
    }

    private static PreviewSeekBar findSeekBar(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof PreviewSeekBar) return (PreviewSeekBar) c;
            if (c instanceof ViewGroup) {
                PreviewSeekBar s = findSeekBar((ViewGroup) c);
                if (s != null) return s;
            }
        }
        return null;
    }
}
