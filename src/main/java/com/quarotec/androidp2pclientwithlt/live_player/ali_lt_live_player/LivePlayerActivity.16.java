package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerVpAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.common_lib.base.BaseActivity;

import glnk.client.DataChannel;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

//直播画面播放界面
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {

    //定时隐藏actionBar
    private Handler hideActionBarHandler = new Handler();


    //是否全屏
    private boolean isFullScreen = false;

    //是否是显示操作控制条
    private boolean isShowOperationActionBar2 = false;


    private DataChannel ipcDataChannel;

    String dataXml;

    private boolean supportAllCtrl;
    private boolean supportScale;
    private boolean supportPtzCtrl;
    private DeviceManager.Device mCurrentDevice;
    private int mMode = 1;

    private List<DeviceManager.Device> realDevices;

    private CommonDeviceHelper deviceHelper;

    private PanelDevice panelDevice;
    private Dialog mDialog;

    private RecyclerView.ViewHolder holder;

    LivePlayerVpAdapter livePlayerVpAdapter;

    private LinearLayout root_container;
    class IpcItemInfo{
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;

        boolean mdSupport = false;
        boolean pdSupport = false;

        //移动侦测属性
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;
        //人形布防
        ipc.android.sdk.com.NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;


        @Override
        public String toString() {
            return "IpcItemInfo{" +
                    "channel=" + channel +
                    ", support=" + support +
                    ", isChecked=" + isChecked +
                    ", mSysCtrlStr=" + mSysCtrlStr +
                    ", mdSupport=" + mdSupport +
                    ", pdSupport=" + pdSupport +
                    ", mMotionDetectAlarmCfg=" + mMotionDetectAlarmCfg +
                    ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg +
                    '}';
        }
    }

    //nvr通道列表项的控件
    class ItemViewHolder {
        SimpleDraweeView id_check_box;
        SimpleDraweeView id_status1_icon;
        TextView id_status1_txt;
        SimpleDraweeView id_status2_icon;
        LinearLayout id_status2_layout;
        TextView id_status2_txt;
        ImageView id_thumbnail;
        TextView id_title;
        IpcItemInfo info;
        RelativeLayout offline_layout;
        LinearLayout root_container;
        TextView tv_offline;
    }

    private boolean supportPd;
    private boolean supportPdPolygon;
    private boolean supportAlarmArming;
    private String nvrCaps;
    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    private boolean alarmOpen;

    //一键移除已设置过的布防
    void reMoval(){
        // Requires mPersonDetectAlarmCfg to be loaded whenever either person-detect capability is
        // set. With arming support, detection stays enabled and only arming_flag is cleared;
        // without it, day and night detection are turned off instead.
        if (supportPd || supportPdPolygon) {
            if(supportAlarmArming){
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
                mPersonDetectAlarmCfg.arming_flag = "0";
            }else{
                mPersonDetectAlarmCfg.EnableDay = "0";
                mPersonDetectAlarmCfg.EnableNight = "0";
            }
            // The XML is built without its header before it is wrapped in the command 829 set
            // message.
            mPersonDetectAlarmCfg.addHead(false);
            String s = mPersonDetectAlarmCfg.toXMLString();
            String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE",
                    829, s);

            String aliMessages2 = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE",
                    829, s);
            //**********下发人形
            if(mCurrentDevice.devType == 1){
                // Only devType 1 goes through a PanelDevice and waits for a reply. Other types are
                // sent on channel 0 with no result check, so alarmOpen and the button change only
                // on this path.
                PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, Object o) {
                        if (b) {
                            try {
                                // The payload is sent as gb2312 bytes; an unsupported charset is
                                // rethrown unchecked.
                                PrivateProtocolUtil.p2PSendXml(panelDevice, aliMessages.getBytes("gb2312"), 829, (flag, ret) -> {
                                    if (flag) {
                                        alarmOpen = false;
                                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                        Toast.makeText(LivePlayerActivity.this, getString(R.string.removal_success), Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(LivePlayerActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }
                        }else{
                            Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else{
                LtDeviceManager.getInstance().sendChanelData(mCurrentDevice, aliMessages2, 0);
            }

        }
    }

    //显示所有的nvr通道子列表
    private void getAllNvr() {
        // One row per entry of realDevices. The list index doubles as the ViewPager page index, so
        // the row order must match the pager's order.
        for (int i = 0; i < realDevices.size(); i++) {
            DeviceManager.Device device1 = realDevices.get(i);
            IpcItemInfo ipcItemInfo = new IpcItemInfo();
            ipcItemInfo.channel = i;
            View convertView = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.item_nvr_list, root_container, false);

            ItemViewHolder itemViewHolder = new ItemViewHolder();
            itemViewHolder.info = ipcItemInfo;
            itemViewHolder.id_thumbnail = (ImageView) convertView.findViewById(R.id.id_thumbnail);
            itemViewHolder.id_title = (TextView) convertView.findViewById(R.id.tv_nvr_title);
            itemViewHolder.offline_layout = (RelativeLayout) convertView.findViewById(R.id.offline_layout);
            itemViewHolder.tv_offline = (TextView) convertView.findViewById(R.id.tv_offline);


            convertView.setTag(itemViewHolder);
            root_container.addView(convertView);


            File thumbFile = VideoThumbCache.getThumbFile(device1.uid);
            // Status 0 and 2 keep the overlay with a text (no device / offline), and status 1
            // hides it. Any other status leaves the row as inflated. Every handled status falls
            // back to the empty_list background when no cached thumbnail exists.
            if (device1.status == 0) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.VISIBLE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(uri);
                }else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
                itemViewHolder.tv_offline.setText(getString(R.string.no_device));
            } else if (device1.status == 1) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.GONE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(uri);
                }else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
            }else if (device1.status == 2) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.VISIBLE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(uri);
                }else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
                itemViewHolder.tv_offline.setText(getString(R.string.offline));
            }

            // Titles are 1-based: index 0 shows "1".
            itemViewHolder.id_title.setText("" + (i + 1));

            // Replaces the ItemViewHolder tag set above. The click handler casts the tag to
            // IpcItemInfo, so this must stay the last setTag.
            convertView.setTag(ipcItemInfo);
            convertView.setOnClickListener((view) -> {
                mDialog.dismiss();
                IpcItemInfo ipcItemInfo2 = (IpcItemInfo) view.getTag();

                int index = ipcItemInfo2.channel;
                mViewBinding.vpLivePlayer.setCurrentItem(index, false);

                livePlayerVpAdapter.changeMode(mMode);
                // mCurrentDevice is switched only after the page change, and then the caps query
                // runs for the new device.
                int currentIndex = getCurrentSelectedIndex(realDevices, device1);
                setCurrentPage(currentIndex);
                mCurrentDevice = device1;
                // channelNumber is 0-based, so channel 0 is shown as "[CH1]".
                mViewBinding.toolbarTitle.setText(device1.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");

                getAliDevNvrSubCaps(device1);
            });
        }
    }

    private void getAliDevNvrSubCaps(DeviceManager.Device device){
        // Command 1020 with an empty body asks for the sub-device capabilities; only devType 1
        // devices are queried.
        String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(device.channelNumber, "SYSTEM_CONTROL_MESSAGE",
                1020, "");

        if (device.devType == 1) {
            PanelDevice panelDevice = new PanelDevice(device.uid);
            panelDevice.init(getApplicationContext(), new IPanelCallback() {
                @Override
                public void onComplete(boolean b, Object o) {
                    if (b) {
                        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, aliMessages.getBytes(), 1020, (flag, ret) -> {
                            if (flag) {
                                // nvrCaps keeps the raw reply. A failure reply containing
                                // "unsupport" marks the device as ONVIF instead, and other
                                // failures change nothing.
                                nvrCaps = ret.toString();
                            }else{
                                if(ret.toString().contains("unsupport")){
                                    device.nvrProtocol = "ONVIF";
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    // 此方式为 触摸唤醒,  5秒没有操作，显示消失
    private void showVideoActionBar2(boolean isShow) {
        // Showing restarts the 5 s hide countdown, so each touch extends it. Zoom and PTZ controls
        // are only updated when the device has PTZ permission; otherwise they keep their previous
        // visibility.
        if (isShow) {
            mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
            mViewBinding.llFuctionCtrl.setVisibility(View.VISIBLE);

            if (mCurrentDevice.isPtzPermissonSupport) {
                if (supportScale) {
                    mViewBinding.rlZoomLandscape.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.rlZoomLandscape.setVisibility(View.GONE);
                }

                if (supportPtzCtrl && supportAllCtrl) {
                    mViewBinding.fullPpanControlView.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.fullPpanControlView.setVisibility(View.GONE);
                }
            }
            //启动定时器
            timeCountDownTimer();
        } else {
            //隐藏
            mViewBinding.fullPpanControlView.setVisibility(View.GONE);
            mViewBinding.rlZoomLandscape.setVisibility(View.GONE);
            // Outside full screen the toolbar and function bar always stay visible; only the zoom
            // and PTZ overlays are hidden.
            if (isFullScreen) {
                mViewBinding.mainToolbar.setVisibility(View.GONE);
                mViewBinding.llFuctionCtrl.setVisibility(View.GONE);
            } else {
                mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
                mViewBinding.llFuctionCtrl.setVisibility(View.VISIBLE);
            }
        }
    }

    //启动定时器，默认 5s
    private void timeCountDownTimer() {
        //移除任务
        hideActionBarHandler.removeCallbacksAndMessages(null);
        //下发任务
        hideActionBarHandler.postDelayed(() -> {
            //5s 的时候应该隐藏
            //更改状态
            isShowOperationActionBar2 = false;
            //隐藏控制条
            showVideoActionBar2(false);
        }, 5000);
    }

    //全屏时切换操作控制条的显示
    private void controlOperationActionBar() {
        // Outside full screen taps do nothing, and any pending hide task is left as is.
        if (isFullScreen) {
            //只有全屏的时候才有用
            //此时移除所有的任务
            hideActionBarHandler.removeCallbacksAndMessages(null);
            //进行逻辑处理
            if (isShowOperationActionBar2) {
                //显示 --》  隐藏
                //改变状态值
                isShowOperationActionBar2 = false;
                //隐藏控制条
                showVideoActionBar2(false);
            } else {
                //隐藏 --》显示
                //显示控制条
                showVideoActionBar2(true);
                //改变状态值
                isShowOperationActionBar2 = true;
            }
        }
    }

    private CommonDeviceHelper getDeviceHelper(DeviceManager.Device device) {
        // Returns null if no helper exists and device is null. A new helper is built when a
        // different device object is passed, compared by reference, so equal but distinct objects
        // also trigger a rebuild. A helper whose device is null is kept.
        if (deviceHelper == null) {
            if (device != null) {
                deviceHelper = new CommonDeviceHelper(getApplicationContext(), device);
            }
        } else {
            DeviceManager.Device device1 = deviceHelper.getDevice();
            if (device1 != null && (device1 != device && device != null)) {
                deviceHelper = new CommonDeviceHelper(getApplicationContext(), device);
            }
        }
        return deviceHelper;
    }

    public void parseIOCtrlByManu(DeviceManager.Device device, byte[] result) {
        // Decoded with the platform default charset. Empty or null replies return before the data
        // channel is stopped.
        dataXml = "";
        if (result != null) {
            dataXml = new String(result);
        }

        if (TextUtils.isEmpty(dataXml)) {
            return;
        }
        // The untrimmed reply is cached per uid under "lt_prepoint" before any parsing, whatever
        // its format.
        DevicePreferences.saveString(LivePlayerActivity.this, device.uid, "lt_prepoint", dataXml);
        dataXml = dataXml.trim();
        if (dataXml.startsWith("{")) {
            LtDevSetProprety(dataXml, device);
        } else {
            Log.d(LtDeviceManager.LT_TAG, device.titleName + "==\u300b" + device.uid + "==>other parseIOCtrlByManu: unknow data:" + dataXml);
        }

        // Any non-empty reply ends the data channel, even when it was not JSON.
        if (ipcDataChannel != null) {
            ipcDataChannel.stop();
        }
    }


    private void LtDevSetProprety(String jsonS, DeviceManager.Device device) {
        // The substring check skips the JSONPath evaluation for replies without a preset list.
        if (jsonS.contains("PresetList")) {
            Object eval = JSONPath.eval(jsonS, "$.PresetList");
            showPresetListState(eval, device);
        }
    }

    //护眼提示弹出框
    private EyeProtectDialog dialog;

    private Handler g4FlowDelayHandler = new Handler();

    //护眼提示弹出框，继续播放时按间隔再次弹出
    private void showEyeProtectDialog(int secondDelay) {
        // Only one eye-protect dialog is kept at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        // No dialog is shown for an activity that is finishing or destroyed, since its window can
        // no longer host one.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dialog = new EyeProtectDialog(LivePlayerActivity.this, new EyeProtectDialog.OnActionListener() {
            @Override
            public void onStopPlay() {
                // With no player attached, nothing is stopped and the screen stays open.
                if (mCurrentDevice.playerView.getPlayer() == null) {
                    //播放器未初始化播放，不做处理
                    return;
                }
                //需停止播放
                mCurrentDevice.playerView.stop();
                //关闭界面
                finish();
            }

            @Override
            public void onContinuePlay(boolean status) {
                // Clearing first keeps a single pending reminder. The delay is in seconds and
                // multiplied as a long, so 30 gives 30000 ms, and the same interval repeats each
                // time play continues.
                g4FlowDelayHandler.removeCallbacksAndMessages(null);
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(secondDelay), secondDelay * 1000L);
            }
        });

        dialog.show();
    }
}
