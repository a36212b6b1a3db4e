/*
 * Drives a native factory self-test of a device and delivers its progress to a
 * FactoryAutoTestListener on a Looper thread. The constructor binds an EventHandler to a looper
 * and registers a weak reference to itself with native code. onCmdMsgCallBack turns each JSON
 * message into a Handler message, and handleMessage parses its name field to call onConnFlow,
 * onItemStart, onItemResult or onEnds. setMetaData, setItemType and start forward to native code
 * and return its int result. release frees the native side and detaches the handler and listener.
 */
package glnk.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

//factory test
//*******************************************************************************
public class FactoryAutoTest
{
	private static String TAG = "FactoryAutoTest-java";

	private static final int HANDLER_MSG = 0;

	/**
	 * handleMessage treats zero as having no native context and drops the message;
	 * getChannelContext returns this value.
	 */
	private long mNativeContext = 0;
	private long mNativeListenContext = 0;
	private FactoryAutoTestListener mFactoryAutoTestListener = null;
	private EventHandler mEventHandler = null;

	public static int FACTORY_TEST_FLOW_CONN_ING = 0;
	public static int FACTORY_TEST_FLOW_CONN_ED = 1;
	public static int FACTORY_TEST_FLOW_CONN_FAIL = 2;
	public static int FACTORY_TEST_FLOW_CONN_TO = 3;
	public static int FACTORY_TEST_FLOW_CONN_AUTH_FAIL = 4;
	public static int FACTORY_TEST_FLOW_CONN_AUTH_SUCC = 5;
	public static int FACTORY_TEST_FLOW_CONN_DISCONN = 6;
	public static int FACTORY_TEST_RESULT_SUCCESS = 0;
	public static int FACTORY_TEST_RESULT_FAIL = 1;
	public static int FACTORY_TEST_RESULT_TIMEOUT = 2;
	public static int FACTORY_TEST_ITEM_ABILITY = 0;
	public static int FACTORY_TEST_ITEM_4G = 1;
	public static int FACTORY_TEST_ITEM_PTZ_UD = 2;
	public static int FACTORY_TEST_ITEM_PTZ_LR = 3;
	public static int FACTORY_TEST_ITEM_IRCUT = 4;
	public static int FACTORY_TEST_ITEM_LED_RED = 5;
	public static int FACTORY_TEST_ITEM_LED_WHITE = 6;
	public static int FACTORY_TEST_ITEM_TF = 7;
	public static int FACTORY_TEST_ITEM_SPEAKER = 8;
	
	//called from native code with a JSON message
	private static void onCmdMsgCallBack(Object this_ref,Object data)
	{
		// The weak reference lets this object be garbage-collected; once it is gone, the message
		// is logged and dropped.
		FactoryAutoTest glnkCloudfactoryAutoTest = (FactoryAutoTest)((WeakReference)this_ref).get();
		if (glnkCloudfactoryAutoTest == null) 
		{
			LogMgr.printf_E(TAG, "glnkCloudAVStream is null,error");
			return;
		}

		// After release clears mEventHandler, incoming messages are silently discarded here.
		if (glnkCloudfactoryAutoTest.mEventHandler != null) 
		{
			// Posting through the handler moves the listener call onto the handler's looper
			// thread, whatever thread invoked this callback.
			Message m = glnkCloudfactoryAutoTest.mEventHandler.obtainMessage(HANDLER_MSG, 0, 0, data);
			glnkCloudfactoryAutoTest.mEventHandler.sendMessage(m);
		}
	}
	
	//*******************************************************************************
	private static class EventHandler extends Handler
	{
		private FactoryAutoTest mGlnkCloudSearch;

