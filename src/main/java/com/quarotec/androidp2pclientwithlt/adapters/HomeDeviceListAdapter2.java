/*
 * Shows a list of DeviceInfo records in a RecyclerView. Devices with more than one channel get a
 * multi-channel card. Other devices get a single-picture card, in a large or small layout picked
 * by mItemType. onBindViewHolder looks up every child view again on each bind, loads thumbnails
 * from files on disk, draws online and offline overlays, and shows or hides the share, cloud,
 * alarm and more buttons. Each clickable view gets a PositionTag and this adapter as its listener,
 * so onClick can pass the item position and a channel or button index to the OnClickListener given
 * at construction. The expanded state of a channel grid is stored on DeviceInfo.isExpand, so it
 * survives view recycling.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A single adapter instance is the click listener for every tagged view it binds, which is why it
 * implements View.OnClickListener itself.
 */
public class HomeDeviceListAdapter2 extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, Serializable {
    /**
     * Value callers pass as itemType. Only ITEM_TYPE_LITTLE changes the layout; any other value
     * gives the large single-picture layout.
     */
    public static final int ITEM_TYPE_LARGE = 0;
    public static final int ITEM_TYPE_LITTLE = 1;
    private String[] strPk;
    /**
     * View types returned by getItemViewType. VIEW_TYPE_NVR wins over both picture types whenever
     * a device has more than one channel.
     */
    private static final int VIEW_TYPE_IPC = 0;
    private static final int VIEW_TYPE_IPC_LITTLE = 1;

    private static final int VIEW_TYPE_NVR = 2;

    private static final String TAG = "HomeDeviceListAdapter2";
    private int mItemType = 0;
    /**
     * When true, channel thumbnails on multi-channel cards are not loaded during binding. Only the
     * multi-channel path reads this flag.
     */
    private boolean isScroll = false;
    private Context mContext;
    /**
     * The caller's list itself, not a copy. getItemCount reads its size on every call, so the
     * caller must notify the adapter after changing it.
     */
    private List<DeviceInfo> mItemList;
    /**
     * Must be non-null, because every bind calls size() on it to fill strPk.
     */
    private List<String> mIotList;
    /**
     * Called from onClick for every tagged view, so it must be set before any click arrives.
     */
    OnClickListener mListener;
    /**
     * Static and shared by all instances. This class only ever assigns true, when a bound device
     * with cloud enabled and not shared by others has bought cloud storage.
     */
    public static boolean isBuyCloud;

    /**
     * chn_index is -1 for the card itself, a 0-based channel number for a channel cell, or 101 to
     * 104 for the card's buttons.
     */
    public interface OnClickListener {
        void onItemClick(View view, int pos, int chn_index);
    }

    /**
     * Tag attached to clickable views so that a click can be mapped back to its item.
     */
    private static class PositionTag {
        int pos; // adapter position of the item
        int index; // channel index, -1 for the item itself, or 101-104 for the item's buttons

        PositionTag(int pos, int index) {
            this.pos = pos;
            this.index = index;
        }

        /**
         * A fresh tag is made on every bind, because a recycled view can be rebound to a different
         * position.
         */
        static PositionTag getNew(int pos, int index) {
            return new PositionTag(pos, index);
        }
    }

    /**
     * items is stored by reference, and IOT_PK is read again on every bind. itemType should be one
     * of the ITEM_TYPE constants.
     */
    public HomeDeviceListAdapter2(Context context, int itemType, List<DeviceInfo> items, OnClickListener listener, List<String> IOT_PK) {
        this.mContext = context;
        this.mItemList = items;
        this.mListener = listener;
        mItemType = itemType;
        mIotList = IOT_PK;
        Log.d(TAG, "HomeDeviceListAdapter2:" + items);
    }

    /**
     * Does not rebind anything, so the new flag only takes effect for rows bound afterwards.
     */
    public void setScrolling(boolean isScroll) {
        this.isScroll = isScroll;
    }

