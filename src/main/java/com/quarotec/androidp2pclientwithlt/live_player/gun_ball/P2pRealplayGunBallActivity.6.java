package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.google.android.material.imageview.ShapeableImageView;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.xw.repo.BubbleSeekBar;

import deadline.statebutton.StateButton;

/**
 * Screen holding the PTZ, preset and advanced-config controls. Every view field is null until
 * initAllView() has run against the inflated content view.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container for the tracking, cruise and scan sections. Those views are looked up inside it,
     * not from the whole window.
     */
    View advanceConfigLayout;

    LinearLayout presetLayout;

    /**
     * The fields btnPreset0..5 and btnPresetZero..Five below are two separate sets of six buttons
     * with distinct ids. Both sets live in prePointLayout.
     */
    ShapeableImageView btnPreset0;
    ShapeableImageView btnPreset1;
    ShapeableImageView btnPreset2;
    ShapeableImageView btnPreset3;
    ShapeableImageView btnPreset4;
    ShapeableImageView btnPreset5;
    ShapeableImageView btnPresetZero,btnPresetOne, btnPresetTwo, btnPresetThree, btnPresetFour, btnPresetFive;

    StateButton btnPresetSet, btnPresetDel;  //预置点设置,删除
    LinearLayout afFourPresetLayout, afFivePresetLayout;
    TextView tvAddPreset, tvCallPreset, tvDelPreset;
    EditText ptzEtPreset;


    LinearLayout llAf5Set;  //AF5.0预置点界面主布局
    TextView tvAf5Set, tvAf5CuriseSet, tvAf5ScanSet;
    //预置点界面
    TextView tvAddPrePoint, tvSetDelPoint, tvSetFinish;
    TextView tvStartXunhang, tvStopXunhang, tvSetLeftBround, tvSetRightBround, tvStartScan, tvStopScan;

    PanControlView trackingCircle;

    SegmentControl ptzSeniorControl;

    LinearLayout llTracking, llCruise, llScanning;
    //人体追踪
    LinearLayout trackingLlScale;
    ImageView trackingIvScaleIn, trackingIvScaleOut;
    EditText trackingEtPreset;
    TextView trackingBtnPresetAdd, trackingBtnPresetCall, trackingBtnPresetDel;
    TextView trackingBtnClose, trackingBtnOpen;

    ImageView ivDfog, ivWiper;
    //巡航
    PanControlView cruiseCircle;
    LinearLayout cruiseLlScale;
    ImageView cruiseIvScaleIn, cruiseIvScaleOut;
    EditText cruiseEtPreset;
    TextView cruiseBtnPresetAdd, cruiseBtnPresetCall, cruiseBtnPresetDel;
    TextView cruiseBtnClose, cruiseBtnOpen;

    //扫场
    PanControlView scansAreaCircle;
    LinearLayout scansAreaLlScale;
    ImageView scansAreaIvScaleIn, scansAreaIvScaleOut;
    TextView scanAreaBtnLeft, scanAreaBtnRight;
    TextView scanAreaBtnClose, scanAreaBtnOpen;

    LinearLayout llLowPower, llLenCover;
    ImageView ivLenCover, ivLowPower, ivZoomIn, ivZoomOut, ivPtzClose;
    TextView tvSetKanshouwei, tvSetDelKanshouwei, tvResetPtz;
    View ptzCtrlLayout, prePointLayout;

    PanControlView panControlView, directionView;
    LinearLayout llDirectSpeech, scene2BtnGunballBackground, scene2BtnHumanBackground;
    ConstraintLayout clCloudView, clLiveZoomLayout;
    BubbleSeekBar sbSpeed;
    TextView tvSpeedValue, scene2TvGunball, scene2TvHumanTrack;
    ImageView scene2IvGunball, scene2IvHumanTrack;

    RecyclerView gridViewPrePoint;
    LinearLayout llPeizhi, llXunhang, llSaomiao;

    /**
     * Binds every view field. Call it only after the content view is set. Before that,
     * findViewById returns null and every scoped lookup below throws. Each container must be
     * assigned before its children are searched, so keep each container lookup at the head of its
     * block.
     */
    private void initAllView() {
        llLowPower = findViewById(R.id.llLowPower);
        llLenCover = findViewById(R.id.llLenCover);
        ivLenCover = findViewById(R.id.ivLenCover);
        ivLowPower = findViewById(R.id.ivLowPower);

        //PTZ
        ptzCtrlLayout = findViewById(R.id.ptzCtrlLayout);
        tvAddPrePoint = findViewById(R.id.tvAddPrePoint);

        // This lookup searches the whole window rather than ptzCtrlLayout. If the id appears in
        // more than one included layout, the first match in the tree is returned.
        ivPtzClose = findViewById(R.id.iv_ptz_close);
        // From here on, lookups are scoped to ptzCtrlLayout. A layout without R.id.ptzCtrlLayout
        // makes this line throw NullPointerException, and no later field gets bound.
        tvResetPtz = ptzCtrlLayout.findViewById(R.id.tvResetPtz);
        panControlView = ptzCtrlLayout.findViewById(R.id.panControlView);
        llDirectSpeech = ptzCtrlLayout.findViewById(R.id.llDirectSpeech);
        clLiveZoomLayout = ptzCtrlLayout.findViewById(R.id.clLiveZoomLayout);
        ivZoomIn = ptzCtrlLayout.findViewById(R.id.ivZoomIn);
        ivZoomOut = ptzCtrlLayout.findViewById(R.id.ivZoomOut);
        scene2BtnGunballBackground = ptzCtrlLayout.findViewById(R.id.scene2_btn_gunball_background); //球机主界面背景
        scene2BtnHumanBackground = ptzCtrlLayout.findViewById(R.id.scene2_btn_human_background);
        sbSpeed = ptzCtrlLayout.findViewById(R.id.sbSpeed);
        clCloudView = ptzCtrlLayout.findViewById(R.id.clCloudView);
        tvSpeedValue = ptzCtrlLayout.findViewById(R.id.tvSpeedValue);

        scene2IvGunball = ptzCtrlLayout.findViewById(R.id.scene2_iv_gunball);
        scene2TvGunball = ptzCtrlLayout.findViewById(R.id.scene2_tv_gunball);

        scene2IvHumanTrack = ptzCtrlLayout.findViewById(R.id.scene2_iv_human_track);
        scene2TvHumanTrack = ptzCtrlLayout.findViewById(R.id.scene2_tv_human_track);


        // 预置点选择布局
        prePointLayout = findViewById(R.id.prePointLayout);
        //预置点布局
        presetLayout = prePointLayout.findViewById(R.id.preset_layout);
        // These preset views are searched only inside prePointLayout. A matching id elsewhere in
        // the window is ignored, and a missing id leaves its field null without any error.
        btnPreset0 = prePointLayout.findViewById(R.id.btn_preset0);
        btnPreset1 = prePointLayout.findViewById(R.id.btn_preset1);
        btnPreset2 = prePointLayout.findViewById(R.id.btn_preset2);
        btnPreset3 = prePointLayout.findViewById(R.id.btn_preset3);
        btnPreset4 = prePointLayout.findViewById(R.id.btn_preset4);
        btnPreset5 = prePointLayout.findViewById(R.id.btn_preset5);
        btnPresetSet = prePointLayout.findViewById(R.id.btn_preset_set);
        btnPresetDel = prePointLayout.findViewById(R.id.btn_preset_del);
        afFourPresetLayout = prePointLayout.findViewById(R.id.af_four_preset_layout);
        tvAddPreset = prePointLayout.findViewById(R.id.tv_add_preset);
        tvCallPreset = prePointLayout.findViewById(R.id.tv_call_preset);
        tvDelPreset = prePointLayout.findViewById(R.id.tv_del_preset);
        ptzEtPreset = prePointLayout.findViewById(R.id.ptz_et_preset); //预置点设置数字输入框
        // This is the second six-button preset set. Its ids differ from btn_preset0..5, so both
        // sets must be present in the layout or these fields stay null.
        btnPresetZero = prePointLayout.findViewById(R.id.btn_preset_zero);
        btnPresetOne = prePointLayout.findViewById(R.id.btn_preset_one);
        btnPresetTwo = prePointLayout.findViewById(R.id.btn_preset_two);
        btnPresetThree = prePointLayout.findViewById(R.id.btn_preset_three);
        btnPresetFour = prePointLayout.findViewById(R.id.btn_preset_four);
        btnPresetFive = prePointLayout.findViewById(R.id.btn_preset_five);

        //高级设置布局
        advanceConfigLayout = findViewById(R.id.advanceConfigLayout);
        // Scoped to advanceConfigLayout, so this relies on the container lookup just above. The
        // three circles and the section layouts below come from the same container.
        ptzSeniorControl = advanceConfigLayout.findViewById(R.id.ptz_senior_control);
        llTracking = advanceConfigLayout.findViewById(R.id.ll_tracking);
        llCruise = advanceConfigLayout.findViewById(R.id.ll_cruise);
        llScanning = advanceConfigLayout.findViewById(R.id.ll_scanning);
        trackingCircle = advanceConfigLayout.findViewById(R.id.tracking_circle);
        cruiseCircle = advanceConfigLayout.findViewById(R.id.cruise_circle);
        scansAreaCircle = advanceConfigLayout.findViewById(R.id.scans_area_circle);
        //雨刷去雾
        ivWiper = advanceConfigLayout.findViewById(R.id.iv_wiper);
        ivDfog = advanceConfigLayout.findViewById(R.id.iv_dfog);
        //人体追踪
        trackingLlScale = advanceConfigLayout.findViewById(R.id.tracking_ll_scale);
        trackingIvScaleIn = advanceConfigLayout.findViewById(R.id.tracking_iv_scale_in);
        trackingIvScaleOut = advanceConfigLayout.findViewById(R.id.tracking_iv_scale_out);
        trackingEtPreset = advanceConfigLayout.findViewById(R.id.tracking_et_preset);
        trackingBtnPresetAdd = advanceConfigLayout.findViewById(R.id.tracking_btn_preset_add);
        trackingBtnPresetCall = advanceConfigLayout.findViewById(R.id.tracking_btn_preset_call);
        trackingBtnPresetDel = advanceConfigLayout.findViewById(R.id.tracking_btn_preset_del);
        trackingBtnOpen = advanceConfigLayout.findViewById(R.id.tracking_btn_open);
        trackingBtnClose = advanceConfigLayout.findViewById(R.id.tracking_btn_close);
        //巡航
        cruiseLlScale = advanceConfigLayout.findViewById(R.id.cruise_ll_scale);
        cruiseIvScaleIn = advanceConfigLayout.findViewById(R.id.cruise_iv_scale_in);
        cruiseIvScaleOut = advanceConfigLayout.findViewById(R.id.cruise_iv_scale_out);
        cruiseEtPreset = advanceConfigLayout.findViewById(R.id.cruise_et_preset);
        cruiseBtnPresetAdd = advanceConfigLayout.findViewById(R.id.cruise_btn_preset_add);
        cruiseBtnPresetCall = advanceConfigLayout.findViewById(R.id.cruise_btn_preset_call);
        cruiseBtnPresetDel = advanceConfigLayout.findViewById(R.id.cruise_btn_preset_del);
        cruiseBtnOpen = advanceConfigLayout.findViewById(R.id.cruise_btn_open);
        cruiseBtnClose = advanceConfigLayout.findViewById(R.id.cruise_btn_close);
        //扫场
        scansAreaLlScale = advanceConfigLayout.findViewById(R.id.scans_area_ll_scale);
        scansAreaIvScaleIn = advanceConfigLayout.findViewById(R.id.scans_area_iv_scale_in);
        scansAreaIvScaleOut = advanceConfigLayout.findViewById(R.id.scans_area_iv_scale_out);
        scanAreaBtnLeft = advanceConfigLayout.findViewById(R.id.scan_area_btn_left);
        scanAreaBtnRight = advanceConfigLayout.findViewById(R.id.scan_area_btn_right);
        scanAreaBtnOpen = advanceConfigLayout.findViewById(R.id.scan_area_btn_open);
        scanAreaBtnClose = advanceConfigLayout.findViewById(R.id.scan_area_btn_close);




        //AF5.0
        afFivePresetLayout = prePointLayout.findViewById(R.id.af_five_preset_layout);
        // The AF5.0 views hang off prePointLayout, not advanceConfigLayout. They depend on
        // prePointLayout having been assigned earlier in this method.
        llAf5Set = prePointLayout.findViewById(R.id.ll_af5_set);
        tvAf5Set = prePointLayout.findViewById(R.id.tv_af5_set);
        tvAf5CuriseSet = prePointLayout.findViewById(R.id.tv_af5_curise_set);
        tvAf5ScanSet = prePointLayout.findViewById(R.id.tv_af5_scan_set);

        llPeizhi = prePointLayout.findViewById(R.id.ll_peizhi);
        tvSetKanshouwei = prePointLayout.findViewById(R.id.tv_set_kanshouwei);
        tvSetDelKanshouwei = prePointLayout.findViewById(R.id.tv_set_del_kanshouwei);
        tvSetDelPoint = prePointLayout.findViewById(R.id.tv_set_del_point);
        tvSetFinish = prePointLayout.findViewById(R.id.tv_set_finish);

        llXunhang = prePointLayout.findViewById(R.id.ll_xunhang);
        tvStartXunhang = prePointLayout.findViewById(R.id.tv_start_xunhang);
        tvStopXunhang = prePointLayout.findViewById(R.id.tv_stop_xunhang);


        // The preset grid is searched inside prePointLayout, like the AF5.0 controls around it.
        gridViewPrePoint = prePointLayout.findViewById(R.id.gridViewPrePoint);

        llSaomiao = prePointLayout.findViewById(R.id.ll_saomiao);
        tvSetLeftBround = prePointLayout.findViewById(R.id.tv_set_left_bround);
        tvSetRightBround = prePointLayout.findViewById(R.id.tv_set_right_bround);
        tvStartScan = prePointLayout.findViewById(R.id.tv_start_scan);
        tvStopScan = prePointLayout.findViewById(R.id.tv_stop_scan);

        // directionView comes from prePointLayout. It is a different instance from panControlView,
        // which was taken from ptzCtrlLayout, so handlers for one do not reach the other.
        directionView = prePointLayout.findViewById(R.id.directionView);

    }
}
