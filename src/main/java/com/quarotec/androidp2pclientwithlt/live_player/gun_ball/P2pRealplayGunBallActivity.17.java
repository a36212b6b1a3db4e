package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;

/**
 * Live view for a device with two video streams, a "gun" view and a "ball" view, shown together
 * with one enlarged and the other in a small overlay window.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    private int isPlatfrom;
    /**
     * Chooses the colour set applied in updateCtrlBtnState.
     */
    boolean isInFullScreen;
    DeviceManager.Device mMainDevice;
    @BindView(R.id.root_view)
    ConstraintLayout rootView;
    //////////////////////////////////////////////////////////////////////////// 视频View
    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;
    @BindView(R.id.rlBallZoomLayout)
    ZoomLayout rlBallZoomLayout;

    /**
     * Points at whichever zoom container is currently the small overlay window. It is reassigned
     * on every layout switch.
     */
    private RelativeLayout canDragGunBallPlayerView; //可拖动的枪球画面的区域
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;
    //////////////////////////////////////////////////////////////////////////// 全屏上面上的2个按钮
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;

    //////////////////////////////////////////////////////////////////////////// 屏幕下方的控制按钮区域
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;

    @BindView(R.id.id_portrait_ctrl_btn0)
    ImgButton portrait_ctrl_btn0;

    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton portrait_ctrl_btn1;

    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;

    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;

    @BindView(R.id.id_portrait_ctrl_btn4)
    ImgButton portrait_ctrl_btn4;

    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton portrait_ctrl_btn5;

    @BindView(R.id.id_portrait_ctrl_btn6)
    ImgButton portrait_ctrl_btn6;

    @BindView(R.id.id_portrait_ctrl_btn10)
    ImgButton portrait_ctrl_btn10;

    @BindView(R.id.id_portrait_ctrl_btn11)
    Button portrait_ctrl_talk;

    @BindView(R.id.id_portrait_ctrl_btn12)
    ImgButton portrait_ctrl_btn12;

    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;

    @BindView(R.id.id_portrait_ctrl_btn14)
    ImgButton portrait_ctrl_btn14;

    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;
    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;
    @BindView(R.id.ptz_layout_fullscreen)
    PanControlView ptz_layout_fullscreen;
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;

    /**
     * Channel whose live-play, recording, mute, stream and talk state drive the control buttons
     * for devType 1.
     */
    private PlayChannel chn0;

    private AView mVideoViewBall, mVideoViewGun;

    private GlnkPlayer mBallGlnkPlayer, mGunGlnkPlayer;
    private GlnkAViewRender mBallGlnkAViewRender, mGunGlnkAViewRender;

    /**
     * Video-present flags for each view. Snapshot and record are only enabled by the fallback path
     * while both are false.
     */
    private boolean mbBallHasVideo, mbGunHasVideo;
    /**
     * Rebuilds the whole screen layout with one camera view full-size and the other as a small
     * window. inFullscreen true puts the ball view full-size; false puts the gun view full-size.
     */
    private void playBackSwitchPlayer(boolean inFullscreen) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        portrait_realplay_ctrl.setVisibility(View.GONE);

        //配置 每个组件的 尺寸 并更新显示
        rootView.removeAllViews();
        float density = this.getResources().getDisplayMetrics().density;
        float density1 = this.getResources().getDisplayMetrics().density;

        // The two video views are also taken out of their zoom containers so they can be re-added
        // with new sizes. The zoom containers themselves are re-added to rootView in either
        // branch.
        rlBallZoomLayout.removeAllViews();
        rlGunZoomLayout.removeAllViews();
        if (inFullscreen) { //球机画面铺满，枪机画面为小窗
            ConstraintLayout.LayoutParams player_params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params.topToTop = R.id.fullscreen_toolbar;
            player_params.leftToLeft = R.id.root_view;
            player_params.leftMargin = 0;
            player_params.topMargin = 0;
            // The MATCH_PARENT/WRAP_CONTENT given to the constructor are replaced here by fixed
            // pixel sizes taken from the display metrics, so the player covers the whole reported
            // screen.
            player_params.width = screenWidth;
            player_params.height = screenHeight;
            // The full-size player goes in first so that everything added after it (small window,
            // toolbar, controls) is drawn over it.
            rootView.addView(rlBallZoomLayout, player_params);
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams player_params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params2.leftMargin = 0;
            player_params2.topMargin = 0;
            player_params2.width = screenWidth;
            player_params2.height = screenHeight;
            rlBallZoomLayout.addView(mVideoViewBall, player_params2);

            RelativeLayout.LayoutParams gun_ctrl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlBallZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_TOP, R.id.rlBallZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlBallZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, gun_ctrl_params);

            ConstraintLayout.LayoutParams player_params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params3.topToTop = R.id.rlBallZoomLayout;
            // The small window is a quarter of each screen side. On a 1920x1080 screen that is
            // 480x270 px, placed 100dp from the left.
            player_params3.width = screenWidth / 4;
            player_params3.height = screenHeight / 4;
            player_params3.leftMargin = DensityUtils.dp2px(this, 100);
            player_params3.horizontalBias = 0;
            player_params3.verticalBias = 0.2f;
            // Added after the full-size player so the small window sits above it.
            rootView.addView(rlGunZoomLayout, player_params3);
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams player_params4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params4.leftMargin = 0;
            player_params4.topMargin = 0;
            player_params4.width = screenWidth / 4;
            player_params4.height = screenHeight / 4;
            rlGunZoomLayout.addView(mVideoViewGun, player_params4);

            // No params are passed, so the toolbar keeps the layout params it already carries. It
            // is added after both players so it stays visible over them.
            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams gun_ctrl_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlGunZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_TOP, R.id.rlGunZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlGunZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, gun_ctrl_params2);

            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));
            // The control bar is half the screen wide (960 px on a 1920-wide screen) and pinned to
            // the bottom-right corner.
            ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(screenWidth / 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams11.bottomToBottom = R.id.root_view;
            layoutParams11.rightToRight = R.id.root_view;
            portrait_realplay_ctrl.setVisibility(View.VISIBLE);
            rootView.addView(portrait_realplay_ctrl, layoutParams11);

            ConstraintLayout.LayoutParams rl_zoomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            rl_zoomLayoutParams.topToTop = R.id.root_view;
            rl_zoomLayoutParams.rightToRight = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            rl_zoomLayoutParams.rightMargin = DensityUtils.dp2px(this,50);
            rl_zoomLayoutParams.horizontalBias = 1;
            rl_zoomLayoutParams.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, rl_zoomLayoutParams);

            // The pan control is a square of half the screen height (540x540 px at 1080 px high).
            // Constraining it to both top and bottom with bias 0.5 centres it vertically, 50dp
            // from the left.
            ConstraintLayout.LayoutParams ptz_layoutParams = new ConstraintLayout.LayoutParams(screenHeight / 2, screenHeight / 2);
            ptz_layoutParams.leftToLeft = R.id.root_view;
            ptz_layoutParams.topToTop = R.id.root_view;
            ptz_layoutParams.bottomToBottom = R.id.root_view;
            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ptz_layoutParams.leftMargin = DensityUtils.dp2px(this,50);
            ptz_layoutParams.horizontalBias = 0;
            ptz_layoutParams.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen, ptz_layoutParams);
            // Only the small window is draggable. It is the gun view here and the ball view in the
            // other branch.
            canDragGunBallPlayerView = rlGunZoomLayout; //枪机小窗是可拖动的
        } else {  //枪机画面铺满，球机画面为小窗
            ConstraintLayout.LayoutParams player_params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params.topToTop = R.id.fullscreen_toolbar;
            player_params.leftToLeft = R.id.root_view;
            player_params.leftMargin = 0;
            player_params.topMargin = 0;
            player_params.width = screenWidth;
            player_params.height = screenHeight;
            rootView.addView(rlGunZoomLayout, player_params);
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams player_params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params2.leftMargin = 0;
            player_params2.topMargin = 0;
            player_params2.width = screenWidth;
            player_params2.height = screenHeight;
            rlGunZoomLayout.addView(mVideoViewGun, player_params2);

            RelativeLayout.LayoutParams gun_ctrl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlGunZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_TOP, R.id.rlGunZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlGunZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, gun_ctrl_params);

            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));
            ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(screenWidth / 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams11.bottomToBottom = R.id.root_view;
            layoutParams11.rightToRight = R.id.root_view;
            portrait_realplay_ctrl.setVisibility(View.VISIBLE);
            rootView.addView(portrait_realplay_ctrl, layoutParams11);

            ConstraintLayout.LayoutParams player_params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params3.topToTop = R.id.rlGunZoomLayout;
            player_params3.width = screenWidth / 4;
            player_params3.height = screenHeight / 4;
            player_params3.leftMargin = DensityUtils.dp2px(this, 100);
            player_params3.horizontalBias = 0;
            player_params3.verticalBias = 0.2f;
            // Mirrors the full-screen branch with the roles swapped: the ball view becomes the
            // quarter-size window over the gun view.
            rootView.addView(rlBallZoomLayout, player_params3);
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams player_params4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params4.leftMargin = 0;
            player_params4.topMargin = 0;
            player_params4.width = screenWidth / 4;
            player_params4.height = screenHeight / 4;
            rlBallZoomLayout.addView(mVideoViewBall, player_params4);

            rootView.addView(fullscreen_toolbar);

            ConstraintLayout.LayoutParams rl_zoomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            rl_zoomLayoutParams.topToTop = R.id.root_view;
            rl_zoomLayoutParams.rightToRight = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            rl_zoomLayoutParams.rightMargin = DensityUtils.dp2px(this,50);
            rl_zoomLayoutParams.horizontalBias = 1;
            rl_zoomLayoutParams.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, rl_zoomLayoutParams);

            ConstraintLayout.LayoutParams ptz_layoutParams = new ConstraintLayout.LayoutParams(screenHeight / 2, screenHeight / 2);
            ptz_layoutParams.leftToLeft = R.id.root_view;
            ptz_layoutParams.topToTop = R.id.root_view;
            ptz_layoutParams.bottomToBottom = R.id.root_view;
            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ptz_layoutParams.leftMargin = DensityUtils.dp2px(this,50);
            ptz_layoutParams.horizontalBias = 0;
            ptz_layoutParams.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen, ptz_layoutParams);

            RelativeLayout.LayoutParams gun_ctrl_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlBallZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_TOP, R.id.rlBallZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlBallZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, gun_ctrl_params2);

            canDragGunBallPlayerView = rlBallZoomLayout; //球机小窗是可拖动的
        }

        //切换播放器后布局参数变了，需要重新设置矩阵，防止画面显示不正常
        initMatrix(mBallGlnkAViewRender, mVideoViewBall);
        initMatrix(mGunGlnkAViewRender, mVideoViewGun);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    void updateCtrlBtnState() {
        // Both branches give the numbered buttons the same light/dark colours. Only full screen
        // also recolours the back and minimize buttons.
        if(isInFullScreen){
            int enableCtrlBtnColor = this.getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(enableCtrlBtnColor);
            fullscreen_minimize.setTextColor(enableCtrlBtnColor);

            int lightColor = Color.parseColor("#33efefef");
            int darkColor = Color.parseColor("#ffffff");

            portrait_ctrl_btn0.setColors(lightColor, darkColor);
            portrait_ctrl_btn1.setColors(lightColor, darkColor);
            portrait_ctrl_btn2.setColors(lightColor, darkColor);
            portrait_ctrl_btn3.setColors(lightColor, darkColor);
            portrait_ctrl_btn4.setColors(lightColor, darkColor);
            portrait_ctrl_btn5.setColors(lightColor, darkColor);
            portrait_ctrl_btn6.setColors(lightColor, darkColor);
        }
        else{
            int lightColor = Color.parseColor("#33efefef");
            int darkColor = Color.parseColor("#ffffff");

            portrait_ctrl_btn0.setColors(lightColor, darkColor);
            portrait_ctrl_btn1.setColors(lightColor, darkColor);
            portrait_ctrl_btn2.setColors(lightColor, darkColor);
            portrait_ctrl_btn3.setColors(lightColor, darkColor);
            portrait_ctrl_btn4.setColors(lightColor, darkColor);
            portrait_ctrl_btn5.setColors(lightColor, darkColor);
            portrait_ctrl_btn6.setColors(lightColor, darkColor);
        }
        // Only devType 1 reads the channel state (live play, recording, mute, stream, talk). Other
        // types only get the record icon reset and the conditional enable below.
        if(this.mMainDevice.devType == 1) {
            if (chn0.isLivePlay) {
                //正在播放，可以录像和截图
                if (GlobalData.storage_dir0 != null) {
                    portrait_ctrl_btn0.setEnabled(true);
                    portrait_ctrl_btn1.setEnabled(true);

                    // The record icon follows the recording flag, so it is refreshed on every call
                    // and not only when recording starts or stops.
                    if (chn0.mRecHandle) {
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
                    } else {
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                    }
                }
                else{
                    // 不可以录像和截图
                    portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);

                    // With isPlatfrom 1 the snapshot and record buttons are turned off outright.
                    // Otherwise they are only switched on when neither view has video yet and both
                    // players exist. In every other case their enabled state is left as it was.
                    if(this.isPlatfrom == 1) {
                        portrait_ctrl_btn0.setEnabled(false);
                        portrait_ctrl_btn1.setEnabled(false);
                    }
                    else{
                        if( (mbBallHasVideo == false) && (mbGunHasVideo==false)
                                && (mBallGlnkPlayer != null) && (mGunGlnkPlayer != null) ){
                            portrait_ctrl_btn0.setEnabled(true);
                            portrait_ctrl_btn1.setEnabled(true);
                        }
                    }
                }
            } else {
                // 不可以录像和截图
                portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                if(this.isPlatfrom == 1) {
                    portrait_ctrl_btn0.setEnabled(false);
                    portrait_ctrl_btn1.setEnabled(false);
                }
                else{
                    if( (mbBallHasVideo == false) && (mbGunHasVideo==false)
                            && (mBallGlnkPlayer != null) && (mGunGlnkPlayer != null) ){
                        portrait_ctrl_btn0.setEnabled(true);
                        portrait_ctrl_btn1.setEnabled(true);
                    }
                }
            }
            //////////////////////////////////////////////////////////////////////////////////
            if(!chn0.player.isMute()) {
                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
            } else {
                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
            }
            // Stream 0 shows the HD label and any other value shows the low-quality label.
            // GetPlang() 1 picks the _cn artwork and any other value the _en artwork.
            if(chn0.mPlayStream == 0){
                if( ExtraFunc.GetPlang() == 1){
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_hd_icon_cn);
                }
                else{
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_hd_icon_en);
                }
            }
            else{
                if( ExtraFunc.GetPlang() == 1){
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_low_icon_cn);
                }
                else{
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_low_icon_en);
                }
            }
            // Selected state marks an open talk session on the channel.
            if(chn0.mIsTalkOpen) {
                portrait_ctrl_talk.setSelected(true);
            }
            else{
                portrait_ctrl_talk.setSelected(false);
            }
        }
        else{
            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
            if( (mbBallHasVideo == false) && (mbGunHasVideo==false)
                    && (mBallGlnkPlayer != null) && (mGunGlnkPlayer != null) ){
                portrait_ctrl_btn0.setEnabled(true);
                portrait_ctrl_btn1.setEnabled(true);
            }
        }
        //////////////////////////////////////////////////////////////////////////////
        int lightColor = Color.parseColor("#33efefef");
        int disableBkColor = Color.parseColor("#c7c7c7");
        int disableTextColor = Color.parseColor("#727272");

        if (this.mMainDevice == null) {
            return;
        }

        // Permission limits apply only to devices shared by another user. The device's own account
        // always gets these buttons enabled, whatever the support flags say.
        if(this.mMainDevice.sharedByOther && !this.mMainDevice.isPtzPermissonSupport) {
            portrait_ctrl_btn4.setEnabled(false);
            portrait_ctrl_btn4.setImageResource(R.drawable.gun_ball_ptz_disable);
            portrait_ctrl_btn4.setColors(lightColor, disableTextColor);
        } else {
            portrait_ctrl_btn4.setEnabled(true);
            portrait_ctrl_btn4.setImageResource(R.drawable.gun_ball_ptz);
        }
        //playback 判断权限
        if(this.mMainDevice.sharedByOther && !this.mMainDevice.isPlaybackSupport) {
            portrait_ctrl_btn12.setEnabled(false);
            portrait_ctrl_btn12.setImageResource(R.drawable.btn_playback_disable);
            portrait_ctrl_btn12.setColors(lightColor, Color.BLACK);
        } else {
            portrait_ctrl_btn12.setEnabled(true);
            portrait_ctrl_btn12.setImageResource(R.drawable.btn_playback);
            portrait_ctrl_btn12.setColors(lightColor, Color.BLACK);
        }

        //settings 判断权限
        if(this.mMainDevice.sharedByOther && !this.mMainDevice.isSettingsSupport) {
            portrait_ctrl_btn10.setEnabled(false);
            portrait_ctrl_btn10.setImageResource(R.drawable.btn_settings_disable);
            portrait_ctrl_btn10.setColors(lightColor, Color.BLACK);

            portrait_ctrl_btn14.setEnabled(false);
            portrait_ctrl_btn14.setImageResource(R.drawable.btn_drive_away_disable);
            portrait_ctrl_btn14.setColors(lightColor, Color.BLACK);
        } else {
            portrait_ctrl_btn10.setEnabled(true);
            portrait_ctrl_btn10.setImageResource(R.drawable.btn_settings);
            portrait_ctrl_btn10.setColors(lightColor, Color.BLACK);

            portrait_ctrl_btn14.setEnabled(true);
            portrait_ctrl_btn14.setImageResource(R.drawable.btn_drive_away);
            portrait_ctrl_btn14.setColors(lightColor, Color.BLACK);
        }

        //talk 判断权限,单独处理的Button
        if(this.mMainDevice.sharedByOther && !this.mMainDevice.isTalkSupport) {
            portrait_ctrl_talk.setEnabled(false);

            btn_talk_text.setTextColor(Color.BLACK);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_d);
        } else {
            portrait_ctrl_talk.setEnabled(true);

            btn_talk_text.setTextColor(Color.BLACK);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);
        }
    }
}
