/*
 * Each hide method builds a ViewPropertyAnimator for one direction and passes it to run. run sets
 * the duration, reports start and end to the optional ToggleProgress, and applies the final
 * visibility. Each show method first cancels any running animation and, via show, places the view
 * just past the edge it comes from. It then animates the translation back to zero. The distance
 * comes from edge, using the view's current size and position, so a view that has not been laid
 * out moves by zero. Every public method ignores a null view.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Slides views out of and back into the screen edges (or fades them), for the player's tool bars.
 * A hidden view ends GONE, except hideInVisible which ends INVISIBLE.
 */
public class ToggleViewOutBound {

    /**
     * Told when an animation starts and ends; override what is needed.
     */
    public static class ToggleProgress {
        public void onToggleStart() {
        }

        public void onToggleEnd() {
        }
    }

    /**
     * Stops any animation and puts the view back in place with the given visibility.
     */
    public static void resetView(View view, int visibility) {
        if (view == null) return;
        // Cancelling first stops a pending end action from later overriding the visibility set
        // here. ViewPropertyAnimator skips end actions on cancel.
        view.animate().cancel();
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setAlpha(1f);
        view.setVisibility(visibility);
    }

    public static void hideToTop(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        // A negative translation of the edge distance lifts the view until its bottom reaches the
        // parent's top.
        run(view.animate().translationY(-edge(view, true)), duration, view, View.GONE, progress);
    }

    public static void showFromTop(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        // The end action of a hide resets translation to 0, so the offset has to be set again
        // before sliding in.
        show(view, 0, -edge(view, true));
        run(view.animate().translationY(0), duration, view, View.VISIBLE, progress);
    }

    public static void hideToBottom(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        run(view.animate().translationY(edge(view, true)), duration, view, View.GONE, progress);
    }

    public static void showFromBottom(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        show(view, 0, edge(view, true));
        run(view.animate().translationY(0), duration, view, View.VISIBLE, progress);
    }

    public static void hideToLeft(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        run(view.animate().translationX(-edge(view, false)), duration, view, View.GONE, progress);
    }

    public static void showFromLeft(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        show(view, -edge(view, false), 0);
        run(view.animate().translationX(0), duration, view, View.VISIBLE, progress);
    }

    public static void hideToRight(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        run(view.animate().translationX(edge(view, false)), duration, view, View.GONE, progress);
    }

    public static void showFromRight(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        show(view, edge(view, false), 0);
        run(view.animate().translationX(0), duration, view, View.VISIBLE, progress);
    }

    public static void hideInVisible(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        // Fades instead of sliding. INVISIBLE keeps the view's space in the layout, unlike GONE.
        run(view.animate().alpha(0f), duration, view, View.INVISIBLE, progress);
    }

    public static void showVisible(long duration, View view, ToggleProgress progress) {
        if (view == null) return;
        // Cancelling drops a running fade-out's end action, which would otherwise set INVISIBLE
        // after this show.
        view.animate().cancel();
        // Alpha starts at 0 so the fade begins from transparent even if the view was fully shown.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        run(view.animate().alpha(1f), duration, view, View.VISIBLE, progress);
    }

    /**
     * How far the view must move to leave the screen edge: its height or width plus its offset.
     */
    private static float edge(View view, boolean vertical) {
        // A negative top or left counts as 0. Example: height 120 and top 40 give 160. A
        // translationY of -160 moves the top from 40 to -120 and the bottom to 0, right at the
        // parent's top edge.
        return vertical ? view.getHeight() + Math.max(view.getTop(), 0) : view.getWidth() + Math.max(view.getLeft(), 0);
    }

    /**
     * Callers pass the offset on one axis and 0 on the other.
     */
    private static void show(View view, float fromX, float fromY) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setTranslationX(fromX);
        view.setTranslationY(fromY);
        view.setVisibility(View.VISIBLE);
    }

    private static void run(ViewPropertyAnimator animator, long duration, final View view, final int endVisibility,
                            final ToggleProgress progress) {
        animator.setDuration(duration)
                .withStartAction(() -> {
                    if (progress != null) progress.onToggleStart();
                })
                .withEndAction(() -> {
                    // Visibility changes only at the end, so a hiding view stays visible while it
                    // slides or fades.
                    view.setVisibility(endVisibility);
                    // After a hide, translation and alpha return to normal while the view stays
                    // GONE or INVISIBLE, so a later plain setVisibility(VISIBLE) shows it in
                    // place. After a show they are already at their targets.
                    if (endVisibility != View.VISIBLE) {
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        view.setAlpha(1f);
                    }
                    if (progress != null) progress.onToggleEnd();
                })
                .start();
    }
}
