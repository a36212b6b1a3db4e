package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListReq;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgCode;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgImg;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.values.CircleDimen;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.fullscreen_toolbar)   RelativeLayout fullscreen_toolbar;
    @BindView(R.id.fullscreen_back)    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)    Button fullscreen_minimize;
    @BindView(R.id.id_portrait_realplay_ctrl)   LinearLayout portrait_realplay_ctrl;
    @BindView(R.id.id_portrait_ctrl_btn0)      ImgButton portrait_ctrl_btn0;
    @BindView(R.id.id_portrait_ctrl_btn1)      ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn2) ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn3)          ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn4)          ImgButton portrait_ctrl_btn4;
    @BindView(R.id.id_portrait_ctrl_btn5)          ImgButton portrait_ctrl_btn5;
    @BindView(R.id.root_view)    RelativeLayout rootView;
    @BindView(R.id.lv_alarm_list)
    public     RecyclerView lv_alarm_list;
    //横竖屏时间轴控件
    @BindView(R.id.id_timebar_zoom_layout)       LinearLayout timebar_zoom_layout;
    @BindView(R.id.timebar_layout)
    LinearLayout   timebar_layout;
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;
    @BindView(R.id.llBallLoading) RelativeLayout llBallLoading;
    @BindView(R.id.llGunLoading) RelativeLayout llGunLoading;

    @BindView(R.id.rlBallZoomLayout)   ZoomLayout rlBallZoomLayout;
    @BindView(R.id.rlGunZoomLayout)   ZoomLayout rlGunZoomLayout;
    DialogFragment wait_rec_list_dialog=null;
    List<RecordDataExistTimeSegment> alarmLtRecList=new ArrayList<>();
    private long offSetTime;
    private  Integer ltTotalMsg ;
    private  String distributeStr ;
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();

    /*
     视频播放控件
    */
    private AView mVideoViewBall = null;
    private GlnkAViewRender mBallGlnkAViewRender = null;  //录像相关接口

    private AView mVideoViewGun = null;
    private GlnkAViewRender mGunGlnkAViewRender = null;  //录像相关接口
    private String lt_gid="";
    public ZoomLayout canDragGunBallPlayerView;
    private boolean isGunBig;

    /***
     * 备注：LT视频时间偏差值
     */
    private int timeZone;
    private static boolean isAlarm(String type){
        return type.trim().toUpperCase().equals("C")?false:true;
    }
    public static long convertMinuteToTimestamp(Calendar calendar, int minuteOfDay) {
        return LocalDateTime.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), minuteOfDay / 60, minuteOfDay % 60)
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }
    public static DialogFragment newGetRecListDialog(AppCompatActivity activity) {
        DialogFragment newFragment = new CircleDialog.Builder()
                .setDimEnable(false)
                .setWidth(0.8f)
                .setBodyView(R.layout.wait_get_record_list, view -> {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    drawable.setCornerRadius(CircleDimen.DIALOG_RADIUS);
                    drawable.setStroke(1,activity.getResources().getColor(R.color.gray_9));
                    Drawable[] layers = new Drawable[1];
                    layers[0] = drawable;
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    final int padding = CircleDimen.DIALOG_RADIUS / 2;
                    layerDrawable.setLayerInset(0, padding, padding, padding, padding);
                    view.setBackground(layerDrawable);
                })
                .create();
        newFragment.show(activity.getSupportFragmentManager(), "tag");
        return newFragment;
    }
    public static  void hideGetRecListDialog(DialogFragment newFragment){
        try {
            newFragment.dismiss();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void playBackSwitchPlayer(boolean isFullScreen) {
        //portraitModePlayer   fullScreenModerPlayer 两者切换
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        portrait_realplay_ctrl.setVisibility(View.GONE);
        rootView.removeAllViews();
        rlBallZoomLayout.removeAllViews();
        rlGunZoomLayout.removeAllViews();
        if( isFullScreen ) {
            //根据父布局的参数来
            ConstraintLayout.LayoutParams videoZoomContainerParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoZoomContainerParam.topToTop = R.id.fullscreen_toolbar;
            videoZoomContainerParam.leftToLeft = R.id.root_view;
            videoZoomContainerParam.leftMargin = 0;
            videoZoomContainerParam.topMargin = 0;
            videoZoomContainerParam.width = screenWidth;
            videoZoomContainerParam.height = screenHeight;
            rootView.addView(rlBallZoomLayout,videoZoomContainerParam);
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams videoViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoViewParam.leftMargin = 0;
            videoViewParam.topMargin = 0;
            videoViewParam.width = screenWidth ;
            videoViewParam.height = screenHeight ;
            rlBallZoomLayout.addView(mVideoViewBall, videoViewParam);
            RelativeLayout.LayoutParams  videoLoadingParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlBallZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_TOP,R.id.rlBallZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlBallZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, videoLoadingParam);
            ConstraintLayout.LayoutParams videoSmallPositionContainerParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoSmallPositionContainerParam.topToTop = R.id.rlBallZoomLayout;
            videoSmallPositionContainerParam.leftMargin = 0;
            videoSmallPositionContainerParam.topMargin = 0;
            videoSmallPositionContainerParam.width = screenWidth/4;
            videoSmallPositionContainerParam.height = screenHeight/4;
            if ( (((VideoPlayBackActivity)getActivity()).dragViewLeftMargin== 0)  && (((VideoPlayBackActivity)getActivity()).dragViewTopMargin == 0)) {
                videoSmallPositionContainerParam.leftMargin = 500;
                videoSmallPositionContainerParam.topMargin =  500;
            } else {
                videoSmallPositionContainerParam.topMargin = ((VideoPlayBackActivity)getActivity()).dragViewTopMargin;
                videoSmallPositionContainerParam.leftMargin = ((VideoPlayBackActivity)getActivity()).dragViewLeftMargin;
            }
            rootView.addView(rlGunZoomLayout,videoSmallPositionContainerParam);
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams videoSmallPositionViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoSmallPositionViewParam.leftMargin = 0;
            videoSmallPositionViewParam.topMargin = 0;
            videoSmallPositionViewParam.width = screenWidth/4;
            videoSmallPositionViewParam.height = screenHeight/4 ;
            rlGunZoomLayout.addView(mVideoViewGun, videoSmallPositionViewParam);

            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams toolbarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolbarParam.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlGunZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_TOP,R.id.rlGunZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlGunZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, toolbarParam);
            RelativeLayout.LayoutParams toolbarLandScapeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            RelativeLayout.LayoutParams llTimeBarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llTimeBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, llTimeBarParam);
            timebar_zoom_layout.setVisibility(View.GONE);
            canDragGunBallPlayerView = rlGunZoomLayout;

        } else {
            ConstraintLayout.LayoutParams videoZoomContainerParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoZoomContainerParam.topToTop = R.id.fullscreen_toolbar;
            videoZoomContainerParam.leftToLeft = R.id.root_view;
            videoZoomContainerParam.leftMargin = 0;
            videoZoomContainerParam.topMargin = 0;
            videoZoomContainerParam.width = screenWidth;
            videoZoomContainerParam.height = screenHeight;
            rootView.addView(rlGunZoomLayout,videoZoomContainerParam);
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams videoViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoViewParam.leftMargin = 0;
            videoViewParam.topMargin = 0;
            videoViewParam.width = screenWidth ;
            videoViewParam.height =  screenHeight;
            rlGunZoomLayout.addView(mVideoViewGun, videoViewParam);
            RelativeLayout.LayoutParams  videoLoadingParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlGunZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_TOP,R.id.rlGunZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlGunZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, videoLoadingParam);
            ConstraintLayout.LayoutParams videoSmallPositionContainerParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoSmallPositionContainerParam.topToTop = R.id.rlGunZoomLayout;
            videoSmallPositionContainerParam.leftMargin = 0;
            videoSmallPositionContainerParam.topMargin = 0;
            videoSmallPositionContainerParam.width = screenWidth/4;
            videoSmallPositionContainerParam.height = screenHeight/4;
            if ( (((VideoPlayBackActivity)getActivity()).dragViewLeftMargin== 0)  && (((VideoPlayBackActivity)getActivity()).dragViewTopMargin == 0)) {
                videoSmallPositionContainerParam.leftMargin = 500;
                videoSmallPositionContainerParam.topMargin =  500;
            } else {
                videoSmallPositionContainerParam.topMargin = ((VideoPlayBackActivity)getActivity()).dragViewTopMargin;
                videoSmallPositionContainerParam.leftMargin = ((VideoPlayBackActivity)getActivity()).dragViewLeftMargin;
            }
            rootView.addView(rlBallZoomLayout, videoSmallPositionContainerParam);
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams videoSmallPositionViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoSmallPositionViewParam.leftMargin = 0;
            videoSmallPositionViewParam.topMargin = 0;
            videoSmallPositionViewParam.width = screenWidth/4;
            videoSmallPositionViewParam.height = screenHeight/4 ;
            rlBallZoomLayout.addView(mVideoViewBall, videoSmallPositionViewParam);

            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams toolbarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolbarParam.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlBallZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_TOP,R.id.rlBallZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlBallZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, toolbarParam);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            RelativeLayout.LayoutParams llTimeBarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llTimeBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, llTimeBarParam);
            timebar_zoom_layout.setVisibility(View.GONE);
            canDragGunBallPlayerView = rlBallZoomLayout;
        }
        initMatrix(mBallGlnkAViewRender, mVideoViewBall);
        initMatrix(mGunGlnkAViewRender, mVideoViewGun);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // 全屏
            switchScreenOrientation(true);
            isGunBig = rlBallZoomLayout.getWidth()<rlGunZoomLayout.getWidth();
            canDragGunBallPlayerView = isGunBig ? rlBallZoomLayout:rlGunZoomLayout;
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // 小屏
            switchScreenOrientation(false);
            canDragGunBallPlayerView=null;
        }
        if(null!=mGunGlnkAViewRender){

            initMatrix(mGunGlnkAViewRender, mVideoViewGun);
        }
        if(null!=mBallGlnkAViewRender){

            initMatrix(mBallGlnkAViewRender, mVideoViewBall);
        }

    }
    void updateCtrlBtnState(){
        if( ((VideoPlayBackActivity)getActivity()).isInFullScreen) {
            int btnTextColor = getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(btnTextColor);
            fullscreen_minimize.setTextColor(btnTextColor);


            int btnPressedColor = Color.parseColor("#33efefef");
            int btnEnabledColor = Color.parseColor("#8A8A8A");
            portrait_ctrl_btn0.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn1.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn2.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn3.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn4.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn5.setColors(btnPressedColor, btnEnabledColor);
        } else {
            int btnPressedColor = Color.parseColor("#33efefef");
            int btnEnabledColor = Color.parseColor("#ffffff");
            portrait_ctrl_btn0.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn1.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn2.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn3.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn4.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn5.setColors(btnPressedColor, btnEnabledColor);
        }
    }
    private void sendSeekTo(long positionMs){
        llGunLoading.setVisibility(View.VISIBLE);
        llBallLoading.setVisibility(View.VISIBLE);
        seekToLtPlayerBack(positionMs);
    }
    private void changeAlarmMsgVisiblePosition(long posForMiniteTimestamp){
        //检测当前时间,匹配告警区域,显示指定位置
        if(null!=mAlarmList&&mAlarmList.size()>0){
            long timeBack = Math.abs(mAlarmList.get(0).timestamp - posForMiniteTimestamp);
            int visibleItem = -1;
            for (int i = 1; i < mAlarmList.size(); i++) {
                long tempTimeBack = Math.abs(posForMiniteTimestamp - mAlarmList.get(i).timestamp);
                if(tempTimeBack < timeBack) {
                    timeBack = tempTimeBack;
                    visibleItem = i;
                }
            }
            if(visibleItem != -1 && lv_alarm_list != null)
                lv_alarm_list.scrollToPosition(visibleItem);
        }
    }
    public long getTimesMorning(int year,int month,int day) {
        Calendar calendar= Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");//使用指定时区获取UTC时间
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month-1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(timeZone);
        long total=calendar.getTimeInMillis();
        total-=((this.timeZone-720)*60)*(1000);
        return total;
    }
    private void ltAlarmMsgList(int offSet,int limit,int beginTime,int endTime) {
        if (!parseSameString(distributeStr)) {
            LTDevHistoryListReq ltDevHistoryListReq = new LTDevHistoryListReq();
            ltDevHistoryListReq.setGid(lt_gid);
            ltDevHistoryListReq.setLimit(limit);
            ltDevHistoryListReq.setOffset(offSet);
            ltDevHistoryListReq.setBeginTime(beginTime);
            ltDevHistoryListReq.setEndTime(endTime);
            LTUserClient.doPostAction(LTUserClient.HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/GetGidLog",
                    RC4_Base64_encode_decode.encode(JSON.toJSONString(ltDevHistoryListReq)),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response != null && response.code() == 200) {
                                String result = RC4_Base64_encode_decode.decode(response.body().string());
                                LTDevHistoryListRsp ltDevHistoryListRsp = JSON.parseObject(result, LTDevHistoryListRsp.class);
                                ltTotalMsg = ltDevHistoryListRsp.getTotal();
                                if (ltDevHistoryListRsp.getCode() == 200) {
                                    for (int k = 0; k < ltDevHistoryListRsp.getList().size(); k++) {
                                        PlaybackAlarmListAdapter.AlarmItem alarmItem=new PlaybackAlarmListAdapter.AlarmItem();
                                        LTDevHistoryListRsp.ListDTO alarmMsgItem=ltDevHistoryListRsp.getList().get(k);
                                        alarmItem.snapshotImg=LTPushAlarmMsgImg.getDeviceMsgImg(alarmMsgItem.getEventType());
                                        alarmItem.alarmType1=LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(alarmMsgItem.getEventType());
                                        alarmItem.timestamp=Long.parseLong(alarmMsgItem.getGidTimestamp())*1000;
                                        alarmItem.fileDuration=30;//事件视频时长
                                        mAlarmList.add(alarmItem);
                                        int colorOther = getResources().getColor(R.color.colorEventIpcPd);
                                        RecordDataExistTimeSegment recordDataExistTimeSegment=new RecordDataExistTimeSegment(alarmItem.timestamp-offSetTime,alarmItem.timestamp+60*1000-offSetTime);
                                        recordDataExistTimeSegment.setColor(colorOther);
                                        recordDataExistTimeSegment.setDrawLayer(1);
                                        alarmLtRecList.add(recordDataExistTimeSegment);
                                    }
                                }
                                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                            }
                        }
                    });
        } else {
            if(distributeStr.contains("C")){
                TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_record_not_found));
                llBallLoading.setVisibility(View.GONE);
                llGunLoading.setVisibility(View.GONE);
            }

        }
        hideGetRecListDialog(wait_rec_list_dialog);
    }
}
