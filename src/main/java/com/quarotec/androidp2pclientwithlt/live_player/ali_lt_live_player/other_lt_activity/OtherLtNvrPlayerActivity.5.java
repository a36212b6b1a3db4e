package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerCurrentViewBinding;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces.OnTabSelectedSimpleListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.framework.common_lib.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import glnk.client.DataChannelListener;
import glnk.media.OnVideoSizeChangedListener;
import glnk.util._TLV_V_VideoModeRequest;
import java.util.List;

public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {
    private boolean isSplit = false;
    private int mCurrentDeviceIndex = 0;
    Layout4PlayerContainerCurrentViewBinding layout4PlayerViewBinding;
    private LtNvrPlayerCache.PlayerHolder mCurrentPlayerHolder;
    LtNvrPlayerCache.PlayerHolder[] playerHolders = new LtNvrPlayerCache.PlayerHolder[4];

    private DeviceManager.Device mCurrentDevice;
    private PermissionsUtil permissionsUtil;
    private CommonDeviceHelper deviceHelper;
    String[] tabTitleArray;
    private List<DeviceManager.Device> videos;

    /**
     * glnk player bind surfaceview to create player
     */
    private void deviceBindPlayer(final DeviceManager.Device commonDevice, boolean isUpdateSurfaceStatus) {
        LtNvrPlayerCache.PlayerHolder playerHolder = LtNvrPlayerCache.getPlayer(this, true, commonDevice, new DataChannelListener() {
            @Override
            public void onConnected(int connectType, String sourceIp, int usePice) {
                super.onConnected(connectType, sourceIp, usePice);
                Log.d("deviceBindPlayer", "onConnected: ip=" + sourceIp);
            }

            @Override
            public void onAuthorized(int AuthResult) {
                super.onAuthorized(AuthResult);
                Log.d("deviceBindPlayer", "onAuthorized: " + AuthResult);
            }

            @Override
            protected void onUserCountRsp(int nUserCount, int nConnCount) {
                super.onUserCountRsp(nUserCount, nConnCount);
                Log.d("deviceBindPlayer", "当前连接用户数nUserCount=: " + nUserCount + ";nConnCount数=" + nConnCount);
            }

            @Override
            public void onDisconnected(int cause) {
                super.onDisconnected(cause);
                Log.d("deviceBindPlayer", "onDisconnected=: " + cause);
            }

            @Override
            protected void onIOCtrl(int type, byte[] data) {
                super.onIOCtrl(type, data);
                if (type == 432) {
                    // The slot is recomputed from channelNumber % 4 when the callback fires, so it
                    // acts on whatever holder occupies that grid cell at that moment. Both this
                    // and the size-change callback route to handleFirstFrame.
                    LtNvrPlayerCache.PlayerHolder playerHolderT = playerHolders[commonDevice.channelNumber % 4];
                    handleFirstFrame(playerHolderT);
                }
            }
        }, new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {
                super.onVideoSizeChanged(i, i1);
                LtNvrPlayerCache.PlayerHolder playerHolderT = playerHolders[commonDevice.channelNumber % 4];
                handleFirstFrame(playerHolderT);
            }
        });

        // Channels map onto the four grid cells by channelNumber % 4. Channels 1, 5 and 9 all
        // share cell 1, so a later bind replaces the holder stored there.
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
        // On a first bind, or when the caller asks for a surface refresh, the spinner and
        // background are shown until a frame arrives.
        if (!playerHolder.isPlayerCreated){
            playerHolder.pdLiveDataLoading00.setVisibility(View.VISIBLE);
            playerHolder.ImageViewLt00.setVisibility(View.VISIBLE);
            //是否显示背景图片
            showPlayerBg(mCurrentPlayerHolder.ImageViewLt00, mCurrentDevice);
        }
        if (isUpdateSurfaceStatus) {
            playerHolder.pdLiveDataLoading00.setVisibility(View.VISIBLE);
            playerHolder.ImageViewLt00.setVisibility(View.VISIBLE);
            //是否显示背景图片
            showPlayerBg(mCurrentPlayerHolder.ImageViewLt00, mCurrentDevice);
        }
        // Only the first matching state applies, in this order: status 2, status 0, loginState
        // -1001, then the share check. Each hides the spinner and background and shows the mask.
        // Status 2 and loginState -1001 show the same offline text.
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
        } else if (!TextUtils.isEmpty(commonDevice.shareChannels) && commonDevice.shareChannels.charAt(commonDevice.channelNumber) == '0') {
            playerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
            playerHolder.tvLiveViewNoVideo00.setText(getResources().getString(com.quarotec.androidp2pclientwithlt.R.string.no_permission_nvr_channel));
            playerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
            playerHolder.ImageViewLt00.setVisibility(View.GONE);
            playerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
        }
        // Store the holder before initMatrix, which reads it back from the same cell
        // (channelNumber % 4 == currentItem).
        playerHolders[currentItem] = playerHolder;
        playerContainer.removeAllViews();
        // The render view may still sit in another cell from an earlier page. Android throws
        // IllegalStateException when adding a view that already has a parent, so detach it first.
        removeViewParent(playerHolder.aView);
        playerContainer.addView(playerHolder.aView);

        initMatrix(playerHolders[commonDevice.channelNumber % 4], commonDevice);

        //请求该通道的标清画质
        _TLV_V_VideoModeRequest t = new _TLV_V_VideoModeRequest();
        // The request uses the full channel number, narrowed to short, not the grid cell.
        t.channel = (short) commonDevice.channelNumber.intValue();
        t.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
        // Sent on every bind, so rebinding a channel requests SD mode again.
        playerHolder.mGlnkPlayer.sendData(431, t.serialize());
    }

    private DeviceManager.Device getCurrentDeviceByPageIndex(boolean is4split, int pageIndex) {
        if (is4split) {
            // In 4-split mode the selected index is kept if it already lies on the page, else it
            // resets to the page's first entry. Page 2 covers indexes 8 to 11, so index 5 becomes
            // 8 and index 9 stays. In single view the index equals the page. videos.get throws
            // IndexOutOfBoundsException past the list end.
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
                // This clears every child of the old parent, not only v, so the old cell is left
                // empty.
                viewGroup.removeAllViews();
            }
        }
    }

    private void initMatrix(LtNvrPlayerCache.PlayerHolder playerHolder, final DeviceManager.Device commonDevice) {
        Log.d("player_tag", "initMatrix: is4split=" + isSplit + ",commonDevice.channelNumber=" + commonDevice.channelNumber);
        ViewGroup.LayoutParams layoutParams = playerHolder.aView.getLayoutParams();
        // Landscape single view fills the whole screen, and landscape split uses half of each
        // side. Portrait uses the full or half width with a 16:9 height. For a 1080-pixel-wide
        // screen in split mode that is 540 x 303, since 540 * 9 / 16 = 303.75 is truncated.
        if (ScreenUtils.isLandscape()) {
            if (!isSplit) {
                layoutParams.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(OtherLtNvrPlayerActivity.this);
                layoutParams.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight(OtherLtNvrPlayerActivity.this);
            } else {
                //4分窗口模式动态切换视频画面大小
                layoutParams.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(OtherLtNvrPlayerActivity.this) / 2;
                layoutParams.height = (int) com.framework.common_lib.util.ScreenUtils.getScreenHeight(OtherLtNvrPlayerActivity.this) / 2;
            }
        } else {
            if (!isSplit) {
                layoutParams.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(OtherLtNvrPlayerActivity.this);
            } else {
                layoutParams.width = (int) com.framework.common_lib.util.ScreenUtils.getScreenWidth(OtherLtNvrPlayerActivity.this) / 2;
            }
            layoutParams.height = (int) (layoutParams.width * 9.0f / 16.0f);
        }
        playerHolder.aView.setLayoutParams(layoutParams);

        Matrix mMatrix = playerHolder.mGlnkAViewRender.getMatrix();
        int videoWidth = playerHolder.mGlnkAViewRender.getVideoWidth();
        int videoHeight = playerHolder.mGlnkAViewRender.getVideoHeigth();
        // Reset before posting so repeated calls do not stack transforms on the renderer's shared
        // matrix.
        mMatrix.reset();
        int winWidth = playerHolder.aView.getLayoutParams().width;
        int winHeight = playerHolder.aView.getLayoutParams().height;

        Log.e("player_tag", "initMatrix-》" + commonDevice.titleName + ",ch=" + commonDevice.channelNumber +
                "  videoWidth = " + videoWidth + ",videoHeight = " + videoHeight +
                ",winWidth=" + winWidth + ",winHeight=" + winHeight + ",is4split=" + isSplit);

        // When the video fits, it is first moved to the centre, then scaled about the window
        // centre to fill it. sx and sy are computed separately. For example, 640 x 360 into 1080 x
        // 607 gives a translate of (220, 123.5), sx 1.6875 and sy about 1.686.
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
            // Width and height are scaled separately, so the frame fills the window exactly.
            // Because videoWidth * scaleW equals winWidth, tranX and tranY come out as 0. For
            // example, 1920 x 1080 into 540 x 303 gives scaleW 0.28125 and scaleH about 0.2806.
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
        // Both helpers are rebuilt on each call and bound to the mCurrentDevice of that moment.
        permissionsUtil = new PermissionsUtil(this);
        deviceHelper = new CommonDeviceHelper(this, mCurrentDevice);
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).nvrAllDev.setVisibility(View.VISIBLE);
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).prePointLayout.presetLayout.setVisibility(View.VISIBLE);

        //清除旧的Tab后，为每个标题创建新的Tab实例
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).ptzTabBar.removeAllTabs();
        // One tab is built per title, but only the first two are added below. A title array
        // shorter than two throws ArrayIndexOutOfBoundsException.
        TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];
        for (int i = 0; i < tabTitleArray.length; i++) {
            //创建新的Tab实例
            tabArray[i] = ((ActivityOtherLtNvrPlayerBinding) mViewBinding).ptzTabBar.newTab().setText(tabTitleArray[i]);
        }
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
            // The listener is registered before tabs are added and tab 0 is selected. That way the
            // initial selection already reaches showTabContent.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //Tab选中和具体状态
                showTabContent(tab);
            }
        });
        //默认有两个tab。设置可见
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).ptzTabBar.setVisibility(View.VISIBLE);
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).ptzTabBar.addTab(tabArray[0]);
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).ptzTabBar.addTab(tabArray[1]);
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).ptzTabBar.selectTab(((ActivityOtherLtNvrPlayerBinding) mViewBinding).ptzTabBar.getTabAt(0));

        //清晰度图表显示
        if (mCurrentDevice != null) {
            // Stream quality 2 shows the HD icon and any other value shows the low icon.
            // GetPlang() == 1 picks the _cn drawables, otherwise the _en ones.
            if (mCurrentDevice.getStreamVideoQuality(mCurrentDevice.channelNumber.intValue()) == 2) {
                if (ExtraFunc.GetPlang() == 1) {
                    ((ActivityOtherLtNvrPlayerBinding) mViewBinding).btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_cn);
                } else {
                    ((ActivityOtherLtNvrPlayerBinding) mViewBinding).btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_en);
                }
            } else {
                if (ExtraFunc.GetPlang() == 1) {
                    ((ActivityOtherLtNvrPlayerBinding) mViewBinding).btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_cn);
                } else {
                    ((ActivityOtherLtNvrPlayerBinding) mViewBinding).btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_en);
                }
            }
        }
        //显示布防报警的图片按钮
        ((ActivityOtherLtNvrPlayerBinding) mViewBinding).btnDeloyAlarm.setVisibility(View.VISIBLE);

        ptzOperation();
        // mCurrentDevice is dereferenced here outside the null check above, so it must be set
        // before this method runs.
        if (mCurrentDevice.isNVR) {
            getNvrCaps();
        }
        getDeviceSharePermission();
        showSetView();
        getPrePointPic();
    }

}
