/*
 * Builds every row in code through Holder: a 16:9 snapshot box on the left, with the time and a
 * type line stacked to its right. Binding formats the start time in the default locale, appends
 * the lens name to the type for gun-ball items, and loads the snapshot through Glide, which
 * fetches the path or URL asynchronously. The item list is the caller's and may be null, which
 * counts as empty. The click listener is optional and can be set later. Each tap reports the row's
 * current adapter position with type 0.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The alarm list under the playback time bar: snapshot, alarm time, type and (gun-ball cameras)
 * lens of each alarm recording; a tap hands the row on.
 */
public class PlaybackAlarmListAdapter extends RecyclerView.Adapter<PlaybackAlarmListAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(int position, int type);
    }

    /**
     * One alarm recording: start time (ms), length (s), snapshot (file or URL), type text and
     * code, and the code drawn on the time bar.
     */
    public static class AlarmItem {
        public long timestamp;
        public int fileDuration;
        public String snapshotImg;
        public String alarmType1;
        public int alarmType;
        public char scaleTimeAlarmType;
        public boolean isGunball;
        public String gunballCh;
    }

    private final Context mContext;
    private final List<AlarmItem> mItems;
    private ItemClickListener mListener;
    /**
     * The locale affects only how the digits are written; the time zone is the device default, so
     * one timestamp reads differently in different zones.
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public PlaybackAlarmListAdapter(Context context, List<AlarmItem> items) {
        mContext = context;
        mItems = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated: every row gets the same code-built structure whatever the view
        // type.
        return new Holder(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        AlarmItem item = mItems.get(position);
        holder.time.setText(mTimeFormat.format(new Date(item.timestamp)));
        // A missing type text becomes empty rather than "null". For example, type "Motion" on lens
        // "2" of a gun-ball camera shows "Motion  2" with two spaces, and a blank lens adds
        // nothing.
        String type = item.alarmType1 == null ? "" : item.alarmType1;
        if (item.isGunball && !TextUtils.isEmpty(item.gunballCh)) {
            type = type + "  " + item.gunballCh;
        }
        holder.type.setText(type);
        // The image is cleared because holders are recycled; without this, a row with no snapshot
        // would keep the previous alarm's picture.
        if (TextUtils.isEmpty(item.snapshotImg)) {
            holder.snapshot.setImageDrawable(null);
        } else {
            Glide.with(mContext).load(item.snapshotImg).into(holder.snapshot);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at tap time, so it matches the row's place even after
                // inserts or removals.
                mListener.onItemClick(holder.getAdapterPosition(), 0);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView snapshot;
        final TextView time;
        final TextView type;

        Holder(Context context) {
            super(new LinearLayout(context));
            // Sizes are given in dp and scaled by density. On a density-2 screen the 8 dp padding
            // becomes 16 px and the snapshot box 192 by 108 px.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (8 * density);
            root.setPadding(pad, pad, pad, pad);
            // Full width with content height, so each row spans the list and grows to fit its
            // texts.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            snapshot = new ImageView(context);
            snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This dark background fills the box while there is no snapshot or while Glide is
            // still loading.
            snapshot.setBackgroundColor(0xFF333333);
            root.addView(snapshot, new LinearLayout.LayoutParams((int) (96 * density), (int) (54 * density)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // Only left padding, which separates the texts from the snapshot.
            texts.setPadding(pad, 0, 0, 0);
            time = new TextView(context);
            time.setTextColor(Color.BLACK);
            type = new TextView(context);
            type.setTextColor(Color.GRAY);
            texts.addView(time);
            texts.addView(type);
            root.addView(texts);
        }
    }
}
