// Stand-in for the TopOn/Taku ad SDK's ATSplashAd (com.anythink.splashad.api). There is no ad network:
// loadAd() answers "no fill" on the main thread, so the splash moves on.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAdError(AdError.noFill(placementId));
            }
        });
    }

    /** Never reached with an ad loaded; shows nothing. */
    public void show(Activity activity, ViewGroup container) {
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }
}
