package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;

/**
 * Live view with two player windows, play_win and play_win2, where landscape shows one of them
 * large with the other as a small overlay.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_play_win)
    RelativeLayout play_win; //枪机
    @BindView(R.id.id_play_win2)
    RelativeLayout play_win2; //球机
    @BindView(R.id.iv_ptz_location) //摇杆
    ImageView iv_ptz_location;
    @BindView(R.id.rlBallZoomLayout)
    ZoomLayout rlBallZoomLayout;//球机画面布局
    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;//枪机画面布局
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar; //横屏下顶部工具栏
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom; //横屏下放大和缩小
    boolean isInFullScreen; //是否在全屏播放
    @BindView(R.id.ptz_layout_fullscreen)
    PanControlView ptz_layout_fullscreen; //横屏下摇杆
    @BindView(R.id.root_view)
    ConstraintLayout rootView; //根视图
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk; //横屏下对讲

    /**
     * True when the gun zoom layout is wider than the ball one, which makes the ball layout the
     * draggable small view.
     */
    private boolean isGunBig;

    /**
     * While true, the back key in fullscreen is consumed without requesting portrait, so a press
     * during an animation is dropped.
     */
    boolean onViewAnimate; //views are animating

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //Activity横竖屏切换时
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
            if (mMainDevice.devType == 1) {
                // Widths here are from the last finished layout pass, before this rotation is laid
                // out. On equal widths play_win2 is picked, because the test is strict.
                canDragGunBallPlayerView = (play_win.getWidth() < play_win2.getWidth()) ? play_win : play_win2;
            }else {
                // Equal widths give false, so the gun layout becomes the draggable view.
                isGunBig = rlBallZoomLayout.getWidth() < rlGunZoomLayout.getWidth() ? true : false;
                canDragGunBallPlayerView = isGunBig ? rlBallZoomLayout : rlGunZoomLayout; //记录可拖动的小画面
            }

            // Stops the pending auto-scroll so it cannot fire while in landscape.
            if (autoFlowScrollHandler != null) {
                autoFlowScrollHandler.removeCallbacksAndMessages(null);
            }
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            switchScreenOrientation(false);
            // Dragging only applies in landscape, so portrait clears the target.
            canDragGunBallPlayerView = null;
            // A fresh handler posts the auto-scroll 5 s after returning to portrait.
            autoFlowScrollHandler = new Handler(Looper.getMainLooper());
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5000);
        }
        // Talk is stopped on every rotation, whichever way it goes.
        liveIntercom.stop();
        // The wave view is hidden and its recording stopped only when it was showing.
        if (line_wave_animation.getVisibility() == View.VISIBLE){
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
        }
        // The render matrix is rebuilt for the new size; a render that is not created yet is
        // skipped.
        if (mGunGlnkAViewRender != null){
            // 初始化矩阵
            initMatrix(mGunGlnkAViewRender, mVideoViewGun);
        }
        if (mBallGlnkAViewRender != null){
            // 初始化矩阵
            initMatrix(mBallGlnkAViewRender, mVideoViewBall);
        }

        // Called last, after all view state for the new orientation is set.
        super.onConfigurationChanged(newConfig);
    }
    private LVLiveIntercom liveIntercom;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change media volume and are consumed, so the default handling never runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            SystemInfoUtil.adjustMediaVolumeValue(this,true);
            return true;
        }
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            SystemInfoUtil.adjustMediaVolumeValue(this,false);
            return true;
        }
        // Back in fullscreen is always consumed, even while animating, so it never closes the
        // activity from landscape.
        if(keyCode == KeyEvent.KEYCODE_BACK && isInFullScreen){ //返回键若在全屏下则切回竖屏模式
            if (!onViewAnimate){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    DeviceManager.Device mMainDevice;
    private AView mVideoViewBall;
    private GlnkAViewRender mBallGlnkAViewRender;
    private AView mVideoViewGun;
    private GlnkAViewRender mGunGlnkAViewRender;
    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;
    /**
     * The narrower of the two player windows, set after layout; null in portrait.
     */
    private RelativeLayout canDragGunBallPlayerView;

    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;

    private void switchPlayer(boolean isFullScreen){
        // Every child is detached and added back below. The big window goes first so the toolbar,
        // controls and small window added after it draw on top.
        rootView.removeAllViews(); //清除所有视图
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Screen width in dp, rounded, e.g. 2340 px at density 3 gives 780 dp.
        int width = (int) (widthPixels / getResources().getDisplayMetrics().density + 0.5f);
        float densityDpi = getResources().getDisplayMetrics().density;

        if (isFullScreen){ //play_win 为大画面
            iv_ptz_location.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams constraintLayout = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ConstraintLayout.LayoutParams play_win_lp = (ConstraintLayout.LayoutParams) play_win.getLayoutParams();
            // The big window gets the screen width in dp plus 48, e.g. 780 + 48 = 828 dp.
            play_win_lp.width = dip2px(width + 48);
            play_win_lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            play_win.setLayoutParams(play_win_lp);
            rootView.addView(play_win, constraintLayout);

            //最上 工具栏
            ConstraintLayout.LayoutParams fullscreen_TopToolbar_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            fullscreen_TopToolbar_lp.topToTop = R.id.root_view;
            fullscreen_toolbar.setVisibility(View.VISIBLE);
            rootView.addView(fullscreen_toolbar, fullscreen_TopToolbar_lp);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round)); //半透明
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            // Controls take half the screen width and sit at the bottom right.
            ConstraintLayout.LayoutParams portraitControls_lp = new ConstraintLayout.LayoutParams(widthPixels / 2,  ViewGroup.LayoutParams.WRAP_CONTENT);
            portraitControls_lp.bottomToBottom = R.id.root_view;
            portraitControls_lp.rightToRight = R.id.root_view;
            rootView.addView(portrait_realplay_ctrl, portraitControls_lp);

            // The small window is a quarter of each screen side, e.g. 2340×1080 px gives 585×270
            // px. Bias 0.1 puts it near the top, 100 dp from the left.
            ConstraintLayout.LayoutParams play_win2_lp = new ConstraintLayout.LayoutParams(widthPixels / 4, heightPixels / 4);
            play_win2_lp.leftToLeft = R.id.root_view; //最左端
            play_win2_lp.topToTop = R.id.root_view;
            play_win2_lp.bottomToBottom = R.id.root_view;
            play_win2_lp.leftMargin = DensityUtils.dp2px(this,100);
            play_win2_lp.horizontalBias = 0f;
            play_win2_lp.verticalBias = 0.1f;
            rootView.addView(play_win2, play_win2_lp);

            ConstraintLayout.LayoutParams rl_full_zoom_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_full_zoom_lp.topToTop = R.id.root_view;
            rl_full_zoom_lp.rightToRight = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            rl_full_zoom_lp.rightMargin = DensityUtils.dp2px(this,50);

            rl_full_zoom_lp.horizontalBias = 1f;
            rl_full_zoom_lp.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, rl_full_zoom_lp);

            // The joystick is a square half the screen height on a side, e.g. 540 px on a 1080 px
            // high screen, centred vertically 50 dp from the left.
            ConstraintLayout.LayoutParams ptz_layout_fullscreen_lp = new ConstraintLayout.LayoutParams(heightPixels / 2, heightPixels / 2);
            ptz_layout_fullscreen_lp.leftToLeft = R.id.root_view;
            ptz_layout_fullscreen_lp.topToTop = R.id.root_view;
            ptz_layout_fullscreen_lp.bottomToBottom = R.id.root_view;
            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ptz_layout_fullscreen_lp.leftMargin = DensityUtils.dp2px(this,50);
            ptz_layout_fullscreen_lp.horizontalBias = 0f;
            ptz_layout_fullscreen_lp.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen, ptz_layout_fullscreen_lp);//添加到根view上

            ConstraintLayout.LayoutParams llLayoutFullTalk_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llLayoutFullTalk_lp.rightToRight = R.id.root_view;
            llLayoutFullTalk_lp.topToTop = R.id.root_view;
            llLayoutFullTalk_lp.bottomToBottom = R.id.root_view;
            llLayoutFullTalk_lp.setMargins(0, 0, DensityUtils.dp2px(this,16), 0);//设置margins
            rootView.addView(llLayoutFullTalk, llLayoutFullTalk_lp);//添加到根view上
        }else{ //play_win2 为大画面
            ConstraintLayout.LayoutParams constraintLayout = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ConstraintLayout.LayoutParams play_win2_lp = (ConstraintLayout.LayoutParams) play_win2.getLayoutParams();
            play_win2_lp.width = dip2px(width + 48);
            play_win2_lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            play_win2.setLayoutParams(play_win2_lp);
            rootView.addView(play_win2, constraintLayout);

            ConstraintLayout.LayoutParams fullscreen_TopToolbar_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            fullscreen_TopToolbar_lp.topToTop = R.id.root_view;
            fullscreen_toolbar.setVisibility(View.VISIBLE);
            rootView.addView(fullscreen_toolbar, fullscreen_TopToolbar_lp);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            ConstraintLayout.LayoutParams portraitControls_lp = new ConstraintLayout.LayoutParams(widthPixels / 2,  ViewGroup.LayoutParams.WRAP_CONTENT);
            portraitControls_lp.bottomToBottom = R.id.root_view;
            portraitControls_lp.rightToRight = R.id.root_view;
            rootView.addView(portrait_realplay_ctrl , portraitControls_lp);

            ConstraintLayout.LayoutParams play_win_lp = new ConstraintLayout.LayoutParams(widthPixels / 4, heightPixels / 4);
            play_win_lp.leftToLeft = R.id.root_view; //最左端
            play_win_lp.topToTop = R.id.root_view;
            play_win_lp.bottomToBottom = R.id.root_view;
            play_win_lp.leftMargin = DensityUtils.dp2px(this,100);
            play_win_lp.horizontalBias = 0f;
            play_win_lp.verticalBias = 0.1f;
            rootView.addView(play_win, play_win_lp);

            ConstraintLayout.LayoutParams rl_full_zoom_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_full_zoom_lp.topToTop = R.id.root_view;
            rl_full_zoom_lp.rightToRight = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            rl_full_zoom_lp.rightMargin = DensityUtils.dp2px(this,50);

            rl_full_zoom_lp.horizontalBias = 1f;
            rl_full_zoom_lp.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, rl_full_zoom_lp);//添加到根view上

            ConstraintLayout.LayoutParams ptz_layout_fullscreen_lp = new ConstraintLayout.LayoutParams(heightPixels / 2, heightPixels / 2);
            ptz_layout_fullscreen_lp.leftToLeft = R.id.root_view;
            ptz_layout_fullscreen_lp.topToTop = R.id.root_view;
            ptz_layout_fullscreen_lp.bottomToBottom = R.id.root_view;
            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ptz_layout_fullscreen_lp.leftMargin = DensityUtils.dp2px(this,50);
            ptz_layout_fullscreen_lp.horizontalBias = 0f;
            ptz_layout_fullscreen_lp.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen,  ptz_layout_fullscreen_lp);

            ConstraintLayout.LayoutParams llLayoutFullTalk_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llLayoutFullTalk_lp.rightToRight = R.id.root_view;
            llLayoutFullTalk_lp.topToTop = R.id.root_view;
            llLayoutFullTalk_lp.bottomToBottom = R.id.root_view;
            llLayoutFullTalk_lp.setMargins(0, 0, DensityUtils.dp2px(this,16), 0);//设置margins
            rootView.addView(llLayoutFullTalk, llLayoutFullTalk_lp);
        }
        // 布局完成后记录可拖动的小画面
        play_win.post(new Runnable() {
            @Override
            public void run() {
                // This runs after the layout pass, so the widths are the new ones. On a tie
                // play_win2 is taken.
                canDragGunBallPlayerView = (play_win.getWidth() < play_win2.getWidth()) ? play_win : play_win2;
            }
        });


    }
}
