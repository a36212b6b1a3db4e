package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import java.lang.reflect.Field;
import java.util.Timer;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    private boolean support4G;  // 是否支持4G通道
    private String iccid;

    TextView[] mShowStreamInfo;

    private RelativeLayout canDragGunBallPlayerView;

    private PlayChannel chn0;
    private PlayChannel chn1;

    private float downX;
    private float downY;
    int moveX;
    int moveY;
    boolean isPressSmallPlayer;
    private int dragViewTopMargin;
    private int dragViewLeftMargin;

    DeviceManager.Device mMainDevice;

    private boolean mIsOnline;

    int color_text;
    int color_text_pressed;
    int color_press_bg;

    Thread mRecordTimeCheckThread;
    Timer mSDCardErrorFlash;
    @BindView(R.id.layout_bufferingTip0)
    LinearLayout layout_bufferingTip0;
    @BindView(R.id.layout_bufferingTip1)
    LinearLayout layout_bufferingTip1;

    LinearLayout[] gettimeout_layouts;
    boolean isInFullScreen;
    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;

    @BindView(R.id.RecordIndicator1)
    RecordIndicator RecordIndicator1;

    ImgButton btn_ori_normal;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_v_flip;
    ImgButton btn_ori_rotate;


    private void UpdateVideoFlip(boolean bH, boolean bV) {
        btn_ori_normal.setColors(color_press_bg, color_text);
        btn_ori_h_flip.setColors(color_press_bg, color_text);
        btn_ori_v_flip.setColors(color_press_bg, color_text);
        btn_ori_rotate.setColors(color_press_bg, color_text);

        // Flipping both horizontally and vertically equals a 180-degree rotation, so that case
        // highlights the rotate button. All four buttons are reset first, so exactly one stays
        // highlighted.
        if (bH && bV) {
            btn_ori_rotate.setColors(color_press_bg, color_text_pressed);
        } else if (bH && !bV) {
            btn_ori_h_flip.setColors(color_press_bg, color_text_pressed);
        } else if (!bH && bV) {
            btn_ori_v_flip.setColors(color_press_bg, color_text_pressed);
        } else {
            btn_ori_normal.setColors(color_press_bg, color_text_pressed);
        }
    }


    /**
     * Stops channel 1. It pairs with RecordIndicator1 and mWaitStreamTask1, while _StopPlay pairs
     * with RecordIndicator0 and mWaitStreamTask.
     */
    void _StopPlay1(P2pRealplayGunBallActivity.PlayChannel chn) {

        try {
            if (chn.mRecHandle) {
                Log.e("P2pRealplayGunBall", "chn.mRecHandle");
                RecordIndicator1.Hide();
                // Recording is stopped before the player itself, and the flag is cleared so a
                // second stop call skips this block.
                chn.player.stopRecordingContent();

                chn.mRecHandle = false;
                if (mRecordTimeCheckThread != null) {
                    // The record-time thread is shared by both channels, so stopping either
                    // recording interrupts it.
                    mRecordTimeCheckThread.interrupt();
                    mRecordTimeCheckThread = null;
                }
                // A recording shorter than 5000 ms is still stopped, and the user only gets a
                // toast warning.
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }
            if (chn.player != null) {
                chn.player.stop();
            }
            if (chn.mWaitStreamTask1 != null) {
                chn.mWaitStreamTask1.SetCancelSignalNotSend();
                chn.mWaitStreamTask1.cancel(true);
            }

            // The field is cleared even when no task existed, so a later start always creates a
            // fresh task.
            chn.mWaitStreamTask1 = null;
            chn.reset();
        } catch (Exception e) {

        }
        // This runs outside the first try, so the SD-card flash timer is cancelled even when
        // stopping the channel throws. Stopping either channel cancels it.
        try {
            if (mSDCardErrorFlash != null) {
                mSDCardErrorFlash.cancel();
                mSDCardErrorFlash = null;
            }
        } catch (Exception e) {
        }
        Log.i("P2pRealplayGunBall", "Stop finish of " + chn1.play_ch);
    }

    void _StopPlay(P2pRealplayGunBallActivity.PlayChannel chn) {

        try {
            if (chn.mRecHandle) {
                Log.e("P2pRealplayGunBall", "chn.mRecHandle");
                RecordIndicator0.Hide();
                chn.player.stopRecordingContent();

                chn.mRecHandle = false;
                if (mRecordTimeCheckThread != null) {
                    mRecordTimeCheckThread.interrupt();
                    mRecordTimeCheckThread = null;
                }
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }
            if (chn.player != null) {
                chn.player.stop();
            }

            if (chn.mWaitStreamTask != null) {
                chn.mWaitStreamTask.SetCancelSignalNotSend();
                chn.mWaitStreamTask.cancel(true);
            }
            chn.mWaitStreamTask = null;

            chn.reset();
        } catch (Exception e) {

        }
        try {
            if (mSDCardErrorFlash != null) {
                mSDCardErrorFlash.cancel();
                mSDCardErrorFlash = null;
            }
        } catch (Exception e) {
        }
        Log.i("P2pRealplayGunBall", "Stop finish of " + chn0.play_ch);
    }

    void _StartPlay(P2pRealplayGunBallActivity.PlayChannel chn) {

        // With 4G support but no iccid, playback never starts. devType 1 stops only this channel,
        // devType 2 stops all video, and any other type does nothing before returning.
        if (support4G) {
            if (TextUtils.isEmpty(iccid)) {
                if (mMainDevice.devType == 1) {
                    _StopPlay(chn);
                } else if (mMainDevice.devType == 2) {
                    stopVideo();
                }
                return;
            }

        }

        // Stopping first means a restart never leaves the previous recording, player or wait task
        // running on this channel.
        _StopPlay(chn);

        if (mMainDevice == null) {
            return;
        }


        // With no uid or when offline, the timeout layout shows the reason and the method returns
        // before updateCtrlBtnState.
        if (TextUtils.isEmpty(chn.playUid)) {
            Log.d("P2pRealplayGunBall", "Uid empty, not play.");
            mShowStreamInfo[chn.myIndex].setText(R.string.no_stream);
            gettimeout_layouts[chn.myIndex].setVisibility(View.VISIBLE);
            layout_bufferingTip0.setVisibility(View.GONE);

            return;
        }

        if (!mIsOnline) {
            Log.d("P2pRealplayGunBall", "Uid empty, not play.");
            mShowStreamInfo[chn.myIndex].setText(R.string.offline);
            gettimeout_layouts[chn.myIndex].setVisibility(View.VISIBLE);
            layout_bufferingTip0.setVisibility(View.GONE);

            return;
        }

        try {
            //隐藏超时布局
            gettimeout_layouts[chn.play_ch].setVisibility(View.GONE);

            LVStreamType streamType;
            Boolean defaultVideoStream = PreferencesStore.getVideoStream(this, chn.playUid);
            // A missing preference counts as false, so a channel with no stored choice plays the
            // minor stream; mPlayStream records 0 for major and 1 for minor.
            if (defaultVideoStream != null?defaultVideoStream:false) {
                streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
                chn.mPlayStream = 0;
            } else {
                streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                chn.mPlayStream = 1;
            }

            chn.player.reset();
            chn.player.setLiveDataSource(chn.playUid, streamType, 1000);
            chn.player.start();
            // Every channel starts muted.
            chn.player.mute(true);

            chn.mWaitStreamTask = new P2pRealplayGunBallActivity.WaitStreamTask(chn);
            chn.mWaitStreamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 16);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("P2pRealplayGunBall", "live start!! error" + chn.playUid + " ch:" + chn.play_ch + " stream:" + chn.mPlayStream);
        }
        updateCtrlBtnState();  //更新控制按钮
    }
    void _StartPlay1(P2pRealplayGunBallActivity.PlayChannel chn) {

        if (support4G) {
            if (TextUtils.isEmpty(iccid)) {
                if (mMainDevice.devType == 1) {
                    _StopPlay1(chn);
                } else if (mMainDevice.devType == 2) {
                    stopVideo();
                }
                return;
            }

        }

        _StopPlay1(chn);

        if (mMainDevice == null) {
            return;
        }


        // Unlike _StartPlay, these messages always go to slot 1 rather than chn.myIndex.
        if (TextUtils.isEmpty(chn.playUid)) {
            Log.d("P2pRealplayGunBall", "Uid empty, not play.");
            mShowStreamInfo[1].setText(R.string.no_stream);
            gettimeout_layouts[1].setVisibility(View.VISIBLE);
            layout_bufferingTip1.setVisibility(View.GONE);

            return;
        }

        if (!mIsOnline) {
            Log.d("P2pRealplayGunBall", "Uid empty, not play.");
            mShowStreamInfo[1].setText(R.string.offline);
            gettimeout_layouts[1].setVisibility(View.VISIBLE);
            layout_bufferingTip1.setVisibility(View.GONE);

            return;
        }

        try {
            //隐藏超时布局
            gettimeout_layouts[chn.play_ch].setVisibility(View.GONE);

            LVStreamType streamType;
            Boolean defaultVideoStream = PreferencesStore.getVideoStream(this, chn.playUid);
            if (defaultVideoStream != null?defaultVideoStream:false) {
                streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
                chn.mPlayStream = 0;
            } else {
                streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                chn.mPlayStream = 1;
            }

            chn.player.reset();
            chn.player.setLiveDataSource(chn.playUid, streamType, 1000);
            chn.player.start();
            chn.player.mute(true);

            chn.mWaitStreamTask1 = new WaitStreamTask1(chn);
            chn.mWaitStreamTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 16);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("P2pRealplayGunBall", "live start!! error" + chn.playUid + " ch:" + chn.play_ch + " stream:" + chn.mPlayStream);
        }
        updateCtrlBtnState();  //更新控制按钮
    }
    private void setBottomNavigationItem(BottomNavigationBar bottomNavigationBar, int height, int paddingBottom, int textSize) {
        Field[] fields = bottomNavigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            // This reads the library's private tab container by field name. If no field has that
            // name, the bar is left unchanged.
            if (field.getName().equals("mTabContainer")) {
                try {
                    //进一步获取bottomNavigationBar的LinearLayout实体LinearLayout的内容
                    LinearLayout mTabContainer = (LinearLayout) field.get(bottomNavigationBar);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTabContainer.getLayoutParams();
                    // Each tab is fixed at 48dp high. The height argument only affects the label
                    // padding and the icon margin.
                    params.height = dip2px(48);
                    mTabContainer.setLayoutParams(params);
                    mTabContainer.setPadding(0, 0, 0, 0);

                    //遍历mTabContainer并进一步修改更新其中个别布局内容
                    for (int j = 0; j < mTabContainer.getChildCount(); j++) {
                        View view = mTabContainer.getChildAt(j);
                        FrameLayout.LayoutParams containerLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(48));
                        FrameLayout containerLayout = view.findViewById(R.id.fixed_bottom_navigation_container);
                        containerLayout.setLayoutParams(containerLayoutParam);
                        containerLayout.setPadding(dip2px(12), dip2px(0), dip2px(12),dip2px(0));
                        TextView labelTextView = view.findViewById(R.id.fixed_bottom_navigation_title);
                        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        labelTextView.setIncludeFontPadding(false);
                        // For example, textSize 10 and height 8 give 20 - 10 - 4 = 6dp of bottom
                        // padding on the label.
                        labelTextView.setPadding(0, 0, 0, dip2px((20 - textSize - height / 2)));

                        ImageView icon = view.findViewById(R.id.fixed_bottom_navigation_icon);
                        // The icon is a square whose side is paddingBottom in dp.
                        FrameLayout.LayoutParams iconLayoutParam = new FrameLayout.LayoutParams(dip2px(paddingBottom), dip2px(paddingBottom));
                        // This margin is height / 2 in pixels and is not converted from dp.
                        iconLayoutParam.setMargins(0, 0, 0, height / 2);
                        iconLayoutParam.gravity = Gravity.CENTER;
                        icon.setLayoutParams(iconLayoutParam);
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public int dip2px( float dpValue) {
        // Adding 0.5 rounds to the nearest pixel. For example, 13dp at density 1.5 is 19.5, which
        // becomes 20px.
        return  (int) (dpValue * getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * 纵向（上下）合并图片
     *
     * @param isBaseMax    是否以宽度大的值为基准，true-以宽度大的图片为基准，比如两张图片宽度是1：2：则1的图片会被拉伸到2的宽度；false-以宽度小的为基准
     */
    public static Bitmap mergeBitmap_TB(Bitmap topBitmap, Bitmap bottomBitmap, boolean isBaseMax) {
        // Returns null if either bitmap is null or recycled.
        if (topBitmap == null || topBitmap.isRecycled()
                || bottomBitmap == null || bottomBitmap.isRecycled()) {
            return null;
        }
        int width = 0;
        if (isBaseMax) {
            width = topBitmap.getWidth() > bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        } else {
            width = topBitmap.getWidth() < bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        }
        if (topBitmap.getWidth() != width) {
            // The width is taken from one of the two bitmaps, so at most one needs scaling. For
            // example, with isBaseMax true, a 100x50 top and a 200x80 bottom give width 200, the
            // top becomes 200x100, and the result is 200x180. Scaled heights are truncated.
            topBitmap = Bitmap.createScaledBitmap(topBitmap,width,(int)(topBitmap.getHeight()*1.0f/topBitmap.getWidth()*width),false);
        } else if (bottomBitmap.getWidth() != width) {
            bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap,width,(int)(bottomBitmap.getHeight()*1.0f/bottomBitmap.getWidth()*width),false);

        }
        int height = topBitmap.getHeight() + bottomBitmap.getHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Rect topRect = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
        Rect bottomRect = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
        Rect bottomRectT = new Rect(0, topBitmap.getHeight(), width, height);
        // The top bitmap is drawn at its own size. The bottom one is drawn starting at the top
        // bitmap's height.
        canvas.drawBitmap(topBitmap, topRect, topRect, null);
        canvas.drawBitmap(bottomBitmap, bottomRect, bottomRectT, null);
        return resultBitmap;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Drag tracking only happens in full screen. A drag starts only if the DOWN event lands
        // inside the small player.
        if (isInFullScreen) {
            int[] location = new int[2];
            canDragGunBallPlayerView.getLocationInWindow(location);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    moveX = 0;
                    moveY = 0;
                    // The hit test uses strict bounds, so a touch exactly on the edge of the small
                    // player does not start a drag. Raw touch coordinates are compared with the
                    // view's window location.
                    if (downX > location[0] && downX < (location[0] + canDragGunBallPlayerView.getWidth()) &&
                            downY > location[1] && downY < (location[1] + canDragGunBallPlayerView.getHeight())) {
                        isPressSmallPlayer = true;
                    } else {
                        isPressSmallPlayer = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float rawX = ev.getRawX();
                    final float rawY = ev.getRawY();
                    moveX = (int) (rawX - downX);
                    moveY = (int) (rawY - downY);
                    if (isPressSmallPlayer) {
                        updateSmallPlayerPosition(moveX, moveY);
                        // The anchor moves to the current point, so each MOVE applies only the
                        // change since the last event, and the margins accumulate it step by step.
                        downX = rawX;
                        downY = rawY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPressSmallPlayer = false;
                    break;
            }
        }

        // The event is always passed on, so the views underneath still receive touches during a
        // drag.
        return super.dispatchTouchEvent(ev);
    }
    private void updateSmallPlayerPosition(int moveX, int moveY) {
        // 移动X和Y值
        final ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) canDragGunBallPlayerView.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        int leftMargin = layoutParams.leftMargin;
        layoutParams.topMargin = topMargin + moveY;
        layoutParams.leftMargin = leftMargin + moveX;
        // The resulting margins are kept so the small player's position can be restored later.
        this.dragViewTopMargin = layoutParams.topMargin;
        this.dragViewLeftMargin = layoutParams.leftMargin;
        canDragGunBallPlayerView.setLayoutParams(layoutParams);
    }
}
