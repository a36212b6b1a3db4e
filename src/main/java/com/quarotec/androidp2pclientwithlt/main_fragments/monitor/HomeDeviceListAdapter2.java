/*
 * Binds a list of devices to a RecyclerView as three kinds of rows: single IPC devices,
 * multi-channel NVR devices and gun-ball devices with two thumbnails, each available in a large or
 * a little style. getItemViewType chooses the layout from the DeviceInfo flags and the
 * adapter-wide style. onCreateViewHolder inflates that layout, and onBindViewHolder fills
 * thumbnails, titles, status icons, overlays and action buttons from DeviceInfo,
 * DevicePreferences, LtGlobalData and VideoThumbCache. Rows outside the selected group stay in the
 * list but are collapsed to almost nothing. Each clickable view is tagged with its row position
 * and an index code, and onClick forwards both to the owner's OnClickListener.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.monitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.global.LtGlobalData;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.framework.common_lib.util.CacheUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeDeviceListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, Serializable {
    private static final String TAG = HomeDeviceListAdapter2.class.getSimpleName();
    /**
     * The formatter uses the default locale and a year-month-day hour:minute:second pattern. Just
     * below, it stamps currentTime once, when the adapter is built, and never again. That fixed
     * string is the fallback offline time shown for any device that has no stored devOfflineTime,
     * whenever its row is bound.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /* 获取当前时间 */
    String currentTime = sdf.format(new Date(System.currentTimeMillis()));

    /**
     * ITEM_TYPE_* is the adapter-wide style held in mItemType. These values differ from the
     * VIEW_TYPE_* codes, which getItemViewType derives for each row from this style combined with
     * the device's isNVR and isGunBall flags.
     */
    public static final int ITEM_TYPE_LARGE = 0;//默认划格子样式
    public static final int ITEM_TYPE_LITTLE = 1;//小样式
    public static boolean isBuyCloud;
    /**
     * This is the backing list, and its indices are the adapter positions reported to the
     * listener. Rows filtered out by group are never removed from it, so a hidden row still owns a
     * position and still counts in getItemCount.
     */
    private List<DeviceInfo> mItemList;
    private Context mContext;
    private int mItemType = ITEM_TYPE_LARGE;
    OnClickListener mListener;
    private List<String> mIotList;
    /**
     * Placeholder image URI, built once in the constructor. It is loaded into a thumbnail when no
     * cached snapshot file exists, when the uid is empty, or when a channel's status marks it as
     * having no device.
     */
    private final Uri mEmptyDrawableUri;
    /**
     * getItemViewType returns these codes and onCreateViewHolder switches on them. Both IPC codes
     * share IPCViewHolder, both gun-ball codes share GunBallViewHolder, and NVR has a single code
     * for either style.
     */
    private static final int VIEW_TYPE_IPC = 0;
    private static final int VIEW_TYPE_IPC_LITTLE = 1;
    private static final int VIEW_TYPE_NVR = 2;
    private static final int VIEW_TYPE_GUNBALL = 3;
    private static final int VIEW_TYPE_GUNBALL_TITLE = 4;
    private boolean isScroll = false;
    /**
     * Key prefix for the per-device expanded flag stored through CacheUtils. The full key is this
     * prefix followed by the device uid. The NVR bind reads it, and the expand button's listener
     * writes it.
     */
    public static final String PREFIX_EXPAND_SP = "expand_";

    /**
     * Selected group name, supplied only by setData. While it is null, neither of the
     * equalsIgnoreCase checks in onBindViewHolder matches, so every row binds in its collapsed,
     * hidden form.
     */
    private String mGroupName;

    /**
     * Swaps in a new list reference and group filter, then rebinds every row. The group filter
     * only acts on visibility inside onBindViewHolder, so getItemCount still counts every device
     * in dataList, including those of other groups.
     */
    public void setData(String groupName, CopyOnWriteArrayList<DeviceInfo> dataList) {
        mGroupName = groupName;
        this.mItemList = dataList;
        notifyDataSetChanged();
    }


    /**
     * Keeps references to the passed list, listener and IoT list. The style passed here decides
     * the first layout choice. The placeholder URI uses the android.resource scheme with the app
     * package name and a fixed numeric path.
     */
    public HomeDeviceListAdapter2(Context context, int itemType, List<DeviceInfo> itemList, OnClickListener listener, List<String> iotlList) {
        this.mContext = context;
        this.mItemList = itemList;
        this.mListener = listener;
        this.mItemType = itemType;
        this.mIotList = iotlList;
        mEmptyDrawableUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131231355");

    }

    /**
     * Changing the style forces a full rebind. Because getItemViewType reads mItemType, rows come
     * back with the large or little layouts, and holders of the old type are not reused for the
     * new one.
     */
    public void setItemType(int itemType) {
        this.mItemType = itemType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts every device in the list, including those hidden by group filtering. The list
        // must be set through the constructor or setData before the RecyclerView asks for a count.
        return this.mItemList.size();
    }

    //条目布局类型
    @Override
    public int getItemViewType(int position) {
        // View type choice, traced. With mItemType LITTLE, a gun-ball device gets
        // VIEW_TYPE_GUNBALL_TITLE and any other device VIEW_TYPE_IPC_LITTLE. With LARGE, a
        // gun-ball device gets VIEW_TYPE_GUNBALL and others VIEW_TYPE_IPC. Any other style value
        // leaves the starting VIEW_TYPE_IPC, even for gun-ball devices.
        DeviceInfo info = this.mItemList.get(position);
        int itemType = VIEW_TYPE_IPC;
        if (this.mItemType == ITEM_TYPE_LITTLE) {
            if (info.isGunBall) {
                itemType = VIEW_TYPE_GUNBALL_TITLE;
            } else {
                itemType = VIEW_TYPE_IPC_LITTLE;
            }

        } else if (this.mItemType == ITEM_TYPE_LARGE) {
            if (info.isGunBall) {
                itemType = VIEW_TYPE_GUNBALL;
            } else {
                itemType = VIEW_TYPE_IPC;
            }

        }
        // The NVR override is checked last, so an NVR that is not also flagged gun-ball becomes
        // VIEW_TYPE_NVR in both styles. A device flagged both isNVR and isGunBall keeps the
        // gun-ball layout picked above.
        if (info.isNVR && !info.isGunBall) {
            //NVR
            itemType = VIEW_TYPE_NVR;
        }
        return itemType;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any Glide request bound to the row's root view when the holder returns to the
        // recycled pool. This happens before the holder is handed to another position.
        Glide.with(mContext).clear(holder.itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each code maps to one layout and holder class. An unknown code falls back to the large
        // IPC layout with an IPCViewHolder, so this method never returns a null holder.
        switch (viewType) {
            case VIEW_TYPE_IPC: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_devices_list2, parent, false);
                holder = new IPCViewHolder(view);
            }
            break;

            case VIEW_TYPE_IPC_LITTLE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_devices_list2_little, parent, false);
                holder = new IPCViewHolder(view);
            }
            break;
            case VIEW_TYPE_NVR: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_nvr_list2, parent, false);
                holder = new NVRViewHolder(view);
            }
            break;
            case VIEW_TYPE_GUNBALL: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_devices_gunball, parent, false);
                holder = new GunBallViewHolder(view);
            }
            break;
            case VIEW_TYPE_GUNBALL_TITLE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_devices_gunball_little, parent, false);
                holder = new GunBallViewHolder(view);
            }
            break;
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_devices_list2, parent, false);
                holder = new IPCViewHolder(view);
            }
        }
        return holder;
    }

    /**
     * Binding has three stages for each holder class. First comes group visibility, then lookup of
     * the child views into holder fields, then filling them from the DeviceInfo at this position.
     * Clickable views get a PositionTag along the way. Because holders keep only root_view from
     * construction, every findViewById lookup runs again on each bind.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DeviceInfo itemListEntity = this.mItemList.get(position);
        // A row is visible when its groupTitle equals the selected group, ignoring case.
        // groupTitle defaults to an empty string, so this call never sees a null receiver from a
        // default DeviceInfo.
        if (itemListEntity.groupTitle.equalsIgnoreCase(mGroupName)) {
            holder.itemView.setVisibility(View.VISIBLE);
            // The cast to RecyclerView.LayoutParams holds because onCreateViewHolder inflated
            // every layout with the RecyclerView as parent. Resetting to WRAP_CONTENT and
            // MATCH_PARENT undoes the shrunken size a recycled row may carry from an earlier
            // hidden bind.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);
        } else if ("全部设备".equalsIgnoreCase(mGroupName)) {
            // The fixed group name in this literal shows every row regardless of its groupTitle.
            // This is the one group that needs no match against the device's own title.
            holder.itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            // Rows of other groups stay in the list so positions remain equal to list indices.
            // Instead, the row is set GONE and its params shrink to width 0 and height 2 pixels,
            // so it takes almost no room in the list.
            holder.itemView.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = 2;
            layoutParams.width = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // NVR rows build one thumbnail tile per channel on every bind. They split the tiles
        // between always-visible rows and rows inside an expandable section, and overlay each tile
        // with its channel status.
        if (holder instanceof NVRViewHolder) {
            NVRViewHolder viewHolder = (NVRViewHolder) holder;
            View root_view = viewHolder.root_view;
            // These fields record the bound device's channel count and the current style on the
            // holder itself. The listener code and the rest of this method read only the
            // DeviceInfo, not these copies.
            viewHolder.itemType = this.mItemType;
            viewHolder.ch_num = itemListEntity.channelNum;
            viewHolder.item_root = root_view.findViewById(R.id.item_root);

            viewHolder.offline_cover = root_view.findViewById(R.id.offline_layout);
            viewHolder.tv_offline = root_view.findViewById(R.id.tv_offline);
            viewHolder.tv_check_power_tip = root_view.findViewById(R.id.tv_check_power_tip);
            viewHolder.tv_devicePosition = root_view.findViewById(R.id.tv_devicePosition);

            viewHolder.btn_share = root_view.findViewById(R.id.btn_share);
            viewHolder.from_shared_layout = root_view.findViewById(R.id.from_shared_layout);
            viewHolder.iv_dev_status = root_view.findViewById(R.id.iv_dev_status);


            viewHolder.mNvrShare = root_view.findViewById(R.id.from_shared_layout);
            viewHolder.mExpand = root_view.findViewById(R.id.btn_expand);
            viewHolder.mBtnMoreNvr = root_view.findViewById(R.id.btn_more_nvr);
            viewHolder.mBtnCloudNvr = root_view.findViewById(R.id.btn_cloud_nvr);
            viewHolder.mBtnCloudLl = root_view.findViewById(R.id.btn_cloud_ll);
            viewHolder.mBtnMoreLl = root_view.findViewById(R.id.btn_more_ll);
            viewHolder.mPinToTop = root_view.findViewById(R.id.ll_pin_to_top);
            viewHolder.expandableLayoutItem = root_view.findViewById(R.id.expand_item);
            viewHolder.rlMaskLayout = root_view.findViewById(R.id.rlMaskLayout);
            viewHolder.rlConnectDev = root_view.findViewById(R.id.rlConnectDev);
            viewHolder.llNvrListRootView = root_view.findViewById(R.id.llNvrListRootView);
            // Clearing the tile list here, and emptying the four rows just below, stops a recycled
            // NVR row from piling up tiles from earlier binds. Both are rebuilt from scratch for
            // the device now shown.
            viewHolder.shotScreenViewList.clear();



            //设置固定item
            LinearLayout fix_channel_line1 = root_view.findViewById(R.id.fix_channel_line1);
            LinearLayout fix_channel_line2 = root_view.findViewById(R.id.fix_channel_line2);
            LinearLayout hide_items_line1 = root_view.findViewById(R.id.hide_items_line1);
            LinearLayout hide_items_line2 = root_view.findViewById(R.id.hide_items_line2);
            // The two fixed rows hold the first six channels and the two hidden rows hold the
            // rest. All four are emptied before any tile is added, so each tile list reflects this
            // bind only.
            fix_channel_line1.removeAllViews();
            fix_channel_line2.removeAllViews();
            hide_items_line1.removeAllViews();
            hide_items_line2.removeAllViews();

            //设置监听器
            viewHolder.mBtnMoreNvr.setOnClickListener(this);
            // The more, cloud and pin-to-top views report through this adapter's onClick. mExpand
            // instead carries its holder as its tag, so the separate listener attached further
            // down can reach the expandable layout and the arrow icon.
            viewHolder.mBtnCloudNvr.setOnClickListener(this);
            viewHolder.mPinToTop.setOnClickListener(this);
            viewHolder.mExpand.setTag(viewHolder);

            // Restores this uid's stored expanded flag. showNow and hideNow bring a recycled
            // layout straight to that state without going through the click listener, and the
            // arrow icon is set to match the stored flag.
            boolean isExpand = CacheUtils.getBoolean(PREFIX_EXPAND_SP + itemListEntity.uid);

            if (isExpand) {
                //expand
                if (!viewHolder.expandableLayoutItem.isOpened()) {
                    viewHolder.expandableLayoutItem.showNow();
                }

                viewHolder.mExpand.setImageResource(R.drawable.up_icon);
            } else {
                //fold
                if (viewHolder.expandableLayoutItem.isOpened()) {
                    viewHolder.expandableLayoutItem.hideNow();
                }
                viewHolder.mExpand.setImageResource(R.drawable.down_icon);
            }


            // Tiles and the mask and connect overlays are handled only for a positive channelNum.
            // With a count of 0 or less, no tiles are built, so the expand section and the status
            // loops below have nothing to work on.
            if (itemListEntity.channelNum > 0) {
                int oldNvrChannelNum = itemListEntity.channelNum;

                // With no sub-device list, no tiles are built and the row root is tagged -99 but
                // gets no click listener. For devType 2, the state comes from LtGlobalData: online
                // shows the connect overlay, offline shows the mask, and both disable expanding.
                // An empty map or absent uid keeps the defaults set just above.
                if (itemListEntity.subDevicesList == null || itemListEntity.subDevicesList.isEmpty()) {
                    viewHolder.mExpand.setEnabled(true);
                    viewHolder.rlConnectDev.setVisibility(View.GONE);
                    viewHolder.rlMaskLayout.setVisibility(View.GONE);
                    viewHolder.item_root.setTag(PositionTag.getNew(position, -99));
                    viewHolder.item_root.setOnClickListener(null);
                    //lt nvr
                    if (itemListEntity.devType == 2) {
                        if (!LtGlobalData.ltDeviceOnlineStatusHashMap.isEmpty()) {
                            Integer status = LtGlobalData.ltDeviceOnlineStatusHashMap.get(itemListEntity.uid);
                            if (status != null) {
                                if (status == DeviceManager.Device.STATE_DEVICE_ONLINE) {
                                    viewHolder.mExpand.setEnabled(false);
                                    viewHolder.rlConnectDev.setVisibility(View.VISIBLE);
                                    viewHolder.item_root.setTag(PositionTag.getNew(position, -99));
                                    viewHolder.item_root.setOnClickListener(null);
                                } else if (status == DeviceManager.Device.STATE_DEVICE_OFFLINE) {
                                    //离线
                                    viewHolder.mExpand.setEnabled(false);
                                    viewHolder.rlConnectDev.setVisibility(View.GONE);
                                    viewHolder.rlMaskLayout.setVisibility(View.VISIBLE);
                                    viewHolder.item_root.setTag(PositionTag.getNew(position, -99));
                                    viewHolder.item_root.setOnClickListener(null);
                                }
                            }
                        }
                    }

                } else {
                    // One tile is inflated per channel on every bind, tagged with its channel
                    // index i. A tap on a tile therefore reaches the listener as the row position
                    // plus a channel number, while the row root and header buttons use -99 or the
                    // three-digit codes.
                    for (int i = 0; i < oldNvrChannelNum; i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nvr_channel, null, false);
                        ImageView image = view.findViewById(R.id.channel_shotScreenShow);
                        Object tag = image.getTag();
                        image.setTag(PositionTag.getNew(position, i));
                        if (i < itemListEntity.channelNum) {
                            image.setOnClickListener(this);
                            // A channel beyond the end of ch_status (empty until the channel list
                            // is read) is not marked "no device", as in the status loop below.
                            if (i < itemListEntity.ch_status.length() && itemListEntity.ch_status.charAt(i) == '0') {
                                //无设备，显示空缩略图
                                Glide.with(mContext).load(mEmptyDrawableUri).into(image);
                            } else {
                                // Thumbnail file keys depend on devType. devType 1 uses the
                                // sub-device's own uid. Other types use the sub-device uid plus
                                // "_CH" and the channel index, so uid "abc" at channel 3 gives the
                                // key "abc_CH3". An empty uid or a missing file loads the
                                // placeholder instead.
                                if (itemListEntity.devType == 1) {
                                    try {
                                        String ltUid = itemListEntity.subDevicesList.get(i).uid;
                                        if (!TextUtils.isEmpty(ltUid)) {
                                            File file = VideoThumbCache.getThumbFile(ltUid);
                                            if (file != null && file.exists()) {
                                                Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                                                Glide.with(mContext).load(uri).into(image);
                                            } else {
                                                Glide.with(mContext).load(mEmptyDrawableUri).into(image);
                                            }

                                        } else {
                                            Glide.with(mContext).load(mEmptyDrawableUri).into(image);
                                        }
                                    } catch (Exception e) {
                                        // An index past the end of subDevicesList throws inside
                                        // this try, and the exception is only printed. The tile
                                        // then keeps whatever image its freshly inflated layout
                                        // shows, and the loop goes on to the next channel.
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        String iop = itemListEntity.subDevicesList.get(i).uid;
                                        if (!TextUtils.isEmpty(iop)) {
                                            File file = VideoThumbCache.getThumbFile(iop + "_CH" + i);
                                            if (file != null && file.exists()) {
                                                Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                                                // Unlike every other thumbnail load in this adapter,
                                                // this one requests the original size, caches all
                                                // versions on disk and decodes as ARGB_8888. The
                                                // other loads use Glide's default options.
                                                Glide.with(mContext).load(uri).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_ARGB_8888).into(image);
                                            } else {
                                                Glide.with(mContext).load(mEmptyDrawableUri).into(image);
                                            }

                                        } else {
                                            Glide.with(mContext).load(mEmptyDrawableUri).into(image);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        } else {
                            image.setOnClickListener(null);
                            image.setImageURI(Uri.parse(""));
                        }
                        TextView tv_show_ch_num = view.findViewById(R.id.tv_show_ch_num);
                        // Tile captions count from 1, so the tile for channel index 0 shows "1"
                        // and the last of eight channels shows "8".
                        tv_show_ch_num.setText(String.valueOf(i + 1));
                        LinearLayout from_shared_layout = view.findViewById(R.id.from_shared_layout);
                        // The shared badge is turned visible only on the tile with index 1 of a
                        // shared device. Every other tile keeps the badge visibility its freshly
                        // inflated layout starts with.
                        if (itemListEntity.sharedByOther && i == 1) {
                            from_shared_layout.setVisibility(View.VISIBLE);
                        }
                        // Tile placement, traced for 8 channels. Indices 0, 2 and 4 go to
                        // fix_channel_line1 and 1, 3 and 5 to fix_channel_line2. Indices 6 and 7
                        // go to hide_items_line1 and hide_items_line2 inside the expandable
                        // section, again alternating even and odd.
                        if (i < 6) {
                            if (i % 2 == 0) {
                                fix_channel_line1.addView(view);
                            } else {
                                fix_channel_line2.addView(view);
                            }
                        } else {
                            if (i % 2 == 0) {
                                hide_items_line1.addView(view);
                            } else {
                                hide_items_line2.addView(view);
                            }
                        }
                        // Tiles are appended in channel order, so a tile's position in
                        // shotScreenViewList equals its channel index. The status loop below
                        // relies on that equality to pick ch_status characters and sub-devices.
                        viewHolder.shotScreenViewList.add(view);
                    }


                    // An online device makes the whole row clickable with index -99 and allows
                    // expanding. An offline device shows the mask, disables expanding and removes
                    // the row click. The connect overlay is hidden in both cases.
                    if (itemListEntity.isOnline) {//遮罩层
                        viewHolder.mExpand.setEnabled(true);
                        viewHolder.rlMaskLayout.setVisibility(View.GONE);
                        viewHolder.item_root.setTag(PositionTag.getNew(position, -99));
                        viewHolder.item_root.setOnClickListener(this);
                    } else {
                        viewHolder.mExpand.setEnabled(false);
                        viewHolder.rlMaskLayout.setVisibility(View.VISIBLE);
                        viewHolder.item_root.setTag(PositionTag.getNew(position, -99));
                        viewHolder.item_root.setOnClickListener(null);
                    }
                    viewHolder.rlConnectDev.setVisibility(View.GONE);

                }


            }
            // A fresh listener is attached on each bind, so the captured itemListEntity is always
            // the device now shown in this row. Each tap toggles the layout, flips the arrow,
            // updates isExpand and writes the flag under the same key that the bind reads.
            viewHolder.mExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NVRViewHolder tag = (NVRViewHolder) v.getTag();
                    if (tag.expandableLayoutItem != null) {
                        if (tag.expandableLayoutItem.isOpened()) {
                            itemListEntity.isExpand = false;
                            tag.expandableLayoutItem.hide();
                            tag.mExpand.setImageResource(R.drawable.down_icon);
                            CacheUtils.cache(PREFIX_EXPAND_SP + itemListEntity.uid, false);
                        } else {
                            itemListEntity.isExpand = true;
                            tag.expandableLayoutItem.show();
                            tag.mExpand.setImageResource(R.drawable.up_icon);
                            CacheUtils.cache(PREFIX_EXPAND_SP + itemListEntity.uid, true);
                        }
                    }
                }
            });

            //超过固定显示个数才可展开
            if (itemListEntity.channelNum > 6) {
                // The expand button appears only when channelNum exceeds 6, matching the six tiles
                // placed in the fixed rows. For example, a device with 6 channels hides it and one
                // with 7 shows it, with the seventh tile in the hidden rows.
                viewHolder.mExpand.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mExpand.setVisibility(View.GONE);
            }

            // In develop mode the subtitle shows raw identifiers instead of the title, on up to
            // two lines. devType 1 shows the password and username joined by "@"; any other type
            // shows the uid.
            if (GlobalData.developMode) {

                if (itemListEntity.devType == 1) {
                    viewHolder.tv_devicePosition.setMaxLines(2);
                    viewHolder.tv_devicePosition.setText(itemListEntity.password + "@" + itemListEntity.username);
                } else {
                    viewHolder.tv_devicePosition.setMaxLines(2);
                    viewHolder.tv_devicePosition.setText(itemListEntity.uid);
                }
            } else {
                viewHolder.tv_devicePosition.setText(itemListEntity.title);

                if (itemListEntity.channelNum <= 1) {
                    //显示小标题
                    viewHolder.tv_devicePosition.setText(itemListEntity.title);
                } else {
                    if (itemListEntity.sharedByOther) {
                        viewHolder.tv_devicePosition.setText(itemListEntity.title);
                    }
                }
            }

            // A pending firmware upgrade switches the more-actions icon to its red variant. The
            // else branch restores the normal icon so a recycled row does not keep the red one.
            if (itemListEntity.isFirmWareUpgrade) {
                viewHolder.mBtnMoreNvr.setImageResource(R.drawable.more_actions_red);
            } else {
                viewHolder.mBtnMoreNvr.setImageResource(R.drawable.more_actions);
            }

            if (itemListEntity.isOnline) {
                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.nvr_online);
            } else {
                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.nvr_offline);
            }
            // The share button is offered, with this adapter as its listener, only for devices
            // that were not shared in by someone else. Shared-in devices have it hidden.
            if (!itemListEntity.sharedByOther) {
                viewHolder.btn_share.setVisibility(View.VISIBLE);
                viewHolder.btn_share.setOnClickListener(this);

            } else {
                viewHolder.btn_share.setVisibility(View.GONE);
            }
            // The cloud entry is made INVISIBLE on NVR rows, keeping its space in the layout. It
            // is hidden even though mBtnCloudNvr got a listener above.
            viewHolder.mBtnCloudLl.setVisibility(View.INVISIBLE);

            //批量设置通道状态
            if (itemListEntity.isOnline) {
                // Tile overlays for an online device depend on each ch_status character. '0' shows
                // the overlay with the no-device text, and '1' hides it only when the matching
                // sub-device has a uid. '2' shows the offline tip, and any other character shows
                // the init tip. Tiles past the end of the string get no overlay. So "120" gives no
                // overlay, offline, then no device, if the first sub-device has a uid.
                int i = 0;
                for (View view : viewHolder.shotScreenViewList) {
                    int index = viewHolder.shotScreenViewList.indexOf(view);
                    // This reads the sub-device at the tile's index without a bounds check, so
                    // subDevicesList must hold at least as many entries as there are tiles. Tiles
                    // exist only when that list was non-empty, and the empty case leaves this loop
                    // with nothing to iterate.
                    String ltUID = itemListEntity.subDevicesList.get(index).uid;
                    RelativeLayout offlineLayout = view.findViewById(R.id.ch_offline_layout);
                    TextView tv_offline = view.findViewById(R.id.ch_tv_offline);
                    TextView tv_check_power_tip = view.findViewById(R.id.tv_check_power_tip);
                    if (i < itemListEntity.ch_status.length()) {
                        char cStatus = itemListEntity.ch_status.charAt(i);
                        if (cStatus == '0') {
                            offlineLayout.setVisibility(View.VISIBLE);
                            try {
                                tv_offline.setText("无设备");
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        } else if (cStatus == '1') {
                            if (!TextUtils.isEmpty(ltUID)) {
                                offlineLayout.setVisibility(View.GONE);
                            } else {
                                offlineLayout.setVisibility(View.VISIBLE);
                                tv_offline.setText("无设备");
                            }
                        } else if (cStatus == '2') {
                            offlineLayout.setVisibility(View.VISIBLE);
                            tv_offline.setText(R.string.offline_tip);
                        } else {
                            offlineLayout.setVisibility(View.VISIBLE);
                            tv_offline.setText(R.string.init_tip);
                        }
                    } else {
                        offlineLayout.setVisibility(View.GONE);
                    }
                    i++;
                }

            } else {
                // An offline device covers every tile with its overlay. The text is the init tip
                // when loginState is STATE_DEVICE_INIT and the offline tip otherwise, whatever the
                // ch_status characters say.
                for (View view : viewHolder.shotScreenViewList) {
                    RelativeLayout offlineLayout = view.findViewById(R.id.ch_offline_layout);
                    TextView tv_offline = view.findViewById(R.id.ch_tv_offline);
                    TextView tv_check_power_tip = view.findViewById(R.id.tv_check_power_tip);
                    offlineLayout.setVisibility(View.VISIBLE);
                    if (itemListEntity.loginState == DeviceManager.Device.STATE_DEVICE_INIT) {
                        //未初始化
                        tv_offline.setText(R.string.init_tip);

                    } else {
                        //离线
                        tv_offline.setText(R.string.offline_tip);
                    }
                }
            }


            // Position 0 is already the top row, so pin-to-top is made INVISIBLE there, keeping
            // its space. Every other row shows it.
            if (position == 0) {
                viewHolder.mPinToTop.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mPinToTop.setVisibility(View.VISIBLE);
            }


            // Header button index codes for NVR rows are 101 for share, 102 for more and 107 for
            // pin-to-top. The listener tells these buttons apart from channel tiles and from the
            // row itself by these codes.
            viewHolder.btn_share.setTag(PositionTag.getNew(position, 101));
            viewHolder.mBtnMoreNvr.setTag(PositionTag.getNew(position, 102));
            viewHolder.mPinToTop.setTag(PositionTag.getNew(position, 107));


        } else if (holder instanceof IPCViewHolder) {
            IPCViewHolder viewHolder = (IPCViewHolder) holder;
            View root_view = viewHolder.root_view;

            viewHolder.itemType = this.mItemType;
            viewHolder.item_root = root_view.findViewById(R.id.item_root);
            viewHolder.imgv_shotScreenShow = root_view.findViewById(R.id.draweeView_shotScreenShow);
            viewHolder.offline_cover = root_view.findViewById(R.id.offline_layout);
            viewHolder.tv_offline = root_view.findViewById(R.id.tv_offline);
            viewHolder.tv_check_power_tip = root_view.findViewById(R.id.tv_check_power_tip);
            viewHolder.tv_devicePosition = root_view.findViewById(R.id.tv_devicePosition);
            viewHolder.iv_dev_status = viewHolder.root_view.findViewById(R.id.iv_dev_status);
            viewHolder.inactivated_layout = viewHolder.root_view.findViewById(R.id.inactivated_layout);
            // The inactivated overlay is reset to GONE at the start of each bind. A recycled row
            // then shows it only when ipcInfo turns it back on for a device stored as not active.
            viewHolder.inactivated_layout.setVisibility(View.GONE);
            viewHolder.btn_deploy_alarm = viewHolder.root_view.findViewById(R.id.btn_deploy_alarm);
            viewHolder.llPinToTop = viewHolder.root_view.findViewById(R.id.ll_pin_to_top);
            viewHolder.btn_deploy_alarm_img = viewHolder.root_view.findViewById(R.id.btn_deploy_alarm_img);
            viewHolder.btn_share = viewHolder.root_view.findViewById(R.id.btn_share);
            viewHolder.btn_share_img = viewHolder.root_view.findViewById(R.id.btn_share_img);
            viewHolder.btn_pin_to_top = viewHolder.root_view.findViewById(R.id.btn_pin_to_top);
            viewHolder.btn_cloud = viewHolder.root_view.findViewById(R.id.btn_cloud);
            viewHolder.btn_cloud_img = viewHolder.root_view.findViewById(R.id.btn_cloud_img);
            viewHolder.btn_more = viewHolder.root_view.findViewById(R.id.btn_more);
            viewHolder.more_actions = viewHolder.root_view.findViewById(R.id.more_actions);
            viewHolder.from_shared_layout = viewHolder.root_view.findViewById(R.id.from_shared_layout);


            // A plain row tap is tagged -1. ipcInfo runs later in this bind and may retag the root
            // with 108 while keeping this adapter as its listener, and that later tag is the one
            // onClick reads.
            viewHolder.item_root.setTag(PositionTag.getNew(position, -1));
            viewHolder.item_root.setOnClickListener(this);
            viewHolder.btn_pin_to_top.setOnClickListener(this);

            // The icon is reset to the normal variant here because the firmware check further down
            // only ever switches it to red. Without this reset, a recycled row could keep the red
            // icon from another device.
            viewHolder.more_actions.setImageResource(R.drawable.more_actions);
            viewHolder.btn_more.setOnClickListener(this);
            viewHolder.more_actions.setOnClickListener(this);


            // The alarm button is shown only for online devices. The item's monitorMode and the
            // stored MonitoringMode (default -1) are tested together, with 0 checked first. So
            // monitorMode 1 with a stored 0 shows the enable image. If neither value is 0 or 1,
            // the button is hidden.
            if (itemListEntity.isOnline) {
                int monitoringMode = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "MonitoringMode", -1);
                if (itemListEntity.monitorMode == 0 || monitoringMode == 0) {
                    viewHolder.btn_deploy_alarm.setVisibility(View.VISIBLE);
                    viewHolder.btn_deploy_alarm.setOnClickListener(this);
                    viewHolder.btn_deploy_alarm_img.setImageResource(R.drawable.deploy_alarm_enable);
                } else if (itemListEntity.monitorMode == 1 || monitoringMode == 1) {
                    viewHolder.btn_deploy_alarm.setVisibility(View.VISIBLE);
                    viewHolder.btn_deploy_alarm.setOnClickListener(this);
                    viewHolder.btn_deploy_alarm_img.setImageResource(R.drawable.deploy_alarm_disable);
                } else {
                    viewHolder.btn_deploy_alarm.setVisibility(View.GONE);
                }


            } else {
                viewHolder.btn_deploy_alarm.setVisibility(View.GONE);
            }

            // The IPC thumbnail key is the device uid itself, with no channel suffix. A missing
            // file loads the placeholder, and an empty uid skips the load entirely.
            String uid = itemListEntity.uid;
            ImageView image = viewHolder.imgv_shotScreenShow;
            if (!TextUtils.isEmpty(uid)) {
                File file = VideoThumbCache.getThumbFile(uid);
                if (file != null && file.exists()) {
                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                    Glide.with(mContext).load(uri).into(image);
                } else {
                    Glide.with(mContext).load(mEmptyDrawableUri).into(image);
                }
            }

            if (GlobalData.developMode) {
                if (itemListEntity.devType == 1) {
                    viewHolder.tv_devicePosition.setMaxLines(2);
                    viewHolder.tv_devicePosition.setText(itemListEntity.password + "@" + itemListEntity.username);
                } else {
                    viewHolder.tv_devicePosition.setMaxLines(2);
                    viewHolder.tv_devicePosition.setText(itemListEntity.uid);
                }
            } else {
                viewHolder.tv_devicePosition.setText(itemListEntity.title);
                if (itemListEntity.channelNum <= 1) {
                    //显示小标题
                    viewHolder.tv_devicePosition.setText(itemListEntity.title);
                } else {
                    // Outside develop mode, a shared device with more than one channel gets the
                    // from_shared string in square brackets before its title. Devices with one
                    // channel, or not shared, show the plain title.
                    if (itemListEntity.sharedByOther) {

                        String string = mContext.getString(R.string.from_shared);
                        viewHolder.tv_devicePosition.setText("[" + string + "]" + itemListEntity.title);
                    } else {
                        //显示小标题
                        viewHolder.tv_devicePosition.setText(itemListEntity.title);
                    }
                }

            }

            if (itemListEntity.isFirmWareUpgrade) {
                viewHolder.more_actions.setImageResource(R.drawable.more_actions_red);
            }

            // For devType 2, the cover follows LtGlobalData.ltDeviceOnlineStatusHashMap. Offline
            // shows the cover, the offline icon and any recorded offline time. Online hides the
            // cover, and init only changes the text and hides the tip. An empty map or absent uid
            // leaves the cover as the view already had it.
            if (itemListEntity.devType == 2) {
                HashMap<String, Integer> ltHashMap = LtGlobalData.ltDeviceOnlineStatusHashMap;
                if (!ltHashMap.isEmpty()) {
                    Integer status = ltHashMap.get(itemListEntity.uid);
                    if (status != null) {
                        if (status == DeviceManager.Device.STATE_DEVICE_OFFLINE) {
                            //离线
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.dev_offline);
                            viewHolder.offline_cover.setVisibility(View.VISIBLE);
                            viewHolder.tv_offline.setText(R.string.offline_tip);
                            String s = LtGlobalData.ltDeviceOfflineTimeHashMap.get(itemListEntity.uid);
                            if (!(TextUtils.isEmpty(s))) {
                                viewHolder.tv_check_power_tip.setVisibility(View.VISIBLE);
                                viewHolder.tv_check_power_tip.setText(s);
                            } else {
                                viewHolder.tv_check_power_tip.setVisibility(View.GONE);
                            }
                            // In the large style the power tip stays visible even when no offline
                            // time was found. This overrides the GONE set just above, so the tip
                            // shows with whatever text it last held.
                            if (mItemType == ITEM_TYPE_LARGE) {
                                viewHolder.tv_check_power_tip.setVisibility(View.VISIBLE);
                            }
                        } else if (status == DeviceManager.Device.STATE_DEVICE_ONLINE) {
                            //在线
                            viewHolder.offline_cover.setVisibility(View.GONE);
                        } else if (status == DeviceManager.Device.STATE_DEVICE_INIT) {
                            //未初始化
                            viewHolder.tv_offline.setText(R.string.init_tip);
                            viewHolder.tv_check_power_tip.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                try {
                    int iopD;
                    // For other devices, a live isOnline counts as online. Otherwise the last
                    // status stored under ONLINESTATUS decides. If that lookup throws, the
                    // exception is printed and the cover is shown.
                    if (itemListEntity.isOnline) {
                        iopD = DeviceManager.Device.STATE_DEVICE_ONLINE;
                    } else {
                        iopD = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "ONLINESTATUS");
                    }

                    if (iopD == DeviceManager.Device.STATE_DEVICE_ONLINE) {
                        //在线
                        viewHolder.offline_cover.setVisibility(View.GONE);
                    } else if (iopD == DeviceManager.Device.STATE_DEVICE_INIT) {
                        //未初始化
                        viewHolder.tv_offline.setText(R.string.init_tip);
                        viewHolder.tv_check_power_tip.setVisibility(View.GONE);
                    } else if (iopD == DeviceManager.Device.STATE_DEVICE_OFFLINE) {
                        //离线
                        viewHolder.tv_offline.setText(R.string.offline_tip);
                        // When no offline time is stored, it falls back to currentTime, the moment
                        // this adapter was constructed. The tip therefore never shows empty from
                        // the default path.
                        String devOfflineTime = DevicePreferences.getString(P2PApplication.getInstance(), itemListEntity.uid, "devOfflineTime", currentTime);
                        if (!(TextUtils.isEmpty(devOfflineTime))) {
                            viewHolder.tv_check_power_tip.setVisibility(View.VISIBLE);
                            viewHolder.tv_check_power_tip.setText(devOfflineTime);
                        } else {
                            viewHolder.tv_check_power_tip.setVisibility(View.GONE);
                        }
                        if (mItemType == ITEM_TYPE_LARGE) {
                            viewHolder.tv_check_power_tip.setVisibility(View.VISIBLE);
                        }
                        viewHolder.offline_cover.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.offline_cover.setVisibility(View.VISIBLE);
                }

            }

            //wifi status
            int status = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "netWorkType", -1);
            // netWorkType defaults to -1 and WifiQuality to 50. ipcInfo uses the first to pick the
            // icon family and the second to pick the bar level. The -1 default lands in its
            // generic online or offline icons.
            int dbm = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "WifiQuality", 50);
            ipcInfo(viewHolder, itemListEntity, dbm, status, position);

            if (position == 0) {
                viewHolder.llPinToTop.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.llPinToTop.setVisibility(View.VISIBLE);
            }
            // For devType 2, the cloud button is hidden for shared devices and when allCaps is
            // empty or contains "mobile_net". Otherwise it shows only while online, with the
            // purchased or plain icon chosen by isBuyCloudStorage. The listener is attached even
            // in the hidden cases.
            if (itemListEntity.devType == 2) {
                viewHolder.btn_cloud.setVisibility(View.GONE);
                if ((!itemListEntity.sharedByOther)) {
                    viewHolder.btn_share.setVisibility(View.VISIBLE);
                    viewHolder.btn_share.setOnClickListener(this);
                    viewHolder.from_shared_layout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(itemListEntity.allCaps)) {
                        if (itemListEntity.allCaps.contains("mobile_net")) {
                            viewHolder.btn_cloud.setVisibility(View.GONE);
                            viewHolder.btn_cloud.setOnClickListener(this);
                        } else {
                            if (itemListEntity.isOnline) {
                                if (itemListEntity.isBuyCloudStorage) {
                                    viewHolder.btn_cloud_img.setImageResource(R.drawable.btn_cloud_ok);
                                    viewHolder.btn_cloud.setVisibility(View.VISIBLE);
                                    viewHolder.btn_cloud.setOnClickListener(this);
                                } else {
                                    viewHolder.btn_cloud.setVisibility(View.VISIBLE);
                                    viewHolder.btn_cloud_img.setImageResource(R.drawable.btn_cloud);
                                    viewHolder.btn_cloud.setOnClickListener(this);
                                }
                            } else {
                                viewHolder.btn_cloud.setVisibility(View.GONE);
                                viewHolder.btn_cloud.setOnClickListener(this);
                            }
                        }
                    } else {
                        viewHolder.btn_cloud.setVisibility(View.GONE);
                        viewHolder.btn_cloud.setOnClickListener(this);
                    }
                } else {
                    viewHolder.from_shared_layout.setVisibility(View.VISIBLE);
                    viewHolder.btn_cloud.setVisibility(View.GONE);
                    viewHolder.btn_share.setVisibility(View.GONE);
                }
            } else {
                // For other device types that are not shared, purchased storage shows the ok icon.
                // Failing that, SIM or 4G support hides the button, and any remaining device shows
                // the plain icon. The listener is attached before the visibility is chosen.
                if ((!itemListEntity.sharedByOther)) {
                    viewHolder.btn_share.setVisibility(View.VISIBLE);
                    viewHolder.btn_share.setOnClickListener(this);
                    viewHolder.from_shared_layout.setVisibility(View.GONE);

                    viewHolder.btn_cloud.setVisibility(View.GONE);
                    viewHolder.btn_cloud.setOnClickListener(this);
                    if (itemListEntity.isBuyCloudStorage) {
                        viewHolder.btn_cloud_img.setImageResource(R.drawable.btn_cloud_ok);
                        viewHolder.btn_cloud.setVisibility(View.VISIBLE);
                    } else if (itemListEntity.isQuectelSimCardSupport || itemListEntity.supprotG4) {
                        if (itemListEntity.sharedByOther) {
                            viewHolder.btn_cloud.setVisibility(View.VISIBLE);
                            viewHolder.btn_cloud_img.setImageResource(R.drawable.btn_cloud);
                        } else {
                            viewHolder.btn_cloud.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.btn_cloud.setVisibility(View.VISIBLE);
                        viewHolder.btn_cloud_img.setImageResource(R.drawable.btn_cloud);
                    }

                } else {
                    viewHolder.from_shared_layout.setVisibility(View.VISIBLE);
                    viewHolder.btn_cloud.setVisibility(View.GONE);
                    viewHolder.btn_share.setVisibility(View.GONE);
                }
            }

            // A devModel containing "E11" hides the cloud button, overriding every branch above.
            // devModel defaults to an empty string, so a default DeviceInfo passes this contains
            // call without a null receiver.
            if (itemListEntity.devModel.contains("E11")) {
                viewHolder.btn_cloud.setVisibility(View.GONE);
            }


            // IPC button index codes are 101 for share, 102 for both btn_more and more_actions,
            // 103 for cloud, 104 for the alarm toggle and 107 for pin-to-top. The row root itself
            // uses -1, or 108 for inactive devices.
            viewHolder.btn_share.setTag(PositionTag.getNew(position, 101));
            viewHolder.btn_more.setTag(PositionTag.getNew(position, 102));
            viewHolder.more_actions.setTag(PositionTag.getNew(position, 102));
            viewHolder.btn_cloud.setTag(PositionTag.getNew(position, 103));
            viewHolder.btn_deploy_alarm.setTag(PositionTag.getNew(position, 104));
            viewHolder.btn_pin_to_top.setTag(PositionTag.getNew(position, 107));
        } else if (holder instanceof GunBallViewHolder) {
            GunBallViewHolder viewHolder = (GunBallViewHolder) holder;
            View root_view = viewHolder.root_view;

            viewHolder.itemType = this.mItemType;
            viewHolder.item_root = root_view.findViewById(R.id.item_root);
            viewHolder.imgv_shotScreenShow = root_view.findViewById(R.id.draweeView_shotScreenShow);
            viewHolder.imgv_shotScreenShow1 = root_view.findViewById(R.id.draweeView_shotScreenShow1);
            viewHolder.offline_cover = root_view.findViewById(R.id.offline_layout);
            viewHolder.tv_offline = root_view.findViewById(R.id.tv_offline);
            viewHolder.tv_check_power_tip = root_view.findViewById(R.id.tv_check_power_tip);
            viewHolder.tv_devicePosition = root_view.findViewById(R.id.tv_devicePosition);
            viewHolder.iv_dev_status = viewHolder.root_view.findViewById(R.id.iv_dev_status);
            viewHolder.inactivated_layout = viewHolder.root_view.findViewById(R.id.inactivated_layout);
            viewHolder.inactivated_layout.setVisibility(View.GONE);
            viewHolder.llPinToTop = viewHolder.root_view.findViewById(R.id.ll_pin_to_top);
            viewHolder.btn_deploy_alarm = viewHolder.root_view.findViewById(R.id.btn_deploy_alarm);
            viewHolder.btn_deploy_alarm_img = viewHolder.root_view.findViewById(R.id.btn_deploy_alarm_img);
            viewHolder.btn_share = viewHolder.root_view.findViewById(R.id.btn_share);
            viewHolder.btn_share_img = viewHolder.root_view.findViewById(R.id.btn_share_img);
            viewHolder.btn_pin_to_top = viewHolder.root_view.findViewById(R.id.btn_pin_to_top);
            viewHolder.more_actions = viewHolder.root_view.findViewById(R.id.more_actions);
            viewHolder.btn_cloud = viewHolder.root_view.findViewById(R.id.btn_cloud);
            viewHolder.btn_cloud_img = viewHolder.root_view.findViewById(R.id.btn_cloud_img);
            viewHolder.btn_more = viewHolder.root_view.findViewById(R.id.btn_more);
            viewHolder.from_shared_layout = viewHolder.root_view.findViewById(R.id.from_shared_layout);
            // The gun-ball row tap uses code 106 rather than the -1 of IPC rows. gunballInfo,
            // which runs later in this bind, may retag the root with 108.
            viewHolder.item_root.setTag(PositionTag.getNew(position, 106));
            viewHolder.item_root.setOnClickListener(this);
            viewHolder.btn_pin_to_top.setOnClickListener(this);
            viewHolder.more_actions.setOnClickListener(this);
            viewHolder.btn_more.setOnClickListener(this);

            if (GlobalData.developMode) {
                if (itemListEntity.devType == 1) {
                    viewHolder.tv_devicePosition.setMaxLines(2);
                    viewHolder.tv_devicePosition.setText(itemListEntity.password + "@" + itemListEntity.username);
                } else {
                    viewHolder.tv_devicePosition.setMaxLines(2);
                    viewHolder.tv_devicePosition.setText(itemListEntity.uid);
                }
            } else {
                // Titles follow the IPC rules, except that a shared gun-ball device keeps its
                // plain title without the bracketed from_shared prefix.
                viewHolder.tv_devicePosition.setText(itemListEntity.title);

                if (itemListEntity.channelNum <= 1) {
                    //显示小标题
                    viewHolder.tv_devicePosition.setText(itemListEntity.title);
                } else {
                    if (itemListEntity.sharedByOther) {
                        if (itemListEntity.isGunBall) {
                            //显示小标题
                            viewHolder.tv_devicePosition.setText(itemListEntity.title);
                        } else {
                            String string = mContext.getString(R.string.from_shared);
                            //显示小标题
                            viewHolder.tv_devicePosition.setText("[" + string + "]" + itemListEntity.title);
                        }
                    } else {
                        //显示小标题
                        viewHolder.tv_devicePosition.setText(itemListEntity.title);
                    }
                }
            }


            ImageView image = viewHolder.imgv_shotScreenShow;
            ImageView image2 = viewHolder.imgv_shotScreenShow1;
            // Both thumbnails load only when subDevicesList has exactly two entries. Keys follow
            // the same devType split as NVR tiles, with the suffixes "_CH0" and "_CH1" for
            // non-devType-1 devices. A null list or any other size leaves both images as they
            // were.
            if (itemListEntity.subDevicesList != null && itemListEntity.subDevicesList.size() == 2) {
                File file = null;
                File file1 = null;
                if (itemListEntity.devType == 1) {
                    file = VideoThumbCache.getThumbFile(itemListEntity.subDevicesList.get(0).uid);
                    file1 = VideoThumbCache.getThumbFile(itemListEntity.subDevicesList.get(1).uid);
                } else {
                    file = VideoThumbCache.getThumbFile(itemListEntity.subDevicesList.get(0).uid + "_CH" + 0);
                    file1 = VideoThumbCache.getThumbFile(itemListEntity.subDevicesList.get(1).uid + "_CH" + 1);
                }
                if (file != null && file.exists()) {
                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                    Glide.with(mContext).load(uri).into(image);
                } else {
                    Glide.with(mContext).load(mEmptyDrawableUri).into(image);
                }
                if (file1 != null && file1.exists()) {
                    Uri uri = Uri.parse("file://" + file1.getAbsolutePath());
                    Glide.with(mContext).load(uri).into(image2);
                } else {
                    Glide.with(mContext).load(mEmptyDrawableUri).into(image2);
                }
            }

            if (itemListEntity.isFirmWareUpgrade) {
                viewHolder.more_actions.setImageResource(R.drawable.more_actions_red);
            } else {
                viewHolder.more_actions.setImageResource(R.drawable.more_actions);
            }

            // devType 2 status handling matches IPC rows: LtGlobalData's online map and
            // offline-time map drive the cover, the icon and the power tip.
            if (itemListEntity.devType == 2) {
                HashMap<String, Integer> ltHashMap = LtGlobalData.ltDeviceOnlineStatusHashMap;
                if (!ltHashMap.isEmpty()) {
                    Integer status = ltHashMap.get(itemListEntity.uid);
                    if (status != null) {
                        if (status == DeviceManager.Device.STATE_DEVICE_OFFLINE) {
                            //离线
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.dev_offline);
                            viewHolder.offline_cover.setVisibility(View.VISIBLE);
                            viewHolder.tv_offline.setText(R.string.offline_tip);
                            String s = LtGlobalData.ltDeviceOfflineTimeHashMap.get(itemListEntity.uid);
                            if (!(TextUtils.isEmpty(s))) {
                                viewHolder.tv_check_power_tip.setVisibility(View.VISIBLE);
                                viewHolder.tv_check_power_tip.setText(s);
                            } else {
                                viewHolder.tv_check_power_tip.setVisibility(View.GONE);
                            }
                            if (mItemType == ITEM_TYPE_LARGE) {
                                viewHolder.tv_check_power_tip.setVisibility(View.VISIBLE);
                            }
                        } else if (status == DeviceManager.Device.STATE_DEVICE_ONLINE) {
                            //在线
                            viewHolder.offline_cover.setVisibility(View.GONE);
                        } else if (status == DeviceManager.Device.STATE_DEVICE_INIT) {
                            //未初始化
                            viewHolder.tv_offline.setText(R.string.init_tip);
                            viewHolder.tv_check_power_tip.setVisibility(View.GONE);

                        }
                    }
                }

            } else {
                // For other device types, gun-ball status comes from isOnline and loginState
                // directly, not from a stored ONLINESTATUS as IPC rows use. Offline always shows
                // the cover, with the stored or fallback offline time.
                try {
                    if (itemListEntity.isOnline) {
                        //在线
                        viewHolder.offline_cover.setVisibility(View.GONE);
                    } else if (itemListEntity.loginState == DeviceManager.Device.STATE_DEVICE_INIT) {
                        //未初始化
                        viewHolder.tv_offline.setText(R.string.init_tip);
                        viewHolder.tv_check_power_tip.setVisibility(View.GONE);
                        viewHolder.offline_cover.setVisibility(View.VISIBLE);
                    } else {
                        //离线
                        viewHolder.tv_offline.setText(R.string.offline_tip);
                        String devOfflineTime = DevicePreferences.getString(P2PApplication.getInstance(), itemListEntity.uid, "devOfflineTime", currentTime);
                        if (!(TextUtils.isEmpty(devOfflineTime))) {
                            viewHolder.tv_check_power_tip.setVisibility(View.VISIBLE);
                            viewHolder.tv_check_power_tip.setText(devOfflineTime);
                        } else {
                            viewHolder.tv_check_power_tip.setVisibility(View.GONE);
                        }
                        viewHolder.offline_cover.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Either devType reads netWorkType and WifiQuality the same way and passes them to
            // gunballInfo. Unlike ipcInfo, gunballInfo decides online state from isOnline alone.
            if (itemListEntity.devType == 2) {
                //wifi status
                int status = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "netWorkType", -1);
                int dbm = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "WifiQuality", 50);

                gunballInfo(viewHolder, itemListEntity, dbm, status, position);
            } else {
                //wifi status
                int status = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "netWorkType", -1);
                int dbm = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "WifiQuality", 50);
                gunballInfo(viewHolder, itemListEntity, dbm, status, position);
            }

            // Share on gun-ball rows also needs share_support, which IPC rows never check. A
            // device must support sharing and not be shared in for the button to appear.
            if (itemListEntity.share_support && !itemListEntity.sharedByOther) {
                viewHolder.btn_share.setVisibility(View.VISIBLE);
                viewHolder.btn_share.setOnClickListener(this);
            } else {
                viewHolder.btn_share.setVisibility(View.GONE);
            }
            // The monitor mode rules are the same as for IPC rows. Here they are wrapped in a try,
            // so a failing preference read is only printed and the button keeps its previous
            // state.
            try {
                if (itemListEntity.isOnline) {
                    int monitoringMode = DevicePreferences.getInt(P2PApplication.getInstance(), itemListEntity.uid, "MonitoringMode", -1);
                    if (itemListEntity.monitorMode == 0 || monitoringMode == 0) {
                        viewHolder.btn_deploy_alarm.setVisibility(View.VISIBLE);
                        viewHolder.btn_deploy_alarm.setOnClickListener(this);
                        viewHolder.btn_deploy_alarm_img.setImageResource(R.drawable.deploy_alarm_enable);
                    } else if (itemListEntity.monitorMode == 1 || monitoringMode == 1) {
                        viewHolder.btn_deploy_alarm.setVisibility(View.VISIBLE);
                        viewHolder.btn_deploy_alarm.setOnClickListener(this);
                        viewHolder.btn_deploy_alarm_img.setImageResource(R.drawable.deploy_alarm_disable);
                    } else {
                        viewHolder.btn_deploy_alarm.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.btn_deploy_alarm.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (position == 0) {
                viewHolder.llPinToTop.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.llPinToTop.setVisibility(View.VISIBLE);
            }


            if (itemListEntity.devModel.contains("E11")) {
                viewHolder.btn_cloud.setVisibility(View.GONE);
            }

            // The shared badge follows sharedByOther directly. Unlike IPC rows, this does not
            // depend on devType.
            if (itemListEntity.sharedByOther) {
                viewHolder.from_shared_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.from_shared_layout.setVisibility(View.GONE);
            }


            // Gun-ball button index codes are the same as on IPC rows: 101 share, 102 more, 103
            // cloud, 104 alarm, 107 pin-to-top.
            viewHolder.btn_share.setTag(PositionTag.getNew(position, 101));
            viewHolder.btn_more.setTag(PositionTag.getNew(position, 102));
            viewHolder.more_actions.setTag(PositionTag.getNew(position, 102));
            viewHolder.btn_cloud.setTag(PositionTag.getNew(position, 103));
            viewHolder.btn_deploy_alarm.setTag(PositionTag.getNew(position, 104));
            viewHolder.btn_pin_to_top.setTag(PositionTag.getNew(position, 107));
        }
    }

    /**
     * Recovers the PositionTag set during bind and forwards its row position and index code to
     * mListener. A clicked view whose tag is not a PositionTag fails here, so any view given this
     * adapter as its listener needs one set in the same bind.
     */
    @Override
    public void onClick(View v) {
        PositionTag positionTag = (PositionTag) v.getTag();
        mListener.onItemClick(v, positionTag.pos, positionTag.index);
    }

    /**
     * IPC holders keep only the root view from construction. Every other field is filled by
     * findViewById each time onBindViewHolder runs for this holder.
     */
    static class IPCViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_root, btn_share, btn_more, btn_cloud, btn_deploy_alarm, llPinToTop;
        TextView tv_offline, tv_devicePosition, tv_check_power_tip;
        ImageView iv_dev_status, imgv_shotScreenShow;
        RelativeLayout offline_cover, inactivated_layout;
        ResizableImageView btn_cloud_img, btn_pin_to_top, btn_deploy_alarm_img, btn_share_img, more_actions;

        int itemType;
        LinearLayout from_shared_layout;
        ExpandableLayoutItem expandableLayoutItem;
        ImageButton mExpand;

        View root_view;

        public IPCViewHolder(View itemView) {
            super(itemView);
            root_view = itemView;

        }
    }

    /**
     * NVR holders keep the root view from construction and refill their other fields on each bind.
     * They also keep the list of channel tiles built during that bind.
     */
    static class NVRViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_root, btn_share, btn_more, llNvrListRootView;
        TextView tv_offline, tv_devicePosition, tv_check_power_tip;
        ImageView iv_dev_status, mBtnMoreNvr, mBtnCloudNvr;
        RelativeLayout offline_cover, rlMaskLayout, rlConnectDev;

        int ch_num;
        int itemType;
        LinearLayout from_shared_layout, mNvrShare, mBtnCloudLl, mBtnMoreLl, mPinToTop;
        ExpandableLayoutItem expandableLayoutItem;
        ImageButton mExpand;
        /**
         * Holds the channel tiles of the current bind in channel order. It is cleared at the start
         * of each NVR bind and read by the channel status loops.
         */
        LinkedList<View> shotScreenViewList = new LinkedList<>();
        View root_view;

        public NVRViewHolder(View itemView) {
            super(itemView);
            root_view = itemView;
        }
    }

    /**
     * Gun-ball holders are like IPC holders but have a second thumbnail view. Only the root view
     * is set at construction.
     */
    static class GunBallViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_root, btn_share, btn_more, llPinToTop, btn_deploy_alarm, btn_cloud;
        TextView tv_offline, tv_devicePosition, tv_check_power_tip;
        ImageView iv_dev_status, imgv_shotScreenShow, imgv_shotScreenShow1;
        RelativeLayout offline_cover, inactivated_layout;
        ResizableImageView btn_cloud_img, btn_deploy_alarm_img, btn_pin_to_top, btn_share_img, more_actions;

        int itemType;
        LinearLayout from_shared_layout;
        ExpandableLayoutItem expandableLayoutItem;
        ImageButton mExpand;

        View root_view;

        public GunBallViewHolder(View itemView) {
            super(itemView);
            root_view = itemView;
        }
    }

    /**
     * Receives every tagged click. pos is the adapter position at bind time. index is a channel
     * number for NVR tiles, or a code: -99 for an NVR row, -1 for an IPC row, 106 for a gun-ball
     * row, 101 to 107 for header buttons, or 108 when a device with netWorkType 2 is stored as not
     * active.
     */
    public interface OnClickListener {
        void onItemClick(View v, int pos, int index);
    }

    /**
     * Display state for one device. uid is the key for device preferences, thumbnail files,
     * LtGlobalData maps and the stored expand flag. String fields default to empty strings, so the
     * bind code can call equalsIgnoreCase and contains on them without null checks.
     */
    public static class DeviceInfo implements Serializable {
        public String uid = "";
        /**
         * Compared case-insensitively with the selected group name in onBindViewHolder. It decides
         * whether the row is shown or collapsed.
         */
        public String groupTitle = "";
        public boolean isOnline = false;
        /**
         * Starts as STATE_DEVICE_INIT. For offline NVR and gun-ball rows, this value chooses
         * between the init tip and the offline tip.
         */
        public int loginState = DeviceManager.Device.STATE_DEVICE_INIT;

        public String thumbnailPath = "";
        public String title = "";
        public String username = "";
        public String password = "";

        public boolean alarm_support = false;   //设备支持报警
        public boolean share_support = false;   //设备支持分享
        public boolean sharedByOther = false;    //是否是分享设备

        public boolean duser = false;
        public boolean dpwd = false;

        public boolean isBuyCloudStorage = false; //是否购买云存储

        /**
         * A value of 0 or 1 selects the alarm button's enable or disable image. Any other value,
         * if the stored MonitoringMode is also neither, hides the button. The default is 1.
         */
        public int monitorMode = 1;
        public boolean alarmNotifyShow = false;
        public boolean isNVR = false;
        public boolean isGunBall = false;
        /**
         * devType 1 and 2 change thumbnail keys, subtitle text and status sources during bind. Any
         * other value takes the general path driven by isOnline and stored preferences.
         */
        public int devType = 0;
        public int channelNum = 1;//默认IPC是1
        /**
         * Characters other than 0, 1 and 2 show the init tip on an online NVR tile. Channels
         * beyond the string's length get no overlay at all.
         */
        public String ch_status = "";//通道状态，0 无，1 有，2 离线，用于显示
        public String iccid = "";
        public String iotId = "";
        public boolean isQuectelSimCardSupport = false;//判断是否支持4G
        public boolean supprotG4 = false;//判断是否支持4G
        /**
         * May be null. NVR tiles and gun-ball thumbnails read it by channel index, and an online
         * NVR with tiles needs an entry for every tile.
         */
        public LinkedList<DeviceManager.Device> subDevicesList;
        public int wifiQuality = -99;
        public int netWorkType = -99;
        public boolean isFirmWareUpgrade = false;
        public String serialNum = "";
        public String devModel = "";
        public int echoCancellation = -99;
        public int tfStatus = -99;
        public int ledSwitch = -99;
        public int tempHumidity = -99;
        public int voc = -99;
        public int cruisesSwitch = -99;
        public int pdTracking = -99;
        public int areaScanning = -99;
        public int guardPosition = -99;
        public boolean wiper = false;
        public boolean dfog = false;
        public String iccidStatus = "";
        public boolean ptzRestore = false;
        public int work4gCard = -99;
        public int trackHumanSwitch = -99;
        public int gunballTrackMode = -99;
        public String gunBallCaps = "";
        public String allCaps = "";
        public boolean isInActive = false;
        /**
         * Written by the NVR expand toggle. The bind itself reads the flag persisted through
         * CacheUtils, not this field.
         */
        public boolean isExpand = false;
        public int ptzCalibration = -99;
        public String devOfflineTime = "";
        public boolean isActiveG4 = true;//默认是激活的
        public String ipcCapsStr = "";

        @Override
        public String toString() {
            // Lists a subset of the fields. groupTitle, devType, subDevicesList and several others
            // are left out.
            return "DeviceInfo{" + "uid='" + uid + '\'' + ", isOnline=" + isOnline + ", loginState=" + loginState + ", thumbnailPath='" + thumbnailPath + '\'' + ", title='" + title + '\'' + ", username='" + username + '\'' + ", password='" + password + '\'' + ", alarm_support=" + alarm_support + ", share_support=" + share_support + ", sharedByOther=" + sharedByOther + ", isBuyCloudStorage=" + isBuyCloudStorage + ", monitorMode=" + monitorMode + ", alarmNotifyShow=" + alarmNotifyShow + ", isNVR=" + isNVR + ", isGunBall=" + isGunBall + ", channelNum=" + channelNum + ", ch_status='" + ch_status + '\'' + ", iccid='" + iccid + '\'' + ", iotId='" + iotId + '\'' + ", isQuectelSimCardSupport=" + isQuectelSimCardSupport + ", wifiQuality=" + wifiQuality + ", netWorkType=" + netWorkType + ", serialNum='" + serialNum + '\'' + ", devModel='" + devModel + '\'' + ", echoCancellation=" + echoCancellation + ", tfStatus=" + tfStatus + ", ledSwitch=" + ledSwitch + ", tempHumidity=" + tempHumidity + ", voc=" + voc + ", cruisesSwitch=" + cruisesSwitch + ", pdTracking=" + pdTracking + ", areaScanning=" + areaScanning + ", guardPosition=" + guardPosition + ", isExpand=" + isExpand + '}';
        }
    }

    /**
     * Picks the status icon from type, which is the stored netWorkType, and dbm, the stored
     * WifiQuality. Type 0 gives plain online or offline icons, 1 gives wifi bars, and 2 gives 4G
     * bars plus inactive handling. Any other value gives generic icons. Online state comes from
     * isOnline alone.
     */
    private void gunballInfo(GunBallViewHolder gunBallHolder, DeviceInfo deviceInfo, Integer dbm, Integer type, int position) {
        if (type == 0) {
            if (deviceInfo.isOnline) {
                gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.ipc_online);
            } else {
                gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.ipc_offline);
            }

        } else if (type == 1) {
            if (deviceInfo.isOnline) {
                // Wifi level, traced. A positive dbm uses 10, 30 and 50 cut-offs, so 25 gives two
                // bars and the default 50 gives three. Zero or negative uses -88, -77 and -55, so
                // -80 gives two bars and 0 gives four.
                if (dbm > 0) {
                    if (dbm <= 10) {
                        gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                    } else if (dbm <= 30) {
                        gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                    } else if (dbm <= 50) {
                        gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                    } else {
                        gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                    }
                } else {
                    if (dbm <= -88) {
                        gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                    } else if (dbm <= -77) {
                        gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                    } else if (dbm <= -55) {
                        gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                    } else {
                        gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                    }
                }

            } else {
                gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_offline);
            }


        } else if (type == 2) {
            // ISACTIVE defaults to true, so the inactive overlay and the 108 retagging happen only
            // when false has been stored for this uid.
            boolean isActive = DevicePreferences.getBoolean(P2PApplication.getInstance(), deviceInfo.uid, "ISACTIVE", true);
            if (deviceInfo.isOnline) {
                // An online device stored as inactive shows the overlay. Both the overlay and the
                // row root are retagged 108, replacing the row-tap code set in onBindViewHolder.
                if (!isActive) {
                    gunBallHolder.inactivated_layout.setVisibility(View.VISIBLE);
                    gunBallHolder.inactivated_layout.setTag(PositionTag.getNew(position, 108));
                    gunBallHolder.inactivated_layout.setOnClickListener(this);
                    gunBallHolder.item_root.setTag(PositionTag.getNew(position, 108));
                    gunBallHolder.item_root.setOnClickListener(this);
                }
                //ipc 4g 在线
                if (dbm < 50) {
                    // 4G levels use strict less-than: below 50 gives one bar, below 65 two, below
                    // 78 three, below 89 four, and anything else five. The default WifiQuality of
                    // 50 lands on two bars.
                    gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_one);
                } else if (dbm < 65) {
                    gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_two);
                } else if (dbm < 78) {
                    gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_three);
                } else if (dbm < 89) {
                    gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_four);
                } else {
                    gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_five);
                }
            } else {
                //4g离线
                if (!isActive) {
                    // An offline inactive device sets the overlay INVISIBLE rather than VISIBLE,
                    // so it keeps its space but is not drawn. The row root is still retagged 108.
                    gunBallHolder.inactivated_layout.setVisibility(View.INVISIBLE);
                    gunBallHolder.inactivated_layout.setTag(PositionTag.getNew(position, 108));
                    gunBallHolder.inactivated_layout.setOnClickListener(this);
                    gunBallHolder.item_root.setTag(PositionTag.getNew(position, 108));
                    gunBallHolder.item_root.setOnClickListener(this);
                }
                gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_offline);
            }

        } else {
            if (deviceInfo.isOnline) {
                gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.dev_online);
            } else {
                gunBallHolder.iv_dev_status.setBackgroundResource(R.drawable.dev_offline);
            }
        }
    }

    /**
     * Uses the same icon scheme as gunballInfo, but for devType 2 the online state comes from
     * LtGlobalData.ltDeviceOnlineStatusHashMap instead of isOnline. There, an empty map or absent
     * uid leaves the icon unchanged, and an init status sets no icon.
     */
    private void ipcInfo(IPCViewHolder viewHolder, DeviceInfo deviceInfo, Integer dbm, Integer type, int position) {
        if (type == 0) {
            if (deviceInfo.devType == 2) {
                HashMap<String, Integer> ltHashMap = LtGlobalData.ltDeviceOnlineStatusHashMap;
                if (!ltHashMap.isEmpty()) {
                    Integer status = ltHashMap.get(deviceInfo.uid);
                    if (status != null) {
                        if (status == DeviceManager.Device.STATE_DEVICE_ONLINE) {
                            //在线
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.ipc_online);
                        } else if (status == DeviceManager.Device.STATE_DEVICE_OFFLINE) {
                            //离线
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.ipc_offline);
                        }
                    }
                }

            } else {
                if (deviceInfo.isOnline) {
                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.ipc_online);
                } else {
                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.ipc_offline);
                }
            }


        } else if (type == 1) {
            //wifi
            if (deviceInfo.devType == 2) {
                HashMap<String, Integer> ltHashMap = LtGlobalData.ltDeviceOnlineStatusHashMap;
                if (!ltHashMap.isEmpty()) {
                    Integer status = ltHashMap.get(deviceInfo.uid);
                    if (status != null) {
                        if (status == DeviceManager.Device.STATE_DEVICE_ONLINE) {
                            //在线
                            if (dbm > 0) {
                                if (dbm <= 10) {
                                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                                } else if (dbm <= 30) {
                                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                                } else if (dbm <= 50) {
                                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                                } else {
                                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                                }
                            } else {
                                if (dbm <= -88) {
                                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                                } else if (dbm <= -77) {
                                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                                } else if (dbm <= -55) {
                                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                                } else {
                                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                                }
                            }

                        } else if (status == DeviceManager.Device.STATE_DEVICE_OFFLINE) {
                            //离线
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_offline);
                        }
                    }
                }

            } else {
                if (deviceInfo.isOnline) {

                    if (dbm > 0) {
                        if (dbm <= 10) {
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                        } else if (dbm <= 30) {
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                        } else if (dbm <= 50) {
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                        } else {
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                        }
                    } else {
                        if (dbm <= -88) {
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_one);
                        } else if (dbm <= -77) {
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_two);
                        } else if (dbm <= -55) {
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_three);
                        } else {
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_online_four);
                        }
                    }

                } else {
                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.wifi_offline);
                }


            }


        } else if (type == 2) {
            // ISACTIVE is read once, before the devType split, so both the LtGlobalData path and
            // the isOnline path apply the same inactive rules.
            boolean isActive = DevicePreferences.getBoolean(P2PApplication.getInstance(), deviceInfo.uid, "ISACTIVE", true);
            if (deviceInfo.devType == 2) {
                HashMap<String, Integer> ltHashMap = LtGlobalData.ltDeviceOnlineStatusHashMap;
                if (!ltHashMap.isEmpty()) {
                    Integer status = ltHashMap.get(deviceInfo.uid);
                    if (status != null) {
                        if (status == DeviceManager.Device.STATE_DEVICE_ONLINE) {
                            //在线
                            if (!isActive) {
                                viewHolder.inactivated_layout.setVisibility(View.VISIBLE);
                                viewHolder.inactivated_layout.setTag(PositionTag.getNew(position, 108));
                                viewHolder.inactivated_layout.setOnClickListener(this);
                                viewHolder.item_root.setTag(PositionTag.getNew(position, 108));
                                viewHolder.item_root.setOnClickListener(this);
                            }
                            //ipc 4g 在线
                            if (dbm < 50) {
                                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_one);
                            } else if (dbm < 65) {
                                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_two);
                            } else if (dbm < 78) {
                                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_three);
                            } else if (dbm < 89) {
                                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_four);
                            } else {
                                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_five);
                            }
                        } else if (status == DeviceManager.Device.STATE_DEVICE_OFFLINE) {
                            //4g离线
                            if (!isActive) {
                                viewHolder.inactivated_layout.setVisibility(View.INVISIBLE);
                                viewHolder.inactivated_layout.setTag(PositionTag.getNew(position, 108));
                                viewHolder.inactivated_layout.setOnClickListener(this);
                                viewHolder.item_root.setTag(PositionTag.getNew(position, 108));
                                viewHolder.item_root.setOnClickListener(this);
                            }
                            viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_offline);
                        }
                    }
                }

            } else {
                if (deviceInfo.isOnline) {
                    //在线
                    if (!isActive) {
                        viewHolder.inactivated_layout.setVisibility(View.VISIBLE);
                        viewHolder.inactivated_layout.setTag(PositionTag.getNew(position, 108));
                        viewHolder.inactivated_layout.setOnClickListener(this);
                        viewHolder.item_root.setTag(PositionTag.getNew(position, 108));
                        viewHolder.item_root.setOnClickListener(this);
                    }
                    //ipc 4g 在线
                    if (dbm < 50) {
                        viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_one);
                    } else if (dbm < 65) {
                        viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_two);
                    } else if (dbm < 78) {
                        viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_three);
                    } else if (dbm < 89) {
                        viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_four);
                    } else {
                        viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_online_five);
                    }
                } else {
                    //4g离线
                    if (!isActive) {
                        viewHolder.inactivated_layout.setVisibility(View.INVISIBLE);
                        viewHolder.inactivated_layout.setTag(PositionTag.getNew(position, 108));
                        viewHolder.inactivated_layout.setOnClickListener(this);
                        viewHolder.item_root.setTag(PositionTag.getNew(position, 108));
                        viewHolder.item_root.setOnClickListener(this);
                    }
                    viewHolder.iv_dev_status.setBackgroundResource(R.drawable.g4_offline);
                }
            }
        } else {
            if (deviceInfo.isOnline) {
                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.dev_online);
            } else {
                viewHolder.iv_dev_status.setBackgroundResource(R.drawable.dev_offline);
            }
        }
    }

    /**
     * Pairs an adapter position with an index code and is stored as a view's tag. getNew builds a
     * fresh instance for each tag set during bind, and onClick reads both fields back.
     */
    private static class PositionTag {
        int pos;
        int index;

        PositionTag(int pos, int index) {
            this.pos = pos;
            this.index = index;
        }

        static PositionTag getNew(int pos, int index) {
            return new PositionTag(pos, index);
        }
    }
}
