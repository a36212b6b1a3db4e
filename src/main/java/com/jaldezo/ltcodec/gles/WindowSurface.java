package com.jaldezo.ltcodec.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over an Android Surface, drawn with the given EglCore's context.
 */
public class WindowSurface {

    private final EglCore mEglCore;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private Surface mSurface;
    private final boolean mReleaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        mEglCore = eglCore;
        mSurface = surface;
        mReleaseSurface = releaseSurface;
        mEGLSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }

    public void release() {
        mEglCore.releaseSurface(mEGLSurface);
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        if (mSurface != null && mReleaseSurface) {
            mSurface.release();
        }
        mSurface = null;
    }
}
