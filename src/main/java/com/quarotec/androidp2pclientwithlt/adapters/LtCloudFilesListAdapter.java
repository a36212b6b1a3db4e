/*
 * Fills the platform's two-line list item for each cloud recording: the start time as hours,
 * minutes and seconds on the first line and the length on the second. The playing row is drawn in
 * blue and the others in dark gray. Holders only look up the two text views; onBindViewHolder
 * reads the caller's list by reference each time. The tap listener can be set or replaced after
 * construction, and taps are dropped while none is set.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The cloud files of a day (LTCloudPlaybackFragment): time and length of each; a tap asks to play it (action 0).
 */
public class LtCloudFilesListAdapter extends RecyclerView.Adapter<LtCloudFilesListAdapter.Holder> {

    public static class LtCloudFileItem {
        public long timestamp;
        public String snapshotImg;
        public int fileDuration;
        /**
         * Only this flag changes the row color, and the caller must rebind the row for a change to
         * show.
         */
        public boolean isPlaying;
    }

    public interface ItemClickListener {
        void onItemClick(int position, int action);
    }

    private final Context mContext;
    /**
     * The caller's list, not a copy; it may be null, which getItemCount reports as no rows.
     */
    private final List<LtCloudFileItem> mData;
    private ItemClickListener mListener;
    /**
     * Formats in the device's default time zone, so a timestamp of 3600000 ms shows as 01:00:00
     * only on a UTC device.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm:ss");

    public LtCloudFilesListAdapter(Context context, List<LtCloudFileItem> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LtCloudFileItem item = mData.get(position);
        holder.time.setText(mFormat.format(new Date(item.timestamp)));
        holder.time.setTextColor(item.isPlaying ? Color.rgb(0x1e, 0x88, 0xe5) : Color.DKGRAY);
        // Shown as a raw count of seconds, so 125 becomes "125s" and is not split into minutes.
        holder.duration.setText(item.fileDuration + "s");
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // stays right after rows move; the action is always 0 here.
                mListener.onItemClick(holder.getAdapterPosition(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView duration;

        Holder(View view) {
            super(view);
            time = view.findViewById(android.R.id.text1);
            duration = view.findViewById(android.R.id.text2);
        }
    }
}
