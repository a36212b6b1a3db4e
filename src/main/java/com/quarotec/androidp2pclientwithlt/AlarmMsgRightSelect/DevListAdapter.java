/*
 * Shows each device of the given list as one text row with its titleName, reusing rows the
 * ListView hands back.
 */
package com.quarotec.androidp2pclientwithlt.AlarmMsgRightSelect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import java.util.List;

/**
 * The devices to filter the alarm messages by: one row per device, its name.
 */
public class DevListAdapter extends BaseAdapter {
    private final List<DeviceManager.Device> mData;
    private final Context mContext;

    public DevListAdapter(List<DeviceManager.Device> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids carry no meaning beyond the current order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; either way its text1
            // label is overwritten for this position.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mData.get(position).titleName);
        return convertView;
    }
}
