package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerCurrentViewBinding;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerDefaultViewBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.BitmapMediaStoreUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.CommonPlayerView;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.framework.common_lib.base.BaseActivity;

import glnk.client.DataChannelListener;
import glnk.media.OnVideoSizeChangedListener;
import glnk.util._TLV_V_VideoModeRequest;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Live view for NVR channels paged through a ViewPager2. Only the selected page hosts a real
 * player layout; the neighbouring pages get a placeholder showing the device title and channel.
 */
public class OtherLtNvrPlayerActivity
        extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {
    public static final String TAG;
    private int mCurrentPageIndex = 0;
    private DeviceManager.Device mCurrentDevice;
    /**
     * Player taken from LtNvrPlayerCache in single-channel mode. The data-channel and video-size
     * callbacks read this field when they fire, not when they were registered, so they act on
     * whichever holder is stored here at that moment.
     */
    private LtNvrPlayerCache.PlayerHolder mSinglePlayerHolder;
    private LtNvrPlayerCache.PlayerHolder mCurrentPlayerHolder;
    private List<DeviceManager.Device> videos;
    private boolean isSnapFinish;

    /**
     * Shared by every snapshot request so that a newer request can cancel one that is still
     * pending.
     */
    Handler snapHandler = new Handler();
    Layout4PlayerContainerCurrentViewBinding layout4PlayerViewBinding;


    /**
     * Rebuilds the selected page and the pages on either side of it. firstPost fills a 2x2 grid
     * from videos[position*4 .. position*4+3]. Otherwise it fills one player with the device for
     * this page. needShowLoading forces the loading state, and in grid mode it also selects the
     * first cell.
     */
    private void handlerPageSelected(boolean firstPost, int position, boolean needShowLoading) {
        // Posted so the ViewPager2 has laid out the page first; findViewHolderForAdapterPosition
        // returns null for positions that are not bound yet.
        mViewBinding.viewPager2.post(() -> {
            //这里只记录当前页面Index，设备需要通过getCurrentDeviceByPageIndex获取
            mCurrentPageIndex = position;

            mCurrentDevice = getCurrentDeviceByPageIndex(firstPost, position);

            // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
            RecyclerView recyclerView = (RecyclerView) mViewBinding.viewPager2.getChildAt(0);
            if (recyclerView.getAdapter() != null) {
                // Edge pages use -1. No holder exists at -1, so the instanceof checks below skip
                // that neighbour. For example, with 5 videos, page 0 gives pre -1 and next 1, and
                // page 4 gives pre 3 and next -1.
                int prePageIndex = position > 0 ? position - 1 : -1;
                int nexPageIndex = position < videos.size() - 1 ? position + 1 : -1;
                RecyclerView.ViewHolder currentHolder = recyclerView.findViewHolderForAdapterPosition(position);
                RecyclerView.ViewHolder preHolder = recyclerView.findViewHolderForAdapterPosition(prePageIndex);
                RecyclerView.ViewHolder nextHolder = recyclerView.findViewHolderForAdapterPosition(nexPageIndex);
                //当前页填充播放器
                if (currentHolder instanceof LivePlayerViewPagerAdapter.MyViewHolder) {
                    LivePlayerViewPagerAdapter.MyViewHolder myViewHolder =
                            (LivePlayerViewPagerAdapter.MyViewHolder) currentHolder;
                    // A page holder may still carry the player or placeholder from an earlier
                    // visit, so it is emptied before the new layout goes in.
                    myViewHolder.binding.clHolderPlayerContainer.removeAllViews();
                    layout4PlayerViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_4_player_container_current_view, recyclerView, false);
                    // addView throws if the view already has a parent, so it is detached first.
                    // The same order is used for the player view and the placeholders below.
                    removeViewParent(layout4PlayerViewBinding.clPlayerContainer);
                    myViewHolder.binding.clHolderPlayerContainer.addView(layout4PlayerViewBinding.clPlayerContainer);

                    //显示当前设备名称
                    mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber.intValue() + 1) + "]");

                    if (firstPost) {
                        layout4PlayerViewBinding.clPlayer0.setVisibility(View.VISIBLE);
                        layout4PlayerViewBinding.clPlayer1.setVisibility(View.VISIBLE);
                        layout4PlayerViewBinding.clPlayer2.setVisibility(View.VISIBLE);
                        layout4PlayerViewBinding.clPlayer3.setVisibility(View.VISIBLE);

                        //填充数据
                        DeviceManager.Device device0 = videos.get((position * 4));
                        device0.playerView = new CommonPlayerView(this, position * 4);

                        DeviceManager.Device device1 = videos.get((position * 4) + 1);
                        device1.playerView = new CommonPlayerView(this, (position * 4) + 1);

                        DeviceManager.Device device2 = videos.get((position * 4) + 2);
                        device2.playerView = new CommonPlayerView(this, (position * 4) + 2);

                        DeviceManager.Device device3 = videos.get((position * 4) + 3);
                        device3.playerView = new CommonPlayerView(this, (position * 4) + 3);

                        //default select 0 position device
                        if (needShowLoading) {
                            mCurrentDevice = device0;
                        }
                        // Highlights the cell of the current device. If the device is not one of
                        // these four, no cell is highlighted.
                        if (mCurrentDevice == device0) {
                            showSplitBounderLine(0);
                        } else if (mCurrentDevice == device1) {
                            showSplitBounderLine(1);
                        } else if (mCurrentDevice == device2) {
                            showSplitBounderLine(2);
                        } else if (mCurrentDevice == device3) {
                            showSplitBounderLine(3);
                        }

                        deviceBindPlayer(device0, needShowLoading);
                        deviceBindPlayer(device1, needShowLoading);
                        deviceBindPlayer(device2, needShowLoading);
                        deviceBindPlayer(device3, needShowLoading);

                    } else {
                        layout4PlayerViewBinding.clPlayer0.setVisibility(View.VISIBLE);
                        layout4PlayerViewBinding.clPlayer1.setVisibility(View.GONE);
                        layout4PlayerViewBinding.clPlayer2.setVisibility(View.GONE);
                        layout4PlayerViewBinding.clPlayer3.setVisibility(View.GONE);
                        //填充数据
                        mCurrentDevice.playerView = new CommonPlayerView(this, position);
                        mSinglePlayerHolder = LtNvrPlayerCache.getPlayer(this, false, mCurrentDevice, new DataChannelListener() {
                            @Override
                            public void onConnected(int sessionID, String address, int port) {
                                super.onConnected(sessionID, address, port);
                                Log.d(OtherLtNvrPlayerActivity.TAG, "onConnected: ip=" + address);
                            }

                            @Override
                            public void onAuthorized(int errCode) {
                                super.onAuthorized(errCode);
                                Log.d(OtherLtNvrPlayerActivity.TAG, "onAuthorized: " + errCode);
                            }

                            @Override
                            public void onDisconnected(int errCode) {
                                super.onDisconnected(errCode);
                            }

                            @Override
                            protected void onVideoModeChangeRsp(boolean success, int videoMode, int errCode) {
                                super.onVideoModeChangeRsp(success, videoMode, errCode);
                            }

                            @Override
                            protected void onIOCtrl(int msgType, byte[] data) {
                                super.onIOCtrl(msgType, data);
                                // Message 432 and a video size change both count as the first
                                // frame, so handleFirstFrame can run more than once per
                                // connection.
                                if (msgType == 432) {
                                    //获取初始帧
                                    handleFirstFrame(mSinglePlayerHolder);
                                }
                            }
                        }, new OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(int vWidth, int vHeight) {
                                super.onVideoSizeChanged(vWidth, vHeight);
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

                        mCurrentPlayerHolder = mSinglePlayerHolder;


                        // A player that is not created yet shows the spinner and a still
                        // background until the first frame hides them.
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
                        } else if (mCurrentDevice.sharedByOther && mCurrentDevice.shareChannels.charAt(mCurrentDevice.channelNumber.intValue()) == '0') {
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setVisibility(View.VISIBLE);
                            mCurrentPlayerHolder.tvLiveViewNoVideo00.setText(getResources().getString(R.string.no_permission_nvr_channel));
                            mCurrentPlayerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.ImageViewLt00.setVisibility(View.GONE);
                            mCurrentPlayerHolder.tvVideoMask0.setVisibility(View.VISIBLE);
                        }

                        // The cached player view can still be attached to an earlier page, so it
                        // is detached before it is added here.
                        layout4PlayerViewBinding.playerContainer0.removeAllViews();
                        removeViewParent(mSinglePlayerHolder.aView);
                        layout4PlayerViewBinding.playerContainer0.addView(mSinglePlayerHolder.aView);
                        initMatrix(mSinglePlayerHolder, mCurrentDevice);

                        // Asks the device for the SD view mode on this channel through data
                        // command 431, once the player view is attached.
                        _TLV_V_VideoModeRequest v_videoModeRequest = new _TLV_V_VideoModeRequest();
                        v_videoModeRequest.channel = (short) mCurrentDevice.channelNumber.intValue();
                        v_videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
                        mSinglePlayerHolder.mGlnkPlayer.sendData(431, v_videoModeRequest.serialize());

                    }

                    //当切换设备后，更新相应的 UI
                    updateCurrentDevicePropertyToView();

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
                    myViewHolder.binding.clHolderPlayerContainer.removeAllViews();
                    Layout4PlayerContainerDefaultViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_4_player_container_default_view, recyclerView, false);
                    removeViewParent(binding.getRoot());
                    myViewHolder.binding.clHolderPlayerContainer.addView(binding.getRoot());
                    binding.tvStatus0.setText("下一页：" + videos.get(nexPageIndex).titleName + "_" + videos.get(nexPageIndex).channelNumber);
                }
            } else {
                // Without an adapter no page is rebuilt, but the player listeners below are still
                // set again.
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
        // The view fields must already be assigned to the holder, which handlerPageSelected does
        // right after taking the player from the cache.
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
        final DeviceManager.Device commonDevice = playerHolder.device;
        //onVideoView截屏
        snapHandler.removeCallbacksAndMessages(null);
        snapHandler.postDelayed(() -> {
            if (playerHolder.mGlnkPlayer != null) {
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {

                    @Override
                    public Void doInBackground() {
                        // NVR thumbnails are keyed per channel, so uid "X" on channel 3 uses
                        // "X_CH3". Other devices use the uid alone.
                        if (commonDevice.isNVR) {
                            if (!TextUtils.isEmpty(commonDevice.uid) && FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                                String preThumbFilePath = VideoThumbCache.getPicPathByIotId(commonDevice.uid + "_CH" + commonDevice.channelNumber);
                                // The previous thumbnail file is deleted before the new one is
                                // written. If getFrame returns null or the save fails, the old
                                // file is gone and the cache entry is left unchanged.
                                if (!TextUtils.isEmpty(preThumbFilePath) && FileUtils.isFileExists(preThumbFilePath)) {
                                    FileUtils.delete(preThumbFilePath);
                                }
                                String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice.uid + "_CH" + commonDevice.channelNumber);
                                Bitmap bitmap = playerHolder.mGlnkPlayer.getFrame();
                                if (bitmap != null && !TextUtils.isEmpty(commonDevice.uid)
                                        && BitmapMediaStoreUtil.saveBitmapToExternalFilesDir(OtherLtNvrPlayerActivity.this, bitmap, filePath)) {
                                    // Set only after a successful NVR save, and never reset here.
                                    isSnapFinish = true;
                                    VideoThumbCache.saveThumb(commonDevice.uid + "_CH" + commonDevice.channelNumber, filePath);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(commonDevice.uid)) {
                                // This branch only queues a second IO task. The outer onSuccess
                                // can therefore post event 66563 before the file exists, and the
                                // inner task posts it again when it finishes.
                                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {

                                    @Override
                                    public Void doInBackground() {
                                        if (FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                                            String preThumbFilePath = VideoThumbCache.getPicPathByIotId(commonDevice.uid);
                                            if (!TextUtils.isEmpty(preThumbFilePath) && FileUtils.isFileExists(preThumbFilePath)) {
                                                FileUtils.delete(preThumbFilePath);
                                            }
                                            String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice.uid);
                                            // Checked again on the IO thread because the player
                                            // may have been cleared after the delayed task was
                                            // posted.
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
                                        EventBus.getDefault().post(new EventMsg(66563, ""));
                                    }
                                });
                            }

                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Posted after the background work ends, even when no thumbnail was saved.
                        EventBus.getDefault().post(new EventMsg(66563, ""));
                    }
                });
            }

        }, 500);

    }
}
