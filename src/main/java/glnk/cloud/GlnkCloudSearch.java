/*
 * Runs a cloud search through native methods and delivers its results to a GlnkCloudSearchListener
 * on one looper thread. The constructor picks the calling thread's looper, or else the main
 * looper, and gives native_setup a weak reference. onCmdMsgCallBack resolves that reference and
 * posts the JSON text to EventHandler, which reads the "name" field and calls the matching
 * listener method. Callers set the listener and the metadata, call start, and call stop to release
 * the native session.
 */
package glnk.cloud;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GlnkCloudSearch {
	public static int CLOUD_CONFIG_TYPE_IFRAME = 1;				// I帧
	public static int CLOUD_CONFIG_TYPE_ALARM = 2; 				// ALARM报警图片
	public static int CLOUD_CONFIG_TYPE_THUMBNAIL = 3;			// 缩略图
	public static int CLOUD_CONFIG_TYPE_ALARM_VIDEO = 4;		// ALARM图片+视频
	
	private static final int HANDLER_MSG = 0;
	
	private static String TAG = "GlnkCloudSearch-java";
	private EventHandler mEventHandler = null;
	private GlnkCloudSearchListener mGlnkCloudSearchListener = null;
	
	private long mNativeContext = 0; // accessed by native methods
	private long mNativeListenContext = 0;

	public GlnkCloudSearch() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
		native_setup(new WeakReference<GlnkCloudSearch>(this));
	}
	
	public long getChannelContext() {
		return mNativeContext;
	}

	public void setListener(GlnkCloudSearchListener glnkCloudSearchListener) {
		mGlnkCloudSearchListener = glnkCloudSearchListener;
	}
	
	/**
	 * 
	 * @param path
	 * @param type
	 * @param value
	 * @param n_type
	 * @return
	 */
	public int setMetaData(String path, int type, String value, int n_type) {
		// path and value are encoded with the platform default charset before the native call;
		// n_type is passed through unchanged.
		return native_setMetaData(path.getBytes(), type, value.getBytes(), n_type);
	}

	public int setCtCloudMetaData(String path) {
		return native_setCtCloudMetaData(path.getBytes());
	}

	public int start() {
		return native_start();
	}
	
	/**
	 * After stop, the handler and listener are null, so later callbacks post nothing and
	 * handleMessage drops messages already queued.
	 */
	public void stop() {
		native_release();
		mEventHandler = null;
		mGlnkCloudSearchListener = null;
	}

	/**
	 * jsonStr must be a String, because handleMessage casts msg.obj to String.
	 */
	private static void onCmdMsgCallBack(Object glnkCloudSearch, Object jsonStr) {
		GlnkCloudSearch mGlnkCloudSearch = (GlnkCloudSearch) ((WeakReference) glnkCloudSearch).get();
		if (null == mGlnkCloudSearch) {
			LogMgr.printf_E(TAG, "glnkCloudAVStream is null,error");
			return ;
		}
		if (mGlnkCloudSearch.mEventHandler != null) {
            Message m = mGlnkCloudSearch.mEventHandler.obtainMessage(HANDLER_MSG, 0, 0, jsonStr);
            mGlnkCloudSearch.mEventHandler.sendMessage(m); 
        }
	}

	private static class EventHandler extends Handler {
		private GlnkCloudSearch mGlnkCloudSearch;
		public EventHandler(GlnkCloudSearch glnkCloudSearch, Looper looper) {
			super(looper);
			mGlnkCloudSearch = glnkCloudSearch;
		}

		/**
		 * Messages are dropped while the native context is 0 or while no listener is set.
		 */
		public void handleMessage(Message msg) {
			if (mGlnkCloudSearch.mNativeContext == 0 ) {
				LogMgr.printf_E(TAG, "mNativeContext is null,error");
				return ;
			}
			
			if (mGlnkCloudSearch.mGlnkCloudSearchListener == null) {
				LogMgr.printf_E(TAG, "mGlnkCloudSearchListener is null,error");
				return ;
			}
			
			if(msg.what == HANDLER_MSG) {
				String jsonStr = (String) msg.obj;
				try {
					// For example, {"name":"onSearchEnds","result":0} calls onSearchEnds(0); bad
					// JSON or a missing key throws JSONException, which is logged, and no listener
					// is called.
					JSONObject jsonObject = new JSONObject(jsonStr);
					String name = jsonObject.getString("name");
					if (name.equals("onSearchDataRate")) {
						int bytesPersecond = jsonObject.getInt("bytesPersecond");
						mGlnkCloudSearch.mGlnkCloudSearchListener.onSearchDataRate(bytesPersecond);
						
					} else if(name.equals("onCloudPeriodCount")) {
						int nCount = jsonObject.getInt("nCount");
						mGlnkCloudSearch.mGlnkCloudSearchListener.onCloudPeriodCount(nCount);
						
					} else if(name.equals("onCloudPeriodTime")) {
						int nBegHour = jsonObject.getInt("nBegHour");
						int nBegMin = jsonObject.getInt("nBegMin");
						int nBegSec = jsonObject.getInt("nBegSec");
						int nEndHour = jsonObject.getInt("nEndHour");
						int nEndMin = jsonObject.getInt("nEndMin");
						int nEndSec = jsonObject.getInt("nEndSec");
						mGlnkCloudSearch.mGlnkCloudSearchListener.onCloudPeriodTime(nBegHour, nBegMin, nBegSec, nEndHour, nEndMin, nEndSec);
						
					} else if(name.equals("onCloudPushInfo")) {
						// utcTime is read with getLong, so values beyond int range are kept
						// intact.
						long utcTime = jsonObject.getLong("utcTime");
						int nAlarmType = jsonObject.getInt("nAlarmType");
						int nChannelNo = jsonObject.getInt("nChannelNo");
						int nVirChannelNo = jsonObject.getInt("nVirChannelNo");
						String pAlarmPicName = jsonObject.getString("pAlarmPicName");
						mGlnkCloudSearch.mGlnkCloudSearchListener.onCloudPushInfo(utcTime, nAlarmType, nChannelNo, nVirChannelNo, pAlarmPicName);
						
					} else if(name.equals("onSearchEnds")) {
						int result = jsonObject.getInt("result");
						mGlnkCloudSearch.mGlnkCloudSearchListener.onSearchEnds(result);
						
					} else if (name.equals("onDataRate")) {
						int bytesPersecond = jsonObject.getInt("bytesPersecond");
						mGlnkCloudSearch.mGlnkCloudSearchListener.onSearchDataRate(bytesPersecond);
						
					} else if(name.equals("onEnds")) {
						int result = jsonObject.getInt("result");
						mGlnkCloudSearch.mGlnkCloudSearchListener.onSearchEnds(result);
						
					} else {
						LogMgr.printf_E(TAG, "unknow name = " + name);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogMgr.printf_E(TAG, "err json = " + jsonStr);
				}
			} else {
				LogMgr.printf_E(TAG, "unknow msg what = " + msg.what);
			}
			return;
		}
	}
	
	/**
	 * native_setup receives the weak reference that onCmdMsgCallBack casts back.
	 */
	private native void native_setup(Object glnkCloudSearch);
	private native void native_release();
	private native int native_setMetaData(byte path [], int type, byte id[], int n_type);
	private native int native_setCtCloudMetaData(byte path []);
	private native int native_start();
}
