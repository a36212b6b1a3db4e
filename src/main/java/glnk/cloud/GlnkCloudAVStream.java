/*
 * Plays back a cloud recording through native methods and turns the native callbacks into listener
 * calls on one looper thread. The constructor picks the calling thread's looper, or else the main
 * looper, and passes native_setup a weak reference to this object. The static callbacks resolve
 * that reference. They queue audio and video frames in a DataChannelAVBuff and post one message
 * per event to EventHandler. EventHandler pops frames, parses JSON command text and stream-format
 * bytes, and calls the play or search listener. Handling the stream format also sets the sample
 * rate and channel count that startTracking needs before it can play PCM audio locally.
 */
package glnk.cloud;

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

public class GlnkCloudAVStream {
	/**
	 * Message codes read by EventHandler: JSON command text, one queued audio or video frame, and
	 * stream-format bytes carried in a Bundle.
	 */
	private static final int HANDLER_MSG = 0;
	private static final int HANDLER_AV = 1;
	private static final int STREAM_INFO = 2;			// 流信息
	
	private static String TAG = "GlnkCloudAVStream-java";
	/**
	 * Null when no looper existed at construction, and again after stop(); the callbacks post no
	 * messages while it is null.
	 */
	private EventHandler mEventHandler = null;
	/**
	 * Carries frames from the callback thread to EventHandler; each push in onAVStreamCallBack is
	 * paired with one HANDLER_AV message, and handling that message pops one node.
	 */
	private DataChannelAVBuff mDataChannelAVBuff = null;
	private GlnkCloudSearchListener mGlnkCloudSearchListener = null;
	private GlnkCloudPlayListener mGlnkCloudPlayListener = null;
	
	/**
	 * EventHandler drops every message while this is 0.
	 */
	private long mNativeContext = 0; // accessed by native methods
	private long mNativeListenContext = 0;

	private GlnkAudioTrack mGlnkAudioTrack = null;
	/**
	 * Both stay 0 until a STREAM_INFO message is handled, and a rate below 1 makes startTracking
	 * refuse.
	 */
	private int mAudioSampleRate = 0;
	private int mAudioChannels = 0;
	
	public GlnkCloudAVStream() {

		Looper looper;
		// Listener calls run on this looper's thread, so an object created on a thread without a
		// looper delivers them on the main thread.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
		mDataChannelAVBuff = new DataChannelAVBuff();
		// The callbacks get this weak reference back as their first argument; once it has been
		// cleared they only log and return.
		native_setup(new WeakReference<GlnkCloudAVStream>(this));
	}
	
	public long getChannelContext() {
		return mNativeContext;
	}
	
	public void setListener(GlnkCloudPlayListener glnkCloudPlayListener,
			GlnkCloudSearchListener glnkCloudSearchListener) {
		mGlnkCloudPlayListener = glnkCloudPlayListener;
		mGlnkCloudSearchListener = glnkCloudSearchListener;
	}
	
	/**
	 * 
	 * @param path 云目录路径
	 * @param type
	 * @param value
	 * @return 0 success other err
	 */
	public int setMetaData(String path, int type, String value) {
		// String.getBytes() encodes with the platform default charset, and a null path or value
		// throws NullPointerException before the native call.
		return native_setMetaData(path.getBytes(), type, value.getBytes());
	}

	/**
	 * 
	 * @param path 云目录路径
	 * @return 0 success other err
	 */
	public int setCtCloudMetaData(String path) {
		return native_setCtCloudMetaData(path.getBytes());
	}
	
	/**
	 * 
	 * @param channl
	 * @param type
	 * @param seekTime
	 * @return 0 success otehr err
	 */
	public int seekTo(int channl, int type, int seekTime) {
		return native_seekTo(channl, type, seekTime);
	}
	
	/**
	 * 
	 * @param beghour 
	 * @param begmin
	 * @param begsec
	 * @param endhour
	 * @param endmin
	 * @param endsec
	 * @return 0 success otehr err
	 */
	public int setPlayInterval(int beghour, int begmin, int begsec, 
			int endhour, int endmin, int endsec) {
		return native_setPlayInterval(beghour, begmin, begsec, endhour, endmin, endsec);
	}
	
	/**
	 * 
	 * @return 0 success other err
	 */
	public int start() {
		return native_start();
	}
	
