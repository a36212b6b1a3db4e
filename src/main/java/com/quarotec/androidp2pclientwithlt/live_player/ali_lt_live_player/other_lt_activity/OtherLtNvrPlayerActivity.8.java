package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces.OnTabSelectedSimpleListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import java.util.List;

/**
 * Live player for an NVR device. It rebuilds rootView by hand for portrait and landscape instead
 * of inflating separate layouts.
 */
public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {
    public static final String TAG = OtherLtNvrPlayerActivity.class.getSimpleName();
    private boolean supportAllCtrl;
    private boolean supportDirection3D;
    private boolean supportFocus;
    private boolean supportPreset;
    private boolean supportPtzCtrl;
    private boolean supportScale;
    String[] tabTitleArray = {"云台", "预置点", "高级配置"};
    /**
     * Has one slot per title, filled on each ptzOperation call.
     */
    private TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];
    private DeviceManager.Device mCurrentDevice;
    private List<DeviceManager.Device> videos;
    /**
     * A handler created this way uses the looper of the thread that builds the activity.
     */
    private Handler hideActionBarHandler = new Handler();
    private boolean isShowOperationActionBar = false;
    private boolean isShowOperationActionBar2 = false;

    //普通联动底部tablayout下面需要显示哪个界面
    private void showTabContent(TabLayout.Tab tab) {
        // Both panels are hidden first so at most one is visible. Any position other than 0 or 1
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
        mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
        // mCurrentDevice and its allCaps must be set before this is called. These flags are later
        // read by initLandLayoutView to decide which landscape overlays become visible.
        supportAllCtrl = mCurrentDevice.allCaps.contains("ptz_all_ctrl");
        supportPtzCtrl = mCurrentDevice.allCaps.contains("ptz_control");
        supportDirection3D = mCurrentDevice.allCaps.contains("positioning_3d");
        supportScale = mCurrentDevice.allCaps.contains("ptz_zoom");
        supportFocus = mCurrentDevice.allCaps.contains("ptz_focus");
        // Presets are offered whether or not the device lists a capability for them.
        supportPreset = true; //预置点 默认支持
        mViewBinding.ptzTabBar.removeAllTabs();
        for (int i = 0; i < tabTitleArray.length; i++) {
            TabLayout.Tab myTab = mViewBinding.ptzTabBar.newTab();
            myTab.setText(tabTitleArray[i]);
            tabArray[i] = myTab;
        }
        // The listener must be registered before addTab. TabLayout selects the first tab added to
        // an empty bar, so this order makes showTabContent run for tab 0 and show the ptz panel
        // straight away.
        mViewBinding.ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab);
            }
        });
        // Only the first two tabs are added, which matches the two positions that showTabContent
        // handles.
        mViewBinding.ptzTabBar.addTab(tabArray[0]);
        mViewBinding.ptzTabBar.addTab(tabArray[1]);
    }

    //填充预置点的每个子image
    private void getPrePointPic() {
        // Preset numbers start at 1, so presets 1 to 5 fill buttons 0 to 4.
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
        // Gives a 16:9 player from the screen width. For example, 1080 px wide gives 1080 * 9 / 16
        // = 607.5, truncated to 607 px.
        final int playerHeight = (int) (ScreenUtils.getScreenWidth(this) * 9.0f / 16f);
        ColorStateList list = ColorStateList.valueOf(0xff000000);
        mViewBinding.mainToolbarIvLeft.setIconTint(list);
        mViewBinding.toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        // Drops every pending callback on this handler, so nothing queued in landscape runs after
        // the portrait layout is built.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        // These flags record which action bar the current orientation uses, and initLandLayoutView
        // sets them the other way round.
        isShowOperationActionBar = true;
        isShowOperationActionBar2 = false;
        // Every child is detached here because addView throws IllegalStateException for a view
        // that still has a parent, and the same binding views are re-added below with portrait
        // params.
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
        // Anchored to the function bar's top, so the wave sits directly above that bar rather than
        // below the player.
        waveLayoutParams.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.lineWaveAnimation, waveLayoutParams);
        //add ll fuction
        ConstraintLayout.LayoutParams llFuctionCtrlParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 48));
        mViewBinding.llFuctionCtrl.setBackgroundColor(getResources().getColor(R.color.black));
        mViewBinding.llFuctionCtrl.setPadding(0, ScreenUtils.dpToPx(this, 2), 0, ScreenUtils.dpToPx(this, 2));
        llFuctionCtrlParams.topToBottom = mViewBinding.vpLivePlayerContainer.getId();
        // -1 is UNSET, so the bar is placed only by its top edge under the player and is never
        // stretched down to the parent's bottom.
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
        // This margin is raw pixels, unlike the dp-converted sizes elsewhere in this method.
        chnLayoutParams.rightMargin = 15;
        chnLayoutParams.topToBottom = mViewBinding.llFuctionCtrl.getId();
        chnLayoutParams.leftToRight = mViewBinding.ptzAllFunction.getId();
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
        // The talk button is hidden in portrait and shown again at the end of initLandLayoutView.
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
        // Clears the portrait arrangement first so the shared views can be re-added. Views not
        // re-added below (ptzAllFunction, nvrAllDev, rlTalkVertical, bottomNavigationBar) stay
        // detached in landscape.
        mViewBinding.rootView.removeAllViews();
        //绑定播放的view size
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = (int) ScreenUtils.getScreenHeight(this);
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
        // Overlay sizes are fractions of the screen height. For a height of 1080, talk is 540x540,
        // zoom is 324 high by 97 wide (324 * 0.3 = 97.2), and the pan wheel is 432x432.
        talkLayoutParams.height = (int) (layoutParams.height * 0.5f);
        talkLayoutParams.width = talkLayoutParams.height;
        talkLayoutParams.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        talkLayoutParams.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        mViewBinding.rootView.addView(mViewBinding.rlTalkLandscape, talkLayoutParams);
        //zoom
        ConstraintLayout.LayoutParams zoomLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        zoomLayoutParams.height = (int) (layoutParams.height * 0.3f);
        zoomLayoutParams.width = (int) (zoomLayoutParams.height * 0.3f);
        zoomLayoutParams.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        zoomLayoutParams.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        zoomLayoutParams.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        zoomLayoutParams.rightMargin = ScreenUtils.dpToPx(this, 30);
        mViewBinding.rootView.addView(mViewBinding.rlZoomLandscape, zoomLayoutParams);
        // These overlays are only ever switched on here. When the capability is false, the view
        // keeps whatever visibility it already had.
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
        // The function bar spans half the screen width, centred by its left and right constraints.
        // For example, 2340 px gives 1170 px.
        llbottomLayoutParams.width = (int) (ScreenUtils.getScreenWidth(this) / 2f);
        mViewBinding.rootView.addView(mViewBinding.llFuctionCtrl, llbottomLayoutParams);
        //方向轮盘
        ConstraintLayout.LayoutParams panLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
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
}
