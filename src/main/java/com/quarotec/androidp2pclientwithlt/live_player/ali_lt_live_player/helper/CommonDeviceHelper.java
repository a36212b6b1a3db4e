/*
 * Routes camera control calls to one of two device-specific helpers chosen once from the device's
 * devType: 1 builds the panel helper, 2 builds the Lt helper, and any other value or a null device
 * builds neither. Each two-way method checks devType again and forwards its arguments, turning the
 * panel helper's IPanelCallback (boolean plus Object data) into the caller's EasyResponse (boolean
 * plus String). Caller listeners may be null, in which case the result is dropped. The preset,
 * home point and alarm push methods go straight to the Lt helper without checking devType, so they
 * need a devType 2 device.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * <p>
 * 功能描述:作为控制通用设备的中转站
 */

public class CommonDeviceHelper implements Serializable {
    private static final String TAG = "CommonDeviceHelper";
    private final Context context;

    /**
     * The device whose devType decides routing for every call; it never changes after
     * construction.
     */
    private final DeviceManager.Device mCurrentDevice;

    /**
     * At most one of these two helpers is non-null, matching devType 1 or 2; for other types or a
     * null device both stay null.
     */
    private CwPanelDeviceHelper panelDeviceHelper;
    private LtDeviceHelper ltDeviceHelper;

    /**
     * The panel helper is keyed by the device uid alone, while the Lt helper receives the whole
     * device object.
     */
    public CommonDeviceHelper(Context context, DeviceManager.Device mCurrentDevice) {
        this.context = context;
        this.mCurrentDevice = mCurrentDevice;
        // With a null device no helper is made, and any later method that reads devType throws
        // NullPointerException.
        if (mCurrentDevice != null) {
            if (mCurrentDevice.devType == 1) {
                this.panelDeviceHelper = new CwPanelDeviceHelper(context, mCurrentDevice.uid);
            } else if (mCurrentDevice.devType == 2) {
                this.ltDeviceHelper = new LtDeviceHelper(context, mCurrentDevice);
            }
        }
    }

    /**
     * The same actionType and step go to whichever helper matches; a devType other than 1 or 2
     * makes this a silent no-op.
     */
    public void ptzControl(final int actionType, int step) {
        if (mCurrentDevice.devType == 1) {
            panelDeviceHelper.ptzControl(actionType, step);
        } else if (mCurrentDevice.devType == 2) {
            ltDeviceHelper.ptzControl(actionType, step);
        }
    }

    /**
     * Both helpers accept EasyResponse, so the listener is passed straight through with no
     * wrapping or null check here.
     */
    public void ptzControl(final int actionType, int step, CwPanelDeviceHelper.EasyResponse listener) {
        if (mCurrentDevice.devType == 1) {
            panelDeviceHelper.ptzControl(actionType, step, listener);
        } else if (mCurrentDevice.devType == 2) {
            ltDeviceHelper.ptzControl(actionType, step, listener);
        }
    }

