/*
 * Shows a legacy Camera preview on a SurfaceView through an OpenGL ES external texture and, on
 * request, feeds the same frames to a CameraRecordEncoder. install registers this object for
 * surface callbacks and creates the encoder, and setCamera opens and configures the camera.
 * surfaceCreated builds the EGL surface, texture and SurfaceTexture, whose frame callbacks post
 * messages to MainHandler, which calls drawFrame. drawFrame renders to the screen and then starts,
 * feeds or stops the encoder to match the flag that start and stop set. setCamera and
 * surfaceCreated each attach the camera to the texture if the other has already run, so either
 * order ends attached.
 */
package com.jaldezo.ltcodec;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jaldezo.ltcodec.gles.EglCore;
import com.jaldezo.ltcodec.gles.GLUtil;
import com.jaldezo.ltcodec.gles.WindowSurface;
import com.jaldezo.ltcodec.shader.FrameRect;
import com.jaldezo.ltcodec.shader.FrameRectSProgram;

import java.io.File;
import java.lang.ref.WeakReference;

public class LTCameraCodec implements SurfaceHolder.Callback{
    public static final String TAG = "LTCameraCodec";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LTCameraCodec instance;
    /**
     * Holds -1 whenever no surface exists; surfaceCreated allocates it and surfaceDestroyed
     * deletes it and resets it.
     */
    private int mTextureId = -1;
    /**
     * The view size comes from surfaceChanged and sets the viewport, while the video size is the
     * chosen camera preview size given to the encoder; the three encoder settings stay 0 until
     * setEncodeMetaData.
     */
    private int viewWidth, viewHeight, videoWidth, videoHeight, mBitRate, mFrameRate, mIFrameIntervalSec;
    private boolean isPreview = false;
    /**
     * Tracks whether the encoder runs as drawFrame sees it; only drawFrame and surfaceDestroyed
     * change it.
     */
    private volatile boolean recording = false;

    private Camera mCamera;
    private WindowSurface mDisplaySurface;
    private EglCore mEglCore;
    private FrameRect mFrameRect;
    private SurfaceTexture mCameraTexture;
    /**
     * Reused every frame to receive the SurfaceTexture transform, avoiding a new allocation per
     * frame.
     */
    private final float[] mTmpMatrix = new float[16];

    private CameraRecordEncoder mRecordEncoder;
    private File outputFile;
    /**
     * The requested recording state; drawFrame compares it with recording on each frame and starts
     * or stops the encoder to match.
     */
    private volatile boolean mRequestRecord;

    private MainHandler mHandler;

    public static LTCameraCodec getInstance() {
        if (instance == null) {
            synchronized (LTCameraCodec.class) {
                if (instance == null) {
                    instance = new LTCameraCodec();
                }
            }
        }
        return instance;
    }

    private LTCameraCodec() {
        if (mHandler == null) {
            // A Handler built with no Looper argument binds to the looper of the thread that first
            // calls getInstance, so drawFrame and all its GL calls run on that thread.
            mHandler = new MainHandler(this);
        }
    }

    /*
       install callback
     */
    public void install(SurfaceView surfaceView) {
        SurfaceHolder holder = surfaceView.getHolder();
        holder.setFormat(PixelFormat.RGBA_8888);
        holder.addCallback(this);
        // setDebugMode and setCameraEncoderH264Callback do nothing until this line has run,
        // because both check the encoder for null.
        mRecordEncoder = new CameraRecordEncoder();
    }

    /**
     * 是否开启调试,打开日志
     *
     * @param debug
     */
    public void setDebugMode(boolean debug) {
        if (mRecordEncoder != null) {
            mRecordEncoder.setDebug(debug);
        }
    }