		public EventHandler(FactoryAutoTest glnkCloudSearch, Looper looper)
		{
				super(looper);
				mGlnkCloudSearch = glnkCloudSearch;
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (mGlnkCloudSearch.mNativeContext == 0)
			{
				LogMgr.printf_E(TAG, "mNativeContext is null,error");
				return;
			}

			// Messages already queued when release clears the listener end here, logged and
			// unhandled.
			if(mGlnkCloudSearch.mFactoryAutoTestListener == null)
			{
				LogMgr.printf_E(TAG, "mGlnkCloudSearchListener is null,error");
				return;
			}
			switch (msg.what)
			{
				case HANDLER_MSG:
				{
					String result = (String)msg.obj;

					try
					{
						// Example:
						// {"name":"onItemResultCallBack","euFACTORY_TEST_ITEM":2,"euFACTORY_TEST_RESULT":0,"pRspData":"ok"}
						// leads to onItemResult(2, 0, "ok").
						JSONObject jsonArray = new JSONObject(result);
						String cmdName = jsonArray.getString("name");

						if(cmdName.equals("onConnFLowCallBack"))
						{
							int eFactoryFlow = jsonArray.getInt("euFACTORY_TEST_FLOW");
							//call back to user
							mGlnkCloudSearch.mFactoryAutoTestListener.onConnFlow(
								eFactoryFlow);
						}
						else if(cmdName.equals("onItemStartCallBack"))
						{
							int euFactoryTestItem = jsonArray.getInt("euFACTORY_TEST_ITEM");
							//call back to user
							mGlnkCloudSearch.mFactoryAutoTestListener.onItemStart(
								euFactoryTestItem);
						}
						else if(cmdName.equals("onItemResultCallBack"))
						{
							int euFactoryTestItem = jsonArray.getInt("euFACTORY_TEST_ITEM");
							int euFactoryTestResult = jsonArray.getInt("euFACTORY_TEST_RESULT");
							String pTestRsp = jsonArray.getString("pRspData");
							//call back to user
							mGlnkCloudSearch.mFactoryAutoTestListener.onItemResult(
								euFactoryTestItem,euFactoryTestResult,pTestRsp);
						}
						else if(cmdName.equals("onEndCallBack"))
						{
							mGlnkCloudSearch.mFactoryAutoTestListener.onEnds();
						}
						else
						{
							LogMgr.printf_E(TAG, "unknow name = " + cmdName);
						}
					}
					catch (JSONException e)
					{
							// Malformed text, a missing key or a non-numeric int field throws
							// JSONException; the raw text is logged and no callback runs.
							e.printStackTrace();

							LogMgr.printf_E(TAG, "err json = " + result);
					}
				}
				break;
				default:
				LogMgr.printf_E(TAG, "unknow msg what = " + msg.what);
				break;
			}
		}
	}
	

	//*******************************************************************************
	public FactoryAutoTest()
	{
		Looper looper;
		// The constructing thread's looper is preferred so callbacks return to that thread; a
		// thread without one falls back to the main looper.
		if ((looper = Looper.myLooper()) != null) 
		{
			mEventHandler = new EventHandler(this, looper);
		}
		else if ((looper = Looper.getMainLooper()) != null) 
		{
			mEventHandler = new EventHandler(this, looper);
		}
		else
		{
			mEventHandler = null;
		}

		// This runs after mEventHandler is assigned, so a callback delivered during setup already
		// finds a handler.
		native_setup(new WeakReference(this));
	}
	
	//*******************************************************************************
	public long getChannelContext()
	{
		return mNativeContext;
	}
	
	//*******************************************************************************
	public void setListener(FactoryAutoTestListener l)
	{
		mFactoryAutoTestListener = l;
	}

	//set account meta data
	//*******************************************************************************
	public int setMetaData(String devId,String devPwd,String devLinkAddrSer)
	{
		// getBytes uses the platform default charset; any null argument throws
		// NullPointerException before native code is reached.
		return native_setMetaData(devId.getBytes(),devPwd.getBytes(),devLinkAddrSer.getBytes());
	}
	public int setItemType(int type)
	{
		return native_setItemType(type);
	}
	public int start()
	{
		return native_start();
	}

	//*******************************************************************************
	public void release()
	{
		//release
		native_release();

		// Clearing these after native_release makes later native messages and already queued
		// handler messages drop without reaching the old listener.
		mEventHandler = null;

		mFactoryAutoTestListener = null;

	}
		
	//*******************************************************************************
	private final native int native_setMetaData(byte[] devId,byte[] devPwd,byte[] devLinkAddrSer);
	private final native int native_setItemType(int type);
	private final native int native_start();
	private final native void native_setup(Object factoryAutoTest_this);
	private final native void native_release();

}
