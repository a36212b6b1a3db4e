package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.CheckHardWareUpdate;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set.OtaActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {


    private static final String TAG = LivePlayerActivity.class.getSimpleName();

   

    class ItemViewHolder {
        LinearLayout root_container;
        ImageView id_thumbnail;
        RelativeLayout offline_layout;
        SimpleDraweeView id_check_box;
        TextView id_title;
        SimpleDraweeView id_status1_icon;
        TextView id_status1_txt;
        LinearLayout id_status2_layout;
        SimpleDraweeView id_status2_icon;
        TextView tv_offline;
        TextView id_status2_txt;

        IpcItemInfo info;
    }


    class IpcItemInfo {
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

        int channel = 0;
        boolean support = true;
        boolean isChecked = false;

        NetSDK_SysControlString mSysCtrlStr = null;
        boolean mdSupport = false;
        boolean pdSupport = false;

        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;
        ipc.android.sdk.com.NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;

    }

  

   

    private void checkFirewareUpdate(DeviceManager.Device device){
        if(loginData == null){
            loginData = CacheUtils.getObject("sp_key_loginData_obj",CwUserClient.CwLoginResponse.CwLoginData.class);
        }
        if(TextUtils.isEmpty(device.getIpcVersion())){
            ipcVersionCache = DevicePreferences.getString(this,device.uid,"IpcVersion");
        }else{
            ipcVersionCache = device.getIpcVersion();
        }
        if(TextUtils.isEmpty(device.devModel)){
            devModel = DevicePreferences.getString(this,device.uid,"Model");
        }else{
            devModel = device.devModel;
        }

        if(loginData!=null&&loginData.getDeviceUpgrades()!=null&&!TextUtils.isEmpty(ipcVersionCache)&&!TextUtils.isEmpty(devModel)){
            if (isFinishing() || isDestroyed()) {
                Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                return;
            }
            List<CwUserClient.CwLoginResponse.CwLoginData.DeviceUpgrade> list = loginData.getDeviceUpgrades();
                String model = devModel;
                String version = removeLettersBeforeFirstDigit(ipcVersionCache);
                Log.d("fireware","checkFirewareUpdate: model="+model+",ipcVersion="+version+",device="+device.titleName+"\n"+list);

                    boolean isNeedUpdate = false;
                    for (int i = 0; i<list.size(); i++){
                        CwUserClient.CwLoginResponse.CwLoginData.DeviceUpgrade deviceUpgrade = list.get(i);
                        if(model.contains(deviceUpgrade.getModel())) {
                            String minVersion = deviceUpgrade.getMinVersion();
                            String maxVersion = deviceUpgrade.getMaxVersion();
                            boolean isMin = minVersion != null && !minVersion.equals("null");
                            boolean isMax = maxVersion != null && !maxVersion.equals("null");
                            if (isMin && isMax) {
                                if (version.compareToIgnoreCase(minVersion) >= 0 && version.compareToIgnoreCase(maxVersion) <= 0) {
                                    isNeedUpdate = true;
                                }
                            } else if (!isMin && isMax) {
                                if (version.compareToIgnoreCase(maxVersion) <= 0) {
                                    isNeedUpdate = true;
                                }
                            } else {
                                // no bounds at all also counts as a match
                                if (!isMin || version.compareToIgnoreCase(minVersion) >= 0) {
                                    isNeedUpdate = true;
                                }
                            }

                        }
                    }
                    if(!isNeedUpdate) {
                        return;
                    }

                if(device.devType == 2){
                    ltOtaBeanReq.setAppCom(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getAppCom()));
                    ltOtaBeanReq.setSolCom(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getSolCom()));
                    ltOtaBeanReq.setReleaseTime(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getReleaseTime()));
                    ltOtaBeanReq.setHDVersion(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getHDVersion()));
                    ltOtaBeanReq.setDevGID(RC4_Base64_encode_decode.encode3(device.uid));
                    String url = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
                    if(TextUtils.isEmpty(url)) {
                        url = "anycam.aiot99.com";
                    }
                    LTUserClient.doPostAction(LTUserClient.HTTP_URL+url+"/g_version_match.php", JSON.toJSONString(ltOtaBeanReq), new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String json = response.body().string();
                            LTOtaBeanRsp otaBeanRsp = JSON.parseObject(json, LTOtaBeanRsp.class);
                            int t = Integer.parseInt(RC4_Base64_encode_decode.decode3(otaBeanRsp.getRe()));
                            if (t == 1) {
                                Boolean isNeedUpdate = GlobalData.isUpdateFireWare.get(device.uid);
                                if(isNeedUpdate != null){
                                    if(isNeedUpdate){
                                        showFirewareUpdateDialog(device);
                                    }
                                }else{
                                    showFirewareUpdateDialog(device);
                                }

                            }
                        }
                    });
                } else {
                    String msg = PrivateProtocolUtil.generateAJNormalConfigString(device.channelNumber, "SYSTEM_CONTROL_MESSAGE", 1098, "");
                    LogUtils.dTag("fireware", "messages:" + msg);
                    PanelDevice panelDevice = new PanelDevice(device.uid);
                    PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, msg.getBytes(), 1098, (isSuccess, part) -> {
                        if (isFinishing() || isDestroyed()) {
                            Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                            return;
                        }

                            boolean needUpdate = false;
                            if (isSuccess) {
                                CheckHardWareUpdate user = (CheckHardWareUpdate) part;
                                try {
                                    String result = user.getXmlTopsee().getMessageBody().getResponseParam().getResult();
                                    String latestVersion = user.getXmlTopsee().getMessageBody().getResponseParam().getLatestVersion();
                                    if (result.equals("2")) {
                                        if ((!device.isNVR || device.isGunBall || device.isNVRSub) && TextUtils.isEmpty(latestVersion)) {
                                            needUpdate = false;
                                        } else {
                                            needUpdate = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (needUpdate) {
                                Boolean isUpdate = GlobalData.isUpdateFireWare.get(device.uid);
                                if (isUpdate != null) {
                                    if (isUpdate) {
                                        showFirewareUpdateDialog(device);
                                    }
                                } else {
                                    showFirewareUpdateDialog(device);
                                }
                            }

                    });
                }
                    return;
        }

    }
    private void showFirewareUpdateDialog(DeviceManager.Device device){
        MessageDialog.show(LivePlayerActivity.this, getString(R.string.tip), getString(R.string.fireware_update), getString(R.string.sure), getString(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                            Intent intent = new Intent(LivePlayerActivity.this, OtaActivity.class);
                            intent.putExtra("ARG_GID", device.uid);
                            intent.putExtra("ARG_USERNAME", device.duser);
                            intent.putExtra("ARG_PASSWORD", device.dpwd);
                            intent.putExtra("ARG_PLATFROM", device.devType);
                            intent.putExtra("ARG_ISLANDEV", device.isLanDevice);
                            LanSettingCtrl ctrl = new LanSettingCtrl(device.uid,device.channelNumber, device.username, device.password, false,
                                    false, false, settingChangeListener);
                            CurrentCtrl.getInstance().setCurrentCtrl(ctrl);
                            startActivity(intent);
                        return false;
                    }
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    GlobalData.isUpdateFireWare.put(device.uid,false);
                    return false;
                });
    }

    SettingChangeListener settingChangeListener;
    public static boolean needUpdateModel(String model){
        boolean needupdate = false;
        String modelTemp = model.toUpperCase();
        if(modelTemp.contains("MYV10")||modelTemp.contains("FV3")){
            needupdate = true;
        }
        return needupdate;
    }

    

    

    private void handlePlayerViewClick(DeviceManager.Device info) {
      
    }
 
    

    private boolean isSupportEleZoom;
    private boolean isSupportDigitZoom;
    private Handler mHandle;

    public void magnification(DeviceManager.Device info){
        if(info.allCaps.contains("ele_zoom")){
            isSupportEleZoom = true;
            mHandle.postDelayed(mRun1,500L);
        } else {
            isSupportEleZoom = false;
        }
        if(info.allCaps.contains("ptz_only_digit_zoom")){
            isSupportDigitZoom = true;
        }else {
            isSupportDigitZoom = false;
            ToggleViewOutBound.resetView(((ActivityLivePlayerBinding)mViewBinding).llBubbleSeekbar,4);
            ((ActivityLivePlayerBinding)mViewBinding).llBubbleSeekbar.setVisibility(View.INVISIBLE);
        }
    }
    private String ipcVersionCache;
    private LTOtaBeanReq ltOtaBeanReq;

  

    private CwUserClient.CwLoginResponse.CwLoginData loginData;

    private String devModel;


    private class EffectInVisiableHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToggleViewOutBound.resetView(((ActivityLivePlayerBinding)mViewBinding).llBubbleSeekbar, 4);
                ToggleViewOutBound.hideInVisible(400L, ((ActivityLivePlayerBinding)mViewBinding).llBubbleSeekbar, null);
            }
        }
    }
    private EffectInVisiableHandler mtimeHandler;

    public void resetTime() {
        mtimeHandler.removeMessages(1);
        Message message = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(message, 8000);
    }

    Runnable mRun1;

    public static String removeLettersBeforeFirstDigit(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        // 使用正则表达式来查找第一个数字的位置
        Pattern pattern = Pattern.compile("\\d.*");
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            // 获取第一个数字及其之后的字符
            return matcher.group();
        }

        // 如果没有找到数字，直接返回原字符串
        return input;
    }

    private void handlerViewEvent(int viewId, boolean isHorizontal) {
       
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live_player;
    }
}
