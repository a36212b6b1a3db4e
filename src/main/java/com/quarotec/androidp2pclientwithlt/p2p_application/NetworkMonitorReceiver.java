/*
 * Reads the active network on each broadcast and posts the result on the default EventBus; the
 * value is false when no network is active or the active one is not connected.
 */
package com.quarotec.androidp2pclientwithlt.p2p_application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by the Application for connectivity changes: posts NETWORK_AVAILABLE_CHANGE with
 * whether a network is connected now.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.NETWORK_AVAILABLE_CHANGE, available));
    }
}
