/*
 * Wraps a data channel and a video view so an app can pre-connect to a device by gid, username and
 * password, then show either live video or recorded playback from it. connect() starts the
 * channel, and the listener callbacks move mConnectStatus to 2 on successful authorization or to
 * -1 on failure or disconnect. startLive and startPlayback store the request and start native
 * decoding. They send the request at once when the status is 2, or leave it for onAuthorized to
 * send. setPlayView must first build the view and renderer; once the renderer reports a video
 * size, initMatrix fits the picture and the live listener is told.
 */
package glnk.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import glnk.util.LogMgr;

public class GlnkPreChannel extends GlnkPlayer {
	private final static String TAG = "GlnkPreChannel";
	
	public boolean mForceFwd = false;
	private String mGid = null;
	private String mUsername = null;
	private String mPasswd = null;
	/**
	 * Connection state: 0 before connect() or after disconnect(), 1 once connect() has started the
	 * channel, 2 after authorization result 1, and -1 after a failed authorization or a disconnect
	 * callback.
	 */
	private int mConnectStatus = 0;
	private int mStreamType = 0;
	private int mChannelNo = 0;
	/**
	 * mIsPlayback and mIsLive are never both true, since each start method refuses while the other
	 * is set.
	 */
	private boolean mIsPlayback = false;
	private boolean mIsLive = false;
	/**
	 * The playback start time is kept so onAuthorized can issue the deferred pbPlay after
	 * connecting.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;
	private int mHour = 0;
	private int mMinute = 0;
	private int mSecond = 0;
	
	private GlnkPlayer mGlnkPlayer;

	private AView aView = null;
	private RelativeLayout mRelativeLayout = null;
	
    public GlnkPreChannel(String Gid, String UserName, String PassWd, boolean ForceFwd)
    {
    	super(1);
    	this.mGid = Gid;
    	this.mForceFwd = ForceFwd;
    	this.mUsername = UserName;
    	this.mPasswd = PassWd;
    	this.mConnectStatus = 0;
    }
    
    // 连接，授权成功后回调 PreChannelListener.onConnected()
    public int connect()
    {
    	// Any non-zero status, including -1, counts as already started; only disconnect() resets
    	// it to 0 so that a new DataChannel is built here.
    	if (this.mConnectStatus != 0)
    	{
    		LogMgr.printf_E(TAG, "已经开始预连接 " + this.mConnectStatus);
    		return 0;
    	}
    	
    	Log.d(TAG, "connect, gid = "+ this.mGid + ", username = "+ this.mUsername);
    	this.mDataChannel = new DataChannel();
    	// The listener is attached and the channel context handed to the native side before
    	// start(), so the first callbacks arrive here.
    	this.mDataChannel.setDataChannelListener(mDataChannelListener);
    	this.native_setStreamType(3);
    	this.mDataChannel.setMetaData3(mGid, mUsername, mPasswd);
    	this.native_setDataChannel(this.mDataChannel.getChannelContext());
    	this.mDataChannel.setNeedCallBackAudio(0); //不回调音频
    	this.mDataChannel.setForceFwd(mForceFwd);
    	
    	// Status becomes 1 before start() runs, and start()'s result is passed straight back to
    	// the caller.
    	this.mConnectStatus = 1;
    	return this.mDataChannel.start();
    }
    
    private PreChannelListener mPreChannelListener = null;
    public void setPreChannelListener(PreChannelListener listener)
    {
    	mPreChannelListener = listener;
    }
    
    private PreChannelLiveListener mPreChannelLiveListener = null;
    public void setPreChannelLiveListener(PreChannelLiveListener listener)
    {
    	mPreChannelLiveListener = listener;
    }
    
    public int getConnectStatus(){
    	return mConnectStatus;
    }
    
    public void disconnect()
    {
    	Log.d(TAG, "断开连接");
    	// With status 0 there is nothing to stop, as mDataChannel is first set in connect().
    	if (this.mConnectStatus == 0)
    	{
    		return;
    	}
    	
    	this.mDataChannel.stopStream();
    	this.mDataChannel.stop();
    	this.mConnectStatus = 0;
    }

	public void setPlayView(Context context, RelativeLayout layout) {
		this.mRelativeLayout = layout;
		// LayoutParams.MATCH_PARENT and WRAP_CONTENT are negative constants, so only a layout with
		// explicit positive pixel sizes is accepted; otherwise any existing video view is taken
		// out of it.
		if (mRelativeLayout == null || mRelativeLayout.getLayoutParams().width <= 0 || mRelativeLayout.getLayoutParams().height <= 0)
		{
			if (mRelativeLayout != null && aView != null)
			{
				mRelativeLayout.removeView(aView);
			}
			Log.d(TAG, "setPlayView: relativeLayout null");
			return;
		}
		
		// The view is created once and reused; it is detached from any previous parent before
		// being added to the new layout.
		if (aView == null)
		{
			aView = new AView(context);
		}
		
		Log.d(TAG, "setPlayView: aView = " + aView);
		aView.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 0;
		lp.topMargin = 0; 
		if (aView.getParent() instanceof ViewGroup)
		{
			((ViewGroup) aView.getParent()).removeView(aView);
		}
		mRelativeLayout.addView(aView, lp);
		// The renderer is built on the first accepted call only, bound to that call's context and
		// view, and its size listener drives initMatrix.
		if (mGlnkAViewRender == null)
		{
			mGlnkAViewRender = new GlnkAViewRender(context, aView);
			mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
			setGlnkAViewRender(mGlnkAViewRender);
		}
	}	
    
    public int startLive(int channel, int streamType)
	{
		// setPlayView must have succeeded first, or -1 is returned.
		if (mRelativeLayout == null || aView == null || mGlnkAViewRender == null)
		{
			LogMgr.printf_E(TAG, "startLive: relativeLayout or aView or mGlnkAViewRender null");
			return -1;
		}
		
		if(mIsPlayback)
		{
			LogMgr.printf_E(TAG, "已经开始了回放 " + this.mChannelNo + ", " + this.mStreamType);
			return -1;
		}
		else
		{
			if (mIsLive)
			{
				LogMgr.printf_E(TAG, "已经开始直播 " + this.mChannelNo + ", " + this.mStreamType);
				return 0;
			}
			
			Log.d(TAG, "startLive, channel = "+ channel + ", streamType = "+ streamType);
			// Channel and stream type are stored before connecting so onAuthorized can start the
			// same stream once the status reaches 2.
			this.mChannelNo = channel;
			this.mStreamType = streamType;
			mIsLive = true;
			this.native_start();
			if (this.mConnectStatus == 0)
			{
				Log.d(TAG, "尚未连接，先连接");
				connect();
			}
			else if (this.mConnectStatus == 2)
			{
				Log.d(TAG, "已经连接成功，直接开始直播");
				this.mDataChannel.startStream(channel, streamType, 2);
			}
			else
			{
				// With status 1 the stream starts later from onAuthorized; with -1 nothing further
				// is sent, yet 0 is still returned.
				LogMgr.printf_E(TAG, "尚未连接成功，连接状态 " + this.mConnectStatus);
			}
		}
		
		return 0;
	}
    
    public void stopLive()
	{
    	if (!mIsLive)
		{
    		LogMgr.printf_E(TAG, "尚未开始直播");
			return;
		}
    	Log.d(TAG, "stopLive, channel = "+ mChannelNo + ", streamType = "+ mStreamType);
		
		mIsLive = false;
		// Recording, tracking and talking are stopped before native playback is released and the
		// stream is stopped on the channel.
		stopRecord();
		stopTracking();
		stopTalking();
		this.native_release();
		this.mDataChannel.stopStream();
	}
    
    public int startPlayback(int channel, int year, int month, int day, int hour, int minute, int second)
	{
		if (mRelativeLayout == null || aView == null || mGlnkAViewRender == null)
		{
			LogMgr.printf_E(TAG, "startPlayback: relativeLayout or aView or mGlnkAViewRender null");
			return -1;
		}
		
		if(mIsLive)
		{
			LogMgr.printf_E(TAG, "已经开始直播 ");
			return -1;
		}
		else
		{
			if (mIsPlayback)
			{
				LogMgr.printf_E(TAG, "已经开始了回放 " + this.mChannelNo + ", " + year + ", " + month + ", " + day + ", " + hour + ", " + minute + ", " + second);
				return 0;
			}
			
			Log.d(TAG, "startPlayback, channel = "+ channel + ", streamType = "+ year + ", " + month + ", " + day + ", " + hour + ", " + minute + ", " + second);
			this.mChannelNo = channel;
			mIsPlayback = true;
			this.mYear = year;
			this.mMonth = month;
			this.mDay = day;
			this.mHour = hour;
			this.mMinute = minute;
			this.mSecond = second;
			
			this.native_start();
			if (this.mConnectStatus == 0)
			{
				Log.d(TAG, "尚未连接，先连接");
				connect();
			}
			else if (this.mConnectStatus == 2)
			{
				Log.d(TAG, "已经连接成功，直接开始回放 channel = "+ channel + ", " + year + ", " + month + ", " + day + ", " + hour + ", " + minute + ", " + second);
				// Forwarding is forced on the channel before this direct pbPlay.
				this.mDataChannel.setForceFwd(true);
				this.mDataChannel.pbPlay(0, channel, year, month, day, hour, minute, second);
			}
			else
			{
				LogMgr.printf_E(TAG, "尚未连接成功，连接状态 " + this.mConnectStatus);
			}
		}
		
		return 0;
	}
    
    public void stopPlayback()
	{
    	if (!mIsPlayback) {
			LogMgr.printf_E(TAG, "尚未开始回放");
			return;
		}
    	Log.d(TAG, "stopPlayback, channel = "+ mChannelNo + ", streamType = "+ mYear + ", " + mMonth + ", " + mDay + ", " + mHour + ", " + mMinute + ", " + mSecond);
    	mIsPlayback = false;
		stopRecord();
		stopTracking();
		this.native_release();
		// Playback ends through pbCtrl rather than stopStream; neither stop method disconnects, so
		// the status is left as it was.
		this.mDataChannel.pbCtrl(4, 0, 0, 0);
	}
    
	/**
	 * Fits the video into the window: if the video is no larger than the window
	 * it is centred and stretched to the window, otherwise it is scaled by the
	 * window width to video width ratio.
	 */
	private void initMatrix(GlnkAViewRender aViewRender, int width, int height)
	{
		Log.d(TAG, "initMatrix: 000000");
		Matrix matrix = aViewRender.getMatrix();  
		int videoWidth = aViewRender.getVideoWidth();
		int videoHeight = aViewRender.getVideoHeigth();
		
		matrix.reset();
		Log.d(TAG, "initMatrix: winWidth="+width + ";winHeight=" + height);
		if (videoWidth <= width && videoHeight <= height)
		{
			Log.d(TAG, "initMatrix: 222222");
			float x = 0;
			if (width > videoWidth)
				x = (width - videoWidth) / 2.f;
			float y = 0;
			if (height > videoHeight)
				y = (height - videoHeight) / 2.f;
			matrix.postTranslate(x, y);
			// Example: 640x480 video in an 800x600 window is shifted by (80, 60), then scaled by
			// 1.25 on both axes around (400, 300), so its corners land on (0, 0) and (800, 600)
			// and it fills the window.
			matrix.postScale(width/(videoWidth*1.f), height/(videoHeight*1.f), width/2, height/2);
			
		} 
		else if(videoWidth -width > videoHeight - height)
		{
			// Chosen when the width overflows more than the height. Example: 1920x1080 video in
			// 800x600 scales by about 0.417 to 800x450 and moves down (600 - 450) / 2 = 75 to
			// centre vertically.
			float dataRed  = width/(videoWidth*1.f);
			matrix.postScale(dataRed, dataRed);
			
			matrix.postTranslate(0, (height - videoHeight * dataRed )/2);
		}
		else
		{
			// Here the x and y scales differ, so the aspect ratio may change, and because
			// videoWidth * dataRed equals width the x shift is zero. Example: 900x1000 video in
			// 800x600 scales x by about 0.889 and y by 0.6.
			float dataRed  = width/(videoWidth*1.f);
		     matrix.postTranslate( (width - videoWidth * dataRed )/2, 0 );
			
			matrix.postScale(dataRed, height/(videoHeight*1.f));
		}
	}
	
