/*
 * Binds a list of DeviceAlarm records to RecyclerView rows. Each row shows the title, the alarm
 * time, a channel label and a picture loaded with Glide. Clicks pass the row's adapter position to
 * a single optional listener, which can be set at any time. The list is held by reference, so
 * changes to it appear once the caller notifies the adapter.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarotec.androidp2pclientwithlt.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The alarm messages of one device (AlarmListActivity): type, time, channel and picture of each alarm.
 */
public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.AlarmViewHolder> {

    /**
     * Plain record filled by the caller; this adapter reads only title, alarmTime, isGunball,
     * gunballCh, ch, picUrl and thumbUrl.
     */
    public static class DeviceAlarm {
        public String title;
        public String body;
        public String iotId;
        public String eventId;
        public String picUrl;
        public String thumbUrl;
        public String gunballCh;
        public long alarmTime;
        public int alarmType;
        public int ch;
        public boolean isGunball;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<DeviceAlarm> mData;
    private ItemClickListener mListener;
    /**
     * The pattern has no year; alarmTime is epoch milliseconds formatted in the device's default
     * time zone.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

    public AlarmListAdapter(Context context, List<DeviceAlarm> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_of_alarmlist1, parent, false);
        return new AlarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        DeviceAlarm alarm = mData.get(position);
        holder.type.setText(alarm.title);
        // For example, alarmTime 0 shows as 01-01 00:00:00 when the default zone is UTC.
        holder.time.setText(mFormat.format(new Date(alarm.alarmTime)));
        // A gunball alarm uses its own channel label when one is set. Otherwise ch is zero-based,
        // so 0 reads CH1 and 3 reads CH4, while a negative ch leaves the label empty.
        if (alarm.isGunball && !TextUtils.isEmpty(alarm.gunballCh)) {
            holder.ch.setText(alarm.gunballCh);
        } else {
            holder.ch.setText(alarm.ch >= 0 ? "CH" + (alarm.ch + 1) : "");
        }
        // The full picture is used unless picUrl is null or empty, in which case the thumbnail is
        // loaded; the placeholder shows while loading.
        Glide.with(mContext).load(TextUtils.isEmpty(alarm.picUrl) ? alarm.thumbUrl : alarm.picUrl)
                .placeholder(R.drawable.empty_list).into(holder.snap);
        // The listener is read at click time, and getAdapterPosition gives the row's current
        // position, so items moved after binding report their new position.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        final ImageView snap;
        final TextView type;
        final TextView time;
        final TextView ch;

        /**
         * Looks the four row views up once, so binding only sets their content.
         */
        AlarmViewHolder(View view) {
            super(view);
            snap = view.findViewById(R.id.img_snap_show);
            type = view.findViewById(R.id.title);
            time = view.findViewById(R.id.tv_ch);
            ch = view.findViewById(R.id.motion_type);
        }
    }
}
