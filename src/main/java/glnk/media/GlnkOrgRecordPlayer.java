/*
 * Plays a device's original recording through native code. The constructor creates a GlnkOrgRecord
 * source and registers this player with native_setup. Attaching a view render or a decoded-data
 * listener passes that sink's context, plus the record's context, to native code. start starts the
 * record for a device id and then the native player. Playback control, tracking and local
 * recording go straight to the record object.
 */
package glnk.media;

import android.graphics.Bitmap;

import glnk.record.GlnkOrgRecord;
import glnk.record.GlnkOrgRecordListener;
import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class GlnkOrgRecordPlayer {
	private static String TAG = "GlnkOrgRecordPlayer-java";
	private GlnkOrgRecord mGlnkOrgRecord = null;
    private GlnkAViewRender mGlnkAViewRender = null;
	/**
	 * Never assigned by the Java code here; getChannelContext returns whatever it holds, 0 until
	 * something else sets it.
	 */
	private long mNativeContext = 0;
	private GlnkAvDecData mGlnkAvDecData =null;
	
	private final native void native_release();
	private final native void native_setup(Object player);
	private final native void native_setViewRender(long GlnkAViewRenderNative);
	private final native int native_start();
	private final native int native_getCurTimestamp();
	private final native void native_setDecDataCallBack(long GlnkGetAVNative, int CallBackType);
	private final native void native_setGlnkGetRecordOrgAV(long GlnkOrgRecordNative);
	
	public GlnkOrgRecordPlayer(){
		mGlnkOrgRecord = new GlnkOrgRecord();
		
		// A WeakReference is passed rather than this, so that reference alone does not keep the
		// player reachable.
		native_setup(new WeakReference<GlnkOrgRecordPlayer>(this));
	}
	
	public long getChannelContext(){
		return mNativeContext;
	}
	
	public void setListener(GlnkOrgRecordListener listner) {
		mGlnkOrgRecord.setListener(listner);
    }
	
	public int start(String devId){
		mGlnkOrgRecord.start(devId);
		return native_start();
	}
	
	public void setGlnkAViewRender(GlnkAViewRender viewRender){
		// The first attached render is kept and later calls are logged and ignored; viewRender
		// must be non-null because its context is read at once.
		if (mGlnkAViewRender != null) {
        	LogMgr.printf_E(TAG,"is no null,drop it");
            return;
        }

        mGlnkAViewRender = viewRender;
        
        native_setViewRender(mGlnkAViewRender.getChannelContext());
        // Both sink setters link the record's context to native code, so it is sent a second time
        // if both a render and a listener are attached.
        native_setGlnkGetRecordOrgAV(mGlnkOrgRecord.getChannelContext());
	}
	
	public void setGlnkAvDecDataListener(
			GlnkAvDecDataListener GlnkAvDecDataListener,int callBackType) {
        if (mGlnkAvDecData != null) {
        	LogMgr.printf_E(TAG,"mGlnkAvDecData is no null,drop it");
        	return;
        }
        
        mGlnkAvDecData = new GlnkAvDecData();
        mGlnkAvDecData.setGlnkServiceListener(GlnkAvDecDataListener);
        native_setDecDataCallBack(mGlnkAvDecData.getChannelContext(),callBackType);
        native_setGlnkGetRecordOrgAV(mGlnkOrgRecord.getChannelContext());
	}
	
	
	public void release() {
		mGlnkOrgRecord.release();
		mGlnkOrgRecord = null;
		
		native_release();

		if (mGlnkAViewRender != null) {
			mGlnkAViewRender.release();
			mGlnkAViewRender = null;
		}
		
		if (mGlnkAvDecData != null) {
			mGlnkAvDecData.release();
			mGlnkAvDecData = null;
		}
	}
	
	public void pausePlay(){
		mGlnkOrgRecord.pausePlay();
	}

    public void resumePlay(){
    	mGlnkOrgRecord.resumePlay();
    }

    public int startTracking(){
    	return mGlnkOrgRecord.startTracking();
    }
    public void stopTracking(){
    	mGlnkOrgRecord.stopTracking();
    }
    
    /**
     * Returns -1 unless a render is attached and reports a video height of at least 1, for example
     * height 0 gives -1; height is passed to the record before width.
     */
    public int startRecord(String localfile, int fileType){
    	if (mGlnkAViewRender==null) {
    		LogMgr.printf_E(TAG, "GlnkRecord mGlnkAViewRender is null");
            return -1;
        }
    	
    	if (mGlnkAViewRender.getVideoHeigth() < 1) {
    		LogMgr.printf_E(TAG, "GlnkRecord is no video now,can not record");
            return -1;
        }
    	
    	return mGlnkOrgRecord.startRecord(mGlnkAViewRender.getVideoHeigth(),mGlnkAViewRender.getVideoWidth(),
    			localfile,fileType);
    }
    
    public void stopRecord(){
    	mGlnkOrgRecord.stopRecord();
    }
    
    public Bitmap getFrame(){
    	if (mGlnkAViewRender != null) {
    		return mGlnkAViewRender.getFrame();
    	}else{
    		return null;
    	}
    }
    
    public int getCurTimestamp(){
    	// mGlnkOrgRecord is null only after release, and this is the one method here that checks
    	// it and returns 0; the other record-forwarding methods dereference it directly and need a
    	// player that has not been released.
    	if(mGlnkOrgRecord == null){
    		LogMgr.printf_E(TAG,"is release get ts fail");
    		return 0;
    	}
    	
    	return native_getCurTimestamp();
    }
}
