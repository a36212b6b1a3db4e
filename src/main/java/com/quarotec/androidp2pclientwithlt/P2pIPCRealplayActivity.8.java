package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.blankj.utilcode.util.ToastUtils;
import java.io.Serializable;
import java.util.List;
import java.util.Timer;

/**
 * Live view for one device with up to CHN_NUM player channels. A single root ConstraintLayout is
 * rebuilt for portrait or full-screen layout by switchScreenOrientation.
 */
public class P2pIPCRealplayActivity extends BaseActivity implements View.OnClickListener, Serializable {

    private static int         CHN_NUM                  = 4;

    List<PlayChannel> mChannels = null;
    private int mDispChSel = 0;
    private boolean isShowFull = false;
    private boolean isFourScreen;//定义是否显示四分屏
    boolean          firstTimePlay            = true;

    @BindView(R.id.root_view)
    ConstraintLayout rootView;
@BindView(R.id.top_bar)
    LinearLayout     top_bar;
    @BindView(R.id.bottom_navigation_bar)
    LinearLayout     bottom_navigation_bar;
    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;

    @BindView(R.id.toolbar_title)
    TextView           toolbar_title;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;

    boolean onViewAnimate = false;

    @BindView(R.id.player_overlay_viewpager)
    ViewPager player_overlay_viewpager;
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;

    @BindView(R.id.id_realplay_ctrl)
    LinearLayout realplay_ctrl;
    RecordIndicator              mRecIndicators[];

    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
    @BindView(R.id.btn_record)
    ImgButton btn_record;
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
    @BindView(R.id.btn_settings)
    ImgButton btn_settings;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;
    @BindView(R.id.portrait_ctrl_talk)
    Button portrait_ctrl_talk;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView  line_wave_animation;

    @BindView(R.id.id_play_win)
    RelativeLayout play_win;
    
    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;
    @BindView(R.id.btn_talk_f)
    Button btn_talk_f;
    @BindView(R.id.btn_talk_f_layout)
    FrameLayout btn_talk_f_layout;

    private LinearLayout ll_bubble_seekbar;

    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;
    
    @BindView(R.id.ll_talk_fullscreen)
    RelativeLayout ll_talk_fullscreen;
   
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;

    @BindView(R.id.ll_show_ele_zoom)
    LinearLayout ll_show_ele_zoom;

    @BindView(R.id.ll_flow_remind)
    LinearLayout ll_flow_remind;

    private boolean isPtz;

    int mUserVisibility;
    DeviceManager.Device                mMainDevice;
    int mPlayChNum;
    boolean            isInFullScreen;

    Timer                           mSDCardErrorFlash        = null;

    boolean isFullScreenCtrlShow = false;
    
