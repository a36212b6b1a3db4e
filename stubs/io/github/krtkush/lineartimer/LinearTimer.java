// Stand-in for LinearTimer: runs a LinearTimerView's arc from empty to full over a duration.
package io.github.krtkush.lineartimer;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class LinearTimer {
    private final LinearTimerView view;
    private final ValueAnimator animator;

    private LinearTimer(Builder b) {
        view = b.view;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(b.duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            if (view != null) view.setSweep((Float) a.getAnimatedValue());
        });
    }

    /** Starts from where the timer stands (the start after a reset, or the paused point). */
    public void startTimer() {
        if (animator.isPaused()) animator.resume();
        else if (!animator.isStarted()) animator.start();
    }

    public void pauseTimer() {
        if (animator.isRunning()) animator.pause();
    }

    public void resetTimer() {
        animator.cancel();
        if (view != null) view.setSweep(0);
    }

    public static class Builder {
        private LinearTimerView view;
        private long duration = 1000;

        public Builder linearTimerView(LinearTimerView view) {
            this.view = view;
            return this;
        }

        public Builder duration(long millis) {
            duration = millis;
            return this;
        }

        public LinearTimer build() {
            return new LinearTimer(this);
        }
    }
}
