/*
 * Runs a LAN device search through native code. The constructor keeps the listener and registers a
 * weak reference to this object natively, and start begins the search. Each found device and the
 * end of the search reach the listener through onLanSearchResult and onLanSearchFinish.
 */
package glnk.client;

import android.content.Context;

import java.lang.ref.WeakReference;

public class LanSearcher
{
	private Context mContext;
	private long mNativeContext = 0;
	private LanSearcherListener mLanSearcherListener = null;


	//*******************************************************************************
	private void onLanSearchResult(String szDevId,String szDevIp,
		int nPort,int nBindStatus)
	{
		if(mLanSearcherListener != null)
		{ 
			// Only the device id and IP reach the listener; the port and bind status are dropped.
			mLanSearcherListener.onSearched(szDevId,szDevIp);
		}
	}

	//*******************************************************************************
	private void onLanSearchFinish()
	{
		if(mLanSearcherListener != null)
		{ 
			mLanSearcherListener.onSearchFinish();
		}
	}
	//*******************************************************************************
	public LanSearcher(Context context,LanSearcherListener listener)
	{
		mContext = context;

		mLanSearcherListener = listener;

		native_setup(new WeakReference(this)); 
	}

	//*******************************************************************************
	public  int start()
	{
		// start always passes 0 as the time argument.
		return native_start(0);
	}

	//*******************************************************************************
	public void release()
	{
		//release
		native_release();
	}
	
	
	//*******************************************************************************
	private final native void native_setup(Object lanSearcher_this);
	private final native void native_release();
	private final native int native_start(int time);
}
