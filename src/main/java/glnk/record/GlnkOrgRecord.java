/*
 * Connects a native playback session to Java listeners. Native code calls the static callbacks
 * with a weak reference to this object. Audio and video frames are queued in a shared
 * DataChannelAVBuff, and each frame or event is posted to an EventHandler on the looper of the
 * creating thread, or on the main looper if that thread has none. The handler pops one frame per
 * message and routes frames, JSON commands and stream-format data to the listener. Stream-format
 * data stores the audio sample rate and channel count that startTracking needs before it can open
 * a GlnkAudioTrack.
 */
package glnk.record;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import glnk.audiodevice.GlnkAudioTrack;
import glnk.client.DataChannelAVBuff;
import glnk.client.GlnkStreamFormat;
import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GlnkOrgRecord {
	
	private static String TAG="GlnkOrgRecord-java";
	/**
	 * Set to null by release; every callback checks it before posting, so late native callbacks
	 * post nothing.
	 */
	private EventHandler mEventHandler=null;
	//母线
	private DataChannelAVBuff 	mDataChannelAVBuff=null;
	//关联jni的对象的地址
	private  long mNativeContext=0L;
	//监听jni地址
	private  long mNativeListenContext=0L;

	private GlnkAudioTrack mGlnkAudioTrack=null;
	//事件通知对象
	private GlnkOrgRecordListener		mListener=null;
	
	/**
	 * Message codes shared by the callbacks and EventHandler.handleMessage; each callback posts
	 * only its own code.
	 */
	private final static int HANDLER_MSG=0;
	private final static int HANDLER_AV=1;
	private final static int STREAM_INFO=2;
	/**
	 * Stays 0 until a STREAM_INFO message is handled, and startTracking refuses to start while it
	 * is below 1.
	 */
	private int mAudioSampleRate=0;
	private int mAudioChannels=0;

	public GlnkOrgRecord() {
		Looper looper;
		// The looper of the constructing thread is preferred, so listener calls run on that
		// thread.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
		//初始化母线
		mDataChannelAVBuff = new DataChannelAVBuff();
		// Native code keeps only a weak reference, which each static callback dereferences and
		// checks for null.
		native_setup(new WeakReference<GlnkOrgRecord>(this));

	}
	//获取关联jni的对象的地址
	public long getChannelContext() {
		return mNativeContext;
	}
	//设置事件回调
	public void setListener(GlnkOrgRecordListener cb)
	{
		mListener=cb;
	}
	//开始回看
	public int start(String param)
	{
		// The JSON parameter is passed to native code as bytes in the platform default charset.
		return native_start(param.getBytes());
	}
	public void release()
	{
		native_release();
		stopTracking();
		if (mDataChannelAVBuff != null) {
			mDataChannelAVBuff.release();
		}
		mEventHandler = null;
		mDataChannelAVBuff=null;
		mListener=null;
	}
	/**
	 * Returns -1 if no stream info has arrived or a track already exists. If InitPlayout fails the
	 * track is dropped. If startPlayout fails the playout is released, the track is dropped and
	 * startPlayout's nonzero code is returned; 0 means PCM now goes to the track.
	 */
	public int startTracking() {
		if (mAudioSampleRate < 1) {
			LogMgr.printf_E(TAG, "is no play,can not tracking");
			return -1;
		}
		if (null != mGlnkAudioTrack) {
			LogMgr.printf_E(TAG, "is play,cat not starttracking again");
			return -1;
		}
		
		mGlnkAudioTrack = new GlnkAudioTrack(AudioManager.STREAM_MUSIC);
		mGlnkAudioTrack.setbIsDoubleTalk(false);
		if (mGlnkAudioTrack.InitPlayout(mAudioChannels, mAudioSampleRate) != 0) { //初始化播放设备参数
			mGlnkAudioTrack = null;
			return -1;
		}
		int ret = mGlnkAudioTrack.startPlayout();
		if (ret != 0) {
			mGlnkAudioTrack.releasePlayout();
			mGlnkAudioTrack = null;
		}
		return ret;
	}

	public void stopTracking() {
		if (null != mGlnkAudioTrack) {
			mGlnkAudioTrack.releasePlayout();
			mGlnkAudioTrack = null;
		}
	}
	
	/**
	 * A true result means the PCM bytes went to the audio track, so the handler does not also pass
	 * them to the listener.
	 */
	private boolean pushAudioTrack(byte[] PcmData)
	{
		if (null != mGlnkAudioTrack) {
			mGlnkAudioTrack.pushPcmData(PcmData);
			return true;
		}
		return false;
	}
	//暂停回看
	public void pausePlay()
	{
		native_pausePlay();
	}
	//恢复回看
	public void resumePlay()
	{
		native_resumePlay();
	}
	private native void native_release();
	private native void native_setup(Object glnkorg_this);
	private native int native_start(byte[] paramjson);
	private native void native_pausePlay();
	private native void native_resumePlay();
	public int startRecord(int nfmt,int nStreamType,String saveFile,int nTimeOut)
	{
		return 0;
		
	}
	public void stopRecord()
	{

		
	}
	//由native层回调：音视频数据
	private static void onAVStreamCallBack(Object claocloud_ref, byte[] datavalue,int avType,int audiotype,int frameindex,int isIFrame) {

		// Each accepted frame is buffered and matched by one HANDLER_AV message that carries no
		// data. The handler pops the oldest frame for each message, so frames leave in arrival
		// order.
		GlnkOrgRecord org = (GlnkOrgRecord) ((WeakReference) claocloud_ref).get();
		if (org == null) {
			LogMgr.printf_E(TAG, "glnkCloudAVStream is null,error");
			return;
		}
		// Only types 1, 2 and 3 are buffered, which are the types the handler routes.
		if (!((avType == 1) || (avType == 2) ||(avType == 3))) {
			LogMgr.printf_E(TAG, "unknow avtype = " + avType);
			return;
		}
		DataChannelAVBuff avBuff = org.mDataChannelAVBuff;
		if (null != avBuff) {
			avBuff.push_back(datavalue, avType, audiotype, frameindex, isIFrame);
		}
		
		EventHandler handler = org.mEventHandler;
		if (null != handler) {
			Message m = handler.obtainMessage(HANDLER_AV, 0, 0, null);
			handler.sendMessage(m);
		}
	}
	//由native层回调：码流格式信息
	private static void onStreamInfoCallBack(Object claocloud_ref, byte[] streaminfo) {
		GlnkOrgRecord org = (GlnkOrgRecord) ((WeakReference) claocloud_ref).get();
		if (org == null) {
			LogMgr.printf_E(TAG, "glnkCloudAVStream is null,error");
			return;
		}
		if (null == org.mEventHandler) {
			LogMgr.printf_E(TAG, "glnkCloudAVStream  mEventHandler is null,error");
			return;
		}

		Message m = new Message();
		Bundle data = new Bundle();
		// The raw bytes travel in the Bundle under the key "data", which the STREAM_INFO branch
		// reads back.
		data.putByteArray("data", streaminfo);
		m.setData(data);
		m.what = STREAM_INFO;
		org.mEventHandler.sendMessage(m);
	}
	//由native层回调：Json格式的命令消息
	private static void onCmdMsgCallBack(Object cloudref,Object jsonStr){

		GlnkOrgRecord org = (GlnkOrgRecord) ((WeakReference) cloudref).get();
		if (org == null) {
			LogMgr.printf_E(TAG, "glnkCloudAVStream is null,error");
			return;
		}
		if (null != org.mEventHandler) {
			// The JSON text travels as msg.obj, and the handler casts it to String.
			Message m = org.mEventHandler.obtainMessage(HANDLER_MSG, 0, 0, jsonStr);
			org.mEventHandler.sendMessage(m);
		}

	}

	
	private static class EventHandler extends Handler
	{
		private GlnkOrgRecord glnkOrgRecord;
		public EventHandler(GlnkOrgRecord glnkOrg,Looper looper) {
			super(looper);
			glnkOrgRecord=glnkOrg;
		}

		@Override
		public void handleMessage(Message msg) {
			if (glnkOrgRecord.mNativeContext==0L) {
				LogMgr.printf_E(TAG,"mNativeContext is null,error");
				return;
			}
			// With no listener an AV message still pops its frame, so the buffer does not keep
			// frames that no message will claim.
			if (glnkOrgRecord.mListener==null) {
				LogMgr.printf_E(TAG,"mListener is null,error");
				if (msg.what==HANDLER_AV && glnkOrgRecord.mDataChannelAVBuff!=null) {
					glnkOrgRecord.mDataChannelAVBuff.pop();
				}
				return;
			}
			if (msg.what==HANDLER_AV) 
			{
				if (glnkOrgRecord.mDataChannelAVBuff==null) {
					LogMgr.printf_E(TAG,"mDataChannelAVBuff is null,error");
					return;
				}
				DataChannelAVBuff.AVBuffNode node=glnkOrgRecord.mDataChannelAVBuff.pop();
				if (node!=null)
				{
					if (node.m_nAVType==1) {
						//音频
						glnkOrgRecord.mListener.onAudioData(node.mAVData, node.m_nTimestamp);
					}
					else if (node.m_nAVType == 3)
					{
						// Type 3 is PCM: it goes to the audio track while tracking, otherwise to
						// onAudioDataPcm.
						if (!glnkOrgRecord.pushAudioTrack(node.mAVData))
							glnkOrgRecord.mListener.onAudioDataPcm(node.mAVData, node.m_nTimestamp);
					}
					else if (node.m_nAVType==2)
					{
						//视频
						glnkOrgRecord.mListener.onVideoData(node.mAVData, node.m_nFrameIndex, node.m_nTimestamp, node.m_nIsIFrame>0?true:false);
					}
					else {
						LogMgr.printf_E(TAG,"unknow avtype = "+node.m_nAVType);
					}
				}

			}
			else if (msg.what==HANDLER_MSG) 
			{
				String jsonStr=(String)msg.obj;
				try {
					// "onEnds" reads "result" and "onVideoTotalSize" reads "nSec". A missing key
					// or bad JSON throws JSONException, which is logged, and the listener is not
					// called.
					JSONObject json=new JSONObject(jsonStr);
					String name=json.getString("name");
					if (name.equals("onEnds")) {
						int result=json.getInt("result");
						glnkOrgRecord.mListener.onEnds(result);
					}else if(name.equals("onVideoTotalSize"))
					{
						int time=json.getInt("nSec");
						glnkOrgRecord.mListener.onVideoTotalSize(time);
					}
					else {
						LogMgr.printf_E(TAG,"unknow name = "+name);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogMgr.printf_E(TAG,"err json = "+jsonStr);
				}
			}
			else if (msg.what==STREAM_INFO) 
			{
				byte[] streaminfo=msg.getData().getByteArray("data");
				// The listener gets the raw bytes before the parsed sample rate and channel count
				// are stored for startTracking.
				glnkOrgRecord.mListener.onAVStreamFormat(streaminfo);
				GlnkStreamFormat streamFmt=GlnkStreamFormat.getGlnkStreamFormat(streaminfo);
				glnkOrgRecord.mAudioSampleRate = streamFmt.getAudioSampleRate();
				glnkOrgRecord.mAudioChannels = streamFmt.getAudioChannels();
			}
			else {
				LogMgr.printf_E(TAG,"unknow msg what = "+msg.what);
			}

		}
	};
}
