/*
 * Builds each row as a single TextView made in code rather than from a layout, padded and filled
 * with three lines of text. The caller's list is kept by reference, so count and rows follow
 * whatever that list holds when the list view asks for them.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.lan_live_player.P2pLanSearchFragment;

import java.util.List;

/**
 * Rows of the devices found by the LAN search: name or id, type and address, marked when the
 * account has it already. A tap hands the row index to the listener.
 */
public class LanDeviceListAdapter extends BaseAdapter {

    public interface OnItemClick1Listener {
        void OnItemClick1(int index);
    }

    private final Context mContext;
    private final List<P2pLanSearchFragment.LanDevice> mList;
    /**
     * Called from every row tap with no null check, so a listener must be passed in.
     */
    private final OnItemClick1Listener mListener;

    public LanDeviceListAdapter(Context context, List<P2pLanSearchFragment.LanDevice> list, OnItemClick1Listener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id points at the same device only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is made. The
        // padding is in raw pixels, not dp.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setPadding(32, 24, 32, 24);
        P2pLanSearchFragment.LanDevice d = mList.get(position);
        // A null or empty name falls back to the gid; for example, a device named "" is listed
        // under its gid.
        String name = d.mDevName != null && !d.mDevName.isEmpty() ? d.mDevName : d.mGid;
        view.setText(name + "\n" + d.devTypeName + "  " + d.ipAddr
                + (d.isAddedByUserBefore ? "\n" + mContext.getString(R.string.dev_added) : ""));
        // The listener is set again on every call, so a recycled view reports the position it now
        // shows.
        view.setOnClickListener(v -> mListener.OnItemClick1(position));
        return view;
    }
}
