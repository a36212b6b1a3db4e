/*
 * Draws video frames from native code onto an AView. Native code reaches this object through
 * static callbacks that carry the weak reference passed to native_setup. prepareBitmap swaps in a
 * new RGB_565 frame bitmap, and postRender asks the view to redraw. postEventFromNative queues
 * size events, and a Handler uses them to set the stored width and height and notify the listener.
 * On each redraw, onRender takes a native lock, clears the canvas and draws the current bitmap
 * through the current matrix.
 */
package glnk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

//
//渲染，每个窗口一个
//
public class GlnkAViewRender {
	
	private static String TAG = "GlnkAViewRender";

    /**
     * Java only reads this field. When it is 0, postEventFromNative, postRender and the event
     * handler drop their work.
     */
    private long mNativeContext = 0; // accessed by native methods
	private Canvas mCanvas = null;
	private Matrix mMatrix = null;
	private Paint mPaint = null;
	private AView mView = null;
    private PorterDuffXfermode mClearMode = null;
    private PorterDuffXfermode mDstoverMode = null;
    private PaintFlagsDrawFilter mPaintFilter = null;
	/**
	 * Replaced by onPrepareBitmap, drawn by onRender and used as the source for getFrame.
	 */
	private Bitmap mCanvasBitmap = null;
	private EventHandler mEventHandler = null;
	
	/**
	 * Both sizes stay -1 until the event handler has handled its first message.
	 */
	private int mVideoHeight = -1;
	private int mVideoWidth = -1;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;

	public GlnkAViewRender(Context context, AView view) {
		Looper looper; 
		// Handler messages are delivered on the constructing thread's looper, or on the main
		// looper when that thread has none. With no looper at all, native events are dropped.
		if ((looper = Looper.myLooper()) != null) { 
			mEventHandler = new EventHandler(this, looper); 
		} else if ((looper = Looper.getMainLooper()) != null) {    
			mEventHandler = new EventHandler(this, looper); 
		} else { 
			mEventHandler = null; 
		} 
		// Native code gets only a weak reference, so every static callback first checks whether
		// this object has been collected.
		native_setup(new WeakReference<GlnkAViewRender>(this));		
		
		mView = view;
		mMatrix = new Matrix();
		mPaint=new Paint();
		mClearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		mDstoverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
		// Adds anti-aliasing and bitmap filtering to every draw on a canvas this filter is set on.
		mPaintFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if(null != mView)
		{
			mView.setAViewRender(this);
		}		
		mPaint.setAntiAlias(true);	
		mMatrix.reset();
	}
	
	public long getChannelContext(){
		return mNativeContext;
	}
	
	public void release()
	{
		native_release();
	}
	
	protected void onRender(Canvas canvas) {
		LogMgr.printf_D(TAG, "nativeLockRender1");
		// A negative result skips this draw entirely. On success the lock is released in the
		// finally block.
		if(nativeLockRender() < 0)
		{
			LogMgr.printf_D(TAG, "nativeLockRender fail");
			return;
		}
		mCanvas = canvas;
		
		try{
			// CLEAR over the whole canvas erases everything, including what super.onDraw drew, so
			// no earlier frame shows through.
			mPaint.setXfermode(mClearMode);
			mCanvas.drawPaint(mPaint);
			mPaint.setXfermode(mDstoverMode);
			mCanvas.setDrawFilter(mPaintFilter);
			if(null != mCanvasBitmap)
			{				
				// The frame is drawn through the matrix from getMatrix, which is identity unless
				// setMatrix or matrixChangeTo replaced it.
				mCanvas.drawBitmap(mCanvasBitmap,getMatrix(),null); 
			}
		}
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	    finally
	    {
	    	nativeUnlockRender();
	    }
	}
	
	/**
	 * Stores mat by reference and returns the matrix it replaces, so the caller can restore it
	 * later with setMatrix.
	 */
	public Matrix matrixChangeTo(Matrix mat) {
		Matrix ori = getMatrix();
		setMatrix(mat);
		return ori;
	}

	public Matrix getMatrix() {
		return mMatrix;
	}

	public void setMatrix(Matrix mat) {
		mMatrix = mat;
	}
	
	/**
	 * Rejects a width or height below 1, so a 0x480 request returns null and keeps the old bitmap.
	 * The new bitmap is created before the old one is recycled. If recycling throws, null is
	 * returned and the old bitmap stays current.
	 */
	private Bitmap onPrepareBitmap(int w,int h)
	{
		
		Bitmap b = null;
		if((w < 1) || (h < 1))
		{
			LogMgr.printf_E(TAG, "onPrepareBitmap fail,w = " + w + 
					",h =" + h);
			return null;
		}
		b = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		if(b == null){
			LogMgr.printf_E(TAG, "createBitmap fail");
			return null;
		}
		try{
			onReleaseBitmap(mCanvasBitmap);
			mCanvasBitmap = b;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			b = null;
		}
	
		return b;
	}
	
