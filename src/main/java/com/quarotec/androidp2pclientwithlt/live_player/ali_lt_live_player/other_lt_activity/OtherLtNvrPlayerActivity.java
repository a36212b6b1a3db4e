/*
 * Live view for a list of NVR channels, paged in a ViewPager2 with one channel per page or, in
 * split mode, four per page. initData reads the device list and start index back from
 * IntentDataTool, where startActivity put them, and builds the pager. A page change posts
 * handlerPageSelected, which inflates a fresh player layout into the shown page, binds cached
 * players from LtNvrPlayerCache to its cells and refreshes the toolbar, tabs and permission-driven
 * buttons. mCurrentDevice and mCurrentPlayerHolder are the shared state the snapshot, record,
 * stream, talk, PTZ, preset and arm/disarm controls act on. Device replies arrive as EventBus
 * messages in Event, and rotation swaps the portrait and landscape layouts and refits the video
 * matrices.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerCurrentViewBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.SoftHideKeyBoardUtil;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.framework.common_lib.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerDefaultViewBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.BitmapMediaStoreUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.CommonPlayerView;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import glnk.client.DataChannelListener;
import glnk.media.OnVideoSizeChangedListener;
import glnk.util._TLV_V_VideoModeRequest;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.framework.common_lib.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import android.net.Uri;
import android.widget.Toast;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.blankj.utilcode.util.ActivityUtils;
import ipc.android.sdk.com.NetSDK_ScareOff;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.File;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces.OnTabSelectedSimpleListener;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.HeadBitmapUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.blankj.utilcode.util.ImageUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import glnk.media.GlnkPlayer;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.Color;
import android.view.KeyEvent;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.PermissionMaskUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import android.content.res.ColorStateList;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.RelativeLayout;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.common_lib.ui.status.StatusBarUtil;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import java.io.UnsupportedEncodingException;

/**
 * getViewLayoutId and getViewModel supply the layout resource and view-model class that the
 * BaseActivity type parameters refer to.
 */
