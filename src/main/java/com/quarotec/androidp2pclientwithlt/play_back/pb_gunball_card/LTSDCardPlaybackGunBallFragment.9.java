package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import glnk.media.AView;

public class LTSDCardPlaybackGunBallFragment extends Fragment
        implements View.OnClickListener  {

    @BindView(R.id.lv_alarm_list)
    public RecyclerView lv_alarm_list ;

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;
    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;

    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;
    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;
    @BindView(R.id.clPrintLog)
    public RelativeLayout clPrintLog;
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;

    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;
    @BindView(R.id.rlBallZoomLayout)
    ZoomLayout rlBallZoomLayout;

    private AView mVideoViewBall = null;
    private AView mVideoViewGun = null;

    private boolean fullControl;
    int mUserVisibility;
    //节目会话全屏时标记按钮是否为显示状态
    boolean isFullScreenCtrlShow = true;

    /**
     * Rebuilds every child of rootView for the given orientation. true gives a full-screen ball
     * view with a quarter-size gun view on top; false stacks the two views at 16:9 with the
     * controls, timebar and list below them.
     */
    public void
    switchScreenOrientation(boolean screenOrientationLandscape) {
        ((VideoPlayBackActivity)getActivity()).isInFullScreen = screenOrientationLandscape;
        // Every view re-added below must first lose its old parent, or addView throws
        // IllegalStateException. Clearing rootView here detaches all of them at once.
        rootView.removeAllViews();
        // Controls count as shown when entering landscape, so the delayed auto-hide below acts on
        // them.
        isFullScreenCtrlShow = screenOrientationLandscape;
        fullControl = screenOrientationLandscape;

        // Reset before the relayout, because the delayed hide below moves these same two views.
        ToggleViewOutBound.resetView(fullscreen_toolbar, 0);
        ToggleViewOutBound.resetView(mScalableTimebarView, 0);
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (screenOrientationLandscape) {
            portrait_realplay_ctrl.setVisibility(View.GONE);
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(),R.color. black));
            // Saved here so the portrait branch can restore it. If portrait runs before any
            // landscape call, the value is still 0 and restoring it clears all system UI flags.
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Empties both zoom layouts so the video views can be re-added as their only child.
            rlBallZoomLayout.removeAllViews();
            rlGunZoomLayout.removeAllViews();

            // In landscape the ball view fills the whole screen.
            int rlBallZoomLayoutWidth = screenWidth;
            int rlBallZoomLayoutHeight = screenHeight;

            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.topToTop = R.id.fullscreen_toolbar;
            layoutParams1.leftToLeft = R.id.root_view;
            layoutParams1.leftMargin = 0;
            layoutParams1.topMargin = 0;
            layoutParams1.width = rlBallZoomLayoutWidth;
            layoutParams1.height = rlBallZoomLayoutHeight;
            rootView.addView(rlBallZoomLayout,layoutParams1);

            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams11.leftMargin = 0;
            layoutParams11.topMargin = 0;
            layoutParams11.width = rlBallZoomLayoutWidth;
            layoutParams11.height = rlBallZoomLayoutHeight;
            // Both orientations leave mVideoViewBall set, so this branch expects an earlier
            // portrait call to have created it.
            rlBallZoomLayout.addView(mVideoViewBall, layoutParams11);

            RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Aligning all four edges to rlBallZoomLayout makes the loading overlay cover exactly
            // the ball area. It is added after that area so it draws on top.
            layoutParams12.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlBallZoomLayout);
            layoutParams12.addRule(RelativeLayout.ALIGN_TOP,R.id.rlBallZoomLayout);
            layoutParams12.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlBallZoomLayout);
            layoutParams12.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, layoutParams12);


            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.topToTop = R.id.rlBallZoomLayout;
            layoutParams2.leftMargin = 0;
            layoutParams2.topMargin = 0;
            // The gun view is a quarter of the screen in each dimension, e.g. 2340x1080 gives
            // 585x270. It is added after the ball area, so it draws over that view's corner.
            int rlGunZoomLayoutWidth = screenWidth / 4;
            int rlGunZoomLayoutHeight = screenHeight / 4;
            layoutParams2.width = rlGunZoomLayoutWidth;
            layoutParams2.height = rlGunZoomLayoutHeight;
            rootView.addView(rlGunZoomLayout,layoutParams2);




            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams layoutParams22 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams22.leftMargin = 0;
            layoutParams22.topMargin = 0;
            layoutParams22.width = rlGunZoomLayoutWidth;
            layoutParams22.height = rlGunZoomLayoutHeight;
            rlGunZoomLayout.addView(mVideoViewGun, layoutParams22);


            /**添加工具横条*/
            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams layoutParamsCtrlChannel11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Same four-edge alignment as the ball overlay, so this loading view covers exactly
            // the small gun area.
            layoutParamsCtrlChannel11.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel11.addRule(RelativeLayout.ALIGN_TOP,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel11.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel11.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, layoutParamsCtrlChannel11);

            RelativeLayout.LayoutParams layoutParams21 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In landscape the timebar overlays the bottom edge of the video rather than sitting
            // below it.
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout,layoutParams3);
            // Hides the timebar zoom layout in landscape; the portrait branch shows it again.
            timebar_zoom_layout.setVisibility(View.GONE);
            ((VideoPlayBackActivity)getActivity()).updateControl(true);
            // Auto-hides the bars 2 s after entering landscape. Both flags are checked again at
            // run time because the user may have left full screen or toggled the bars within the
            // delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((VideoPlayBackActivity)getActivity()).isInFullScreen && isFullScreenCtrlShow) {
                        // Both bars use the same 400 ms duration. Only the timebar's callbacks set
                        // onViewAnimate, which stays true for the length of the animation.
                        ToggleViewOutBound.hideToTop(400L, fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400L, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                ((VideoPlayBackActivity)getActivity()).onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                ((VideoPlayBackActivity)getActivity()).onViewAnimate = false;
                            }
                        });
                        // Records the hidden state so the next tap shows the bars instead of
                        // hiding them again.
                        isFullScreenCtrlShow = false;
                    }
                }
            }, 2000L);
        } else {
            ((VideoPlayBackActivity)getActivity()).updateControl(false);
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(),R.color.white));
            // Restores the flags saved on the last landscape switch.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The padding area goes first because the ball area below is positioned BELOW it.
            rootView.addView(realplay_padding_area,layoutParams);

            int playerWidth = screenWidth;
            // 16:9 from the screen width, with integer division: 1080 px wide gives 1080*9/16 =
            // 607 px tall.
            int playerHeight = playerWidth * 9 / 16;

            rlBallZoomLayout.removeAllViews();
            rlGunZoomLayout.removeAllViews();

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.id_realplay_padding_area);
            layoutParams1.leftMargin = 0;
            layoutParams1.topMargin = 0;
            layoutParams1.width = playerWidth;
            layoutParams1.height = playerHeight;
            rootView.addView(rlBallZoomLayout,layoutParams1);

            // Created on the first call. On later calls it is detached from any parent that is
            // left, so the addView below cannot throw.
            if (mVideoViewBall == null) {
                mVideoViewBall = new AView(getActivity());
            } else {
                ViewGroup parent = (ViewGroup) mVideoViewBall.getParent();
                if (parent != null) {
                    parent.removeView(mVideoViewBall);
                }
            }
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams11.leftMargin = 0;
            layoutParams11.topMargin = 0;
            layoutParams11.width = playerWidth;
            layoutParams11.height = playerHeight;
            rlBallZoomLayout.addView(mVideoViewBall, layoutParams11);

            RelativeLayout.LayoutParams layoutParamsCtrlChannel1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsCtrlChannel1.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlBallZoomLayout);
            layoutParamsCtrlChannel1.addRule(RelativeLayout.ALIGN_TOP,R.id.rlBallZoomLayout);
            layoutParamsCtrlChannel1.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlBallZoomLayout);
            layoutParamsCtrlChannel1.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, layoutParamsCtrlChannel1);


            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gun area sits directly below the ball area at the same 16:9 size.
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.rlBallZoomLayout);
            layoutParams2.leftMargin = 0;
            layoutParams2.topMargin = 0;
            layoutParams2.width = playerWidth;
            layoutParams2.height = playerHeight;
            rootView.addView(rlGunZoomLayout,layoutParams2);

            if (mVideoViewGun == null) {
                mVideoViewGun = new AView(getActivity());
            } else {
                ViewGroup parent = (ViewGroup) mVideoViewGun.getParent();
                if (parent != null) {
                    parent.removeView(mVideoViewGun);
                }
            }
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams layoutParams22 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams22.leftMargin = 0;
            layoutParams22.topMargin = 0;
            layoutParams22.width = playerWidth;
            layoutParams22.height = playerHeight;
            rlGunZoomLayout.addView(mVideoViewGun, layoutParams22);

            RelativeLayout.LayoutParams layoutParamsCtrlChannel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsCtrlChannel.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel.addRule(RelativeLayout.ALIGN_TOP,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, layoutParamsCtrlChannel);

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the portrait controls above the timebar.
            layoutParams3.addRule(RelativeLayout.ABOVE,R.id.timebar_layout);
            portrait_realplay_ctrl.setVisibility(View.VISIBLE);
            rootView.addView(portrait_realplay_ctrl, layoutParams3);

            // A height of 0 with both BELOW and ALIGN_PARENT_BOTTOM stretches the log area over
            // the space between the gun area and the bottom edge.
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams6.addRule(RelativeLayout.BELOW,R.id.rlGunZoomLayout);
            layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(clPrintLog, layoutParams6);

            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The timebar goes directly under the gun area, on the same anchor as clPrintLog.
            layoutParams5.addRule(RelativeLayout.BELOW,R.id.rlGunZoomLayout);
            rootView.addView(timebar_layout,layoutParams5);

            // Same 0-height trick: the alarm list fills everything from the timebar down to the
            // bottom.
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams4.addRule(RelativeLayout.BELOW,R.id.timebar_layout);
            layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_alarm_list,layoutParams4);

            timebar_zoom_layout.setVisibility(View.VISIBLE);
            // Redraws the timebar after each layout pass so it paints at its new portrait width.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout()
                {
                    mScalableTimebarView.invalidate();
                }
            });
        }

        // Runs for both orientations once the new layout is in place.
        mScalableTimebarView.setScreenChanged();
        updateCtrlBtnState();
    }

}
