package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import glnk.media.GlnkPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live view with preset point management and two-way talk. devType 1 devices go through
 * PanelDevice service calls and the chn0 player; other types go through CommonDeviceHelper and the
 * GlnkPlayer.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    private LVLiveIntercom liveIntercom;

    @BindView(R.id.tvFullTalkTips)
    TextView tvFullTalkTips;

    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;

    @BindView(R.id.btnLiveTalkPhone)
    ImageView btnLiveTalkPhone;

    private boolean isTalkState = false;

    /**
     * Leaves talk switched off. A new intercom is built, isTalkState is cleared and both talk
     * buttons are hidden.
     */
    private void showSetView() {
        initLiveTalk();
        resetTalkPhoneState();

        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();
        btnLiveTalk.setVisibility(View.GONE);
        btnLiveTalkPhone.setVisibility(View.GONE);
    }

    public ArrayList<PrePointBean> mPrePointBeans;
    private PrePointSetAdapter prePointAdapter;
    private ArrayList<PrePointBean> selectDeletePrePoints;
    LinearLayout llAf5Set;
    LinearLayout llPeizhi;
    private boolean isTalkBtnDown;
    private GlnkPlayer mBallGlnkPlayer;
    ILVLiveIntercomListener ilvLiveIntercomListener;
    @BindView(R.id.tv_content_switch)
    TextView tv_content_switch;

    private void showAliPresetListState(Object data) {
        // Cleared first, so null data leaves an empty list. The adapter is only given new data
        // when data is non-null.
        mPrePointBeans.clear();
        if (data != null) {
            try {
                JSONArray ja = new JSONArray(data.toString());
                for (int i = 0; i < ja.length(); i++) {
                    PrePointBean mPrePointBean = new PrePointBean();
                    JSONObject jo = (JSONObject) ja.get(i);
                    int presetNum = jo.getInt("PresetNum");
                    mPrePointBean.setPrePointValue(presetNum);
                    String presetName = jo.getString("PresetName");
                    mPrePointBean.setName(presetName);
                    mPrePointBean.setCheck(false);

                    // IsHome is optional. If it is missing, the bean keeps its default home value
                    // and is still added.
                    try {
                        int isHome = jo.getInt("IsHome");
                        LogUtils.dTag("P2pRealplayGunBall", "presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + isHome);
                        mPrePointBean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mPrePointBeans.add(mPrePointBean);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A preset's picture is the file named "<PresetNum>.jpg" in the device's preset
            // picture folder. For example, preset 3 matches "3.jpg".
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean bean = mPrePointBeans.get(i);
                bean.setIotId(mMainDevice.uid);
                File fileDir = new File(DCIM_Util.getPrePointPicPathDir(mMainDevice.uid));
                if (fileDir.exists()) {
                    List<File> files = FileUtils.listFilesInDir(fileDir.getAbsolutePath());
                    for (int j = 0; j < files.size(); j++) {
                        File file = files.get(j);
                        String picFileName = bean.getPrePointValue() + ".jpg";
                        if (file.getName().equals(picFileName)) {
                            bean.setPicPath(file.getAbsolutePath());
                        }
                    }
                }
            }

            prePointAdapter.setData(mPrePointBeans);
        }
    }

    private void showPresetListState(Object lt_list, DeviceManager.Device mDevice) {
        // Without a live list, the cached "lt_prepoint" JSON is used, but only if it holds a
        // PresetList.
        mPrePointBeans.clear();

        if (lt_list != null) {
            commonLtPresetPoint(lt_list, mDevice);
        } else {
            String lt_prepoint = DevicePreferences.getString(this, mDevice.uid, "lt_prepoint");
            if (!TextUtils.isEmpty(lt_prepoint) && lt_prepoint.contains("PresetList")) {
                commonLtPresetPoint(JSONPath.eval(lt_prepoint, "$.PresetList"), mDevice);
            }
        }
    }


    public void addPointAf5() {
        if (mPrePointBeans.size() >= 16) {
            Toast.makeText(this, "最多只能添加16个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
        }
        try {
            // lowest free preset number from 1 to 16, 0 if all are taken
            int unSetPrePointValue = (mPrePointBeans.isEmpty() ? 1 : 0);
            if (!mPrePointBeans.isEmpty()) {
                // With presets 1, 2 and 4 present this picks 3. If all of 1 to 16 are taken it
                // stays 0.
                for (int i = 1; i <= 16; i++) {
                    boolean isExist = false;
                    for (int j = 0; j < mPrePointBeans.size(); j++) {
                        int prePointValue = mPrePointBeans.get(j).getPrePointValue();
                        if (i == prePointValue) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        unSetPrePointValue = i;
                        break;
                    }
                }
            }

            if (unSetPrePointValue != 0) {
                try {
                    final PrePointBean bean = new PrePointBean();
                    bean.setPrePointValue(unSetPrePointValue);
                    bean.setIotId(mMainDevice.uid);
                    bean.setName(getString(R.string.preset) + unSetPrePointValue);
                    boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(bean.getIotId()));
                    LogUtils.dTag("P2pRealplayGunBall", "fileDir:" + fileDir);
                    if (fileDir) {
                        String nowPrePointPicFilePath = DCIM_Util.getNowPrePointPicFilePath(bean.getIotId(), bean.getPrePointValue());
                        // Any old picture under this preset number is removed first, so a stale
                        // snapshot from an earlier preset with the same number is not shown.
                        if (FileUtils.isFileExists(nowPrePointPicFilePath)) {
                            FileUtils.delete(nowPrePointPicFilePath);
                        }

                        // devType 1 takes a snapshot from chn0.player; other types take the
                        // current frame from the GlnkPlayer.
                        if (mMainDevice.devType == 1) {
                            if (chn0.player != null) {
                                Bitmap bitmap = chn0.player.snapShot();
                                if (bitmap != null) {
                                    ExtraFunc.SaveBitmapToImage_(bitmap, nowPrePointPicFilePath, nowPrePointPicFilePath, null);
                                }
                            }
                        } else {
                            if (mBallGlnkPlayer != null) {
                                Bitmap frame = mBallGlnkPlayer.getFrame();
                                if (frame != null) {
                                    ExtraFunc.SaveBitmapToImage_(frame, nowPrePointPicFilePath, nowPrePointPicFilePath, null);
                                }
                            }
                        }
                        // The path is set whenever the directory exists, even if no frame was
                        // saved because the player or bitmap was null.
                        bean.setPicPath(nowPrePointPicFilePath);
                    }

                    if (mMainDevice.devType == 1) {
                        setPrePoint(mMainDevice.uid, new PanelDevice(mMainDevice.uid), bean);
                    } else {
                        // 101 is the same ActionType that setPrePoint sends.
                        setPrePointLt(mMainDevice.uid, 101, bean);
                    }

                    // The bean is shown right away without waiting for the device. A failed set
                    // only shows a toast and leaves the bean in the list.
                    mPrePointBeans.add(bean);
                    prePointAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when numbers 1 to 16 are all in use.
                Toast.makeText(this, getString(R.string.ptz_af5_no_pre), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ToastUtil.showShort(getString(R.string.ptz_af5_add_exception) + e.getLocalizedMessage());
        }
    }

    /**
     * Returns a new list of checked beans in display order. The field of the same name is not
     * changed.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> selectDeletePrePoints = new ArrayList<>();

        ArrayList<PrePointBean> mData = mPrePointBeans;
        for (int i = 0; i < mData.size(); i++) {
            PrePointBean prePointBean = mData.get(i);
            if (prePointBean.isCheck()) {
                selectDeletePrePoints.add(prePointBean);
                LogUtils.dTag("P2pRealplayGunBall", "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletePrePoints;
    }


    /**
     * true puts every item in edit mode. false leaves edit mode and clears all checks, so a later
     * selection starts empty.
     */
    private void showPointEditMenuBar(boolean showDelete) {
        llAf5Set.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the row's space in the layout.
        llPeizhi.setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);

        ArrayList<PrePointBean> mData = mPrePointBeans;
        if (showDelete) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setEditMode(true);
            }
        } else {
            for (int i = 0; i < mData.size(); i++) {
                PrePointBean prePointBean = mData.get(i);
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        prePointAdapter.notifyDataSetChanged();

    }

    private void setPrePointLt(String iotId, int value, PrePointBean bean) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlSetPrepoint(value, bean, (success, data) -> {
            if (success) {
                bean.setIotId(iotId);
                prePointAdapter.notifyDataSetChanged();
                ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_success));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_fail));
            }
        });
    }

    public void callPrePointLt(int actionType, int step) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlCallPrepoint(actionType, step, (success, data) -> {
            if (success) {
                ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
            }
        });
    }

    public void deletePrePointLt(int actionType, PrePointBean item, int position, int itemCount) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlDelPrepoint(actionType, item, (success, data) -> {
            LogUtils.dTag("P2pRealplayGunBall", "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + data);
                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_fail));
            } else if (position == itemCount - 1) {
                if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                    mPrePointBeans.removeAll(selectDeletePrePoints);
                    prePointAdapter.setData(mPrePointBeans);
                }

                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_success));
            }
            // Runs after every reply, success or failure, so edit mode ends on the first callback.
            showPointEditMenuBar(false);
        });
    }

    public void setHomePointLt(int type, String duration, PrePointBean bean) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlSetHomePrepoint(type, duration, bean, (success, data) -> {
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + data);
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_success));
                // Passes the same list again so the adapter redraws the home mark.
                prePointAdapter.setData(mPrePointBeans);
            }
            showPointEditMenuBar(false);
        });
    }

    public void deleteHomePointLt(int type) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlDelHomePrepoint(type, (success, data) -> {
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + data);
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_success));
            }
            showPointEditMenuBar(false);
        });
    }

    public void setPrePoint(String iotId, PanelDevice panelDevice, PrePointBean bean) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", 101);
        params.addArg("Step", bean.getPrePointValue());
        params.addArg("Name", bean.getName());
        // If the given device is not initialised, a fresh PanelDevice is initialised and used. If
        // that init fails, nothing is sent and no toast appears.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(params.toJsonString(), (success, data) -> {
                if (success) {
                    bean.setIotId(iotId);
                    prePointAdapter.notifyDataSetChanged();
                    ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_success));
                } else {
                    ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_fail));
                }
            });
        } else {
            PanelDevice panelDevice2 = new PanelDevice(iotId);
            panelDevice2.init(AppUtils.getApp(), (success, data) -> {
                if (success) {
                    panelDevice2.invokeService(params.toJsonString(), (success1, data1) -> {
                        if (success1) {
                            bean.setIotId(iotId);
                            prePointAdapter.notifyDataSetChanged();
                            ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_success));
                        } else {
                            ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_fail));
                        }
                    });
                }
            });
        }
    }

    public void callPrePoint(String iotId, PanelDevice panelDevice, final int value) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", 102);
        params.addArg("Step", value);

        if (panelDevice.isInit()) {
            panelDevice.invokeService(params.toJsonString(), (success, data) -> {
                if (success) {
                    ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
                } else {
                    ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
                }
            });
        } else {
            PanelDevice panelDevice2 = new PanelDevice(iotId);
            panelDevice2.init(AppUtils.getApp(), (success, data) -> {
                if (success) {
                    panelDevice2.invokeService(params.toJsonString(), (success1, data1) -> {
                        LogUtils.dTag("P2pRealplayGunBall", "success:" + success1 + ",data:" + data1);
                        if (success1) {
                            ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
                        } else {
                            ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
                        }
                    });
                }
            });
        }
    }

    public void deletePrePoint(String iotId, PanelDevice panelDevice, PrePointBean item, int position, int itemCount) {
        CwInvokeServiceParams params2 = new CwInvokeServiceParams();
        params2.setIdentifier("PTZActionControl");
        params2.setIotId(iotId);
        params2.addArg("ActionType", 107);
        params2.addArg("Step", item.getPrePointValue());

        // No isInit check here, so panelDevice must already be initialised.
        panelDevice.invokeService(params2.toJsonString(), (success, data) -> {

            LogUtils.dTag("P2pRealplayGunBall", "success:" + success + ",data:" + data);
            if (!success) {
                // A failed invokeService reply is cast to AError to read its message.
                LogUtils.dTag("P2pRealplayGunBall", "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_fail));
            } else if (position == itemCount - 1) {
                if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                    mPrePointBeans.removeAll(selectDeletePrePoints);
                    prePointAdapter.setData(mPrePointBeans);
                }

                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_success));
            }
            showPointEditMenuBar(false);
        });
    }

    public void setHomePoint(String iotId, PanelDevice panelDevice, PrePointBean bean, String ks) {
        CwInvokeServiceParams params2 = new CwInvokeServiceParams();
        params2.setIdentifier("PTZActionControl");
        params2.setIotId(iotId);
        params2.addArg("ActionType", 133);
        // A non-numeric or empty ks throws NumberFormatException before any request is sent.
        params2.addArg("duration", Integer.parseInt(ks));
        params2.addArg("Step", bean.getPrePointValue());

        panelDevice.invokeService(params2.toJsonString(), (success, data) -> {
            LogUtils.dTag("P2pRealplayGunBall", "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_success));
                prePointAdapter.setData(mPrePointBeans);
            }
            showPointEditMenuBar(false);
        });
    }

    public void deleteHomePoint(String iotId, PanelDevice panelDevice) {
        CwInvokeServiceParams params2 = new CwInvokeServiceParams();
        params2.setIdentifier("PTZActionControl");
        params2.setIotId(iotId);
        params2.addArg("ActionType", 134);
        // Step is fixed at 0 because this call names no preset.
        params2.addArg("Step", 0);
        panelDevice.invokeService(params2.toJsonString(), (success, data) -> {
            LogUtils.dTag("P2pRealplayGunBall", "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_success));
            }
            showPointEditMenuBar(false);
        });
    }

    private void initLiveTalk() {
        // Talk audio is mono 8 kHz G.711A.
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercom.setGainLevel(-1);
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
        // ilvLiveIntercomListener is read at this point, so it must be assigned before
        // initLiveTalk runs.
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        liveIntercom.setUseExternalVoiceChange(true, (bytes, len) -> {
            // While the talk button is up, the captured buffer is zeroed in place. The intercom
            // keeps sending, but only silence.
            if (!isTalkBtnDown) {//抬起的时候发空
                System.arraycopy(new byte[bytes.length], 0, bytes, 0, bytes.length);
            }
            return true;
        });
    }


    private void startSpeech() {
        // Drops any start still pending, so taps within the 1000 ms wait start the intercom only
        // once.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            // Only devType 1 starts the intercom; for other types the delayed task does nothing.
            if (mMainDevice.devType == 1) {
                tv_content_switch.setText("连接设备中");
                tvFullTalkTips.setText("连接设备中");

                liveIntercom.start(mMainDevice.uid);
                liveIntercom.mute(true);
                liveIntercom.listen(false);

                // The live player is unmuted so device audio stays audible during talk.
                if (chn0.player != null) {
                    chn0.player.mute(false);
                }
                LogUtils.dTag("talk", "liveIntercom start.." + mMainDevice.uid);
            }
        }, 1000);
    }

    DeviceManager.Device mMainDevice;
    Handler talkWaitHandler;
    private PlayChannel chn0;
}
