/*
 * Fills a grid with one text cell per string in the given array. Entries that also appear in the
 * disabled array are shown in gray and the rest in black. Cells are inflated from the supplied
 * layout, whose root must be a TextView, and are reused when the grid passes back an old cell.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_new_create;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;

public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final int resource;
    private final String[] objects;
    /**
     * Its entries are compared by equals against each shown string, and the array is searched
     * again on every getView call.
     */
    private final String[] disabledItems;

    public GridViewAdapter(Context context, int resource, String[] objects, String[] disabledItems) {
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.disabledItems = disabledItems;
    }

    @Override
    public int getCount() {
        return objects.length;
    }

    @Override
    public Object getItem(int position) {
        return objects[position];
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids carry nothing beyond order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(resource, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        String object = objects[position];
        Log.d("getView", "getView: ===>"+object+";position="+position);
        // Both branches set the color because a reused cell keeps the color of its last item. For
        // example, a gray cell reused for an enabled name would stay gray without the BLACK
        // branch.
        if (Arrays.asList(disabledItems).contains(object)) {
            textView.setTextColor(Color.GRAY);
            textView.setText(objects[position]);
        } else {
            textView.setTextColor(Color.BLACK);
            textView.setText(objects[position]);
        }
        return textView;
    }
}
