package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.autoViewPager.BannerAdapter;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClientData;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable {
    @BindView(R.id.ll_ptz_speed)
    LinearLayout ll_ptz_speed;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;

    @BindView(R.id.viewPagerFlow)
    ViewPager2 viewPagerFlow;

    private View itemViewFlowAds, itemViewFlowDisplay;
    private TextView tvTopUp;

    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;
    @BindView(R.id.player_overlay_viewpager)
    ViewPager player_overlay_viewpager;
    DeviceManager.Device mMainDevice;

    @BindView(R.id.portrait_ctrl_talk)
    Button portrait_ctrl_talk;

    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
    @BindView(R.id.btn_drive_away)
    ImgButton btn_drive_away;
    @BindView(R.id.btn_settings)
    ImgButton btn_settings;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
    @BindView(R.id.btn_record)
    ImgButton btn_record;
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;
    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;
    @BindView(R.id.btn_talk_l)
    ImgButton btn_talk_l;

    private AView mVideoView;

    List<DeviceManager.Device> mRealDevList = new ArrayList<>();

    //Global controls
    private int mDispChSel;
    private int mPlayIPCChannelStart = 0;
    int mPlayChNum;
    LinearLayout[] gettimeout_layouts;
    TextView[] mShowStreamInfo;
    RecordIndicator[] mRecIndicators;

    List<PlayChannel> mChannels;
    boolean isInFullScreen;
    Timer mSDCardErrorFlash;
    private boolean isFourScreen;

    private Rect mRect; //视频窗口宽高

    private GlnkPlayer mGlnkPlayer;
    private GlnkAViewRender mGlnkAViewRender;
    private int nChannelNo;
    private String msUsername,msPasswd,msGid;
    private int isEnjoyPkg;
    private boolean mbHasVideo,mbIsTalkingReqing;

    private Handler mHandler;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private DataChannelListener mDataChannelListener;

    /**
     * Needs mChannels to hold an entry at mDispChSel. Restrictions for shared devices are only
     * ever applied here; apart from talk, nothing in this method re-enables them.
     */
    void updateCtrlBtnState() {
        if (isInFullScreen) {
            int enabled_bk_color = Color.parseColor("#33efefef");
            int enabled_text_color = Color.parseColor("#ffffff");

            btn_snap.setColors(enabled_bk_color, enabled_text_color);
            btn_record.setColors(enabled_bk_color, enabled_text_color);
            btn_audio.setColors(enabled_bk_color, enabled_text_color);
            btn_stream_switch.setColors(enabled_bk_color, enabled_text_color);
            btn_full_screen.setColors(enabled_bk_color, enabled_text_color);
            btn_flip.setColors(enabled_bk_color, enabled_text_color);
            btn_talk_l.setColors(enabled_bk_color, enabled_text_color);
        } else {
            int enabled_bk_color = Color.parseColor("#33efefef");
            int enabled_text_color = Color.parseColor("#ffffff");
            btn_snap.setColors(enabled_bk_color, enabled_text_color);
            btn_record.setColors(enabled_bk_color, enabled_text_color);
            btn_audio.setColors(enabled_bk_color, enabled_text_color);
            btn_stream_switch.setColors(enabled_bk_color, enabled_text_color);
            btn_full_screen.setColors(enabled_bk_color, enabled_text_color);
            btn_flip.setColors(enabled_bk_color, enabled_text_color);
        }

        // The icon shows the layout the button switches to. One channel shows the four-way split
        // icon.
        if (mPlayChNum == 1) {
            btn_flip.setImageResource(R.drawable.split4);
            isFourScreen = false;
        } else {
            btn_flip.setImageResource(R.drawable.split1);
            isFourScreen = true;
        }
        // Snapshot and record need both an active live stream and a storage directory.
        if (mChannels.get(mDispChSel).isLivePlay && GlobalData.storage_dir0 != null) {
            btn_snap.setEnabled(true);
            btn_record.setEnabled(true);

            if (!mChannels.get(mDispChSel).mRecHandle) {
                btn_record.setImageResource(R.drawable.btn_rec_white);
            } else {
                btn_record.setImageResource(R.drawable.btn_rec_ing_white);
            }
        } else {
            btn_record.setImageResource(R.drawable.btn_rec_white);
            btn_snap.setEnabled(false);
            btn_record.setEnabled(false);
        }

        if (!mChannels.get(mDispChSel).player.isMute()) {
            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
        } else {
            btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
        }

        if (mChannels.get(mDispChSel).mPlayStream == 0) {
            // Language code 1 selects the Chinese-labelled stream icons.
            if (ExtraFunc.GetPlang() == 1) {
                btn_stream_switch.setImageResource(R.drawable.btn_hd_icon_cn);
            } else {
                btn_stream_switch.setImageResource(R.drawable.btn_hd_icon_en);
            }
        } else {
            if (ExtraFunc.GetPlang() == 1) {
                btn_stream_switch.setImageResource(R.drawable.btn_low_icon_cn);
            } else {
                btn_stream_switch.setImageResource(R.drawable.btn_low_icon_en);
            }
        }
        if (mChannels.get(mDispChSel).mIsTalkOpen) {
            portrait_ctrl_talk.setSelected(true);
        } else {
            portrait_ctrl_talk.setSelected(false);
        }

        {
            int disabled_bk_color = Color.parseColor("#33efefef");
            int disabled_text_color = Color.parseColor("#c7c7c7");

            // These limits apply only to devices shared by another user; owned devices keep every
            // control.
            if (mMainDevice.sharedByOther && !mMainDevice.isPtzPermissonSupport) {
                ll_ptz_speed.setVisibility(View.GONE);
                center_ptz_area.setVisibility(View.GONE);
            }
            if (mMainDevice.sharedByOther && !mMainDevice.isPlaybackSupport) {
                btn_playback.setEnabled(false);
                btn_playback.setImageResource(R.drawable.btn_playback_disable);
                btn_playback.setColors(disabled_bk_color, disabled_text_color);
            }
            if (mMainDevice.sharedByOther && !mMainDevice.isSettingsSupport) {
                btn_settings.setEnabled(false);
                btn_settings.setImageResource(R.drawable.btn_settings_disable);
                btn_settings.setColors(disabled_bk_color, disabled_text_color);

                btn_drive_away.setEnabled(false);
                btn_drive_away.setImageResource(R.drawable.btn_drive_away_disable);
                btn_drive_away.setColors(disabled_bk_color, disabled_text_color);
            }
            if (mMainDevice.sharedByOther && !mMainDevice.isTalkSupport) {
                portrait_ctrl_talk.setEnabled(false);
                btn_talk_text.setTextColor(Color.BLACK);
                if (mMainDevice.voiceIntercomType == 1) {
                    portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_phone_d);
                } else {
                    portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_d);
                }
            } else {
                portrait_ctrl_talk.setEnabled(true);
                btn_talk_text.setTextColor(Color.BLACK);
            }
        }

    }

    /**
     * Ends recording, playback and the stream wait task for one channel, then resets it. Each
     * block catches its own exceptions so that a failure in one still lets the next cleanup run.
     */
    void _StopPlay(PlayChannel ch) {
        Log.i("P2pIPCRealplayDfourZero", "Stop play of " + ch.myIndex);

        try {
            player_overlay_layout.setVisibility(View.GONE);
            player_overlay_viewpager.setCurrentItem(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Recording is stopped before the player so the content is closed while the stream is
            // still live. A clip shorter than 5 s is still stopped and kept; the user only gets a
            // toast.
            if (ch.mRecHandle) {
                mRecIndicators[0].Hide();
                ch.player.stopRecordingContent();
                ch.mRecHandle = false;
                if ((System.currentTimeMillis() - ch.mStartRecTime) < 5 * 1000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }

            if (ch.player != null) ch.player.stop();

            if (ch.mWaitStreamTask != null) {
                // Marked before cancel so that cancelling the wait task does not also send its
                // cancel signal.
                ch.mWaitStreamTask.SetCancelSignalNotSend();
                ch.mWaitStreamTask.cancel(true);
            }
            ch.mWaitStreamTask = null;
            ch.reset();
        } catch (Exception e) {

        }
        try {
            // A cancelled Timer cannot be reused, so the field is cleared and a new one must be
            // created.
            if (mSDCardErrorFlash != null) {
                mSDCardErrorFlash.cancel();
                mSDCardErrorFlash = null;
            }
        } catch (Exception e) {

        }
        Log.i("P2pIPCRealplayDfourZero", "Stop finish of " + ch.myIndex);
    }

    /**
     * An empty playTitle only shows "no stream" and returns, without stopping whatever this
     * channel is already playing.
     */
    void _StartPlay(PlayChannel ch) {
        DeviceManager.Device dev = mRealDevList.get(mPlayIPCChannelStart);
        if(TextUtils.isEmpty(ch.playTitle)){
            toolbar_title.setText(dev.titleName);
            mShowStreamInfo[ch.myIndex].setText(R.string.no_stream);
            gettimeout_layouts[ch.myIndex].setVisibility(View.VISIBLE);
            return;
        }
        toolbar_title.setText(mChannels.get(0).playTitle);
        _StopPlay(ch);

        Log.d("P2pIPCRealplayDfourZero", "Start play of " + ch.myIndex);
        // The per-channel device only sets the offline text. The return below depends on the
        // device at mPlayIPCChannelStart alone.
        if(!mRealDevList.get(ch.myIndex).isOnline()){
            mShowStreamInfo[ch.myIndex].setText(R.string.offline);
            gettimeout_layouts[ch.myIndex].setVisibility(View.VISIBLE);
        }
        if (!dev.isOnline()) {
            mShowStreamInfo[ch.myIndex].setText(R.string.no_stream);
            gettimeout_layouts[ch.myIndex].setVisibility(View.VISIBLE);
            return;
        }
        try {
            gettimeout_layouts[ch.myIndex].setVisibility(View.GONE);
            LVStreamType streamType;
            // Main stream only when the saved preference for this uid is true. A missing entry
            // falls back to the sub stream. mPlayStream 0 is shown as HD in updateCtrlBtnState.
            Boolean mPlayer = CwUserClientData.playerStream.get(ch.playUid);
            if(mPlayer != null && mPlayer){
                streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
                ch.mPlayStream = 0;
            }else{
                streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                ch.mPlayStream = 1;
            }
            ch.player.reset();
            ch.player.setLiveDataSource(ch.playUid, streamType, 3000);
            ch.player.start();
            // Live playback always starts muted, so the audio button starts in the disabled state.
            ch.player.mute(true);
            ch.mWaitStreamTask = new WaitStreamTask(ch);
            ch.mWaitStreamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{16});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when starting failed, so the buttons reflect the state reset by _StopPlay.
        updateCtrlBtnState();
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel. For example, 10 dp
     * at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public int dip2px(float dpValue) {
        final float scale = getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void showPlayerBg(ImageView imageView, PlayChannel ch) {
        File fileThumb = VideoThumbCache.getThumbFile(ch.playUid);
        // The background is left unchanged when no cached thumbnail exists for this uid.
        if(null != fileThumb && fileThumb.exists()){
            imageView.setBackground(VideoThumbCache.getBitmapByViewSize(imageView,fileThumb));
        }
    }


    private void playVideo(){
        mGlnkPlayer = new GlnkPlayer();
        mGlnkAViewRender = new GlnkAViewRender(this, mVideoView);
        mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mGlnkPlayer.setDataChannelListener(mDataChannelListener);
        // The render view and listeners are attached before start so the first frames and size
        // changes are delivered.
        mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);
        Log.d("P2pIPCRealplayDfourZero", "playVideo:播放数据msGid：" + msGid+";msUsername:"+msUsername+";msPasswd:***;通道号："+nChannelNo);
        mGlnkPlayer.setMetaData(msGid, msUsername, msPasswd, nChannelNo,1,2);
        mGlnkPlayer.setTalkVolue(6);
        mGlnkPlayer.setTrackVolue(6);
        // Forwarding is forced only when the device's isForward is positive.
        mGlnkPlayer.setForceFwd(mMainDevice.isForward>0);
        mGlnkPlayer.start();
    }

    public void stopVideo(){
        if (mGlnkPlayer != null) {
            Log.e("P2pIPCRealplayDfourZero", "mGlnkPlayer release begin");
            // Nulled after release so the later null checks in the talk, record and snapshot
            // methods turn them into no-ops.
            mGlnkPlayer.release();
            mGlnkPlayer = null;
        }
    }

    /**
     * Maps a decoded frame into the window whose size is read from mRect.right and mRect.bottom,
     * so mRect is expected to start at 0,0.
     */
    private void initMatrix(Matrix matrix,int videoWidth,int videoHeight){
        matrix.reset();
        Log.d("P2pIPCRealplayDfourZero", "videoWidth = " + videoWidth+",videoHeight = "+videoHeight);
        int winWidth = mRect.right;
        int winHeight = mRect.bottom;
        Log.d("P2pIPCRealplayDfourZero", "initMatrix--->  winWidth = " + winWidth+",winHeight = "+winHeight);
        // A frame that fits on both axes is centred and then stretched about the window centre to
        // fill it exactly, so the aspect ratio can change. For a 640x360 frame in 1280x720, it is
        // shifted by (320,180) and then scaled by 2 on both axes.
        if (videoWidth <= winWidth && videoHeight <= winHeight) {
            matrix.postTranslate((winWidth - videoWidth) / 2.0f, (winHeight - videoHeight) / 2.0f);
            matrix.postScale(winWidth/(videoWidth*1.0f), winHeight/(videoHeight*1.0f),winWidth/2,winHeight/2);
        }else {
            // A larger frame is scaled uniformly by the axis with the bigger overflow in pixels,
            // not in ratio, and then centred on the other axis. For 1920x1080 in 1080x1920, the
            // scale is 0.5625, giving a height of 607.5 and a vertical offset of 656.25.
            if((videoWidth-winWidth)>(videoHeight-winHeight)){
                float scale = winWidth/(videoWidth*1.0f);
                matrix.postScale(scale, scale);
                matrix.postTranslate(0f, (winHeight - videoHeight * scale) / 2);
            }else {
                float scale = winHeight/(videoHeight*1.0f);
                matrix.postScale(scale, scale);
                matrix.postTranslate((winWidth - videoWidth * scale) / 2, 0f);
            }
        }
    }

    public int startTalking() {
        // Returns -1 without sending a request while no video has arrived or a request is already
        // pending.
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return -1;
        }
        //正在对讲请求中
        if(mbIsTalkingReqing){
            Toast.makeText(this, "talking req waiting.....", Toast.LENGTH_SHORT).show();
            return -1;
        }
        Log.d("P2pIPCRealplayDfourZero", "startTalking:打开对讲1");
        // The pending flag blocks duplicate talk requests until stopTalking clears it. Message
        // 10009 fires after 5 s if nothing else removes it.
        mbIsTalkingReqing = true;
        // timeout message for the pending talk request
        mHandler.sendEmptyMessageDelayed(10009, 5 * 1000);
        mGlnkPlayer.startTalking();
        Log.d("P2pIPCRealplayDfourZero", "startTalking:打开对讲2");
        return 0;
    }

    public void stopTalking() {
        if(mGlnkPlayer == null) {
            return;
        }
        mGlnkPlayer.stopTalking();
        mbIsTalkingReqing = false;
        // Drops the pending timeout so it cannot fire after talking was stopped.
        mHandler.removeMessages(10009);
    }

    public void startTracking() {
        Log.d("P2pIPCRealplayDfourZero", "startTracking:打开监听1");
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("P2pIPCRealplayDfourZero", "startTracking:打开监听2");
        Log.d("P2pIPCRealplayDfourZero", "startTracking:打开监听3===>" + mGlnkPlayer.startTracking2(3));
    }

    public void stopTracking() {
        if(mGlnkPlayer == null) {
            return;
        }
        Log.d("P2pIPCRealplayDfourZero", "stopTracking:关闭监听");
        mGlnkPlayer.stopTracking();
    }

    private void Screenshots() {
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if(null != bitmap) {
            // One timestamp names both the image and its thumbnail so the pair can be matched by
            // file name.
            long timestamp = System.currentTimeMillis();
            String pic_path = ExtraFunc.DCIM_VIDEO + "/" + timestamp + ".jpg";
            String thumb_path = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp + ".jpg";
            ExtraFunc.SaveBitmapToImage_(bitmap, pic_path,thumb_path,null);
            TipDialogs.NotificationMsg.show(this,R.drawable.logo_color,getString(R.string.app_name), getString(R.string.tip_snap_success))
                    .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                        @Override
                        public void OnClick(int id) {
                            Intent intent = new Intent(P2pIPCRealplayDfourZeroActivity.this, ImageViewerActivity.class);
                            intent.putExtra("ARG_IMG_PATH", pic_path);
                            ActivityUtils.startActivity(intent);
                        }
                    });
        }
    }

    private String saveLtVideoPath;
    private String ltTimestr;
    public void startRecordMp4() {
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timestamp is kept in a field because stopRecordMp4 names the thumbnail with it.
        ltTimestr = String.valueOf(System.currentTimeMillis());
        saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
        int ret = mGlnkPlayer.startRecord(saveLtVideoPath, 1);
        // startRecord returns 0 on success; any other value is shown to the user as-is.
        if (0==ret) {
            Toast.makeText(this, "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "record fail ret= " + ret, Toast.LENGTH_SHORT).show();
        }
    }

    public void stopRecordMp4(){
        if(mGlnkPlayer== null) {
            return;
        }
        mGlnkPlayer.stopRecord();

        String thumbname = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        Bitmap bitmap = mGlnkPlayer.getFrame();
        // Without a current frame, no thumbnail is written and the media scanner is not notified
        // of the new file.
        if(null != bitmap) {
            ExtraFunc.SaveVideo(bitmap,null,thumbname,null);
            Uri data = Uri.fromFile(new File(saveLtVideoPath));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        }
    }

    private void initFlowView(){
        final List<View> bannerViewList = new ArrayList<>();
        // Package state -1 or 10 adds the ad page after the usage page. Every other value shows
        // only the usage page.
        if (isEnjoyPkg == -1 || isEnjoyPkg == 10) {
            bannerViewList.add(itemViewFlowDisplay);
            bannerViewList.add(itemViewFlowAds);
            tvTopUp.setText("查看详情");
        }else if(isEnjoyPkg == -99){
            bannerViewList.add(itemViewFlowDisplay);
            tvTopUp.setText("续费升级");
        }else {
            bannerViewList.add(itemViewFlowDisplay);
            tvTopUp.setText("续费升级");
        }
        viewPagerFlow.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateFlowIndicators(position);
            }
        });

        BannerAdapter mBannerAdapter = new BannerAdapter(bannerViewList);
        viewPagerFlow.setAdapter(mBannerAdapter);
        setupFlowIndicators(bannerViewList.size());

        // 创建Handler和Runnable
        autoFlowScrollHandler = new Handler(Looper.getMainLooper());
        // Advances one page every 5 s and wraps to the first page after the last. With a single
        // page it keeps re-selecting page 0. It reposts itself without end, so only
        // removeCallbacks on autoFlowScrollHandler stops it.
        autoFlowScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPagerFlow.getCurrentItem();
                int nextItem = currentItem + 1;
                if (nextItem >= bannerViewList.size()) {
                    nextItem = 0; // 如果到达最后一个Item，回到第一个Item，实现循环
                }
                viewPagerFlow.setCurrentItem(nextItem, true); // true表示带动画切换
                autoFlowScrollHandler.postDelayed(this, 5000); // 每5秒切换一次
            }
        };

        // 开始自动轮播
        if(null != autoFlowScrollHandler)
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5000); // 初始延迟5秒

        itemViewFlowAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentG4Mall();
            }
        });

        itemViewFlowDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentG4Mall();
            }
        });
    }
}
