/*
 * Compiles a GLES 2.0 program once and draws an external OES texture with it onto a quad strip.
 * The constructor links the two shaders and caches the attribute and uniform locations. Each draw
 * call reuses those locations, binds the texture to unit 0, feeds the position and
 * texture-coordinate buffers and issues one triangle strip. It then resets the program, texture
 * binding and vertex arrays. Both the constructor and draw must run on a thread whose EGL context
 * is current, because they are plain GL calls.
 */
package com.jaldezo.ltcodec.shader;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.jaldezo.ltcodec.gles.GLUtil;

import java.nio.FloatBuffer;

/**
 * Shader program that draws a camera (external OES) texture through its transform matrix.
 */
public class FrameRectSProgram {

    /**
     * The texture matrix multiplies the incoming coordinate, so the sampler is read at the
     * transformed xy rather than the raw buffer value.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private final int mProgram;
    private final int muTexMatrixLoc;
    private final int maPositionLoc;
    private final int maTextureCoordLoc;

    public FrameRectSProgram() {
        // Locations are looked up once here; draw relies on them, so attribute and uniform names
        // must match the shader text exactly.
        mProgram = GLUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        maPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        muTexMatrixLoc = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
    }

    /**
     * texMatrix must hold at least 16 floats, read from index 0 as a column-major 4x4 because
     * transpose is false. The sampler uniform is never set, so it keeps its default of unit 0,
     * which matches glActiveTexture below. Four vertices draw one rectangle as two triangles.
     */
    public void draw(int textureId, float[] texMatrix, FloatBuffer vertexBuffer, FloatBuffer texBuffer, int vertexCount) {
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        // The stride of 8 bytes is two 4-byte floats, so both buffers must hold tightly packed x,y
        // pairs, vertexCount pairs each.
        GLES20.glVertexAttribPointer(maPositionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        // Disabling the arrays and unbinding afterwards leaves no enabled attributes, bound
        // texture or active program behind for the next GL user.
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }
}
