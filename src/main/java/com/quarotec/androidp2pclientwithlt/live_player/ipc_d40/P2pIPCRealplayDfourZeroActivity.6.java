package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONPath;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ipc.P2pIPCRealplayActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.skyworthdigital.aicamera.FlavorConstants;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable {

    @BindView(R.id.portrait_ctrl_talk)
    Button portrait_ctrl_talk;

    static class VideoState {
        public int disp_ch;
        public int state;

        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
    }



    private boolean setPtzVisible;
    private String xcxPath;
    private String xcxUserName;
    private int isEnjoyPkg;
    private String provider;
    private Boolean isThirdCard;

    private TextView tvFlowRemaining, tvFlowWillExpire, tvDueTo;
    private long mCurrentLoadTime;
    private Handler g4FlowDelayHandler;
    private boolean mlimit;
    private String isThirdPlatfromType;
    private Runnable limitRun;
    private String mainIccid;
    private String thirdIccid;

    /**
     * 流量查询
     */
    private void requestTraffic(final String userId) {
        mCurrentLoadTime = new Date().getTime();
        CwUserClient.getInstance().requestTrafficInfo(mMainDevice, userId, "", new CwUserClient.SubscriberListener() {
            //查询的回调结果
            @Override
            public void onSuccess(CwUserClient.CwResponse baseResponse) {//流量查询成功
                CwUserClient.OwnerTrafficInfoResponse response = (CwUserClient.OwnerTrafficInfoResponse) baseResponse;
                JsonObject jsonObject = response.data;
                String resstr = new Gson().toJson(jsonObject);
                Object isThird = JSONPath.eval(resstr, "$.isThird");
                if (isThird != null) {
                    String isThirdStr = isThird.toString();
                    if ("false".equalsIgnoreCase(isThirdStr)) {//非第三方
                        CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData bodyBean = new Gson().fromJson(resstr, CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData.class);
                        mainIccid = bodyBean.getMainIccid();//iccid
                        isThirdCard = bodyBean.isThird();
                        //aiot99 的卡单独查询卡信息
                        if (bodyBean.getProvider().equals("aiot99") && !TextUtils.isEmpty(mainIccid)) {

                            CwUserClient.getInstance().thirdPartyFirstActive(mainIccid, new CwUserClient.ThirdPartyCardListener() {
                                @Override
                                public void onSuccess(boolean success, int code, String s, String msg) {
                                    if(success && code == 0 && msg.equals("successed")){//流量查询成功
                                        CwUserClient.OwnerThirdCardInfoRsp.BodyDTO cardBody = new Gson().fromJson(s, CwUserClient.OwnerThirdCardInfoRsp.class).getBody();
                                        if (cardBody != null) {
                                            double useTraffic = cardBody.getPackageTraffic();//总流量
                                            String packageEndTime = cardBody.getPackageEndTime();//到期时间
                                            int days = 0;
                                            Integer cardStatus = 0;
                                            try {
                                                cardStatus = cardBody.getCardStatus();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (P2pIPCRealplayDfourZeroActivity.this.mMainDevice.netWorkType == 2 && cardStatus == 5) {//4g模式 且卡未激活 停止播放
                                                _StopPlay(mChannels.get(mDispChSel));//关闭播放
                                                TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this, getResources().getString(R.string.combo_inactivated), getResources().getString(R.string.no_available_combo), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //跳转h5套餐页面
                                                        if (TextUtils.isEmpty(cardBody.getIccid())) {
                                                            ToastUtils.showShort(getString(R.string.iccid_empty));
                                                            return;
                                                        }

                                                        PreferencesStore.LoginConfig loginConfig = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                        String token = loginConfig.getAccessToken;
                                                        String openId = loginConfig.getOpenId;
                                                        String ss;
                                                        if(RegexUtils.isMatch("^(8986)(03|11).*$", cardBody.getIccid())){
                                                            ss = cardBody.getIccid().substring(0, 19);
                                                        }else {
                                                            ss = cardBody.getIccid().substring(0, 20);
                                                        }

                                                        String deviceMd5 = pwd + "@" + name;

                                                        String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + openId + "&iccid=" + ss + "&Authorization=" + "YOUR_CLIENT_KEY" + "&AnjToken=" + token + "&deviceId=" + deviceMd5 + "&clientId=" + "YOUR_CLIENT_KEY";
                                                        Intent h5Intent = new Intent(P2pIPCRealplayDfourZeroActivity.this, FlowManageMentActivity.class);
                                                        h5Intent.putExtra("ARG_URL", url);
                                                        h5Intent.putExtra("ARG_REFRESH", "1");
                                                        h5Intent.putExtra("ARG_TITLE", "");
                                                        ActivityUtils.startActivity(h5Intent);
                                                        P2pIPCRealplayDfourZeroActivity.this.finish();
                                                    }
                                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        P2pIPCRealplayDfourZeroActivity.this.finish();
                                                    }
                                                }).setCanCancel(false);
                                            }

                                            //100：普通    //10:手机畅享包
                                            Integer enjoyPackage = cardBody.getPrioritys();
                                            P2pIPCRealplayDfourZeroActivity.this.mMainDevice.enjoyPackage = enjoyPackage;//保存到内存中去
                                            isEnjoyPkg = enjoyPackage;
                                            if (enjoyPackage == 10 || useTraffic == -1) {//手机畅享
                                                tvFlowRemaining.setText("手机畅享");
                                                tvFlowRemaining.setTextSize(10);
                                                tvFlowWillExpire.setVisibility(View.GONE);
                                                final int onlineMonitoringTime = bodyBean.getOnlineMonitoringTime();
                                                //在线监测护眼
                                                g4FlowDelayHandler.removeCallbacksAndMessages(null);
                                                if(P2pIPCRealplayDfourZeroActivity.this.mMainDevice.netWorkType ==2) {
                                                    g4FlowDelayHandler.postDelayed(()->showEyeProtectDialog(onlineMonitoringTime),onlineMonitoringTime*1000L);
                                                }
                                            } else if (enjoyPackage == 100) {//普通流量
                                                double desUseTraffic = cardBody.getPackageTraffic() - cardBody.getUseTraffic();//剩余流量

                                                double desUseTrafficMM = desUseTraffic * cardBody.getTrafficUnit();//剩余流量换算为M
                                                if (desUseTrafficMM < 1024 && desUseTrafficMM > 0) {//快用完了
                                                    tvFlowRemaining.setText(desUseTrafficMM + "M");
                                                    tvFlowWillExpire.setText("即将用完");
                                                    tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                } else if (desUseTrafficMM <= 0) {
                                                    tvFlowWillExpire.setText("已用完");
                                                    tvFlowRemaining.setText("0M");
                                                    tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                } else {
                                                    tvFlowRemaining.setText(desUseTrafficMM + "M");
                                                    tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                                                }
                                                String dateStr = cardBody.getPackageEndTime();
                                                if (!TextUtils.isEmpty(dateStr)) {
                                                    String strFormat = DateUtils.date2TimeStamp(dateStr, "yyyy-MM-dd");
                                                    if (TextUtils.isEmpty(strFormat)) {
                                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                        try {
                                                            Date date = sdf.parse(cardBody.getPackageEndTime());//到期时间。年月日
                                                            Date today = sdf.parse(strFormat);

                                                            days = DateContrastUtils.differentDays(today, date);

                                                            if (days <= 3 && days > 0) {
                                                                tvDueTo.setText(dateStr);
                                                                tvFlowWillExpire.setText("即将用完");
                                                                tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                            } else if (days <= 0) {
                                                                tvDueTo.setText(dateStr);
                                                                tvFlowWillExpire.setText("已用完");
                                                                tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                //要么到达使用期限要么用完流量 设备都会挂起
                                                if (desUseTrafficMM <= 0 && days <= 0) {
                                                    tvDueTo.setText(dateStr);
                                                    tvFlowRemaining.setText(desUseTrafficMM + "M");
                                                    tvFlowWillExpire.setText("已停机");
                                                }
                                            }
                                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    initFlowView();

                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFail(boolean success, int code, String s, String msg) {

                                }
                            });

                        } else {

                            String clientKinds = bodyBean.getClientKinds();
                            if (mMainDevice.netWorkType == 2 && !clientKinds.contains("Android")) {
                                _StopPlay(mChannels.get(mDispChSel));//关闭播放
                                TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this, getResources().getString(R.string.combo_inactivated),
                                        getResources().getString(R.string.no_available_combo), getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转h5套餐页面
                                                if (TextUtils.isEmpty(bodyBean.getIccid())) {
                                                    ToastUtils.showShort(getString(R.string.iccid_empty));
                                                    return;
                                                }

                                                PreferencesStore.LoginConfig loginConfig = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                String token = loginConfig.getAccessToken;
                                                String openId = loginConfig.getOpenId;
                                                String ss;
                                                if(RegexUtils.isMatch("^(8986)(03|11).*$", bodyBean.getIccid())){
                                                    ss = bodyBean.getIccid().substring(0, 19);
                                                }else {
                                                    ss = bodyBean.getIccid().substring(0, 20);
                                                }

                                                String deviceMd5 = pwd+"@"+name;

                                                String url = FlavorConstants.OWNER_H5MALL_DOMAIN+"/h5mall/traffic4g/info?openId="+openId+"&iccid="+ss+"&Authorization="+"YOUR_CLIENT_KEY"+ "&AnjToken="+token+ "&deviceId="+deviceMd5+"&clientId="+"YOUR_CLIENT_KEY";
                                                Intent h5Intent = new Intent(P2pIPCRealplayDfourZeroActivity.this, FlowManageMentActivity.class);
                                                h5Intent.putExtra("ARG_URL", url);
                                                h5Intent.putExtra("ARG_TITLE", "");
                                                h5Intent.putExtra("ARG_REFRESH", "1");
                                                ActivityUtils.startActivity(h5Intent);
                                                P2pIPCRealplayDfourZeroActivity.this.finish();
                                            }
                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                P2pIPCRealplayDfourZeroActivity.this.finish();
                                            }
                                        }).setCanCancel(false);
                            }

                            if (response.code == 200) {

                                P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            displayFlow(bodyBean);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if (response.code == 100105001) {
                                limitRun = new Runnable() {
                                    @Override
                                    public void run() {
                                        mlimit = false;
                                        EventMsg event = new EventMsg(4100,
                                                new P2pIPCRealplayActivity.VideoState(0, 1));
                                        EventBus.getDefault().post(event);
                                    }
                                };
                                mLimitHandler.postDelayed(limitRun, 0);
                            }
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initFlowView();
                                }
                            });
                        }
                    } else {
                        //第三方相关信息保存
                        Object typeObj = JSONPath.eval(resstr, "$.thirdData.type");
                        if (typeObj != null) {
                            String typeStr = typeObj.toString();
                            if (typeStr.equals("wxMiniApp")) {
                                CwUserClient.ThirdPartyCardBean.DataDTO bodyBean = new Gson().fromJson(resstr, CwUserClient.ThirdPartyCardBean.DataDTO.class);
                                xcxPath = bodyBean.getThirdData().getPath();
                                xcxUserName = bodyBean.getThirdData().getUserName();
                                isThirdCard = bodyBean.getIsThird();
                                isThirdPlatfromType = bodyBean.getThirdData().getType();
                                provider = bodyBean.getProvider();
                                mainIccid = bodyBean.getMainIccid();
                                thirdIccid = bodyBean.getIccid();
                            } else if (typeStr.equals("h5mall")) {
                                CwUserClient.ThirdPartyCardH5MallBean.DataDTO bean = new Gson().fromJson(resstr, CwUserClient.ThirdPartyCardH5MallBean.DataDTO.class);
                                xcxPath = bean.getThirdData().getRedirectPath();
                                isThirdCard = bean.getIsThird();
                                isThirdPlatfromType = bean.getThirdData().getType();
                                mainIccid = bean.getMainIccid();
                                thirdIccid = bean.getIccid();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d("P2pIPCRealplayDfourZero", "onResponse:errorMsg" + errorMsg);
                if (errorCode == 100000004 || errorCode == 100000005 || errorCode == 1000000010) {
                    //重新刷新用户token
                    EventBus.getDefault().post(EventMsg.NewMsg(66307, 1));
                }
            }
        });
    }

    String name = null;
    String pwd = null;
    Handler mLimitHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onResume() {
        super.onResume();


        mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mMainDeviceUid);
        if (mMainDevice.voiceIntercomType == 1) {//新版语音对讲
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);
        } else {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);
        }

        if (setPtzVisible) {
            initPtzView(mMainDevice.allCaps, mMainDeviceUid);
        }

    }

    DeviceManager.Device mMainDevice;
    String mMainDeviceUid;
    private int mDispChSel;//当前选择的通道
    List<PlayChannel> mChannels;
}
