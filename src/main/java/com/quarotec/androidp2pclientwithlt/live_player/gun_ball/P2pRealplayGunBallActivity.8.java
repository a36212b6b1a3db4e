package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.HeadBitmapUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces.OnTabSelectedSimpleListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ImageUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import glnk.media.GlnkPlayer;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    DeviceManager.Device mMainDevice;
    private PlayChannel chn0;

    private int cloudSpeedValue;
    private boolean supportAllCtrl;
    private boolean supportPtzCtrl;
    private boolean supportDirection3D;
    private boolean supportScale;
    private boolean supportFocus;
    private boolean supportSpeed;
    private boolean supportSeniorSet;

    private boolean supportWiper;
    private boolean supportDfog;
    private boolean supportPreset;

    private boolean supportLenCover;
    private boolean supportLowPower;
    private boolean support4G;

    private boolean supportAf5;
    private boolean supportCruise;
    private boolean supportScan;

    private String gunBallCAllCaps;
    private String tempUid;
    private GlnkPlayer mBallGlnkPlayer;
    private String uid;

    /**
     * Command 102 calls the preset. The result arrives off the UI thread, so the toast is posted
     * back to it.
     */
    private void originalProtocolCallPrePoint(int preset) {
        getDeviceHelper(mMainDevice).ptzControl(
                102,
                preset, (result, data) -> runOnUiThread(() -> {
                    if (result) {
                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    private void originalMoreProtocolCallPrePoint(int preset) {
        View v = LayoutInflater.from(this).inflate(R.layout.preset_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = v.findViewById(R.id.et_input_preset);
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog.show(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_call_tip), "", getString(R.string.ptz_preset_call),
                getString(R.string.cancel))
                .setCustomView(v)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            // An empty or non-numeric field throws here. The exception is caught
                            // and no command is sent.
                            int preset = Integer.parseInt(et_input_preset.getEditableText().toString());
                            getDeviceHelper(mMainDevice).ptzControl(102, preset, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean result, String s) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result) {
                                                Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reselecting the text lets the next entry replace the whole number
                        // instead of appending to it.
                        et_input_preset.selectAll();
                        return false;
                    }
                });
    }

    private void originalProtocolSetPrePoint(boolean isNew, int preset) {
        if (isNew) {
            // Preset numbers outside 1 to 255 are rejected here, the same range the dialog fields
            // enforce.
            if ((preset < 1)
                    || (preset > 255)) {
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
            } else {
                getDeviceHelper(mMainDevice).ptzControl(101,
                        preset, new CwPanelDeviceHelper.EasyResponse() {
                            @Override
                            public void onResp(boolean result, String s) {
                                if (result) {
                                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                // Only presets with a preview slot get a thumbnail. getPrePointImageView returns a
                // view for 1 to 6 with the senior set and for 1 to 5 without it.
                if (preset <= 6) {
                    Bitmap bitmap;
                    // Device type 2 takes the frame from the ball player, and any other type
                    // snapshots channel 0. With no player there is no bitmap, and the preset is
                    // still set on the device without a thumbnail.
                    if (mMainDevice.devType == 2) {
                        if (mBallGlnkPlayer != null) {
                            bitmap = mBallGlnkPlayer.getFrame();
                        } else {
                            bitmap = null;
                        }
                    } else {
                        if (chn0.player != null) {
                            bitmap = chn0.player.snapShot();
                        } else {
                            bitmap = null;
                        }
                    }
                    if (bitmap != null) {
                        // Shrinking to 200x150, which is 4:3, keeps the stored thumbnails small
                        // whatever the stream resolution.
                        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                        // The file name uses the plain uid even for device type 2, so uid "ABC",
                        // preset 3 gives "ABC_preset3.jpg" inside DCIM_THUMB_TMP.
                        String picPath = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDevice.uid + "_preset" + preset + ".jpg";
                        // The save runs asynchronously. The callback runs after the file is
                        // written and moves to the UI thread before it stores the record and
                        // touches the preview view.
                        ExtraFunc.SaveBitmapToImage(smallBitmap, picPath, null, () -> {
                            runOnUiThread(() -> {
                                PrePointTools.PrePointBean prePoints = new PrePointTools.PrePointBean(mMainDevice.uid, preset, picPath);
                                // The preview is updated only when the record was stored, so the
                                // view never points at a record that does not exist.
                                boolean isSave = PrePointTools.save(prePoints);
                                if (isSave) {
                                    ImageView imageView = getPrePointImageView(preset);
                                    setPresetPreviewFile(imageView, prePoints);
                                }
                            });
                        });
                    }
                }
            }
        } else {
            View v = LayoutInflater.from(this).inflate(R.layout.preset_input_dialog_layout, null);
            RegionNumberEditText et_input_preset = v.findViewById(R.id.et_input_preset);
            et_input_preset.setRegion(1, 255);
            et_input_preset.setText("1");
            et_input_preset.setSelectAllOnFocus(true);
            MessageDialog.show(this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set),
                    getString(R.string.cancel))
                    .setCustomView(v)
                    .setOnOkButtonClickListener((baseDialog, v1) -> {
                        String str = et_input_preset.getText().toString();
                        // An empty field falls through to the range warning below
                        int preset1 = TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
                        if ((TextUtils.isEmpty(str)) || (preset1 < 1) || (preset1 > 255)) {
                            Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(101, preset1, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean result, String s) {
                                    if (result) {
                                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            // In this dialog path only presets 1 to 5 get a thumbnail, while the
                            // direct path also covers 6.
                            if (preset1 < 6) {
                                Bitmap bitmap;
                                if (mMainDevice.devType == 2) {
                                    if (mBallGlnkPlayer != null) {
                                        bitmap = mBallGlnkPlayer.getFrame();
                                    } else {
                                        bitmap = null;
                                    }
                                } else {
                                    if (chn0.player != null) {
                                        bitmap = chn0.player.snapShot();
                                    } else {
                                        bitmap = null;
                                    }
                                }
                                if (bitmap != null) {
                                    Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                                    if (mMainDevice.devType == 2) {
                                        // tempUid is a field, and the save callback reads it
                                        // later, so that callback uses whatever id the most recent
                                        // save wrote. Device type 2 keys its thumbnail by uid plus
                                        // channel, so uid "ABC", channel 1, preset 4 gives
                                        // "ABC_CH1_preset4.jpg"; other devices use the plain uid.
                                        tempUid = mMainDevice.uid + "_CH" + mMainDevice.channelNumber;
                                    } else {
                                        tempUid = mMainDevice.uid;
                                    }
                                    String picPath = ExtraFunc.DCIM_THUMB_TMP + "/" + tempUid + "_preset" + preset1 + ".jpg";
                                    ExtraFunc.SaveBitmapToImage(smallBitmap, picPath, null, () -> {
                                        runOnUiThread(() -> {
                                            PrePointTools.PrePointBean prePoints = new PrePointTools.PrePointBean(tempUid, preset1, picPath);
                                            boolean isSave = PrePointTools.save(prePoints);
                                            if (isSave) {
                                                ImageView imageView = getPrePointImageView(preset1);
                                                setPresetPreviewFile(imageView, prePoints);
                                            }
                                        });
                                    });
                                }
                            }
                        }
                        return false;
                    });
        }
    }

    private void originalProtocolDelPrePoint(boolean isNew, int preset) {
        if (isNew) {
            // Command 107 deletes the preset on the device. The local thumbnail and its record are
            // dropped only after the device confirms.
            getDeviceHelper(mMainDevice).ptzControl(107, preset, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean result, String s) {
                    if (result) {
                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                        PrePointTools.PrePointBean prePoint = PrePointTools.get(mMainDevice, preset);
                        if (prePoint != null) {
                            boolean isSave = PrePointTools.remove(mMainDevice, prePoint);
                            if (isSave) {
                                ImageView imageView = getPrePointImageView(preset);
                                setPresetPreviewFile(imageView, null);
                            }
                        }
                    } else {
                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            View v = LayoutInflater.from(this).inflate(R.layout.predelete_input_dialog_layout, null);
            RegionNumberEditText et_input_preset = v.findViewById(R.id.et_input_preset);
            et_input_preset.setRegion(1, 255);
            et_input_preset.setText("1");
            et_input_preset.setSelectAllOnFocus(true);
            MessageDialog.show(this, getString(R.string.ptz_delete_set_tip), "", getString(R.string.ptz_delete),
                    getString(R.string.cancel))
                    .setCustomView(v)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            try {
                                // On a parse failure this handler returns true, while a sent
                                // command returns false.
                                int preset = Integer.parseInt(et_input_preset.getEditableText().toString());
                                getDeviceHelper(mMainDevice).ptzControl(107, preset, new CwPanelDeviceHelper.EasyResponse() {
                                    @Override
                                    public void onResp(boolean result, String s) {
                                        if (result) {
                                            Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                            PrePointTools.PrePointBean prePoint = PrePointTools.get(mMainDevice, preset);
                                            if (prePoint != null) {
                                                boolean isSave = PrePointTools.remove(mMainDevice, prePoint);
                                                if (isSave) {
                                                    ImageView imageView = getPrePointImageView(preset);
                                                    setPresetPreviewFile(imageView, null);
                                                }
                                            }
                                        } else {
                                            Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                return true;
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * This maps preset numbers to preview slots. The senior layout has six slots (presets 1 to 6)
     * and the other layout has five (1 to 5). Any other number returns null.
     */
    private ImageView getPrePointImageView(int preset) {
        if (supportSeniorSet) {
            switch (preset) {
                case 1:
                    return btnPresetZero;
                case 2:
                    return btnPresetOne;
                case 3:
                    return btnPresetTwo;
                case 4:
                    return btnPresetThree;
                case 5:
                    return btnPresetFour;
                case 6:
                    return btnPresetFive;
            }
        } else {
            if (preset == 1) {
                return btnPreset0;
            } else if (preset == 2) {
                return btnPreset1;
            } else if (preset == 3) {
                return btnPreset2;
            } else if (preset == 4) {
                return btnPreset3;
            } else if (preset == 5) {
                return btnPreset4;
            }
        }

        return null;
    }

    @BindView(R.id.ptzTabBar)
    TabLayout ptzTabBar;
    String[] tabTitleArray;
    private TabLayout.Tab[] tabArray;

    @BindView(R.id.ptzAllFunction)
    ConstraintLayout ptzAllFunction;

    LinearLayout llDirectSpeech;
    LinearLayout llLenCover;

    LinearLayout llLowPower;
    ImageView scene2IvHumanTrack;
    ImageView scene2IvGunball;
    TextView scene2TvGunball;
    BubbleSeekBar sbSpeed;
    TextView tvSpeedValue;
    ImageView ivLenCover;
    ImageView ivLowPower;
    ShapeableImageView btnPreset0;
    ShapeableImageView btnPreset1;
    ShapeableImageView btnPreset2;
    ShapeableImageView btnPreset3;
    ShapeableImageView btnPreset4;

    ShapeableImageView btnPresetZero;
    ShapeableImageView btnPresetOne;
    ShapeableImageView btnPresetTwo;
    ShapeableImageView btnPresetThree;
    ShapeableImageView btnPresetFour;
    ShapeableImageView btnPresetFive;

    public void setPresetPreviewFile(ImageView imageView, PrePointTools.PrePointBean prePoint) {
        // A placeholder is shown when there is no record, the path is empty, or the file is not a
        // readable bitmap. imageView itself must be non-null.
        if (prePoint == null || TextUtils.isEmpty(prePoint.picPath) || !HeadBitmapUtil.isBitmapOk(prePoint.picPath)) {
            imageView.setImageResource(R.drawable.ptz_preset_placeholer);
        } else {
            imageView.setImageBitmap(ImageUtils.getBitmap(prePoint.picPath));
        }
    }

    private void ptzOperation() {
        // Capabilities are substring matches on one string, so any token that merely contains a
        // name also sets its flag. gunBallCAllCaps must be non-null before this runs.
        supportAllCtrl = gunBallCAllCaps.contains("ptz_all_ctrl");
        supportPtzCtrl = gunBallCAllCaps.contains("ptz_control");
        supportDirection3D = gunBallCAllCaps.contains("positioning_3d");
        supportScale = gunBallCAllCaps.contains("ptz_zoom");
        supportFocus = gunBallCAllCaps.contains("ptz_focus");
        supportSpeed = gunBallCAllCaps.contains("cat_manual_set_ptz_speed");
        supportSeniorSet = gunBallCAllCaps.contains("af_protocol_4");
        supportWiper = mMainDevice.wiper;
        supportDfog = mMainDevice.dfog;
        supportPreset = true;
        supportLenCover = gunBallCAllCaps.contains("privacy_protection");
        supportLowPower = gunBallCAllCaps.contains("low_power_support");

        supportAf5 = gunBallCAllCaps.contains("af_protocol_5");
        supportCruise = gunBallCAllCaps.contains("ptz_cruise");
        supportScan = gunBallCAllCaps.contains("ptz_ab_scan");

        // This runs after every flag is set and before the tabs are built.
        filterateNotSupport();

        ptzTabBar.removeAllTabs();
        // tabArray must hold at least as many entries as tabTitleArray. Every title gets a Tab
        // object, but only some of them are added below.
        for (int i = 0; i < tabTitleArray.length; i++) {
            TabLayout.Tab tab = ptzTabBar.newTab();
            tab.setText(tabTitleArray[i]);
            tabArray[i] = tab;
        }

        // Each call adds another listener, so calling this method twice makes showTabContent run
        // twice per selection.
        ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab);
            }
        });

        // The PTZ panel appears only when both the all-control and the PTZ-control tokens are
        // present. The senior set gets three tabs and every other device gets the first two.
        if (supportAllCtrl && supportPtzCtrl) {
            ptzAllFunction.setVisibility(View.VISIBLE);
            if (supportSeniorSet) {
                ptzTabBar.addTab(tabArray[0]);
                ptzTabBar.addTab(tabArray[1]);
                ptzTabBar.addTab(tabArray[2]);
            } else if (supportAf5) {
                ptzTabBar.addTab(tabArray[0]);
                ptzTabBar.addTab(tabArray[1]);
            } else {
                ptzTabBar.addTab(tabArray[0]);
                ptzTabBar.addTab(tabArray[1]);
            }
            ptzTabBar.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            ptzAllFunction.setVisibility(View.GONE);
        }

        // Preset thumbnails load last, after the preview views have been chosen by the senior-set
        // flag.
        getPrePointPic();
    }

    private void disPlayProprety() {
        // Zero shows the closed icon, and any other value shows the open one.
        if (mMainDevice.trackHumanSwitch == 0) {
            scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_close);
        } else {
            scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_open);
        }

        // Mode 0 is shown as ball mode and any other value as gun-ball mode.
        if (mMainDevice.gunballTrackMode == 0) {
            scene2IvGunball.setBackgroundResource(R.drawable.ball_track_open);
            scene2TvGunball.setText(getResources().getString(R.string.ball_mode));
        } else {
            scene2IvGunball.setBackgroundResource(R.drawable.gunball_track_open);
            scene2TvGunball.setText(getResources().getString(R.string.gun_ball_mode));
        }

        // The speed row is hidden only when speed control is supported and the device reports -1.
        // Otherwise the slider tops out at 10 for the senior set and at 5 for other devices.
        if (supportSpeed && mMainDevice.ptzSpeed == -1) {
            llDirectSpeech.setVisibility(View.GONE);
        } else {
            if (supportSeniorSet) {
                sbSpeed.getConfigBuilder().max(10).build();
            } else {
                sbSpeed.getConfigBuilder().max(5).build();
            }
            // Any other negative speed shows a default of 3 and leaves cloudSpeedValue unchanged.
            // Only a real device value is copied into it.
            if (mMainDevice.ptzSpeed < 0) {
                sbSpeed.setProgress(3);
                tvSpeedValue.setText("3");
            } else {
                int progress = mMainDevice.ptzSpeed;
                cloudSpeedValue = progress;
                sbSpeed.setProgress(progress);
                tvSpeedValue.setText("" + progress);
            }
        }

        // Only lens-cover state 1 changes the icon. Any other state keeps the layout's default.
        if (!supportLenCover) {
            llLenCover.setVisibility(View.GONE);
        } else if (mMainDevice.lensCover == 1) {
            ivLenCover.setBackgroundResource(R.drawable.cover_on);
        }

        if (mMainDevice.devType == 2) {
            if (support4G) {
                if (mMainDevice.electricity >= 0) {
                    // The power level is hidden only when both "aov_support" and "aor_support" are
                    // present. If either token is missing and the charge is non-negative, the
                    // level is shown.
                    if (!gunBallCAllCaps.contains("aov_support")||!gunBallCAllCaps.contains("aor_support")) {
                        if (mMainDevice.playerView != null) {
                            mMainDevice.playerView.showPowerLevel(true);
                        }
                    }else {
                        if (mMainDevice.playerView != null) {
                            mMainDevice.playerView.showPowerLevel(false);
                        }
                    }

                } else {
                    if (mMainDevice.playerView != null) {
                        mMainDevice.playerView.showPowerLevel(false);
                    }
                }
            }
        } else {
            // The low-power row is used only for device types other than 2, and only state 1
            // switches the icon on.
            if (!supportLowPower) {
                llLowPower.setVisibility(View.GONE);
            } else if (mMainDevice.weakLightSwitch == 1) {
                ivLowPower.setBackgroundResource(R.drawable.power_on);
            }
        }
    }
}
