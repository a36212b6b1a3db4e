/*
 * Binds alarm records to RecyclerView rows. Each row shows the alarm title, a time label, a device
 * or channel name, a type icon picked from keywords in the title, and a snapshot.
 * onCreateViewHolder inflates the row, and MsgAlarmViewHolder caches its views once.
 * onBindViewHolder then fills those views from one AlarmRspData.DataDTO. The time label is
 * measured against getTimesmorning, which is computed again on every bind. The snapshot is loaded
 * by Glide from the record's picture URL. If a cached thumbnail for the record's iotId exists and
 * decodes, it is used as the error image.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.AlarmRspData;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.framework.common_lib.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeAlarmListAdapter extends BaseQuickAdapter<AlarmRspData.DataDTO, HomeAlarmListAdapter.MsgAlarmViewHolder> {


    Context mContext;

    /**
     * Month-day format for records from before yesterday; format1 holds only the time and follows
     * a today or yesterday label.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("MM-dd HH:mm:ss");
    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");

    private String TAG = "AlarmListAdapter";

    public HomeAlarmListAdapter(Context context, List<AlarmRspData.DataDTO> data) {

        super(data);
        mContext = context;

    }


    @Override
    protected void onBindViewHolder(@NonNull MsgAlarmViewHolder holder, int position, @Nullable AlarmRspData.DataDTO item) {
        // Milliseconds of today's local midnight. A record strictly after it is labelled today, a
        // record in the 24 hours before it is labelled yesterday, and older records get month and
        // day. Example: with midnight at M, a record at M - 3,600,000 fails the first test and
        // passes M - 86,400,000, so it shows as yesterday plus its time. A record exactly at M
        // also lands in yesterday, because the tests are strict.
        long timesmorning = getTimesmorning();
        String format;
        //显示当天的时分秒
        if (item.getGmtCreate() > timesmorning) {
            format = mContext.getString(R.string.today) + " " + format1.format(new Date(item.getGmtCreate()));
        } else if (item.getGmtCreate() > timesmorning - 86400 * 1000) {
            format = mContext.getString(R.string.yestoday) + " " + format1.format(new Date(item.getGmtCreate()));
        } else {
            format = format0.format(new Date(item.getGmtCreate()));
        }
        String title = item.getTitle();
        // 报警类型
        holder.mAlarmType.setText(title);
        // 报警时间
        holder.mAlarmTime.setText(format);

        // For NVR records, a gun-ball device with extData shows its nickname, and other NVR
        // records take a channel name from the body text. Non-NVR records prefer the extData
        // nickname, then chn, then the record's own nickName.
        if (item.isNvr()) {
            if (item.isGunBall() && item.getExtData() != null) {
                holder.mAlarmDeviceName.setText(item.getExtData().getNickName());
            } else {
                // 报警设备通道
                String channelName = getChannelName(item, item.getBody());
                holder.mAlarmDeviceName.setText(channelName);
            }
        } else {
            if (item.getExtData() != null) {
                holder.mAlarmDeviceName.setText(item.getExtData().getNickName());
            } else if (!TextUtils.isEmpty(item.getChn())) {
                holder.mAlarmDeviceName.setText(item.getChn());
            } else {
                holder.mAlarmDeviceName.setText(item.getNickName());
            }
        }
        // The icon is chosen by a keyword in the title: the person keyword gives pd_alarm, the
        // motion keyword gives motion_alarm, and any other or empty title gets the generic alarm
        // icon. The person check runs first, so a title holding both keywords gets pd_alarm.
        if (!TextUtils.isEmpty(title)) {

            if (title.contains("人形")) {
                holder.ivMsgType.setImageDrawable(mContext.getDrawable(R.drawable.pd_alarm));
            } else if (title.contains("移动")) {
                holder.ivMsgType.setImageDrawable(mContext.getDrawable(R.drawable.motion_alarm));
            } else {
                holder.ivMsgType.setImageDrawable(mContext.getDrawable(R.drawable.alarm));
            }

        } else {
            holder.ivMsgType.setImageDrawable(mContext.getDrawable(R.drawable.alarm));
        }


        //显示缩略图，使用缓存中的
        File file = VideoThumbCache.getThumbFile(item.getIotId());
        // The error image defaults to empty_list. It is replaced by the cached thumbnail for this
        // iotId only when that file exists and decodes to a bitmap.
        Drawable errorPic = mContext.getDrawable(R.drawable.empty_list);
        if (file != null) {
            Drawable drawable = convertFileToDrawable(file);
            if (drawable != null) {
                errorPic = drawable;
            }
        }
        // Glide is bound to the application, so requests follow the application lifecycle, not the
        // row's host. SIZE_ORIGINAL loads the image at full resolution instead of the view size.
        Glide.with(P2PApplication.getInstance())
                .load(item.getPicUrl())
                //原始尺寸展示
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.empty_list)
                .error(errorPic)
                .into(holder.mSnapShow);

    }

    @NonNull
    @Override
    protected MsgAlarmViewHolder onCreateViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_alarmlist1, parent, false);
        return new MsgAlarmViewHolder(view);
    }


    /**
     * 获取当天0点大时间戳
     *
     * @return 当天0点的毫秒时间戳
     */
    public static long getTimesmorning() {
        // Calendar.getInstance uses the default time zone, so zeroing hour, minute, second and
        // millisecond of the current instant gives local midnight.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    // 将File类型转为Drawable类型
    public Drawable convertFileToDrawable(File file) {
        // decodeFile yields null for a file it cannot decode, and that null is passed on so the
        // caller keeps its default image. The drawable uses system Resources, so it takes the
        // system density.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        // 将Bitmap转为Drawable
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /**
     * 获取报警设备通道名字
     *
     * @param item
     * @param body
     * @return
     */
    private String getChannelName(AlarmRspData.DataDTO item, String body) {
        LogUtils.dTag(TAG, "body:" + body);
        String channelName;
        // An empty or null body falls back to the extData nickname, then to the record's nickName.
        if (TextUtils.isEmpty(body)) {
            return item.getExtData() != null ? item.getExtData().getNickName() : item.getNickName();
        }
        // The channel name is the first space-separated token of body, e.g. "CH2 motion" gives
        // "CH2". A body starting with a space splits to an empty first token, so the whole body is
        // used instead.
        String[] splitArr = body.split(" ");
        if (TextUtils.isEmpty(splitArr[0])) {
            channelName = body;
        } else {
            channelName = splitArr[0];
        }
        return channelName;
    }

    /**
     * Reads the text between the first '[' and the first ']', removes every "CH" and parses what
     * is left, e.g. "x[CH 3]" gives 3. A body without both brackets, or with non-numeric text left
     * over, throws.
     */
    private int getChannelNumber(String body) {
        int start = body.indexOf("[");
        int end = body.indexOf("]");
        String channelNum = body.substring(start + 1, end);
        String value = channelNum.replaceAll("CH", "");
        return Integer.parseInt(value.trim());
    }

    /**
     * Holds the row's five views, found once per inflated row so that binding does no lookups.
     */
    static class MsgAlarmViewHolder extends RecyclerView.ViewHolder {
        TextView mAlarmType;
        TextView mAlarmTime;
        TextView mAlarmDeviceName;
        ImageView mSnapShow;
        ImageView ivMsgType;

        public MsgAlarmViewHolder(@NonNull View itemView) {
            super(itemView);
            mAlarmType = itemView.findViewById(R.id.title);
            mAlarmTime = itemView.findViewById(R.id.tv_ch);
            mAlarmDeviceName = itemView.findViewById(R.id.motion_type);
            mSnapShow = itemView.findViewById(R.id.img_snap_show);
            ivMsgType = itemView.findViewById(R.id.ivMsgType);
        }
    }


}