    void switchScreenOrientation(boolean isInFullScreen) {
        this.isInFullScreen = isInFullScreen;

        // Every view is detached and then re-added with new constraints. The constraints refer to
        // sibling ids (top_bar, id_play_win, ptz_layout_fullscreen and others), so those siblings
        // must be added back to rootView in this pass.
        rootView.removeAllViews();

        isFullScreenCtrlShow = isInFullScreen;

        play_win.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs once per switch. Every later layout pass
                // would otherwise reselect the window and recheck firstTimePlay.
                play_win.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Runs after play_win has been measured in its new position, so the selected
                // window is sized against the final layout.
                ChangeSelectWin(mDispChSel);
                Log.i("P2pIPCRealplayActivity", "onGlobalLayout finished");

                // Texture views are bound and playback started only on the first switch. Later
                // orientation changes only re-add views, and the players keep running.
                if(firstTimePlay) {
                    firstTimePlay = false;

                    try {
                        // Assumes mChannels holds at least CHN_NUM entries. A shorter list throws
                        // here, and the catch below then skips starting playback as well.
                        for (int i = 0; i < CHN_NUM; i++) {
                            PlayChannel chl = mChannels.get(i);

                            chl.player.setTextureView(chl.mRenderView);
                        }

                        // With four channels shown, all four are started. Any other count starts
                        // only the selected channel mDispChSel.
                        if (mPlayChNum == 4) {
                            for (int i = 0; i < mPlayChNum; i++) {
                                _StartPlay(mChannels.get(i));
                            }
                        } else {
                            _StartPlay(mChannels.get(mDispChSel));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        if(isInFullScreen) {
            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.black));

            // The current flags are saved before full-screen flags replace them, and the portrait
            // branch restores them. Before any switch into full screen this field is still 0.
            mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // A second argument of 0 is View.VISIBLE, so these panels start shown and the delayed
            // task below can hide them.
            ToggleViewOutBound.resetView(top_bar, 0);
            ToggleViewOutBound.resetView(realplay_ctrl, 0);
            ToggleViewOutBound.resetView(ll_talk_fullscreen, 0);
            ToggleViewOutBound.resetView(ll_3d_fullscreen, View.GONE);
            ToggleViewOutBound.resetView(ll_show_ele_zoom, View.GONE);

            if(isPtz){
                ToggleViewOutBound.resetView(ptz_layout_fullscreen, 0);
            }else{
                ToggleViewOutBound.resetView(ptz_layout_fullscreen, View.GONE);
            }



            ConstraintLayout.LayoutParams playWinLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            rootView.addView(play_win, playWinLayoutParams);

            ConstraintLayout.LayoutParams topBarLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            topBarLayoutParams.topToTop = R.id.root_view;

            top_bar.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);

            main_toolbar_iv_left.setImageResource(R.drawable.back_white);
            main_toolbar_iv_right.setImageResource(R.drawable.btn_full_screen_no);

            toolbar_title.setTextColor(getResources().getColor(R.color.white));

            rootView.addView(top_bar, topBarLayoutParams);
            
            ConstraintLayout.LayoutParams relativeLayoutParamsctrl = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(this, 320), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsctrl.bottomToBottom = R.id.root_view;
            relativeLayoutParamsctrl.rightToRight = R.id.root_view;
            relativeLayoutParamsctrl.bottomMargin = DensityUtils.dp2px(this, 4);
            relativeLayoutParamsctrl.rightMargin = DensityUtils.dp2px(this, 16);

            realplay_ctrl.setBackgroundResource(R.drawable.background_black_trans_round);

            rootView.addView(realplay_ctrl, relativeLayoutParamsctrl);
            
            ConstraintLayout.LayoutParams relativeLayoutParamsTalk = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsTalk.rightToRight = R.id.root_view;
            relativeLayoutParamsTalk.topToTop = R.id.root_view;
            relativeLayoutParamsTalk.bottomToBottom = R.id.root_view;
            relativeLayoutParamsTalk.setMargins(0,0,DensityUtils.dp2px(this, 16),0);

            rootView.addView(ll_talk_fullscreen, relativeLayoutParamsTalk);

            ConstraintLayout.LayoutParams relativeLayoutParamsZoom = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // These constraints refer to ptz_layout_fullscreen and ll_bubble_seekbar, which are
            // added only below in this branch.
            relativeLayoutParamsZoom.leftToRight = R.id.ptz_layout_fullscreen;
            relativeLayoutParamsZoom.bottomToBottom = R.id.ll_bubble_seekbar;
            relativeLayoutParamsZoom.topToBottom = R.id.top_bar;
            relativeLayoutParamsZoom.setMargins(DensityUtils.dp2px(this, 200),0,DensityUtils.dp2px(this, 120),0);
            rootView.addView(ll_show_ele_zoom, relativeLayoutParamsZoom);

            ConstraintLayout.LayoutParams relativeLayoutParamsctrlbar = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsctrlbar.bottomToBottom = R.id.root_view;
            relativeLayoutParamsctrlbar.leftToRight = R.id.ptz_layout_fullscreen;
            relativeLayoutParamsctrlbar.setMargins(DensityUtils.dp2px(this, 100),0,0,DensityUtils.dp2px(this, 50));

            rootView.addView(ll_bubble_seekbar, relativeLayoutParamsctrlbar);
            
            ConstraintLayout.LayoutParams relativeLayoutParams3d = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams3d.bottomToBottom = R.id.root_view;
            relativeLayoutParams3d.rightToRight = R.id.root_view;
            relativeLayoutParams3d.bottomMargin = DensityUtils.dp2px(this, 4);
            relativeLayoutParams3d.rightMargin = DensityUtils.dp2px(this, 16);

            rootView.addView(ll_3d_fullscreen, relativeLayoutParams3d);

            ConstraintLayout.LayoutParams relativeLayoutParamsptz = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsptz.leftToLeft = R.id.root_view;
            relativeLayoutParamsptz.bottomToBottom = R.id.root_view;
            relativeLayoutParamsptz.setMargins(DensityUtils.dp2px(this, 16),0,0,DensityUtils.dp2px(this, 16));

            rootView.addView(ptz_layout_fullscreen, relativeLayoutParamsptz);

            // The wave view gets RelativeLayout params, so its parent must be a RelativeLayout. It
            // sits 48 dp above the parent bottom with a height of 60 dp.
            RelativeLayout.LayoutParams waveLayoutParams = new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 60));
            waveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            waveLayoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(this, 48));

            line_wave_animation.setLayoutParams(waveLayoutParams);

            Handler handler = new Handler();
            // After 2000 ms the overlay controls slide out over 400 ms. isInFullScreen is read
            // again because the user may have gone back to portrait within those 2 s. A true
            // isShowFull keeps the controls on screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (P2pIPCRealplayActivity.this.isInFullScreen) {
                        if (!isShowFull) {
                            ToggleViewOutBound.hideToTop(400, top_bar, null);
                            ToggleViewOutBound.hideToRight(400, ll_talk_fullscreen, null);
                            ToggleViewOutBound.hideInVisible(400, ptz_layout_fullscreen, null);
                            // onViewAnimate is true only while the bottom bar is sliding out. The
                            // other three hides report no progress.
                            ToggleViewOutBound.hideToBottom(400, realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                @Override
                                public void onToggleStart() {
                                    onViewAnimate = true;
                                }

                                @Override
                                public void onToggleEnd() {
                                    onViewAnimate = false;
                                }
                            });
                            isFullScreenCtrlShow = false;
                        }
                    }
                }
            }, 2000);
        } else {
            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.white));

            // Gives back the system UI flags saved on entry to full screen and drops
            // FLAG_FULLSCREEN.
            getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ToggleViewOutBound.resetView(top_bar, 0);
            ToggleViewOutBound.resetView(realplay_ctrl, 0);
            ToggleViewOutBound.resetView(ll_talk_fullscreen, View.GONE);
            ToggleViewOutBound.resetView(ptz_layout_fullscreen, View.GONE);
            ToggleViewOutBound.resetView(ll_show_ele_zoom, View.GONE);

            ConstraintLayout.LayoutParams topBarLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            topBarLayoutParams.topToTop = R.id.root_view;

            top_bar.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));
            main_toolbar_iv_left.setImageResource(R.drawable.back_black);
            main_toolbar_iv_right.setImageResource(R.drawable.btn_full_screen_black);

            toolbar_title.setTextColor(getResources().getColor(R.color.black));

            rootView.addView(top_bar, topBarLayoutParams);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            float screenDensity = dm.density;
            int screenDensityDpi = dm.densityDpi;

            // Height 0 with ratio "h,16:9" lets the height follow the width. For example, a width
            // of 1080 px gives a height of 1080 × 9 / 16 = 607.5, about 608 px.
            ConstraintLayout.LayoutParams playWinLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            // Example: a 1080 × 2340 screen gives 2340 / 1080 ≈ 2.17.
            float screenRatio = dm.heightPixels/(float)dm.widthPixels;
            if (screenRatio < 1.8){
                playWinLayoutParams.dimensionRatio = "h,16:9";
            }else{
                playWinLayoutParams.dimensionRatio = "h,16:9";
            }
            playWinLayoutParams.topToBottom = R.id.top_bar;

            rootView.addView(play_win, playWinLayoutParams);

            ConstraintLayout.LayoutParams realplayCtrlLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            realplayCtrlLayoutParams.topToBottom = R.id.id_play_win;

            realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));

            rootView.addView(realplay_ctrl, realplayCtrlLayoutParams);

            ConstraintLayout.LayoutParams llShowEleZoomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            llShowEleZoomLayoutParams.bottomToTop = R.id.ll_bubble_seekbar;

            ll_show_ele_zoom.setBackgroundColor(getResources().getColor(R.color.seebar_transparent));

            rootView.addView(ll_show_ele_zoom, llShowEleZoomLayoutParams);

            ConstraintLayout.LayoutParams relativeLayoutParamsctrlbar = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsctrlbar.bottomToTop = R.id.id_realplay_ctrl;

            ll_bubble_seekbar.setBackgroundColor(getResources().getColor(R.color.seebar_transparent));

            rootView.addView(ll_bubble_seekbar, relativeLayoutParamsctrlbar);

            ConstraintLayout.LayoutParams relativeLayoutParamsFlow = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsFlow.topToBottom = R.id.id_realplay_ctrl;

            ll_flow_remind.setBackgroundColor(getResources().getColor(R.color.white));

            rootView.addView(ll_flow_remind, relativeLayoutParamsFlow);

            ConstraintLayout.LayoutParams bottmNavBarLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            bottmNavBarLayoutParams.bottomToBottom = R.id.root_view;

            rootView.addView(bottom_navigation_bar, bottmNavBarLayoutParams);

            // Height 0 between ll_flow_remind and bottom_navigation_bar makes the PTZ area fill
            // the space left between them. Both views must already be in rootView.
            ConstraintLayout.LayoutParams ptzLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            ptzLayoutParams.topToBottom = R.id.ll_flow_remind;
            ptzLayoutParams.bottomToTop = R.id.bottom_navigation_bar;

            rootView.addView(center_ptz_area, ptzLayoutParams);
        }

        // Button colours and icons are applied after the views are re-added, so both layouts show
        // the same state.
        updateCtrlBtnState();

        rootView.invalidate();
    }

    /**
     * Syncs the control buttons with the channel at mDispChSel. mDispChSel must be a valid index
     * into mChannels.
     */
    void updateCtrlBtnState() {
        if (isInFullScreen) {
            int fulbtncolor = Color.parseColor("#33efefef");
            int enableBtnTextColor = Color.parseColor("#8A8A8A");
            btn_snap.setColors(fulbtncolor, enableBtnTextColor);
            btn_record.setColors(fulbtncolor, enableBtnTextColor);
            btn_audio.setColors(fulbtncolor, enableBtnTextColor);
            btn_stream_switch.setColors(fulbtncolor, enableBtnTextColor);
            btn_full_screen.setColors(fulbtncolor, enableBtnTextColor);
        } else {
            int fulbtncolor = Color.parseColor("#33efefef");
            int enableBtnTextColor = Color.parseColor("#8A8A8A");
            btn_snap.setColors(fulbtncolor, enableBtnTextColor);
            btn_record.setColors(fulbtncolor, enableBtnTextColor);
            btn_audio.setColors(fulbtncolor, enableBtnTextColor);
            btn_stream_switch.setColors(fulbtncolor, enableBtnTextColor);
            btn_full_screen.setColors(fulbtncolor, enableBtnTextColor);
        }

        // The flip icon shows the layout the user can switch to: split4 when one channel is shown.
        // Any count other than 1 counts as four-screen.
        if (mPlayChNum == 1) {
            btn_flip.setImageResource(R.drawable.split4);
            isFourScreen = false;
        } else {
            btn_flip.setImageResource(R.drawable.split1);
            isFourScreen = true;
        }

        // Snapshot and record are allowed only while the selected channel plays live and
        // GlobalData.storage_dir0 is set. Otherwise the record icon is reset to idle.
        if (mChannels.get(mDispChSel).isLivePlay == true  &&  GlobalData.storage_dir0 != null) {
            btn_snap.setEnabled(true);
            btn_record.setEnabled(true);

            if (mChannels.get(mDispChSel).mRecHandle == true) {
                btn_record.setImageResource(R.drawable.btn_rec_ing_white);
            } else {
                btn_record.setImageResource(R.drawable.btn_rec_white);
            }
        } else {
            btn_record.setImageResource(R.drawable.btn_rec_white);
            btn_snap.setEnabled(false);
            btn_record.setEnabled(false);
        }

        // The sound icon counts as on when either audio playback or talk is open on the selected
        // channel.
        if (mChannels.get(mDispChSel).isAudioPlay == true  || mChannels.get(mDispChSel).mIsTalkOpen == true) {
            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
        } else {
            btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
        }

        // Stream 0 shows the HD icon and any other value shows the low-quality icon. GetPlang() ==
        // 1 selects the _cn artwork.
        if (mChannels.get(mDispChSel).mPlayStream == 0) {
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
            btn_talk_f.setSelected(true);
        } else {
            portrait_ctrl_talk.setSelected(false);
            btn_talk_f.setSelected(false);
        }

        int frColor = Color.parseColor("#33efefef");
        int btextColor = Color.parseColor("#c7c7c7");

        if (mMainDevice.sharedByOther) {
            boolean ptz = mMainDevice.isPtzSupport;
        }

        // For a device shared by another user, the features it lacks are disabled here. Nothing in
        // this method enables them again.
        if (mMainDevice.sharedByOther && !mMainDevice.isPlaybackSupport) {
            //不支持远程回放
            btn_playback.setEnabled(false);
            btn_playback.setImageResource(R.drawable.btn_playback_disable);
            btn_playback.setColors(frColor, btextColor);
        }
        if (mMainDevice.sharedByOther && !mMainDevice.isSettingsSupport) {
            btn_settings.setEnabled(false);
            btn_settings.setImageResource(R.drawable.btn_settings_disable);
            btn_settings.setColors(frColor, btextColor);
        }
        if (mMainDevice.sharedByOther && !mMainDevice.isTalkSupport) {
            portrait_ctrl_talk.setEnabled(false);
            btn_talk_text.setTextColor(btextColor);
            btn_talk_f_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Stops talk, recording, playback and the pending stream wait for one channel, then resets the
     * channel. Each stage has its own try, so a failure in one stage does not stop the next.
     */
    void _StopPlay(final PlayChannel channel) {
        Log.i("P2pIPCRealplayActivity", "Stop play of " + channel.myIndex);
        try {
            // The overlay is hidden and its pager reset to page 0 without animation. This sits in
            // its own try so a UI failure cannot prevent the stream from stopping.
            player_overlay_layout.setVisibility(View.GONE);
            player_overlay_viewpager.setCurrentItem(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 停止播放
            if (channel.mTalkHandle != null) {
                channel.mTalkHandle.stop();
                channel.mTalkHandle = null;
            }
            // The recording is ended before player.stop(). Indicator 0 is hidden whichever channel
            // is being stopped.
            if (channel.mRecHandle == true)
            {
                mRecIndicators[0].Hide();

                channel.player.stopRecordingContent();
                channel.mRecHandle = false;

                // A recording shorter than 5 × 1000 = 5000 ms only triggers a toast. It has
                // already been stopped above.
                if (System.currentTimeMillis() - channel.mStartRecTime < 5 * 1000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }
            if (channel.player != null) {
                channel.player.stop();
            }
            if (channel.mWaitStreamTask != null) {
                // The signal flag is set before cancel(true), which may interrupt the running
                // task.
                channel.mWaitStreamTask.SetCancelSignalNotSend();
                channel.mWaitStreamTask.cancel(true);
            }
            channel.mWaitStreamTask = null;

            // reset() runs last, after the handles it clears have been stopped.
            channel.reset();
        } catch (Exception ex) {
        }

        // The SD card error timer is shared by the activity, so stopping any single channel
        // cancels it.
        try {
            if (mSDCardErrorFlash != null) {
                mSDCardErrorFlash.cancel();
                mSDCardErrorFlash = null;
            }
        } catch (Exception ex) {
        }

        Log.i("P2pIPCRealplayActivity", "Stop finish of " + channel.myIndex);
    }

}
