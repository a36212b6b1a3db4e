/*
 * Wraps a native feature-authorization task. The constructor stores the context and listener and
 * registers a weak reference to this object natively. doTask passes the auth bytes and transaction
 * id to native code and returns its int result, results reach the listener through
 * onFeatureAuthResult, and release frees the native side.
 */
package glnk.client;

import android.content.Context;

import java.lang.ref.WeakReference;

public class GlnkFeatureAuth
{
	private Context mContext;
	private long mNativeContext = 0;
	private GlnkFeatureAuthListener mGlnkFeatureAuthListener;
	

	//*******************************************************************************
	public GlnkFeatureAuth(Context context,GlnkFeatureAuthListener listener)
	{
		mContext = context;
		
		mGlnkFeatureAuthListener = listener;

		native_setup(new WeakReference(this)); 
	}
	
	//*******************************************************************************
	public int doTask(byte[] byAuthData,String pTransID)
	{
		return native_doTask(byAuthData,pTransID);
	}
	
	//*******************************************************************************
	//release
	public void release()
	{
		native_release();
	}
	
	//*******************************************************************************
	private void onFeatureAuthResult(int eFEATURE_CODE,
											int uiTransID, String pAuthData)
	{
		if(mGlnkFeatureAuthListener != null)
		{
			// The fourth argument handed to the listener is always an empty string.
			mGlnkFeatureAuthListener.onFeatureAuthResult(eFEATURE_CODE,uiTransID, pAuthData,"");
		}
	}

	//*******************************************************************************
	private final native void native_setup(Object glnkFeature_this);
	private final native void native_release();
	private final native int native_doTask(byte[] byAuthData,String pTransID);
}
