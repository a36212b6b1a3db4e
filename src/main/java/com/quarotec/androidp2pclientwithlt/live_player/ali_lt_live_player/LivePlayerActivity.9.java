package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import java.util.ArrayList;

/**
 * Live-view screen for one device, holding the PTZ, preset, cruise, scan, lens-cover and low-power
 * controls. The binding and view model types come from BaseActivity's generics.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {

    private DeviceManager.Device mCurrentDevice;
    /**
     * Last speed the user released the slider at. It is compared against on the next release so an
     * unchanged value sends no request.
     */
    private int cloudSpeedValue;
    /**
     * Reassigned from the current device's player on every devType 2 touch, so it always points at
     * the player in use at that moment, not the one present when listeners were wired.
     */
    private LtLivePlayerView ltLivePlayerView;
    private PrePointSetAdapter prePointAdapter;
    /**
     * Kept in a field because the confirm-dialog callback reads it after the click handler has
     * returned.
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;

    /**
     * Either this flag or an "privacy_protection" entry in allCaps enables the lens-cover toggle.
     */
    private boolean supportLenCover;
    private boolean supportSeniorSet;

    /**
     * Backing list for the preset grid. Selection, home-point flags and the cruise count all read
     * from it.
     */
    public ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    /**
     * Wires every PTZ, preset, cruise, scan and toggle control. Listeners read mCurrentDevice when
     * they fire, not when they are wired, so they follow whatever device is current then. It must
     * be non-null by the first touch or click.
     */
    private void operateAllPtzFunction(){
        // 云台调节
        mViewBinding.ptzCtrlLayout.panControlView.setDirectionListener(direction -> ptzDirectionOperation(direction));

        //================ 调整焦距、焦点 ==================//
        //放大
        mViewBinding.ptzCtrlLayout.ivZoomIn.setOnTouchListener((view, motionEvent) -> {
            // Returning true below consumes ACTION_DOWN, which is what makes Android deliver the
            // matching ACTION_UP to this listener. It also means no click listener on the view
            // will fire.
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Movement starts only for an online device, but the pressed state is shown
                    // either way.
                    if (mCurrentDevice.isOnline()){
                        // devType 2 sends through the player's own PTZ call. Every other type goes
                        // through the device helper. The two paths use different code sets, so the
                        // numbers for the same button differ (6 here vs 8 below).
                        if(mCurrentDevice.devType==2){
                            // For devType 2 the player is assumed to be an LtLivePlayerView. Any
                            // other player type throws ClassCastException here.
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomIn.setPressed(true);
                    break;
                // The release is sent without the online check. A press that started movement is
                // always followed by the release code, even if the device went offline meanwhile.
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomIn.setPressed(false);
                    break;
            }

            return true;
        });

        //缩小
        mViewBinding.ptzCtrlLayout.ivZoomOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl(9, 1);
                        }
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 1);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomOut.setPressed(false);
                    break;
            }

            return true;
        });

        //聚焦近
        mViewBinding.ptzCtrlLayout.ivFocusIn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(7, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 105, 1);
                        }
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusIn.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusIn.setPressed(false);
                    break;
            }

            return true;
        });

        //聚焦远
        mViewBinding.ptzCtrlLayout.ivFocusOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(8, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 106, 1);
                        }
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusOut.setPressed(false);
                    break;
            }

            return true;
        });

        // Restore goes through the advanced-control path with a named action string rather than a
        // numeric code. The toast reflects the reply's success flag.
        mViewBinding.ptzCtrlLayout.tvResetPtz.setOnClickListener(v -> {
            getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "PtzRestore", new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String requestId) {
                    if (success) {
                        ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_success));
                    } else {
                        ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_fail));
                    }
                }
            });
        });


        mViewBinding.ptzCtrlLayout.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only the label updates while dragging. No request is sent until the finger
                // lifts.
                mViewBinding.ptzCtrlLayout.tvSpeedValue.setText(""+progress);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Sends only when the released value differs from the last released one. Releasing
                // at the same value repeatedly costs nothing.
                if(progress!=cloudSpeedValue){
                    getDeviceHelper(mCurrentDevice).setPtzSpeed(progress, ((success, requestId) -> {
                        if(!success){
                            Toast.makeText(LivePlayerActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                        }else{
                            // The device's stored speed changes only after a successful reply,
                            // while cloudSpeedValue below changes on every release regardless of
                            // the outcome.
                            mCurrentDevice.ptzSpeed = progress;
                        }
                    }));
                }
                cloudSpeedValue = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        //===============原生协议=====================//
        mViewBinding.prePointLayout.btnPreset0.setOnClickListener(v -> originalProtocolCallPrePoint(1));
        // Button index maps to preset number index + 1: btnPreset0 is preset 1, btnPreset4 is
        // preset 5.
        mViewBinding.prePointLayout.btnPreset1.setOnClickListener(v -> originalProtocolCallPrePoint(2));
        mViewBinding.prePointLayout.btnPreset2.setOnClickListener(v -> originalProtocolCallPrePoint(3));
        mViewBinding.prePointLayout.btnPreset3.setOnClickListener(v -> originalProtocolCallPrePoint(4));
        mViewBinding.prePointLayout.btnPreset4.setOnClickListener(v -> originalProtocolCallPrePoint(5));
        // The sixth button goes through originalMoreProtocolCallPrePoint, not
        // originalProtocolCallPrePoint like the five before it.
        mViewBinding.prePointLayout.btnPreset5.setOnClickListener(v -> originalMoreProtocolCallPrePoint(6));
        // These two pass -1 instead of a number, since neither reads the preset text field.
        mViewBinding.prePointLayout.btnPresetSet.setOnClickListener(v -> originalProtocolSetPrePoint(supportSeniorSet, -1));
        mViewBinding.prePointLayout.btnPresetDel.setOnClickListener(v -> originalProtocolDelPrePoint(supportSeniorSet, -1));


        // Second row: btnPresetZero through btnPresetFive call presets 1 through 6, all through
        // the same call method.
        mViewBinding.prePointLayout.btnPresetZero.setOnClickListener(v -> originalProtocolCallPrePoint(1));
        mViewBinding.prePointLayout.btnPresetOne.setOnClickListener(v -> originalProtocolCallPrePoint(2));
        mViewBinding.prePointLayout.btnPresetTwo.setOnClickListener(v -> originalProtocolCallPrePoint(3));
        mViewBinding.prePointLayout.btnPresetThree.setOnClickListener(v -> originalProtocolCallPrePoint(4));
        mViewBinding.prePointLayout.btnPresetFour.setOnClickListener(v -> originalProtocolCallPrePoint(5));
        mViewBinding.prePointLayout.btnPresetFive.setOnClickListener(v -> originalProtocolCallPrePoint(6));

        mViewBinding.prePointLayout.tvCallPreset.setOnClickListener(v -> {
            // Input is trimmed first, so whitespace-only counts as empty and gets the prompt. Any
            // other text goes to Integer.parseInt, which throws NumberFormatException for
            // non-digits or values outside int range. Nothing in this handler catches it.
            String presetText = mViewBinding.prePointLayout.ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(presetText));
        });

        mViewBinding.prePointLayout.tvAddPreset.setOnClickListener(v -> {
            String presetText = mViewBinding.prePointLayout.ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });

        mViewBinding.prePointLayout.tvDelPreset.setOnClickListener(v -> {
            String presetText = mViewBinding.prePointLayout.ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });

        //===================高级配置==================================
        mViewBinding.advanceConfigLayout.ptzSeniorControl.setOnSegmentControlClickListener(index -> {
            // Exactly one of tracking, cruise and scanning is visible for index 0, 1 or 2. Any
            // other index leaves visibility unchanged.
            switch (index){
                case 0:
                    //跟踪
                    mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.VISIBLE);

                    mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.GONE);
                    mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.GONE);
                    break;
                case 1:
                    //巡航
                    mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.VISIBLE);

                    mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.GONE);
                    mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.GONE);
                    break;
                case 2:
                    //扫描
                    mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.VISIBLE);

                    mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.GONE);
                    mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.GONE);
                    break;
            }
        });


        // Tracking, cruise and scan direction circles all reuse the same direction handler as the
        // main pan control.
        mViewBinding.advanceConfigLayout.trackingCircle.setDirectionListener(direction -> ptzDirectionOperation(direction));

        // Same press/release codes as the main zoom-in button. Unlike it, this copy does not
        // toggle the pressed state.
        mViewBinding.advanceConfigLayout.trackingIvScaleIn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        mViewBinding.advanceConfigLayout.trackingIvScaleOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        //设置预置点
        mViewBinding.advanceConfigLayout.trackingBtnPresetAdd.setOnClickListener(v -> {

            String presetText = mViewBinding.advanceConfigLayout.trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            // Preset text from the tracking panel follows the same empty and parse rules as the
            // main preset field.
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });

        //调用预置点
        mViewBinding.advanceConfigLayout.trackingBtnPresetCall.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(presetText));
        });

        //删除预置点
        mViewBinding.advanceConfigLayout.trackingBtnPresetDel.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });


        //打开跟踪
        mViewBinding.advanceConfigLayout.trackingBtnOpen.setOnClickListener(v -> {
            // ptzControl takes no callback here, so the success toast is shown right away whether
            // or not the device accepted the command. The same holds for the other open/close and
            // boundary buttons below.
            getDeviceHelper(mCurrentDevice).ptzControl( 110, 1);
            ToastUtils.showShort("操作成功!");
        });

        //关闭跟踪
        mViewBinding.advanceConfigLayout.trackingBtnClose.setOnClickListener(v -> {
            getDeviceHelper(mCurrentDevice).ptzControl( 111, 1);
            ToastUtils.showShort("操作成功!");
        });


        mViewBinding.advanceConfigLayout.cruiseCircle.setDirectionListener(direction -> ptzDirectionOperation(direction));

        mViewBinding.advanceConfigLayout.cruiseIvScaleIn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        mViewBinding.advanceConfigLayout.cruiseIvScaleOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        //设置预置点
        mViewBinding.advanceConfigLayout.cruiseBtnPresetAdd.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(presetText));

        });

        //调用预置点
        mViewBinding.advanceConfigLayout.cruiseBtnPresetCall.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(presetText));
        });

        //删除预置点
        mViewBinding.advanceConfigLayout.cruiseBtnPresetDel.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });



        // Cruise open/close on this panel use numeric ptzControl codes. The preset panel's cruise
        // buttons further down use the advanced-control strings instead.
        mViewBinding.advanceConfigLayout.cruiseBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 116, 1);
                ToastUtils.showShort("操作成功!");
            }
        });

        //关闭巡航
        mViewBinding.advanceConfigLayout.cruiseBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 117, 1);
                ToastUtils.showShort("操作成功!");
            }
        });


        mViewBinding.advanceConfigLayout.scansAreaCircle.setDirectionListener(direction -> ptzDirectionOperation(direction));

        //雨刷
        mViewBinding.advanceConfigLayout.ivWiper.setOnClickListener(v -> {
            // Toast uses the application context, so it can still be shown if the reply comes back
            // after this activity has finished.
            getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "Wiper", (success, requestId) -> {
                if (success) {
                    Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.ptz_preset_set_success),Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.operation_fail),Toast.LENGTH_SHORT).show();
                }
            });
        });

        //解雾
        mViewBinding.advanceConfigLayout.ivDfog.setOnClickListener(v -> {
            getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "Defog", new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String requestId) {
                    if (success) {
                        Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.ptz_preset_set_success),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.operation_fail),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });

        mViewBinding.advanceConfigLayout.scansAreaIvScaleIn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        mViewBinding.advanceConfigLayout.scansAreaIvScaleOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        // Left and right boundary are separate codes (126, 127), sent independently. No check
        // links them.
        mViewBinding.advanceConfigLayout.scanAreaBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 126, 1);
                ToastUtils.showShort("设置左边界成功!");
            }
        });

        //设置右边界
        mViewBinding.advanceConfigLayout.scanAreaBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 127, 1);
                ToastUtils.showShort("设置右边界成功!");
            }
        });


        //打开扫描
        mViewBinding.advanceConfigLayout.scanAreaBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 114, 1);
                ToastUtils.showShort("操作成功!");
            }
        });

        //关闭扫描
        mViewBinding.advanceConfigLayout.scanAreaBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 115, 1);
                ToastUtils.showShort("操作成功!");
            }
        });
        //=============全屏预置点===========================//
        mViewBinding.fullPpanControlView.setDirectionListener(direction -> ptzDirectionOperation(direction));


        //全屏新增预置点
        mViewBinding.tvAddPrePoint.setOnClickListener(v -> {
            addPointAf5();
        });


        // Created only once, so calling this method again keeps the existing adapter and its data
        // instead of replacing it.
        if(prePointAdapter==null) {
            prePointAdapter = new PrePointSetAdapter(this);
        }


        prePointAdapter.setOnItemClick((position, isAddBtn) -> {
            // In edit mode (llPeizhi visible) a tap only toggles the item's check mark. Outside
            // edit mode the same tap moves the camera to that preset.
            if(!isAddBtn){
                PrePointBean prePointBean = mPrePointBeans.get(position);
                if (mViewBinding.prePointLayout.llPeizhi.getVisibility() == View.VISIBLE) {
                    prePointBean.setCheck(!prePointBean.isCheck());
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    // devType 1 calls through a PanelDevice built from the device uid. Every other
                    // type uses the numeric-command path with code 102.
                    if(mCurrentDevice.devType==1){
                        callPrePoint(prePointBean.getIotId(), new PanelDevice(mCurrentDevice.uid), prePointBean.getPrePointValue());
                    }else{
                        callPrePointLt(102,prePointBean.getPrePointValue());
                    }
                }
            }else{
                // The add tile works only while the llAf5Set panel is visible. Otherwise it just
                // explains why nothing happened.
                if(mViewBinding.prePointLayout.llAf5Set.getVisibility()==View.GONE){
                    Toast.makeText(LivePlayerActivity.this,getString(R.string.ptz_af5_inoperable),
                            Toast.LENGTH_SHORT).show();
                }else{
                    addPointAf5();
                }
            }

        });

        // Three tabs: set, cruise and scan. Only the set tab shows the edit menu bar. The scan tab
        // swaps the preset grid for the direction pad.
        mViewBinding.prePointLayout.tvAf5Set.setOnClickListener(v -> {
            showPointEditMenuBar(true);
            mViewBinding.prePointLayout.llPeizhi.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.llXunhang.setVisibility(View.GONE);
            mViewBinding.prePointLayout.llSaomiao.setVisibility(View.GONE);
            mViewBinding.prePointLayout.gridViewPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.directionView.setVisibility(View.GONE);

            mViewBinding.prePointLayout.tvAf5Set.setTextColor(getResources().getColor(R.color.blue_0));
            mViewBinding.prePointLayout.tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.black_1));
            mViewBinding.prePointLayout.tvAf5ScanSet.setTextColor(getResources().getColor(R.color.black_1));
        });

        mViewBinding.prePointLayout.tvAf5CuriseSet.setOnClickListener(v -> {
            showPointEditMenuBar(false);
            mViewBinding.prePointLayout.llPeizhi.setVisibility(View.GONE);
            mViewBinding.prePointLayout.llXunhang.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.llSaomiao.setVisibility(View.GONE);
            mViewBinding.prePointLayout.gridViewPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.directionView.setVisibility(View.GONE);

            mViewBinding.prePointLayout.tvAf5Set.setTextColor(getResources().getColor(R.color.black_1));
            mViewBinding.prePointLayout.tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.blue_0));
            mViewBinding.prePointLayout.tvAf5ScanSet.setTextColor(getResources().getColor(R.color.black_1));
        });

        mViewBinding.prePointLayout.tvAf5ScanSet.setOnClickListener(v -> {
            showPointEditMenuBar(false);
            mViewBinding.prePointLayout.llPeizhi.setVisibility(View.GONE);
            mViewBinding.prePointLayout.llXunhang.setVisibility(View.GONE);
            mViewBinding.prePointLayout.llSaomiao.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.gridViewPrePoint.setVisibility(View.GONE);
            mViewBinding.prePointLayout.directionView.setVisibility(View.VISIBLE);

            mViewBinding.prePointLayout.tvAf5Set.setTextColor(getResources().getColor(R.color.black_1));
            mViewBinding.prePointLayout.tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.black_1));
            mViewBinding.prePointLayout.tvAf5ScanSet.setTextColor(getResources().getColor(R.color.blue_0));
        });

        mViewBinding.prePointLayout.directionView.setDirectionListener(new PanControlView.DirectionListener() {
            @Override
            public void onPtzDirection(int direction) {
                ptzDirectionOperation(direction);
            }
        });

        //设为看守位
        mViewBinding.prePointLayout.tvSetKanshouwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prePointList and mPrePointBeans are the same list object, so flag changes here
                // show up in the adapter's data.
                ArrayList<PrePointBean> prePointList = mPrePointBeans;
                ArrayList<PrePointBean> prePointBeanArrayList = getSelectDeletePrePoints();
                // A home point needs exactly one checked preset. Zero and more than one each get
                // their own message.
                if (prePointBeanArrayList.size() < 1) {
                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_af5_select_one_pre), Toast.LENGTH_SHORT).show();
                } else if (prePointBeanArrayList.size() > 1) {
                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_af5_only_select_pre_ks), Toast.LENGTH_SHORT).show();
                } else {
                    PrePointBean prePointBean = prePointBeanArrayList.get(0);
                    // Local flags change before the device request is sent. The chosen preset is
                    // marked and every other marked one is cleared, so at most one holds the flag
                    // afterwards even if the request later fails.
                    prePointBean.setHomePoint(1);

                    for (int i = 0; i < prePointList.size(); i++) {
                        PrePointBean prePointBeanTemp = prePointList.get(i);
                        if (prePointBeanTemp.isHomePoint() == 1 && prePointBeanTemp != prePointBean) {
                            prePointBeanTemp.setHomePoint(0);
                        }
                    }
                    if(mCurrentDevice.devType==1){
                        // devType 1 builds its PanelDevice from the preset's iotId here, while the
                        // item-call path above builds it from the device uid.
                        setHomePoint(prePointBean.getIotId(), new PanelDevice(prePointBean.getIotId()), prePointBean, "30");
                    }else{
                        setHomePointLt(133, "30", prePointBean);
                    }
                }
            }
        });

        //删除看守位
        mViewBinding.prePointLayout.tvSetDelKanshouwei.setOnClickListener(v -> {

            // Sends one delete per preset flagged as home and clears each flag. Setting a home
            // point keeps at most one flagged, so this normally runs once. With no flagged preset
            // it sends nothing.
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                if(mPrePointBeans.get(i).isHomePoint()==1){
                    if(mCurrentDevice.devType==1){
                        deleteHomePoint(mCurrentDevice.uid, new PanelDevice(mCurrentDevice.uid));
                    }else{
                        deleteHomePointLt(134);
                    }
                    mPrePointBeans.get(i).setHomePoint(0);
                    prePointAdapter.setData(mPrePointBeans);
                }
            }
        });

        //删除
        mViewBinding.prePointLayout.tvSetDelPoint.setOnClickListener(v -> {
            // Re-read on every click so the dialog acts on the selection at the moment delete was
            // pressed.
            selectDeletePrePoints = getSelectDeletePrePoints();
            if(selectDeletePrePoints.size()<=0){
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.ptz_af5_select_one_pre),Toast.LENGTH_SHORT).show();
            }else{
                MessageDialog.show(LivePlayerActivity.this,getString(R.string.tip), getString(R.string.whether_delete_pre_point),
                        getString(R.string.ok),getString(R.string.cancel)
                ).setOnOkButtonClickListener((dialog, v1) -> {
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {

                        PrePointBean prePointBean = selectDeletePrePoints.get(i);
                        // The local picture file is removed before the device request, so it is
                        // gone even if the device-side delete fails.
                        FileUtils.delete(prePointBean.getPicPath());
                        if(mCurrentDevice.devType==1){
                            // The loop index and the total count are passed to each delete call
                            // along with the preset.
                            deletePrePoint(prePointBean.getIotId(), new PanelDevice( prePointBean.getIotId()), prePointBean, i, selectDeletePrePoints.size());
                        }else{
                            deletePrePointLt(107, prePointBean, i, selectDeletePrePoints.size());
                        }
                    }
                    dialog.doDismiss();
                    // Both dialog buttons dismiss explicitly and return false.
                    return false;
                }).setOnCancelButtonClickListener((dialog, v1) -> {
                    dialog.doDismiss();
                    return false;
                });
            }

        });

        mViewBinding.prePointLayout.tvSetFinish.setOnClickListener(v -> {
            showPointEditMenuBar(false);
        });

        mViewBinding.prePointLayout.tvStartXunhang.setOnClickListener(v -> {
            // Cruise needs at least two presets in the whole list, not two checked ones.
            if(mPrePointBeans.size()<2){
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.ptz_af5_have_two_pre),Toast.LENGTH_SHORT).show();
            }else{
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "CruiseOn", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        // The toast ignores the success flag in the reply, here and in the
                        // cruise-stop, boundary and scan handlers below.
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }

        });
        mViewBinding.prePointLayout.tvStopXunhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "CruiseOff", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //设置左边界
        mViewBinding.prePointLayout.tvSetLeftBround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "LeftMargin", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //设置右边界
        mViewBinding.prePointLayout.tvSetRightBround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "RightMargin", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //扫描开始
        mViewBinding.prePointLayout.tvStartScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "AutoScanOn", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //扫描停止
        mViewBinding.prePointLayout.tvStopScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "AutoScanOff", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //镜头遮蔽
        mViewBinding.ivLenCover.setOnClickListener(v -> {
            // Toggles only for a non-NVR device that supports lens cover, via the flag or the
            // "privacy_protection" capability. Any lensCover value other than 0 or 1 does nothing.
            if(mCurrentDevice.lensCover == 0 && !mCurrentDevice.isNVR && (supportLenCover || mCurrentDevice.allCaps.contains("privacy_protection"))){
                getDeviceHelper(mCurrentDevice).setLensCover(1, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        if(success){
                            // State and icon change only after a successful reply, so a failed
                            // request leaves the button showing the old state.
                            mCurrentDevice.lensCover = 1;

                            mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_on);
                            ToastUtils.showShort(getResources().getString(R.string.set_success));
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }else if (mCurrentDevice.lensCover == 1 && !mCurrentDevice.isNVR && (supportLenCover || mCurrentDevice.allCaps.contains("privacy_protection"))){
                getDeviceHelper(mCurrentDevice).setLensCover(0, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        if(success){
                            mCurrentDevice.lensCover = 0;

                            mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_off);
                            ToastUtils.showShort(getResources().getString(R.string.set_success));
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }
        });

        //低电开关
        mViewBinding.ivLowPower.setOnClickListener(v -> {
            // Only 0 counts as off. Any other stored value is treated as on and switches to 0.
            if(mCurrentDevice.weakLightSwitch == 0){
                getDeviceHelper(mCurrentDevice).setWeakLightSwitch(1, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        if(success){
                            // playerView may be null here, so the power indicator update is
                            // guarded. The stored switch value still changes either way.
                            if (mCurrentDevice.playerView != null)
                                mCurrentDevice.playerView.showPowerLevel(true);
                            mCurrentDevice.weakLightSwitch = 1;

                            mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_on);
                            ToastUtils.showShort(getResources().getString(R.string.set_success));
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }else{
                getDeviceHelper(mCurrentDevice).setWeakLightSwitch(0, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String requestId) {
                        if(success){
                            if (mCurrentDevice.playerView != null)
                                mCurrentDevice.playerView.showPowerLevel(false);
                            mCurrentDevice.weakLightSwitch = 0;

                            mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_off);
                            ToastUtils.showShort(getResources().getString(R.string.set_success));
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }
        });


        //全屏下放大
        mViewBinding.llZoomLandscapeScreen.ivZoomIn.setOnTouchListener((view, motionEvent) -> {
            // Full-screen zoom uses the same codes as the portrait buttons, without the
            // pressed-state change.
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });


        //缩小
        mViewBinding.llZoomLandscapeScreen.ivZoomOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });
    }

}
