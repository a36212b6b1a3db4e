package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view screen that adds, calls and deletes PTZ preset points and the home preset. Devices of
 * devType 1 use PanelDevice service calls; other types use the device helper.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {

    private static final String TAG;
    /** 当前设备 */
    private DeviceManager.Device mCurrentDevice;
    private PrePointSetAdapter prePointAdapter;
    private ArrayList<PrePointBean> selectDeletePrePoints;

    /**
     * 预置点列表
     */
    public ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    private LtLivePlayerView ltLivePlayerView;

    /**
     * Adds one preset at the lowest free number, stores a snapshot for it, sends it to the device,
     * and appends it to the list.
     */
    public void addPointAf5() {
        int nextPrePoint = 0;
        if (mPrePointBeans.size() >= 16) {
            Toast.makeText(LivePlayerActivity.this, "最多只能添加16个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
        }

        try {

            // An empty list always starts numbering at 1.
            if (mPrePointBeans.size() == 0) {
                nextPrePoint = 1;
            } else {
                List<Integer> prePointValues = new ArrayList<>();
                for (int i = 0; i < mPrePointBeans.size(); i++) {
                    prePointValues.add(mPrePointBeans.get(i).getPrePointValue());
                }
                // 查找 1..16 中第一个未被占用的预置点编号
                for (int i = 1; i <= 16; i++) {
                    boolean contains = false;
                    for (int j = 0; j < prePointValues.size(); j++) {
                        if (i == prePointValues.get(j)) {
                            contains = true;
                            break;
                        }
                    }

                    if (!contains) {
                        nextPrePoint = i;
                        break;
                    }

                }
            }

            if (nextPrePoint != 0) {
                try {
                    PrePointBean prePointBean = new PrePointBean();
                    prePointBean.setPrePointValue(nextPrePoint);
                    prePointBean.setIotId(mCurrentDevice.uid);
                    prePointBean.setName(getString(R.string.preset) + nextPrePoint);
                    boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(prePointBean.getIotId()));
                    LogUtils.dTag(TAG, "fileDir:" + fileDir);

                    if (fileDir) {
                        String picPath = DCIM_Util.getNowPrePointPicFilePath(prePointBean.getIotId(), prePointBean.getPrePointValue());
                        // An old picture for the same preset number is deleted first so the
                        // snapshot writes a fresh file. picPath is stored on the bean even when
                        // there is no player view to take the snapshot.
                        if (FileUtils.isFileExists(picPath)) {
                            FileUtils.delete(picPath);
                        }
                        if (mCurrentDevice.playerView != null) {
                            mCurrentDevice.playerView.snapShot(picPath);
                        }
                        prePointBean.setPicPath(picPath);
                    }

                    // devType 1 goes through the PanelDevice service call; every other type uses
                    // the helper with channel 101.
                    if (mCurrentDevice.devType == 1) {
                        PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
                        setPrePoint(mCurrentDevice.uid, panelDevice, prePointBean);
                    } else {
                        setPrePointLt(mCurrentDevice.uid, 101, prePointBean);

                    }
                    // The bean is added to the local list right after the request is sent,
                    // whatever the device later answers; the callback only sets the iotId again
                    // and refreshes the adapter.
                    mPrePointBeans.add(prePointBean);
                    prePointAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_af5_no_pre), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ToastUtil.showShort(getString(R.string.ptz_af5_add_exception) + e.getLocalizedMessage());
        }
    }


    /**
     * Returns a new list holding the same bean instances that are checked. removeAll later matches
     * by equals, so these beans must still be in mPrePointBeans when a batch delete finishes.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> selectDeletes = new ArrayList<>();
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        for (int i = 0; i < prePointBeans.size(); i++) {
            PrePointBean prePointBean = prePointBeans.get(i);
            boolean aCheck = prePointBean.isCheck();

            if (aCheck) {
                selectDeletes.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletes;
    }


    private void showPointEditMenuBar(boolean isEdit) {
        mViewBinding.prePointLayout.llAf5Set.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the layout space of the settings bar, so the
        // surrounding views do not shift when edit mode toggles.
        mViewBinding.prePointLayout.llPeizhi.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);

        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        if (isEdit) {
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                prePointBean.setEditMode(true);
            }
        } else {
            // Leaving edit mode also clears every check, so the next selection for deletion starts
            // empty.
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                // 都设置为未选中。
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        prePointAdapter.notifyDataSetChanged();
    }


    /**
     * 设置预置点
     *
     * @param iotId
     * @param channelId
     * @param prePointBean
     */
    private void setPrePointLt(String iotId, int channelId, PrePointBean prePointBean) {
        // On success the bean's iotId is set and the adapter refreshed; the bean is already in the
        // list when this runs from addPointAf5.
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlSetPrepoint(channelId, prePointBean, (success, data) -> {
            if (success) {
                prePointBean.setIotId(iotId);
                prePointAdapter.notifyDataSetChanged();
                ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_success));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_fail));
            }
        });
    }

    /**
     * 调用预置点
     *
     * @param channelId
     * @param prePointIndex
     */
    public void callPrePointLt(int channelId, int prePointIndex) {
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlCallPrepoint(channelId, prePointIndex, (success, data) -> {
            if (success) {
                ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
            }
        });
    }

    /**
     * 删除一系列预置点
     *
     * @param channelId
     * @param prePointValue
     * @param index
     * @param size
     */
    public void deletePrePointLt(int channelId, PrePointBean prePointValue, int index, int size) {
        // Deletes one preset; a batch calls this once per selected bean with its index and the
        // batch size.
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlDelPrepoint(channelId, prePointValue, (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + data);
                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_fail));
            } else {
                // Only the callback for the last index in the batch removes the selected beans
                // from the list and reports success, so the list is updated once per batch rather
                // than once per deleted point.
                if (index == size - 1) {
                    if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                        mPrePointBeans.removeAll(selectDeletePrePoints);
                        prePointAdapter.setData(mPrePointBeans);
                    }
                    ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_success));
                }
            }
            // Edit mode is left after every response, success or failure.
            showPointEditMenuBar(false);
        });
    }


    public void setHomePointLt(int channelId, String iotId, PrePointBean prePointBean) {
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlSetHomePrepoint(channelId, iotId, prePointBean,
                (success, data) -> {
                    if (!success) {
                        LogUtils.dTag(TAG, "error:" + data);
                        ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_fail));
                    } else {
                        ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_success));
                        prePointAdapter.setData(mPrePointBeans);
                    }
                    showPointEditMenuBar(false);
                });
    }

    public void deleteHomePointLt(int channelId) {
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlDelHomePrepoint(channelId,
                (success, data) -> {
                    if (!success) {
                        LogUtils.dTag(TAG, "error:" + data);
                        ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_fail));
                    } else {
                        ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_success));
                    }
                    showPointEditMenuBar(false);
                });
    }


    /**
     * 设置预置点
     *
     * @param iotId
     * @param panelDevice
     * @param prePointBean
     */
    public void setPrePoint(String iotId, PanelDevice panelDevice, final PrePointBean prePointBean) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);

        // ActionType 101 with Step as the preset number and Name as its label.
        params.addArg("ActionType", 101);
        params.addArg("Step", prePointBean.getPrePointValue());
        params.addArg("Name", prePointBean.getName());

        // An uninitialised PanelDevice is not reused: a new one for the same iotId is initialised
        // with the application context, and the service is invoked only if that init succeeds.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(params.toJsonString(), (success, data) -> {
                if (success) {
                    prePointBean.setIotId(iotId);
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
                            prePointBean.setIotId(iotId);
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

    /**
     * 调用预置点
     *
     * @param iotId
     * @param panelDevice
     * @param step
     */
    public void callPrePoint(String iotId, PanelDevice panelDevice, int step) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");

        params.setIotId(iotId);
        params.addArg("ActionType", 102);
        params.addArg("Step", step);
        // An uninitialised PanelDevice is not reused: a new one for the same iotId is initialised
        // with the application context, and the service is invoked only if that init succeeds.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(params.toJsonString(), (success, data) -> {
                if (success) {
                    ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
                } else {
                    ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
                }
            });
        } else {
            PanelDevice panelDevice1 = new PanelDevice(iotId);
            panelDevice1.init(AppUtils.getApp(), (success, data) -> {
                if (success) {
                    panelDevice1.invokeService(params.toJsonString(), ((success1, data1) -> {
                        LogUtils.dTag(TAG, "success:" + success1 + ",data:" + data1);
                        if (success1) {
                            ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
                        } else {
                            ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
                        }
                    }));
                }
            });
        }
    }

    /**
     * 删除一系列预置点
     *
     * @param iotId
     * @param panelDevice
     * @param prePointBean
     * @param index
     * @param size
     */
    public void deletePrePoint(String iotId, PanelDevice panelDevice, PrePointBean prePointBean, int index, int size) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        // Deletes the preset whose number is given as Step; called once per selected bean in a
        // batch.
        params.addArg("ActionType", 107);
        params.addArg("Step", prePointBean.getPrePointValue());
        panelDevice.invokeService(params.toJsonString(), (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                // On failure, data is cast to AError to read its message, so the callback relies
                // on failures carrying that type.
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_fail));
            } else {
                // Only the callback for the last index in the batch removes the selected beans
                // from the list and reports success, so the list is updated once per batch rather
                // than once per deleted point.
                if (index == size - 1) {
                    if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                        mPrePointBeans.removeAll(selectDeletePrePoints);
                        prePointAdapter.setData(mPrePointBeans);
                    }
                    ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_success));
                }
            }
            showPointEditMenuBar(false);
        });
    }


    /**
     * 设置开始预置点
     *
     * @param iotId
     * @param panelDevice
     */
    public void setHomePoint(String iotId, PanelDevice panelDevice, final PrePointBean prePointBean, String periodTime) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        // Sets the home preset: Step is the preset number and duration comes from periodTime.
        params.addArg("ActionType", 133);

        // periodTime must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException before any request is sent otherwise.
        params.addArg("duration", Integer.parseInt(periodTime));
        params.addArg("Step", prePointBean.getPrePointValue());
        panelDevice.invokeService(params.toJsonString(), (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_success));
                prePointAdapter.setData(mPrePointBeans);
            }
            showPointEditMenuBar(false);
        });
    }


    public void deleteHomePoint(String iotId, PanelDevice panelDevice) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", 134);
        // Step is sent as 0 since no preset number is needed to clear the home preset.
        params.addArg("Step", 0);
        panelDevice.invokeService(params.toJsonString(), (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_success));
            }
            showPointEditMenuBar(false);
        });
    }

    private void ptzDirectionOperation(int direction) {
        switch (direction) {
            case 0:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                } else {
                    // For devType 2 the player view is cast to LtLivePlayerView; any other player
                    // type there would throw ClassCastException. The cast result is also kept in
                    // the ltLivePlayerView field.
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                }
                break;
            case 1:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(2, 5);
                } else {
                    // Each direction for devType 2 first sends the same (0, 0) command used by
                    // case 0, then the direction command with speed argument 5.
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    ltLivePlayerView.getPlayer().sendPTZCmd(9, 5);


                }
                break;
            case 2:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(3, 5);
                } else {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    ltLivePlayerView.getPlayer().sendPTZCmd(10, 5);


                }
                break;
            case 3:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(0, 5);
                } else {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    ltLivePlayerView.getPlayer().sendPTZCmd(11, 5);
                }
                break;
            case 4:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(1, 5);
                } else {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    ltLivePlayerView.getPlayer().sendPTZCmd(12, 5);
                }
                break;
        }
    }

    /**
     * 原协议调用预置点<br>
     * {@link #originalMoreProtocolCallPrePoint(int)}
     *
     * @param prePointValue
     */
    private void originalProtocolCallPrePoint(int prePointValue) {
        // Calls a preset by number through the helper, reporting the result with a toast.
        getDeviceHelper(mCurrentDevice).ptzControl(102, prePointValue, (success, data) -> {
            // The response may arrive off the main thread, and Toast must be shown on a thread
            // with a Looper, so the result is posted to the UI thread.
            runOnUiThread(() -> {
                if (success) {
                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * 更多设备协议调用预置点
     * <p>
     * 协议中预置点范围 [1,255]
     */
    private void originalMoreProtocolCallPrePoint(int prePointValue) {
        View inflate = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = inflate.findViewById(R.id.et_input_preset);
        // The input is limited to the protocol range 1..255 and starts at "1"; select-all on focus
        // lets the user overwrite it in one step.
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog.show(LivePlayerActivity.this, getString(R.string.ptz_preset_call_tip), "",
                        getString(R.string.ptz_preset_call), getString(R.string.cancel))
                .setCustomView(inflate).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            // A non-numeric or empty input makes parseInt throw; the exception is
                            // only printed and no request is sent.
                            int ptzCmdValue = Integer.parseInt(et_input_preset.getEditableText().toString());
                            getDeviceHelper(mCurrentDevice).ptzControl(102, ptzCmdValue, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String data) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The text is selected again after each press so the next number typed
                        // replaces the previous one.
                        et_input_preset.selectAll();
                        return false;
                    }
                });
    }

}