	/**
	 * 停止云录像播放
	 */
	public void stop() {
		// Tears down in a fixed order: recording, native session, local audio output, frame
		// buffer, then the handler and listener references. With both listeners null, EventHandler
		// drops any message still queued.
		stopRecord();
		native_release();
		stopTracking();
		if (null != mDataChannelAVBuff) {
			mDataChannelAVBuff.release();
		}
		mEventHandler = null;
		mDataChannelAVBuff = null;
		mGlnkCloudPlayListener = null;
		mGlnkCloudSearchListener = null;
	}
	
	/**
	 * 
	 * @return 0 success other err
	 */
	public int startTracking() {
		// mAudioSampleRate is set only when a STREAM_INFO message is handled, so calling this
		// before the stream format arrives returns -1; a second call while a track exists also
		// returns -1.
		if (mAudioSampleRate < 1) {
			LogMgr.printf_E(TAG, "is no play,can not tracking");
			return -1;
		}
		
		if (null != mGlnkAudioTrack) {
			LogMgr.printf_E(TAG, "is play,cat not starttracking again");
			return -1;
		}
		mGlnkAudioTrack = new GlnkAudioTrack(AudioManager.STREAM_MUSIC);
		// If initialization fails, the track is dropped and -1 is returned; if starting fails,
		// stopTracking releases it and the start code is returned as is.
		if (0 != mGlnkAudioTrack.InitPlayout(mAudioChannels, mAudioSampleRate)) {
			mGlnkAudioTrack = null;
			return -1;
		}
		int ret = mGlnkAudioTrack.startPlayout();
		if (ret != 0) {
			stopTracking();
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
	 * Returning false tells EventHandler that no track is active, so the PCM frame goes to the
	 * listener instead.
	 */
	private boolean pushAudioTrack(byte audioData[]) {
		if (null != mGlnkAudioTrack) {
			mGlnkAudioTrack.pushPcmData(audioData);
			return true;
		}
		return false;
	}
	
	/*
	 * 暂停播放
	 */
	public void pausePlay() {
		native_pausePlay();
	}
	
	/*
	 * 恢复播放
	 */
	public void resumePlay() {
		native_resumePlay();
	}
	
	/**
	 * 
	 * @param beghour
	 * @param begmin
	 * @param dstPath
	 * @param begsec
	 * @return 0 success other err
	 */
	public int startRecord(int beghour, int begmin, String dstPath, 
			int begsec) {
		return native_startRecord(beghour, begmin, dstPath.getBytes(), begsec);
	}
	
	/**
	 * 停止录像
	 */
	public void stopRecord() {
		native_stopRecord();
	}
	
	public String cloudPicPthToUrl(String cloudPicPath, String sessionID) {
		return native_cloudPicPathToUrl(cloudPicPath, sessionID);
	}
	
	/**
	 * Expects its first argument to be the WeakReference given to native_setup. Only types 1, 2
	 * and 3 are queued; any other type is logged and dropped. The frame is buffered even when the
	 * handler is null, but then no message is posted to pop it.
	 */
	private static void onAVStreamCallBack(Object glnkCloudAVStream, byte [] AVData, int AvType, int nVideoTimestamp, int videoIndex, int videoIsIframe) {
		GlnkCloudAVStream mGlnkCloudAVStream = (GlnkCloudAVStream) ((WeakReference) glnkCloudAVStream).get();
		if (null == mGlnkCloudAVStream) {
			LogMgr.printf_E(TAG, "glnkCloudAVStream is null,error");
			return ;
		}
		
		if (AvType != 1 && AvType != 2 && AvType != 3) {
			LogMgr.printf_E(TAG, "unknow avtype = " + AvType);
			return ;
		}
		
		DataChannelAVBuff avBuff = mGlnkCloudAVStream.mDataChannelAVBuff;
		if (null != avBuff) {
			avBuff.push_back(AVData, AvType, nVideoTimestamp, videoIndex, videoIsIframe);
		}
		EventHandler handler = mGlnkCloudAVStream.mEventHandler;
		if (handler != null) {
			Message msg = handler.obtainMessage(HANDLER_AV, 0, 0, null);
			handler.sendMessage(msg); 
		}
	}

	/**
	 * Stores the raw format bytes in a Bundle under key "data", the key EventHandler reads back.
	 */
	private static void onStreamInfoCallBack(Object glnkCloudAVStream, byte [] StreamFormat) {
		GlnkCloudAVStream mGlnkCloudAVStream = (GlnkCloudAVStream) ((WeakReference) glnkCloudAVStream).get();
		if (null == mGlnkCloudAVStream) {
			LogMgr.printf_E(TAG, "glnkCloudAVStream is null,error");
			return ;
		}
		if (mGlnkCloudAVStream.mEventHandler == null) {
            LogMgr.printf_E(TAG, "glnkCloudAVStream  mEventHandler is null,error");
            return;
        }
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putByteArray("data", StreamFormat);
		msg.setData(data);
		msg.what = STREAM_INFO;
		mGlnkCloudAVStream.mEventHandler.sendMessage(msg); 
	}
	
	/**
	 * jsonStr must be a String, because EventHandler casts msg.obj to String before parsing.
	 */
	private static void onCmdMsgCallBack(Object glnkCloudAVStream, Object jsonStr) {
		GlnkCloudAVStream mGlnkCloudAVStream = (GlnkCloudAVStream) ((WeakReference) glnkCloudAVStream).get();
		if (null == mGlnkCloudAVStream) {
			LogMgr.printf_E(TAG, "glnkCloudAVStream is null,error");
			return ;
		}
		if (mGlnkCloudAVStream.mEventHandler != null) {
            Message m = mGlnkCloudAVStream.mEventHandler.obtainMessage(HANDLER_MSG, 0, 0, jsonStr);
            mGlnkCloudAVStream.mEventHandler.sendMessage(m); 
        }
	}

	/**
	 * Ignores every message unless the native context is nonzero and both listeners are set, so
	 * setListener must supply both listeners even for plain playback.
	 */
	private static class EventHandler extends Handler {
		private GlnkCloudAVStream mGlnkCloudAVStream;
		public EventHandler(GlnkCloudAVStream glnkCloudAVStream, Looper looper) {
			super(looper);
			mGlnkCloudAVStream = glnkCloudAVStream;
		}

		public void handleMessage(Message msg) {
			if (mGlnkCloudAVStream.mNativeContext == 0 ) {
				LogMgr.printf_E(TAG, "mNativeContext is null,error");
				return ;
			}
			if (mGlnkCloudAVStream.mGlnkCloudPlayListener == null) {
				LogMgr.printf_E(TAG, "mGlnkCloudPlayListener is null,error");
				return ;
			}
			if (mGlnkCloudAVStream.mGlnkCloudSearchListener == null) {
				LogMgr.printf_E(TAG, "mGlnkCloudSearchListener is null,error");
				return ;
			}
			if (msg.what == HANDLER_AV) {
				if (mGlnkCloudAVStream.mDataChannelAVBuff == null) {
					LogMgr.printf_E(TAG, "mDataChannelAVBuff is null,error");
					return ;
				}
				// One pop per HANDLER_AV message matches the single push made for it in
				// onAVStreamCallBack.
				DataChannelAVBuff.AVBuffNode avBuffNode = mGlnkCloudAVStream.mDataChannelAVBuff.pop();
				if (null != avBuffNode) {
					if (avBuffNode.m_nAVType == 1) {
						mGlnkCloudAVStream.mGlnkCloudPlayListener.onAudioData(avBuffNode.mAVData, avBuffNode.m_nTimestamp);
					} else if (avBuffNode.m_nAVType == 3){
						// Type 3 PCM goes to the local audio track once startTracking has
						// succeeded, and otherwise to onAudioDataPcm.
						if (!mGlnkCloudAVStream.pushAudioTrack(avBuffNode.mAVData)) {
							mGlnkCloudAVStream.mGlnkCloudPlayListener.onAudioDataPcm(avBuffNode.mAVData, avBuffNode.m_nTimestamp);
						}
					} else if (avBuffNode.m_nAVType == 2) {
						// Any positive m_nIsIFrame counts as an I-frame; 0 or a negative value
						// gives false.
						boolean isIFrame = avBuffNode.m_nIsIFrame > 0 ? true : false;
						mGlnkCloudAVStream.mGlnkCloudPlayListener.onVideoData(avBuffNode.mAVData, avBuffNode.m_nFrameIndex, avBuffNode.m_nTimestamp, isIFrame);
					} else {
						LogMgr.printf_E(TAG, "unknow avtype = " + avBuffNode.m_nAVType);
					}
				}
				return ;
			} else if(msg.what == HANDLER_MSG) {
				String jsonStr = (String) msg.obj;
				try {
					// The "name" field selects the listener method. For example,
					// {"name":"onCloudPeriodCount","nCount":3} calls onCloudPeriodCount(3). Bad
					// JSON or a missing field throws JSONException, which is logged, and no
					// listener is called.
					JSONObject jsonObject = new JSONObject(jsonStr);
					String name = jsonObject.getString("name");
					if (name.equals("onSearchDataRate")) {
						int bytesPersecond = jsonObject.getInt("bytesPersecond");
						mGlnkCloudAVStream.mGlnkCloudSearchListener.onSearchDataRate(bytesPersecond);
						
					} else if(name.equals("onCloudPeriodCount")) {
						int nCount = jsonObject.getInt("nCount");
						mGlnkCloudAVStream.mGlnkCloudSearchListener.onCloudPeriodCount(nCount);
					} else if(name.equals("onCloudPeriodTime")) {
						int nBegHour = jsonObject.getInt("nBegHour");
						int nBegMin = jsonObject.getInt("nBegMin");
						int nBegSec = jsonObject.getInt("nBegSec");
						int nEndHour = jsonObject.getInt("nEndHour");
						int nEndMin = jsonObject.getInt("nEndMin");
						int nEndSec = jsonObject.getInt("nEndSec");
						mGlnkCloudAVStream.mGlnkCloudSearchListener.onCloudPeriodTime(nBegHour, nBegMin, nBegSec, nEndHour, nEndMin, nEndSec);
					} else if(name.equals("onSearchEnds")) {
						int result = jsonObject.getInt("result");
						mGlnkCloudAVStream.mGlnkCloudSearchListener.onSearchEnds(result);
					} else if (name.equals("onDataRate")) {
						int bytesPersecond = jsonObject.getInt("bytesPersecond");
						mGlnkCloudAVStream.mGlnkCloudPlayListener.onPlayDataRate(bytesPersecond);
					} else if(name.equals("onEnds")) {
						int result = jsonObject.getInt("result");
						mGlnkCloudAVStream.mGlnkCloudPlayListener.onPlayEnds(result);
					} else {
						LogMgr.printf_E(TAG, "unknow name = " + name);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogMgr.printf_E(TAG, "err json = " + jsonStr);
				}
			} else if(msg.what == STREAM_INFO) {
				byte[] streamInfo = msg.getData().getByteArray("data");
				// The listener receives the raw bytes first; the sample rate and channel count
				// parsed next are what let startTracking succeed.
				mGlnkCloudAVStream.mGlnkCloudPlayListener.onAVStreamFormat(streamInfo);
				GlnkStreamFormat mGlnkStreamFormat = GlnkStreamFormat.getGlnkStreamFormat(streamInfo);
				mGlnkCloudAVStream.mAudioSampleRate = mGlnkStreamFormat.getAudioSampleRate();
				mGlnkCloudAVStream.mAudioChannels = mGlnkStreamFormat.getAudioChannels();
			} else {
				LogMgr.printf_E(TAG, "unknow msg what = " + msg.what);
			}
			return;
		}
	}
	/**
	 * Native counterparts of the public methods; native_setup receives the weak reference that all
	 * three static callbacks cast back.
	 */
	private native void native_setup(Object glnkCloudAVStream);
	private native void native_release();
	private native int native_setMetaData(byte path [], int type, byte id[]);
	private native int native_setCtCloudMetaData(byte path []);
	private native int native_start();
	private native int native_seekTo(int channl, int type, int seekTime);
	private native void native_pausePlay();
	private native void native_resumePlay();
	private native int native_startRecord(int beghour, int begmin,byte dstPath [],
			int begsec);
	private native void native_stopRecord();
	private native int native_setPlayInterval(int nBegHour, int nBegMin, int nBegSec, 
			int nEndHour, int nEndMin, int nEndSec);
	private native String native_cloudPicPathToUrl(String cloudPicPath, String sessionID);
}
