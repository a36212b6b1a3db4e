/*
 * Runs as a foreground IntentService that, for each intent it handles, refreshes the 4G activation
 * state of known devices and then requests firmware upgrade information. getG4State walks
 * DeviceManager's device list and, for each 4G-capable device, asks CwUserClient for its ICCID and
 * then its traffic info. From the traffic reply it decides whether the card is active, either from
 * the listed client kinds or, for one provider's cards with a main ICCID, through
 * getThirdCardInfo. Each decision is written to the device object, to DevicePreferences under the
 * key ISACTIVE, and to devActiveMap, which both methods share.
 */
package com.quarotec.androidp2pclientwithlt.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.bean.GetFirmWareRsp;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetProService extends IntentService {

    public static final String TAG = "GetProService";
    /**
     * Maps a card ICCID to its last decided state: 1 for inactive, 2 for active. Entries are only
     * added or overwritten, so devices with the same ICCID share one entry.
     */
    private HashMap<String, Integer> devActiveMap = new HashMap<>();
    /**
     * No-argument constructor the system uses to create the service; the name is passed on to
     * IntentService for its worker thread.
     */
    public GetProService() {
        super("getPro");
    }

    public GetProService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationChannel serviceChannel = new NotificationChannel(
                "service_channel_id",
                "My Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(serviceChannel);

        Notification notification = new NotificationCompat.Builder(this, "service_channel_id")
                .setContentTitle("AC18Pro Service")
                .setContentText("AC18Pro Service is running")
                .setSmallIcon(R.drawable.ic_launcher)
                .build();

        // The notification id has to be non-zero for startForeground; 1 identifies this ongoing
        // notification.
        startForeground(1, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
            getG4State();

            getFirmWareUpgrade();
    }

    private void getG4State(){
        // Starts a query chain for each device in the shared list; results are applied inside the
        // callbacks rather than returned.
        List<DeviceManager.Device> allDevices = DeviceManager.getInstance().allDevices;
        // A null list means no devices are known, so nothing is queried.
        if(allDevices != null) {
            for (int i = 0; i < allDevices.size(); i++) {
                DeviceManager.Device device = allDevices.get(i);
                // Only devices with the 4G flag or the SIM-card support flag are queried; the
                // others keep their current state.
                if (device.support4G || device.isQuectelSimCardSupport) {
                    CwUserClient.getInstance().queryG4DevIccid(new PanelDevice(device.uid), device, new CwUserClient.IQueryG4DevIccid() {
                        @Override
                        public void onLoginSuccess(boolean success, DeviceManager.Device queriedDevice, String message) {
                            // Continues only when the ICCID query succeeded with the exact message
                            // "success". The traffic lookup also needs the SIM-card flag, so a
                            // device with only the 4G flag stops here.
                            if (success && queriedDevice != null && message.equals("success")) {
                                if (queriedDevice.isQuectelSimCardSupport) {
                                    String iotId = "";
                                    // The IoT id depends on device type. Type 1 joins password and
                                    // username around @, so password p1 and username u1 give
                                    // p1@u1. Type 2 uses the uid, and any other type sends an
                                    // empty string.
                                    if (queriedDevice.devType == 1) {
                                        iotId = queriedDevice.password + "@" + queriedDevice.username;
                                    } else if (queriedDevice.devType == 2) {
                                        iotId = queriedDevice.uid;
                                    }

                                    CwUserClient.getInstance().requestTrafficInfo(queriedDevice, queriedDevice.iccid, iotId, new CwUserClient.SubscriberListener() {
                                        @Override
                                        public void onSuccess(CwUserClient.CwResponse response) {
                                            CwUserClient.OwnerTrafficInfoResponse ownerTrafficResponse = (CwUserClient.OwnerTrafficInfoResponse) response;
                                            JsonObject jsonObject = ownerTrafficResponse.data;
                                            Gson gson = new Gson();
                                            // The reply object is serialized back to JSON text so
                                            // that JSONPath can read isThird without a typed
                                            // model; if the field is absent, nothing further
                                            // happens.
                                            String jsonStr = gson.toJson(jsonObject);
                                            Object isThird = JSONPath.eval(jsonStr, "$.isThird");
                                            if (!(isThird == null)) {
                                                String eval2 = isThird.toString();
                                                // Proceeds only when isThird's string form equals
                                                // "false", ignoring case; any other value leaves the
                                                // device unchanged and posts no event.
                                                if ("false".equalsIgnoreCase(eval2)) {
                                                    CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData dataInfo = new Gson().fromJson(jsonStr, CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData.class);
                                                    String provider = dataInfo.getProvider();
                                                    String mainIccid = dataInfo.getMainIccid();
                                                    // Cards from the named provider with a non-empty
                                                    // main ICCID get their state from a separate
                                                    // card-status request. All others are judged here by
                                                    // whether the client kinds include Android.
                                                    if (provider.equals("aiot99") && !TextUtils.isEmpty(mainIccid)) {
                                                        /* 第三方卡的 启用状态 */
                                                        getThirdCardInfo(dataInfo, queriedDevice);

                                                    } else {
                                                        if (!dataInfo.getClientKinds().contains("Android")) {
                                                            queriedDevice.isActiveG4 = false;
                                                            DevicePreferences.saveBoolean(P2PApplication.getInstance(), device.uid, "ISACTIVE", false);
                                                            // 1 marks this ICCID inactive and 2 marks it active,
                                                            // matching the boolean saved just above.
                                                            devActiveMap.put(queriedDevice.iccid, 1);
                                                        } else {
                                                            queriedDevice.isActiveG4 = true;
                                                            DevicePreferences.saveBoolean(P2PApplication.getInstance(), device.uid, "ISACTIVE", true);
                                                            devActiveMap.put(queriedDevice.iccid, 2);
                                                        }
                                                    }
                                                    // Tells subscribers the device state may have
                                                    // changed; it is posted once for each traffic reply
                                                    // that passes the isThird check, whichever branch
                                                    // ran.
                                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                                                }
                                            }
                                        }


                                        @Override
                                        public void onFail(int code, String msg) {
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onLoginFailed(int code, String msg) {
                        }
                    });
                }
            }
        }
    }

    private void getFirmWareUpgrade(){
        // Sends the firmware upgrade request through CwUserClient; the callback given here does
        // nothing with the reply.
        CwUserClient.getInstance().getFirmWareUpgrade(new CwUserClient.IGetFirmwareUpdate() {
            @Override
            public void onGetFirmwareUpdate(boolean success, GetFirmWareRsp getFirmWareRsp, String errorMsg) {
            }
        });
    }

    /**
     * Requests the status of the card whose main ICCID came from the traffic reply, and records
     * the outcome on midden, the device that reply belongs to.
     */
    private void getThirdCardInfo(CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData dataInfo, DeviceManager.Device midden) {
        CwUserClient.getInstance().thirdPartyFirstActive(dataInfo.getMainIccid(), new CwUserClient.ThirdPartyCardListener() {
            @Override
            public void onSuccess(boolean success, int code, String s, String message) {
                // Continues only when success is true, code is 0 and the message is exactly
                // "successed"; s carries the JSON body parsed below.
                if (success && code == 0 && message.equals("successed")) {//获取到卡的状态成功
                    Gson gson = new Gson();
                    CwUserClient.OwnerThirdCardInfoRsp thirdCardInfoRsp = gson.fromJson(s, CwUserClient.OwnerThirdCardInfoRsp.class);
                    CwUserClient.OwnerThirdCardInfoRsp.BodyDTO body = thirdCardInfoRsp.getBody();
                    if (body != null) {
                        // Starts at 0, so if reading the status throws, the card is treated as
                        // active below.
                        Integer cardStatus = 0;
                        try {
                            cardStatus = body.getCardStatus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Status 5 marks the card inactive. Every other value, including the
                        // default 0, marks it active, stored in the same three places as in
                        // getG4State.
                        if (cardStatus == 5) {
                            midden.isActiveG4 = false;
                            DevicePreferences.saveBoolean(P2PApplication.getInstance(), midden.uid, "ISACTIVE", false);
                            devActiveMap.put(midden.iccid, 1);
                        } else {
                            midden.isActiveG4 = true;
                            DevicePreferences.saveBoolean(P2PApplication.getInstance(), midden.uid, "ISACTIVE", true);
                            devActiveMap.put(midden.iccid, 2);
                        }

                    }

                }
            }

            @Override
            public void onFail(boolean success, int code, String errorStr, String message) {
            }
        });
    }

}
