package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.HeadBitmapUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import glnk.media.GlnkPlayer;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {

    private boolean supportPdPolygon;
    private boolean supportPd;
    private boolean supportAlarmArming;
    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    private String nvrCaps;
    private boolean alarmOpen;
    private DeviceManager.Device mCurrentDevice;
    private CommonDeviceHelper deviceHelper;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // Only messages of this type are handled. The body is cast without a check, so it must be
        // a LanSettingExchangeResult.
        if (msg._msg_type == 12289) {
            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
            if (result.cmd == 1020) {
                //得到NVR通道能力集合
                if (!TextUtils.isEmpty(result.response)) {
                    nvrCaps = result.response;
                    // Each capability is a plain substring test on the raw reply, and an empty
                    // reply leaves the previous flags untouched.
                    supportPdPolygon = nvrCaps.contains("pd_polygon_area");
                    supportPd = nvrCaps.contains("VideoPD");
                    supportAlarmArming = nvrCaps.contains("alarm_arming");
                }
            }else if (result.cmd == 808) {
                if (!TextUtils.isEmpty(result.response)) {
                    mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm) new NetSDK_PersonDetectAlarm().fromXML(result.response);

                    // Both flags come only from the cmd 1020 reply, so if this reply is handled
                    // before any capability reply they are still false and the device is reported
                    // as unable to arm.
                    if(!supportPd && !supportPdPolygon){
                        ToastUtils.showShort("设备不支持布撤防");
                    }
                    else
                    {
                        // The arm button is shown only after a config reply from a device with
                        // either person-detection capability.
                        mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);
                        //如果有眼睛，用眼睛开关判断
                        if(supportAlarmArming){
                            // With arming support, any arming_flag other than "0" counts as armed.
                            if(mPersonDetectAlarmCfg.arming_flag.equals("0")){
                                alarmOpen = false;
                                mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                            }else{
                                alarmOpen = true;
                                mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                            }
                        }
                        else
                        {
                            //如果没眼睛
                            //白天黑夜都为1
                            if(mPersonDetectAlarmCfg.EnableDay.equals("1") && mPersonDetectAlarmCfg.EnableNight.equals("1")){
                                mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                alarmOpen = true;
                            }
                            //其他情况
                            else
                            {
                                mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                alarmOpen = false;
                            }
                        }
                    }
                }
            }else if (result.cmd == 829) {
                if(alarmOpen){
                    Toast.makeText(this, getString(R.string.removal_success), Toast.LENGTH_SHORT).show();
                    alarmOpen = false;
                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);

                }
                else
                {
                    alarmOpen = true;
                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                    Toast.makeText(this, getString(R.string.deploy_success), Toast.LENGTH_SHORT).show();
                }
            }else if (result.cmd == 1024) {
                // This needs mCurrentDevice to be set before the reply arrives.
                mCurrentDevice.nvrProtocol = "ONVIF";
            }
        }
    }

    /**
     * 设置预制点图片背景
     *
     * @param preseImageView
     */
    public void setPresetPreviewFile(ImageView preseImageView, PrePointTools.PrePointBean prePointBean) {
        // The placeholder is shown when there is no bean, no path, or the file does not pass the
        // bitmap check. Otherwise the image is loaded from the stored path.
        if (prePointBean == null || TextUtils.isEmpty(prePointBean.picPath) || !HeadBitmapUtil.isBitmapOk(prePointBean.picPath)) {
            preseImageView.setImageResource(R.drawable.ptz_preset_placeholer);
        } else {
            preseImageView.setImageBitmap(ImageUtils.getBitmap(prePointBean.picPath));
        }
    }

    /**===================================云台转动 - 方位 ==========================================*/
    private void operateAllPtzFunction() {
        //设置监听者
        mViewBinding.ptzCtrlLayout.panControlView.setDirectionListener((index) -> {
            ptzDirectionOperation(index);
        });

        //设置长按触发事件
        mViewBinding.ptzCtrlLayout.ivZoomIn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                // Down sends the command only while the device is online, but up always sends the
                // release command, whatever the online state.
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(8, 1);
                    }
                    // The listener consumes the touch, so the pressed look has to be set by hand.
                    mViewBinding.ptzCtrlLayout.ivZoomIn.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 0);
                    mViewBinding.ptzCtrlLayout.ivZoomIn.setPressed(false);
                    break;
            }
            // Returning true keeps the gesture with this view so that ACTION_UP reaches it.
            return true;
        });
        mViewBinding.ptzCtrlLayout.ivZoomOut.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(9, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 1);
                    mViewBinding.ptzCtrlLayout.ivZoomOut.setPressed(false);
                    break;
            }
            return true;
        });
        mViewBinding.ptzCtrlLayout.ivFocusIn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(105, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusIn.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 0);
                    mViewBinding.ptzCtrlLayout.ivFocusIn.setPressed(false);
                    break;
            }
            return true;
        });
        mViewBinding.ptzCtrlLayout.ivFocusOut.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(106, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 0);
                    mViewBinding.ptzCtrlLayout.ivFocusOut.setPressed(false);
                    break;
            }
            return true;
        });

        //预制点调用 - 使用原始协议
        mViewBinding.prePointLayout.btnPreset0.setOnClickListener(v -> {
            // Button index is one below the preset number: btnPreset0 calls preset 1 and
            // btnPreset5 calls preset 6.
            originalProtocolCallPrePoint(1);
        });
        mViewBinding.prePointLayout.btnPreset1.setOnClickListener(v -> {
            originalProtocolCallPrePoint(2);
        });
        mViewBinding.prePointLayout.btnPreset2.setOnClickListener(v -> {
            originalProtocolCallPrePoint(3);
        });
        mViewBinding.prePointLayout.btnPreset3.setOnClickListener(v -> {
            originalProtocolCallPrePoint(4);
        });
        mViewBinding.prePointLayout.btnPreset4.setOnClickListener(v -> {
            originalProtocolCallPrePoint(5);
        });
        mViewBinding.prePointLayout.btnPreset5.setOnClickListener(v -> {
            originalProtocolCallPrePoint(6);
        });

        //预制点设置
        mViewBinding.prePointLayout.btnPresetSet.setOnClickListener(v -> {
            originalProtocolSetPrePoint(false, -1);
        });

        //预制点删除
        mViewBinding.prePointLayout.btnPresetDel.setOnClickListener(v -> {
            originalProtocolDelPrePoint(false, -1);
        });

        //设置监听者
        mViewBinding.fullPpanControlView.setDirectionListener((index) -> {
            ptzDirectionOperation(index);
        });

        //设置触摸事件
        mViewBinding.llZoomLandscapeScreen.ivZoomIn.setOnTouchListener((v, event) -> {
            // The landscape zoom buttons send the same commands but have no pressed state to
            // update.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(8, 1);
                    }
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 1);
                    break;
            }
            return true;
        });
        mViewBinding.llZoomLandscapeScreen.ivZoomOut.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下
                    if (mCurrentDevice.isOnline()) {
                        deviceHelper.ptzControl(9, 1);
                    }
                    break;
                case MotionEvent.ACTION_UP://手指松开
                    deviceHelper.ptzControl(100, 1);
                    break;
            }
            return true;
        });
    }

    /**
     * 云台转动方向的统一定义
     *
     * @param direction 方向索引，0 为停止
     */
    private void ptzDirectionOperation(int direction) {
        // Indices 1 to 4 all use speed 5. Any index outside 0 to 4 sends nothing.
        switch (direction) {
            case 0: //停止
                // Index 0 sends the same command that the zoom and focus buttons send on release.
                deviceHelper.ptzControl(100, 0);
                break;
            case 1:
                deviceHelper.ptzControl(2, 5);
                break;
            case 2:
                deviceHelper.ptzControl(3, 5);
                break;
            case 3:
                deviceHelper.ptzControl(0, 5);
                break;
            case 4:
                deviceHelper.ptzControl(1, 5);
                break;
        }
    }

    //调用预制点
    private void originalProtocolCallPrePoint(int position) {
        deviceHelper.ptzControl(102, position, (success, response) -> {
            // The result toast is posted to the UI thread so it works whichever thread delivers
            // the callback.
            runOnUiThread(() -> {
                if (success) {
                    Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * @param back     是否是用于回退预制点
     * @param curCount 当前回退转动预制点的次数
     */
    //使用原始协议设置预制点
    private void originalProtocolSetPrePoint(boolean back, int curCount) {
        View dialogView = LayoutInflater.from(OtherLtNvrPlayerActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = dialogView.findViewById(R.id.et_input_preset);
        // The field is limited to 1 to 255 and starts at "1"; the same range is checked again on
        // OK.
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog dialog = MessageDialog.show(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set), getString(R.string.cancel))
                .setCustomView(dialogView);
        dialog.setOnOkButtonClickListener((baseDialog, v) -> {

            String sPresetVal = et_input_preset.getText().toString();
            // An empty field becomes 0, which fails the range check below.
            int preset_num = TextUtils.isEmpty(sPresetVal) ? 0 : Integer.parseInt(sPresetVal);
            if (TextUtils.isEmpty(sPresetVal) || preset_num < 1 || preset_num > 255) {
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
                return false;
            }
            deviceHelper.ptzControl(101, preset_num, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String response) {
                    if (success) {
                        Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    }

                    //只保存设备1-5号预置点的快照
                    if (preset_num < 6) {
                        Bitmap bitmap = prePointSnapShot();
                        if (bitmap != null) {

                            //拿到截取好的图片
                            bitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                            // This key and file name must stay in step with what PrePointTools
                            // stores. For example, uid "A1" on channel 2 with preset 3 gives
                            // "A1_CH2" and ".../A1_CH2_preset3.jpg".
                            String uuid = mCurrentDevice.uid + "_CH" + mCurrentDevice.channelNumber;
                            String tmpThumbName = ExtraFunc.DCIM_THUMB_TMP + "/" + uuid + "_preset" + preset_num + ".jpg";
                            ExtraFunc.SaveBitmapToImage(bitmap, tmpThumbName, null, () -> {
                                // The save finishes in a callback, so the bean update and the
                                // image view change are posted back to the UI thread.
                                runOnUiThread(() -> {
                                    PrePointTools.PrePointBean saveBean = new PrePointTools.PrePointBean(uuid, preset_num, tmpThumbName);
                                    if (PrePointTools.save(saveBean)) {
                                        ImageView target = getPrePointImageView(preset_num);
                                        setPresetPreviewFile(target, saveBean);
                                    }
                                });
                            });

                        }
                    }
                }
            });
            return false;
        });
    }

    //使用原始协议删除预制点
    private void originalProtocolDelPrePoint(boolean back, int curCount) {
        View dialogView = LayoutInflater.from(OtherLtNvrPlayerActivity.this).inflate(R.layout.predelete_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = dialogView.findViewById(R.id.et_input_preset);
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog dialog = MessageDialog.show(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_delete_set_tip), "", getString(R.string.ptz_delete), getString(R.string.cancel))
                .setCustomView(dialogView);
        dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                try {
                    // Text that does not parse throws here and is caught below, so no command is
                    // sent.
                    int preset_num = Integer.parseInt(et_input_preset.getEditableText().toString());
                    deviceHelper.ptzControl(107, preset_num, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String response) {
                            if (success) {
                                Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                PrePointTools.PrePointBean removeBean = PrePointTools.get(mCurrentDevice, preset_num);
                                // The thumbnail is cleared only when a bean was stored for this
                                // preset, which happens only for presets 1 to 5.
                                if (removeBean != null) {
                                    if (PrePointTools.remove(mCurrentDevice, removeBean)) {
                                        ImageView target = getPrePointImageView(preset_num);
                                        // A null bean makes setPresetPreviewFile fall back to the
                                        // placeholder.
                                        setPresetPreviewFile(target, null);
                                    }
                                }
                            } else {
                                Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The parse-failure path returns true, unlike the success path above.
                    return true;
                }
            }
        });
    }

    /**
     * Preset n maps to btnPreset(n-1) for n from 1 to 5. Any other number, including 6, gives
     * null.
     */
    private ImageView getPrePointImageView(int preset_num) {

        switch (preset_num) {
            case 1:
                return mViewBinding.prePointLayout.btnPreset0;
            case 2:
                return mViewBinding.prePointLayout.btnPreset1;
            case 3:
                return mViewBinding.prePointLayout.btnPreset2;
            case 4:
                return mViewBinding.prePointLayout.btnPreset3;
            case 5:
                return mViewBinding.prePointLayout.btnPreset4;
        }
        return null;
    }


    /**===================================云台转动 - 方位 end ==========================================*/

    /**===================================语音对讲 ==========================================*/
    private LtLivePlayerView ltLivePlayerView;

    public void startTalking() {
        if (mCurrentDevice != null) {
            if (mCurrentDevice.playerView != null) {
                ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getLtPlayer();
                if (ltLivePlayerView != null) {
                    GlnkPlayer player = ltLivePlayerView.getPlayer();
                    // Talking is only started while the stream is playing and has a player.
                    // Otherwise the user is asked to wait.
                    if (ltLivePlayerView.isPlaying() && player != null) {
                        //判断是否已经发起对讲
                        if (ltLivePlayerView.mbIsTalkingReqing) {
                            return;
                        }
                        ltLivePlayerView.mbIsTalkingReqing = true;
                        player.startTalking();
                        // The talk volume is set right after the request, at a fixed 4.0.
                        player.setTalkVolue(4.0);
                    } else {
                        Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public void stopTalking() {
        if (mCurrentDevice != null) {
            if (mCurrentDevice.playerView != null) {
                // The player view is fetched again here rather than using the cached field, so
                // stopping still works if startTalking never ran.
                ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getLtPlayer();
                if (ltLivePlayerView != null) {
                    GlnkPlayer player = ltLivePlayerView.getPlayer();
                    if (ltLivePlayerView.getPlayer() != null) {
                        player.stopTalking();
                        // Clearing the flag here is what lets the next startTalking go through.
                        ltLivePlayerView.mbIsTalkingReqing = false;
                    }
                }
            }
        }
    }
    /**===================================语音对讲 end ==========================================*/

}