public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {

    public static final String TAG = "OtherLtNvrPlayerActivity";

    /**
     * Keys into the shared IntentDataTool map, not Intent extras; startActivity writes under these
     * two keys and initData reads them back, so both sides must keep the same strings.
     */
    private static final String device_IntentKey = "device_list_IntentKey";
    private static final String device_list_index_IntentKey = "device_list_index_IntentKey";

    /**
     * Armed state as last known on this screen: set from the 808 reply in Event, flipped by each
     * 829 reply and by the panel path in reMoval. The arm/disarm button uses it to pick which
     * confirmation dialog to show.
     */
    private boolean alarmOpen;
    /**
     * Rebuilt for mCurrentDevice on every device switch in updateCurrentDevicePropertyToView; the
     * PTZ and preset listeners read this field when they fire, so they follow the device that is
     * current at that moment.
     */
    private CommonDeviceHelper deviceHelper;
    /**
     * True while the screen is in landscape; set only in onConfigurationChanged. Back handling,
     * the toolbar back icon and the overlay auto-hide all branch on it.
     */
    private boolean isFullScreen;
    private boolean isFullTalk;
    private boolean isOpenTracking;
    /**
     * Set on the worker thread after an NVR thumbnail is written in onVideoScreenShot.
     */
    private boolean isSnapFinish;
    /**
     * Whether the talk button is held or an on-call session is active; set from the per-device
     * call state kept in CacheUtils when a talk panel opens, and cleared on release or hang-up.
     */
    private boolean isTalkBtnDown;
    /**
     * True while a talk panel (portrait or landscape) is open; showSetView clears it after a
     * device switch.
     */
    private boolean isTalkState;
    /**
     * Re-inflated on every page selection, so deviceBindPlayer, showSplitBounderLine and
     * playerListner must run after handlerPageSelected has replaced it; they touch the cells of
     * the latest page only.
     */
    Layout4PlayerContainerCurrentViewBinding layout4PlayerViewBinding;
    private LivePlayerViewPagerAdapter livePlayerViewPagerAdapter;
    /**
     * Call image level for the portrait talk panel: 1 once the panel has been opened and the
     * on-call images are shown, 0 after hang-up, close or a device switch.
     */
    private int liveTalkPhoneImgLevel;


    /**===================================云台转动 - 方位 end ==========================================*/

    /**===================================语音对讲 ==========================================*/
    private String ltTimestr;

    //*********lt start*********
    private LanSettingCtrl mCtrl;
    /**
     * Holder that snapshot, record, tracking, stream switch and talk act on. In single mode
     * handlerPageSelected sets it to mSinglePlayerHolder; in split mode it changes when a cell is
     * tapped, taking that cell's slot from playerHolders.
     */
    private LtNvrPlayerCache.PlayerHolder mCurrentPlayerHolder;
    /**
     * Channel-list dialog; a new one is built on every tap of nvrAllDev, and row clicks in
     * getAllNvr dismiss it.
     */
    private Dialog mDialog;
    /**
     * Person-detect alarm settings parsed from the 808 reply; null until that reply arrives.
     * dePloy and reMoval change its flags and send it back as XML.
     */
    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    private boolean mRecHandle;
    /**
     * Holder for single-page mode, taken from LtNvrPlayerCache with the false flag; its listeners
     * call handleFirstFrame on this same field.
     */
    private LtNvrPlayerCache.PlayerHolder mSinglePlayerHolder;
    /**
     * Capability text from the 1020 reply. drive looks for the scare-off function in it, and the
     * settings button copies it into allCaps for NVR devices.
     */
    private String nvrCaps;
    /**
     * Created in updateCurrentDevicePropertyToView; the snapshot button uses it to check and
     * request storage permissions.
     */
    private PermissionsUtil permissionsUtil;
    /**
     * Row container inside the channel-list dialog, reassigned each time the dialog is built so
     * getAllNvr fills the new one.
     */
    private LinearLayout root_container;
    private String saveLtVideoPath;
    private boolean supportAf5;
    /**
     * Set from nvrCaps in Event; when true, arm/disarm is read from and written to arming_flag
     * instead of the day and night enable flags.
     */
    private boolean supportAlarmArming;
    private boolean supportAllCtrl;
    private boolean supportCruise;
    private boolean supportDirection3D;
    private boolean supportFocus;
    private boolean supportLenCover;
    private boolean supportLowPower;
    /**
     * supportPd and supportPdPolygon come from nvrCaps in Event; dePloy and reMoval do nothing
     * unless one of them is true.
     */
    private boolean supportPd;
    private boolean supportPdPolygon;
    private boolean supportPreset;
    /**
     * Filled by ptzOperation from allCaps; initLandLayoutView shows the landscape direction wheel
     * only when this is true.
     */
    private boolean supportPtzCtrl;
    /**
     * Filled by ptzOperation from allCaps; initLandLayoutView shows the landscape zoom buttons
     * only when this is true.
     */
    private boolean supportScale;
    private boolean supportScan;
    private boolean supportSeniorSet;
    /**
     * Video scale toggle: true passes mode 1 (stretch to fill) to initMatrixScaleMode, false
     * passes mode 0 (fit and center).
     */
    private boolean switchScaleMode;
    /**
     * false shows one channel per page, true four per page; btnFlip flips it and passes it to the
     * adapter with setSplit.
     */
    private boolean isSplit = false;
    /**
     * Pager page last selected. In single mode it is a list index; in split mode page N covers
     * list entries N*4 to N*4+3, so page 2 covers 8 to 11.
     */
    private int mCurrentPageIndex = 0;
    /**
     * One slot per split cell. deviceBindPlayer stores a holder at channelNumber % 4 (channel 6
     * goes to slot 2), and cell taps read the slot by cell position, so the two agree when a
     * channel sits in the cell whose index equals its channel mod 4.
     */
    LtNvrPlayerCache.PlayerHolder[] playerHolders = new LtNvrPlayerCache.PlayerHolder[4];
    /**
     * Three tab titles; updateCurrentDevicePropertyToView and ptzOperation add tabs for the first
     * two only.
     */
    String[] tabTitleArray = new String[]{"\u4e91\u53f0", "\u9884\u7f6e\u70b9", "\u9ad8\u7ea7\u914d\u7f6e"};
    /**
     * Filled with fresh tabs by ptzOperation each time the device changes.
     */
    private TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];
    /**
     * Runs the 3.5 second auto-hide of the landscape overlay; its callbacks are cleared before
     * each reschedule so only one hide is pending.
     */
    private Handler hideActionBarHandler = new Handler();
    /**
     * isShowOperationActionBar2 tracks whether the landscape overlay is visible and is the value
     * controlOperationActionBar toggles on a tap.
     */
    private boolean isShowOperationActionBar = false;
    private boolean isShowOperationActionBar2 = false;

    /**
     * Shared by the delayed thumbnail capture and the delayed finish.
     * removeCallbacksAndMessages(null) on it cancels both kinds, so leaving the screen drops a
     * pending capture, and a new capture drops a pending finish.
     */
    Handler snapHandler = new Handler();
    /**
     * Holds the delayed talk callback; startSpeech and stopSpeech clear it first.
     */
    Handler talkWaitHandler = new Handler();

    /**
     * Device the controls act on. It changes on page selection, on a split-cell tap and when
     * getCurrentDeviceByPageIndex picks the first entry of a new page.
     */
    private DeviceManager.Device mCurrentDevice;
    /**
     * Index of mCurrentDevice in videos; in split mode getCurrentDeviceByPageIndex keeps it inside
     * the current page's four entries.
     */
    private int mCurrentDeviceIndex = 0;


    /**
     * The list and start position travel through IntentDataTool's map rather than as Intent
     * extras, so the device objects are not put into the Intent; initData reads them back with the
     * same two keys.
     */
    public static void startActivity(Context context, ArrayList<DeviceManager.Device> videos, int position) {
        Intent intent = new Intent(context, OtherLtNvrPlayerActivity.class);
        HashMap<String, Object> infos_ = new HashMap<>();
        infos_.put(device_IntentKey, videos);
        infos_.put(device_list_index_IntentKey, position);
        IntentDataTool.putData(infos_);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; Event receives the device replies only
        // while registered.
        EventBus.getDefault().register(this);
        // SoftHideKeyBoardUtil.assistActivity is applied to this activity here, right after
        // registration.
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected Class<OtherLtNvrPlayerViewModel> getViewModel() {
        return OtherLtNvrPlayerViewModel.class;
    }

    /**
     * Device list shared with the pager adapter; list positions define pages (single mode) and
     * cell groups (split mode).
     */
    private List<DeviceManager.Device> videos;


    @Override
    protected void initData() {
        try {
            // Unchecked casts of the map values; if the map lacks them or the index is out of
            // range, the exception is only printed and videos or mCurrentDevice stays null.
            videos = (ArrayList<DeviceManager.Device>) IntentDataTool.getStringObjectHashMap().get(device_IntentKey);
            mCurrentDeviceIndex = (int) IntentDataTool.getStringObjectHashMap().get(device_list_index_IntentKey);
            mCurrentDevice = videos.get(mCurrentDeviceIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ViewPager2's first child is its internal RecyclerView; its LinearLayoutManager is handed
        // to the adapter, and handlerPageSelected later looks up page ViewHolders through the same
        // RecyclerView.
        RecyclerView recyclerView = (RecyclerView) mViewBinding.viewPager2.getChildAt(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        livePlayerViewPagerAdapter = new LivePlayerViewPagerAdapter(this, false, videos, layoutManager);

        // Keeps one page on each side attached, so handlerPageSelected can find the neighbour
        // holders and fill them with placeholder views.
        mViewBinding.viewPager2.setOffscreenPageLimit(1);
        mViewBinding.viewPager2.setAdapter(livePlayerViewPagerAdapter);

        // Builds the portrait layout before any page has been selected.
        initPortLayoutView();
    }

    /**
     * Set when the portrait talk button is used; the page callback then ends talking and restores
     * the PTZ panel when the user swipes away.
     */
    private boolean isClickTalk = false;
    /**
     * Page callback shared by initListener, btnFlip and getAllNvr; btnFlip unregisters it around
     * programmatic jumps so they skip this callback's loading and talk handling.
     */
    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // A swipe passes needShowLoading=true, so split mode reselects the first cell and each
            // cell shows its loading overlay again.
            handlerPageSelected(isSplit, position, true);
            // Leaving a page while talking ends the talk session
            if (null != mCurrentDevice) {
                if (isClickTalk) {
                    stopTalking();
                    mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * firstPost is the split flag (every caller passes isSplit): true fills four cells, false one.
     * needShowLoading forces the loading overlay and thumbnail, and in split mode resets the
     * selection to the page's first cell.
     */
    private void handlerPageSelected(boolean firstPost, int position, boolean needShowLoading) {
        // Posted to the pager so it runs after layout, when findViewHolderForAdapterPosition can
        // return the holders for the new position.
        mViewBinding.viewPager2.post(() -> {
            //这里只记录当前页面Index，设备需要通过getCurrentDeviceByPageIndex获取
            mCurrentPageIndex = position;

            // In split mode this keeps the current index if it lies on the page, else picks the
            // page's first entry; in single mode the page index is the list index.
            mCurrentDevice = getCurrentDeviceByPageIndex(firstPost, position);

            RecyclerView recyclerView = (RecyclerView) mViewBinding.viewPager2.getChildAt(0);
            if (recyclerView.getAdapter() != null) {
                // Neighbour positions or -1 at the ends: with 5 pages, page 0 gives -1 and 1, page
                // 4 gives 3 and -1. A -1 position finds no ViewHolder, so the instanceof checks
                // below skip it.
                int prePageIndex = position > 0 ? position - 1 : -1;
                int nexPageIndex = position < videos.size() - 1 ? position + 1 : -1;
                RecyclerView.ViewHolder currentHolder = recyclerView.findViewHolderForAdapterPosition(position);
                RecyclerView.ViewHolder preHolder = recyclerView.findViewHolderForAdapterPosition(prePageIndex);
                RecyclerView.ViewHolder nextHolder = recyclerView.findViewHolderForAdapterPosition(nexPageIndex);
                //当前页填充播放器
                if (currentHolder instanceof LivePlayerViewPagerAdapter.MyViewHolder) {
                    LivePlayerViewPagerAdapter.MyViewHolder myViewHolder =
                            (LivePlayerViewPagerAdapter.MyViewHolder) currentHolder;
                    // The old page content is cleared and a new layout inflated on every
                    // selection, which replaces layout4PlayerViewBinding for the rest of the
                    // activity.
                    myViewHolder.binding.clHolderPlayerContainer.removeAllViews();
                    layout4PlayerViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_4_player_container_current_view, recyclerView, false);
                    // Detached from any parent before adding, since a view can belong to one
                    // parent only.
                    removeViewParent(layout4PlayerViewBinding.clPlayerContainer);
                    myViewHolder.binding.clHolderPlayerContainer.addView(layout4PlayerViewBinding.clPlayerContainer);

                    //显示当前设备名称
                    mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber.intValue() + 1) + "]");

                    if (firstPost) {
                        // The last page of a list whose size is not a multiple of four has
                        // fewer devices: their cells stay empty and can't be tapped.
                        layout4PlayerViewBinding.clPlayer0.setVisibility(View.VISIBLE);
                        // With 6 devices on page 1, entries 4 and 5 exist: 4+1=5<6 keeps cell 1
                        // visible, while 6<6 and 7<6 fail, so cells 2 and 3 become INVISIBLE and
                        // keep their place in the grid.
                        layout4PlayerViewBinding.clPlayer1.setVisibility((position * 4) + 1 < videos.size() ? View.VISIBLE : View.INVISIBLE);
                        layout4PlayerViewBinding.clPlayer2.setVisibility((position * 4) + 2 < videos.size() ? View.VISIBLE : View.INVISIBLE);
                        layout4PlayerViewBinding.clPlayer3.setVisibility((position * 4) + 3 < videos.size() ? View.VISIBLE : View.INVISIBLE);

                        //填充数据
                        DeviceManager.Device device0 = videos.get((position * 4));
                        // Each device gets a new CommonPlayerView carrying its list index.
                        device0.playerView = new CommonPlayerView(this, position * 4);

                        DeviceManager.Device device1 = videoAt(position * 4 + 1);
                        if (device1 != null) device1.playerView = new CommonPlayerView(this, (position * 4) + 1);

                        DeviceManager.Device device2 = videoAt(position * 4 + 2);
                        if (device2 != null) device2.playerView = new CommonPlayerView(this, (position * 4) + 2);

                        DeviceManager.Device device3 = videoAt(position * 4 + 3);
                        if (device3 != null) device3.playerView = new CommonPlayerView(this, (position * 4) + 3);

                        //default select 0 position device
                        if (needShowLoading) {
                            // needShowLoading is true for a swipe, so the selection resets to the
                            // first cell; a flip passes false and keeps the device chosen by
                            // getCurrentDeviceByPageIndex.
                            mCurrentDevice = device0;
                        }
                        // The highlighted cell is the one whose device is the same object as
                        // mCurrentDevice; if none matches, no highlight changes here.
                        if (mCurrentDevice == device0) {
                            showSplitBounderLine(0);
                        } else if (mCurrentDevice == device1) {
                            showSplitBounderLine(1);
                        } else if (mCurrentDevice == device2) {
                            showSplitBounderLine(2);
                        } else if (mCurrentDevice == device3) {
                            showSplitBounderLine(3);
                        }

                        // needShowLoading becomes isUpdateSurfaceStatus, forcing each cell's
                        // loading spinner and cached thumbnail.
                        deviceBindPlayer(device0, needShowLoading);
                        if (device1 != null) deviceBindPlayer(device1, needShowLoading);
                        if (device2 != null) deviceBindPlayer(device2, needShowLoading);
                        if (device3 != null) deviceBindPlayer(device3, needShowLoading);

                    } else {
                        // Single mode hides cells 1 to 3 with GONE rather than INVISIBLE, so cell
                        // 0 takes the whole container.
                        layout4PlayerViewBinding.clPlayer0.setVisibility(View.VISIBLE);
                        layout4PlayerViewBinding.clPlayer1.setVisibility(View.GONE);
                        layout4PlayerViewBinding.clPlayer2.setVisibility(View.GONE);
                        layout4PlayerViewBinding.clPlayer3.setVisibility(View.GONE);
                        //填充数据
                        mCurrentDevice.playerView = new CommonPlayerView(this, position);
                        // The false flag selects the single-mode variant of the cached player; the
                        // split path in deviceBindPlayer passes true.
                        mSinglePlayerHolder = LtNvrPlayerCache.getPlayer(this, false, mCurrentDevice, new DataChannelListener() {
                            @Override
                            public void onConnected(int mode, String ip, int port) {
                                super.onConnected(mode, ip, port);
                                Log.d(OtherLtNvrPlayerActivity.TAG, "onConnected: ip=" + ip);
                            }

                            @Override
                            public void onAuthorized(int result) {
                                super.onAuthorized(result);
                                Log.d(OtherLtNvrPlayerActivity.TAG, "onAuthorized: " + result);
                            }

                            @Override
                            public void onDisconnected(int reason) {
                                super.onDisconnected(reason);
                            }

                            @Override
                            protected void onVideoModeChangeRsp(boolean isH265, int height, int width) {
                                super.onVideoModeChangeRsp(isH265, height, width);
                            }

                            @Override
                            protected void onIOCtrl(int msgType, byte[] data) {
                                super.onIOCtrl(msgType, data);
                                // The first-frame message and the size-change callback both call
                                // handleFirstFrame, so it may run twice; each run reschedules the
                                // thumbnail capture, which cancels the earlier one.
                                if (msgType == 432) {
                                    //获取初始帧
                                    handleFirstFrame(mSinglePlayerHolder);
                                }
                            }
                        }, new OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(int width, int height) {
                                super.onVideoSizeChanged(width, height);
                                handleFirstFrame(mSinglePlayerHolder);
                            }
                        });

                        //add views
                        mSinglePlayerHolder.zoomLayout = layout4PlayerViewBinding.playerContainer0;
                        mSinglePlayerHolder.viewSelect0 = layout4PlayerViewBinding.viewSelect0;
                        mSinglePlayerHolder.recordIndicator0 = layout4PlayerViewBinding.recordIndicator0;
                        mSinglePlayerHolder.tvLiveViewNoVideo00 = layout4PlayerViewBinding.tvLiveViewNoVideo00;
                        mSinglePlayerHolder.pdLiveDataLoading00 = layout4PlayerViewBinding.pdLiveDataLoading00;
                        mSinglePlayerHolder.tvVideoMask0 = layout4PlayerViewBinding.tvVideoMask0;
                        mSinglePlayerHolder.ImageViewLt00 = layout4PlayerViewBinding.ImageViewLt00;

                        // The single holder becomes the target of snapshot, record and talk.
                        mCurrentPlayerHolder = mSinglePlayerHolder;


                        // A player not yet created, or a forced refresh, shows the spinner over
                        // the device's cached thumbnail until the first frame arrives.
                        if (!mCurrentPlayerHolder.isPlayerCreated) {
                            mCurrentPlayerHolder.pdLiveDataLoading00.setVisibility(View.VISIBLE);
                            mCurrentPlayerHolder.ImageViewLt00.setVisibility(View.VISIBLE);
                            showPlayerBg(mCurrentPlayerHolder.ImageViewLt00, mCurrentDevice);
                        }
                        if (needShowLoading) {
                            mCurrentPlayerHolder.pdLiveDataLoading00.setVisibility(View.VISIBLE);
                            mCurrentPlayerHolder.ImageViewLt00.setVisibility(View.VISIBLE);
                            showPlayerBg(mCurrentPlayerHolder.ImageViewLt00, mCurrentDevice);
                        }

                        // 设备状态异常时显示对应提示和遮罩
                        if (mCurrentDevice == null) {
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setText(getResources().getString(R.string.no_device));
                            mCurrentPlayerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.ImageViewLt00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
                        } else if (mCurrentDevice.status == 2) {
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
                            //offline
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setText(getResources().getString(R.string.offline));
                            mCurrentPlayerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.ImageViewLt00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
                        } else if (mCurrentDevice.status == 0) {
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setText(getResources().getString(R.string.add));
                            mCurrentPlayerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.ImageViewLt00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
                        } else if (mCurrentDevice.loginState == -1001) {
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
                            //offline
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setText(getResources().getString(R.string.offline));
                            mCurrentPlayerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.ImageViewLt00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
                        } else if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setText(getResources().getString(R.string.no_permission_nvr_channel));
                            mCurrentPlayerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.ImageViewLt00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
                        }

                        // The player view is moved into cell 0; removeViewParent clears every
                        // child of its previous parent, not just this view.
                        layout4PlayerViewBinding.playerContainer0.removeAllViews();
                        removeViewParent(mSinglePlayerHolder.aView);
                        layout4PlayerViewBinding.playerContainer0.addView(mSinglePlayerHolder.aView);
                        // Sizes the player view for orientation and mode and sets its render
                        // matrix.
                        initMatrix(mSinglePlayerHolder, mCurrentDevice);

                        // Every selection asks for the channel's SD stream by sending the
                        // serialized video mode request as message 431.
                        _TLV_V_VideoModeRequest v_videoModeRequest = new _TLV_V_VideoModeRequest();
                        v_videoModeRequest.channel = (short) mCurrentDevice.channelNumber.intValue();
                        v_videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
                        mSinglePlayerHolder.mGlnkPlayer.sendData(431, v_videoModeRequest.serialize());

                    }

                    //当切换设备后，更新相应的 UI
                    updateCurrentDevicePropertyToView();

                    // Applies the stored mute state to the audio icon and tracking.
                    checkPlayerMuteState(mCurrentDevice);
                }

                //上一页填充背景图
                if (preHolder instanceof LivePlayerViewPagerAdapter.MyViewHolder) {
                    LivePlayerViewPagerAdapter.MyViewHolder myViewHolder = (LivePlayerViewPagerAdapter.MyViewHolder) preHolder;
                    myViewHolder.binding.clHolderPlayerContainer.removeAllViews();
                    Layout4PlayerContainerDefaultViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_4_player_container_default_view, recyclerView, false);
                    removeViewParent(binding.getRoot());
                    myViewHolder.binding.clHolderPlayerContainer.addView(binding.getRoot());
                    binding.tvStatus0.setText("上一页：" + videos.get(prePageIndex).titleName + "_" + videos.get(prePageIndex).channelNumber);
                }

                //下一页填充背景图
                if (nextHolder instanceof LivePlayerViewPagerAdapter.MyViewHolder) {
                    LivePlayerViewPagerAdapter.MyViewHolder myViewHolder = (LivePlayerViewPagerAdapter.MyViewHolder) nextHolder;
                    // Same placeholder handling for the next page.
                    myViewHolder.binding.clHolderPlayerContainer.removeAllViews();
                    Layout4PlayerContainerDefaultViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_4_player_container_default_view, recyclerView, false);
                    removeViewParent(binding.getRoot());
                    myViewHolder.binding.clHolderPlayerContainer.addView(binding.getRoot());
                    binding.tvStatus0.setText("下一页：" + videos.get(nexPageIndex).titleName + "_" + videos.get(nexPageIndex).channelNumber);
                }
            } else {
                Log.e(TAG, "handlerPageSelected: recyclerView.getAdapter() == null");
            }
            //重新给开启的播放器设置监听
            playerListner();


        });
    }

    /**
     * 更新第一帧显示后的状态
     */
    private void handleFirstFrame(LtNvrPlayerCache.PlayerHolder playerHolder) {
        // Hides the spinner and thumbnail, then sets mbHasVideo, which snapshot, record, tracking,
        // stream switch and talk check before acting. The matrix is refit now that the video size
        // is known, and a thumbnail capture is scheduled.
        playerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
        playerHolder.ImageViewLt00.setVisibility(View.GONE);
        playerHolder.mbHasVideo = true;
        initMatrix(playerHolder, playerHolder.device);
        onVideoScreenShot(playerHolder);
    }




    /**
     * 延时截取当前帧并保存为设备缩略图
     */
    private void onVideoScreenShot(final LtNvrPlayerCache.PlayerHolder playerHolder) {
        // Captured now so the worker thread uses this holder's device even if the current device
        // changes during the 500 ms wait.
        final DeviceManager.Device commonDevice = playerHolder.device;
        //onVideoView截屏
        snapHandler.removeCallbacksAndMessages(null);
        snapHandler.postDelayed(() -> {
            // The 500 ms delay gives the decoder time to draw a frame before getFrame; nothing is
            // done if the player is gone by then.
            if (playerHolder.mGlnkPlayer != null) {
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {

                    @Override
                    public Void doInBackground() {
                        // NVR channels are keyed "uid_CHn" (uid "abc", channel 3 gives "abc_CH3"),
                        // the same key showPlayerBg reads; other devices are keyed by uid alone.
                        if (commonDevice.isNVR) {
                            if (!TextUtils.isEmpty(commonDevice.uid) && FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                                String preThumbFilePath = VideoThumbCache.getPicPathByIotId(commonDevice.uid + "_CH" + commonDevice.channelNumber);
                                // The previous thumbnail file is deleted before a new timestamped
                                // path is made, so one file per key stays on disk.
                                if (!TextUtils.isEmpty(preThumbFilePath) && FileUtils.isFileExists(preThumbFilePath)) {
                                    FileUtils.delete(preThumbFilePath);
                                }
                                String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice.uid + "_CH" + commonDevice.channelNumber);
                                Bitmap bitmap = playerHolder.mGlnkPlayer.getFrame();
                                // The cache entry is updated only when the frame was read and the
                                // bitmap written.
                                if (bitmap != null && !TextUtils.isEmpty(commonDevice.uid)
                                        && BitmapMediaStoreUtil.saveBitmapToExternalFilesDir(OtherLtNvrPlayerActivity.this, bitmap, filePath)) {
                                    isSnapFinish = true;
                                    VideoThumbCache.saveThumb(commonDevice.uid + "_CH" + commonDevice.channelNumber, filePath);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(commonDevice.uid)) {
                                // Non-NVR devices do the file work in a second IO task started
                                // from this one.
                                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {

                                    @Override
                                    public Void doInBackground() {
                                        if (FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                                            String preThumbFilePath = VideoThumbCache.getPicPathByIotId(commonDevice.uid);
                                            if (!TextUtils.isEmpty(preThumbFilePath) && FileUtils.isFileExists(preThumbFilePath)) {
                                                FileUtils.delete(preThumbFilePath);
                                            }
                                            String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice.uid);
                                            if (playerHolder.mGlnkPlayer != null) {
                                                Bitmap bitmap = playerHolder.mGlnkPlayer.getFrame();
                                                if (bitmap != null && !TextUtils.isEmpty(commonDevice.uid)
                                                        && BitmapMediaStoreUtil.saveBitmapToExternalFilesDir(OtherLtNvrPlayerActivity.this, bitmap, filePath)) {
                                                    VideoThumbCache.saveThumb(commonDevice.uid, filePath);
                                                }
                                            }
                                        }
                                        return null;
                                    }

                                    @Override
                                    public void onSuccess(Void result) {
                                        // Posts EventMsg type 66563 with an empty body once the
                                        // task ends, whether or not a file was written.
                                        EventBus.getDefault().post(new EventMsg(66563, ""));
                                    }
                                });
                            }

                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Posted after the outer task returns, including when no file was written.
                        EventBus.getDefault().post(new EventMsg(66563, ""));
                    }
                });
            }

        }, 500);

    }

    @Override
    protected void initListener() {
        // Registered before the setCurrentItem call below, so the start page goes through
        // handlerPageSelected.
        mViewBinding.viewPager2.registerOnPageChangeCallback(onPageChangeCallback);

        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            // Portrait: finish after 500 ms via snapHandler, which also drops a pending thumbnail
            // capture. Landscape: the icon rotates back to portrait instead.
            if (!isFullScreen) {
                snapHandler.removeCallbacksAndMessages(null);
                snapHandler.postDelayed(this::finish, 500);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Jumps to the start position without animation; in single mode the page index equals the
        // list index.
        mViewBinding.viewPager2.setCurrentItem(mCurrentDeviceIndex, false);

        mViewBinding.btnFlip.setOnClickListener(view -> {
            // The adapter learns the new mode before the page is rebuilt.
            isSplit = !isSplit;
            livePlayerViewPagerAdapter.setSplit(isSplit);

            if (isSplit) {
                // The split page is the list index divided by 4: single page 6 goes to split page
                // 1, which covers entries 4 to 7.
                if (mCurrentPageIndex == mCurrentPageIndex / 4) {
                    handlerPageSelected(isSplit, mCurrentPageIndex, false);
                } else {
                    // The callback is removed during the jump so it doesn't rebuild with
                    // needShowLoading=true; the direct call with false keeps the current device
                    // selected.
                    mViewBinding.viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback);
                    mViewBinding.viewPager2.setCurrentItem(mCurrentPageIndex / 4, false);
                    mViewBinding.viewPager2.registerOnPageChangeCallback(onPageChangeCallback);
                    handlerPageSelected(isSplit, mCurrentPageIndex / 4, false);
                }

            } else {
                // -1 hides all four highlight frames.
                showSplitBounderLine(-1);

                // Back in single mode the page is taken from channelNumber, so the page lines up
                // with the device when list entry i holds channel i.
                if (mCurrentPageIndex == mCurrentDevice.channelNumber) {
                    handlerPageSelected(isSplit, mCurrentPageIndex, false);
                } else {
                    mViewBinding.viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback);
                    mViewBinding.viewPager2.setCurrentItem(mCurrentDevice.channelNumber, false);
                    mViewBinding.viewPager2.registerOnPageChangeCallback(onPageChangeCallback);

                    handlerPageSelected(isSplit, mCurrentDevice.channelNumber, false);
                }
            }
        });


        // The loading dialog is moved to the top of the window and handed to permissionsUtil,
        // which dismisses it on refusal.
        mViewBinding.btnSnap.setOnClickListener(view -> {
            Dialog mDialogSnap = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.storage_premisson));
            WindowManager.LayoutParams localLayoutParams = mDialogSnap.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP;
            mDialogSnap.getWindow().setAttributes(localLayoutParams);
            String[] pm = {""};
            // Android 13 (TIRAMISU) and later ask for the media image and video permissions,
            // earlier versions for external storage read and write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            } else {
                pm = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            if (!permissionsUtil.hasPermissions(pm)) {
                permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                    @Override
                    public void onPermissionsAllGranted() {
                    }

                    @Override
                    public void onPermissionsRefused() {
                        // On refusal a custom dialog explains the need and its confirm button
                        // opens the app's permission settings through
                        // ExtraFunc.intentSetPermission.
                        mDialogSnap.dismiss();
                        View viewDialog = LayoutInflater.from(OtherLtNvrPlayerActivity.this).inflate(R.layout.dialog_ban_promission, null);
                        Button btnConfirm = (Button) viewDialog.findViewById(R.id.btn_confirm);
                        Button btnCancel = (Button) viewDialog.findViewById(R.id.btn_cancel);
                        TextView tvRemind = (TextView) viewDialog.findViewById(R.id.tv_remind);
                        TextView tvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
                        tvRemind.setText(getString(R.string.tip));
                        tvContent.setText(getString(R.string.apply_permiss_storage));
                        btnConfirm.setText(getString(R.string.ok));
                        btnCancel.setText(getString(R.string.cancel));

                        Dialog dialogBanPermission = new Dialog(OtherLtNvrPlayerActivity.this);
                        dialogBanPermission.setContentView(viewDialog);
                        dialogBanPermission.show();
                        btnConfirm.setOnClickListener(view1 -> {
                            dialogBanPermission.dismiss();
                            ExtraFunc.intentSetPermission();
                        });

                        btnCancel.setOnClickListener(view1 -> dialogBanPermission.dismiss());

                        dialogBanPermission.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Not cancelable, so it closes only through its two buttons.
                        dialogBanPermission.setCancelable(false);
                    }
                }, mDialogSnap, pm);
            } else {
                screenShot();
            }
        });
        mViewBinding.btnRecord.setOnClickListener(view -> {
            // The flag flips before the attempt; startRecordMp4 sets it back to false and restores
            // the icon when recording can't start.
            mRecHandle = !mRecHandle;
            if (mRecHandle) {
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_ing_white);
                startRecordMp4();
            } else {
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_white);
                stopRecordMp4();
            }
        });

        mViewBinding.btnAudio.setOnClickListener(view -> {
            // After unmuting, startTracking runs; muting calls stopTracking.
            if (mCurrentDevice.getIsMute() == 2) {//bIsMute=2，表示静音  bIsMute=0， 表示打开声音
                mCurrentDevice.setIsMute(0);
                startTracking();
                mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
            } else {
                mCurrentDevice.setIsMute(2);
                stopTracking();
                mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
            }
        });

        mViewBinding.btnStreamSwitch.setOnClickListener(view -> {
            // The stored quality flips between 2 and 1 for this channel: from 2 the low icon is
            // shown and SD is requested, otherwise HD. GetPlang()==1 picks the _cn icons, else the
            // _en icons.
            if (mCurrentDevice.getStreamVideoQuality(mCurrentDevice.channelNumber) == 2) {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_en);
                }

                //高清切流畅
                streamSwitchLow();
                mCurrentDevice.setStreamVideoQuality(1, mCurrentDevice.channelNumber);
            } else {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_en);
                }

                //流畅切高清
                streamSwitchHigh();
                mCurrentDevice.setStreamVideoQuality(2, mCurrentDevice.channelNumber);
            }
        });

        //视频缩放
        mViewBinding.btnFullScreen.setOnClickListener(view -> {
            // Applies only to mCurrentPlayerHolder; the matrix uses zoomLayout's current size.
            switchScaleMode = !switchScaleMode;
            if (switchScaleMode) {
                mViewBinding.btnFullScreen.setImageResource(R.drawable.video_fill);//填充
                initMatrixScaleMode(mCurrentPlayerHolder,1);
            } else {
                mViewBinding.btnFullScreen.setImageResource(R.drawable.video_center);//居中
                initMatrixScaleMode(mCurrentPlayerHolder,0);
            }
        });
        //远程驱赶
        mViewBinding.btnDriveAway.setOnClickListener(view -> {
            // Event sets nvrProtocol to "ONVIF" on reply 1024; such devices get a toast instead of
            // the action.
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
            } else {
                drive(nvrCaps);
            }
        });
        //布防撤防
        mViewBinding.btnDeloyAlarm.setOnClickListener(view -> {
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
            } else {
                // The confirm button sends the opposite of the current state; the icon and
                // alarmOpen change when the 829 reply arrives in Event, or in reMoval's panel
                // callback.
                if (alarmOpen) {
                    TipDialogs.showQuestionDialog(OtherLtNvrPlayerActivity.this, getString(R.string.tip), getString(R.string.send_removel_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reMoval();
                        }
                    }, getString(R.string.cancel));
                } else {
                    TipDialogs.showQuestionDialog(OtherLtNvrPlayerActivity.this, getString(R.string.tip), getString(R.string.send_deploy_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dePloy();
                        }
                    }, getString(R.string.cancel));
                }

            }
        });
        //回放
        mViewBinding.btnPlayback.setOnClickListener(view -> {
            // Opens playback for mCurrentDevice.
            VideoPlayBackActivity.startActivity(OtherLtNvrPlayerActivity.this, mCurrentDevice, null, 0L, false, false);
        });

        //设置（控制台）
        mViewBinding.btnSettings.setOnClickListener(view -> {
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
            } else {
                if (mCurrentDevice.isNVR) {
                    // The settings screen receives the NVR capabilities through the device's
                    // allCaps.
                    mCurrentDevice.allCaps = nvrCaps;
                }

                DeviceSettingsActivity.startActivity(OtherLtNvrPlayerActivity.this, mCurrentDevice, 0);
            }
        });

        //所有通道
        mViewBinding.nvrAllDev.setOnClickListener(v -> {
            // A new dialog and row container are built on every tap, then getAllNvr fills the
            // rows; tapping the shadow view closes it.
            View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_nvr_list, null);
            View viewShadow = viewDialog.findViewById(R.id.viewShadow);
            root_container = (LinearLayout) viewDialog.findViewById(R.id.root_container);
            mDialog = new Dialog(this);
            mDialog.setContentView(viewDialog);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.show();

            viewShadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });

            getAllNvr();
        });

        // Listeners are set once; they read mCurrentDevice and deviceHelper when they fire.
        operateAllPtzFunction();

        mViewBinding.llFullScreen.setOnClickListener(view -> {
            // Only requests the orientation; onConfigurationChanged then rebuilds the layout and
            // sets isFullScreen.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        //对讲竖屏对讲按钮提示
        mViewBinding.btnTalkVertical.setOnClickListener(view -> {
            // An offline device or an NVR with status 2 toasts "offline" first; since that already
            // returns for offline devices, the second check only catches NVR channels with status
            // 0.
            if (!mCurrentDevice.isOnline() || (mCurrentDevice.isNVR && mCurrentDevice.status == 2)) {
                ToastUtils.showShort("设备离线");
                return;
            }

            if (!mCurrentDevice.isOnline() || (mCurrentDevice.isNVR && mCurrentDevice.status == 0)) {
                ToastUtils.showShort("无设备");
                return;
            }
            isClickTalk = true;
            // The button toggles: a visible panel is closed and talking stopped, otherwise the
            // panel opens and the PTZ panel is hidden in its place.
            if (mViewBinding.rlTalkVertical.getVisibility() == View.VISIBLE) {
                stopTalking();
                mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                liveTalkPhoneImgLevel = 0;
                showOnCallState(false);
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
                isTalkState = false;
            } else {
                isTalkState = true;
                mViewBinding.rlTalkVertical.setVisibility(View.VISIBLE);
                mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
                mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.VISIBLE);
                mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                showTalkPhoneState();
                initSpeech();
                // On first opening, level 1 is set and isTalkBtnDown follows the call state cached
                // for this device's uid.
                if (liveTalkPhoneImgLevel == 0) {
                    liveTalkPhoneImgLevel = 1;
                    if (CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid)) {
                        isTalkBtnDown = true;
                    } else {
                        isTalkBtnDown = false;
                    }
                }

                // Level 1 shows the on-call images; the reset just above guarantees level 1 at
                // this point.
                showOnCallState(liveTalkPhoneImgLevel == 1);
            }

        });
        //对讲竖屏关闭按钮
        mViewBinding.llTalkVerticalScreen.ivTalkGone.setOnClickListener(view -> {
            // Closing resets the tip text, stops talking and restores the PTZ panel.
            mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
            stopTalking();
            mViewBinding.rlTalkVertical.setVisibility(View.GONE);
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            liveTalkPhoneImgLevel = 0;
            showOnCallState(false);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
            isTalkState = false;
        });

        //对讲竖屏对讲或免提切换按钮
        mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setOnClickListener(view -> {
            mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
            // 切换电话接通或电话挂断
            boolean currentState = !CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
            boolean isOk = CacheUtils.cachePhoneCallStateByIotId(mCurrentDevice.uid, currentState);
            //电话切换，并且语音播报未关闭，需要重置按钮为语音开启
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);

            if (currentState) {
                // Only devType 2 starts or stops talking here; for other types only the cached
                // state and the button flag change.
                if (mCurrentDevice.devType == 2) {
                    //电话接通，按住讲话
                    startTalking();
                    startTracking();
                }
                isTalkBtnDown = true;
            } else {
                if (mCurrentDevice.devType == 2) {
                    //电话没有接通，点击手机切换，结束对讲
                    stopTalking();
                }
                isTalkBtnDown = false;
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
            }

            if (isOk)
                showTalkPhoneState();
        });


        //对讲竖屏对讲按钮按下
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setOnTouchListener((v, event) -> {
            // Press starts talking and stops tracking, release does the reverse. Returning true
            // consumes the DOWN event, which is what lets this listener receive the matching UP.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isTalkBtnDown = true;
                    startTalking();
                    stopTracking();
                    //按钮被点按后，须禁止声音播放
                    mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
                    VibrateUtils.vibrate(200);
                    mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                    mViewBinding.lineWaveAnimation.setText("请讲话");
                    mViewBinding.lineWaveAnimation.startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isTalkBtnDown = false;
                    stopTalking();
                    startTracking();
                    //按钮被抬起后，须允许声音播放
                    mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                    mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                    mViewBinding.lineWaveAnimation.stopRecord();
                    break;
            }
            return true;
        });
        //对讲竖屏挂断按钮
        mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hang-up resets the call level and button flag, stops talking and closes the
                // portrait panel.
                if (liveTalkPhoneImgLevel == 1) {
                    liveTalkPhoneImgLevel = 0;
                    isTalkBtnDown = false;
                }

                stopTalking();
                showOnCallState(liveTalkPhoneImgLevel == 1);

                mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
            }
        });


        //对讲横屏关闭按钮
        mViewBinding.llTalkLandscapeScreen.ivCloseFullTalk.setOnClickListener(view -> {
            // Hiding the landscape panel also calls stopSpeech.
            showFullTalkView(false);
            stopTalking();
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        });

        //横屏按钮监听
        mViewBinding.btnTalk.setOnClickListener(view -> {
            // Landscape talk is ignored in split mode, and refused while its panel is already
            // open.
            if (isSplit) {
                return;
            }

            if (com.blankj.utilcode.util.ScreenUtils.isLandscape()) {
                if (mViewBinding.rlTalkLandscape.getVisibility() == View.VISIBLE) {
                    ToastUtil.showShort("对讲正在进行中，请先关闭对讲再操作...");
                    return;
                }
            }
            isFullTalk = true;
            liveTalkPhoneImgLevel = 0;
            // The landscape panel starts from the call state cached for this uid.
            if (CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid)) {
                isTalkBtnDown = true;
            } else {
                isTalkBtnDown = false;
            }
            showFullTalkView(true);
            initSpeech();
        });

        // Landscape press-to-talk; it also updates the portrait panel's tip text so both panels
        // agree.
        mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("对讲中");
                        startTalking();
                        stopTracking();
                        //按钮被点按后，须禁止声音播放
                        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
                        VibrateUtils.vibrate(200);
                        mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                        mViewBinding.lineWaveAnimation.setText("请讲话");
                        mViewBinding.lineWaveAnimation.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按下对讲");
                        stopTalking();
                        startTracking();
                        //按钮被抬起后，须允许声音播放
                        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                        mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                        mViewBinding.lineWaveAnimation.stopRecord();
                        break;
                }
                return true;
            }
        });

        // Landscape hang-up resets the call images and layout, stops talking and closes the panel.
        mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setOnClickListener(view -> {
            liveTalkPhoneImgLevel = 0;
            isTalkBtnDown = false;
            showOnCallState(false);
            showFullScreenTalkLayoutState();
            stopTalking();
            showFullTalkView(false);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        });
    }

    /**
     * Requires a first frame (mbHasVideo) and a player, otherwise shows "connecting". The jpg and
     * its thumbnail share one millisecond timestamp as file name, and tapping the notification
     * opens the image viewer on that path.
     */
    public void screenShot() {
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            Bitmap bitmap = mCurrentPlayerHolder.mGlnkPlayer.getFrame();
            if (bitmap != null) {
                long currentTimeMillis = System.currentTimeMillis();
                String path = ExtraFunc.DCIM_VIDEO + "/" + currentTimeMillis + ".jpg";
                String thumbnail = ExtraFunc.DCIM_VIDEO_THUMB + "/" + currentTimeMillis + ".jpg";
                ExtraFunc.SaveBitmapToImage_(bitmap, path, thumbnail, null);
                TipDialogs.NotificationMsg.show(this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success))
                        .setOnNotificationClickListener(v->{
                            Intent intent = new Intent(this, ImageViewerActivity.class);
                            intent.putExtra("ARG_IMG_PATH", path);
                            ActivityUtils.startActivity(intent);
                        });
            }
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same first-frame check as screenShot. A return value of 0 from startRecord counts as started
     * and shows the record indicator; any other value is toasted and the record toggle is reset.
     */
    private void startRecordMp4(){
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            ltTimestr = String.valueOf(System.currentTimeMillis());
            saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
            int startRecord = mCurrentPlayerHolder.mGlnkPlayer.startRecord(saveLtVideoPath, 1);
            if(startRecord == 0){
                Toast.makeText(this, "开始录像", Toast.LENGTH_SHORT).show();
                mCurrentPlayerHolder.recordIndicator0.Show();
            }else {
                Toast.makeText(this, "record fail ret= " +startRecord , Toast.LENGTH_SHORT).show();
                mRecHandle = false;
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_white);
            }
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            mRecHandle = false;
            mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_white);
        }
    }
    public void stopRecordMp4(){
        // With no player the method returns before stopRecord, leaving the indicator as it is.
        if(mCurrentPlayerHolder.mGlnkPlayer == null) return;

        mCurrentPlayerHolder.mGlnkPlayer.stopRecord();
        //普通录像需要一张封面
        String thumbnail = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        Bitmap lastSnap = null;
        lastSnap = mCurrentPlayerHolder.mGlnkPlayer.getFrame();
        // The media-scan broadcast for the mp4 is sent only when a cover frame could be read.
        if(lastSnap!=null){
            ExtraFunc.SaveVideo(lastSnap, null, thumbnail, null);
            //更新systemmedia
            Uri uri = Uri.fromFile(new File(saveLtVideoPath));
            Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            this.sendBroadcast(intent);
        }
        mCurrentPlayerHolder.recordIndicator0.Hide();
    }

    //开始追踪
    public void startTracking(){
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            mCurrentPlayerHolder.mGlnkPlayer.startTracking();
            mCurrentPlayerHolder.mGlnkPlayer.setTrackVolue(4.0);
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }

    //停止追踪
    public void stopTracking(){
        // Safe to call before the player exists; it returns at once.
        if(mCurrentPlayerHolder.mGlnkPlayer == null) return;
        mCurrentPlayerHolder.mGlnkPlayer.stopTracking();
    }

    //获取追踪快照
    public Bitmap prePointSnapShot(){
        //preset point snapshot
        Bitmap snap = null;
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo) {
            if(mCurrentPlayerHolder.mGlnkPlayer != null) {
                snap = mCurrentPlayerHolder.mGlnkPlayer.getFrame();
            }
        }
        return snap;
    }

    /**
     * Sends the video mode request with SD mode as message 431 for the current channel;
     * streamSwitchHigh below sends HD the same way.
     */
    public void streamSwitchLow(){
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            _TLV_V_VideoModeRequest requestData = new _TLV_V_VideoModeRequest();
            requestData.channel = (short) mCurrentDevice.channelNumber.intValue();
            requestData.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
            mCurrentPlayerHolder.mGlnkPlayer.sendData(431, requestData.serialize());
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }
    public void streamSwitchHigh(){
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            _TLV_V_VideoModeRequest requestData = new _TLV_V_VideoModeRequest();
            requestData.channel = (short) mCurrentDevice.channelNumber.intValue();
            requestData.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
            mCurrentPlayerHolder.mGlnkPlayer.sendData(431, requestData.serialize());
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only when the capability text lists the scare-off function. On confirm it sends command
     * 1112 with a ScareOff(1,1,1) XML body and shows the finished dialog at once, without waiting
     * for a reply.
     */
    public void drive(String funcString){
        mCtrl = new LanSettingCtrl(mCurrentDevice.uid, mCurrentDevice.channelNumber.intValue(), mCurrentDevice.duser, mCurrentDevice.dpwd);
        if(funcString != null && funcString.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF)){
            TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCtrl.P2PSystemControl(mCurrentDevice, 1112,
                            new NetSDK_ScareOff(1,1,1).toXmlString());
                    TipDialogs.showNormalInfoDialog(OtherLtNvrPlayerActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                }
            },getString(R.string.cancel));

        }
        else {
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.no_support_action));
        }
    }

    /**
     * Attaches tap listeners to the four cells of the current layout. A tap always toggles the
     * landscape overlay; in split mode it also selects that cell's device, holder, highlight and
     * title.
     */
    private void playerListner() {
        layout4PlayerViewBinding.playerContainer0.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int i) {
                controlOperationActionBar();
                if(!isSplit) return;
                // List index = page * 4 + cell, so cell 0 on page 2 selects entry 8.
                mCurrentDeviceIndex = mCurrentPageIndex * 4 + 0;
                mCurrentDevice = videos.get(mCurrentDeviceIndex);
                mCurrentPlayerHolder = playerHolders[0];
                showSplitBounderLine(0);
                mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
            }

            @Override
            public void doubleClick(int i, float v) {
            }
        });
        layout4PlayerViewBinding.playerContainer1.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int i) {
                controlOperationActionBar();
                if(!isSplit) return;
                // Cell 1 on page 2 selects entry 9.
                mCurrentDeviceIndex = mCurrentPageIndex * 4 + 1;
                mCurrentDevice = videos.get(mCurrentDeviceIndex);
                mCurrentPlayerHolder = playerHolders[1];
                showSplitBounderLine(1);
                mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
            }

            @Override
            public void doubleClick(int i, float v) {
            }
        });
        layout4PlayerViewBinding.playerContainer2.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int i) {
                controlOperationActionBar();
                if(!isSplit) return;
                // Cell 2 on page 2 selects entry 10.
                mCurrentDeviceIndex = mCurrentPageIndex * 4 + 2;
                mCurrentDevice = videos.get(mCurrentDeviceIndex);
                mCurrentPlayerHolder = playerHolders[2];
                showSplitBounderLine(2);
                mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
            }

            @Override
            public void doubleClick(int i, float v) {
            }
        });
        layout4PlayerViewBinding.playerContainer3.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int i) {
                controlOperationActionBar();
                if(!isSplit) return;
                // Cell 3 on page 2 selects entry 11; this cell is tappable only when that entry
                // exists, because handlerPageSelected hides cells past the list end.
                mCurrentDeviceIndex = mCurrentPageIndex * 4 + 3;
                mCurrentDevice = videos.get(mCurrentDeviceIndex);
                mCurrentPlayerHolder = playerHolders[3];
                showSplitBounderLine(3);
                mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
            }

            @Override
            public void doubleClick(int i, float v) {
            }
        });
    }

    private void showSplitBounderLine(int index){
        // Shows at most one frame; -1 hides all four.
        layout4PlayerViewBinding.viewSelect0.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        layout4PlayerViewBinding.viewSelect1.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        layout4PlayerViewBinding.viewSelect2.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        layout4PlayerViewBinding.viewSelect3.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * glnk player bind surfaceview to create player
     */
    private void deviceBindPlayer(final DeviceManager.Device commonDevice, boolean isUpdateSurfaceStatus) {
        // Binds one split cell. The true flag selects the split variant of the cached player, and
        // the cell is chosen by channelNumber % 4, so channel 9 lands in cell 1.
        LtNvrPlayerCache.PlayerHolder playerHolder = LtNvrPlayerCache.getPlayer(this, true, commonDevice, new DataChannelListener() {
            @Override
            public void onConnected(int mode, String ip, int port) {
                super.onConnected(mode, ip, port);
                Log.d("deviceBindPlayer", "onConnected: ip=" + ip);
            }

            @Override
            public void onAuthorized(int result) {
                super.onAuthorized(result);
                Log.d("deviceBindPlayer", "onAuthorized: " + result);
            }

            @Override
            protected void onUserCountRsp(int userCount, int connCount) {
                super.onUserCountRsp(userCount, connCount);
                Log.d("deviceBindPlayer", "当前连接用户数nUserCount=: " + userCount + ";nConnCount数=" + connCount);
            }

            @Override
            public void onDisconnected(int reason) {
                super.onDisconnected(reason);
                Log.d("deviceBindPlayer", "onDisconnected=: " + reason);
            }

            @Override
            protected void onIOCtrl(int type, byte[] data) {
                super.onIOCtrl(type, data);
                if (type == 432) {
                    // The holder is looked up in playerHolders when the callback fires, so it
                    // reaches whichever holder fills that slot at the time.
                    LtNvrPlayerCache.PlayerHolder playerHolderT = playerHolders[commonDevice.channelNumber % 4];
                    handleFirstFrame(playerHolderT);
                }
            }
        }, new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                super.onVideoSizeChanged(width, height);
                LtNvrPlayerCache.PlayerHolder playerHolderT = playerHolders[commonDevice.channelNumber % 4];
                handleFirstFrame(playerHolderT);
            }
        });

        // Picks the views of cell channelNumber % 4; any value other than 0, 1 or 2 falls to cell
        // 3.
        int currentItem = commonDevice.channelNumber % 4;
        ZoomLayout playerContainer = null;
        View viewSelect = null;
        RecordIndicator recordIndicator = null;
        TextView tvLiveViewNoVideo00 = null;
        ProgressBar pdLiveDataLoading00 = null;
        TextView tvVideoMask = null;
        ImageView ivBackground = null;
        if (currentItem == 0) {
            playerContainer = layout4PlayerViewBinding.playerContainer0;
            viewSelect = layout4PlayerViewBinding.viewSelect0;
            recordIndicator = layout4PlayerViewBinding.recordIndicator0;
            tvLiveViewNoVideo00 = layout4PlayerViewBinding.tvLiveViewNoVideo00;
            pdLiveDataLoading00 = layout4PlayerViewBinding.pdLiveDataLoading00;
            tvVideoMask = layout4PlayerViewBinding.tvVideoMask0;
            ivBackground = layout4PlayerViewBinding.ImageViewLt00;
        } else if (currentItem == 1) {
            playerContainer = layout4PlayerViewBinding.playerContainer1;
            viewSelect = layout4PlayerViewBinding.viewSelect1;
            recordIndicator = layout4PlayerViewBinding.recordIndicator1;
            tvLiveViewNoVideo00 = layout4PlayerViewBinding.tvLiveViewNoVideo11;
            pdLiveDataLoading00 = layout4PlayerViewBinding.pdLiveDataLoading11;
            tvVideoMask = layout4PlayerViewBinding.tvVideoMask1;
            ivBackground = layout4PlayerViewBinding.ImageViewLt11;
        } else if (currentItem == 2) {
            playerContainer = layout4PlayerViewBinding.playerContainer2;
            viewSelect = layout4PlayerViewBinding.viewSelect2;
            recordIndicator = layout4PlayerViewBinding.recordIndicator2;
            tvLiveViewNoVideo00 = layout4PlayerViewBinding.tvLiveViewNoVideo22;
            pdLiveDataLoading00 = layout4PlayerViewBinding.pdLiveDataLoading22;
            tvVideoMask = layout4PlayerViewBinding.tvVideoMask2;
            ivBackground = layout4PlayerViewBinding.ImageViewLt22;
        } else {
            playerContainer = layout4PlayerViewBinding.playerContainer3;
            viewSelect = layout4PlayerViewBinding.viewSelect3;
            recordIndicator = layout4PlayerViewBinding.recordIndicator3;
            tvLiveViewNoVideo00 = layout4PlayerViewBinding.tvLiveViewNoVideo33;
            pdLiveDataLoading00 = layout4PlayerViewBinding.pdLiveDataLoading33;
            tvVideoMask = layout4PlayerViewBinding.tvVideoMask3;
            ivBackground = layout4PlayerViewBinding.ImageViewLt33;
        }
        playerHolder.zoomLayout = playerContainer;
        playerHolder.viewSelect0 = viewSelect;
        playerHolder.recordIndicator0 = recordIndicator;
        playerHolder.tvLiveViewNoVideo00 = tvLiveViewNoVideo00;
        playerHolder.pdLiveDataLoading00 = pdLiveDataLoading00;
        playerHolder.tvVideoMask0 = tvVideoMask;
        playerHolder.ImageViewLt00 = ivBackground;
        // A player not yet created, or a forced refresh, shows the spinner over the cached
        // thumbnail.
        if (!playerHolder.isPlayerCreated){
            playerHolder.pdLiveDataLoading00.setVisibility(View.VISIBLE);
            playerHolder.ImageViewLt00.setVisibility(View.VISIBLE);
            //是否显示背景图片
            showPlayerBg(playerHolder.ImageViewLt00, commonDevice);
        }
        if (isUpdateSurfaceStatus) {
            playerHolder.pdLiveDataLoading00.setVisibility(View.VISIBLE);
            playerHolder.ImageViewLt00.setVisibility(View.VISIBLE);
            //是否显示背景图片
            showPlayerBg(playerHolder.ImageViewLt00, commonDevice);
        }
        // Checked in order, first match wins: status 2 offline, status 0 not added, loginState
        // -1001 offline, then the channel mask.
        if (commonDevice.status == 2) {
            playerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
            playerHolder.tvLiveViewNoVideo00.setText(getResources().getString(com.quarotec.androidp2pclientwithlt.R.string.offline));
            playerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
            playerHolder.ImageViewLt00.setVisibility(View.GONE);
            playerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
        } else if ((commonDevice.status == 0)) {
            playerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
            playerHolder.tvLiveViewNoVideo00.setText(getResources().getString(com.quarotec.androidp2pclientwithlt.R.string.area_mix_line_not_add));
            playerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
            playerHolder.ImageViewLt00.setVisibility(View.GONE);
            playerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
        } else if (commonDevice.loginState == -1001) {
            playerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
            playerHolder.tvLiveViewNoVideo00.setText(getResources().getString(com.quarotec.androidp2pclientwithlt.R.string.offline));
            playerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
            playerHolder.ImageViewLt00.setVisibility(View.GONE);
            playerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(commonDevice.shareChannels) && (commonDevice.channelNumber >= commonDevice.shareChannels.length()
                || commonDevice.shareChannels.charAt(commonDevice.channelNumber) == '0')) {
            playerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
            playerHolder.tvLiveViewNoVideo00.setText(getResources().getString(com.quarotec.androidp2pclientwithlt.R.string.no_permission_nvr_channel));
            playerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
            playerHolder.ImageViewLt00.setVisibility(View.GONE);
            playerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
        }
        // The slot is filled before the view is attached, and the cell's old content is cleared
        // first.
        playerHolders[currentItem] = playerHolder;
        playerContainer.removeAllViews();
        removeViewParent(playerHolder.aView);
        playerContainer.addView(playerHolder.aView);

        // Reads back the slot stored just above for this channel.
        initMatrix(playerHolders[commonDevice.channelNumber % 4], commonDevice);

        //请求该通道的标清画质
        _TLV_V_VideoModeRequest t = new _TLV_V_VideoModeRequest();
        t.channel = (short) commonDevice.channelNumber.intValue();
        t.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
        playerHolder.mGlnkPlayer.sendData(431, t.serialize());
    }

    private DeviceManager.Device getCurrentDeviceByPageIndex(boolean is4split, int pageIndex) {
        // Split mode keeps the current index if it is on the page, else takes the page's first
        // entry: index 6 stays on page 1 (entries 4 to 7), but on page 2 it becomes 8.
        if (is4split) {
            if (mCurrentDeviceIndex < pageIndex * 4 || mCurrentDeviceIndex >= pageIndex * 4 + 4) {
                mCurrentDeviceIndex = pageIndex * 4;
            }
        } else {
            mCurrentDeviceIndex = pageIndex;
        }
        return videos.get(mCurrentDeviceIndex);
    }

    /**
     * remove parentview
     *
     * @param v
     */
    private void removeViewParent(View v) {
        if (null != v) {
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (null != viewGroup) {
                // Clears every child of the old parent, not just v.
                viewGroup.removeAllViews();
            }
        }
    }

    /**
     * First sizes the player view, then resets and rebuilds its render matrix from the video size
     * and the new window size.
     */
    private void initMatrix(LtNvrPlayerCache.PlayerHolder playerHolder, final DeviceManager.Device commonDevice) {
        Log.d("player_tag", "initMatrix: is4split=" + isSplit + ",commonDevice.channelNumber=" + commonDevice.channelNumber);
        ViewGroup.LayoutParams layoutParams = playerHolder.aView.getLayoutParams();
        // Landscape uses the full screen, or half of each side in split mode. Portrait uses the
        // screen width, or half of it in split mode, with height at 16:9: a 1080 wide screen gives
        // 1080x607 single and 540x303 split.
        if (com.blankj.utilcode.util.ScreenUtils.isLandscape()) {
            if (!isSplit) {
                layoutParams.width = com.framework.common_lib.util.ScreenUtils.getScreenWidth(OtherLtNvrPlayerActivity.this);
                layoutParams.height = com.framework.common_lib.util.ScreenUtils.getScreenHeight(OtherLtNvrPlayerActivity.this);
            } else {
                //4分窗口模式动态切换视频画面大小
                layoutParams.width = com.framework.common_lib.util.ScreenUtils.getScreenWidth(OtherLtNvrPlayerActivity.this) / 2;
                layoutParams.height = com.framework.common_lib.util.ScreenUtils.getScreenHeight(OtherLtNvrPlayerActivity.this) / 2;
            }
        } else {
            if (!isSplit) {
                layoutParams.width = com.framework.common_lib.util.ScreenUtils.getScreenWidth(OtherLtNvrPlayerActivity.this);
            } else {
                layoutParams.width = com.framework.common_lib.util.ScreenUtils.getScreenWidth(OtherLtNvrPlayerActivity.this) / 2;
            }
            layoutParams.height = (int) (layoutParams.width * 9.0f / 16.0f);
        }
        playerHolder.aView.setLayoutParams(layoutParams);

        // The render's own matrix is reset and edited in place.
        Matrix mMatrix = playerHolder.mGlnkAViewRender.getMatrix();
        int videoWidth = playerHolder.mGlnkAViewRender.getVideoWidth();
        int videoHeight = playerHolder.mGlnkAViewRender.getVideoHeigth();
        mMatrix.reset();
        int winWidth = playerHolder.aView.getLayoutParams().width;
        int winHeight = playerHolder.aView.getLayoutParams().height;

        Log.e("player_tag", "initMatrix-》" + commonDevice.titleName + ",ch=" + commonDevice.channelNumber +
                "  videoWidth = " + videoWidth + ",videoHeight = " + videoHeight +
                ",winWidth=" + winWidth + ",winHeight=" + winHeight + ",is4split=" + isSplit);

        // A video that fits is first translated to the window center, then scaled about the center
        // by window/video on each axis: 640x360 in 1080x607 moves by (220, 123.5) and scales by
        // 1.6875 and about 1.686 around (540, 303).
        if (videoWidth <= winWidth && videoHeight <= winHeight) {
            //在高度和宽度范围内居中显示
            float tranX = (winWidth > videoWidth) ? (winWidth - videoWidth) / 2.0f : 0;
            float tranY = (winHeight > videoHeight) ? (winHeight - videoHeight) / 2.0f : 0;
            mMatrix.postTranslate(tranX, tranY);
            float sx = winWidth / (videoWidth * 1.0f);
            float sy = winHeight / (videoHeight * 1.0f);
            mMatrix.postScale(sx, sy, winWidth / 2, winHeight / 2);//居中方式缩放
        } else {
            /*当videoWidth = 当图片宽度大于屏幕宽度时，将图片等比例压缩，使它可以完全显示出来 */
            Log.e("player_tag", "videoWidth = 当图片宽度大于屏幕宽度时，将图片等比例压缩，使它可以完全显示出来 ");
            // A larger video is scaled per axis to the window; the translations then come to zero
            // because video*scale equals the window size, so 1920x1080 in 1080x607 scales by
            // 0.5625 and about 0.562.
            float scaleW = winWidth / (videoWidth * 1.0f);
            float scaleH = winHeight / (1.0f * videoHeight);

            float tranX = (winWidth - videoWidth * scaleW) / 2;
            float tranY = (winHeight - videoHeight * scaleH) / 2;
            mMatrix.postTranslate(tranX, tranY);

            mMatrix.postScale(scaleW, scaleH);
        }
    }

    /**
     * update current device for view by device model
     */
    private void updateCurrentDevicePropertyToView() {
        // Helpers are rebuilt for the new device before anything below uses them.
        permissionsUtil = new PermissionsUtil(this);
        deviceHelper = new CommonDeviceHelper(this, mCurrentDevice);
        mViewBinding.nvrAllDev.setVisibility(View.VISIBLE);
        mViewBinding.prePointLayout.presetLayout.setVisibility(View.VISIBLE);

        //清除旧的Tab后，为每个标题创建新的Tab实例
        mViewBinding.ptzTabBar.removeAllTabs();
        // A local array, separate from the tabArray field that ptzOperation fills later in this
        // method.
        TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];
        for (int i = 0; i < tabTitleArray.length; i++) {
            //创建新的Tab实例
            tabArray[i] = mViewBinding.ptzTabBar.newTab().setText(tabTitleArray[i]);
        }
        mViewBinding.ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //Tab选中和具体状态
                showTabContent(tab);
            }
        });
        //默认有两个tab。设置可见
        mViewBinding.ptzTabBar.setVisibility(View.VISIBLE);
        // Adds the PTZ and preset tabs and selects the first, which shows the PTZ panel through
        // showTabContent.
        mViewBinding.ptzTabBar.addTab(tabArray[0]);
        mViewBinding.ptzTabBar.addTab(tabArray[1]);
        mViewBinding.ptzTabBar.selectTab(mViewBinding.ptzTabBar.getTabAt(0));

        //清晰度图表显示
        if (mCurrentDevice != null) {
            // The stream icon shows the stored quality: 2 shows the HD icon, anything else the low
            // icon.
            if (mCurrentDevice.getStreamVideoQuality(mCurrentDevice.channelNumber.intValue()) == 2) {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_en);
                }
            } else {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_en);
                }
            }
        }
        //显示布防报警的图片按钮
        mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);

        // ptzOperation reads allCaps and rebuilds the tabs. For NVRs, getNvrCaps then sends the
        // capability and alarm config requests, whose replies come back to Event.
        ptzOperation();
        if (mCurrentDevice.isNVR) {
            getNvrCaps();
        }
        getDeviceSharePermission();
        showSetView();
        getPrePointPic();
    }

    /**
     * Runs on the main thread, so it can change views directly. Only LAN_SETTING_EXCHANGE_RESULT
     * messages are handled, dispatched on their cmd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
            // Reply 1020 carries the capability text; substring tests set the person-detect and
            // arming flags that dePloy, reMoval and the 808 reply depend on.
            if (result.cmd == 1020) {
                //得到NVR通道能力集合
                if (!TextUtils.isEmpty(result.response)) {
                    nvrCaps = result.response;
                    supportPdPolygon = nvrCaps.contains("pd_polygon_area");
                    supportPd = nvrCaps.contains("VideoPD");
                    supportAlarmArming = nvrCaps.contains("alarm_arming");
                }
            }else if (result.cmd == 808) {
                if (!TextUtils.isEmpty(result.response)) {
                    // Reply 808 is parsed as the person-detect config and kept for dePloy and
                    // reMoval.
                    mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm) new NetSDK_PersonDetectAlarm().fromXML(result.response);

                    if(!supportPd && !supportPdPolygon){
                        ToastUtils.showShort("设备不支持布撤防");
                    }
                    else
                    {
                        mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);
                        //如果有眼睛，用眼睛开关判断
                        if(supportAlarmArming){
                            if(mPersonDetectAlarmCfg.arming_flag.equals("0")){
                                alarmOpen = false;
                                mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                            }else{
                                alarmOpen = true;
                                mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                            }
                        }
                        else
                        {
                            //如果没眼睛
                            //白天黑夜都为1
                            if(mPersonDetectAlarmCfg.EnableDay.equals("1") && mPersonDetectAlarmCfg.EnableNight.equals("1")){
                                mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                alarmOpen = true;
                            }
                            //其他情况
                            else
                            {
                                mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                alarmOpen = false;
                            }
                        }
                    }
                }
            }else if (result.cmd == 829) {
                // Reply 829 flips the local state whatever the response text holds: armed becomes
                // disarmed with the removal toast, and the reverse.
                if(alarmOpen){
                    Toast.makeText(this, getString(R.string.removal_success), Toast.LENGTH_SHORT).show();
                    alarmOpen = false;
                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);

                }
                else
                {
                    alarmOpen = true;
                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                    Toast.makeText(this, getString(R.string.deploy_success), Toast.LENGTH_SHORT).show();
                }
            }else if (result.cmd == 1024) {
                // After reply 1024 the drive, arm and settings buttons show the not-supported
                // toast for this device.
                mCurrentDevice.nvrProtocol = "ONVIF";
            }
        }
    }

    /**
     * 设置预制点图片背景
     *
     * @param preseImageView
     */
    public void setPresetPreviewFile(ImageView preseImageView, PrePointTools.PrePointBean prePointBean) {
        // Falls back to the placeholder when there is no bean, no path, or HeadBitmapUtil rejects
        // the file.
        if (prePointBean == null || TextUtils.isEmpty(prePointBean.picPath) || !HeadBitmapUtil.isBitmapOk(prePointBean.picPath)) {
            preseImageView.setImageResource(R.drawable.ptz_preset_placeholer);
        } else {
            preseImageView.setImageBitmap(ImageUtils.getBitmap(prePointBean.picPath));
        }
    }

    /**===================================云台转动 - 方位 ==========================================*/
    private void operateAllPtzFunction() {
        //设置监听者
        mViewBinding.ptzCtrlLayout.panControlView.setDirectionListener((index) -> {
            // Direction indexes from the wheel go to ptzDirectionOperation, where 0 stops.
            ptzDirectionOperation(index);
        });

        //设置长按触发事件
        mViewBinding.ptzCtrlLayout.ivZoomIn.setOnTouchListener((v, event) -> {
            // Press sends command 8 only for an online device, but release sends 100 either way,
            // so the button state is restored even offline.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(8, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomIn.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 0);
                    mViewBinding.ptzCtrlLayout.ivZoomIn.setPressed(false);
                    break;
            }
            return true;
        });
        mViewBinding.ptzCtrlLayout.ivZoomOut.setOnTouchListener((v, event) -> {
            // Press sends command 9 with argument 1; release sends 100.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(9, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 1);
                    mViewBinding.ptzCtrlLayout.ivZoomOut.setPressed(false);
                    break;
            }
            return true;
        });
        mViewBinding.ptzCtrlLayout.ivFocusIn.setOnTouchListener((v, event) -> {
            // Press sends command 105; release sends 100 with argument 0.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(105, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusIn.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 0);
                    mViewBinding.ptzCtrlLayout.ivFocusIn.setPressed(false);
                    break;
            }
            return true;
        });
        mViewBinding.ptzCtrlLayout.ivFocusOut.setOnTouchListener((v, event) -> {
            // Press sends command 106; release sends 100 with argument 0.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(106, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 0);
                    mViewBinding.ptzCtrlLayout.ivFocusOut.setPressed(false);
                    break;
            }
            return true;
        });

        //预制点调用 - 使用原始协议
        mViewBinding.prePointLayout.btnPreset0.setOnClickListener(v -> {
            // The six buttons call presets 1 to 6; btnPreset0 is preset 1.
            originalProtocolCallPrePoint(1);
        });
        mViewBinding.prePointLayout.btnPreset1.setOnClickListener(v -> {
            originalProtocolCallPrePoint(2);
        });
        mViewBinding.prePointLayout.btnPreset2.setOnClickListener(v -> {
            originalProtocolCallPrePoint(3);
        });
        mViewBinding.prePointLayout.btnPreset3.setOnClickListener(v -> {
            originalProtocolCallPrePoint(4);
        });
        mViewBinding.prePointLayout.btnPreset4.setOnClickListener(v -> {
            originalProtocolCallPrePoint(5);
        });
        mViewBinding.prePointLayout.btnPreset5.setOnClickListener(v -> {
            originalProtocolCallPrePoint(6);
        });

        //预制点设置
        mViewBinding.prePointLayout.btnPresetSet.setOnClickListener(v -> {
            // Opens the set-preset dialog; the two arguments are not read inside it.
            originalProtocolSetPrePoint(false, -1);
        });

        //预制点删除
        mViewBinding.prePointLayout.btnPresetDel.setOnClickListener(v -> {
            originalProtocolDelPrePoint(false, -1);
        });

        //设置监听者
        mViewBinding.fullPpanControlView.setDirectionListener((index) -> {
            // The landscape wheel shares the direction mapping with the portrait wheel.
            ptzDirectionOperation(index);
        });

        //设置触摸事件
        mViewBinding.llZoomLandscapeScreen.ivZoomIn.setOnTouchListener((v, event) -> {
            // Landscape zoom-in: press sends 8 when online, release sends 100.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(8, 1);
                    }
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 1);
                    break;
            }
            return true;
        });
        mViewBinding.llZoomLandscapeScreen.ivZoomOut.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(9, 1);
                    }
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 1);
                    break;
            }
            return true;
        });
    }

    /**
     * 云台转动方向的统一定义
     *
     * @param direction 方向索引，0 为停止
     */
    private void ptzDirectionOperation(int direction) {
        // Index 0 sends 100 with argument 0; indexes 1 to 4 send commands 2, 3, 0 and 1, each with
        // argument 5. Other indexes send nothing.
        switch (direction) {
            case 0: //停止
                deviceHelper.ptzControl(100, 0);
                break;
            case 1:
                deviceHelper.ptzControl(2, 5);
                break;
            case 2:
                deviceHelper.ptzControl(3, 5);
                break;
            case 3:
                deviceHelper.ptzControl(0, 5);
                break;
            case 4:
                deviceHelper.ptzControl(1, 5);
                break;
        }
    }

    //调用预制点
    private void originalProtocolCallPrePoint(int position) {
        // Command 102 with the preset number; the reply is moved onto the UI thread before the
        // toast.
        deviceHelper.ptzControl(102, position, (success, response) -> {
            runOnUiThread(() -> {
                if (success) {
                    Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * @param back     是否是用于回退预制点
     * @param curCount 当前回退转动预制点的次数
     */
    //使用原始协议设置预制点
    private void originalProtocolSetPrePoint(boolean back, int curCount) {
        View dialogView = LayoutInflater.from(OtherLtNvrPlayerActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = dialogView.findViewById(R.id.et_input_preset);
        // The input is limited to 1–255 and starts at "1" with its text selected for quick
        // overwrite.
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog dialog = MessageDialog.show(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set), getString(R.string.cancel))
                .setCustomView(dialogView);
        dialog.setOnOkButtonClickListener((baseDialog, v) -> {

            String sPresetVal = et_input_preset.getText().toString();
            // Empty input becomes 0 so the range check below rejects it; the dialog listener then
            // returns false after the toast.
            int preset_num = TextUtils.isEmpty(sPresetVal) ? 0 : Integer.parseInt(sPresetVal);
            if (TextUtils.isEmpty(sPresetVal) || preset_num < 1 || preset_num > 255) {
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Command 101 stores the preset on the device; the picture is saved after the reply
            // whether it succeeded or not.
            deviceHelper.ptzControl(101, preset_num, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String response) {
                    if (success) {
                        Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    }

                    //只保存设备1-5号预置点的快照
                    if (preset_num < 6) {
                        Bitmap bitmap = prePointSnapShot();
                        if (bitmap != null) {

                            //拿到截取好的图片
                            bitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                            String uuid = mCurrentDevice.uid + "_CH" + mCurrentDevice.channelNumber;
                            String tmpThumbName = ExtraFunc.DCIM_THUMB_TMP + "/" + uuid + "_preset" + preset_num + ".jpg";
                            ExtraFunc.SaveBitmapToImage(bitmap, tmpThumbName, null, () -> {
                                runOnUiThread(() -> {
                                    PrePointTools.PrePointBean saveBean = new PrePointTools.PrePointBean(uuid, preset_num, tmpThumbName);
                                    if (PrePointTools.save(saveBean)) {
                                        ImageView target = getPrePointImageView(preset_num);
                                        setPresetPreviewFile(target, saveBean);
                                    }
                                });
                            });

                        }
                    }
                }
            });
            return false;
        });
    }

    //使用原始协议删除预制点
    private void originalProtocolDelPrePoint(boolean back, int curCount) {
        View dialogView = LayoutInflater.from(OtherLtNvrPlayerActivity.this).inflate(R.layout.predelete_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = dialogView.findViewById(R.id.et_input_preset);
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog dialog = MessageDialog.show(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_delete_set_tip), "", getString(R.string.ptz_delete), getString(R.string.cancel))
                .setCustomView(dialogView);
        dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                try {
                    // A non-numeric or empty entry throws here; the catch prints it and the
                    // listener returns true.
                    int preset_num = Integer.parseInt(et_input_preset.getEditableText().toString());
                    // Command 107 deletes the preset; on success the saved picture bean is removed
                    // and the button reset to the placeholder.
                    deviceHelper.ptzControl(107, preset_num, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String response) {
                            if (success) {
                                Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                // Only presets 1 to 5 ever get a saved bean, so larger numbers
                                // skip the image reset.
                                PrePointTools.PrePointBean removeBean = PrePointTools.get(mCurrentDevice, preset_num);
                                if (removeBean != null) {
                                    if (PrePointTools.remove(mCurrentDevice, removeBean)) {
                                        ImageView target = getPrePointImageView(preset_num);
                                        setPresetPreviewFile(target, null);
                                    }
                                }
                            } else {
                                Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
        });
    }

    private ImageView getPrePointImageView(int preset_num) {

        // Presets 1 to 5 map to btnPreset0 to btnPreset4; any other number gives null.
        switch (preset_num) {
            case 1:
                return mViewBinding.prePointLayout.btnPreset0;
            case 2:
                return mViewBinding.prePointLayout.btnPreset1;
            case 3:
                return mViewBinding.prePointLayout.btnPreset2;
            case 4:
                return mViewBinding.prePointLayout.btnPreset3;
            case 5:
                return mViewBinding.prePointLayout.btnPreset4;
        }
        return null;
    }

    public void startTalking() {
        // Does nothing when there is no device or holder, and shows "connecting" until the first
        // frame has arrived.
        if (mCurrentDevice != null) {
            // Talk goes through the player that plays the shown channel.
            if (mCurrentPlayerHolder != null) {
                GlnkPlayer player = mCurrentPlayerHolder.mGlnkPlayer;
                if (mCurrentPlayerHolder.mbHasVideo && player != null) {
                    //判断是否已经发起对讲
                    if (mCurrentPlayerHolder.mbIsTalkingReqing) {
                        return;
                    }
                    mCurrentPlayerHolder.mbIsTalkingReqing = true;
                    player.startTalking();
                    // Talk volume is set right after the start, at 4.0.
                    player.setTalkVolue(4.0);
                } else {
                    Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void stopTalking() {
        if (mCurrentDevice != null) {
            if (mCurrentPlayerHolder != null) {
                GlnkPlayer player = mCurrentPlayerHolder.mGlnkPlayer;
                // Clearing mbIsTalkingReqing lets the next startTalking go through.
                if (player != null) {
                    player.stopTalking();
                    mCurrentPlayerHolder.mbIsTalkingReqing = false;
                }
            }
        }
    }
    /**===================================语音对讲 end ==========================================*/



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in landscape returns to portrait; in portrait the screen finishes after 500 ms, and
        // the handler reset also drops a pending thumbnail capture. Other keys keep their default
        // handling.
        switch (keyCode) {
            // 返回按钮
            case KeyEvent.KEYCODE_BACK:
                if (isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    snapHandler.removeCallbacksAndMessages(null);
                    snapHandler.postDelayed(() -> {
                        finish();
                    }, 500);
                }
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void showSetView() {
        // Called after each device switch: the talk buttons, call level and landscape panel are
        // reset for the new device, then both talk buttons are hidden.
        resetTalkPhoneState();
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();

        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.GONE);
        mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.GONE);

    }

    private void startSpeech() {
            // Replaces any pending talk callback with a new one 500 ms out.
            talkWaitHandler.removeCallbacksAndMessages(null);
            talkWaitHandler.postDelayed(() -> {}, 500);
    }

    private void stopSpeech() {
        // Clears pending talk callbacks and resets both tip texts; the talk button is disabled and
        // re-enabled in one step, ending enabled.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
        mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("连接设备中");
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(false);
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(true);
        showPlayerMuteState();
    }

    private void unInitSpeech() {
        stopSpeech();
    }


    private void initSpeech() {
        // If RECORD_AUDIO is missing, a tip mask is shown while the system request runs; each
        // callback path dismisses it.
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {

            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.RECORD_AUDIO,getResources().getString(R.string.record_audio_premisson));

            XXPermissions.with(this)
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> list, boolean allGranted) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }

                            // Partial grant shows a question dialog whose confirm opens the
                            // permission settings for the listed permissions.
                            if (allGranted) {
                                startSpeech();
                            } else {
                                TipDialogs.showQuestionDialog(OtherLtNvrPlayerActivity.this,
                                        getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission),
                                        getString(R.string.go_open),
                                        (dialog, which) -> {
                                            XXPermissions.startPermissionActivity(OtherLtNvrPlayerActivity.this, list);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel), (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }
                        }

                        @Override
                        public void onDenied(List<String> list, boolean neverAskAgain) {
                            // Permanent denial offers the settings screen; an ordinary denial just
                            // removes the mask.
                            if (neverAskAgain) {
                                TipDialogs.showQuestionDialog(OtherLtNvrPlayerActivity.this,
                                        getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission),
                                        getString(R.string.go_open),
                                        (dialog, which) -> {
                                            XXPermissions.startPermissionActivity(OtherLtNvrPlayerActivity.this, list);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel), (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            } else {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });

        } else {
            startSpeech();
        }
    }

    private void showTalkPhoneState() {

        // Reads the call state cached for this uid; on-call shows the hang-up button and switch
        // image, otherwise press-to-talk.
        boolean onCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);

        if (onCall) {
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageResource(R.drawable.liveview_switch);
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.talk_hang_up);
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.GONE);
            mViewBinding.tvTalkContent.setText("通话");

            // devType 2 starts talking as soon as the call state is shown, with no button held.
            if (mCurrentDevice.devType == 2) {
                startTalking();
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("请讲话");
            }

        } else {
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.VISIBLE);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageResource(R.mipmap.liveview_phone_on);
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.GONE);
            mViewBinding.tvTalkContent.setText("对讲");

            // devType 2 out of a call resumes tracking and prompts press-to-talk.
            if (mCurrentDevice.devType == 2) {
                startTracking();
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按住对讲");
            }
        }

        showFullScreenTalkMenuState(onCall);

    }
    private void showFullScreenTalkMenuState(boolean onCall) {
        // Sets the landscape talk button's image and label from the call state.
        if (onCall) {
            mViewBinding.btnTalk.setImageResource(R.drawable.btn_voice_full);
            mViewBinding.btnTalk.setBottomText(R.string.static_on_the_phone);
        } else {
            mViewBinding.btnTalk.setImageResource(R.drawable.btn_voice_f_w);
            mViewBinding.btnTalk.setBottomText(R.string.btn_talk);
        }
    }
    private void showOnCallState(boolean onCall) {
        // Image levels: on call sets 1 on the hang-up button and 2 on the switch button, otherwise
        // 0 and 1, and the landscape label goes back to the talk text.
        if (onCall) {
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setImageLevel(1);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageLevel(2);
        } else {
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setImageLevel(0);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageLevel(1);
            mViewBinding.btnTalk.setBottomText(R.string.btn_talk);
        }
    }

    private void resetTalkPhoneState() {
        mViewBinding.rlTalkLandscape.setVisibility(View.GONE);
        // The portrait talk button shows the hang-up look on a call, the normal look when talk is
        // allowed, else the disabled look. Talk is allowed unless the device is shared without
        // talk rights, and only on a permitted channel.
        boolean onCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);

        if (onCall) {
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.talk_hang_up);
        } else if ((!(mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport)
                && isShareChannelPermit(mCurrentDevice.channelNumber))) {
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
        } else {
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
        }
        mViewBinding.tvTalkContent.setText(onCall ? R.string.static_on_the_phone : R.string.btn_talk);
        // Call level and button flag restart from zero for the new device.
        this.liveTalkPhoneImgLevel = 0;
        isTalkBtnDown = false;
    }
    private void showFullTalkView(boolean show) {
        // Showing the landscape panel marks talk state and lays it out from the call state; hiding
        // it clears the button flag and runs stopSpeech.
        if (show) {
            mViewBinding.rlTalkLandscape.setVisibility(View.VISIBLE);
            isTalkState = true;
            showFullScreenTalkLayoutState();
        } else {
            mViewBinding.rlTalkLandscape.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();
        }
    }

    private void showFullScreenTalkLayoutState() {
        // Same call-state switch as the portrait panel: on call shows the hang-up image, and
        // devType 2 starts talking at once.
        boolean onCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);

        showFullScreenTalkMenuState(onCall);
        if (onCall) {
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setImageResource(R.mipmap.ic_phone_off);

            if (mCurrentDevice.devType == 2) {
                startTalking();
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setText("请讲话");
            }


        } else {
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setVisibility(View.GONE);
            if (mCurrentDevice.devType == 2) {
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("按住对讲");
            }


        }
    }


    private void getNvrCaps() {
        // Builds the 1020 request for this channel, compresses it with zlib and sends it on the
        // device's data channel from LtDeviceManager; the uid must already have an entry in
        // ltDataChannelMap.
        String generateAJNormalConfigString = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONTROL_MESSAGE", 1020, "");
        String generateAJNormalConfigStringT = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONTROL_MESSAGE", 1020, "");
        byte[] zenmeinongchulunanjian = (PrivateProtocolUtil.Define.jniZLib.zLibCompress(generateAJNormalConfigStringT.getBytes(), 0));

        LtDeviceManager.getInstance().ltDataChannelMap.get(mCurrentDevice.uid).sendManuData(zenmeinongchulunanjian);


        // The alarm config request follows the capability request, and its 808 reply is read in
        // Event using the flags from the 1020 reply.
        oprationDeloyRemoval();

    }

    private void oprationDeloyRemoval() {
        // Requests the channel's alarm config with message 808 over the same data channel.
        String generateAJNormalConfigString = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        String generateAJNormalConfigStringT = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        byte[] zenmeinongchulunanjian = (PrivateProtocolUtil.Define.jniZLib.zLibCompress(generateAJNormalConfigStringT.getBytes(), 0));

        LtDeviceManager.getInstance().ltDataChannelMap.get(mCurrentDevice.uid).sendManuData(zenmeinongchulunanjian);
    }

    boolean isShareChannelPermit(int channelNo) {
        // Devices not shared by another user, or with an empty mask, are permitted. Otherwise the
        // mask character at the channel must be '1': with "1011", channel 1 is denied and channel
        // 7 throws, is caught and is denied.
        if (mCurrentDevice.sharedByOther && !TextUtils.isEmpty(this.mCurrentDevice.shareChannels)) {

            try {

                int p = this.mCurrentDevice.shareChannels.charAt(channelNo);
                if (p != '1') {
                    return false;
                } else {
                    return true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private void getDeviceSharePermission() {


        // Shared colors for the enabled and disabled button looks set below.
        int disableTextFontColor = Color.parseColor("#c7c7c7");

        int disableBackgroundColor = Color.parseColor("#33efefef");

        int enableTextFontColor = Color.BLACK;

        {
            // The PTZ panel is hidden for a shared device without PTZ rights, and for a channel
            // the mask blocks.
            if (mCurrentDevice.sharedByOther) {
                if (!this.mCurrentDevice.isPtzPermissonSupport) {
                    this.mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
                }
            }
            if (!isShareChannelPermit(mCurrentDevice.channelNumber)) this.mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);


            // Each button is first set from the share flags, then forced off when the channel is
            // not permitted; the later check wins.
            if (!mCurrentDevice.sharedByOther || mCurrentDevice.isPlaybackSupport) {
                this.mViewBinding.btnPlayback.setEnabled(true);
                this.mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback);
                this.mViewBinding.btnPlayback.setColors(disableBackgroundColor, enableTextFontColor);
            }
            else {
                this.mViewBinding.btnPlayback.setEnabled(false);
                this.mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback_disable);
                this.mViewBinding.btnPlayback.setColors(disableBackgroundColor, Color.BLACK);
            }
            if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                this.mViewBinding.btnPlayback.setEnabled(false);
                this.mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback_disable);
                this.mViewBinding.btnPlayback.setColors(disableBackgroundColor, Color.BLACK);
            }


            // Settings and drive-away both follow isSettingsSupport for shared devices.
            if (!mCurrentDevice.sharedByOther || mCurrentDevice.isSettingsSupport) { // 禁用布防、设置
                this.mViewBinding.btnSettings.setEnabled(true);
                this.mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings);
                this.mViewBinding.btnSettings.setColors(disableBackgroundColor, enableTextFontColor);

            }
            else {
                this.mViewBinding.btnSettings.setEnabled(false);
                this.mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings_disable);
                this.mViewBinding.btnSettings.setColors(disableBackgroundColor, Color.BLACK);
            }
            if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                this.mViewBinding.btnSettings.setEnabled(false);
                this.mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings_disable);
                this.mViewBinding.btnSettings.setColors(disableBackgroundColor, Color.BLACK);
            }
            if (!mCurrentDevice.sharedByOther || mCurrentDevice.isSettingsSupport) {
                this.mViewBinding.btnDriveAway.setEnabled(true);
                this.mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away);
                this.mViewBinding.btnDriveAway.setColors(disableBackgroundColor, enableTextFontColor);

            }
            else {
                this.mViewBinding.btnDriveAway.setEnabled(false);
                this.mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away_disable);
                this.mViewBinding.btnDriveAway.setColors(disableBackgroundColor, Color.BLACK);

            }
            if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                this.mViewBinding.btnDriveAway.setEnabled(false);
                this.mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away_disable);
                this.mViewBinding.btnDriveAway.setColors(disableBackgroundColor, Color.BLACK);
            }

            // For NVRs, a shared device without settings rights or a blocked channel disables
            // arming and shows it disarmed, whatever the 808 reply reported.
            if (mCurrentDevice.sharedByOther && !mCurrentDevice.isSettingsSupport) {
                if(mCurrentDevice.isNVR) {
                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                    mViewBinding.btnDeloyAlarm.setEnabled(false);

                }
            }
            if(mCurrentDevice.isNVR) {
                if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                    mViewBinding.btnDeloyAlarm.setEnabled(false);
                }
            }



            // Talk is disabled for shared devices without talk rights and for blocked channels.
            if (mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport
                    || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
                this.mViewBinding.btnTalkVertical.setEnabled(false);
                this.mViewBinding.tvTalkContent.setTextColor(Color.BLACK);
                this.mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
            }
            else {
                this.mViewBinding.btnTalkVertical.setEnabled(true);
                this.mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
            }


        }


    }

    //普通联动底部tablayout下面需要显示哪个界面
    private void showTabContent(TabLayout.Tab tab) {
        // Hides both panels, then shows the one for the selected tab; a tab at another position
        // leaves both hidden.
        mViewBinding.ptzCtrlLayout.getRoot().setVisibility(View.GONE);
        mViewBinding.prePointLayout.getRoot().setVisibility(View.GONE);
        if (tab.getPosition() == 0) {
            mViewBinding.ptzCtrlLayout.getRoot().setVisibility(View.VISIBLE);
        } else if (tab.getPosition() == 1) {
            mViewBinding.prePointLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void ptzOperation() {
        // The PTZ panel is shown again here; getDeviceSharePermission, called later, may hide it.
        // allCaps must be non-null for the substring tests.
        mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
        supportAllCtrl = mCurrentDevice.allCaps.contains("ptz_all_ctrl");
        supportPtzCtrl = mCurrentDevice.allCaps.contains("ptz_control");
        supportDirection3D = mCurrentDevice.allCaps.contains("positioning_3d");
        supportScale = mCurrentDevice.allCaps.contains("ptz_zoom");
        supportFocus = mCurrentDevice.allCaps.contains("ptz_focus");
        // Presets are treated as available for every device.
        supportPreset = true; //预置点 默认支持
        // Rebuilds the tab bar from scratch, replacing the tabs updateCurrentDevicePropertyToView
        // added.
        mViewBinding.ptzTabBar.removeAllTabs();
        for (int i = 0; i < tabTitleArray.length; i++) {
            TabLayout.Tab myTab = mViewBinding.ptzTabBar.newTab();
            myTab.setText(tabTitleArray[i]);
            tabArray[i] = myTab;
        }
        mViewBinding.ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab);
            }
        });
        mViewBinding.ptzTabBar.addTab(tabArray[0]);
        mViewBinding.ptzTabBar.addTab(tabArray[1]);
    }

    //填充预置点的每个子image
    private void getPrePointPic() {
        // Loads the saved pictures of presets 1 to 5 into the five image buttons, with the
        // placeholder where none is saved.
        PrePointTools.PrePointBean prePointBean0 = PrePointTools.get(mCurrentDevice, 1);
        PrePointTools.PrePointBean prePointBean1 = PrePointTools.get(mCurrentDevice, 2);
        PrePointTools.PrePointBean prePointBean2 = PrePointTools.get(mCurrentDevice, 3);
        PrePointTools.PrePointBean prePointBean3 = PrePointTools.get(mCurrentDevice, 4);
        PrePointTools.PrePointBean prePointBean4 = PrePointTools.get(mCurrentDevice, 5);
        setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset0, prePointBean0);
        setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset1, prePointBean1);
        setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset2, prePointBean2);
        setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset3, prePointBean3);
        setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset4, prePointBean4);
    }

    private void initPortLayoutView() {
        // Player height is 16:9 of the screen width: 1080 gives 607.
        final int playerHeight = (int) (ScreenUtils.getScreenWidth(this) * 9.0f / 16f);
        ColorStateList list = ColorStateList.valueOf(0xff000000);
        mViewBinding.mainToolbarIvLeft.setIconTint(list);
        mViewBinding.toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        // Cancels a pending overlay auto-hide from landscape before rebuilding.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        isShowOperationActionBar = true;
        isShowOperationActionBar2 = false;
        // The root is emptied and the same view objects are re-added with portrait constraints;
        // initLandLayoutView does the same for landscape.
        mViewBinding.rootView.removeAllViews();
        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                final DeviceManager.Device device = videos.get(i);
                Log.d(TAG, "initData: " + device.titleName + ",-->" + device.channelCounts + "," + device.channelNumber + "," + device.uid + ",devType=" + device.devType + ",status=" + device.status + ",isNvr=" + device.isNVR
                        + ",isRealData=" + device.isRealDevice + ",isNvrNoAddPlaySubDevice=" + device.isNvrNoAddPlaySubDevice);
            }
        }
        //hide satellite bar
        showVideoActionBar2(false);
        //add toolbar
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 48));
        mViewBinding.mainToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        layoutParams.topToTop = mViewBinding.rootView.getId();
        mViewBinding.rootView.addView(mViewBinding.mainToolbar, layoutParams);
        //add player container
        ConstraintLayout.LayoutParams playerLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, playerHeight);
        mViewBinding.vpLivePlayerContainer.setBackgroundColor(getResources().getColor(R.color.black));
        playerLayoutParams.topToBottom = mViewBinding.mainToolbar.getId();
        mViewBinding.rootView.addView(mViewBinding.vpLivePlayerContainer, playerLayoutParams);
        //add wave view
        ConstraintLayout.LayoutParams waveLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 48));
        waveLayoutParams.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.lineWaveAnimation, waveLayoutParams);
        //add ll fuction
        ConstraintLayout.LayoutParams llFuctionCtrlParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 48));
        mViewBinding.llFuctionCtrl.setBackgroundColor(getResources().getColor(R.color.black));
        mViewBinding.llFuctionCtrl.setPadding(0, ScreenUtils.dpToPx(this, 2), 0, ScreenUtils.dpToPx(this, 2));
        llFuctionCtrlParams.topToBottom = mViewBinding.vpLivePlayerContainer.getId();
        // -1 is ConstraintLayout's UNSET, so the bar is held only by its top constraint.
        llFuctionCtrlParams.bottomToBottom = -1;
        mViewBinding.rootView.addView(mViewBinding.llFuctionCtrl, llFuctionCtrlParams);
        //add ptz
        ConstraintLayout.LayoutParams ptzLinearLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        mViewBinding.ptzAllFunction.setBackgroundColor(Color.parseColor("#f0f2f1"));
        ptzLinearLayoutParams.topToBottom = mViewBinding.llFuctionCtrl.getId();
        ptzLinearLayoutParams.leftToLeft = mViewBinding.rootView.getId();
        ptzLinearLayoutParams.rightToRight = mViewBinding.rootView.getId();
        ptzLinearLayoutParams.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.ptzAllFunction, ptzLinearLayoutParams);
        //add chn wrap
        ConstraintLayout.LayoutParams chnLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mViewBinding.nvrAllDev.setBackgroundColor(Color.parseColor("#f0f2f1"));
        chnLayoutParams.rightMargin = 15;
        chnLayoutParams.rightToRight = mViewBinding.rootView.getId();
        chnLayoutParams.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.nvrAllDev, chnLayoutParams);
        //add ptz -- talk
        ConstraintLayout.LayoutParams rlTalkVerticalLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        mViewBinding.rlTalkVertical.setBackgroundColor(Color.parseColor("#f0f2f1"));
        rlTalkVerticalLayoutParams.topToBottom = mViewBinding.llFuctionCtrl.getId();
        rlTalkVerticalLayoutParams.leftToLeft = mViewBinding.rootView.getId();
        rlTalkVerticalLayoutParams.rightToRight = mViewBinding.rootView.getId();
        rlTalkVerticalLayoutParams.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.rlTalkVertical, rlTalkVerticalLayoutParams);
        //add bottom bar
        ConstraintLayout.LayoutParams llBottomDefenceBarLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mViewBinding.bottomNavigationBar.setBackgroundColor(getResources().getColor(R.color.white));
        mViewBinding.bottomNavigationBar.setGravity(Gravity.CENTER_VERTICAL);
        mViewBinding.bottomNavigationBar.setOrientation(LinearLayout.HORIZONTAL);
        mViewBinding.bottomNavigationBar.setPadding(0, ScreenUtils.dpToPx(this, 4), 0, 0);
        llBottomDefenceBarLayoutParams.bottomToBottom = mViewBinding.rootView.getId();
        mViewBinding.rootView.addView(mViewBinding.bottomNavigationBar, llBottomDefenceBarLayoutParams);
        // The landscape talk button is hidden in portrait.
        mViewBinding.btnTalk.setVisibility(View.GONE);

    }

    private void initLandLayoutView() {
        ColorStateList list = ColorStateList.valueOf(0xffffffff);
        mViewBinding.mainToolbarIvLeft.setIconTint(list);
        mViewBinding.toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        isShowOperationActionBar = false;
        isShowOperationActionBar2 = true;
        //show satellite bar
        showVideoActionBar2(true);
        mViewBinding.rootView.removeAllViews();
        //绑定播放的view size
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        // The player fills the screen height in landscape.
        layoutParams.height = ScreenUtils.getScreenHeight(this);
        mViewBinding.vpLivePlayerContainer.setBackgroundColor(getResources().getColor(R.color.black));
        mViewBinding.rootView.addView(mViewBinding.vpLivePlayerContainer, layoutParams);
        //top bar
        ConstraintLayout.LayoutParams toolbarlayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 48));
        toolbarlayoutParams.width = layoutParams.width;
        mViewBinding.mainToolbar.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);
        toolbarlayoutParams.topToTop = mViewBinding.rootView.getId();
        mViewBinding.rootView.addView(mViewBinding.mainToolbar, toolbarlayoutParams);
        //wave view
        ConstraintLayout.LayoutParams waveLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 48));
        waveLayoutParams.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.lineWaveAnimation, waveLayoutParams);
        //talk
        ConstraintLayout.LayoutParams talkLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        // The talk panel is a square half the player height, bottom-right: 1080 tall gives
        // 540x540.
        talkLayoutParams.height = (int) (layoutParams.height * 0.5f);
        talkLayoutParams.width = talkLayoutParams.height;
        talkLayoutParams.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        talkLayoutParams.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        mViewBinding.rootView.addView(mViewBinding.rlTalkLandscape, talkLayoutParams);
        //zoom
        ConstraintLayout.LayoutParams zoomLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        zoomLayoutParams.height = (int) (layoutParams.height * 0.3f);
        // Zoom buttons are 30% of the player height tall and 30% of that wide: 1080 gives 324 by
        // 97.
        zoomLayoutParams.width = (int) (zoomLayoutParams.height * 0.3f);
        zoomLayoutParams.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        zoomLayoutParams.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        zoomLayoutParams.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        zoomLayoutParams.rightMargin = ScreenUtils.dpToPx(this, 30);
        mViewBinding.rootView.addView(mViewBinding.rlZoomLandscape, zoomLayoutParams);
        // Zoom and wheel are shown only when the device reports the matching capabilities.
        if (supportScale) {
            mViewBinding.rlZoomLandscape.setVisibility(View.VISIBLE);
        }
        //bottom bar
        ConstraintLayout.LayoutParams llbottomLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(this, 48));
        mViewBinding.llFuctionCtrl.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);
        mViewBinding.llFuctionCtrl.setPadding(0, ScreenUtils.dpToPx(this, 2), 0, ScreenUtils.dpToPx(this, 2));
        llbottomLayoutParams.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        llbottomLayoutParams.leftToLeft = mViewBinding.vpLivePlayerContainer.getId();
        llbottomLayoutParams.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        // The function bar spans half the screen width, centered at the bottom of the player.
        llbottomLayoutParams.width = (int) (ScreenUtils.getScreenWidth(this) / 2f);
        mViewBinding.rootView.addView(mViewBinding.llFuctionCtrl, llbottomLayoutParams);
        //方向轮盘
        ConstraintLayout.LayoutParams panLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        // The direction wheel is a square 40% of the player height, 60 dp from the left edge.
        panLayoutParams.height = (int) (layoutParams.height * 0.4f);
        panLayoutParams.width = panLayoutParams.height;
        panLayoutParams.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        panLayoutParams.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        panLayoutParams.leftToLeft = mViewBinding.vpLivePlayerContainer.getId();
        panLayoutParams.leftMargin = ScreenUtils.dpToPx(this, 60);
        mViewBinding.rootView.addView(mViewBinding.fullPpanControlView, panLayoutParams);
        if (supportPtzCtrl) {
            mViewBinding.fullPpanControlView.setVisibility(View.VISIBLE);
        }
        mViewBinding.btnTalk.setVisibility(View.VISIBLE);
    }


    void dePloy() {
        // Requires a person-detect capability and the config from the 808 reply. It enables day
        // and night detection, plus arming_flag when supported, and the audio actions, then sends
        // the XML as message 829; the UI changes when the 829 reply reaches Event.
        if (supportPd || supportPdPolygon) {
            if (supportAlarmArming) {
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
                mPersonDetectAlarmCfg.arming_flag = "1";
            } else {
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
            }

            mPersonDetectAlarmCfg.audioPlayAction.Enable = "1";
            mPersonDetectAlarmCfg.audioPlayAction.EnableNight = "1";
            // addHead(false) is applied before the config is turned into XML.
            mPersonDetectAlarmCfg.addHead(false);
            String xml = mPersonDetectAlarmCfg.toXMLString();

            String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE", 829, xml);
            aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE", 829, xml);
            LtDeviceManager.getInstance().sendChanelData(mCurrentDevice, aliMessages, 0);
        }
    }

    void reMoval() {
        // Disarming keeps day and night on and clears arming_flag when arming is supported;
        // otherwise it turns day and night detection off.
        if (supportPd || supportPdPolygon) {
            if (supportAlarmArming) {
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
                mPersonDetectAlarmCfg.arming_flag = "0";
            } else {
                mPersonDetectAlarmCfg.EnableDay = "0";
                mPersonDetectAlarmCfg.EnableNight = "0";
            }

            mPersonDetectAlarmCfg.addHead(false);
            String xml = mPersonDetectAlarmCfg.toXMLString();

            String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE", 829, xml);
            String channelMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE", 829, xml);

            // devType 1 goes through a PanelDevice: init first, then the message is sent as gb2312
            // bytes, and the panel's reply updates the icon and state directly. Other types use
            // sendChanelData and wait for the 829 reply in Event.
            if (mCurrentDevice.devType == 1) {
                PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object object) {
                        if (isSuccess) {
                            try {
                                PrivateProtocolUtil.p2PSendXml(panelDevice, aliMessages.getBytes("gb2312"), 829, (isSuccess1, object1) -> {
                                    if (isSuccess1) {
                                        alarmOpen = false;
                                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                        Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.removal_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (UnsupportedEncodingException e) {
                                // gb2312 not supported by the runtime is rethrown unchecked.
                                throw new RuntimeException(e);
                            }
                        } else {
                            Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                LtDeviceManager.getInstance().sendChanelData(mCurrentDevice, channelMessages, 0);
            }
        }
    }

    private void getAllNvr() {
        // One row per list entry. The title is the one-based position and the thumbnail key is
        // "uid_CH" plus the list position; status 0 and 2 show the not-added or offline overlay,
        // status 1 hides it.
        for (int i = 0; i < videos.size(); i++) {
            DeviceManager.Device device = videos.get(i);
            IpcItemInfo ipcItemInfo = new IpcItemInfo();
            ipcItemInfo.channel = i;
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_nvr_list, root_container, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder();
            itemViewHolder.info = ipcItemInfo;
            itemViewHolder.id_thumbnail = itemView.findViewById(R.id.id_thumbnail);
            itemViewHolder.id_title = itemView.findViewById(R.id.tv_nvr_title);
            itemViewHolder.offline_layout = itemView.findViewById(R.id.offline_layout);
            itemViewHolder.tv_offline = itemView.findViewById(R.id.tv_offline);
            itemView.setTag(itemViewHolder);
            root_container.addView(itemView);

            File thumbFile = VideoThumbCache.getThumbFile(device.uid + "_CH" + i);
            if (device.status == 0) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.VISIBLE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri imageUri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(imageUri);
                } else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
                itemViewHolder.tv_offline.setText(this.getString(R.string.no_device));
            } else if (device.status == 1) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.GONE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri imageUri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(imageUri);
                } else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
            } else if (device.status == 2) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.VISIBLE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri imageUri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(imageUri);
                } else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
                itemViewHolder.tv_offline.setText(this.getString(R.string.offline));
            }


            // The third row, i = 2, is titled "3".
            itemViewHolder.id_title.setText(i + 1 + "");
            // Replaces the ItemViewHolder tag with the IpcItemInfo, which the click handler casts
            // back.
            itemView.setTag(ipcItemInfo);

            itemView.setOnClickListener(view -> {
                mDialog.dismiss();
                IpcItemInfo item_info = (IpcItemInfo) (view.getTag());
                if (item_info != null) {
                    Log.d("getAllNvr", "getAllNvr: 当前通道111-----" + item_info);
                    // The pager jumps to the row's list position, a page index in single mode, and
                    // the page callback then handles the change.
                    mViewBinding.viewPager2.setCurrentItem(item_info.channel, false);
                }
            });
        }
    }

    private void showVideoActionBar2(boolean isShow) {
        // Showing makes the toolbar and function bar visible, shows the zoom buttons and wheel
        // only with PTZ permission, and restarts the auto-hide.
        if (isShow) {
            mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
            mViewBinding.llFuctionCtrl.setVisibility(View.VISIBLE);
            if (mCurrentDevice.isPtzPermissonSupport) {
                mViewBinding.rlZoomLandscape.setVisibility(View.VISIBLE);
                mViewBinding.fullPpanControlView.setVisibility(View.VISIBLE);
            }

            timeCountDownTimer();
        } else {
            mViewBinding.fullPpanControlView.setVisibility(View.GONE);
            mViewBinding.rlZoomLandscape.setVisibility(View.GONE);
            // Hiding removes the toolbar and function bar only in full screen, so portrait keeps
            // them.
            if (isFullScreen) {
                mViewBinding.mainToolbar.setVisibility(View.GONE);
                mViewBinding.llFuctionCtrl.setVisibility(View.GONE);
            } else {
                mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
                mViewBinding.llFuctionCtrl.setVisibility(View.VISIBLE);
            }
        }
    }

    private void timeCountDownTimer() {
        // Replaces any pending hide with one 3.5 s out.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        hideActionBarHandler.postDelayed(() -> {
            isShowOperationActionBar2 = false;
            showVideoActionBar2(false);
        }, 3500);
    }

    private void controlOperationActionBar() {
        // Taps toggle the overlay only in full screen and cancel the pending auto-hide first.
        if (isFullScreen) {
            hideActionBarHandler.removeCallbacksAndMessages(null);
            if (isShowOperationActionBar2) {
                isShowOperationActionBar2 = false;
                showVideoActionBar2(false);
            } else {
                showVideoActionBar2(true);
                isShowOperationActionBar2 = true;
            }
        }
    }

    /**
     * 根据安卓当前的方向配置和新的配置的不同来重写
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the current configuration after super, then sets isFullScreen before the layout is
        // rebuilt, because showVideoActionBar2 reads it.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //切换到竖屏的时候
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //切换到横屏的时候
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
        }
        // The matrices are refit after the layout swap, since initMatrix sizes players from the
        // new orientation.
        handleOnConfigurationChanged();
    }

    private void handleOnConfigurationChanged() {
        Log.e(TAG, "handleOnConfigurationChanged: ==========>");
        if (!isSplit) {
            // Single mode refits only the current holder.
            initMatrix(mCurrentPlayerHolder, mCurrentDevice);
        } else {
            // Split mode shows four channels per page, so page N uses list entries N*4 to N*4+3
            // (page 2 uses entries 8 to 11). Entries past the list end (a last page of fewer
            // than four) have no cell to fit.
            DeviceManager.Device firstDevice = videos.get(mCurrentPageIndex * 4);
            DeviceManager.Device secondDevice = videoAt(mCurrentPageIndex * 4 + 1);
            DeviceManager.Device thirdDevice = videoAt(mCurrentPageIndex * 4 + 2);
            DeviceManager.Device fourDevice = videoAt(mCurrentPageIndex * 4 + 3);

            // Each device's holder is found by channelNumber % 4, the slot deviceBindPlayer stored
            // it in.
            initMatrix(playerHolders[firstDevice.channelNumber % 4], firstDevice);
            if (secondDevice != null) initMatrix(playerHolders[secondDevice.channelNumber % 4], secondDevice);
            if (thirdDevice != null) initMatrix(playerHolders[thirdDevice.channelNumber % 4], thirdDevice);
            if (fourDevice != null) initMatrix(playerHolders[fourDevice.channelNumber % 4], fourDevice);
        }
    }

    /** The list entry at index, or null past the end of the list (a last split page of fewer than four). */
    private DeviceManager.Device videoAt(int index) {
        // With 6 entries, index 6 gives null.
        return index < videos.size() ? videos.get(index) : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LtNvrPlayerCache.release is called once the base teardown has run.
        LtNvrPlayerCache.release();
        if (snapHandler != null) {
            // Drops a pending thumbnail capture or delayed finish.
            snapHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    private void initMatrixScaleMode(LtNvrPlayerCache.PlayerHolder playerHolder, int scaleMode) {

        // Edits the render matrix in place from the video size and zoomLayout's current size.
        Matrix matrix = playerHolder.mGlnkAViewRender.getMatrix();

        int imageWidth = playerHolder.mGlnkAViewRender.getVideoWidth();
        int imageHeigth = playerHolder.mGlnkAViewRender.getVideoHeigth();

        matrix.reset();

        int viewWidth = playerHolder.zoomLayout.getWidth();
        int viewHeight = playerHolder.zoomLayout.getHeight();


        // Mode 1 stretches each axis on its own to fill the view, ignoring aspect ratio.
        if (scaleMode == 1) {
            float scaleX = viewWidth / (imageWidth * 1.0f);
            float scaleY = viewHeight / (imageHeigth * 1.0f);
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(0, 0);
        } else {
            // A video that fits is scaled by the smaller ratio and centered on the other axis:
            // 704x576 in 1080x607 gives ratios 1.534 and 1.054, so it scales by 1.054 to 742 wide
            // and shifts right by 169.
            if (imageWidth <= viewWidth && imageHeigth <= viewHeight) {
                float scaleX = viewWidth / (imageWidth * 1.0f);
                float scaleY = viewHeight / (imageHeigth * 1.0f);

                if (scaleX > scaleY) {
                    matrix.postScale(scaleY, scaleY);
                    matrix.postTranslate((viewWidth - imageWidth * scaleY) / 2, 0);
                } else {
                    matrix.postScale(scaleX, scaleX);
                    matrix.postTranslate(0, (viewHeight - imageHeigth * scaleX) / 2);
                }
            } else {
                // A larger video scales by the axis with the greater overflow: 1920x1080 in
                // 1080x607 overflows 840 in width against 473 in height, so it scales by 0.5625.
                if (imageWidth - viewWidth > imageHeigth - viewHeight) {
                    float scale = viewWidth / (imageWidth * 1.0f);
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(0, (viewHeight - imageHeigth * scale) / 2);
                } else {
                    float scale = viewHeight / (imageHeigth * 1.0f);
                    matrix.postScale(scale, scale);
                    matrix.postTranslate((viewWidth - imageWidth * scale) / 2, 0);
                }
            }
        }
    }

    private void checkPlayerMuteState(DeviceManager.Device device) {
        Log.d("checkPlayerMuteState", "checkPlayerMuteState:----- " + device.getIsMute());
        // isMute 2 shows the muted icon and stops tracking.
        if (device.getIsMute() == 2) {
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
            stopTracking();
        } else {
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
            // The holder is captured now, so the delayed start uses the player that was current at
            // this call even if the user switches within the one second wait.
            final LtNvrPlayerCache.PlayerHolder holder = mCurrentPlayerHolder;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits one second on a plain thread before starting tracking at volume
                        // 4.0.
                        Thread.sleep(1000);
                        GlnkPlayer player = holder == null ? null : holder.mGlnkPlayer;
                        if (player != null) {
                            player.startTracking();
                            player.setTrackVolue(4.0);
                        }
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }).start();
        }
    }

    /**
     * 展示启动播放的的视频背景
     */
    private void showPlayerBg(ImageView ivBackgroud, DeviceManager.Device device) {
        Log.d("showPlayerBg", "showPlayerBg:===111===="+ ivBackgroud.getWidth() + ";高=" + ivBackgroud.getHeight());
        // Posted so the view has been measured; a view still at zero width or height is skipped.
        ivBackgroud.post(new Runnable() {
            @Override
            public void run() {

                if (device != null && ivBackgroud != null && ivBackgroud.getWidth() > 0 && ivBackgroud.getHeight() > 0) {

                    // Reads the thumbnail under the "uid_CHn" key that onVideoScreenShot writes
                    // for NVR channels.
                    File file = VideoThumbCache.getThumbFile(device.uid + "_CH" + device.channelNumber);
                    Log.d("showPlayerBg", "showPlayerBg:=======" + ivBackgroud.getWidth() + ";高=" + ivBackgroud.getHeight()+";thumbFile = "+file);
                    if (file != null && file.exists()) {
                        ivBackgroud.setBackground(VideoThumbCache.getBitmapByViewSize(ivBackgroud, file));
                    }
                }
            }
        });
    }

    private void showPlayerMuteState() {

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_other_lt_nvr_player;
    }

    class IpcItemInfo {
        /**
         * getAllNvr sets only channel, the list position the row's click jumps to.
         */
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;
        boolean mdSupport = false;
        boolean pdSupport = false;
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;
        ipc.android.sdk.com.NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;

        @Override
        public String toString() {
            return "IpcItemInfo{" +
                    "channel=" + channel +
                    ", support=" + support +
                    ", isChecked=" + isChecked +
                    ", mSysCtrlStr=" + mSysCtrlStr +
                    ", mdSupport=" + mdSupport +
                    ", pdSupport=" + pdSupport +
                    ", mMotionDetectAlarmCfg=" + mMotionDetectAlarmCfg +
                    ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg +
                    '}';
        }
    }

    class ItemViewHolder {
        /**
         * Row views for the channel dialog; getAllNvr fills the thumbnail, offline layout and
         * text, title and info.
         */
        LinearLayout root_container;
        ImageView id_thumbnail;
        RelativeLayout offline_layout;
        TextView id_title;
        SimpleDraweeView id_check_box;

        SimpleDraweeView id_status1_icon;
        TextView id_status1_txt;

        SimpleDraweeView id_status2_icon;
        TextView id_status2_txt;
        LinearLayout id_status2_layout;
        TextView tv_offline;
        IpcItemInfo info;
    }


}
