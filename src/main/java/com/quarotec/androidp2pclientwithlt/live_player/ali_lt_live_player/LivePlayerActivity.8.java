package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import com.alibaba.fastjson.JSONPath;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces.OnTabSelectedSimpleListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel>  {
    private static final String TAG;
    private DeviceManager.Device mCurrentDevice;
    private PrePointSetAdapter prePointAdapter;//预置点适配器
    public ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    /**
     * && binds tighter than ||, so each feature is disabled either when another account shared the
     * device without that permission, or when isShareChannelPermit rejects the channel, even on
     * the user's own device.
     */
    private void getDeviceSharePermission(){

        // ARGB with alpha 0x33, about 20% opacity (51 of 255).
        int normalBgColor = Color.parseColor("#33efefef");
        int disableContent = Color.parseColor("#c7c7c7");
        //云台控制功能
        if (mCurrentDevice.sharedByOther && !mCurrentDevice.isPtzPermissonSupport
                || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
            mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
        }

        //回放功能
        if (mCurrentDevice.sharedByOther && !mCurrentDevice.isPlaybackSupport
                || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
            mViewBinding.btnPlayback.setEnabled(false);
            mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback_disable);
            mViewBinding.btnPlayback.setColors(normalBgColor, Color.BLACK);
        } else {
            mViewBinding.btnPlayback.setEnabled(true);
            mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback);
            mViewBinding.btnPlayback.setColors(normalBgColor, Color.BLACK);
        }

        //设置功能
        if (mCurrentDevice.sharedByOther && !mCurrentDevice.isSettingsSupport
                || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
            mViewBinding.btnSettings.setEnabled(false);
            mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings_disable);
            mViewBinding.btnSettings.setColors(normalBgColor, Color.BLACK);

            mViewBinding.btnDriveAway.setEnabled(false);
            mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away_disable);
            mViewBinding.btnDriveAway.setColors(normalBgColor, Color.BLACK);
        } else {
            mViewBinding.btnSettings.setEnabled(true);
            mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings);
            mViewBinding.btnSettings.setColors(normalBgColor, Color.BLACK);

            mViewBinding.btnDriveAway.setEnabled(true);
            mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away);
            mViewBinding.btnDriveAway.setColors(normalBgColor, Color.BLACK);
        }

        //语音通话功能
        if (mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport
                || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
            mViewBinding.btnTalkVertical.setEnabled(false);
            mViewBinding.tvTalkContent.setTextColor(Color.BLACK);
            // Only the disabled branch sets the talk text color; the enabled branch leaves it as
            // it was.
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
        } else {
            mViewBinding.btnTalkVertical.setEnabled(true);
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
        }
    }

    //---------------------- Ali 预置点设置 ----------------------
    private void showAliPresetListState(Object res) {
        // Cleared before parsing so results replace the old list. On null the list stays empty and
        // the adapter is not refreshed.
        mPrePointBeans.clear();
        //有返回时
        if (res != null) {
            // Only JSONException is caught; entries parsed before a bad one stay in the list and
            // are still shown.
            try {
                JSONArray prepArray = new JSONArray(res.toString());
                for (int j = 0; j < prepArray.length(); j++) {
                    PrePointBean prepBean = new PrePointBean();

                    JSONObject presetJson = (JSONObject) prepArray.get(j);
                    int presetNum = presetJson.getInt("PresetNum");
                    prepBean.setPrePointValue(presetNum);

                    String presetName = presetJson.getString("PresetName");
                    prepBean.setName(presetName);

                    prepBean.setCheck(false);


                    // IsHome is optional; when it is missing the bean keeps its default home flag
                    // and the entry is still added.
                    try {
                        int isHome = presetJson.getInt("IsHome");
                        LogUtils.dTag(TAG, "presetNum:"+presetNum+",presetName:"+presetName+",isHome:"+isHome);
                        prepBean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mPrePointBeans.add(prepBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prepBean = mPrePointBeans.get(i);
                prepBean.setIotId(mCurrentDevice.uid);

                File prepPointDir = new File(DCIM_Util.getPrePointPicPathDir(mCurrentDevice.uid));
                if (prepPointDir.exists()) {
                    List<File> prepFiles = FileUtils.listFilesInDir(prepPointDir.getAbsolutePath());
                    for (int j = 0; j < prepFiles.size(); j++) {
                        File prepFile = prepFiles.get(j);
                        // Pictures are matched by preset number, so preset 3 picks up "3.jpg" in
                        // the device's preset picture folder. Without a match picPath is left
                        // unset.
                        String prepName = prepBean.getPrePointValue() + ".jpg";
                        if (prepFile.getName().equals(prepName)) {
                            prepBean.setPicPath(prepFile.getAbsolutePath());
                        }
                    }
                }
            }
            prePointAdapter.setData(mPrePointBeans);
        }
    }

    /**
     * With no device response this falls back to the JSON cached under the device uid and key
     * "lt_prepoint", which must hold a "PresetList" array.
     */
    private void showPresetListState(Object res, DeviceManager.Device device) {
        mPrePointBeans.clear();
        //有返回时
        if (res != null) {
            commonLtPresetPoint(res, device);
        } else {
            //本地有数据时拿本地
            String preJson = DevicePreferences.getString(LivePlayerActivity.this,
                    device.uid, "lt_prepoint");
            // This plain text check skips the JSONPath lookup when the cache is empty or has no
            // preset list.
            if (!TextUtils.isEmpty(preJson) && preJson.contains("PresetList")) {
                commonLtPresetPoint(JSONPath.eval(preJson, "$.PresetList"), device);
            }
        }
    }

    /**
     * Always reads the cached list and never takes a device response.
     */
    private void showPresetListState1(DeviceManager.Device device) {
        mPrePointBeans.clear();
        //本地有数据时拿本地
        String preJson = DevicePreferences.getString(LivePlayerActivity.this,
                device.uid, "lt_prepoint");
        if (!TextUtils.isEmpty(preJson) && preJson.contains("PresetList")) {
            commonLtPresetPoint(JSONPath.eval(preJson, "$.PresetList"), device);
        }
    }

    /**
     * Shared parser for fresh and cached preset lists. Unlike showAliPresetListState it always
     * calls setData, so an empty or unparsable array also empties the adapter.
     */
    private void commonLtPresetPoint(Object json, DeviceManager.Device device) {
        try {
            JSONArray prepArray = new JSONArray(json.toString());
            for (int j = 0; j < prepArray.length(); j++) {
                PrePointBean prepBean = new PrePointBean();

                JSONObject presetJson = (JSONObject) prepArray.get(j);
                int presetNum = presetJson.getInt("PresetNum");
                prepBean.setPrePointValue(presetNum);

                String presetName = presetJson.getString("PresetName");
                prepBean.setName(presetName);

                prepBean.setCheck(false);

                try {
                    int isHome = presetJson.getInt("IsHome");
                    LogUtils.dTag(TAG, "presetNum:"+presetNum+",presetName:"+presetName+",isHome:"+isHome);
                    prepBean.setHomePoint(isHome);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPrePointBeans.add(prepBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mPrePointBeans.size(); i++) {
            PrePointBean prepBean = mPrePointBeans.get(i);
            // Uses the uid of the device passed in, not mCurrentDevice.
            prepBean.setIotId(device.uid);

            File prepPointDir = new File(DCIM_Util.getPrePointPicPathDir(device.uid));
            if (prepPointDir.exists()) {
                List<File> prepFiles = FileUtils.listFilesInDir(prepPointDir.getAbsolutePath());
                for (int j = 0; j < prepFiles.size(); j++) {
                    File prepFile = prepFiles.get(j);
                    String prepName = prepBean.getPrePointValue() + ".jpg";
                    if (prepFile.getName().equals(prepName)) {
                        prepBean.setPicPath(prepFile.getAbsolutePath());
                    }
                }
            }
        }
        prePointAdapter.setData(mPrePointBeans);
    }

    //---------------------- 云台操作 ----------------------
    String[] tabTitleArray = {"云台", "预置点", "高级配置"};
    /**
     * Sized from tabTitleArray, so index 0, 1 and 2 hold the tabs titled in that order.
     */
    private TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];//ptz控件数组
    /*--------- Special features ------------*/
    private boolean supportAllCtrl;//主控功能
    private boolean supportPtzCtrl;//云台操作
    private boolean supportScale;//缩放操作
    private boolean supportFocus;//聚焦操作
    private boolean supportDirection3D;//定位到这儿
    private boolean supportSpeed;//速度
    private boolean supportSeniorSet;//是否支持高级设置
    private boolean supportAf5;//是否支持af_protocol_5
    private boolean supportWiper;//是否支持雨刷
    private boolean supportDfog;//是否支持除雾
    private boolean supportPreset;//是否支持预置点
    private boolean supportLenCover;//是否支持镜头盖
    private boolean supportLowPower;//是否支持低功耗
    private boolean supportCruise;//是否支持巡航
    private boolean supportScan;//是否支持扫描

    private void ptzOperation() {
        // This runs first so it undoes the INVISIBLE set in getDeviceSharePermission; the block
        // below can still switch the panel to GONE.
        mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
        //构建控件使能及显示状态
        supportAllCtrl = mCurrentDevice.allCaps.contains("ptz_all_ctrl");
        supportPtzCtrl = mCurrentDevice.allCaps.contains("ptz_control");
        supportDirection3D = mCurrentDevice.allCaps.contains("positioning_3d");
        supportScale = mCurrentDevice.allCaps.contains("ptz_zoom");
        supportFocus = mCurrentDevice.allCaps.contains("ptz_focus");
        //速度
        supportSpeed = mCurrentDevice.allCaps.contains("cat_manual_set_ptz_speed");
        //高级设置
        supportSeniorSet = mCurrentDevice.allCaps.contains("af_protocol_4");
        //雨刷状态
        supportWiper = mCurrentDevice.wiper;
        //除雾状态
        supportDfog = mCurrentDevice.dfog;
        // Presets are treated as supported on every device, with no capability check.
        supportPreset = true;
        //镜头盖
        supportLenCover = mCurrentDevice.allCaps.contains("privacy_protection");
        //低功耗
        supportLowPower = mCurrentDevice.allCaps.contains("low_power_support");
        //lt设备预置点
        supportAf5 = mCurrentDevice.allCaps.contains("af_protocol_5");
        //巡航
        supportCruise = mCurrentDevice.allCaps.contains("ptz_cruise");
        //扫描
        supportScan = mCurrentDevice.allCaps.contains("ptz_ab_scan");


        // Called only after every support flag above is set.
        filterateNotSupport();

        // Old tabs are removed so repeated calls don't stack duplicates.
        mViewBinding.ptzTabBar.removeAllTabs();
        for (int i = 0; i < tabTitleArray.length; i++) {
            TabLayout.Tab tab = mViewBinding.ptzTabBar.newTab();
            tab.setText(tabTitleArray[i]);
            tabArray[i] = tab;
        }
        // The listener is registered before any addTab call because TabLayout selects the first
        // tab added to an empty bar and fires onTabSelected, so showTabContent runs for the first
        // tab without a separate call.
        mViewBinding.ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab);
            }
        });

        // The panel needs both ptz_all_ctrl and ptz_control; otherwise it is GONE whatever the
        // other flags say.
        if (supportAllCtrl && supportPtzCtrl) {
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            //支持高级设置时显示全部三个标签
            if (supportSeniorSet) {
                mViewBinding.ptzTabBar.addTab(tabArray[0]);
                mViewBinding.ptzTabBar.addTab(tabArray[1]);
                mViewBinding.ptzTabBar.addTab(tabArray[2]);
            } else if (supportAf5) {
                //AF5标准协议
                mViewBinding.ptzTabBar.addTab(tabArray[0]);
                mViewBinding.ptzTabBar.addTab(tabArray[1]);
            } else {
                mViewBinding.ptzTabBar.addTab(tabArray[0]);
                mViewBinding.ptzTabBar.addTab(tabArray[1]);
            }

            mViewBinding.ptzTabBar.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            mViewBinding.ptzAllFunction.setVisibility(View.GONE);
        }


        // Runs whether or not the panel is shown, and must follow the flag setup because it
        // branches on supportSeniorSet.
        getPrePointPic();//解析之前就拿到预置点设置的缩略图
    }

    /**
     * Preset numbers start at 1 while slot names start at zero: preset 1 goes to btnPresetZero or
     * btnPreset0. Senior-set devices fill six slots, others five.
     */
    private void getPrePointPic() {
        //预置点的缩略图，
        PrePointTools.PrePointBean preBean1 = PrePointTools.get(mCurrentDevice, 1);
        PrePointTools.PrePointBean preBean2 = PrePointTools.get(mCurrentDevice, 2);
        PrePointTools.PrePointBean preBean3 = PrePointTools.get(mCurrentDevice, 3);
        PrePointTools.PrePointBean preBean4 = PrePointTools.get(mCurrentDevice, 4);
        PrePointTools.PrePointBean preBean5 = PrePointTools.get(mCurrentDevice, 5);

        if (supportSeniorSet) {
            PrePointTools.PrePointBean preBean6 = PrePointTools.get(mCurrentDevice, 6);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetZero, preBean1);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetOne, preBean2);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetTwo, preBean3);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetThree, preBean4);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetFour, preBean5);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetFive, preBean6);

        } else {
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset0, preBean1);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset1, preBean2);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset2, preBean3);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset3, preBean4);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset4, preBean5);

        }

    }
}
