package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.framework.common_lib.base.BaseActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

/**
 * Live view screen for one device. The support flags decide which PTZ, preset, lens cover, power
 * and advanced panels are shown.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {

    private DeviceManager.Device mCurrentDevice;
    private boolean support4G;
    private boolean supportPtzCtrl;
    private boolean supportAllCtrl;
    private boolean supportScale;
    private boolean supportFocus;
    private boolean supportSpeed;
    private boolean supportLenCover;
    private boolean supportLowPower;
    private boolean supportSeniorSet;
    private boolean supportAf5;
    private boolean supportCruise;
    private boolean supportScan;
    private boolean supportDfog;
    private boolean supportWiper;
    private boolean isSupportDigitZoom;
    private int cloudSpeedValue;
    private String tempUid;


    /**
     * 原厂的预设位
     */
    private void originalProtocolSetPrePoint(boolean isButtonPreset, int presetNum) {
        // isButtonPreset true means the number comes from a preset button. False asks for the
        // number in a dialog first.
        if (isButtonPreset) {
            // Only presets 1 to 255 are sent. Anything else just shows the range toast and sends
            // nothing.
            if (presetNum >= 1 && presetNum <= 255) {
                //~ 设置预置点
                getDeviceHelper(mCurrentDevice).ptzControl(101, presetNum,
                        new CwPanelDeviceHelper.EasyResponse() {
                            @Override
                            public void onResp(boolean isSuccess, String errorMessage) {
                                if (isSuccess) {
                                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();

                                }
                            }
                        });

                // ~ 保存预览图
                if (presetNum <= 6) {
                    // Only presets 1 to 6 keep a thumbnail, matching the most preset image slots
                    // in the layout. No snapshot is taken when there is no player view.
                    Bitmap mActPreset = null;
                    if (mCurrentDevice.playerView != null) {
                        mActPreset = mCurrentDevice.playerView.prePointSnapShot();
                    }
                    if (mActPreset != null) {
                        // The snapshot is scaled to 200x150 before saving, so every stored preview
                        // has one size.
                        Bitmap thumbImage = Bitmap.createScaledBitmap(mActPreset, 200, 150, true);
                        // For example, uid "X" and preset 3 give DCIM_THUMB_TMP/X_preset3.jpg.
                        // Saving the same preset again reuses the same file name.
                        final String prePointImagePath = ExtraFunc.DCIM_THUMB_TMP + "/" + mCurrentDevice.uid + "_preset" + presetNum + ".jpg";
                        // The record is saved only after the image write reports back. It then
                        // switches to the UI thread because it updates an ImageView.
                        ExtraFunc.SaveBitmapToImage(thumbImage, prePointImagePath, null, () -> runOnUiThread(() -> {
                            PrePointTools.PrePointBean mPrePointBean = new PrePointTools.PrePointBean(mCurrentDevice.uid, presetNum, prePointImagePath);
                            boolean ret = PrePointTools.save(mPrePointBean);
                            if (ret) {
                                // This returns null for numbers without a slot, such as 6 when
                                // supportSeniorSet is false.
                                ImageView action = getPrePointImageView(presetNum);
                                setPresetPreviewFile(action, mPrePointBean);
                            }
                        }));
                    }
                }
            } else {
                // Out of range: the toast uses the application context, not this activity.
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Dialog path: the user types the preset number and it is checked again on OK.
            View view = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
            RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
            // The field is limited to 1..255 and starts at "1" with all text selected, so typing
            // replaces the default.
            et_input_preset.setRegion(1, 255);
            et_input_preset.setText("1");
            et_input_preset.setSelectAllOnFocus(true);

            MessageDialog.show(LivePlayerActivity.this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set), getString(R.string.cancel))
                    .setCustomView(view)
                    .setOnOkButtonClickListener((baseDialog, v) -> {
                        String input = et_input_preset.getText().toString();
                        // Empty input becomes 0, which then fails the 1..255 check below.
                        int ret = TextUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
                        if (!TextUtils.isEmpty(input) && ret >= 1 && ret <= 255) {
                            getDeviceHelper(mCurrentDevice).ptzControl(101, ret,
                                    new CwPanelDeviceHelper.EasyResponse() {
                                        @Override
                                        public void onResp(boolean isSuccess, String errorMessage) {
                                            if (isSuccess) {
                                                Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                            // In this path only presets 1 to 5 get a thumbnail.
                            if (ret < 6) {
                                Bitmap mActPreset = null;
                                if (mCurrentDevice.playerView != null) {
                                    mActPreset = mCurrentDevice.playerView.prePointSnapShot();
                                }
                                if (mActPreset != null) {
                                    Bitmap thumbImage = Bitmap.createScaledBitmap(mActPreset, 200, 150, true);
                                    // For devType 2 the key includes the channel. For example, uid
                                    // "X" on channel 2 gives X_CH2_preset4.jpg, so each channel
                                    // keeps its own previews.
                                    if (mCurrentDevice.devType == 2) {
                                        tempUid = mCurrentDevice.uid + "_CH" + mCurrentDevice.channelNumber;
                                    } else {
                                        tempUid = mCurrentDevice.uid;
                                    }
                                    final String prePointImagePath = ExtraFunc.DCIM_THUMB_TMP + "/" + tempUid + "_preset" + ret + ".jpg";
                                    int finalRet = ret;
                                    ExtraFunc.SaveBitmapToImage(thumbImage, prePointImagePath, null, () -> runOnUiThread(() -> {
                                        PrePointTools.PrePointBean mPrePointBean = new PrePointTools.PrePointBean(tempUid, finalRet, prePointImagePath);
                                        boolean ret1 = PrePointTools.save(mPrePointBean);
                                        if (ret1) {
                                            ImageView action = getPrePointImageView(finalRet);
                                            setPresetPreviewFile(action, mPrePointBean);
                                        }
                                    }));
                                }
                            }
                        } else {
                            Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
                        }
                        // Returning false lets the dialog close after OK, whether or not the
                        // number was valid.
                        return false;
                    });
        }
    }

    /**
     * Deletes a preset on the device with command 107. The same button or dialog split is used as
     * when setting.
     */
    private void originalProtocolDelPrePoint(boolean isButtonPreset, int presetNum) {
        if (isButtonPreset) {
            getDeviceHelper(mCurrentDevice).ptzControl(107, presetNum,
                    new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean isSuccess, String errorMessage) {
                            if (isSuccess) {
                                Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                // The local preview record is removed only after the device
                                // confirms the delete. The slot image is cleared only if a record
                                // existed and its removal succeeded.
                                PrePointTools.PrePointBean mTempPrePoint = PrePointTools.get(mCurrentDevice, presetNum);
                                if (mTempPrePoint != null) {
                                    if (PrePointTools.remove(mCurrentDevice, mTempPrePoint)) {
                                        ImageView action = getPrePointImageView(presetNum);
                                        setPresetPreviewFile(action, null);
                                    }
                                }
                            } else {
                                Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.predelete_input_dialog_layout, null);
            RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
            et_input_preset.setRegion(1, 255);
            et_input_preset.setText("1");
            et_input_preset.setSelectAllOnFocus(true);

            MessageDialog.show(this, getString(R.string.ptz_delete_set_tip), "", getString(R.string.ptz_delete), getString(R.string.cancel))
                    .setCustomView(view)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View view) {
                            // Input that is not a number is caught here.
                            try {
                                int preset_num = Integer.parseInt(et_input_preset.getEditableText().toString());
                                getDeviceHelper(mCurrentDevice).ptzControl(107, preset_num,
                                        new CwPanelDeviceHelper.EasyResponse() {
                                            @Override
                                            public void onResp(boolean isSuccess, String errorMessage) {
                                                if (isSuccess) {
                                                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                                    PrePointTools.PrePointBean mTempPrePoint = PrePointTools.get(mCurrentDevice, preset_num);
                                                    if (mTempPrePoint != null) {
                                                        if (PrePointTools.remove(mCurrentDevice, mTempPrePoint)) {
                                                            ImageView action = getPrePointImageView(preset_num);
                                                            setPresetPreviewFile(action, null);
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Returning true keeps the dialog open so the user can correct the
                                // input. After a successful send it closes.
                                return true;
                            }
                            return false;
                        }
                    });
        }
    }


    /**
     * 获取预置点ImageView
     */
    private ImageView getPrePointImageView(int prePointNum) {
        // Senior devices map presets 1 to 6 to six image slots. Others map presets 1 to 5 to five
        // slots. Any other number gives null.
        if (supportSeniorSet) {
            switch (prePointNum) {
                case 1:
                    return mViewBinding.prePointLayout.btnPresetZero;
                case 2:
                    return mViewBinding.prePointLayout.btnPresetOne;
                case 3:
                    return mViewBinding.prePointLayout.btnPresetTwo;
                case 4:
                    return mViewBinding.prePointLayout.btnPresetThree;
                case 5:
                    return mViewBinding.prePointLayout.btnPresetFour;
                case 6:
                    return mViewBinding.prePointLayout.btnPresetFive;
            }
        } else {
            if (prePointNum == 1) {
                return mViewBinding.prePointLayout.btnPreset0;
            } else if (prePointNum == 2) {
                return mViewBinding.prePointLayout.btnPreset1;
            } else if (prePointNum == 3) {
                return mViewBinding.prePointLayout.btnPreset2;
            } else if (prePointNum == 4) {
                return mViewBinding.prePointLayout.btnPreset3;
            } else if (prePointNum == 5) {
                return mViewBinding.prePointLayout.btnPreset4;
            }
        }
        return null;
    }


    /**
     * 过滤不支持的功能(根据能力集)
     */
    private void filterateNotSupport() {
        // Every optional panel is hidden first and then shown again only by the checks below. This
        // way each call starts from the same state whatever the flags were before.
        mViewBinding.prePointLayout.presetLayout.setVisibility(View.GONE);
        mViewBinding.prePointLayout.afFourPresetLayout.setVisibility(View.GONE);
        mViewBinding.prePointLayout.afFivePresetLayout.setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.getRoot().setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.GONE);
        mViewBinding.tvAddPrePoint.setVisibility(View.GONE);
        mViewBinding.prePointLayout.tvAf5Set.setVisibility(View.GONE);
        mViewBinding.prePointLayout.tvAf5CuriseSet.setVisibility(View.GONE);
        mViewBinding.prePointLayout.tvAf5ScanSet.setVisibility(View.GONE);
        mViewBinding.prePointLayout.llPeizhi.setVisibility(View.GONE);
        mViewBinding.prePointLayout.llXunhang.setVisibility(View.GONE);
        mViewBinding.prePointLayout.llSaomiao.setVisibility(View.GONE);
        if (supportPtzCtrl) {
            // Without full control, zoom, focus and pan are shown with no per-feature check.
            if (!supportAllCtrl) {
                mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setVisibility(View.VISIBLE);
                mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setVisibility(View.VISIBLE);
                mViewBinding.ptzCtrlLayout.panControlView.setVisibility(View.VISIBLE);
            } else {
                if (!supportScale) {
                    // An unsupported control stays in the layout but cannot be clicked. It is
                    // drawn at 0.2 alpha on a translucent background.
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setClickable(false);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setClickable(false);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setAlpha(0.2F);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white_trans));
                } else {
                    // Supported controls are reset to clickable, full alpha and transparent, so a
                    // later call can undo an earlier greyed-out state.
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setClickable(true);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setAlpha(1F);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                }
                if (!supportFocus) {
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setClickable(false);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setAlpha(0.2F);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white_trans));
                } else {
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setClickable(true);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setAlpha(1F);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                }
                // Both panels are hidden when neither zoom nor focus is supported, or when digital
                // zoom is used. INVISIBLE keeps their space, so the layout does not shift.
                if ((!supportScale && !supportFocus) || isSupportDigitZoom) {
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setVisibility(View.INVISIBLE);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setVisibility(View.INVISIBLE);
                } else {
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setVisibility(View.VISIBLE);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setVisibility(View.VISIBLE);
                }
            }

            if (!supportSpeed || mCurrentDevice.ptzSpeed != -1) {
                if (supportSeniorSet) {
                    // Senior devices use a speed scale up to 10. Others go up to 5.
                    mViewBinding.ptzCtrlLayout.sbSpeed.getConfigBuilder().max(10).build();
                } else {
                    mViewBinding.ptzCtrlLayout.sbSpeed.getConfigBuilder().max(5).build();
                }

                // A negative stored speed shows the default of 3. Otherwise the device's own value
                // is shown and kept in cloudSpeedValue.
                if (mCurrentDevice.ptzSpeed < 0) {
                    //设置默认速度
                    mViewBinding.ptzCtrlLayout.sbSpeed.setProgress(3);
                    mViewBinding.ptzCtrlLayout.tvSpeedValue.setText("3");
                } else {
                    int whereSpeed = mCurrentDevice.ptzSpeed;
                    cloudSpeedValue = whereSpeed;
                    mViewBinding.ptzCtrlLayout.sbSpeed.setProgress(whereSpeed);
                    mViewBinding.ptzCtrlLayout.tvSpeedValue.setText("" + whereSpeed);
                }
            } else {
                mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.GONE);
            }
            if (!supportLenCover) {
                //不支持镜头遮盖操作
                mViewBinding.llLenCover.setVisibility(View.GONE);
            } else {
                // Only value 1 switches the icon to "on". Any other value leaves the layout's
                // default icon.
                if (mCurrentDevice.lensCover == 1) {
                    //开启状态
                    mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_on);
                }
            }
            // devType 2 shows a power level for 4G devices. Other types offer the low power switch
            // instead.
            if (mCurrentDevice.devType == 2) {
                if (support4G) {
                    //显示电量
                    if (mCurrentDevice.electricity >= 0 && (!mCurrentDevice.allCaps.contains("aov_support") || !mCurrentDevice.allCaps.contains("aor_support"))) {
                        if (mCurrentDevice.playerView != null)
                            mCurrentDevice.playerView.showPowerLevel(true);
                    } else {
                        if (mCurrentDevice.playerView != null)
                            mCurrentDevice.playerView.showPowerLevel(false);
                    }
                }
            } else {
                if (!supportLowPower) {
                    //不支持低功耗
                    mViewBinding.llLowPower.setVisibility(View.GONE);
                } else {
                    // Only value 1 switches the low power icon to "on".
                    if (mCurrentDevice.weakLightSwitch == 1) {
                        //开启状态
                        mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_on);
                    }
                }
            }

            // Senior devices get the AF4 preset layout and the advanced panel.
            if (supportSeniorSet) {
                mViewBinding.prePointLayout.afFourPresetLayout.setVisibility(View.VISIBLE);
                mViewBinding.advanceConfigLayout.getRoot().setVisibility(View.VISIBLE);
                // The panel opens on the first tab, so tracking is shown and cruise and scanning
                // stay hidden until the tab changes.
                mViewBinding.advanceConfigLayout.ptzSeniorControl.setSelectedIndex(0);
                mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.VISIBLE);
                mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.GONE);
                mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.GONE);
                // Wiper and defog icons are only hidden here, never shown again, so they rely on
                // the layout default being visible.
                if (!supportWiper) {
                    mViewBinding.advanceConfigLayout.ivWiper.setVisibility(View.GONE);
                }
                if (!supportDfog) {
                    mViewBinding.advanceConfigLayout.ivDfog.setVisibility(View.GONE);
                }
            } else {
                // Without senior set, AF5 devices get their own preset layout and the add-preset
                // entry. Cruise and scan entries follow their own flags.
                if (supportAf5) {
                    //显示AF5预置位
                    mViewBinding.prePointLayout.afFivePresetLayout.setVisibility(View.VISIBLE);
                    mViewBinding.prePointLayout.tvAf5Set.setVisibility(View.VISIBLE);
                    mViewBinding.tvAddPrePoint.setVisibility(View.VISIBLE);
                    if (supportCruise) {
                        mViewBinding.prePointLayout.tvAf5CuriseSet.setVisibility(View.VISIBLE);
                    } else {
                        mViewBinding.prePointLayout.tvAf5CuriseSet.setVisibility(View.GONE);
                    }
                    if (supportScan) {
                        mViewBinding.prePointLayout.tvAf5ScanSet.setVisibility(View.VISIBLE);
                    } else {
                        mViewBinding.prePointLayout.tvAf5ScanSet.setVisibility(View.GONE);
                    }
                } else {
                    //显示普通预置位
                    mViewBinding.prePointLayout.presetLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //不支持云台控制
            mViewBinding.ptzAllFunction.setVisibility(View.GONE);
        }


    }   //~filterateNotSupport



}
