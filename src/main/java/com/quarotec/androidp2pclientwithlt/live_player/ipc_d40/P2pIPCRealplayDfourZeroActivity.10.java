package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.live_player.view.MyHorizontalScrollView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import glnk.media.AView;
import java.io.Serializable;
import java.util.List;

/**
 * Live view activity for up to CHN_NUM channels. The whole root layout is torn down and rebuilt on
 * every orientation switch.
 */
public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable {
    private static int CHN_NUM = 4;

    private boolean isVertical;
    int mUserVisibility;
    private LinearLayout ll_bubble_seekbar;

    boolean canScale = true;
    List<PlayChannel> mChannels;
    boolean isInFullScreen;
    int mPlayChNum;
    private int mDispChSel;
    private int mScreenWidth;
    private int mScreenHeight;
    private Rect mRect;
    private int h;
    private int msType;

    boolean firstTimePlay;

    boolean isFullScreenCtrlShow;
    
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;

    @BindView(R.id.root_view)
    ConstraintLayout rootView;

    @BindView(R.id.id_play_win)
    MyHorizontalScrollView play_win;

    @BindView(R.id.lt_rl_play)
    ZoomLayout mVideowindow;
    
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.ll_power_display)
    LinearLayout ll_power_display;
    @BindView(R.id.rl_play_in)
    RelativeLayout rl_play_in;
    @BindView(R.id.btn_talk_l)
    ImgButton btn_talk_l;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;
    @BindView(R.id.id_realplay_ctrl)
    LinearLayout realplay_ctrl;
    @BindView(R.id.ll_show_ele_zoom)
    LinearLayout ll_show_ele_zoom;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;
    @BindView(R.id.rlSpeech)
    RelativeLayout rlSpeech;
    @BindView(R.id.llAds)
    LinearLayout llAds;
    @BindView(R.id.bottom_navigation_bar)
    LinearLayout bottom_navigation_bar;
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;
    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;

    private boolean support4G;

    @BindView(R.id.flCloud)
    FrameLayout flCloud;
    private View itemViewFlowDisplay;
    private View itemViewFlowAds;
    private TextView tvDueTo;
    private TextView tvFlowRemaining;
    private TextView tvFlowWillExpire;
    private TextView tvTopUp;

    private boolean isPtz;
    private AView mVideoView;

    //横竖屏切换
    void switchScreenOrientation(boolean isFullScreen) {
        // Only the portrait layout runs these, and they run before anything is removed.
        if(!isFullScreen){
            initFlowView();
            initCloudView(false);
        }
        // The orientation is recorded before the layout is rebuilt.
        isInFullScreen = isFullScreen;//记录屏幕方向
        // Every child is detached here and re-added below with fresh constraints. A view must have
        // no parent before addView, so any view added below that is still attached would make
        // addView throw.
        rootView.removeAllViews();//清除控件

        // The old AView is dropped here. The msType 2 branch creates and adds a new one on every
        // switch.
        mVideowindow.removeAllViews();
        // Fullscreen starts with its controls shown. Portrait starts with the flag off.
        isFullScreenCtrlShow = isFullScreen;//默认显示控件

        // The listener removes itself, so it runs once per switch, after the new layout has been
        // measured. ChangeSelectWin then sees the real slot positions and sizes. Each call to this
        // method registers a new listener.
        play_win.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //重新得到槽的位置，大小
                play_win.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ChangeSelectWin(mDispChSel);


                Log.i("P2pIPCRealplayDfourZero", "onGlobalLayout finished");

                Log.d("P2pIPCRealplayDfourZero", "onGlobalLayout: ");
                if(firstTimePlay) {
                    // Cleared before starting so that later orientation switches only reselect the
                    // window and never start playback again.
                    firstTimePlay = false;

                    try {
                        // Every channel gets its render view before any channel starts, so all
                        // CHN_NUM entries of mChannels must exist.
                        for(int i = 0; i < CHN_NUM; i++) {
                            PlayChannel _playChannel = mChannels.get(i);
                            _playChannel.player.setTextureView(_playChannel.mRenderView);
                        }

                        // Only exactly 4 playing channels start all of them. Any other count
                        // starts just the selected channel mDispChSel.
                        if(mPlayChNum == 4) {
                            for(int i = 0; i < mPlayChNum; i++) {
                                _StartPlay(mChannels.get(i));
                            }
                        } else {
                            _StartPlay(mChannels.get(mDispChSel));
                        }
                    } catch (Exception e) {
                        // Any failure, such as mChannels holding fewer than CHN_NUM entries, stops
                        // binding or starting the remaining channels. firstTimePlay is already
                        // false, so later layouts never retry.
                        e.printStackTrace();
                    }

                }
            }
        });

        if (isFullScreen) {//横屏

            DisplayMetrics dm2 = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm2);
            int screenWidth =  dm2.widthPixels;
            int screenHeight =  dm2.heightPixels;

            btn_talk_l.setVisibility(View.VISIBLE);
            showTalkPhoneState();

            float density2 = getResources().getDisplayMetrics().density;
            // Pixels to dp, rounded to nearest. For example, 2340 px at density 3.0 gives 2340 / 3
            // + 0.5 = 780.5, which becomes 780.
            int dp_screenWidth = (int) (screenWidth / density2 + 0.5f);

            float density3 = getResources().getDisplayMetrics().density;
            int dp_screenHeight = (int) (screenHeight / density3 + 0.5f);

            SystemInfoUtil.setNavigationBarColor(this,ContextCompat.getColor(this,R.color.black));
            // The portrait branch restores this saved value. If portrait is shown before
            // fullscreen ever ran, the field is still 0 and 0 is restored.
            mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
            // Hides the status bar and lets content lay out beneath it. The portrait branch clears
            // FLAG_FULLSCREEN and restores the saved flags.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Each orientation sets every overlay's visibility explicitly, so nothing carries over
            // from the other layout.
            ToggleViewOutBound.resetView(top_bar,View.VISIBLE);
            ToggleViewOutBound.resetView(realplay_ctrl,View.VISIBLE);
            ToggleViewOutBound.resetView(llLayoutFullTalk,View.GONE);
            ToggleViewOutBound.resetView(rl_full_zoom,View.VISIBLE);
            ToggleViewOutBound.resetView(ll_3d_fullscreen,View.GONE);
            ToggleViewOutBound.resetView(ll_show_ele_zoom,View.GONE);
            if(isPtz) {
                ToggleViewOutBound.resetView(ptz_layout_fullscreen,View.VISIBLE);
            }else{
                ToggleViewOutBound.resetView(ptz_layout_fullscreen,View.GONE);
            }

            //窗口布局，充满全屏
            ConstraintLayout.LayoutParams rootViewLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);

            LinearLayout.LayoutParams rlPlayInLP = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
            // The play area is given the screen width in dp plus 48 before conversion, and it
            // fills the height.
            rlPlayInLP.width = dip2px(dp_screenWidth+48);
            rlPlayInLP.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rl_play_in.setLayoutParams(rlPlayInLP);
            rootView.addView(play_win, rootViewLP);//放在顶层窗口布局
            //>>>>>>>>>>>>>>>>>>>>

            //topBar布局
            ConstraintLayout.LayoutParams topBarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    230);
            topBarLP.topToTop = R.id.root_view;
            top_bar.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);
            main_toolbar_iv_left.setImageResource(R.drawable.back_white);
            main_toolbar_iv_right.setImageResource(R.color.colorToolbarBg1);
            toolbar_title.setTextColor(getResources().getColor(R.color.white));
            rootView.addView(top_bar, topBarLP);
            //>>>>>>>>>>>>>>>>>>>>

            //realplayCtrl布局
            ConstraintLayout.LayoutParams realplayCtrlLP = new ConstraintLayout.LayoutParams(
                    DensityUtils.dp2px(this, 320),
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            realplayCtrlLP.bottomToBottom = R.id.root_view;
            realplayCtrlLP.leftToLeft = R.id.root_view;
            realplayCtrlLP.setMargins(dp_screenWidth-66, 0, 0, 0);
            realplay_ctrl.setBackgroundResource(R.drawable.background_black_trans_round);
            rootView.addView(realplay_ctrl, realplayCtrlLP);
            //>>>>>>>>>>>>>>>>>>>>>>>>

            //llLayoutFullTalk布局
            ConstraintLayout.LayoutParams llZoomLP = new ConstraintLayout.LayoutParams(
                    DensityUtils.dp2px(this, 220),
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);

            llZoomLP.bottomToBottom = R.id.root_view;
            llZoomLP.rightToRight = R.id.root_view;
            llZoomLP.bottomMargin = DensityUtils.dp2px(this, 4.0f);
            llZoomLP.rightMargin=DensityUtils.dp2px(this, 26.0f);
            rootView.addView(llLayoutFullTalk, llZoomLP);
            //rl_full_zoom布局
            if(canScale) {
                ConstraintLayout.LayoutParams llFullLP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);

                llFullLP.topToTop = R.id.root_view;
                llFullLP.rightToRight = R.id.root_view;
                llFullLP.setMargins(0, 100 + dp_screenHeight, DensityUtils.dp2px(this, 56.0f), 0);
                rootView.addView(rl_full_zoom, llFullLP);
            }
            //>>>>>>>>>>>>>>>>>>>>>>>>

            //>>>>>>>>>>>>>>
            //show_ele_zoom
            ConstraintLayout.LayoutParams showEleZoomLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);

            // These constraints name views that are added further down. ConstraintLayout resolves
            // ids when it lays out, so the order of addView does not matter.
            showEleZoomLP.leftToRight = R.id.ptz_layout_fullscreen;
            showEleZoomLP.bottomToBottom = R.id.ll_bubble_seekbar;
            showEleZoomLP.topToBottom = R.id.top_bar;

            showEleZoomLP.setMargins(DensityUtils.dp2px(this, 200),0, DensityUtils.dp2px(this, 120), 0);

            rootView.addView(ll_show_ele_zoom, showEleZoomLP);
            //>>>>>>>>>>>>>
            //>>>>>>>>>>>>>>>
            //ll_bubble_seekbar
            ConstraintLayout.LayoutParams llBubbleSeebarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            llBubbleSeebarLP.bottomToBottom = R.id.root_view;
            llBubbleSeebarLP.leftToLeft = R.id.root_view;
            llBubbleSeebarLP.setMargins(dp_screenWidth,0,0, DensityUtils.dp2px(this, 50));
            rootView.addView(ll_bubble_seekbar, llBubbleSeebarLP);
            //>>>>>>>>>>>>>>>>
            //rl_fullscreen_3d
            ConstraintLayout.LayoutParams lll3DFullZoomLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);

            lll3DFullZoomLP.bottomToBottom = R.id.root_view;
            lll3DFullZoomLP.rightToRight = R.id.root_view;
            lll3DFullZoomLP.bottomMargin = DensityUtils.dp2px(this, 4.0f);
            lll3DFullZoomLP.rightMargin = DensityUtils.dp2px(this, 16.0f);
            rootView.addView(ll_3d_fullscreen, lll3DFullZoomLP);
            //>>>>>>>>>>>>>>>>>>>>>>>>
            //ptz_layout_fullscreen布局
            ConstraintLayout.LayoutParams ll3LP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ll3LP.leftToLeft = R.id.root_view;
            ll3LP.topToTop = R.id.root_view;
            ll3LP.setMargins(DensityUtils.dp2px(this, 56.0f), 50 + dp_screenHeight, 0, 0);
            rootView.addView(ptz_layout_fullscreen, ll3LP);

            RelativeLayout.LayoutParams lineWaveLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtils.dp2px(this,60));
            lineWaveLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lineWaveLp.setMargins(0,0,0,DensityUtils.dp2px(this,48));
            line_wave_animation.setLayoutParams(lineWaveLp);
            //>>>>>>>>>>>>>>>>>>>>>>>

        }
        else {//竖屏

            btn_talk_l.setVisibility(View.GONE);
            SystemInfoUtil.setNavigationBarColor(this,ContextCompat.getColor(this,R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ToggleViewOutBound.resetView(top_bar,View.VISIBLE);
            ToggleViewOutBound.resetView(realplay_ctrl,View.VISIBLE);
            ToggleViewOutBound.resetView(llLayoutFullTalk,View.GONE);
            ToggleViewOutBound.resetView(rl_full_zoom,View.GONE);
            ToggleViewOutBound.resetView(ptz_layout_fullscreen,View.GONE);
            ToggleViewOutBound.resetView(ll_show_ele_zoom,View.GONE);

            //topBar布局
            ConstraintLayout.LayoutParams topBarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            if(msType == 2) {
                top_bar.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));
                main_toolbar_iv_left.setImageResource(R.drawable.back_black);
                main_toolbar_iv_right.setImageResource(R.drawable.btn_full_screen_black);
                toolbar_title.setTextColor(getResources().getColor(R.color.black));

                ConstraintLayout.LayoutParams topBarLP2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                topBarLP2.topToTop = rootView.getId();
                rootView.addView(top_bar, topBarLP2);
                //>>>>>>>>>>>>>>>>>>>>

                //窗口布局，顶层和top_bar部局连接
                WindowManager wm2 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm2 = new DisplayMetrics();
                wm2.getDefaultDisplay().getMetrics(dm2);
                // With h == 2 the window is 16:9 of the display width. Integer math multiplies
                // first: 1080 * 9 / 16 = 607. Any other h uses the full display size.
                if(h == 2) {
                    mScreenWidth = dm2.widthPixels;
                    mScreenHeight = mScreenWidth * 9/16;
                } else {
                    mScreenWidth = dm2.widthPixels;
                    mScreenHeight = dm2.heightPixels;
                }
                // mRect must already exist. It is reused to carry the window bounds into both
                // layout params below.
                mRect.left = 0;
                mRect.top = 0;
                mRect.right = mScreenWidth;
                mRect.bottom = mScreenHeight;
                ConstraintLayout.LayoutParams rootViewLP2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                rootViewLP2.topToBottom = R.id.top_bar;
                rootViewLP2.leftMargin = mRect.left;
                rootViewLP2.topMargin = mRect.top;
                // These explicit pixel sizes replace the MATCH_PARENT / WRAP_CONTENT given to the
                // constructor.
                rootViewLP2.width = mRect.right;
                rootViewLP2.height = mRect.bottom;
                rootView.addView(mVideowindow, rootViewLP2);//放在顶层窗口布局

                // A new AView is needed because mVideowindow was emptied above. playVideo binds it
                // after it is attached.
                mVideoView = new AView(this.getApplication());
                ConstraintLayout.LayoutParams rootViewLP3 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                rootViewLP3.leftMargin = 0;
                rootViewLP3.topMargin = 0;
                rootViewLP3.width = mRect.right;
                rootViewLP3.height = mRect.bottom;
                mVideowindow.addView(mVideoView,rootViewLP3);
                //>>>>>>>>>>>>>>>>>>>>

                //绑定显示窗口
                playVideo();

            } else {
                topBarLP.topToTop = R.id.root_view;
                top_bar.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));
                main_toolbar_iv_left.setImageResource(R.drawable.back_black);
                main_toolbar_iv_right.setImageResource(R.drawable.btn_full_screen_black);
                toolbar_title.setTextColor(getResources().getColor(R.color.black));
                rootView.addView(top_bar, topBarLP);
                //>>>>>>>>>>>>>>>>>>>>

                //窗口布局，顶层和top_bar部局连接
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);

                // A height of 0 lets the constraints decide the height. With "h,16:9" below, the
                // height follows the width: 1080 px wide gives about 608 px tall.
                ConstraintLayout.LayoutParams rootViewLP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                rootViewLP.topToBottom = R.id.ll_power_display;
                LinearLayout.LayoutParams rlPlayInLP = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
                float density = getResources().getDisplayMetrics().density;
                int screenWidth = (int) (dm.widthPixels/density + 0.5f);
                float density1 = getResources().getDisplayMetrics().density;
                int screenHeight = (int) (dm.heightPixels/density1 + 0.5f);
                rlPlayInLP.width = dip2px(screenWidth);

                if(!isVertical) {//16:9
                    rootViewLP.dimensionRatio = "h,16:9";//长宽比
                    rlPlayInLP.height = LinearLayout.LayoutParams.MATCH_PARENT;
                } else {
                    // The vertical layout derives the height from the dp screen height, for
                    // example 780 * 16 / 11 = 1134.
                    rlPlayInLP.height = screenHeight*16/11;
                }
                rl_play_in.setLayoutParams(rlPlayInLP);
                rootView.addView(
                        play_win,
                        rootViewLP);//放在顶层窗口布局
                //>>>>>>>>>>>>>>>>>>>>
            }

            //realplayCtrl布局
            ConstraintLayout.LayoutParams realplayCtrlLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // msType 2 adds mVideowindow (lt_rl_play) instead of play_win, so the control bar is
            // anchored under whichever video view that type uses.
            if(msType == 1) {
                realplayCtrlLP.topToBottom = R.id.id_play_win;
            } else {
                realplayCtrlLP.topToBottom = R.id.lt_rl_play;
            }

            realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));
            rootView.addView(realplay_ctrl, realplayCtrlLP);
            //>>>>>>>>>>>>>>>>>>>>>>>>

            //>>>>>>>>>>>>>>
            //show_ele_zoom
            ConstraintLayout.LayoutParams showEleZoomLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);

            showEleZoomLP.bottomToTop = R.id.ll_bubble_seekbar;
            ll_show_ele_zoom.setBackgroundColor(getResources().getColor(R.color.seebar_transparent));
            rootView.addView(ll_show_ele_zoom, showEleZoomLP);
            //>>>>>>>>>>>>>
            //>>>>>>>>>>>>>>>
            //ll_bubble_seekbar
            ConstraintLayout.LayoutParams llBubbleSeebarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            llBubbleSeebarLP.bottomToTop = R.id.id_realplay_ctrl;
            ll_bubble_seekbar.setBackgroundColor(getResources().getColor(R.color.seebar_transparent));

            rootView.addView(ll_bubble_seekbar, llBubbleSeebarLP);
            //>>>>>>>>>>>>>>>>

            //广告布局
            ConstraintLayout.LayoutParams adsLP = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            adsLP.topToBottom=R.id.id_realplay_ctrl;
            // These margins are raw pixels.
            adsLP.topMargin = 3;
            adsLP.leftMargin=3;
            adsLP.rightMargin=3;
            adsLP.bottomMargin=3;
            rootView.addView(llAds, adsLP);
            //>>>>>>>>>>>>>>>>>>>>>

            //ll_power_display布局
            ConstraintLayout.LayoutParams llDisplayLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            llDisplayLP.topToBottom = R.id.top_bar;
            ll_power_display.setBackgroundColor(getResources().getColor(R.color.black));
            rootView.addView(ll_power_display, llDisplayLP);
            //>>>>>>>>>>>>>>>>>>>>

            ConstraintLayout.LayoutParams navigationBarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            navigationBarLP.bottomToBottom = R.id.root_view;
            rootView.addView(bottom_navigation_bar, navigationBarLP);


            // The center area and the speech panel take the same slot, stretched by height 0
            // between the anchor above and the bottom bar. With 4G the anchor is ll_flow_remind,
            // otherwise flCloud.
            if(support4G){
                ConstraintLayout.LayoutParams llLayoutPlay_config_x_LP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                llLayoutPlay_config_x_LP.topToBottom = R.id.ll_flow_remind;
                llLayoutPlay_config_x_LP.bottomToTop = R.id.bottom_navigation_bar;
                rootView.addView(
                        center_ptz_area,
                        llLayoutPlay_config_x_LP);

                ConstraintLayout.LayoutParams rlSpeechLP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                rlSpeechLP.topToBottom = R.id.ll_flow_remind;
                rlSpeechLP.bottomToTop = R.id.bottom_navigation_bar;
                rootView.addView(
                        rlSpeech,
                        rlSpeechLP);
                // The speech panel is added hidden so it already holds its place when it is shown.
                rlSpeech.setVisibility(View.GONE);
            }else {
                ConstraintLayout.LayoutParams llLayoutPlay_config_x_LP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                llLayoutPlay_config_x_LP.topToBottom = R.id.flCloud;
                llLayoutPlay_config_x_LP.bottomToTop = R.id.bottom_navigation_bar;
                rootView.addView(
                        center_ptz_area,
                        llLayoutPlay_config_x_LP);

                ConstraintLayout.LayoutParams rlSpeechLP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                rlSpeechLP.topToBottom = R.id.flCloud;
                rlSpeechLP.bottomToTop = R.id.bottom_navigation_bar;
                rootView.addView(
                        rlSpeech,
                        rlSpeechLP);
                rlSpeech.setVisibility(View.GONE);
            }


        }
        // Button states are refreshed only after every view is back in the hierarchy.
        updateCtrlBtnState();

        rootView.invalidate();
    }

    private void initFlowViewGroup() {
        // The views are inflated with no parent, so layout params from their XML root are not
        // applied. They are kept in fields to be placed in the layout later.
        itemViewFlowDisplay =
                LayoutInflater.from(this).inflate(R.layout.item_flow_display, null);
        tvDueTo = itemViewFlowDisplay.findViewById(R.id.tv_due_to);
        tvFlowRemaining = itemViewFlowDisplay.findViewById(R.id.tv_flow_remaining);
        tvFlowWillExpire = itemViewFlowDisplay.findViewById(R.id.tv_flow_will_expire);
        tvTopUp = itemViewFlowDisplay.findViewById(R.id.tvTopUp);

        itemViewFlowAds = LayoutInflater.from(this).inflate(R.layout.item_flow_ads, null);

    }

}