	private DataChannelListener mDataChannelListener = new DataChannelListener() {
		@Override
		public void onConnecting() {
			Log.d(TAG, "onConnecting");
		}
		@Override
		public void onConnected(int mode, String ip, int port) {
			Log.d(TAG, "onConnected, mode = "+ mode + ", ip = "+ ip + ", port = "+ port);
		}
		@Override
		public void onDisconnected(int reason) {
			Log.d(TAG, "onDisconnected, errcode = "+ reason);
			// -1 is non-zero, so a later connect() is refused until disconnect() sets 0.
			mConnectStatus = -1;
		}
		@Override
		public void onAuthorized(int result) {
			Log.d(TAG, "onAuthorized, result = "+ result);
			// Result 1 is success. The client is told before the status moves to 2, and then any
			// live or playback request made while connecting is sent.
			if (result == 1) 
			{
				if (mPreChannelListener != null)
					mPreChannelListener.onConnected();
				
				mConnectStatus = 2;
				if (mIsLive)
					mDataChannel.startStream(mChannelNo, mStreamType, 2);
				else if (mIsPlayback)
				{
					mDataChannel.pbPlay(0, mChannelNo, mYear, mMonth, mDay, mHour, mMinute, mSecond);
				}
			}
			else
			{
				mConnectStatus = -1;
				if (mPreChannelListener != null)
					mPreChannelListener.onConnectFailed(result);
			}
		}
		@Override
		public void onAuthorizedReverse(int result) {
			Log.d(TAG, "onAuthorizedReverse: " + result);
		}
		@Override
		protected void onStartStreamRsp(int result) {
			Log.d(TAG, "onStartStreamRsp, result = "+ result);
			// Only failures are reported here; success is signalled later by onVideoSizeChanged.
			if(result != 1)
			{
				if (mPreChannelLiveListener != null)
				{
					mPreChannelLiveListener.onLiveFailed(result);
				}
			}
		}
		@Override
		protected void onStopStreamRsp(int result) {
			Log.d(TAG, "onStopStreamRsp, result = "+ result);
		}
	};
	
	public OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
		
		@Override
		public void onVideoSizeChanged(int width, int height) {
			Log.d(TAG, "onVideoSizeChanged: 分辨率："+ width+"X"+height);
			// Uses the view's laid-out size, and calls onLiveSuccess on every size change, during
			// playback as well as live.
			initMatrix(mGlnkAViewRender, aView.getWidth(), aView.getHeight());
			
			if (mPreChannelLiveListener != null)
			{
				mPreChannelLiveListener.onLiveSuccess();
			}
		}
	};
	
	
}