    public void ptzAdvancedControl(int channel, int cmd, String params, CwPanelDeviceHelper.EasyResponse respListener) {
        if (mCurrentDevice.devType == 1) {
            // The panel reply's Object data is turned into text with toString before reaching
            // respListener, so data must be non-null when a listener is set.
            panelDeviceHelper.ptzAdvancedControl(channel, cmd, params, new IPanelCallback() {
                @Override
                public void onComplete(boolean result, Object data) {
                    if (respListener != null) {
                        respListener.onResp(result, data.toString());
                    }
                }
            });
        } else if (mCurrentDevice.devType == 2) {
            // The wrapper absorbs a null respListener, so the Lt helper always receives a non-null
            // listener.
            ltDeviceHelper.ptzAdvancedControl(channel, cmd, params, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (respListener != null) {
                        respListener.onResp(success, msg);
                    }
                }
            });
        }
    }

    /**
     * 设置预置点
     *
     * @param channel  通道
     */
    public void ptzAdvancedControlSetPrepoint(int channel,
                                              PrePointBean prePoint,
                                              CwPanelDeviceHelper.EasyResponse listener) {
        // Lt-only: there is no devType check, so ltDeviceHelper must exist; the wrapper skips the
        // callback when listener is null.
        ltDeviceHelper.ptzAdvancedControlSetPrepoint(channel, prePoint, new CwPanelDeviceHelper.EasyResponse() {
            @Override
            public void onResp(boolean success, String msg) {
                if (listener != null) {
                    listener.onResp(success, msg);
                }
            }
        });
    }

    /**
     * 调用预置点
     */
    public void ptzAdvancedControlCallPrepoint(int channel,
                                               int id,
                                               CwPanelDeviceHelper.EasyResponse listener) {
        // Also Lt-only; here the preset is addressed by its numeric id rather than by a
        // PrePointBean.
        ltDeviceHelper.ptzAdvancedControlCallPrepoint(channel, id, new CwPanelDeviceHelper.EasyResponse() {
            @Override
            public void onResp(boolean success, String msg) {
                if (listener != null) {
                    listener.onResp(success, msg);
                }
            }
        });
    }

    /**
     * 删除预置点
     */
    public void ptzAdvancedControlDelPrepoint(int channel,
                                              PrePointBean prePoint,
                                              CwPanelDeviceHelper.EasyResponse listener) {
        // Lt-only; removal takes the whole PrePointBean, unlike calling a preset, which takes only
        // the id.
        ltDeviceHelper.ptzAdvancedControlDelPrepoint(channel, prePoint, new CwPanelDeviceHelper.EasyResponse() {
            @Override
            public void onResp(boolean success, String msg) {
                if (listener != null) {
                    listener.onResp(success, msg);
                }
            }
        });
    }


    /**
     * 设置PTZhome点
     *
     * @param channel  通道
     * @param prePoint 预置点bean
     */
    public void ptzAdvancedControlSetHomePrepoint(int channel,
                                                  String id,
                                                  PrePointBean prePoint,
                                                  CwPanelDeviceHelper.EasyResponse listener) {
        // Lt-only; both the string id and the bean are forwarded as given, with no check that they
        // refer to the same point.
        ltDeviceHelper.ptzAdvancedControlSetHomePrepoint(channel, id, prePoint, new CwPanelDeviceHelper.EasyResponse() {
            @Override
            public void onResp(boolean success, String msg) {
                if (listener != null) {
                    listener.onResp(success, msg);
                }
            }
        });
    }

    /**
     * 删除Home点
     */
    public void ptzAdvancedControlDelHomePrepoint(int channel,
                                                  CwPanelDeviceHelper.EasyResponse listener) {
        // Lt-only and keyed by channel alone, since no point is named.
        ltDeviceHelper.ptzAdvancedControlDelHomePrepoint(channel, new CwPanelDeviceHelper.EasyResponse() {
            @Override
            public void onResp(boolean success, String msg) {
                if (listener != null) {
                    listener.onResp(success, msg);
                }
            }
        });
    }

    /**
     * Forwards the channel to the matching helper and shapes the reply as ptzAdvancedControl does,
     * with panel data stringified by toString.
     */
    public void setTfStatus(int channel, CwPanelDeviceHelper.EasyResponse respListener) {
        if (mCurrentDevice.devType == 1) {
            panelDeviceHelper.setTfStatus(channel, new IPanelCallback() {
                @Override
                public void onComplete(boolean result, Object data) {
                    if (respListener != null) {
                        respListener.onResp(result, data.toString());
                    }
                }
            });
        } else if (mCurrentDevice.devType == 2) {
            ltDeviceHelper.setTfStatus(channel, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (respListener != null) {
                        respListener.onResp(success, msg);
                    }
                }
            });
        }
    }


    /**
     * No range check is made here; the speed goes to either helper exactly as given.
     */
    public void setPtzSpeed(int speed, CwPanelDeviceHelper.EasyResponse respListener) {
        if (mCurrentDevice.devType == 1) {
            panelDeviceHelper.setPtzSpeed(speed, new IPanelCallback() {
                @Override
                public void onComplete(boolean result, Object data) {
                    if (respListener != null) {
                        respListener.onResp(result, data.toString());
                    }
                }
            });
        } else if (mCurrentDevice.devType == 2) {
            ltDeviceHelper.setPtzSpeed(speed, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (respListener != null) {
                        respListener.onResp(success, msg);
                    }
                }
            });
        }
    }

    /**
     * Lt-only, forwarding to setAlarmPushProperty; the list reference is handed over without
     * copying in this method.
     */
    public void setAlarmPush(LinkedList<LtDeviceHelper.AlarmFreqBean> alarmFrequencies, CwPanelDeviceHelper.EasyResponse respListener) {
        ltDeviceHelper.setAlarmPushProperty(alarmFrequencies, new CwPanelDeviceHelper.EasyResponse() {
            @Override
            public void onResp(boolean success, String msg) {
                if (respListener != null) {
                    respListener.onResp(success, msg);
                }
            }
        });
    }

    /**
     * Same two-way dispatch; the int status goes unchanged to either helper.
     */
    public void setWeakLightSwitch(int switchStatus, CwPanelDeviceHelper.EasyResponse respListener) {
        if (mCurrentDevice.devType == 1) {
            panelDeviceHelper.setWeakLightSwitch(switchStatus, new IPanelCallback() {
                @Override
                public void onComplete(boolean result, Object data) {
                    if (respListener != null) {
                        respListener.onResp(result, data.toString());
                    }
                }
            });
        } else if (mCurrentDevice.devType == 2) {
            ltDeviceHelper.setWeakLightSwitch(switchStatus, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (respListener != null) {
                        respListener.onResp(success, msg);
                    }
                }
            });
        }
    }

    /**
     * lEngineStatus is forwarded untouched to the selected helper's lens cover call.
     */
    public void setLensCover(int lEngineStatus, CwPanelDeviceHelper.EasyResponse respListener) {
        if (mCurrentDevice.devType == 1) {
            panelDeviceHelper.setLensCover(lEngineStatus, new IPanelCallback() {
                @Override
                public void onComplete(boolean result, Object data) {
                    if (respListener != null) {
                        respListener.onResp(result, data.toString());
                    }
                }
            });
        } else if (mCurrentDevice.devType == 2) {
            ltDeviceHelper.setLensCover(lEngineStatus, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (respListener != null) {
                        respListener.onResp(success, msg);
                    }
                }
            });
        }
    }

    /**
     * As with the other two-way methods, a devType outside 1 and 2 means respListener is never
     * called at all.
     */
    public void setMonitoringMode(int monitorMode, CwPanelDeviceHelper.EasyResponse respListener) {
        if (mCurrentDevice.devType == 1) {
            panelDeviceHelper.setMonitoringMode(monitorMode, new IPanelCallback() {
                @Override
                public void onComplete(boolean result, Object data) {
                    if (respListener != null) {
                        respListener.onResp(result, data.toString());
                    }
                }
            });
        } else if (mCurrentDevice.devType == 2) {
            ltDeviceHelper.setMonitoringMode(monitorMode, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (respListener != null) {
                        respListener.onResp(success, msg);
                    }
                }
            });
        }
    }

    /**
     * 公共部分销毁
     */
    public void releaseDataChannelCommon() {
        // The null check makes this a no-op for devType 1, unknown types and a null device, since
        // no release step is made for the panel helper here.
        if (ltDeviceHelper != null) {
            ltDeviceHelper.releaseDataChannel();
        }
    }

    /**
     * Returns the same device given to the constructor, which may be null.
     */
    public DeviceManager.Device getDevice() {
        return mCurrentDevice;
    }
}
