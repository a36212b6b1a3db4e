/*
 * Ties a GlnkCloudAVStream to native playback. The stream, an optional view renderer and an
 * optional decoded-data output are linked by passing their native context handles to the native
 * setters. Most playback controls delegate to the stream, while start launches the stream and then
 * native playback. release stops the stream, then releases the native player and then the renderer
 * and decoded-data objects.
 */
package glnk.media;

import android.graphics.Bitmap;

import glnk.cloud.GlnkCloudAVStream;
import glnk.cloud.GlnkCloudPlayListener;
import glnk.cloud.GlnkCloudSearchListener;
import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class GlnkCloudPlayer {
	private static String TAG = "GlnkCloudSearchAndPlay";
	
	private GlnkCloudAVStream mGlnkCloudAVStream = null;
	private GlnkAViewRender mGlnkAViewRender = null;
	private long mNativeContext = 0; /*accessed by jni*/
	private GlnkAvDecData mGlnkAvDecData = null;

	/**
	 * The stream is created first, so listeners and metadata can be set on it before start.
	 */
	public GlnkCloudPlayer() {
		mGlnkCloudAVStream = new GlnkCloudAVStream();
		native_setup(new WeakReference<GlnkCloudPlayer>(this));
	}

	public long getChannelContext() {
		return mNativeContext;
	}
	
	public void setListener(GlnkCloudPlayListener pListener,
			GlnkCloudSearchListener sListener)
	{
		mGlnkCloudAVStream.setListener(pListener,sListener);
	}
	
	/**
	 * Only the native result is returned.
	 */
	public int start()
	{
		mGlnkCloudAVStream.start();
		return native_start();
	}
	
	public int seekTo(int hour,int minute,int second)
	{
		return mGlnkCloudAVStream.seekTo(hour, minute, second);
	}
	
	public int setPlayInterval(int shour,int sminute,int ssecond,
			                  int ehour,int eminute,int esecond)
	{
		return mGlnkCloudAVStream.setPlayInterval(shour, sminute, ssecond, ehour, eminute, esecond);
	}
	
	/**
	 * Only the first renderer is kept, and a later call is logged and ignored. A null render
	 * throws at getChannelContext. The stream handle is passed to native code again here.
	 */
	public void setGlnkAViewRender(GlnkAViewRender render)
	{
		if(mGlnkAViewRender != null)
		{
			LogMgr.printf_E(TAG, "is no null,drop it");
			return;
		}
		mGlnkAViewRender = render;
		this.native_setViewRender(render.getChannelContext());
		this.native_setCloudAVStream(mGlnkCloudAVStream.getChannelContext());
	}
	
	/**
	 * Keeps only the first listener by creating its own GlnkAvDecData. decType goes to native code
	 * unchanged, and GlnkAvDecData defines DECDATA_TYPE_YUV (1) and DECDATA_TYPE_RGB565 (2).
	 */
	public void setGlnkAvDecDataListener(GlnkAvDecDataListener listener,int decType)
	{
		if(mGlnkAvDecData != null)
		{
			LogMgr.printf_E(TAG, "mGlnkAvDecData is no null,drop it");
			return;
		}
		mGlnkAvDecData = new GlnkAvDecData();
		mGlnkAvDecData.setGlnkServiceListener(listener);
		native_setDecDataCallBack(mGlnkAvDecData.getChannelContext(),decType);
		this.native_setCloudAVStream(mGlnkCloudAVStream.getChannelContext());
	}
	
	/**
	 * Afterwards the stream field is null. Of the stream-using methods, only resumePlay and
	 * getCurrentPosition check for that.
	 */
	public void release()
	{
		mGlnkCloudAVStream.stop();
		mGlnkCloudAVStream = null;
		native_release();
		if(null != mGlnkAViewRender)
		{
			mGlnkAViewRender.release();
			mGlnkAViewRender = null;
		}
		if(null != mGlnkAvDecData)
		{
			mGlnkAvDecData.release();
			mGlnkAvDecData = null;
		}
	}
	
	public int setMetaData(String ip,int port,String code)
	{
		return mGlnkCloudAVStream.setMetaData(ip, port, code);
	}
	
	public void pausePlay()
	{
		mGlnkCloudAVStream.pausePlay();
		
	}
	
	public void resumePlay()
	{
		if(null != mGlnkCloudAVStream)
		{
			mGlnkCloudAVStream.resumePlay();
		}
		
	}
	
	public int startTracking()
	{
		 return mGlnkCloudAVStream.startTracking();
	}
	
	public void stopTracking()
	{
		mGlnkCloudAVStream.stopTracking();
	}
	

	/**
	 * Needs a renderer that has already reported a video height of at least 1. Height is passed
	 * before width, so 1280x720 video gives startRecord(720, 1280, recordName, recordType).
	 * Returns -1 when either check fails.
	 */
	public int startRecord(String recordName,int recordType){
		if(null == mGlnkAViewRender){
			LogMgr.printf_E(TAG, "GlnkRecord mGlnkAViewRender is null");
			return -1;
		}
		if(mGlnkAViewRender.getVideoHeigth() < 1){
			LogMgr.printf_E(TAG, "GlnkRecord is no video now,can not record");
			return -1;
		}
		return mGlnkCloudAVStream.startRecord(mGlnkAViewRender.getVideoHeigth(),
				                    mGlnkAViewRender.getVideoWidth(),recordName,recordType);
	}

	public void stopRecord(){
		mGlnkCloudAVStream.stopRecord();
	}

	/**
	 * Returns null when no renderer is attached. Otherwise it returns the renderer's getFrame
	 * result, which is null until a frame exists.
	 */
	public Bitmap getFrame() {
		if(null != mGlnkAViewRender)
		{
			return mGlnkAViewRender.getFrame();
		}
		return null;
	}
	
    /**
     * Returns 0 after release.
     */
    public int getCurrentPosition()
    {
    	if(null == mGlnkCloudAVStream)
    	{
    		LogMgr.printf_E(TAG, "is release get ts fail");
    		return 0;
    	}
    	// The value comes straight from native code, as long as release has not run.
    	return native_getCurTimestamp();
    }
    
    private final native void native_setDecDataCallBack(long dataChannel, int decType);
	private final native int native_start();
	private final native void native_release();	
	private final native void native_setup(Object glnkService_this);
	private final native void native_setViewRender(long viewRender_address);
	private final native void native_setCloudAVStream(long cloudAVStream_addr);
	private final native int native_getCurTimestamp();
}
