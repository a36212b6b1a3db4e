/*
 * Downloads one cloud file through native methods and reports it to a GlnkCloudDownFileListener.
 * The constructor picks the calling thread's looper, or else the main looper, and passes
 * native_setup a weak reference that the static callbacks resolve. File data goes to the listener
 * directly, on the thread that calls onFileDataCallBack. The file length and the end result are
 * posted as messages and delivered on the looper thread. Callers set the listener, call doTask
 * with the paths, then start, and call release when done.
 */
package glnk.cloud;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class GlnkCloudDownLoadFile {
	private static final int HANDLER_FILE_LEN = 0;
	private static final int HANDLER_ONENDS = 1;
	
	private static String TAG = "GlnkCloudDownFile-java";
	/**
	 * Null after release(), so length and end events are no longer posted; file data still reaches
	 * the listener because it does not pass through the handler.
	 */
	private EventHandler mEventHandler = null;
	private GlnkCloudDownFileListener mGlnkCloudDownFileListener = null;
	
	private long mNativeContext = 0; // accessed by native methods
	private long mNativeListenContext = 0;

	public GlnkCloudDownLoadFile() {

		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
		native_setup(new WeakReference<GlnkCloudDownLoadFile>(this));
	}
	
	public long getChannelContext() {
		return mNativeContext;
	}

	public void setListener(GlnkCloudDownFileListener glnkCloudDownFileListener) {
		mGlnkCloudDownFileListener = glnkCloudDownFileListener;
	}
	
	/**
	 * 
	 * @param srcPath 源文件
	 * @param realSrcPath
	 * @return 0 suc,other err
	 */
	public int doTask(String srcPath, String realSrcPath) {
		// Both strings are encoded with the platform default charset, and either one being null
		// throws NullPointerException.
		return native_doTask(srcPath.getBytes(), realSrcPath.getBytes() );
	}

	/*
	 * 开始下载
	 * @return 0 suc other err
	 */
	public int start() {
		return native_start();
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		native_release();
		mEventHandler = null;
	}
	
	//由onFileDataCallBack调用
	public void onFileDataCallBack2(byte [] fileData) {
		if (null != mGlnkCloudDownFileListener) {
			mGlnkCloudDownFileListener.onFileData(fileData);
		}
	}
	
	/**
	 * Calls the listener on the calling thread rather than through the looper, so file data can
	 * reach the listener before an earlier onFileLen message has been handled.
	 */
	private static void onFileDataCallBack(Object glnkCloudDownFile, byte [] fileData) {
		GlnkCloudDownLoadFile mGlnkCloudDownLoadFile = (GlnkCloudDownLoadFile) ((WeakReference) glnkCloudDownFile).get();
		if (null == mGlnkCloudDownLoadFile) {
			LogMgr.printf_E(TAG, "glnkCloudDownFile is null,error");
			return ;
		}
		
		mGlnkCloudDownLoadFile.onFileDataCallBack2(fileData);
		return ;
	}

	private static void onFileLenCallBack(Object glnkCloudDownFile, int nLen) {
		GlnkCloudDownLoadFile mGlnkCloudDownLoadFile = (GlnkCloudDownLoadFile) ((WeakReference) glnkCloudDownFile).get();
		if (null == mGlnkCloudDownLoadFile) {
			LogMgr.printf_E(TAG, "glnkCloudDownFile is null,error");
			return ;
		}
		if (mGlnkCloudDownLoadFile.mEventHandler != null) {
			// The length travels in arg1; for example, nLen 1048576 arrives as msg.arg1 and is
			// passed to onFileLen unchanged.
			Message msg = mGlnkCloudDownLoadFile.mEventHandler.obtainMessage(HANDLER_FILE_LEN, nLen, 0, null);
			mGlnkCloudDownLoadFile.mEventHandler.sendMessage(msg); 
		}
	}
	
	private static void onEndsCallBack(Object glnkCloudDownFile, int result) {
		GlnkCloudDownLoadFile mGlnkCloudDownLoadFile = (GlnkCloudDownLoadFile) ((WeakReference) glnkCloudDownFile).get();
		if (null == mGlnkCloudDownLoadFile) {
			LogMgr.printf_E(TAG, "glnkCloudDownFile is null,error");
			return ;
		}
		if (mGlnkCloudDownLoadFile.mEventHandler != null) {
			Message msg = mGlnkCloudDownLoadFile.mEventHandler.obtainMessage(HANDLER_ONENDS, result, 0, null);
			mGlnkCloudDownLoadFile.mEventHandler.sendMessage(msg); 
		}
	}

	private static class EventHandler extends Handler {
		private GlnkCloudDownLoadFile mGlnkCloudDownLoadFile;
		public EventHandler(GlnkCloudDownLoadFile glnkCloudDownLoadFile, Looper looper) {
			super(looper);
			mGlnkCloudDownLoadFile = glnkCloudDownLoadFile;
		}

		/**
		 * Messages are dropped while the native context is 0 or while no listener is set.
		 */
		public void handleMessage(Message msg) {
			if (mGlnkCloudDownLoadFile.mNativeContext == 0 ) {
				LogMgr.printf_E(TAG, "mNativeContext is null,error");
				return ;
			}
			
			if (mGlnkCloudDownLoadFile.mGlnkCloudDownFileListener == null) {
				LogMgr.printf_E(TAG, "mGlnkCloudPlayListener is null,error");
				return ;
			}
			
			if(msg.what == HANDLER_FILE_LEN) {
				int fileLen  = msg.arg1;
				mGlnkCloudDownLoadFile.mGlnkCloudDownFileListener.onFileLen(fileLen);
				
			} else if(msg.what == HANDLER_ONENDS) {
				int result = msg.arg1;
				mGlnkCloudDownLoadFile.mGlnkCloudDownFileListener.onEnds(result);;
			} else {
				LogMgr.printf_E(TAG, "unknow msg what = " + msg.what);
			}
			return;
		}
	}
	
	/**
	 * native_setup receives the weak reference that all three static callbacks cast back.
	 */
	private native void native_setup(Object glnkCloudDownFile);
	private native void native_release();
	private native int native_doTask(byte srcFile [], byte realFile[]);
	private native int native_start();
}
