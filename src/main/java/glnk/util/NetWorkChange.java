/*
 * Registers one broadcast receiver for connectivity changes on the application context and passes
 * each non-sticky change to the single listener set. init and release pair up through
 * mbRegistered, so repeated calls of either do nothing, and the listener may be set or replaced at
 * any time, even after init.
 */
package glnk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Watches connectivity broadcasts and reports each change after the first (sticky) one.
 */
public class NetWorkChange {

	private static final String TAG = "NetWorkChange";
	private final Context mContext;
	private NetWorkChangeListener mListener = null;
	private boolean mbRegistered = false;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registering delivers the last connectivity broadcast at once; skipping it means only
			// changes after init reach the listener.
			if (isInitialStickyBroadcast()) {
				return;
			}
			NetWorkChangeListener listener = mListener;
			if (listener != null) {
				listener.onNetWorkChanged();
			}
		}
	};

	public NetWorkChange(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setNetWorkChangeListener(NetWorkChangeListener listener) {
		mListener = listener;
	}

	public void init() {
		if (mbRegistered) {
			return;
		}
		mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		mbRegistered = true;
	}

	public void release() {
		if (!mbRegistered) {
			return;
		}
		try {
			mContext.unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			LogMgr.printf_E(TAG, "unregister fail: " + e.getMessage());
		}
		mbRegistered = false;
	}
}
