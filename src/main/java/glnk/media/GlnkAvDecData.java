/*
 * Receives decoded frames from native code through static callbacks and copies them into reused
 * Java buffers. It then posts a message, so the listener gets the frames on the handler's looper
 * thread: the constructing thread's, or else the main thread's. YUV planes and RGB565 data each
 * have their own buffers, while a size callback passes width and height straight through. One
 * flag, claimed under a lock through tryBeginDecDataOp, keeps the copy and the delivery from using
 * the buffers at the same time. Whichever side finds the flag set skips its work, so frames can be
 * dropped.
 */
package glnk.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import glnk.util.FileOperater;
import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class GlnkAvDecData {

	private static String TAG = "GlnkAvDecData-java";

	/*yuv dec data type*/
	public static final int DECDATA_TYPE_YUV = 1;
	/*rgb 565 dec data type*/
	public static final int DECDATA_TYPE_RGB565 = 2;

	/**
	 * Message codes for EventHandler. The YUV and RGB messages carry no data, and the handler
	 * reads the shared buffers instead.
	 */
	private static final int HANDLER_YUV = 1;
	private static final int HANDLER_RGB = 2;
	private static final int HANDLER_VIDEOSIZE = 3;
	
	private EventHandler mEventHandler = null;
	private GlnkAvDecDataListener mListener = null;
	
    /**
     * When this is 0, handleMessage drops every message.
     */
    private long mNativeContext = 0; /*accessed by jni*/
    private int mAudioSampleRate = 0;
    private int mAudioChannels = 0;

    /**
     * Declared volatile so the copying side and the delivering side both see each other's writes.
     * It is set only through tryBeginDecDataOp and cleared with plain writes.
     */
    private volatile boolean mIsDecDataOp = false;
    /**
     * These buffers are reused from frame to frame. The listener gets these very arrays, and the
     * next copy overwrites them once its call returns.
     */
    private byte[] mYDataBuff = null;
    private byte[] mUDataBuff = null;
    private byte[] mVDataBuff = null;

	private FileOperater mFileOperater = null;
    
    private byte[] mRgbBuff = null;

	public GlnkAvDecData() {
		Looper looper; 
		if ((looper = Looper.myLooper()) != null) { 
			mEventHandler = new EventHandler(this, looper); 
		} else if ((looper = Looper.getMainLooper()) != null) {    
			mEventHandler = new EventHandler(this, looper); 
		} else { 
			mEventHandler = null; 
		} 		
		// Native code gets only a weak reference, and each static callback checks whether it has
		// been cleared.
		native_setup(new WeakReference<GlnkAvDecData>(this));
	}

	public long getChannelContext() {
		return mNativeContext;
	}

	/**
	 * A synchronized test-and-set. It returns false and changes nothing when an operation already
	 * holds the flag.
	 */
	private synchronized boolean tryBeginDecDataOp() {
		if (mIsDecDataOp) {
			return false;
		}
		mIsDecDataOp = true;
		return true;
	}
	
	public void setGlnkServiceListener(GlnkAvDecDataListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * A static nested class, so it reaches the owner only through the field set in its
	 * constructor.
	 */
	private static class EventHandler extends Handler {
		private GlnkAvDecData glnkAvDecData;

		public EventHandler(GlnkAvDecData glnkAvDecData, Looper looper) {
			super(looper);
			this.glnkAvDecData = glnkAvDecData;
		}

		@Override
		public void handleMessage(Message msg) {
			if (glnkAvDecData.mNativeContext == 0) {
				return;
			}
			
			if(null == glnkAvDecData.mListener)
			{
				LogMgr.printf_E(TAG, "mDataChannelListener is null,error");
				return;
			}
			if(msg.what == HANDLER_YUV)
			{
				glnkAvDecData.callBackYuv();
			}
			else if(msg.what == HANDLER_RGB)
			{
				glnkAvDecData.callBackRgb();
			}
			else if(msg.what == HANDLER_VIDEOSIZE)
			{
				// For size messages, arg1 carries the width and arg2 the height, as packed by
				// onVideoSizeCallBack.
				int w = msg.arg1;
				int h = msg.arg2;
				glnkAvDecData.mListener.onVideoSizeCallBack(w, h);
			}
			else
			{
				LogMgr.printf_E(TAG, "unknow msg what = " + msg.what);
			}
		}
	}

	/**
	 * Buffers are dropped after the native release, so a later callBackYuv or callBackRgb finds
	 * them null and returns without calling the listener.
	 */
	public void release() {
		native_release();
		mYDataBuff = null;
		mUDataBuff = null;
		mVDataBuff = null;
		mRgbBuff = null;
	}
	
	/**
	 * Returns without copying when any plane is empty. A null array throws at the length read.
	 * Planes of, for example, 307200, 76800 and 76800 bytes are copied into buffers of exactly
	 * those sizes.
	 */
	public void copyYuvDataBuff(byte[] ydata,byte[] udata,byte[] vdata)
	{
		int ysize = ydata.length;
		int usize = udata.length;
		int vsize = vdata.length;
		
		if((ysize < 1) || (usize < 1) || (vsize < 1))
		{
			return;
		}		
		
		if(!tryBeginDecDataOp())
		{
			LogMgr.printf_E(TAG, "yuv buff is callbacking,cannot write");
			return;
		}
		
		mIsDecDataOp = true;
		
		// all three planes are reallocated together, keyed on the Y plane size
	    if((null == mYDataBuff) || (mYDataBuff.length != ysize))
	    {
	    	mYDataBuff = null;
	    	mUDataBuff = null;
	    	mVDataBuff = null;
	    	mYDataBuff = new byte[ysize];
	    	mUDataBuff = new byte[usize];
	    	mVDataBuff = new byte[vsize];
	    }
	
	    System.arraycopy(ydata, 0 , mYDataBuff, 0, ysize);
	    System.arraycopy(udata, 0 , mUDataBuff, 0, usize);
	    System.arraycopy(vdata, 0 , mVDataBuff, 0, vsize);
	    mIsDecDataOp = false;
	}

	/**
	 * Writes the Y, U and V planes in that order to one path through FileOperater, which is
	 * created on the first call.
	 */
	public void saveYuvBuff(byte[] ydata,byte[] udata,byte[] vdata)
	{
		if(null == mFileOperater){
			mFileOperater = new FileOperater();
		}
		mFileOperater.writeData(ydata, "/mnt/sdcard/Download/test_inter_yuv");
		mFileOperater.writeData(udata, "/mnt/sdcard/Download/test_inter_yuv");
		mFileOperater.writeData(vdata, "/mnt/sdcard/Download/test_inter_yuv");
	}

	/**
	 * Copies first and then posts. The message is posted even when the copy was skipped because
	 * the flag was busy, and the delivery then hands over whatever the buffers already hold.
	 */
	private static void onYuvDataCallBack(Object glnkService_ref, byte[] ydata, byte[] udata, byte[] vdata)  {
		GlnkAvDecData ptr = ((WeakReference<GlnkAvDecData>)glnkService_ref).get();
		if (ptr == null) {
			LogMgr.printf_E(TAG, "glnkAvDecData is null,error");
			return;
		}
		
		ptr.copyYuvDataBuff(ydata,udata,vdata);
		if (ptr.mEventHandler != null) 
		{
			Message m = ptr.mEventHandler.obtainMessage(HANDLER_YUV, 0, 0,
					null);
			ptr.mEventHandler.sendMessage(m);
		}		
	}

	/**
	 * Allocates the buffer on first use and again whenever the length changes. A 320x240 RGB565
	 * frame at 2 bytes per pixel needs 153600 bytes.
	 */
	private void copyRgbData(byte[] rgbdata)
	{
		int rgbsize = rgbdata.length;
		if(rgbsize < 1)
		{
			return;
		}		
		
		if(!tryBeginDecDataOp())
		{
			LogMgr.printf_E(TAG, "rgb buff is callbacking,cannot write");
			return;
		}
		
		mIsDecDataOp = true;
		
	    if(null == mRgbBuff)
	    {
	    	mRgbBuff = new byte[rgbsize];
	    }
	    else
	    {
	    	if(mRgbBuff.length != rgbsize)
	    	{
	    		mRgbBuff = null;
	    		mRgbBuff = new byte[rgbsize];
	    	}
	    }
	    
	    System.arraycopy(rgbdata, 0 , mRgbBuff, 0, rgbsize);
	    mIsDecDataOp = false;
	}


	private static void onRgbDataCallBack(Object glnkService_ref, byte[] rgbData)  {
		GlnkAvDecData ptr = ((WeakReference<GlnkAvDecData>)glnkService_ref).get();
		if (ptr == null) {
			LogMgr.printf_E(TAG, "dataChannel is null,error");
			return;
		}		
		ptr.copyRgbData(rgbData);
		if (ptr.mEventHandler != null) 
		{
			Message m = ptr.mEventHandler.obtainMessage(HANDLER_RGB, 0, 0,
					null);
			ptr.mEventHandler.sendMessage(m);
		}		
	}
	
	/**
	 * Makes no copy and takes no flag: the width rides in arg1 and the height in arg2.
	 */
	private static void onVideoSizeCallBack(Object glnkService_ref, int w,int h)  {
		GlnkAvDecData ptr = ((WeakReference<GlnkAvDecData>)glnkService_ref).get();
		if (ptr == null) {
			LogMgr.printf_E(TAG, "glnkAvDecData is null,error");
			return;
		}		
		if (ptr.mEventHandler != null) 
		{
			Message m = ptr.mEventHandler.obtainMessage(HANDLER_VIDEOSIZE, w, h,
					null);
			ptr.mEventHandler.sendMessage(m);
		}		
	}	
	
	/**
	 * Only the Y buffer is checked, because copyYuvDataBuff allocates all three planes together.
	 * The flag is held for the whole listener call, so a copy arriving meanwhile is skipped.
	 */
	private void callBackYuv()
	{
		if(null == mYDataBuff)
		{
			LogMgr.printf_E(TAG, "mYDataBuff is null,error");
			return;
		}
		if(!tryBeginDecDataOp())
		{
			LogMgr.printf_E(TAG, "yuv buff is writing,cannot callback");
			return;
		}
		mIsDecDataOp = true;
		mListener.onYuvCallBack(mYDataBuff,mUDataBuff,mVDataBuff);
		mIsDecDataOp = false;
		
	}
	
	/**
	 * Holds the flag while the listener runs, so a concurrent copyRgbData is skipped rather than
	 * overwriting the array in use.
	 */
	private void callBackRgb()
	{
		if(null == mRgbBuff)
		{
			LogMgr.printf_E(TAG, "mRgbBuff is null,error");
			return;
		}
		if(!tryBeginDecDataOp())
		{
			LogMgr.printf_E(TAG, "rgb buff is writing,cannot callback");
			return;
		}
		mIsDecDataOp = true;
		mListener.onRgb565CallBack(mRgbBuff);
		mIsDecDataOp = false;
	}
	
	private final native void native_setup(Object dataChannel_this);

	private final native void native_release();
}