    /**
     * 设置编码数据回调
     *
     * @param callback
     */
    public void setCameraEncoderH264Callback(CameraEncoderH264Callback callback) {
        if (mRecordEncoder != null) {
            mRecordEncoder.setCameraEncoderH264Callback(callback);
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /*
       set  camera
     */
    public void setCamera(int preferWidth, int preferHeight, int preferFps, int facing, boolean isRotation) {
        // Calling again reopens the camera: the old one is released and isPreview cleared so
        // startPerview will start the new one.
        if (mCamera != null) {
            Log.w(TAG, "camera already initialized");
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            isPreview = false;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        // Opens the first camera whose facing matches; with isRotation, front cameras get 90
        // degrees and back cameras 270.
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                mCamera = Camera.open(i);
                Log.i(TAG, "info.facing :" + info.facing);
                if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT && isRotation) {
                    mCamera.setDisplayOrientation(90);
                }
                if (facing == Camera.CameraInfo.CAMERA_FACING_BACK && isRotation) {
                    mCamera.setDisplayOrientation(270);
                }

                break;
            }
        }
        if (mCamera == null) {
            Log.d(TAG, "No front-facing camera found; opening default");
            // Camera.open() with no index returns null when the device has no back-facing camera,
            // which the next check turns into an exception.
            mCamera = Camera.open();    // opens first back-facing camera
            if (isRotation && mCamera != null)
                mCamera.setDisplayOrientation(270);
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        Camera.Parameters parameters = mCamera.getParameters();

        CameraUtils.choosePreviewSize(parameters, preferWidth, preferHeight);

        // Frame rates are passed in thousandths, so preferFps 30 becomes 30000; the returned value
        // uses the same scale, hence the division by 1000 in the log.
        int previewFps = CameraUtils.chooseFixedPreviewFps(parameters, preferFps * 1000);
        parameters.setRecordingHint(true);
        mCamera.setParameters(parameters);

        // The preview size is read back after setParameters, so the video size is the size
        // actually applied, not the preferred one.
        Camera.Size previewSize = parameters.getPreviewSize();
        String previewFacts = previewSize.width + "x" + previewSize.height + " @" + (previewFps / 1000.0f) + "fps";
        Log.d(TAG, "Camera config: " + previewFacts);
        // The encoder records at this preview size, e.g. 1280x720, whatever size the SurfaceView
        // has.
        videoHeight = previewSize.height;
        videoWidth = previewSize.width;
        // When the surface already exists, the newly opened camera is attached to the existing
        // texture here, since surfaceCreated will not run again.
        if (mCameraTexture != null) {
            try {
                mCamera.setPreviewTexture(mCameraTexture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
       start perview
     */

    public void startPerview() {
        // Repeated calls are ignored while isPreview is set; setCamera and releaseCamera clear it.
        if (isPreview)
            return;
        mCamera.startPreview();
        isPreview = true;
    }

    public void stopPerview() {

        // Needs an open camera; unlike releaseCamera it does not check for null.
        mCamera.stopPreview();
        isPreview = false;
    }

    public boolean isPreviewing() {
        return this.isPreview;
    }
    /**
     * Stops camera preview, and releases the camera to the system.
     */
    public void releaseCamera() {
        // Does nothing when no camera is open, so repeated calls are harmless.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
            isPreview = false;
        }
    }

    /**
     * Only records the target and raises the flag; the encoder actually starts on the next frame
     * drawFrame handles, using the EGL context current then.
     */
    public void start(File outputFile) {
        this.outputFile = outputFile;
        mRequestRecord = true;
    }

    public void stop() {
        // Like start, the encoder is actually stopped on the next drawn frame.
        mRequestRecord = false;
    }

    public boolean isEncoding(){
        // Reflects the encoder state, so it can lag start or stop by one frame.
        return recording;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated ...");
        // The EGL core is made once and kept when the surface is destroyed, so later surfaces
        // reuse the same context.
        if (mEglCore == null) {
            mEglCore = new EglCore(null, 1);
        }
        mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
        // Made current before the texture is created so the texture belongs to this context.
        mDisplaySurface.makeCurrent();

        if (mFrameRect == null) {
            mFrameRect = new FrameRect();
            FrameRectSProgram sProgram = new FrameRectSProgram();
            mFrameRect.setShaderProgram(sProgram);
        }
        // A fresh external texture per surface; surfaceDestroyed deletes it.
        mTextureId = GLUtil.createExternalTextureObject();
        mCameraTexture = new SurfaceTexture(mTextureId);

        mCameraTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Only posts a message; drawing happens on the handler's thread rather than in
                // this callback.
                mHandler.sendEmptyMessage(MainHandler.MSG_FRAME_AVAILABLE);
            }
        });
        try {
            // Fails if setCamera has not run yet; the exception is caught and printed, and
            // setCamera attaches the texture later.
            mCamera.setPreviewTexture(mCameraTexture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged ...");
        // Used as the viewport in drawFrame.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The encoder is stopped before the texture it reads from is released.
        if (recording) {
            mRecordEncoder.stopRecording();
            recording = false;
        }
        Log.d(TAG, "surfaceDestroyed ... " + recording);

        mCameraTexture.release();
        mCameraTexture = null;
        // The window surface is made current so glDeleteTextures acts in the context that owns the
        // texture; the window surface is released only after that.
        mDisplaySurface.makeCurrent();
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
        mDisplaySurface.release();
        mDisplaySurface = null;
        mTextureId = -1;
    }

    public void setEncodeMetaData(int bitRate, int frameRate, int iFrameIntervalSec) {
        // Read only when drawFrame starts the encoder, so changes during a recording apply from
        // the next start.
        mBitRate = bitRate;
        mFrameRate = frameRate;
        mIFrameIntervalSec = iFrameIntervalSec;
    }

    private void drawFrame() {
        // Skips frames that arrive before surfaceCreated or after surfaceDestroyed.
        if (mEglCore == null || mDisplaySurface == null || mCameraTexture == null) {
            Log.w(TAG, "drawFrame parameter error.");
            return;
        }
        mDisplaySurface.makeCurrent();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // Latches the newest camera frame into the texture; the transform is read after it because
        // it belongs to that frame.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTmpMatrix);

        //set the view port to the entire surface;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        mFrameRect.drawFrame(mTextureId, mTmpMatrix, false);
        mDisplaySurface.swapBuffers();

        if (mRequestRecord) {
            if (!recording) {
                // The encoder gets the current EGL context so it can share and read the same
                // texture id.
                mRecordEncoder.startRecording(new CameraRecordEncoder.EncoderConfig(
                        outputFile, videoWidth, videoHeight, mBitRate, mFrameRate, mIFrameIntervalSec, EGL14.eglGetCurrentContext()));
                mRecordEncoder.setTextureId(mTextureId);
                // Set from the encoder's own state, so a failed start leaves recording false and
                // is tried again on the next frame.
                recording = mRecordEncoder.isRecording();
                Log.d(TAG, "startRecording ... " + recording);
            }
            // Called on every drawn frame while recording.
            mRecordEncoder.frameAvailable(mCameraTexture);
        } else {
            if (recording) {
                mRecordEncoder.stopRecording();
                Log.d(TAG, "stopRecording ... ");
                recording = false;
            }
        }
    }

    private static class MainHandler extends Handler {
        /**
         * A weak reference keeps this handler from holding the codec alive; messages that arrive
         * after it is collected are ignored.
         */
        private WeakReference<LTCameraCodec> mWeak;

        MainHandler(LTCameraCodec ltcc) {
            mWeak = new WeakReference<>(ltcc);
        }

        static final int MSG_FRAME_AVAILABLE = 1;

        private volatile boolean isDrawFinished = true;

        @Override
        public void handleMessage(Message msg) {
            LTCameraCodec ltcc = mWeak.get();
            if (ltcc == null) {
                return;
            }
            if (msg.what == MSG_FRAME_AVAILABLE) {
                if (isDrawFinished) {
                    isDrawFinished = false;
                    ltcc.drawFrame();
                    isDrawFinished = true;
                } else {
                    Log.w(TAG, "drop MSG_FRAME_AVAILABLE. ");
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
