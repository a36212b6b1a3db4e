package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONPath;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ipc.P2pIPCRealplayActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.skyworthdigital.aicamera.FlavorConstants;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {

    private DeviceManager.Device mCurrentDevice;

    private long mCurrentLoadTime;

    /**
     * Bound to the main looper, so the limit runnable always runs on the UI thread.
     */
    Handler mLimitHandler = new Handler(Looper.getMainLooper());

    private String mainIccid;

    private String iccid;

    private boolean isThirdCard;

    private String xcxPath;

    private String xcxUserName;

    private String isThirdPlatfromType;

    private PreferencesStore.LoginConfig loginbackInfo;

    private Object provider;

    private String thirdIccid;

    private int isEnjoyPkg;

    /**
     * Bound to the looper of the thread that constructs the activity. It carries only the delayed
     * eye-protect dialog, so clearing it cancels only that.
     */
    private Handler g4FlowDelayHandler = new Handler();

    private TextView tvFlowRemaining;

    private TextView tvFlowWillExpire;

    private TextView tvDueTo;

    private Runnable limitRun;

    /**
     * Fetches the traffic information of the current device and decides what to show for it:
     * remaining data, expiry, third-party card activation and the dialogs that send the user
     * to the flow management page.
     */
    private void requestTraffic() {
        // Records when this request started.
        mCurrentLoadTime = new Date().getTime();
        CwUserClient.getInstance().requestTrafficInfo(mCurrentDevice, iccid, "", new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                CwUserClient.OwnerTrafficInfoResponse response = (CwUserClient.OwnerTrafficInfoResponse) cwResponse;
                JsonObject object = response.data;
                // The response data is turned back into a JSON string so it can be queried with
                // JSONPath and parsed into whichever bean matches.
                String jsonInString = new Gson().toJson(object);
                // isThird is read from the raw JSON first because it decides which bean the data
                // is parsed into. If the key is missing, nothing else in this response is used.
                Object isThirdobject = JSONPath.eval(jsonInString, "$.isThird");
                if (isThirdobject != null) {
                    // Only the text "false" (any case) selects the owner-card path. Every other
                    // value goes to the third-party branch.
                    if ("false".equalsIgnoreCase(isThirdobject.toString())) {
                        CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData data = new Gson().fromJson(jsonInString, CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData.class);
                        mainIccid = data.getMainIccid();
                        isThirdCard = data.isThird();
                        // Provider "aiot99" with a main ICCID is activated through the third-party
                        // call. Every other case uses the owner traffic data directly.
                        if (data.getProvider().equals("aiot99") && !TextUtils.isEmpty(mainIccid)) {
                            CwUserClient.getInstance().thirdPartyFirstActive(mainIccid, new CwUserClient.ThirdPartyCardListener() {
                                @Override
                                public void onSuccess(boolean success, int code, String msg, String status) {
                                    // All three must hold: success flag, code 0 and status
                                    // "successed". Any other result leaves the flow display
                                    // untouched.
                                    if (success && code == 0 && status.equals("successed")) {
                                        CwUserClient.OwnerThirdCardInfoRsp rsp = new Gson().fromJson(msg, CwUserClient.OwnerThirdCardInfoRsp.class);
                                        CwUserClient.OwnerThirdCardInfoRsp.BodyDTO bodyDTO = rsp.getBody();

                                        if (bodyDTO != null) {
                                            bodyDTO.getPackageEndTime();
                                            double pkgTraffic = bodyDTO.getPackageTraffic();

                                            // Stays 0 if reading the card status throws. 0 never
                                            // matches status 5, so no blocking dialog is shown in
                                            // that case.
                                            Integer cardStatus = 0;
                                            try {
                                                cardStatus = bodyDTO.getCardStatus();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Only for network type 2 with card status 5: playback
                                            // is stopped before the dialog so the stream does not
                                            // keep running behind it.
                                            if (mCurrentDevice.netWorkType == 2 && cardStatus == 5) {
                                                if (mCurrentDevice.devType == 1) {
                                                    if (mCurrentDevice.playerView != null) {
                                                        ((LivePlayerView) mCurrentDevice.playerView.getPlayer()).stop();
                                                    }
                                                } else if (mCurrentDevice.devType == 2) {
                                                    if (mCurrentDevice.playerView != null) {
                                                        ((LtLivePlayerView) mCurrentDevice.playerView.getPlayer()).stopLtPlayer(mCurrentDevice);
                                                    }
                                                }

                                                TipDialogs.showQuestionDialog(LivePlayerActivity.this,
                                                        getResources().getString(R.string.combo_inactivated),
                                                        getResources().getString(R.string.no_available_combo),
                                                        getString(R.string.ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                String tempIccid = bodyDTO.getIccid();
                                                                if (TextUtils.isEmpty(tempIccid)) {
                                                                    ToastUtils.showShort(getString(R.string.iccid_empty));
                                                                } else {

                                                                    PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                                    String accessToken = loginbackInfo.getAccessToken;
                                                                    String openId = loginbackInfo.getOpenId;

                                                                    // ICCIDs that start with 8986 followed by 03 or 11
                                                                    // are cut to their first 19 characters, all others
                                                                    // to 20. For example, "8986031..." keeps 19
                                                                    // characters. Either way the ICCID must be at least
                                                                    // that long.
                                                                    tempIccid = RegexUtils.isMatch("^(8986)(03|11).*$", bodyDTO.getIccid()) ? bodyDTO.getIccid().substring(0, 19) : bodyDTO.getIccid().substring(0, 20);

                                                                    // Device type 1 is identified by password@username.
                                                                    // Every other type is identified by uid followed by
                                                                    // "@aiot_".
                                                                    String deviceId = mCurrentDevice.devType == 1 ?
                                                                            mCurrentDevice.password + "@" + mCurrentDevice.username :
                                                                            mCurrentDevice.uid + "@aiot_";

                                                                    String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + openId + "&iccid=" + tempIccid + "&Authorization=YOUR_CLIENT_ID&" +
                                                                            "AnjToken=" + accessToken + "&" +
                                                                            "deviceId=" + deviceId + "&" +
                                                                            "clientId=YOUR_CLIENT_ID";


                                                                    Intent intent = new Intent(LivePlayerActivity.this, FlowManageMentActivity.class);
                                                                    intent.putExtra("ARG_URL", url);
                                                                    intent.putExtra("ARG_REFRESH", "1");
                                                                    intent.putExtra("ARG_TITLE", "");
                                                                    ActivityUtils.startActivity(intent);
                                                                    // The player is closed once the flow management page
                                                                    // has been started.
                                                                    finish();
                                                                }
                                                            }
                                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Cancel also closes the player, so with no active
                                                                // package the user always leaves this screen.
                                                                finish();
                                                            }
                                                        }).setCanCancel(false);
                                            }

                                            Integer prioritys = bodyDTO.getPrioritys();
                                            mCurrentDevice.enjoyPackage = prioritys;
                                            isEnjoyPkg = prioritys;

                                            // Priority 10 or a package traffic of -1.0 is shown as
                                            // unlimited: the expiry label is hidden and no
                                            // remaining amount is computed.
                                            if (prioritys == 10 || pkgTraffic == -1.0) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tvFlowRemaining.setText("手机畅享");
                                                        tvFlowRemaining.setTextSize(10);
                                                        tvFlowWillExpire.setVisibility(View.GONE);
                                                        int onlineMonitoringTime = data.getOnlineMonitoringTime();
                                                        // Clears any dialog still pending from an earlier
                                                        // request, so repeated traffic requests leave at
                                                        // most one scheduled.
                                                        g4FlowDelayHandler.removeCallbacksAndMessages(null);
                                                        if (mCurrentDevice.netWorkType == 2) {
                                                            // onlineMonitoringTime is in seconds. For example,
                                                            // 1800 schedules the eye-protect dialog 1,800,000 ms
                                                            // later. The dialog is only scheduled on network
                                                            // type 2.
                                                            g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineMonitoringTime), onlineMonitoringTime * 1000L);
                                                        }
                                                    }
                                                });
                                            } else if (prioritys == 100) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Remaining data is (package - used) * unit, shown
                                                        // in M. For example, package 10, used 9.5 and unit
                                                        // 1024 give 512.0, shown as "512.0M" and marked as
                                                        // nearly used up. Anything at or below 0 is shown as
                                                        // "0M" and used up.
                                                        double remainingFlow = (bodyDTO.getPackageTraffic() - bodyDTO.getUseTraffic()) * bodyDTO.getTrafficUnit();
                                                        if (remainingFlow < 1024 && remainingFlow > 0) {
                                                            tvFlowRemaining.setText(remainingFlow + "M");
                                                            tvFlowWillExpire.setText("即将用完");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                        } else if (remainingFlow <= 0) {
                                                            tvFlowWillExpire.setText("已用完");
                                                            tvFlowRemaining.setText("0M");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                        } else {
                                                            tvFlowRemaining.setText(remainingFlow + "M");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                                                        }

                                                        String endTime = bodyDTO.getPackageEndTime();
                                                        // contrast stays 0 unless a day difference is
                                                        // actually computed. In that case the stopped check
                                                        // below depends only on the remaining data.
                                                        int contrast = 0;
                                                        if (!TextUtils.isEmpty(endTime)) {
                                                            String dueDate = DateUtils.date2TimeStamp(endTime, "yyyy-MM-dd");
                                                            if (TextUtils.isEmpty(dueDate)) {
                                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                                try {
                                                                    Date endDate = simpleDateFormat.parse(bodyDTO.getPackageEndTime());
                                                                    contrast = DateContrastUtils.differentDays(simpleDateFormat.parse(dueDate), endDate);
                                                                    if (contrast <= 3 && contrast > 0) {
                                                                        tvDueTo.setText(endTime);
                                                                        tvFlowWillExpire.setText("即将用完");
                                                                        tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                                    } else if (contrast <= 0) {
                                                                        tvDueTo.setText(endTime);
                                                                        tvFlowWillExpire.setText("已用完");
                                                                        tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                tvDueTo.setText(endTime);
                                                            }
                                                        }

                                                        // This runs after the expiry block, so it overrides
                                                        // the texts set there. It applies only when the data
                                                        // is used up and the package has no days left.
                                                        if (remainingFlow <= 0 && contrast <= 0) {
                                                            //已停机
                                                            tvDueTo.setText(endTime);
                                                            tvFlowRemaining.setText(remainingFlow + "M");
                                                            tvFlowWillExpire.setText("已停机");
                                                        }
                                                    }
                                                });
                                            }
                                            // Runs for every activation response that has a body,
                                            // whatever the priority or card status.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initFlow();
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFail(boolean success, int code, String msg, String status) {

                                }
                            });
                        } else {
                            String clientKinds = data.getClientKinds();
                            // On network type 2, the user is blocked unless the client kinds
                            // include "Android".
                            if (mCurrentDevice.netWorkType == 2 && !clientKinds.contains("Android")) {
                                if (mCurrentDevice.devType == 1) {
                                    if (mCurrentDevice.playerView != null) {
                                        ((LivePlayerView) mCurrentDevice.playerView.getPlayer()).stop();
                                    }
                                } else if (mCurrentDevice.devType == 2) {
                                    if (mCurrentDevice.playerView != null) {
                                        ((LtLivePlayerView) mCurrentDevice.playerView.getPlayer()).stopLtPlayer(mCurrentDevice);
                                    }
                                }

                                TipDialogs.showQuestionDialog(LivePlayerActivity.this,
                                        getResources().getString(R.string.combo_inactivated),
                                        getResources().getString(R.string.no_available_combo),
                                        getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String iccid1 = data.getIccid();

                                                if (TextUtils.isEmpty(iccid1)) {
                                                    ToastUtils.showShort(getString(R.string.iccid_empty));
                                                } else {

                                                    // Same trimming rule as the activation path: 8986
                                                    // followed by 03 or 11 keeps 19 characters, anything
                                                    // else keeps 20.
                                                    iccid1 = RegexUtils.isMatch("^(8986)(03|11).*$", data.getIccid()) ? data.getIccid().substring(0, 19) : data.getIccid().substring(0, 20);

                                                    String deviceId = mCurrentDevice.devType == 1 ?
                                                            mCurrentDevice.password + "@" + mCurrentDevice.username :
                                                            mCurrentDevice.uid + "@aiot_";

                                                    // This reads the loginbackInfo field. The activation
                                                    // path instead reloads the login info from
                                                    // preferences when the button is clicked.
                                                    String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + loginbackInfo.getOpenId + "&iccid=" + iccid1 + "&Authorization=YOUR_CLIENT_ID&" +
                                                            "AnjToken=" + loginbackInfo.getAccessToken + "&" +
                                                            "deviceId=" + deviceId + "&" +
                                                            "clientId=YOUR_CLIENT_ID";
                                                    Intent intent = new Intent(LivePlayerActivity.this, FlowManageMentActivity.class);
                                                    intent.putExtra("ARG_URL", url);
                                                    intent.putExtra("ARG_REFRESH", "1");
                                                    intent.putExtra("ARG_TITLE", "");
                                                    ActivityUtils.startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).setCanCancel(false);
                            }

                            // Code 200 shows the traffic data. Code 100105001 hides the flow panel
                            // and posts event 4100 with VideoState(0, 1). initFlow runs in every
                            // case.
                            if (response.code == 200) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        disPlayFlow(data);
                                    }
                                });
                            } else if (response.code == 100105001) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mViewBinding.flFlow.setVisibility(View.INVISIBLE);
                                    }
                                });

                                limitRun = new Runnable() {
                                    @Override
                                    public void run() {
                                        EventMsg msg = new EventMsg(4100,
                                                new P2pIPCRealplayActivity.VideoState(0, 1));
                                        EventBus.getDefault().post(msg);
                                    }
                                };

                                // A delay of 0 still defers the event to a later pass of the main
                                // looper, after the current callback returns. The runnable is kept
                                // in limitRun.
                                mLimitHandler.postDelayed(limitRun, 0);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initFlow();
                                }
                            });
                        }
                    } else {
                        // For third-party cards, the type under thirdData chooses the bean. If the
                        // type is missing, nothing changes. Neither branch calls initFlow.
                        Object platformObject = JSONPath.eval(jsonInString, "$.thirdData.type");
                        if (platformObject != null) {
                            String platform = platformObject.toString();
                            if (platform.equals("wxMiniApp")) {
                                CwUserClient.ThirdPartyCardBean.DataDTO dataDTO = new Gson().fromJson(jsonInString, CwUserClient.ThirdPartyCardBean.DataDTO.class);
                                xcxPath = dataDTO.getThirdData().getPath();
                                xcxUserName = dataDTO.getThirdData().getUserName();
                                isThirdCard = dataDTO.getIsThird();
                                isThirdPlatfromType = dataDTO.getThirdData().getType();

                                // The provider is only taken from the mini-program data; the
                                // h5mall branch leaves it as it was.
                                provider = dataDTO.getProvider();
                                mainIccid = dataDTO.getMainIccid();
                                thirdIccid = dataDTO.getIccid();

                            } else if (platform.equals("h5mall")) {
                                CwUserClient.ThirdPartyCardH5MallBean.DataDTO dataDTO = new Gson().fromJson(jsonInString, CwUserClient.ThirdPartyCardH5MallBean.DataDTO.class);
                                xcxPath = dataDTO.getThirdData().getRedirectPath();
                                isThirdCard = dataDTO.getIsThird();
                                isThirdPlatfromType = dataDTO.getThirdData().getType();
                                mainIccid = dataDTO.getMainIccid();
                                thirdIccid = dataDTO.getIccid();

                            } else {
                                // An unknown third-party type hides the flow panel instead of
                                // showing stale values.
                                mViewBinding.flFlow.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                // Every failure hides the flow panel. Only the three listed codes also post event
                // 66307.
                mViewBinding.flFlow.setVisibility(View.INVISIBLE);
                if (code == 100000004 || code == 100000005 || code == 1000000010) {
                    EventMsg msg = EventMsg.NewMsg(66307, 1);
                    EventBus.getDefault().post(msg);
                }
            }
        });
    }

}
