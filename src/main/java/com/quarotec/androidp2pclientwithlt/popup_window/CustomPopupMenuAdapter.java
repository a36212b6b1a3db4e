/*
 * Inflates the item layout once per new row, appends a TextView to it and keeps that TextView in
 * the row's tag, so recycled rows reuse it. Each bind sets the title and marks the TextView
 * selected when the item is checked.
 */
package com.quarotec.androidp2pclientwithlt.popup_window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a popup menu (e.g. the groups a device can move to): each row is the given item layout
 * showing the item's title.
 */
public class CustomPopupMenuAdapter extends ArrayAdapter<CustomPopupMenuAdapter.MenuItem> {
    private final int mResource;

    public CustomPopupMenuAdapter(Context context, int resource, List<MenuItem> items) {
        super(context, resource, items);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TextView title;
        if (row == null) {
            // The layout's root must be a LinearLayout, or the cast two lines down throws.
            row = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            title = new TextView(getContext());
            // Padding is in raw pixels, not dp.
            title.setPadding(32, 24, 32, 24);
            ((LinearLayout) row).addView(title);
            row.setTag(title);
        } else {
            // A recycled row always carries the tag set when it was created.
            title = (TextView) row.getTag();
        }
        MenuItem item = getItem(position);
        title.setText(item.menuTitle);
        title.setSelected(item.isChecked);
        return row;
    }

    /**
     * Fields are read on each bind, so after a change the list shows it once the adapter is
     * notified.
     */
    public static class MenuItem {
        public boolean isChecked;
        public String menuTitle;

        public MenuItem(boolean isChecked, String menuTitle) {
            this.isChecked = isChecked;
            this.menuTitle = menuTitle;
        }
    }
}
