// Stand-in for PreviewSeekBar 2.x's PreviewLoader: fills the preview for a seek position.
package com.github.rubensousa.previewseekbar.base;

public interface PreviewLoader {
    void loadPreview(long currentPosition, long max);
}
