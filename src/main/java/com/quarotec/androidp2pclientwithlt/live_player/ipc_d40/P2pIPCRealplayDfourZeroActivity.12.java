package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.autoViewPager.BannerAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.third_party_card.ThirdPartyCardActivity;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.skyworthdigital.aicamera.FlavorConstants;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable {

    String name = null;
    String pwd = null;

    List<PlayChannel> mChannels;
    private int mDispChSel;


    private int isEnjoyPkg;
    private List<DeviceManager.Device> mAllDevicelist;

    private String iccid;

    private String builtInIccid;
    private TextView tvFlowRemaining;
    private TextView tvDueTo;
    private Boolean isThirdCard;
    private String isThirdPlatfromType;
    private String xcxPath;
    private String xcxUserName;

    @BindView(R.id.indicatorLayoutCloud)
    LinearLayout indicatorLayoutCloud;
    @BindView(R.id.indicatorLayoutFlow)
    LinearLayout indicatorLayoutFlow;
    @BindView(R.id.viewPagerCloud)
    ViewPager2 viewPagerCloud;
    private String accessToken;
    private View itemViewCloudDisplay;
    private Runnable autoCloudScrollRunnable;
    private Handler autoCloudScrollHandler;
    private View itemViewCloudOpen;
    private View itemViewCloudExpansion;
    private View itemViewCloudConvenient;
    private View itemViewCloudPreventLoss;
    private View itemViewCloudDateEncode;
    private TextView tvCloudType;
    private TextView tvCloudExpireTime;
    private TextView tvCloudWillExpire;
    private TextView tvFlowWillExpire;
    private Handler g4FlowDelayHandler;
    private EyeProtectDialog eyeProtectDialog;
    DeviceManager.Device mMainDevice;


    /**
     * Waits for a channel's stream and reports progress as message 4100 with a VideoState: 0 on
     * start, 2 at the halfway point, -1 on timeout and 1 on cancel. Being static, it keeps no
     * reference to the activity, only to its channel.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {
        boolean mCancelSignalSend = true;
        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel chn) {
            mPlayChannel = chn;
        }

        /**
         * Call this before cancel() when the caller reports the channel's state itself.
         * onCancelled then posts nothing.
         */
        public void SetCancelSignalNotSend() {
            mCancelSignalSend = false;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onCancelled() {

            if (mCancelSignalSend) {
                VideoState ev = new VideoState(mPlayChannel.myIndex, 1);
                EventMsg msg = new EventMsg(4100, ev);
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            VideoState ev = new VideoState(mPlayChannel.myIndex, 0);
            EventMsg msg = new EventMsg(4100, ev);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected String doInBackground(Integer... seconds) {
            int totalTime = seconds[0];
            // An interrupt during either sleep is swallowed, and the method returns at once.
            try {
                // 先等待一半时间，然后通知状态2，再继续等待
                int i = totalTime / 2;
                while (i-- > 0) {
                    Thread.sleep(1000);
                }

                VideoState ev = new VideoState(mPlayChannel.myIndex, 2);
                EventMsg msg = new EventMsg(4100, ev);
                EventBus.getDefault().post(msg);

                // After the first loop i has counted down to -1, so this waits totalTime + 1
                // seconds. For totalTime 10 the task sleeps 5 s, posts state 2, then sleeps 11 s
                // more, 16 s in all.
                int j = totalTime - i;
                while (j-- > 0) {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {

            }

            return null;
        }

        /**
         * AsyncTask runs this only when the wait ended without a cancel. A cancelled task goes to
         * onCancelled instead, so -1 means the full wait ran out.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d("P2pIPCRealplayDfourZero", "异步操作执行结束，获取流超时" + result);
            VideoState ev = new VideoState(mPlayChannel.myIndex, -1);
            EventMsg msg = new EventMsg(4100, ev);
            EventBus.getDefault().post(msg);
        }

    }


    /**
     * State codes posted under message 4100 in this file are 0 for wait started, 2 for half the
     * wait passed or a player error, -1 for wait timed out, and 1 for wait cancelled.
     */
    static class VideoState {
        protected VideoState(int ch, int st) {
            disp_ch = ch;
            state = st;
        }

        public int disp_ch;
        public int state;
    }


    class MyPlayerStateListener implements ILVPlayerListener, ZoomableTextureView.OnZoomableTextureListener {
        PlayChannel mChn;
        LVLivePlayer mPlayer;

        public MyPlayerStateListener(LVLivePlayer player, PlayChannel chn) {
            mPlayer = player;
            mChn = chn;
        }

        @Override
        public void onError(LVPlayerError lvPlayerError) {
            Log.e("P2pIPCRealplayDfourZero", mChn.myIndex + " play onError = " + lvPlayerError.getMessage());
            // Uses the same state 2 as the halfway point of WaitStreamTask.
            VideoState ev = new VideoState(mChn.myIndex, 2);
            EventMsg msg = new EventMsg(4100, ev);
            EventBus.getDefault().post(msg);
        }

    }



    private void requestCloud(boolean enjoyPackage,CwCloudClient.DeviceCloudInfo deviceCloudInfo) {
        // This must come first. initCloudView inflates fresh pages and reassigns tvCloudType and
        // the other text fields, so text set before it would land on discarded views.
        initCloudView(enjoyPackage);
        if (enjoyPackage) {
            String packageType = deviceCloudInfo.getPackageName();
            String endTime = deviceCloudInfo.getEndTime();
            String packageCode = deviceCloudInfo.getPackageType();
            if (!TextUtils.isEmpty(packageCode)) {
                switch (packageCode) {
                    case "FREE":
                        tvCloudType.setText("体验套餐");
                        break;
                    case "FULLDAY":
                        tvCloudType.setText("全天录像");
                        break;
                    case "EVENT":
                        tvCloudType.setText("事件录像");
                        break;
                }
            }
            // Both dates go through the same yyyy-MM-dd pattern, and parse reads only that leading
            // part. Each date is taken at midnight, so the difference counts calendar days.
            String nowTime = DateUtils.timeStamp3Date(new Date().getTime(), null);
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
            // A null or unparseable end time throws here and leaves the badge as inflated.
            try {
                Date endDate = myFmt.parse(endTime);
                Date nowDate = myFmt.parse(nowTime);
                int day = DateContrastUtils.differentDays(nowDate, endDate);
                // With 1 to 3 days left it shows the "about to expire" badge, with 0 or less the
                // "expired" badge, and with more than 3 it hides it. An end date of tomorrow gives
                // day 1.
                if (day <= 3 && day > 0) {
                    tvCloudWillExpire.setVisibility(View.VISIBLE);
                    tvCloudWillExpire.setText("即将到期");
                } else if (day <= 0) {
                    tvCloudWillExpire.setVisibility(View.VISIBLE);
                    tvCloudWillExpire.setText("已到期");
                } else {
                    tvCloudWillExpire.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            tvCloudType.setText(packageType);
            tvCloudExpireTime.setText(endTime);
        }
    }


    private void initCloudView(boolean enjoyPackage) {
        itemViewCloudDisplay = LayoutInflater.from(this).inflate(R.layout.item_cloud_display, null);
        tvCloudType = itemViewCloudDisplay.findViewById(R.id.tv_cloud_type);
        tvCloudExpireTime = itemViewCloudDisplay.findViewById(R.id.tv_cloud_expire_time);
        tvCloudWillExpire = itemViewCloudDisplay.findViewById(R.id.tv_cloud_will_expire);
        itemViewCloudOpen = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_open, null);
        itemViewCloudDateEncode = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_data_encode, null);
        itemViewCloudPreventLoss = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_prevent_loss, null);
        itemViewCloudConvenient = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_convenient, null);
        itemViewCloudExpansion = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_expansion, null);
        // 构建视图列表
        List<View> bannerViewList = new ArrayList<>();
        if (enjoyPackage) {
            bannerViewList.add(itemViewCloudDisplay);
        } else {
            bannerViewList.add(itemViewCloudOpen);
            bannerViewList.add(itemViewCloudDateEncode);
            bannerViewList.add(itemViewCloudPreventLoss);
            bannerViewList.add(itemViewCloudConvenient);
            bannerViewList.add(itemViewCloudExpansion);
        }

        // 监听页面变化以更新指示器状态
        viewPagerCloud.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Assumes the dot count equals the page count, so position always indexes a dot.
                updateCloudIndicators(position);
            }
        });


        // 初始化ViewPager2的适配器
        BannerAdapter bannerAdapter = new BannerAdapter(bannerViewList);
        viewPagerCloud.setAdapter(bannerAdapter);

        // 设置指示器
        setupCloudIndicators(bannerViewList.size());

        // 处理自动轮播
        if (autoCloudScrollHandler != null) {
            // Drops the pending run from an earlier call, so only one auto-scroll loop ticks at a
            // time.
            autoCloudScrollHandler.removeCallbacksAndMessages(null); // 清理以前的Handler
        }
        autoCloudScrollHandler = new Handler(Looper.getMainLooper());
        // Advances one page every 5000 ms and wraps to the first. With 5 ad pages it cycles 0, 1,
        // 2, 3, 4, 0, and with the single display page it stays on 0.
        autoCloudScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPagerCloud.getCurrentItem();
                int newItem = currentItem + 1;
                if (newItem >= bannerViewList.size()) {
                    newItem = 0; // 如果到达列表尾部，则回到第一个项
                }
                viewPagerCloud.setCurrentItem(newItem, true); // true表示使用平滑滚动
                autoCloudScrollHandler.postDelayed(this, 5000); // 5秒后再次执行本Runnable
            }
        };
        // 开始自动轮播
        if (autoCloudScrollHandler != null) {
            autoCloudScrollHandler.postDelayed(autoCloudScrollRunnable, 5000);
        }

        itemViewCloudDisplay.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudOpen.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudDateEncode.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudExpansion.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudPreventLoss.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudConvenient.setOnClickListener(v -> {
            IntentCloudMall();

        });
    }

    private void IntentCloudMall() {
        PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        String openId = loginbackInfo.getOpenId;
        accessToken = loginbackInfo.getAccessToken;
        // The password comes before the username, joined by "@".
        String deviceId = mMainDevice.password + "@" + mMainDevice.username;
        String deviceName = mMainDevice.titleName;
        String iotId = "";
        // Only devices of type 1 send their uid as iotId. All others send an empty value.
        if (mMainDevice.devType == 1) {
            iotId = mMainDevice.uid;
        }
        String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId=" + openId + "&iotId=" + iotId + "&Authorization=YOUR_CLIENT_ID" + "&AnjToken=" + accessToken + "&deviceId=" + deviceId + "&deviceName=" + deviceName + "&clientId=YOUR_CLIENT_ID";
        Intent intent = new Intent(this, CloudStorageActivity.class);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_TITLE", "");
        ActivityUtils.startActivity(intent);

    }

    private void setupCloudIndicators(int count) {
        indicatorLayoutCloud.removeAllViews(); // 清除之前的指示器
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);
            // Sizes and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);
            indicatorLayoutCloud.addView(dot, params);
        }
    }

    private void updateCloudIndicators(int position) {
        for (int i = 0; i < indicatorLayoutCloud.getChildCount(); i++) {
            indicatorLayoutCloud.getChildAt(i).setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void displayFlow(CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData data) {
        String totalFlowResidue = data.getSurplusFlow();
        data.getUnusedPackage();
        // Throws on a null or non-numeric total, so the response must always carry one.
        float totalFlow = Float.parseFloat(data.getTotalFlow());
        String enjoyPkgTime = data.getExpiryDate();
        String surplusF = TextUtils.isEmpty(totalFlowResidue) ? "0" : totalFlowResidue;
        // Keeps only the integer part: "123.75" becomes 123, and an empty value becomes 0.
        int surplusFInt = Integer.valueOf(surplusF.split("\\.")[0]);
        data.getAlmostExpired();
        int almostExpired = data.getExpiryDateVisible();
        int useF = data.getSurplusVisible();
        // 1 shows the remaining amount in the default color and 2 in the highlight color. Other
        // values leave the text untouched.
        if (useF == 1) {
            tvFlowRemaining.setText(surplusFInt + "M");
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
        } else if (useF == 2) {
            tvFlowRemaining.setText(surplusFInt + "M");
            tvFlowRemaining.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
            tvFlowWillExpire.setTextColor(this.getResources().getColor(R.color.ads_color));
        }
        // 1 shows the plain expiry date, 2 a highlighted date with the "will expire" badge, and 99
        // a highlighted date with the "expired" badge.
        if (almostExpired == 1) {
            tvDueTo.setText(enjoyPkgTime);
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
        } else if (almostExpired == 2) {
            tvDueTo.setText(enjoyPkgTime);
            tvDueTo.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText(getResources().getString(R.string.combo_will_expire));
            tvFlowWillExpire.setTextColor(this.getResources().getColor(R.color.ads_color));
        } else if (almostExpired == 99) {
            tvDueTo.setText(enjoyPkgTime);
            tvDueTo.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText(getResources().getString(R.string.ipc_flow_expired));
            tvFlowWillExpire.setTextColor(this.getResources().getColor(R.color.ads_color));
        }


        // This runs after the branches above, so an empty expiry date overrides whatever they set.
        if (TextUtils.isEmpty(enjoyPkgTime)) {
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("已到期");
            tvFlowWillExpire.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvDueTo.setText("已过期");
            tvDueTo.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvFlowRemaining.setText("0M");
        }
        // 总流量为负表示畅享套餐，按在线监控时长定时弹出护眼提示
        if (totalFlow < 0) {
            // This runs last, so it overrides the remaining-amount text and the badge. The
            // negative value itself is kept as the package marker on the device.
            isEnjoyPkg = (int) totalFlow;
            mMainDevice.enjoyPackage = isEnjoyPkg;
            tvFlowWillExpire.setVisibility(View.GONE);
            tvFlowRemaining.setText("手机畅享");
            final int onlineDuration = data.getOnlineMonitoringTime();
            // Clears any earlier reminder so only one is pending. A new one is scheduled only when
            // netWorkType is 2.
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (mMainDevice.netWorkType == 2) {
                // The long factor keeps the millisecond product from overflowing int: 1800 seconds
                // gives a 1,800,000 ms delay.
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineDuration), onlineDuration * 1000L);
            }
        }
    }

    /**
     * Replaces any dialog still on screen. Nothing is shown once the activity is finishing or
     * destroyed.
     */
    private void showEyeProtectDialog(int onlineDuration) {
        if (eyeProtectDialog != null && eyeProtectDialog.isShowing()) {
            eyeProtectDialog.cancel();
            eyeProtectDialog.dismiss();
        }
        if (isFinishing() || isDestroyed()) return;
        eyeProtectDialog = new EyeProtectDialog(this, new EyeProtectDialog.OnActionListener() {
            @Override
            public void onStopPlay() {
                // With no player on the selected channel, the dialog closes and the activity stays
                // open.
                if (mChannels.get(mDispChSel).player == null) return;
                mChannels.get(mDispChSel).player.stop();
                finish();
            }

            @Override
            public void onContinuePlay(boolean firstClick) {
                g4FlowDelayHandler.removeCallbacksAndMessages(null);
                // Re-arms the same interval, so the reminder repeats every onlineDuration seconds
                // while the user keeps watching.
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineDuration), onlineDuration * 1000L);
            }
        });
        eyeProtectDialog.show();
    }

    private void setupFlowIndicators(int count) {
        indicatorLayoutFlow.removeAllViews(); // 清除之前的指示器
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);
            indicatorLayoutFlow.addView(dot, params);
        }
    }

    private void updateFlowIndicators(int position) {
        for (int i = 0; i < indicatorLayoutFlow.getChildCount(); i++) {
            indicatorLayoutFlow.getChildAt(i).setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void IntentG4Mall() {
        // isThirdCard is unboxed here and isThirdPlatfromType is compared below, so both must be
        // set before this runs.
        if (isThirdCard) {
            String appidFour = "";
            // The app id stays empty when neither custom-type flag is 0.
            if(P2PDefines.APP_CUSTOM_TYPE_AC18PRO==0){
                appidFour="YOUR_WECHAT_APP_ID_1";
            }else if(P2PDefines.APP_CUSTOM_TYPE_FN==0){
                appidFour="YOUR_WECHAT_APP_ID_2";
            }
            // The h5mall type carries only a redirect path. Every other type sends the user name
            // and the path.
            if (isThirdPlatfromType.equals("h5mall")) {
                CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO thirdDataDTO = new CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO();
                thirdDataDTO.setRedirectPath(xcxPath);
                thirdDataDTO.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, thirdDataDTO, appidFour, isThirdPlatfromType);
            } else {
                CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO thirdDataDTO = new CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO();
                thirdDataDTO.setUserName(xcxUserName);
                thirdDataDTO.setPath(xcxPath);
                thirdDataDTO.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, thirdDataDTO, appidFour, isThirdPlatfromType);
            }
        } else {
            // Assumes mAllDevicelist is indexed like the displayed channels.
            DeviceManager.Device mainDevice = mAllDevicelist.get(mDispChSel);
            if (TextUtils.isEmpty(iccid)) {
                ToastUtils.showShort(getString(R.string.iccid_empty));
                return;
            }
            // For an online device, a built-in ICCID replaces the stored one and stays in the
            // field for later calls.
            if (mainDevice.isOnline() && !TextUtils.isEmpty(builtInIccid)) {
                iccid = builtInIccid;
            }
            PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
            String accessToken = loginbackInfo.getAccessToken;
            String openId = loginbackInfo.getOpenId;

            String shortIccid;
            // An ICCID starting with 8986 followed by 03 or 11 is cut to 19 characters, and any
            // other to 20. A shorter value throws StringIndexOutOfBoundsException.
            if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                shortIccid = iccid.substring(0, 19);
            } else {
                shortIccid = iccid.substring(0, 20);
            }
            // Built from the pwd and name fields, not from the device picked above.
            String deviceId = pwd + "@" + name;
            String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + openId + "&iccid=" + shortIccid + "&Authorization=YOUR_CLIENT_ID" + "&AnjToken=" + accessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";

            Intent intent = new Intent(this, FlowManageMentActivity.class);
            intent.putExtra("ARG_URL", url);
            intent.putExtra("ARG_TITLE", "");
            intent.putExtra("ARG_REFRESH", "-1");
            ActivityUtils.startActivity(intent);
        }
    }


    private void reSetVideoFlip(String currentChannel) {
    }

}