    /**
     * notifyDataSetChanged makes RecyclerView ask getItemViewType again. Rows whose type changed
     * then get new holders with the matching layout.
     */
    public void setItemType(int type) {
        mItemType = type;
        Log.d(TAG, "======== setItemType:" + type);
        notifyDataSetChanged();
    }

    /**
     * Only the root view is kept at creation. All other fields are filled in onBindViewHolder, so
     * their lookups repeat on every bind.
     */
    static class IPCViewHolder extends RecyclerView.ViewHolder {
        int itemType;
        LinearLayout item_root, from_shared_layout;
        SimpleDraweeView imgv_shotScreenShow;
        RelativeLayout offline_cover;
        TextView tv_offline, tv_check_power_tip, tv_devicePosition;
        ImageView iv_dev_status;
        LinearLayout btn_deploy_alarm, btn_share, btn_cloud, btn_more;
        ResizableImageView btn_deploy_alarm_img, btn_share_img, btn_cloud_img;
        ExpandableLayoutItem expandableLayoutItem;
        ImageButton mExpand;
        View root_view;

        public IPCViewHolder(View v) {
            super(v);
            root_view = v;
        }

    }

    /**
     * shotScreenViewList holds the channel cells inflated in the latest bind, in channel order.
     * The online and offline overlay loops walk this list.
     */
    static class NVRViewHolder extends RecyclerView.ViewHolder {
        int itemType, ch_num;
        LinearLayout item_root, mNvrShare, from_shared_layout;
        RelativeLayout offline_cover;
        TextView tv_offline, tv_check_power_tip, tv_devicePosition;
        ImageView iv_dev_status, mBtnMoreNvr, mBtnCloudNvr;
        ExpandableLayoutItem expandableLayoutItem;
        ImageButton mExpand;
        LinkedList<View> shotScreenViewList = new LinkedList<View>();
        View root_view;
        LinearLayout btn_share, btn_more;
        LinearLayout mBtnCloudLl, mBtnMoreLl;

