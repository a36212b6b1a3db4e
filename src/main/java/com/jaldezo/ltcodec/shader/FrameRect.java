package com.jaldezo.ltcodec.shader;

import com.jaldezo.ltcodec.gles.GLUtil;

import java.nio.FloatBuffer;

/**
 * A full-viewport rectangle that a shader program fills with a texture, optionally mirrored
 * left to right.
 */
public class FrameRect {

    private static final float[] VERTICES = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };
    private static final float[] TEX_COORDS = { 0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f };
    private static final float[] TEX_COORDS_MIRROR = { 1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f };

    private final FloatBuffer mVertexBuffer = GLUtil.createFloatBuffer(VERTICES);
    private final FloatBuffer mTexBuffer = GLUtil.createFloatBuffer(TEX_COORDS);
    private final FloatBuffer mTexMirrorBuffer = GLUtil.createFloatBuffer(TEX_COORDS_MIRROR);
    private FrameRectSProgram mProgram;

    public void setShaderProgram(FrameRectSProgram program) {
        mProgram = program;
    }

    public void drawFrame(int textureId, float[] texMatrix, boolean mirror) {
        if (mProgram == null) {
            return;
        }
        mProgram.draw(textureId, texMatrix, mVertexBuffer, mirror ? mTexMirrorBuffer : mTexBuffer, VERTICES.length / 2);
    }
}
