package com.quarotec.androidp2pclientwithlt.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

/**
 * The base of the home tabs.
 */
public class BaseFragment extends Fragment {

    /**
     * Lets the tab draw under a transparent status bar: the view gets a top padding of the
     * status bar's height, and with lightStatusBar the status bar icons turn dark.
     */
    protected void immersion(Activity activity, View view, boolean lightStatusBar) {
        if (activity == null || view == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
        final int left = view.getPaddingLeft(), top = view.getPaddingTop(), right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.setPadding(left, top + statusBar, right, bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
