package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.alibaba.fastjson.JSONPath;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.skyworthdigital.aicamera.FlavorConstants;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 简介：枪球一体机实时视频播放界面
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    DeviceManager.Device mMainDevice;

    @BindView(R.id.flFlow)
    FrameLayout flFlow;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread even when posted from a
     * network callback.
     */
    Handler mLimitHandler = new Handler(Looper.getMainLooper());
    private Runnable limitRun;

    private Handler g4FlowDelayHandler;


    private TextView tvFlowRemaining;
    private TextView tvDueTo;
    private TextView tvFlowWillExpire;
    /**
     * Mirrors the package priority taken from the third-party card reply.
     */
    private int isEnjoyPkg;

    private String xcxUserName;
    private String xcxPath;
    private boolean isThirdCard;
    private String isThirdPlatfromType;

    /**
     * Both channels are stopped together when the device type is 1.
     */
    private PlayChannel chn0;
    private PlayChannel chn1;

    private String mainIccid;
    private String thirdIccid;
    private String provider;

    private String username_main;
    private String password_main;

    private boolean isOutSideIccid;

    private long mCurrentLoadTime;

    /**
     * 请求流量详情
     */
    private void requestTraffic(String queryName, String queryValue) {
        // Records the request start in epoch milliseconds, before the asynchronous call returns.
        mCurrentLoadTime = new Date().getTime();
        CwUserClient.getInstance().requestTrafficInfo(mMainDevice, queryName, queryValue, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                CwUserClient.OwnerTrafficInfoResponse infoResponse = (CwUserClient.OwnerTrafficInfoResponse) cwResponse;
                JsonObject data = infoResponse.data;
                // The data object is turned back into a JSON string so JSONPath can probe single
                // fields and Gson can bind the same text to whichever model fits.
                String shp = new Gson().toJson(data);

                // A missing isThird field means neither branch runs and no view or field is
                // updated. Only the text "false", in any case, takes the own-card path; every
                // other value takes the third-party path.
                final Object isThird = JSONPath.eval(shp, "$.isThird");
                if (isThird != null) {
                    if ("false".equalsIgnoreCase(isThird.toString())) {
                        final CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData trafficInfoData = new Gson().fromJson(shp, CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData.class);
                        mainIccid = trafficInfoData.getMainIccid();
                        isThirdCard = trafficInfoData.isThird();
                        // The provider must be non-null here. An "aiot99" card with a main iccid
                        // is first activated through the third-party endpoint. Every other card is
                        // judged from this response alone.
                        if (trafficInfoData.getProvider().equals("aiot99") && !TextUtils.isEmpty(mainIccid)) {
                            CwUserClient.getInstance().thirdPartyFirstActive(mainIccid, new CwUserClient.ThirdPartyCardListener() {
                                @Override
                                public void onSuccess(boolean isThird, int code, String body, String msg) {
                                    // The card is flagged as third-party, under mainIccid, only
                                    // when all three checks pass.
                                    if (isThird && code == 0 && msg.equals("successed")) {
                                        PreferencesStore.saveThirdPartyCard(P2PApplication.getInstance(), mainIccid, true);
                                        final CwUserClient.OwnerThirdCardInfoRsp.BodyDTO bodyDTO = new Gson().fromJson(body, CwUserClient.OwnerThirdCardInfoRsp.class).getBody();
                                        // With no body in the reply, nothing is shown and
                                        // initFlowView is not called from this branch.
                                        if (bodyDTO != null) {
                                            String pkgEndTime = bodyDTO.getPackageEndTime();
                                            final double pkgTraffic = bodyDTO.getPackageTraffic();
                                            // Stays 0 if the getter throws, so the
                                            // inactive-package dialog is then skipped.
                                            Integer cardStatus = 0;
                                            try {
                                                cardStatus = bodyDTO.getCardStatus();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Only on network type 2 with card status 5 is
                                            // playback stopped. Type 1 has two channels, so both
                                            // are stopped; type 2 uses the single-video stop.
                                            if (mMainDevice.netWorkType == 2 && cardStatus == 5) {
                                                if (mMainDevice.devType == 1) {//枪球
                                                    _StopPlay(chn0);
                                                    _StopPlay1(chn1);
                                                } else if (mMainDevice.devType == 2) {
                                                    stopVideo();
                                                }
                                                // setCanCancel(false) means the user must pick a
                                                // button, and both buttons close this screen.
                                                TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getResources().getString(R.string.combo_inactivated), getResources().getString(R.string.no_available_combo),
                                                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //跳转到套餐管理页面
                                                                if (TextUtils.isEmpty(bodyDTO.getIccid())) {
                                                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.iccid_empty));
                                                                    return;
                                                                }
                                                                PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                                String getAccessToken = loginbackInfo.getAccessToken;
                                                                String getOpenId = loginbackInfo.getOpenId;
                                                                String iccidShp;
                                                                // The iccid must be at least 19 or 20 characters or
                                                                // substring throws. One starting with 898603 or
                                                                // 898611 keeps its first 19 characters; any other
                                                                // keeps its first 20.
                                                                if (RegexUtils.isMatch("^(8986)(03|11).*$", bodyDTO.getIccid())) {
                                                                    iccidShp = bodyDTO.getIccid().substring(0, 19);
                                                                } else {
                                                                    iccidShp = bodyDTO.getIccid().substring(0, 20);
                                                                }
                                                                // Sent as password, then "@", then username.
                                                                String deviceId = password_main + "@" + username_main;
                                                                String inertWeb = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + getOpenId + "&iccid=" + iccidShp + "&Authorization=YOUR_CLIENT_ID&AnjToken=" + getAccessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";
                                                                Intent intent = new Intent(P2pRealplayGunBallActivity.this, FlowManageMentActivity.class);
                                                                intent.putExtra("ARG_URL", inertWeb);
                                                                intent.putExtra("ARG_REFRESH", "1");
                                                                intent.putExtra("ARG_TITLE", "");
                                                                ActivityUtils.startActivity(intent);
                                                                // Closed after launching the package page, so going
                                                                // back does not return here.
                                                                finish();
                                                            }
                                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                finish();
                                                            }
                                                        }).setCanCancel(false);
                                            }
                                            // The priority is stored on the device and in
                                            // isEnjoyPkg before the labels are drawn.
                                            final Integer prioritys = bodyDTO.getPrioritys();
                                            mMainDevice.enjoyPackage = prioritys;
                                            isEnjoyPkg = prioritys;
                                            // Views are changed only inside runOnUiThread,
                                            // whichever thread delivers this callback.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Priority 10 or a package size of -1 shows the
                                                    // unlimited label and hides the expiry hint.
                                                    if ((prioritys == 10 || pkgTraffic == -1d)) {
                                                        tvFlowRemaining.setText("手机畅享");
                                                        tvFlowRemaining.setTextSize(10);
                                                        tvFlowWillExpire.setVisibility(View.GONE);
                                                        int onlineMonitoringTime = trafficInfoData.getOnlineMonitoringTime();
                                                        // Pending callbacks are cleared first, so at most
                                                        // one eye-protect timer is pending. For example, a
                                                        // monitoring time of 600 posts the dialog after
                                                        // 600000 ms.
                                                        g4FlowDelayHandler.removeCallbacksAndMessages(null);
                                                        if (mMainDevice.netWorkType == 2) {
                                                            g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineMonitoringTime), onlineMonitoringTime * 1000L);
                                                        }

                                                    } else if (prioritys == 100) {
                                                        // Remaining amount is (package minus used) times the
                                                        // unit, shown in M. For example, package 10, used
                                                        // 9.5 and unit 1024 give 512, which is under 1024
                                                        // and so shows "即将用完".
                                                        double usePkgs = bodyDTO.getPackageTraffic() - bodyDTO.getUseTraffic();
                                                        double mbUsePkg = usePkgs * bodyDTO.getTrafficUnit();

                                                        // The bands are: above 0 and below 1024 is near
                                                        // empty, 0 or less is used up, and the rest show in
                                                        // white.
                                                        if (mbUsePkg < 1024 && mbUsePkg > 0) {//即将用完
                                                            tvFlowRemaining.setText(mbUsePkg + "M");
                                                            tvFlowWillExpire.setText("即将用完");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                        } else if (mbUsePkg <= 0) {//已用完
                                                            tvFlowWillExpire.setText("已用完");
                                                            tvFlowRemaining.setText("0M");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                        } else { //未用完
                                                            tvFlowRemaining.setText(mbUsePkg + "M");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                                                        }

                                                        String packageEndTime = bodyDTO.getPackageEndTime();
                                                        // diffDay stays 0 when there is no end date or
                                                        // parsing fails. The stop check below then depends
                                                        // only on the remaining amount.
                                                        int diffDay = 0;
                                                        if (!TextUtils.isEmpty(packageEndTime)) {
                                                            //到期时间判断
                                                            String s = DateUtils.date2TimeStamp(packageEndTime, "yyyy-MM-dd");
                                                            if (TextUtils.isEmpty(s)) {
                                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                                try {
                                                                    Date date = sdf.parse(bodyDTO.getPackageEndTime());
                                                                    diffDay = DateContrastUtils.differentDays(sdf.parse(s), date);
                                                                    // One to three days left counts as near expiry; 0 or
                                                                    // fewer counts as expired. More than three days
                                                                    // leaves the labels unchanged.
                                                                    if (diffDay <= 3 && diffDay > 0) {//即将用完
                                                                        tvDueTo.setText(packageEndTime);
                                                                        tvFlowWillExpire.setText("即将用完");
                                                                        tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                                    } else if (diffDay <= 0) {//已用完
                                                                        tvDueTo.setText(packageEndTime);
                                                                        tvFlowWillExpire.setText("已用完");
                                                                        tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                tvDueTo.setText(packageEndTime);
                                                            }
                                                        }
                                                        // When both amount and days are used up, this
                                                        // overrides the labels set above with the stopped
                                                        // state.
                                                        if (mbUsePkg <= 0 && diffDay <= 0) {//停机
                                                            tvDueTo.setText(packageEndTime);
                                                            tvFlowRemaining.setText(mbUsePkg + "M");
                                                            tvFlowWillExpire.setText("已停机");
                                                        }
                                                    }
                                                    // Queued behind the current runnable, so the flow
                                                    // view is built after the labels are set.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            initFlowView();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFail(boolean isThird, int code, String body, String msg) {
                                    if (isThird && code == -1) {
                                        // The stored flag is cleared only for a third-party card
                                        // failing with code -1. Other failures leave it unchanged.
                                        PreferencesStore.saveThirdPartyCard(P2PApplication.getInstance(), mainIccid, false);
                                    }
                                }
                            });
                        } else {
                            String clientKinds = trafficInfoData.getClientKinds();
                            // On network type 2, a package whose client kinds lack "Android" stops
                            // playback and offers the package page.
                            if (mMainDevice.netWorkType == 2 && !clientKinds.contains("Android")) {
                                if (mMainDevice.devType == 1) {//枪球
                                    _StopPlay(chn0);
                                    _StopPlay1(chn1);
                                } else if (mMainDevice.devType == 2) {
                                    stopVideo();
                                }
                                // Unlike the dialog above, this one does not call
                                // setCanCancel(false).
                                TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, trafficInfoData.getStatus(), getResources().getString(R.string.no_available_combo),
                                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转到套餐管理页面
                                                if (TextUtils.isEmpty(trafficInfoData.getIccid())) {
                                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.iccid_empty));
                                                    return;
                                                }
                                                PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                String getAccessToken = loginbackInfo.getAccessToken;
                                                String getOpenId = loginbackInfo.getOpenId;
                                                String iccidShp;
                                                if (RegexUtils.isMatch("^(8986)(03|11).*$", trafficInfoData.getIccid())) {
                                                    iccidShp = trafficInfoData.getIccid().substring(0, 19);
                                                } else {
                                                    iccidShp = trafficInfoData.getIccid().substring(0, 20);
                                                }
                                                String deviceId = password_main + "@" + username_main;
                                                String inertWeb = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + getOpenId + "&iccid=" + iccidShp + "&Authorization=YOUR_CLIENT_ID&AnjToken=" + getAccessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";
                                                Intent intent = new Intent(P2pRealplayGunBallActivity.this, FlowManageMentActivity.class);
                                                intent.putExtra("ARG_URL", inertWeb);
                                                intent.putExtra("ARG_TITLE", "");
                                                intent.putExtra("ARG_REFRESH", "1");
                                                ActivityUtils.startActivity(intent);
                                                finish();
                                            }
                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                            }

                            // Only code 200 fills the flow details, and errors while filling them
                            // are swallowed. Code 100105001 posts event 4100 for channel 0 with
                            // state 1 through the main-looper handler.
                            if (infoResponse.code == 200) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            disPlayFlow(trafficInfoData);
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                });
                            } else if (infoResponse.code == 100105001) {
                                limitRun = new Runnable() {
                                    @Override
                                    public void run() {
                                        EventMsg msg = new EventMsg(4100, new VideoState(0, 1));
                                        EventBus.getDefault().post(msg);
                                    }
                                };
                                mLimitHandler.postDelayed(limitRun, 0);
                            }

                            // Runs for every response code on this path, after the branches above
                            // have been queued.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initFlowView();
                                }
                            });
                        }
                    } else {
                        //第三方卡：wxMiniApp 或 h5mall
                        Object type = JSONPath.eval(shp, "$.thirdData.type");
                        // A missing type, or one other than the two handled, leaves all
                        // third-party fields as they were.
                        if (type != null) {
                            String typeString = type.toString();
                            if (typeString.equals("wxMiniApp")) {
                                CwUserClient.ThirdPartyCardBean.DataDTO shpData = new Gson().fromJson(shp, CwUserClient.ThirdPartyCardBean.DataDTO.class);
                                xcxPath = shpData.getThirdData().getPath();
                                xcxUserName = shpData.getThirdData().getUserName();
                                isThirdCard = shpData.getIsThird();
                                isThirdPlatfromType = shpData.getThirdData().getType();
                                mainIccid = shpData.getMainIccid();
                                thirdIccid = shpData.getIccid();
                                provider = shpData.getProvider();
                            } else if (typeString.equals("h5mall")) {
                                CwUserClient.ThirdPartyCardH5MallBean.DataDTO shpData = new Gson().fromJson(shp, CwUserClient.ThirdPartyCardH5MallBean.DataDTO.class);
                                xcxPath = shpData.getThirdData().getRedirectPath();
                                isThirdCard = shpData.getIsThird();
                                isThirdPlatfromType = shpData.getThirdData().getType();
                                mainIccid = shpData.getMainIccid();
                                thirdIccid = shpData.getIccid();
                                provider = shpData.getProvider();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // INVISIBLE hides the flow area but keeps its layout space.
                flFlow.setVisibility(View.INVISIBLE);
                Log.d("P2pRealplayGunBall", "onResponse:errorMsg" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    // Matched on the message text. Nothing in this method sets the flag back to
                    // false.
                    if (msg.contains("非内置流量卡，操作失败")) {
                        isOutSideIccid = true;
                    }
                }
                // These three codes post event 66307 with value 1. Other codes only hide the flow
                // area and log.
                if (code == 100000004 || code == 100000005 || code == 1000000010) {
                    EventBus.getDefault().post(EventMsg.NewMsg(66307, 1));
                }
            }
        });
    }

    /**
     * Payload of event 4100: the display channel and a state value.
     */
    static class VideoState {
        public int disp_ch;
        public int state;

        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
    }
}