        public NVRViewHolder(View v) {
            super(v);
            root_view = v;
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        DeviceInfo item = mItemList.get(position);
        int type = (this.mItemType == ITEM_TYPE_LITTLE) ? VIEW_TYPE_IPC_LITTLE
                : VIEW_TYPE_IPC;
        return (item.channelNum > 1) ? VIEW_TYPE_NVR : type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = null;
        RecyclerView.ViewHolder vh = null;
        // default shares the VIEW_TYPE_IPC branch, so an unknown type still inflates the large
        // single-picture layout.
        switch (viewType) {
            case VIEW_TYPE_IPC:
            default: {
                v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_of_devices_list2, parent, false);
                vh = new IPCViewHolder(v);
                break;
            }
            case VIEW_TYPE_NVR: {
                v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_of_nvr_list2, parent, false);
                vh = new NVRViewHolder(v);
                break;
            }
            case VIEW_TYPE_IPC_LITTLE: {
                v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_of_devices_list2_little, parent, false);
                vh = new IPCViewHolder(v);
                break;
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Log.d(TAG, "onBindViewHolder: " + mItemList.size());
        final DeviceInfo itemListEntity = mItemList.get(position);
        // The IoT list is copied into strPk again on each bind, sized to the list's current
        // length.
        strPk = new String[mIotList.size()];
        strPk = mIotList.toArray(strPk);
        if (viewHolder instanceof NVRViewHolder) {
            NVRViewHolder holder = (NVRViewHolder) viewHolder;
            View root_view = holder.root_view;
            holder.itemType = this.mItemType;
            holder.ch_num = itemListEntity.channelNum;
            holder.item_root = (LinearLayout) holder.root_view
                    .findViewById(R.id.item_root);
            holder.offline_cover = (RelativeLayout) holder.root_view
                    .findViewById(R.id.offline_layout);
            holder.tv_offline = (TextView) holder.root_view
                    .findViewById(R.id.tv_offline);
            holder.tv_check_power_tip = (TextView) holder.root_view
                    .findViewById(R.id.tv_check_power_tip);
            holder.tv_devicePosition = (TextView) holder.root_view
                    .findViewById(R.id.tv_devicePosition);
            holder.btn_share = holder.root_view
                    .findViewById(R.id.btn_share);
            holder.from_shared_layout = (LinearLayout) holder.root_view
                    .findViewById(R.id.from_shared_layout);
            holder.iv_dev_status = (ImageView) holder.root_view
                    .findViewById(R.id.iv_dev_status);
            holder.mNvrShare = (LinearLayout) holder.root_view
                    .findViewById(R.id.from_shared_layout);
            // -1 marks a click on the card body rather than on a channel or a button.
            holder.item_root.setTag(PositionTag.getNew(position, -1));
            holder.item_root.setOnClickListener(this);
            holder.mExpand = (ImageButton) root_view.findViewById(R.id.btn_expand);
            holder.mBtnMoreNvr = (ImageView) root_view
                    .findViewById(R.id.btn_more_nvr);
            holder.mBtnCloudNvr = (ImageView) root_view
                    .findViewById(R.id.btn_cloud_nvr);
            holder.mBtnCloudLl = root_view.findViewById(R.id.btn_cloud_ll);
            holder.mBtnMoreLl = root_view.findViewById(R.id.btn_more_ll);
            holder.expandableLayoutItem = (ExpandableLayoutItem) root_view
                    .findViewById(R.id.expand_item);
            // Holders are recycled. Without clearing the list and removing the rows' children,
            // channel cells from earlier binds would pile up next to the new ones.
            holder.shotScreenViewList.clear();
            LinearLayout fix_channel_line1 = (LinearLayout) root_view
                    .findViewById(R.id.fix_channel_line1);
            LinearLayout fix_channel_line2 = (LinearLayout) root_view
                    .findViewById(R.id.fix_channel_line2);
            LinearLayout hide_items_line1 = (LinearLayout) root_view
                    .findViewById(R.id.hide_items_line1);
            LinearLayout hide_items_line2 = (LinearLayout) root_view
                    .findViewById(R.id.hide_items_line2);
            fix_channel_line1.removeAllViews();
            fix_channel_line2.removeAllViews();
            hide_items_line1.removeAllViews();
            hide_items_line2.removeAllViews();
            holder.mBtnMoreNvr.setOnClickListener(this);
            holder.mBtnCloudNvr.setOnClickListener(this);
            // Collapses the hidden rows before rebuilding them. They are reopened further down
            // only if the item's isExpand flag is set.
            if (holder.mExpand != null) {
                holder.mExpand.setTag(holder);
                holder.expandableLayoutItem.hideNow();
                holder.mExpand.setImageResource(R.drawable.down_icon);
            }
            int showChn = itemListEntity.channelNum;
            Log.d(TAG, "onBindViewHolder: showChn：" + showChn);
            // channels are laid out in two rows, so round up to an even count
            if (showChn % 2 != 0) {
                showChn += 1;
            }
            // Worked example: channelNum 3 pads showChn to 4, so cells 0 to 3 are built. Cell 3
            // gets no click listener and an empty image.
            for (int i = 0; i < showChn; i++) {
                View item_nvr_channel = LayoutInflater.from(mContext).inflate(
                        R.layout.item_nvr_channel, null, false);
                SimpleDraweeView shotScreen = (SimpleDraweeView) item_nvr_channel
                        .findViewById(R.id.channel_shotScreenShow);
                // Channel cells are tagged with their 0-based channel index, which is what
                // onItemClick receives as chn_index.
                shotScreen.setTag(PositionTag.getNew(position, i));
                try {
                    if (i < itemListEntity.channelNum) {
                        shotScreen.setOnClickListener(this);
                        if (!isScroll) {
                            if (itemListEntity.ch_status.charAt(i) == '0') {
                                shotScreen.setImageURI(Uri.parse("res:///2131231041"));
                            } else {
                                // Per-channel files follow thumbnailPath plus "_ch", the index and
                                // ".jpg". For example, "/d/cam" and channel 2 give
                                // "/d/cam_ch2.jpg".
                                String jpgPath = itemListEntity.thumbnailPath + "_ch" + i + ".jpg";
                                File file = new File(jpgPath);
                                if (file.exists()) {
                                    shotScreen.setImageURI(Uri.parse("file://" + jpgPath));
                                } else {
                                    shotScreen.setImageURI(Uri.parse("res:///2131231041"));
                                }
                            }
                        }
                    } else {
                        shotScreen.setOnClickListener(null);
                        shotScreen.setImageURI("");
                    }
                } catch (Exception e) {
                    shotScreen.setImageURI(Uri.parse("res:///2131231041"));
                }
                TextView tv_show_ch_num = (TextView) item_nvr_channel.findViewById(R.id.tv_show_ch_num);
                // The label is 1-based, while the tag index stays 0-based.
                tv_show_ch_num.setText((i + 1) + "");
                // the first six channels are always shown, the rest go into the expandable part
                if (i < 6) {
                    // Even indices go to the first row and odd indices to the second, so channels
                    // fill column by column. With 8 channels, 0, 2 and 4 sit in fixed row 1 and 6
                    // in hidden row 1; 1, 3 and 5 sit in fixed row 2 and 7 in hidden row 2.
                    if (i % 2 == 0) {
                        fix_channel_line1.addView(item_nvr_channel);
                    } else {
                        fix_channel_line2.addView(item_nvr_channel);
                    }
                } else {
                    if (i % 2 == 0) {
                        hide_items_line1.addView(item_nvr_channel);
                    } else {
                        hide_items_line2.addView(item_nvr_channel);
                    }
                }
                holder.shotScreenViewList.add(item_nvr_channel);
            }
            // Restores an expansion the user opened before this holder was recycled.
            if (itemListEntity.isExpand && !holder.expandableLayoutItem.isOpened()) {
                holder.expandableLayoutItem.showNow();
                holder.mExpand.setImageResource(R.drawable.up_icon);
            }
            // The holder comes from the tag set above. The captured item's isExpand is updated so
            // the next bind of this position reopens or keeps closed the same way.
            holder.mExpand.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NVRViewHolder tmp = (NVRViewHolder) v.getTag();
                    if (tmp.expandableLayoutItem != null) {
                        if (tmp.expandableLayoutItem.isOpened()) {
                            tmp.expandableLayoutItem.hide();
                            tmp.mExpand.setImageResource(R.drawable.down_icon);
                            itemListEntity.isExpand = false;
                        } else {
                            tmp.expandableLayoutItem.show();
                            tmp.mExpand.setImageResource(R.drawable.up_icon);
                            itemListEntity.isExpand = true;
                        }
                    }
                }
            });
            // The expand button only matters when more than six channels exist, matching the
            // six-cell limit on the fixed rows.
            if (itemListEntity.channelNum > 6) {
                holder.mExpand.setVisibility(View.VISIBLE);
            } else {
                holder.mExpand.setVisibility(View.GONE);
            }

            // In develop mode, the title line shows password@username on up to two lines instead
            // of the title.
            if (GlobalData.developMode) {
                holder.tv_devicePosition.setMaxLines(2);
                holder.tv_devicePosition
                        .setText(itemListEntity.password + "@" + itemListEntity.username);
            } else {
                holder.tv_devicePosition.setText(itemListEntity.title);
                if (itemListEntity.channelNum <= 1) {
                    holder.tv_devicePosition.setText(itemListEntity.title);
                } else {
                    // mNvrShare is looked up from the same id as from_shared_layout. For a shared
                    // multi-channel device it is shown along with the title; otherwise it is
                    // hidden and the title set above stays.
                    if (itemListEntity.sharedByOther) {
                        holder.mNvrShare.setVisibility(View.VISIBLE);
                        holder.tv_devicePosition.setText(itemListEntity.title);
                    } else {
                        holder.mNvrShare.setVisibility(View.GONE);
                    }
                }
            }
            if (itemListEntity.isOnline) {
                holder.iv_dev_status.setBackgroundResource(R.drawable.dev_online);
            } else {
                holder.iv_dev_status.setBackgroundResource(R.drawable.dev_offline);
            }
            // Share is offered only for devices that support sharing and were not shared to this
            // user by someone else.
            if (itemListEntity.share_support && !itemListEntity.sharedByOther) {
                holder.btn_share.setVisibility(View.VISIBLE);
                holder.btn_share.setOnClickListener(this);
            } else {
                holder.btn_share.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the cloud button's space in the row, whereas the single-picture card
            // uses GONE.
            if (P2PDefines.CloudStorageEnable && !itemListEntity.sharedByOther) {
                holder.mBtnCloudLl.setVisibility(View.VISIBLE);
                if (itemListEntity.isBuyCloudStorage) {
                    isBuyCloud = true;
                    holder.mBtnCloudNvr.setImageResource(R.drawable.btn_cloud_ok);
                } else {
                    holder.mBtnCloudNvr.setImageResource(R.drawable.btn_cloud);
                }
            } else {
                holder.mBtnCloudLl.setVisibility(View.INVISIBLE);
            }
            // Each channel's overlay follows its ch_status character: '0' shows no_device, '1'
            // hides the overlay, '2' shows offline_tip, and anything else shows init_tip. Cells
            // past the end of ch_status, such as the padding cell, show no overlay.
            if (itemListEntity.isOnline) {
                Log.d(TAG, "itemListEntity.ch_status" + itemListEntity.ch_status);
                int index = 0;
                for (View view : holder.shotScreenViewList) {
                    RelativeLayout offlineLayout = (RelativeLayout) view.findViewById(R.id.ch_offline_layout);
                    TextView offlineTV = (TextView) view.findViewById(R.id.ch_tv_offline);
                    if (index < itemListEntity.ch_status.length()) {
                        char ch = itemListEntity.ch_status.charAt(index);
                        if (ch == '0') {
                            offlineLayout.setVisibility(View.VISIBLE);
                            offlineTV.setText(R.string.no_device);
                        } else if (ch == '1') {
                            offlineLayout.setVisibility(View.GONE);
                        } else if (ch == '2') {
                            offlineLayout.setVisibility(View.VISIBLE);
                            offlineTV.setText(R.string.offline_tip);
                        } else {
                            offlineLayout.setVisibility(View.VISIBLE);
                            offlineTV.setText(R.string.init_tip);
                        }
                    } else {
                        offlineLayout.setVisibility(View.GONE);
                    }
                    index++;
                }
            } else {
                // When the whole device is offline, every cell, including a padding cell, gets the
                // overlay. loginState -999, the DeviceInfo default, selects init_tip instead of
                // offline_tip.
                for (View view : holder.shotScreenViewList) {
                    RelativeLayout offlineLayout = (RelativeLayout) view.findViewById(R.id.ch_offline_layout);
                    TextView offlineTV = (TextView) view.findViewById(R.id.ch_tv_offline);
                    offlineLayout.setVisibility(View.VISIBLE);
                    if (itemListEntity.loginState == -999) {
                        offlineTV.setText(R.string.init_tip);
                    } else {
                        offlineTV.setText(R.string.offline_tip);
                    }
                }
            }
            // Button tags are replaced on every bind so clicks report the current position: 101 is
            // share, 102 is more and 103 is cloud.
            holder.btn_share.setTag(PositionTag.getNew(position, 101));
            holder.mBtnMoreNvr.setTag(PositionTag.getNew(position, 102));
            holder.mBtnCloudNvr.setTag(PositionTag.getNew(position, 103));

        } else if (viewHolder instanceof IPCViewHolder) {
            IPCViewHolder holder = (IPCViewHolder) viewHolder;
            View v = holder.root_view;
            holder.itemType = this.mItemType;
            holder.item_root = v.findViewById(R.id.item_root);
            holder.imgv_shotScreenShow = v
                    .findViewById(R.id.draweeView_shotScreenShow);
            holder.offline_cover = v
                    .findViewById(R.id.offline_layout);
            holder.tv_offline = v.findViewById(R.id.tv_offline);
            holder.tv_check_power_tip = v
                    .findViewById(R.id.tv_check_power_tip);
            holder.tv_devicePosition = v
                    .findViewById(R.id.tv_devicePosition);
            holder.iv_dev_status = v
                    .findViewById(R.id.iv_dev_status);
            holder.btn_deploy_alarm = v
                    .findViewById(R.id.btn_deploy_alarm);
            holder.btn_deploy_alarm_img = v
                    .findViewById(R.id.btn_deploy_alarm_img);
            holder.btn_share = v
                    .findViewById(R.id.btn_share);
            holder.btn_share_img = v
                    .findViewById(R.id.btn_share_img);
            holder.btn_cloud = v
                    .findViewById(R.id.btn_cloud);
            holder.btn_cloud_img = v
                    .findViewById(R.id.btn_cloud_img);
            holder.btn_more = v
                    .findViewById(R.id.btn_more);
            holder.from_shared_layout = (LinearLayout) v
                    .findViewById(R.id.from_shared_layout);

            // Same card-body tag as the multi-channel path, so onItemClick sees -1 for both kinds
            // of card.
            holder.item_root.setTag(PositionTag.getNew(position, -1));
            holder.item_root.setOnClickListener(this);
            SimpleDraweeView imgv_shotScreenShow = holder.imgv_shotScreenShow;

            try {
                File file = new File(itemListEntity.thumbnailPath);
                if (file.exists()) {
                    imgv_shotScreenShow.setImageURI(Uri.parse("file://" + itemListEntity.thumbnailPath));
                } else {
                    imgv_shotScreenShow.setImageURI(Uri.parse("res:///2131231041"));
                }
            } catch (Exception e) {
                imgv_shotScreenShow.setImageURI(Uri.parse("res:///2131231041"));
            }
            if (GlobalData.developMode) {
                holder.tv_devicePosition.setMaxLines(2);
                holder.tv_devicePosition
                        .setText(itemListEntity.password + "@" + itemListEntity.username);
            } else {
                holder.tv_devicePosition.setText(itemListEntity.title);
                if (itemListEntity.channelNum <= 1) {
                    holder.tv_devicePosition.setText(itemListEntity.title);
                } else {
                    if (itemListEntity.sharedByOther) {
                        String nameFrom = mContext
                                .getString(R.string.from_shared);
                        holder.tv_devicePosition.setText("["
                                + nameFrom + "]"
                                + itemListEntity.title);
                    } else {
                        holder.tv_devicePosition
                                .setText(itemListEntity.title);
                    }
                }
            }
            if (itemListEntity.isOnline) {
                holder.iv_dev_status
                        .setBackgroundResource(R.drawable.dev_online);
            } else {
                holder.iv_dev_status
                        .setBackgroundResource(R.drawable.dev_offline);
            }
            // The click listener and the 101 tag go on the share image, not on the btn_share
            // layout.
            if (itemListEntity.share_support && !itemListEntity.sharedByOther) {
                holder.btn_share_img.setVisibility(View.VISIBLE);
                holder.btn_share_img.setOnClickListener(this);
            } else {
                holder.btn_share_img.setVisibility(View.GONE);
            }
            // monitorMode 0 shows the enable icon and 1 shows the disable icon. Any other value,
            // including the default -1, or an offline device hides the alarm button.
            try {
                if (itemListEntity.isOnline) {
                    if (itemListEntity.monitorMode == 0) {
                        holder.btn_deploy_alarm.setVisibility(View.VISIBLE);
                        holder.btn_deploy_alarm
                                .setOnClickListener(this);
                        holder.btn_deploy_alarm_img
                                .setImageResource(R.drawable.deploy_alarm_enable);
                    } else if (itemListEntity.monitorMode == 1) {
                        holder.btn_deploy_alarm.setVisibility(View.VISIBLE);
                        holder.btn_deploy_alarm
                                .setOnClickListener(this);
                        holder.btn_deploy_alarm_img
                                .setImageResource(R.drawable.deploy_alarm_disable);
                    } else {
                        holder.btn_deploy_alarm.setVisibility(View.GONE);
                    }
                } else {
                    holder.btn_deploy_alarm.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the multi-channel card, the whole cloud button is hidden with GONE and takes
            // no space.
            if (P2PDefines.CloudStorageEnable && !itemListEntity.sharedByOther) {
                holder.btn_cloud.setVisibility(View.VISIBLE);
                holder.btn_cloud.setOnClickListener(this);
                if (itemListEntity.isBuyCloudStorage) {
                    isBuyCloud = true;
                    holder.btn_cloud_img
                            .setImageResource(R.drawable.btn_cloud_ok);
                } else {
                    holder.btn_cloud_img
                            .setImageResource(R.drawable.btn_cloud);
                }

            } else {

                holder.btn_cloud.setVisibility(View.GONE);
            }
            holder.btn_more.setOnClickListener(this);
            // The power tip appears only for a device that is offline with a loginState other than
            // -999, and only when mItemType is 0, the large layout.
            if (itemListEntity.isOnline) {
                holder.offline_cover.setVisibility(View.GONE);
            } else {
                if (itemListEntity.loginState == -999) {
                    holder.tv_offline.setText(R.string.init_tip);
                    holder.tv_check_power_tip.setVisibility(View.GONE);
                } else {
                    holder.tv_offline.setText(R.string.offline_tip);
                    if (mItemType == 0) {
                        holder.tv_check_power_tip.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_check_power_tip.setVisibility(View.GONE);
                    }
                }
                holder.offline_cover.setVisibility(View.VISIBLE);
            }
            if (itemListEntity.sharedByOther) {
                holder.from_shared_layout.setVisibility(View.VISIBLE);
            } else {
                holder.from_shared_layout.setVisibility(View.GONE);
            }
            // Tags 101 to 104 are share, more, cloud and deploy alarm. They are set even on
            // buttons hidden above.
            holder.btn_share_img.setTag(PositionTag.getNew(position, 101));
            holder.btn_more.setTag(PositionTag.getNew(position, 102));
            holder.btn_cloud.setTag(PositionTag.getNew(position, 103));
            holder.btn_deploy_alarm.setTag(PositionTag.getNew(position, 104));
        }
    }

    @Override
    public void onClick(View v) {
        PositionTag tag = (PositionTag) v.getTag();
        Log.d(TAG, "click pos:" + tag.pos + " index:" + tag.index);
        Log.e(TAG, "mDevList:" + mItemList.size());
        mListener.onItemClick(v, tag.pos, tag.index);
    }

    /**
     * Serializable so device lists can be passed inside Android bundles. The field defaults
     * describe a single-channel, offline device with no status yet.
     */
    public static class DeviceInfo implements Serializable {
        public String uid = "";
        public boolean isOnline = false;
        /**
         * The default -1 tells the bind code to show init_tip rather than offline_tip for an
         * offline device.
         */
        public int loginState = -999;
        public String thumbnailPath = "";
        public String title = "";
        public String username = "";
        public String password = "";
        public boolean alarm_support = false;
        public boolean share_support = false;
        public boolean sharedByOther = false;
        public boolean isBuyCloudStorage = false;
        /**
         * The default -1 matches neither 0 nor 1, so the alarm button stays hidden.
         */
        public int monitorMode = -1;
        public boolean alarmNotifyShow = false;

        public boolean isNVR = false;
        /**
         * 1 or less gives a single-picture card; above 1 gives the multi-channel card. Above 6,
         * the expandable rows are used.
         */
        public int channelNum = 1;
        /**
         * One character per channel, read by index while binding the multi-channel card.
         */
        public String ch_status = "";
        public String iccid = "";
        public String iotId = "";
        public boolean isQuectelSimCardSupport = false;
        /**
         * Written by the expand button's listener and read on the next bind, to reopen the hidden
         * channel rows.
         */
        public boolean isExpand = false;

    }
}
