package com.jaldezo.ltcodec;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.jaldezo.ltcodec.gles.EglCore;
import com.jaldezo.ltcodec.gles.WindowSurface;
import com.jaldezo.ltcodec.shader.FrameRect;
import com.jaldezo.ltcodec.shader.FrameRectSProgram;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes camera frames to H.264 on its own thread. Frames are drawn from the camera texture
 * (through a context shared with the display) into a MediaCodec input surface; each encoded
 * buffer goes to the callback and, when an output file is given, is appended to it as raw H.264.
 */
public class CameraRecordEncoder {

    private static final String TAG = "CameraRecordEncoder";

    public static class EncoderConfig {
        final File mOutputFile;
        final int mWidth;
        final int mHeight;
        final int mBitRate;
        final int mFrameRate;
        final int mIFrameIntervalSec;
        final EGLContext mEglContext;

        public EncoderConfig(File outputFile, int width, int height, int bitRate, int frameRate, int iFrameIntervalSec, EGLContext sharedEglContext) {
            mOutputFile = outputFile;
            mWidth = width;
            mHeight = height;
            mBitRate = bitRate;
            mFrameRate = frameRate;
            mIFrameIntervalSec = iFrameIntervalSec;
            mEglContext = sharedEglContext;
        }
    }

    private final Object mLock = new Object();
    private HandlerThread mThread;
    private Handler mHandler;
    private volatile boolean mRecording = false;
    private boolean mDebug = false;
    private CameraEncoderH264Callback mCallback;
    private int mTextureId = -1;
    private final float[] mTexMatrix = new float[16];

    private MediaCodec mCodec;
    private MediaCodec.BufferInfo mBufferInfo;
    private EglCore mEglCore;
    private Surface mCodecSurface;
    private WindowSurface mInputSurface;
    private FrameRect mFrameRect;
    private FileOutputStream mOutput;

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setCameraEncoderH264Callback(CameraEncoderH264Callback callback) {
        mCallback = callback;
    }

    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void startRecording(final EncoderConfig config) {
        synchronized (mLock) {
            if (mRecording) {
                return;
            }
            try {
                prepare(config);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "startRecording failed: " + e.getMessage());
                releaseEncoder();
                return;
            }
            mThread = new HandlerThread(TAG);
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEglCore = new EglCore(config.mEglContext, EglCore.FLAG_RECORDABLE);
                    mInputSurface = new WindowSurface(mEglCore, mCodecSurface, true);
                    mInputSurface.makeCurrent();
                    mFrameRect = new FrameRect();
                    mFrameRect.setShaderProgram(new FrameRectSProgram());
                }
            });
            mRecording = true;
        }
    }

    public void frameAvailable(SurfaceTexture st) {
        synchronized (mLock) {
            if (!mRecording) {
                return;
            }
            st.getTransformMatrix(mTexMatrix);
            final long timestamp = st.getTimestamp();
            final float[] matrix = mTexMatrix.clone();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    drain(false);
                    if (mFrameRect == null || mInputSurface == null || mTextureId < 0) {
                        return;
                    }
                    mFrameRect.drawFrame(mTextureId, matrix, false);
                    mInputSurface.setPresentationTime(timestamp);
                    mInputSurface.swapBuffers();
                }
            });
        }
    }

    public void stopRecording() {
        synchronized (mLock) {
            if (!mRecording) {
                return;
            }
            mRecording = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    drain(true);
                    releaseEncoder();
                }
            });
            mThread.quitSafely();
            mThread = null;
            mHandler = null;
        }
    }

    private void prepare(EncoderConfig config) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.mWidth, config.mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.mFrameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.mIFrameIntervalSec);
        mBufferInfo = new MediaCodec.BufferInfo();
        mCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mCodecSurface = mCodec.createInputSurface();
        mCodec.start();
        if (config.mOutputFile != null) {
            mOutput = new FileOutputStream(config.mOutputFile);
        }
    }

    private void drain(boolean endOfStream) {
        if (mCodec == null) {
            return;
        }
        if (endOfStream) {
            mCodec.signalEndOfInputStream();
        }
        while (true) {
            int index = mCodec.dequeueOutputBuffer(mBufferInfo, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
                continue;
            }
            if (index < 0) {
                continue;
            }
            ByteBuffer encoded = mCodec.getOutputBuffer(index);
            if (encoded != null && mBufferInfo.size > 0) {
                byte[] data = new byte[mBufferInfo.size];
                encoded.position(mBufferInfo.offset);
                encoded.get(data);
                boolean keyFrame = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                if (mDebug) {
                    Log.d(TAG, "encoded " + data.length + " bytes, key=" + keyFrame);
                }
                if (mCallback != null) {
                    mCallback.onEncodeH264Callback(data, keyFrame);
                }
                if (mOutput != null) {
                    try {
                        mOutput.write(data);
                    } catch (IOException e) {
                        Log.e(TAG, "write failed: " + e.getMessage());
                    }
                }
            }
            boolean end = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            mCodec.releaseOutputBuffer(index, false);
            if (end) {
                return;
            }
        }
    }

    private void releaseEncoder() {
        if (mCodec != null) {
            try {
                mCodec.stop();
            } catch (IllegalStateException ignored) {
            }
            mCodec.release();
            mCodec = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        } else if (mCodecSurface != null) {
            mCodecSurface.release();
        }
        mCodecSurface = null;
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException ignored) {
            }
            mOutput = null;
        }
        mFrameRect = null;
    }
}
