package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerVpAdapter;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.framework.common_lib.util.ScreenUtils;
import com.framework.common_lib.base.BaseActivity;
import java.util.List;

/**
 * The live player screen, with one pager page per device. Rotation rebuilds rootView from the same
 * bound views in either the portrait or the landscape arrangement.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {
    private static final String TAG = LivePlayerActivity.class.getSimpleName();
    private List<DeviceManager.Device> realDevices;

    private int mMode = 1;

    private DeviceManager.Device mCurrentDevice;

    private boolean isTalkState;

    private LVLiveIntercom liveIntercom;

    private boolean supportAllCtrl;

    private boolean supportPtzCtrl;

    private boolean supportScale;

    private int liveTalkPhoneImgLevel = 0;

    /**
     * This Handler is created during field init and binds to the looper of the creating thread;
     * delayed hide callbacks are posted on it.
     */
    private Handler hideActionBarHandler = new Handler();

    private boolean isShowOperationActionBar = false;

    private boolean isShowOperationActionBar2 = false;

    private RecyclerView.ViewHolder holder;

    private void initPortLayoutView() {

        int iconColor = Color.BLACK;
        ColorStateList iconTintList = ColorStateList.valueOf(iconColor);
        mViewBinding.mainToolbarIvLeft.setIconTint(iconTintList);

        int color = getResources().getColor(R.color.black);

        mViewBinding.toolbarTitle.setTextColor(color);

        // Pending hide callbacks are dropped first, so a delayed hide queued in landscape cannot
        // fire after the portrait bars are shown.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        isShowOperationActionBar = true;
        isShowOperationActionBar2 = false;
        // All child views are removed and re-added with new ConstraintLayout params, so any view
        // not re-added below is dropped from the layout until the next rebuild. The landscape
        // rebuild leaves out the ads, log panel, PTZ panel and bottom bar in the same way.
        mViewBinding.rootView.removeAllViews();

        showVideoActionBar2(isShowOperationActionBar2);

        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        mViewBinding.mainToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        params1.topToTop = mViewBinding.rootView.getId();
        mViewBinding.rootView.addView(mViewBinding.mainToolbar, params1);

        float screenWidth = com.framework.common_lib.util.ScreenUtils.getScreenWidth(this);
        // The video area is kept at 16:9 of the screen width, so a width of 1080 gives a height of
        // 607.
        int portraitHeight = (int) (screenWidth * 9 / 16.0f);
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                portraitHeight);
        mViewBinding.vpLivePlayerContainer.setBackgroundColor(getResources().getColor(R.color.black));
        params2.topToBottom = mViewBinding.mainToolbar.getId();
        mViewBinding.rootView.addView(mViewBinding.vpLivePlayerContainer, params2);

        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        // The wave animation is anchored to the top of the control bar, so it overlaps the bottom
        // of the video area.
        params3.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.lineWaveAnimation, params3);

        ConstraintLayout.LayoutParams params4 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        mViewBinding.llFuctionCtrl.setBackgroundColor(getResources().getColor(R.color.black));
        //设置padding
        mViewBinding.llFuctionCtrl.setPadding(0, ScreenUtils.dpToPx(this, 2), 0, ScreenUtils.dpToPx(this, 2));
        params4.topToBottom = mViewBinding.vpLivePlayerContainer.getId();
        // The bottom is left unconstrained, so the control bar hangs from the video container at a
        // fixed 48dp instead of stretching.
        params4.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        mViewBinding.rootView.addView(mViewBinding.llFuctionCtrl, params4);

        ConstraintLayout.LayoutParams params5 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params5.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.llBubbleSeekbar, params5);

        ConstraintLayout.LayoutParams paramsElecZoom = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        paramsElecZoom.bottomToTop = mViewBinding.llBubbleSeekbar.getId();
        mViewBinding.rootView.addView(mViewBinding.llShowEleZoom, paramsElecZoom);


        ConstraintLayout.LayoutParams params6 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params6.topToBottom = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.llAds, params6);

        // A height of 0 with both top and bottom constraints fills the space between llAds and
        // bottomNavigationBar. params8 and params9 claim the same region, so these three panels
        // overlap, and the one added last draws on top.
        ConstraintLayout.LayoutParams params7 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0);

        mViewBinding.clPrintLog.setBackgroundColor(Color.parseColor("#f0f2f1"));
        params7.topToBottom = mViewBinding.llAds.getId();
        params7.leftToLeft = mViewBinding.rootView.getId();
        params7.rightToRight = mViewBinding.rootView.getId();
        params7.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.clPrintLog, params7);


        ConstraintLayout.LayoutParams params8 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0);

        mViewBinding.ptzAllFunction.setBackgroundColor(Color.parseColor("#f0f2f1"));
        params8.topToBottom = mViewBinding.llAds.getId();
        params8.leftToLeft = mViewBinding.rootView.getId();
        params8.rightToRight = mViewBinding.rootView.getId();
        params8.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.ptzAllFunction, params8);


        ConstraintLayout.LayoutParams params88 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        mViewBinding.nvrAllDev.setBackgroundColor(Color.parseColor("#f0f2f1"));
        // This margin is in raw pixels, not dp.
        params88.rightMargin= 15;
        params88.topToBottom = mViewBinding.llAds.getId();
        params88.leftToRight = mViewBinding.ptzAllFunction.getId();
        params88.rightToRight = mViewBinding.rootView.getId();
        params88.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.nvrAllDev, params88);


        ConstraintLayout.LayoutParams params9 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0);
        mViewBinding.rlTalkVertical.setBackgroundColor(Color.parseColor("#f0f2f1"));
        params9.topToBottom = mViewBinding.llAds.getId();
        params9.leftToLeft = mViewBinding.rootView.getId();
        params9.rightToRight = mViewBinding.rootView.getId();
        params9.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.rlTalkVertical, params9);

        ConstraintLayout.LayoutParams params66 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mViewBinding.bottomNavigationBar.setBackgroundColor(getResources().getColor(R.color.white));
        mViewBinding.bottomNavigationBar.setGravity(Gravity.CENTER_VERTICAL);
        mViewBinding.bottomNavigationBar.setOrientation(LinearLayout.HORIZONTAL);
        mViewBinding.bottomNavigationBar.setPadding(0, ScreenUtils.dpToPx(this, 4), 0, 0);
        params66.bottomToBottom = mViewBinding.rootView.getId();
        mViewBinding.rootView.addView(mViewBinding.bottomNavigationBar, params66);
        // The talk button is shown only in the landscape layout.
        mViewBinding.btnTalk.setVisibility(View.GONE);


    }


    @SuppressLint("ClickableViewAccessibility")
    private void initLandLayoutView() {

        int iconColor = Color.WHITE;
        ColorStateList iconTintList = ColorStateList.valueOf(iconColor);
        mViewBinding.mainToolbarIvLeft.setIconTint(iconTintList);

        int color = getResources().getColor(R.color.white);

        mViewBinding.toolbarTitle.setTextColor(color);

        isShowOperationActionBar = false;
        isShowOperationActionBar2 = true;

        DisplayMetrics dm = new DisplayMetrics();
        //获取当前Activity的showUIView
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取当前Activity的showUIView的宽高
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        //获取当前的屏幕的宽高等数据
        float density1 = getResources().getDisplayMetrics().density;
        float density2 = getResources().getDisplayMetrics().density;

        showVideoActionBar2(isShowOperationActionBar2);


        mViewBinding.rootView.removeAllViews();


        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        // The container height is set to the screen height in pixels, and the landscape overlays
        // below are sized from it. For example, with a height of 1080 the talk pad is 540x540, the
        // zoom bar is 324 tall by 97 wide, and the preset pad is 432x432.
        params2.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight(this);
        mViewBinding.vpLivePlayerContainer.setBackgroundColor(getResources().getColor(R.color.black));
        mViewBinding.rootView.addView( mViewBinding.vpLivePlayerContainer, params2);


        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        // params2.width is MATCH_PARENT, so the toolbar also spans the parent.
        params1.width = params2.width;
        mViewBinding.mainToolbar.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);
        params1.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        mViewBinding.rootView.addView(mViewBinding.mainToolbar, params1);



        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        params3.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.lineWaveAnimation, params3);



        ConstraintLayout.LayoutParams paramsTalk = new ConstraintLayout.LayoutParams(0, 0);
        paramsTalk.height = (int) (params2.height * 0.5f);
        // Width is set equal to height so the talk pad stays square.
        paramsTalk.width = paramsTalk.height;
        paramsTalk.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        paramsTalk.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        mViewBinding.rootView.addView(mViewBinding.rlTalkLandscape, paramsTalk);


        ConstraintLayout.LayoutParams paramsZoom = new ConstraintLayout.LayoutParams(0, 0);
        paramsZoom.height = (int) (params2.height * 0.3f);
        // The zoom bar width is 30% of its own height, giving a narrow vertical strip.
        paramsZoom.width = (int) (paramsZoom.height * 0.3f);
        paramsZoom.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        paramsZoom.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        paramsZoom.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        int paddingLandRight = ScreenUtils.dpToPx(this, 30);
        paramsZoom.rightMargin = paddingLandRight;
        mViewBinding.rootView.addView(mViewBinding.rlZoomLandscape, paramsZoom);

        // The zoom bar is shown only when the device supports scaling.
        if (supportScale) {
            mViewBinding.rlZoomLandscape.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.rlZoomLandscape.setVisibility(View.GONE);
        }


        ConstraintLayout.LayoutParams params4 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPx(this, 48));
        mViewBinding.llFuctionCtrl.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);
        mViewBinding.llFuctionCtrl.setPadding(0, ScreenUtils.dpToPx(this, 2), 0, ScreenUtils.dpToPx(this, 2));
        params4.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        params4.leftToLeft = mViewBinding.vpLivePlayerContainer.getId();
        params4.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        // The half-screen width overrides WRAP_CONTENT, and the left and right constraints center
        // the bar over the video.
        params4.width = (int) (com.framework.common_lib.util.ScreenUtils.getScreenWidth(this) / 2f);
        mViewBinding.rootView.addView(mViewBinding.llFuctionCtrl, params4);


        ConstraintLayout.LayoutParams paramsPre = new ConstraintLayout.LayoutParams(0, 0);
        paramsPre.height = (int) (params2.height * 0.4f);
        paramsPre.width = paramsPre.height;
        paramsPre.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        paramsPre.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        paramsPre.leftToLeft = mViewBinding.vpLivePlayerContainer.getId();
        int paddingLandLeft = ScreenUtils.dpToPx(this, 60);
        paramsPre.leftMargin = paddingLandLeft;
        mViewBinding.rootView.addView(mViewBinding.fullPpanControlView, paramsPre);

        // The PTZ pad needs both flags; either one alone hides it.
        if (supportPtzCtrl && supportAllCtrl) {
            mViewBinding.fullPpanControlView.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.fullPpanControlView.setVisibility(View.GONE);
        }

        mViewBinding.btnTalk.setVisibility(View.VISIBLE);

    }

    LivePlayerVpAdapter livePlayerVpAdapter;
    private PrePointSetAdapter prePointAdapter;

    private void initPlayer() {
        prePointAdapter = new PrePointSetAdapter(this);
        // Presets are laid out as a vertical grid with 4 columns.
        mViewBinding.prePointLayout.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        mViewBinding.prePointLayout.gridViewPrePoint.setAdapter(prePointAdapter);


        // If the list is null, only the preset grid is set up and the pager gets no adapter.
        if (realDevices != null) {
            // 创建 ViewPager2 的适配器
            livePlayerVpAdapter = new LivePlayerVpAdapter(this, realDevices, mMode, mViewBinding.vpLivePlayer, mViewModel.focusDeviceIndexLiveData);

            mViewBinding.vpLivePlayer.setAdapter(livePlayerVpAdapter);
            // The pager is moved to the selected page before the focus index is published, so
            // observers of focusDeviceIndexLiveData always see a page that is already current.
            int pos = getCurrentSelectedIndex(realDevices, mCurrentDevice);

            setCurrentPage(pos);



            // LiveData.setValue must run on the main thread.
            mViewModel.focusDeviceIndexLiveData.setValue(pos);
        } else {
            Log.e(TAG, "initPlayer: realDevices is null");
        }
    }


    /**
     * This logs one line per device and does nothing for a null list.
     */
    private void printDataSet(List<DeviceManager.Device> realDevices) {
        if (realDevices != null) {
            for (int i = 0; i < realDevices.size(); i++) {
                DeviceManager.Device device = realDevices.get(i);
                Log.d(TAG, "initData: "
                        + device.timeZone
                        + device.titleName
                        + ",-->" + device.channelCounts
                        + "," + device.channelNumber
                        + "," + device.uid
                        + ",devType=" + device.devType
                        + ",status=" + device.status
                        + ",isNvr=" + device.isNVR
                        + ",isRealData=" + device.isRealDevice
                        + ",isNvrNoAddPlaySubDevice=" + device.isNvrNoAddPlaySubDevice
                );
            }

        }
    }

    /**
     * 处理当前页面, 就是之前或者现在需要拉流的页面
     */
    private void handleCurrentPage(int index, boolean isTalk) {
        // mCurrentDevice must be non-null here. Devices with devType 1 hang up through
        // liveIntercom, and every other type goes through stopTalking.
        if (mCurrentDevice.devType == 1) {
            //挂断对讲
            if (liveIntercom != null) {
                liveIntercom.stop();
            }
        } else {
            stopTalking();

        }
        mViewBinding.rlTalkVertical.setVisibility(View.GONE);
        // Talk UI state is reset to idle before the new page starts playing, so a call on the
        // previous page does not carry over.
        liveTalkPhoneImgLevel = 0;
        showOnCallState(false);

        mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
        mViewBinding.lineWaveAnimation.stopRecord();
        isTalkState = false;

        // The holder is null if the pager has not laid out this page yet, and then no playback is
        // started here.
        holder = findViewHolderAtPosition(index);
        if (holder != null) {
            handlePageAttached(holder, index);
        }
    }

    /**
     * 页面显示时调用的方法
     */
    private void handlePageAttached(RecyclerView.ViewHolder viewHolder, int index) {
        // Out-of-range indexes are ignored. This needs livePlayerVpAdapter to be set, which
        // initPlayer only does when realDevices is non-null.
        if (index >= 0 && index < livePlayerVpAdapter.getItemCount()) {
            if (viewHolder == null) {
                return;
            }

            // Only single and quad holders start playback; any other holder type is left
            // untouched.
            if (viewHolder instanceof LivePlayerVpAdapter.SinglePlayerViewHolder) {

                LivePlayerVpAdapter.SinglePlayerViewHolder viewHolderSingle = (LivePlayerVpAdapter.SinglePlayerViewHolder) viewHolder;
                viewHolderSingle.bind(index);
                viewHolderSingle.startPlayback();
            } else if (viewHolder instanceof LivePlayerVpAdapter.QuadPlayerViewHolder) {

                LivePlayerVpAdapter.QuadPlayerViewHolder quadViewHolder = (LivePlayerVpAdapter.QuadPlayerViewHolder) viewHolder;
                quadViewHolder.bind(index);
                quadViewHolder.startAllSubPlaybacks(index);
                // The quad page outlines the sub-view at the current focus index.
                quadViewHolder.showBoundLine(mViewModel.focusDeviceIndexLiveData.getValue());
            }
        }
    }


}
