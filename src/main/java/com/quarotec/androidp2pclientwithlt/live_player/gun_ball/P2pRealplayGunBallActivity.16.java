package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import glnk.media.AView;

/**
 * Live view for a two-channel device. Portrait and fullscreen layouts are built in code by
 * re-adding the bound views to rootView.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bottom_navigation_bar)
    LinearLayout mBottomNavigationBar;
    boolean isInFullScreen;

    int mUserVisibility;

    @BindView(R.id.root_view)
    ConstraintLayout rootView;
    @BindView(R.id.rlSpeech)
    RelativeLayout rlSpeech;

    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;//功能菜单栏

    @BindView(R.id.check_ptz)
    LinearLayout check_ptz;

    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton portrait_ctrl_btn5;//全屏时显示的控制按钮

    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.player_channel_win_layout0)
    RelativeLayout player_channel_win0;
    @BindView(R.id.player_channel_win_layout1)
    RelativeLayout player_channel_win1;
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;

    @BindView(R.id.rlBallZoomLayout)
    ZoomLayout rlBallZoomLayout;
    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;
    /**
     * 大屏
     */
    @BindView(R.id.id_play_win)
    RelativeLayout play_win;
    /**
     * 小屏
     */
    @BindView(R.id.id_play_win2)
    RelativeLayout play_win2;
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;//全屏 右侧zoom滑动条

    @BindView(R.id.flFlow)
    FrameLayout flFlow;


    @BindView(R.id.ptz_layout_fullscreen)
    PanControlView ptz_layout_fullscreen;//全屏 左侧ptz轮盘
    @BindView(R.id.ptzAllFunction)
    ConstraintLayout ptzAllFunction;// 自己的全功能移动端ptz控件
    /**
     * 全屏  对讲按钮
     */
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;
    /**
     * 底板打印信息
     */
    @BindView(R.id.clPrintLog)
    RelativeLayout clPrintLog;
    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;
    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;
    @BindView(R.id.ivLtBall)
    ImageView ivLtBall;
    /**
     * 展示3DPTZ 标志位的
     */
    @BindView(R.id.iv_ptz_location1)
    ImageView iv_ptz_location1;
    @BindView(R.id.iv_ptz_location)
    ImageView iv_ptz_location;

    @BindView(R.id.ivLtGun)
    ImageView ivLtGun;

    @BindView(R.id.tvPowerLevel)
    TextView tvPowerLevel;

    private PlayChannel chn0;
    private PlayChannel chn1;
    /**
     * Selects the layout path. Value 2 uses the zoom layouts with AView children; other values use
     * play_win and play_win2. Value 1 also anchors the portrait control bar under play_win2.
     */
    private int isPlatfrom;//判断枪球
    private int smallPlayerWidth;
    /**
     * Gates re-adding the portrait control bar and the panels below it.
     */
    private boolean chn_sync;
    private boolean isFullPtz;//全屏PTZ控件加载状态
    private boolean openPtz;
    /**
     * Created lazily by the portrait branch when isPlatfrom is 2, then reused.
     */
    private AView mVideoViewBall;
    private AView mVideoViewGun;

    /**
     * Set while playback has not started yet. The first layout listener to see it starts the
     * channels and clears it.
     */
    boolean firstTimePlay;

    boolean onViewAnimate;    //是否正在动画中

    /**
     * True while the fullscreen controls are showing. The delayed auto-hide only acts when this is
     * set.
     */
    boolean isFullScreenCtrlShow;

    /**
     * Rebuilds the whole screen for fullscreen (true) or portrait (false). It also switches the
     * system bars and schedules the fullscreen auto-hide.
     */
    void switchScreenOrientation(boolean isInFullScreen) {
        this.isInFullScreen = isInFullScreen;
        // Every child is detached here and each branch below re-adds only what it needs with fresh
        // LayoutParams. Android refuses to add a view that still has a parent, so this must run
        // before any addView. A view that no branch re-adds stays out of the window until the next
        // call.
        rootView.removeAllViews();

        // Fullscreen starts with its controls showing. Portrait sets this to false, which cancels
        // a pending auto-hide.
        isFullScreenCtrlShow = isInFullScreen;
        // The toolbars are reset to visible and the fullscreen-only controls to gone before
        // re-adding. This undoes any slide-out left by an earlier auto-hide.
        ToggleViewOutBound.resetView(fullscreen_toolbar, View.VISIBLE);
        ToggleViewOutBound.resetView(portrait_realplay_ctrl, View.VISIBLE);
        ToggleViewOutBound.resetView(llLayoutFullTalk, View.GONE);
        ToggleViewOutBound.resetView(rl_full_zoom, View.GONE);
        ToggleViewOutBound.resetView(ptz_layout_fullscreen, View.GONE);
        // Button 5 is shown only in fullscreen.
        if (!isInFullScreen) {
            portrait_ctrl_btn5.setVisibility(View.GONE);
        } else {
            portrait_ctrl_btn5.setVisibility(View.VISIBLE);
        }

        // Each call registers a fresh pair of one-shot listeners. Each removes itself on the first
        // layout pass after this call.
        play_win.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        play_win.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        // Both layout listeners share this flag. Only the first to run starts
                        // playback and clears it; the other just unregisters. A failure in the try
                        // block is only printed, and since the flag is already false, playback is
                        // not started again.
                        if (firstTimePlay) {
                            firstTimePlay = false;
                            try {
                                // The texture view is attached before the channel is started, so
                                // the first frames have a surface to draw on.
                                chn0.player.setTextureView(render_view0);
                                _StartPlay(chn0);
                                chn1.player.setTextureView(render_view1);
                                _StartPlay1(chn1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
        play_win2.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        play_win2.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (firstTimePlay) {
                            firstTimePlay = false;

                            try {
                                chn1.player.setTextureView(render_view1);
                                _StartPlay(chn1);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        if (isInFullScreen) {
            show3dPtz(false);
            openPtz = false;
            iv_ptz_location.setVisibility(android.view.View.GONE);
            // 创建Android  DisplayMetrics对象
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
//获取屏幕分辨率宽
            int widthPixels = dm.widthPixels;
//获取屏幕分辨率高
            int heightPixels = dm.heightPixels;
//获取屏幕宽度(dp)
            int width = (int) ((dm.widthPixels / getResources().getDisplayMetrics().density) + 0.5f);
            float mDensity = getResources().getDisplayMetrics().density;

            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.black));
            // The current UI flags are saved before being overwritten, so the portrait branch can
            // restore exactly what the user had. If portrait runs with no earlier fullscreen call,
            // the restored value is the field default 0.
            mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // mVideoViewBall and mVideoViewGun are only created in the portrait branch, so this
            // path expects an earlier portrait pass with the same isPlatfrom value.
            if (isPlatfrom == 2) {
                // The video views are detached from their zoom layouts before being re-added with
                // new sizes, because a view can have only one parent.
                rlBallZoomLayout.removeAllViews();
                rlGunZoomLayout.removeAllViews();

                ConstraintLayout.LayoutParams ratioParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams.topToTop = R.id.root_view;
                ratioParams.leftMargin = 0;
                ratioParams.topMargin = 0;
                ratioParams.width = widthPixels;
                ratioParams.height = heightPixels;
                rootView.addView(rlBallZoomLayout, ratioParams);


                mVideoViewBall.setId(R.id.id_ball_view);
                mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.black));
                ConstraintLayout.LayoutParams ratioParams2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams2.leftMargin = 0;
                ratioParams2.topMargin = 0;
                ratioParams2.width = widthPixels;
                ratioParams2.height = heightPixels;
                rlBallZoomLayout.addView(mVideoViewBall, ratioParams2);


                ConstraintLayout.LayoutParams ratioParams3 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams3.topToBottom = R.id.id_toolbar_normal;
                ratioParams3.leftToLeft = R.id.root_view;
                ratioParams3.rightToRight = R.id.root_view;
                ratioParams3.bottomToTop = R.id.rlGunZoomLayout;
                rootView.addView(llBallLoading, ratioParams3);

                ConstraintLayout.LayoutParams ratioParams4 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams4.topToBottom = R.id.id_toolbar_normal;
                ratioParams4.leftToLeft = R.id.root_view;
                rootView.addView(ivLtBall, ratioParams4);

                ConstraintLayout.LayoutParams ratioParams7 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams7.topToTop = R.id.root_view;
                ratioParams7.leftMargin = 0;
                ratioParams7.topMargin = 0;
                // The gun pane is a quarter of the screen in each direction, so 2340x1080 gives
                // 585x270. It is placed 100 dp from the left.
                ratioParams7.width = widthPixels / 4;
                ratioParams7.height = heightPixels / 4;
                ratioParams7.leftMargin = DensityUtils.dp2px(this, 100);
                ratioParams7.horizontalBias = 0;
                ratioParams7.verticalBias = 0.2f;

                rootView.addView(rlGunZoomLayout, ratioParams7);
                mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.black));
                ConstraintLayout.LayoutParams ratioParams6 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                ratioParams6.leftMargin = 0;
                ratioParams6.topMargin = 0;
                ratioParams6.width = widthPixels / 4;
                ratioParams6.height = heightPixels / 4;
                rlGunZoomLayout.addView(mVideoViewGun, ratioParams6);

                ConstraintLayout.LayoutParams ratioParams5 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams5.topToBottom = R.id.rlBallZoomLayout;
                ratioParams5.leftToLeft = R.id.root_view;
                ratioParams5.rightToRight = R.id.root_view;
                ratioParams5.bottomToTop = R.id.id_portrait_realplay_ctrl;
                rootView.addView(llGunLoading, ratioParams5);

                ConstraintLayout.LayoutParams ratioParams8 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams8.topToBottom = R.id.rlBallZoomLayout;
                ratioParams8.leftToLeft = R.id.root_view;
                rootView.addView(ivLtGun, ratioParams8);
            } else {
                ConstraintLayout.LayoutParams ratioParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                );
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) play_win.getLayoutParams();
                // The big window is made 48 dp wider than the screen width in dp.
                layoutParams.width = dip2px(width + 48);
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                play_win.setLayoutParams(layoutParams);
                rootView.addView(play_win, ratioParams);

                // The small window is a quarter of the screen in each direction and floats over
                // the full-size play_win, 100 dp from the left and biased toward the top.
                ConstraintLayout.LayoutParams ratioParams2 = new ConstraintLayout.LayoutParams(
                        widthPixels / 4,
                        heightPixels / 4
                );
                ratioParams2.leftToLeft = R.id.root_view;
                ratioParams2.topToTop = R.id.root_view;
                ratioParams2.bottomToBottom = R.id.root_view;
                ratioParams2.leftMargin = DensityUtils.dp2px(this, 100);
                ratioParams2.horizontalBias = 0;
                ratioParams2.verticalBias = 0.1f;

                rootView.addView(play_win2, ratioParams2);
                player_channel_win1.setBackgroundColor(getResources().getColor(R.color.black));
                // Equal padding on a black background leaves a black frame of smallPlayerWidth
                // pixels around the small picture.
                player_channel_win1.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);
            }
            ConstraintLayout.LayoutParams ratioParams0 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            ratioParams0.topToTop = R.id.root_view;
            fullscreen_toolbar.setVisibility(View.VISIBLE);
            rootView.addView(fullscreen_toolbar, ratioParams0);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            // Over the video, the bar gets a translucent rounded background, takes half the screen
            // width and sits bottom-right.
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));
            ConstraintLayout.LayoutParams ratioParams3 = new ConstraintLayout.LayoutParams(
                    widthPixels / 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ratioParams3.bottomToBottom = R.id.root_view;
            ratioParams3.rightToRight = R.id.root_view;
            rootView.addView(portrait_realplay_ctrl, ratioParams3);

            ConstraintLayout.LayoutParams ratioParams4 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            ratioParams4.topToTop = R.id.root_view;
            ratioParams4.rightToRight = R.id.root_view;
            ratioParams4.bottomToBottom = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            ratioParams4.rightMargin = DensityUtils.dp2px(this, 50);
            ratioParams4.horizontalBias = 1;
            ratioParams4.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, ratioParams4);

            // The PTZ wheel is a square whose side is half the screen height; 1080 px gives
            // 540x540. It is vertically centred 50 dp from the left.
            ConstraintLayout.LayoutParams ratioParams5 = new ConstraintLayout.LayoutParams(
                    heightPixels / 2, heightPixels / 2
            );
            ratioParams5.leftToLeft = R.id.root_view;
            ratioParams5.topToTop = R.id.root_view;
            ratioParams5.bottomToBottom = R.id.root_view;

            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ratioParams5.leftMargin = DensityUtils.dp2px(this, 50);
            ratioParams5.horizontalBias = 0;
            ratioParams5.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen, ratioParams5);


            ConstraintLayout.LayoutParams ratioParams6 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            ratioParams6.rightToRight = R.id.root_view;
            ratioParams6.topToTop = R.id.root_view;
            ratioParams6.bottomToBottom = R.id.root_view;
            ratioParams6.setMargins(0, 0, DensityUtils.dp2px(this, 16), 0);
            rootView.addView(llLayoutFullTalk, ratioParams6);

            //全屏状态下 四秒后需要变更控制栏显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Inside this Runnable, isInFullScreen is the captured parameter, not the
                    // field, so it is always true here. What stops the hide after a return to
                    // portrait is isFullScreenCtrlShow, which the portrait call resets to false.
                    if (isInFullScreen) {
                        if (isFullScreenCtrlShow) {
                            ToggleViewOutBound.hideToLeft(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                            ToggleViewOutBound.hideToLeft(400, ptz_layout_fullscreen, null);
                            // The hide is posted so it runs after the bar has been laid out. If
                            // the bar has no height yet, it is left showing.
                            portrait_realplay_ctrl.post(() -> {
                                if (portrait_realplay_ctrl.getHeight() > 0) {
                                    ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                        @Override
                                        public void onToggleStart() {
                                            // onViewAnimate is true only while the bar slides out.
                                            onViewAnimate = true;
                                        }

                                        @Override
                                        public void onToggleEnd() {
                                            onViewAnimate = false;
                                        }
                                    });
                                }
                            });
                            // Once hidden, the controls stay hidden until something sets this flag
                            // again.
                            isFullScreenCtrlShow = false;
                        }
                    }
                }
            }, 4000);
        } else {
            show3dPtz(true);

            isFullPtz = false;
            if (mBottomNavigationBar.getVisibility() == View.GONE) {
                mBottomNavigationBar.setVisibility(View.VISIBLE);
            }
            iv_ptz_location.setVisibility(android.view.View.VISIBLE);

            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.white));
            // This restores the UI flags saved when entering fullscreen.
            getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // 添加顶部 toolbar_normal
            ConstraintLayout.LayoutParams ratioParams0 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            ratioParams0.topToTop = R.id.root_view;
            rootView.addView(toolbar_normal, ratioParams0);

            if (isPlatfrom == 2) {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                //获取屏幕物理尺寸像素
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

                int widthPixels = displayMetrics.widthPixels;
                // 16:9 height from the width, using integer division. For example, 1080 * 9 / 16 =
                // 607.
                int tmpHeight = widthPixels * 9 / 16;

                rlBallZoomLayout.removeAllViews();
                rlGunZoomLayout.removeAllViews();

                ConstraintLayout.LayoutParams ratioParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams.topToBottom = R.id.id_toolbar_normal;
                ratioParams.leftToLeft = R.id.root_view;
                ratioParams.leftMargin = 0;
                ratioParams.topMargin = 0;
                ratioParams.width = widthPixels;
                ratioParams.height = tmpHeight;
                // The ball and gun panes have the same 16:9 height and are stacked below the
                // normal toolbar.
                rootView.addView(rlBallZoomLayout, ratioParams);
                if (mVideoViewBall == null) {
                    mVideoViewBall = new AView(this);
                }
                mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.black));

                ConstraintLayout.LayoutParams ratioParams2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams2.leftMargin = 0;
                ratioParams2.topMargin = 0;
                ratioParams2.width = widthPixels;
                ratioParams2.height = tmpHeight;
                rlBallZoomLayout.addView(mVideoViewBall, ratioParams2);


                ConstraintLayout.LayoutParams ratioParams3 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams3.topToBottom = R.id.id_toolbar_normal;
                ratioParams3.leftToLeft = R.id.root_view;
                ratioParams3.rightToRight = R.id.root_view;
                ratioParams3.bottomToTop = R.id.rlGunZoomLayout;
                rootView.addView(llBallLoading, ratioParams3);

                ConstraintLayout.LayoutParams ratioParams9 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams9.topToBottom = R.id.id_toolbar_normal;
                ratioParams9.leftToLeft = R.id.root_view;
                rootView.addView(ivLtBall, ratioParams9);

                // Size and margins here are raw pixels, not dp, so they do not scale with screen
                // density.
                ConstraintLayout.LayoutParams ratioParams10 = new ConstraintLayout.LayoutParams(
                        120,
                        60
                );
                ratioParams10.topToBottom = R.id.id_toolbar_normal;
                ratioParams10.leftToRight = R.id.ivLtBall;
                ratioParams10.leftMargin = 10;
                ratioParams10.topMargin = 10;
                rootView.addView(tvPowerLevel, ratioParams10);

                ConstraintLayout.LayoutParams ratioParams7 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams7.topToBottom = R.id.rlBallZoomLayout;
                ratioParams7.leftMargin = 0;
                ratioParams7.topMargin = 0;
                ratioParams7.width = widthPixels;
                ratioParams7.height = tmpHeight;


                rootView.addView(rlGunZoomLayout, ratioParams7);
                if (mVideoViewGun == null) {
                    mVideoViewGun = new AView(this);
                }
                mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.black));
                ConstraintLayout.LayoutParams ratioParams6 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams6.leftMargin = 0;
                ratioParams6.topMargin = 0;
                ratioParams6.width = widthPixels;
                ratioParams6.height = tmpHeight;
                rlGunZoomLayout.addView(mVideoViewGun, ratioParams6);

                ConstraintLayout.LayoutParams ratioParams5 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams5.topToBottom = R.id.rlBallZoomLayout;
                ratioParams5.leftToLeft = R.id.root_view;
                ratioParams5.rightToRight = R.id.root_view;
                ratioParams5.bottomToTop = R.id.id_portrait_realplay_ctrl;
                rootView.addView(llGunLoading, ratioParams5);


                ConstraintLayout.LayoutParams ratioParams8 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams8.topToBottom = R.id.rlBallZoomLayout;
                ratioParams8.leftToLeft = R.id.root_view;
                rootView.addView(ivLtGun, ratioParams8);

                ConstraintLayout.LayoutParams ratioParams11 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams11.topToBottom = R.id.rlBallZoomLayout;
                ratioParams11.leftToLeft = R.id.root_view;
                ratioParams11.rightToRight = R.id.root_view;
                ratioParams11.bottomToTop = R.id.id_portrait_realplay_ctrl;
                rootView.addView(iv_ptz_location1, ratioParams11);
                // The 3D PTZ marker is added hidden, between the ball pane and the control bar.
                iv_ptz_location1.setVisibility(View.GONE);
            } else {
                ConstraintLayout.LayoutParams ratioParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                // A zero height with "h,16:9" makes ConstraintLayout derive the height from the
                // width. A 1080 px width gives about 607 px.
                ratioParams.dimensionRatio = "h,16:9";
                ratioParams.topToBottom = R.id.id_toolbar_normal;

                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) play_win.getLayoutParams();
                float density = getResources().getDisplayMetrics().density;
                int width = (int) (displayMetrics.widthPixels / density + 0.5f);
                layoutParams.width = dip2px(width);
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                play_win.setLayoutParams(layoutParams);
                rootView.addView(play_win, ratioParams);

                ConstraintLayout.LayoutParams ratioParams2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                ratioParams2.dimensionRatio = "h,16:9";
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) play_win2.getLayoutParams();
                float mDensity = getResources().getDisplayMetrics().density;
                int width2 = (int) (displayMetrics.widthPixels / mDensity + 0.5f);
                layoutParams2.width = dip2px(width2);
                layoutParams2.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                play_win2.setLayoutParams(layoutParams2);
                // play_win2 is stacked directly below play_win.
                ratioParams2.topToBottom = R.id.id_play_win;
                rootView.addView(play_win2, ratioParams2);


                ConstraintLayout.LayoutParams ratioParams6 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams6.topToBottom = R.id.id_toolbar_normal;

                player_channel_win0.setBackgroundColor(getResources().getColor(R.color.transparent));
                // This clears the black frame and padding that fullscreen puts on the windows.
                player_channel_win0.setPadding(0, 0, 0, 0);

                player_channel_win1.setBackgroundColor(getResources().getColor(R.color.transparent));
                player_channel_win1.setPadding(0, 0, 0, 0);
            }


            //全部加回竖屏模式下对应的布局
            if (chn_sync) {
                ConstraintLayout.LayoutParams ratioParams7 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );


                // With value 1 the bar goes under play_win2. Any other value anchors it under
                // rlGunZoomLayout.
                if (isPlatfrom == 1) {
                    ratioParams7.topToBottom = R.id.id_play_win2;
                } else {
                    ratioParams7.topToBottom = R.id.rlGunZoomLayout;
                }
                rootView.addView(portrait_realplay_ctrl, ratioParams7);//控制栏
                portrait_realplay_ctrl.setVisibility(View.VISIBLE);
                portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));

                ConstraintLayout.LayoutParams ratioParams8 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams8.topToBottom = R.id.id_portrait_realplay_ctrl;
                // These margins are raw pixels, not dp.
                ratioParams8.topMargin = 3;
                ratioParams8.leftMargin = 3;
                ratioParams8.rightMargin = 3;
                ratioParams8.bottomMargin = 3;
                rootView.addView(flFlow, ratioParams8);//流量统计

                ConstraintLayout.LayoutParams ratioParams9 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                // The log, the PTZ pages and the speech panel all fill the same area from below
                // the control bar to the bottom of the root, so their visibility decides which one
                // shows.
                ratioParams9.topToBottom = R.id.id_portrait_realplay_ctrl;
                ratioParams9.bottomToBottom = rootView.getId();
                rootView.addView(clPrintLog, ratioParams9);//底板日志

                ConstraintLayout.LayoutParams ratioParams10 = new ConstraintLayout.LayoutParams(//全功能ptz布局
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                ratioParams10.topToBottom = R.id.id_portrait_realplay_ctrl;
                ratioParams10.bottomToBottom = rootView.getId();
                rootView.addView(ptzAllFunction, ratioParams10);//分页ptz

                ConstraintLayout.LayoutParams ratioParams11 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                ratioParams11.topToBottom = R.id.id_play_win2;
                ratioParams11.bottomToBottom = rootView.getId();
                rootView.addView(check_ptz, ratioParams11);//判断是否选中的布局

                ConstraintLayout.LayoutParams ratioParams12 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                ratioParams12.topToBottom = R.id.id_portrait_realplay_ctrl;
                ratioParams12.bottomToBottom = rootView.getId();
                rootView.addView(rlSpeech, ratioParams12);//语音

                ConstraintLayout.LayoutParams ratioParams14 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT

                );
                ratioParams14.bottomToBottom = R.id.root_view;
                rootView.addView(mBottomNavigationBar, ratioParams14);

            }
            //竖屏时隐藏全功能ptz
            if (ptzAllFunction.getVisibility() == View.VISIBLE) {
                ptzAllFunction.setVisibility(View.GONE);
            }
            //竖屏时隐藏语音
            if (rlSpeech.getVisibility() == View.VISIBLE) {
                rlSpeech.setVisibility(View.GONE);
            }
            //如果之前控制栏隐藏，需要显示
            if (portrait_realplay_ctrl.getVisibility() == View.GONE) {
                portrait_realplay_ctrl.setVisibility(View.VISIBLE);
            }
        }
        // Button states are refreshed after the layout has been rebuilt for the new mode.
        updateCtrlBtnState();
        rootView.invalidate();
    }
}
