// Stand-in for BigImageViewer (com.github.piasy.biv): the app only hands it the Fresco loader at start.
package com.github.piasy.biv;

import com.github.piasy.biv.loader.fresco.FrescoImageLoader;

public final class BigImageViewer {
    private static volatile FrescoImageLoader imageLoader;

    private BigImageViewer() {
    }

    public static void initialize(FrescoImageLoader loader) {
        imageLoader = loader;
    }
}