	private void onReleaseBitmap(Bitmap bmp)
	{		
		if(null != bmp)
		{
			bmp.recycle();
		}
	}
	

	/**
	 * Entry point for native events. It drops the event when the object has been collected, when
	 * the native context is 0 or when there is no handler. Otherwise it forwards what, arg1, arg2
	 * and obj as one Message.
	 */
	private static void postEventFromNative(Object glnkService_ref,
			int what, int arg1, int arg2, Object obj)
	{
		GlnkAViewRender ptr = ((WeakReference<GlnkAViewRender>)glnkService_ref).get();
		if (ptr == null) {
			return;
		}
		if (ptr.mNativeContext == 0) {
			return;
		}
		if (ptr.mEventHandler != null) 
		{
			Message m = ptr.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			ptr.mEventHandler.sendMessage(m);
		}		
	}	
	
	/**
	 * Returns null to native code when this object has been collected or the size is rejected.
	 */
	private static Bitmap prepareBitmap(Object glnkService_ref,
			int w,int h)
	{
		GlnkAViewRender ptr = ((WeakReference<GlnkAViewRender>)glnkService_ref).get();
		if (ptr == null) {
			return null;
		}
		
		return ptr.onPrepareBitmap(w,h);
	}
	
	/**
	 * Recycles whichever bitmap native code passes in and leaves mCanvasBitmap as it is.
	 */
	private static void releaseBitmap(Object glnkService_ref,
			Bitmap bmp)
	{
		GlnkAViewRender ptr = ((WeakReference<GlnkAViewRender>)glnkService_ref).get();
		if (ptr == null) {
			return;
		}
		ptr.onReleaseBitmap(bmp);
	}
	
	/**
	 * Only schedules a redraw. postInvalidate may be called off the UI thread, and onRender later
	 * draws mCanvasBitmap.
	 */
	private static void postRender(Object glnkService_ref,
			                       Bitmap bmp)
	{
		GlnkAViewRender ptr = ((WeakReference<GlnkAViewRender>)glnkService_ref).get();
		if (ptr == null) {
			return;
		}
		
		if (ptr.mNativeContext == 0) {
			return;
		}
				
		if(null != ptr.mView)
		{
			ptr.mView.postInvalidate();
		}
	}
	
	/**
	 * Built with Bitmap.createBitmap from the current frame. Returns null when there is no frame
	 * yet or when creation throws.
	 */
	public Bitmap getFrame()
	{
		Bitmap newBit = null;
		if(null == mCanvasBitmap)
		{
			return null;
		}		
		try
		{
			newBit = Bitmap.createBitmap(mCanvasBitmap);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		return newBit;
		
	}
	
	public int getVideoHeigth()
	{
		return mVideoHeight;
	}
	
	public int getVideoWidth()
	{
		return mVideoWidth;		
	}
	

	
	/**
	 * The listener is called on the event handler's looper thread, right after the stored sizes
	 * are updated.
	 */
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
	{
		mOnVideoSizeChangedListener = listener;
	}
	
	private final native void native_setup(Object AViewRender_this);
	private final native void native_release();
	
	private final native int nativeLockRender();
	private final native void nativeUnlockRender();
	private final native int native_getVideoWidth();
	private final native int native_getVideoHeight();
	
	/**
	 * Every message is treated as a size change, whatever its what is. With arg1 1280 and arg2
	 * 720, the width becomes 1280 and the height 720, and then the listener gets (1280, 720).
	 */
	private class EventHandler extends Handler {
		
		private GlnkAViewRender mGlnkAViewRender;

		public EventHandler(GlnkAViewRender serviceInst, Looper looper) {
			super(looper);
			mGlnkAViewRender = serviceInst;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (mGlnkAViewRender.mNativeContext == 0) {
				LogMgr.printf_E(TAG,
					"AViewRenderer went away with unhandled events");
				return;
			}
			
			int w = msg.arg1;
			int h = msg.arg2;
			mGlnkAViewRender.mVideoHeight = h;
			mGlnkAViewRender.mVideoWidth = w;
			if(mGlnkAViewRender.mOnVideoSizeChangedListener != null)
			{
				mGlnkAViewRender.mOnVideoSizeChangedListener.onVideoSizeChanged(w, h);
			}
		}
	}	
}
