// Stand-in for BigImageViewer's Fresco image loader (com.github.piasy.biv.loader.fresco); Fresco itself
// is the served library and the app initialises it separately.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;

public final class FrescoImageLoader {
    private final Context appContext;

    private FrescoImageLoader(Context appContext) {
        this.appContext = appContext;
    }

    public static FrescoImageLoader with(Context appContext) {
        return new FrescoImageLoader(appContext.getApplicationContext());
    }
}
