package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.CheckHardWareUpdate;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set.OtaActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    public static EventMsg.LanSettingExchangeResult result;

    @BindView(R.id.ivWakeUp)
    View ivWakeUp;
    @BindView(R.id.ivWakeUp1)
    ImageView ivWakeUp1;
    @BindView(R.id.ivWakeUp2)
    ImageView ivWakeUp2;
    @BindView(R.id.ivWakeUp3)
    View ivWakeUp3;
    @BindView(R.id.ivWakeUp4)
    ImageView ivWakeUp4;
    @BindView(R.id.ivWakeUp5)
    ImageView ivWakeUp5;

    private CwUserClient.CwLoginResponse.CwLoginData loginData;

    SettingChangeListener settingChangeListener;

    static class VideoState {

        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }

        public int disp_ch;
        public int state;
    }

    public ArrayList<PrePointBean> mPrePointBeans;
    private PrePointSetAdapter prePointAdapter;

    private LTOtaBeanReq ltOtaBeanReq;
    private String uid;
    private String ipcVersionCache;
    private String devModel;


    /**
     * Upper-cases the model first, so the check ignores case. It is a substring test, so any model
     * that contains one of the two markers anywhere matches. The argument must not be null.
     */
    public static boolean needUpdateModel(String devModel) {
        devModel = devModel.toUpperCase();
        return devModel.contains("MYV10") || devModel.contains("FV3");
    }

    /**
     * Decides whether to offer a firmware update for this device. It first finds out whether the
     * device's model and version fall inside a server-listed upgrade range. Then it asks for
     * availability over HTTP (devType 2) or over P2P (everything else). It shows the prompt only
     * if the user has not declined it for this uid.
     */
    private void checkFirewareUpdate(final DeviceManager.Device device) {
        Log.d("fireware", "getIpcProperties: 111111111");
        // Login data is loaded lazily from the cache. If the cache also has none, the check stops
        // at the null test below.
        if (loginData == null) {
            loginData = CacheUtils.getObject("sp_key_loginData_obj",
                    CwUserClient.CwLoginResponse.CwLoginData.class);
        }
        Log.d("fireware", "getIpcProperties: 2222222222===" + device.getIpcVersion() + "======" + device.ipcVersion);
        // Stored per-uid preferences fill in the version and model when the device object lacks
        // them. If both sources are empty, the method returns without checking.
        if (TextUtils.isEmpty(device.getIpcVersion())) {
            ipcVersionCache = DevicePreferences.getString(P2pRealplayGunBallActivity.this, device.uid, "IpcVersion");
        } else {
            ipcVersionCache = device.getIpcVersion();
        }

        if (TextUtils.isEmpty(device.devModel)) {
            devModel = DevicePreferences.getString(P2pRealplayGunBallActivity.this, device.uid, "Model");
        } else {
            devModel = device.devModel;
        }
        Log.d("fireware", "getIpcProperties: 333333333======" + ipcVersionCache);
        if (loginData == null) {
            return;
        }
        if (loginData.getDeviceUpgrades() == null || TextUtils.isEmpty(ipcVersionCache) || TextUtils.isEmpty(devModel)) {
            return;
        }
        // The lookups above can be slow, so the activity may be closing by now. Nothing is started
        // for a dying activity.
        if (isFinishing() || isDestroyed()) {
            Log.w("P2pRealplayGunBall", "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
            return;
        }
        List<CwUserClient.CwLoginResponse.CwLoginData.DeviceUpgrade> list = loginData.getDeviceUpgrades();
        String model = devModel;
        String ipcVersionLocal = LivePlayerActivity.removeLettersBeforeFirstDigit(ipcVersionCache);
        Log.d("fireware", "checkFirewareUpdate: model=" + model + ",ipcVersion=" + ipcVersionLocal + ",device=" + device.titleName + "\n" + list);
        boolean needCheck = false;
        for (int i = 0; i < list.size(); i++) {
            Log.d("fireware", "checkFirewareUpdate: hasmin111111111=");
            CwUserClient.CwLoginResponse.CwLoginData.DeviceUpgrade deviceUpgrade = list.get(i);
            // The listed model only has to appear inside the device model. A short listed name
            // like "V10" therefore matches many device models.
            if (model.contains(deviceUpgrade.getModel())) {
                String minVersion = deviceUpgrade.getMinVersion();
                String maxVersion = deviceUpgrade.getMaxVersion();
                Log.d("fireware", "checkFirewareUpdate: minVersion=" + minVersion + "maxVersion=" + maxVersion);
                // A literal "null" string counts the same as a missing bound.
                boolean hasMin = minVersion != null && !minVersion.equals("null");
                boolean hasMax = maxVersion != null && !maxVersion.equals("null");
                Log.d("fireware", "checkFirewareUpdate: hasmin2222=" + hasMin + "hasMax=" + hasMax);
                if (hasMin && hasMax) {
                    Log.d("fireware", "checkFirewareUpdate: hasmin33333=" + ipcVersionLocal.compareToIgnoreCase(minVersion) + "hasMax=" + ipcVersionLocal.compareToIgnoreCase(maxVersion));
                    // Bounds are inclusive. Versions are compared as strings, one character at a
                    // time, ignoring case.
                    if (ipcVersionLocal.compareToIgnoreCase(minVersion) >= 0 && ipcVersionLocal.compareToIgnoreCase(maxVersion) <= 0) {
                        Log.d("fireware", "checkFirewareUpdate: hasmin44444444444=");
                        // Any one matching entry is enough, and later entries never reset the
                        // flag. An entry with no bounds at all matches every version of its model.
                        needCheck = true;
                    }
                } else if (!hasMin && hasMax) {
                    if (ipcVersionLocal.compareToIgnoreCase(maxVersion) <= 0) {
                        Log.d("fireware", "checkFirewareUpdate: hasmin55555555=");
                        needCheck = true;
                    }
                } else if (hasMin) {
                    if (ipcVersionLocal.compareToIgnoreCase(minVersion) >= 0) {
                        Log.d("fireware", "checkFirewareUpdate: hasmin66666666666=");
                        needCheck = true;
                    }
                } else {
                    Log.d("fireware", "checkFirewareUpdate: hasmin7777777777777=");
                    needCheck = true;
                }
            }
        }
        Log.d("fireware", "checkFirewareUpdate: needCheck=" + needCheck);
        if (!needCheck) {
            return;
        }
        if (device.devType == 2) {
            // These fields of ltOtaBeanReq are overwritten with their encoded form. ltOtaBeanReq
            // must already be set when this branch runs.
            ltOtaBeanReq.setAppCom(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getAppCom()));
            ltOtaBeanReq.setSolCom(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getSolCom()));
            ltOtaBeanReq.setReleaseTime(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getReleaseTime()));
            ltOtaBeanReq.setHDVersion(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getHDVersion()));
            ltOtaBeanReq.setDevGID(RC4_Base64_encode_decode.encode3(device.uid));

            String getWebUrl = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
            // If no web host is stored, the default host is used.
            if (TextUtils.isEmpty(getWebUrl)) {
                getWebUrl = "webserver.example";
            }
            LTUserClient.doPostAction(LTUserClient.HTTP_URL + getWebUrl + "/g_version_match.php", JSON.toJSONString(ltOtaBeanReq), new okhttp3.Callback() {
                // A failed request shows nothing, so the user is simply not prompted.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    LTOtaBeanRsp ltOtaBeanRsp = JSON.parseObject(body, LTOtaBeanRsp.class);
                    // The "re" field arrives encoded. It is decoded, then parsed as an integer,
                    // and only 1 means an update is available.
                    if (Integer.parseInt(RC4_Base64_encode_decode.decode3(ltOtaBeanRsp.getRe())) == 1) {
                        // For each uid, null means the user was never asked and true means prompts
                        // are allowed, so both show the dialog. False is stored when the user
                        // cancels, and it suppresses the prompt.
                        Boolean isUpdate = GlobalData.isUpdateFireWare.get(device.uid);
                        if (isUpdate != null) {
                            if (isUpdate) {
                                showFirewareUpdateDialog(device);
                            }
                        } else {
                            showFirewareUpdateDialog(device);
                        }
                    }
                }
            });
        } else {
            Log.d("fireware", "reqXml:");
            // Sends the SYSTEM_CONTROL_MESSAGE request with code 1098 to the device's channel. The
            // reply comes back as a CheckHardWareUpdate.
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(device.channelNumber, "SYSTEM_CONTROL_MESSAGE", 1098, "");
            LogUtils.dTag("fireware", "messages:" + messages);
            PanelDevice panelDevice = new PanelDevice(device.uid);
            PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(), 1098, (success, object) -> {
                // The P2P reply can arrive after the activity has closed. A dialog must not be
                // shown on a finished activity.
                if (isFinishing() || isDestroyed()) {
                    Log.w("P2pRealplayGunBall", "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                    return;
                }
                boolean isDeviceNewFireware = false;
                if (success) {
                    CheckHardWareUpdate responseBean = (CheckHardWareUpdate) object;
                    // If any nested part of the reply is missing, the exception is caught and the
                    // result is treated as "no new firmware".
                    try {
                        CheckHardWareUpdate.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO responseparamdto = responseBean.getXmlTopsee().getMessageBody().getResponseParam();
                        String result = responseparamdto.getResult();
                        String latest = responseparamdto.getLatestVersion();
                        if (result.equals("2")) {
                            // Result "2" counts as an update in two cases. Either the reply names
                            // a latest version, or the device is a standalone NVR, meaning not
                            // gun-ball and not an NVR sub-device.
                            if ((device.isNVR && !device.isGunBall && !device.isNVRSub) || !TextUtils.isEmpty(latest)) {
                                isDeviceNewFireware = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("fireware", "isDeviceNewFirmware:" + isDeviceNewFireware);
                if (isDeviceNewFireware) {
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
    }


    /**
     * OK opens OtaActivity with the device's credentials and platform. Cancel records false for
     * this uid in GlobalData.isUpdateFireWare, so later checks stay silent for this device.
     */
    private void showFirewareUpdateDialog(DeviceManager.Device device) {
        MessageDialog.show(P2pRealplayGunBallActivity.this,
                getString(R.string.tip), getString(R.string.fireware_update),
                getString(R.string.sure), getString(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        Intent intent = new Intent(P2pRealplayGunBallActivity.this, OtaActivity.class);
                        intent.putExtra("ARG_GID", device.uid);
                        intent.putExtra("ARG_USERNAME", device.duser);
                        intent.putExtra("ARG_PASSWORD", device.dpwd);
                        intent.putExtra("ARG_PLATFROM", device.devType);
                        intent.putExtra("ARG_ISLANDEV", device.isLanDevice);
                        LanSettingCtrl mLanSettingCtrl = new LanSettingCtrl(device.uid, device.channelNumber.intValue(), device.username, device.password, false, false, false, settingChangeListener);
                        // The LanSettingCtrl is registered in CurrentCtrl before the activity
                        // starts, so it is already in place when OtaActivity launches.
                        CurrentCtrl.getInstance().setCurrentCtrl(mLanSettingCtrl);
                        startActivity(intent);
                        return false;
                    }
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
            baseDialog.doDismiss();
            GlobalData.isUpdateFireWare.put(device.uid, false);
            return false;
        });
    }


    /**
     * Rebuilds the preset list from the cached "lt_prepoint" JSON. The list is cleared first, so a
     * missing or unrelated cache value leaves it empty. The adapter is not refreshed on that early
     * return.
     */
    private void showPresetListState1(DeviceManager.Device device) {
        mPrePointBeans.clear();
        String jsonValue = DevicePreferences.getString(P2pRealplayGunBallActivity.this, device.uid, "lt_prepoint");
        if (TextUtils.isEmpty(jsonValue) || !jsonValue.contains("PresetList")) {
            return;
        } else {
            Object object = JSONPath.eval(jsonValue, "$.PresetList");
            commonLtPresetPoint(object, device);
        }
    }


    private ValueAnimator animatorBall;
    private ValueAnimator animatorGun;

    private void startDotAnimationBall() {
        // 0到1500 是3组动画的总时长 (500ms每组)
        animatorBall = ValueAnimator.ofInt(0, 1500);
        animatorBall.setDuration(1500); // 总时长
        // The animation repeats forever, so it runs until stopDotAnimationBall cancels it.
        animatorBall.setRepeatCount(ValueAnimator.INFINITE);
        animatorBall.setInterpolator(new LinearInterpolator());

        animatorBall.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ivWakeUp.setAlpha(calculateAlpha(value, 0));      // 第一个： 0-500ms
            ivWakeUp1.setAlpha(calculateAlpha(value, 500));   // 第二个：500-1000ms
            ivWakeUp2.setAlpha(calculateAlpha(value, 1000));  // 第三个：1000-1500ms
        });

        animatorBall.start();
    }

    private void startDotAnimationGun() {

        animatorGun = ValueAnimator.ofInt(0, 1500);
        animatorGun.setDuration(1500); // 总时长
        // The loop never ends on its own and has to be cancelled with stopDotAnimationGun.
        animatorGun.setRepeatCount(ValueAnimator.INFINITE);
        animatorGun.setInterpolator(new LinearInterpolator());

        animatorGun.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ivWakeUp3.setAlpha(calculateAlpha(value, 0));      // 第一个：0-500ms
            ivWakeUp4.setAlpha(calculateAlpha(value, 500));    // 第二个：500-1000ms
            ivWakeUp5.setAlpha(calculateAlpha(value, 1000));    // 第三个：1000-1500ms
        });

        animatorGun.start();
    }


    private void stopDotAnimationGun() {
        if (animatorGun != null) {
            animatorGun.cancel();
        }
    }

    private void stopDotAnimationBall() {
        if (animatorBall != null) {
            animatorBall.cancel();
        }
    }

    /**
     * 根据动画值计算透明度
     *
     * @param progress  动画进度值 (0-1500)
     * @param startTime 该动画开始时间
     * @return 透明度值 (0-1)
     */
    private float calculateAlpha(int progress, int startTime) {
        // Worked values: progress 1250 with start 1000 gives (1250-1000)/500 = 0.5. Progress 300
        // with start 500 gives -0.4, which is clamped to 0. Progress 1400 with start 0 gives 2.8,
        // which is clamped to 1.
        long duration = 500; // 每个动画时长

        // 计算该动画的当前进度
        float raw = (progress - startTime) / (float) duration;

        // 使用 float 支持中间值
        raw = Math.max(0f, Math.min(1f, raw));

        return raw;
    }

    /**
     * Appends one bean per PresetList entry, so callers must clear mPrePointBeans first. If the
     * JSON fails partway, parsing stops but the beans already added are kept.
     */
    private void commonLtPresetPoint(Object object, DeviceManager.Device device) {
        try {
            JSONArray json = new JSONArray(object.toString());
            for (int i = 0; i < json.length(); i++) {
                PrePointBean infoBean = new PrePointBean();
                JSONObject json2 = (JSONObject) json.get(i);
                int presetNum = json2.getInt("PresetNum");
                infoBean.setPrePointValue(presetNum);

                String presetName = json2.getString("PresetName");
                infoBean.setName(presetName);
                infoBean.setCheck(false);

                int homePoint = 0;
                // IsHome is optional. When it is missing, the exception is swallowed and the bean
                // keeps its default home flag.
                try {
                    homePoint = json2.getInt("IsHome");
                    LogUtils.dTag("P2pRealplayGunBall", "presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + homePoint);
                    infoBean.setHomePoint(homePoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPrePointBeans.add(infoBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mPrePointBeans.size(); i++) {
            PrePointBean prePointBean = mPrePointBeans.get(i);
            prePointBean.setIotId(device.uid);
            // A preset's picture is the file "<PresetNum>.jpg" in the device's preset picture
            // folder. If there is no such file, picPath is left unset.
            File picDir = new File(DCIM_Util.getPrePointPicPathDir(device.uid));
            if (picDir.exists()) {
                //这个目录下有预置点图片
                List<File> picList = FileUtils.listFilesInDir(picDir.getAbsolutePath());
                for (int j = 0; j < picList.size(); j++) {
                    File pic = picList.get(j);
                    String cmpName = prePointBean.getPrePointValue() + ".jpg";
                    if (pic.getName().equals(cmpName)) {
                        prePointBean.setPicPath(pic.getAbsolutePath());
                    }
                }
            }
        }
        // The adapter is handed the same list instance, including beans that were parsed before
        // any JSON error.
        prePointAdapter.setData(mPrePointBeans);
    }

}
