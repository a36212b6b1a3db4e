package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.alibaba.fastjson.JSONPath;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.autoViewPager.BannerAdapter;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.third_party_card.ThirdPartyCardActivity;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.skyworthdigital.aicamera.FlavorConstants;

import glnk.client.DataChannel;
import glnk.media.GlnkPlayer;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:枪球联动的播放页面
 */

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.indicatorLayoutFlow)
    LinearLayout indicatorLayoutFlow;
    @BindView(R.id.viewPagerFlow)
    ViewPager2 viewPagerFlow;
    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;
    private View itemViewFlowDisplay;
    private View itemViewFlowAds;
    private TextView tvFlowRemaining;
    private TextView tvFlowWillExpire;
    private TextView tvDueTo;
    private TextView tvTopUp;
    private int isEnjoyPkg;
    private EyeProtectDialog dialog;
    private boolean isThirdCard;
    private String isThirdPlatfromType;
    private String xcxUserName;
    private String xcxPath;
    private String iccid;
    private String builtInIccid;
    private boolean mIsOnline;
    private String username_main;
    private String password_main;
    DeviceManager.Device mMainDevice;

    /**
     * Closes any dialog still showing so only one reminder is on screen at a time. No new dialog
     * is built once the activity is finishing or destroyed, because a dialog cannot attach to a
     * dead window.
     */
    private void showEyeProtectDialog(int time) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        if (!isFinishing() && !isDestroyed()) {
            dialog = new EyeProtectDialog(P2pRealplayGunBallActivity.this, new EyeProtectDialog.OnActionListener() {
                @Override
                public void onStopPlay() {
                    // devType 1 stops the chn0/chn1 players, and other types release the Glnk
                    // players. If either player of the pair is null, the handler returns before
                    // finish(), so the page stays open.
                    if(mMainDevice.devType == 1){
                        if (chn0.player == null || chn1.player==null) {
                            return;
                        }
                        chn0.player.stop();
                        chn1.player.stop();
                    }else{
                        if (mGunGlnkPlayer == null || mBallGlnkPlayer==null) {
                            return;
                        }
                        mGunGlnkPlayer.release();
                        mBallGlnkPlayer.release();
                    }
                    finish();
                }

                @Override
                public void onContinuePlay(boolean isShow) {
                    // Clearing pending posts first keeps a single timer, so each "continue"
                    // re-arms the reminder for another `time` seconds instead of stacking them.
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    g4FlowDelayHandler.postDelayed(() -> {
                        showEyeProtectDialog(time);
                    }, time * 1000L);
                }
            });
            dialog.show();
        }
    }


    private PlayChannel chn0;
    private PlayChannel chn1;

    private Handler g4FlowDelayHandler;
    private PrePointSetAdapter prePointAdapter;

    RecyclerView gridViewPrePoint;

    String dataXml;
    private DataChannel ipcDataChannel;
    private CommonDeviceHelper deviceHelper;
    private GlnkPlayer mGunGlnkPlayer;
    private GlnkPlayer mBallGlnkPlayer;

    private void initFlowView() {

        List<View> zbannerViewList = new ArrayList<>();

        // Only isEnjoyPkg -1 or 10 adds the second page. Every other value shows just the traffic
        // page, so the carousel then has one item.
        if (isEnjoyPkg == -1 || isEnjoyPkg == 10) {
            zbannerViewList.add(itemViewFlowDisplay);
            zbannerViewList.add(itemViewFlowAds);
            tvTopUp.setText("查看详情");
        } else if (isEnjoyPkg == -99) {
            zbannerViewList.add(itemViewFlowDisplay);
            tvTopUp.setText("续费升级");
        } else {
            zbannerViewList.add(itemViewFlowDisplay);
            tvTopUp.setText("续费升级");
        }
        // Keeps the dot row in step with the page the user or the timer selects.
        viewPagerFlow.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateFlowIndicators(position);

            }
        });
        BannerAdapter zbannerAdapter = new BannerAdapter(zbannerViewList);
        viewPagerFlow.setAdapter(zbannerAdapter);

        setupFlowIndicators(zbannerViewList.size());

        //设置自动轮播
        if (autoFlowScrollHandler != null) {
            // Drops posts from the previous handler so a second call does not leave two rotation
            // loops running.
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }
        autoFlowScrollHandler = new Handler(Looper.getMainLooper());
        autoFlowScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPagerFlow.getCurrentItem();
                int nextItem = currentItem + 1;

                // Wraps to the first page. With a single page, nextItem is always 0 and the same
                // page is re-selected every 5 s.
                if (nextItem >= zbannerViewList.size()) {
                    nextItem = 0; // 到达最后一个时,从首页开始
                }
                viewPagerFlow.setCurrentItem(nextItem, true);
                // Re-posts itself, so the rotation runs until the handler's callbacks are removed.
                autoFlowScrollHandler.postDelayed(this, 5 * 1000); // 5s
            }
        };

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5 * 1000); // 每5s轮播
        }

        // Both carousel pages lead to the same purchase screen.
        itemViewFlowAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentG4Mall();
            }
        });
        itemViewFlowDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentG4Mall();
            }
        });

    }


    /**
     * Fills the traffic page. Later blocks override earlier ones: an empty expiry date replaces
     * the date and remaining-traffic texts, and a negative total flow then replaces the remaining
     * text and hides the expiry label.
     */
    private void disPlayFlow(CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData ownerTrafficInfo) {
        String surplusFlow = ownerTrafficInfo.getSurplusFlow();//主包
        ownerTrafficInfo.getUnusedPackage();//叠加包
        String totalFlow = ownerTrafficInfo.getTotalFlow();//总流量

        // Float.parseFloat throws on a null or non-numeric total, so the server must always send a
        // number here.
        float totalFlowf = Float.parseFloat(totalFlow);
        String expiryDate = ownerTrafficInfo.getExpiryDate();
        // An empty remainder counts as "0". Only the integer part is shown, so "123.75" displays
        // as "123M". Integer.valueOf throws if that part is not digits.
        String surplusFlow1 = (TextUtils.isEmpty(surplusFlow)) ? "0" : surplusFlow;
        String[] split = surplusFlow1.split("\\.");
        int surplusFlow2 = Integer.valueOf(split[0]);
        ownerTrafficInfo.getAlmostExpired();//设备到期状态
        int expiryDateVisible = ownerTrafficInfo.getExpiryDateVisible();
        int surplusVisible = ownerTrafficInfo.getSurplusVisible();


        if (surplusVisible == 1) {
            tvFlowRemaining.setText(surplusFlow2 + "M");
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
        } else if (surplusVisible == 2) {
            tvFlowRemaining.setText(surplusFlow2 + "M");
            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        }
        if (expiryDateVisible == 1) {
            tvDueTo.setText(expiryDate);
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
        } else if (expiryDateVisible == 2) {
            tvDueTo.setText(expiryDate);
            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText(getResources().getString(R.string.combo_will_expire));
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        } else if (expiryDateVisible == 99) {
            tvDueTo.setText(expiryDate);
            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText(getResources().getString(R.string.ipc_flow_expired));
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        }

        if (TextUtils.isEmpty(expiryDate)) {
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("已到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
            tvDueTo.setText("已过期");
            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowRemaining.setText("0M");
        }

        // A negative total is stored as the package code, e.g. "-1" gives isEnjoyPkg -1. That
        // value later decides whether initFlowView adds the ads page.
        if (totalFlowf < 0) {
            isEnjoyPkg = (int) totalFlowf;
            this.mMainDevice.enjoyPackage = isEnjoyPkg;
            tvFlowWillExpire.setVisibility(View.GONE);
            tvFlowRemaining.setText("手机畅享");
            int time = ownerTrafficInfo.getOnlineMonitoringTime();
            // The pending reminder is cleared for every negative total, but it is re-armed only
            // when netWorkType is 2.
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            //防沉迷

            if (mMainDevice.netWorkType == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(time);
                }, time * 1000L);
            }

        }


    }

    /**
     * One dot per page, with the first one marked to match the pager's initial page 0. Sizes and
     * margins are raw pixels, not dp.
     */
    private void setupFlowIndicators(int count) {
        indicatorLayoutFlow.removeAllViews();

        for (int i = 0; i < count; i++) {
            View indicator = new View(this);
            indicator.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            layoutParams.setMargins(8, 0, 8, 0);
            indicatorLayoutFlow.addView(indicator, layoutParams);

        }
    }

    /**
     * Relies on dot index equalling page index, as set up by setupFlowIndicators.
     */
    private void updateFlowIndicators(int position) {
        for (int i = 0; i < indicatorLayoutFlow.getChildCount(); i++) {
            View indicator = indicatorLayoutFlow.getChildAt(i);
            indicator.setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void IntentG4Mall() {

        if (isThirdCard) {
            String appid;
            // The first flag equal to 0 picks the app id. If neither flag matches, an empty id is
            // passed on.
            if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {
                appid = "YOUR_WECHAT_APP_ID_AC18PRO";
            } else if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
                appid = "YOUR_WECHAT_APP_ID_FN";
            } else {
                appid = "";
            }
            // isThirdPlatfromType must be non-null here or equals throws. "h5mall" passes only a
            // redirect path; every other type passes a user name plus path.
            if (isThirdPlatfromType.equals("h5mall")) {
                CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO thirdDataDTO = new CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO();
                thirdDataDTO.setRedirectPath(xcxPath);
                thirdDataDTO.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, thirdDataDTO, appid, isThirdPlatfromType);
            } else {
                CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO thirdDataDTO = new CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO();
                thirdDataDTO.setUserName(xcxUserName);
                thirdDataDTO.setPath(xcxPath);
                thirdDataDTO.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, thirdDataDTO, appid, isThirdPlatfromType);
            }

        } else {
            // The empty check must come before the substring calls below, which would otherwise
            // throw.
            if (TextUtils.isEmpty(this.iccid)) {
                ToastUtils.showShort(getString(R.string.iccid_empty));
                return;
            }
            // When online, the built-in ICCID overwrites the field itself, so later calls also use
            // it.
            if (mIsOnline && !TextUtils.isEmpty(this.builtInIccid)) {
                iccid = builtInIccid;
            }
            //获取存储的登录后响应的参数
            PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
            String getAccessToken = loginbackInfo.getAccessToken;
            String getOpenId = loginbackInfo.getOpenId;
            String iccids;
            // ICCIDs starting "8986" followed by "03" or "11" are cut to 19 characters, all others
            // to 20. For example, a 20-character "898603…" keeps its first 19. A shorter value
            // makes substring throw.
            if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                iccids = iccid.substring(0, 19);
            } else {
                iccids = iccid.substring(0, 20);
            }

            // Password comes first, then "@", then user name.
            String deviceId = password_main + "@" + username_main;

            // Values are concatenated without URL encoding, so any reserved characters in them
            // reach the query string as-is.
            String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" +
                    getOpenId + "&iccid=" + iccids + "&Authorization=YOUR_CLIENT_ID" + "&AnjToken="
                    + getAccessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";

            Intent intent = new Intent(this, FlowManageMentActivity.class);
            intent.putExtra("ARG_URL", url);
            intent.putExtra("ARG_TITLE", "");
            intent.putExtra("ARG_REFRESH", "-1");
            ActivityUtils.startActivity(intent);
        }
    }


    /**
     * Reuses the cached helper. It is rebuilt only when a different non-null device instance is
     * passed (compared by identity). A null device returns whatever is cached, which may be null.
     */
    private CommonDeviceHelper getDeviceHelper(DeviceManager.Device device) {
        if (deviceHelper == null) {
            if (device != null)
                deviceHelper = new CommonDeviceHelper(getApplicationContext(), device);
        } else {
            DeviceManager.Device hlDevice = deviceHelper.getDevice();
            if (hlDevice != null && hlDevice != device && device != null) {
                deviceHelper = new CommonDeviceHelper(getApplicationContext(), device);
            }
        }
        return deviceHelper;
    }


    // direction 0 stops the PTZ movement; 1-4 stop first, then move
    private void ptzDirectionOperation(int direction) {
        // devType 2 drives the ball player directly and sends the stop before each move. Other
        // types go through the device helper with speed 5 and send only the single command.
        // Directions outside 0–4 do nothing.
        int command;
        switch (direction) {
            case 0:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                }else {
                    command = 100;
                    getDeviceHelper(mMainDevice).ptzControl(command, 0);
                }
                break;
            case 1:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                    mBallGlnkPlayer.sendPTZCmd(9,5);
                }else {
                    command = 2;
                    getDeviceHelper(mMainDevice).ptzControl(command, 5);
                }
                break;
            case 2:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                    mBallGlnkPlayer.sendPTZCmd(10,5);
                }else {
                    command = 3;
                    getDeviceHelper(mMainDevice).ptzControl(command, 5);
                }
                break;
            case 3:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                    mBallGlnkPlayer.sendPTZCmd(11,5);
                }else {
                    command = 0;
                    getDeviceHelper(mMainDevice).ptzControl(command, 5);
                }
                break;
            case 4:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                    mBallGlnkPlayer.sendPTZCmd(12,5);
                }else {
                    command = 1;
                    getDeviceHelper(mMainDevice).ptzControl(command, 5);
                }

                break;

        }
    }

    private void initPrePoint() {
        prePointAdapter = new PrePointSetAdapter(P2pRealplayGunBallActivity.this);
        // Preset points are laid out four per row.
        gridViewPrePoint.setLayoutManager(new GridLayoutManager(P2pRealplayGunBallActivity.this, 4, GridLayoutManager.VERTICAL, false));
        gridViewPrePoint.setAdapter(prePointAdapter);
    }


    private void stopConnect() {

        // Nulling the channel makes repeated calls no-ops.
        if (ipcDataChannel != null) {
            ipcDataChannel.stop();
            ipcDataChannel = null;
        }
    }


    /**
     * Raw device reply. It is decoded with the platform default charset. Empty or null buffers are
     * ignored.
     */
    public void parseIOCtrlByManu(DeviceManager.Device device, byte[] buffer) {
        dataXml = "";
        if (buffer != null) {
            dataXml = new String(buffer);
        }
        if (TextUtils.isEmpty(dataXml)) {
            return;
        }
        // The untrimmed payload is stored before its format is checked, so non-JSON replies are
        // persisted too.
        DevicePreferences.saveString(this, device.uid, "lt_prepoint", dataXml);
        dataXml = dataXml.trim();
        // Only payloads that start with "{" after trimming are treated as JSON properties.
        if (dataXml.startsWith("{")) {
            LtDevSetProprety(dataXml, device);
        } else {
            Log.d(LtDeviceManager.LT_TAG, device.titleName + "==》" + device.uid + "==>other parseIOCtrlByManu: unknow data:" + dataXml);
        }
    }

    //枪球设备属性回调回来的数据
    private void LtDevSetProprety(String dataXml, DeviceManager.Device device) {
        // contains() matches the key text anywhere in the payload. If the path is then absent,
        // eval yields null, which the instanceof checks below reject, leaving the field unchanged.
        if (dataXml.contains("PresetList")) {
            Object presetList = JSONPath.eval(dataXml, "$.PresetList");
            showPresetListState(presetList, device);
        }

        if (dataXml.contains("TrackHumanSwitch")) {
            Object value = JSONPath.eval(dataXml, "$.TrackHumanSwitch");
            // Only Integer results are applied; strings or other number types leave the device
            // field as it was.
            if (value instanceof Integer) {
                device.trackHumanSwitch = (int) value;
                Log.d("枪球属性", "disPlayProprety: =====人形跟踪===="+value);
            }
        }

        if (dataXml.contains("VoiceIntercomType")) {
            Object value = JSONPath.eval(dataXml, "$.VoiceIntercomType");
            if (value instanceof Integer) {
                device.voiceIntercomType = (int) value;
            }
        }
        if (dataXml.contains("DevicePower")) {
            Object value = JSONPath.eval(dataXml, "$.DevicePower");
            if (value instanceof Integer) {
                device.electricity = (int) value;
            }
        }
        if (dataXml.contains("WeakLightSwitch")) {
            Object value = JSONPath.eval(dataXml, "$.WeakLightSwitch");
            if (value instanceof Integer) {
                device.weakLightSwitch = (int) value;
            }
        }
        if (dataXml.contains("gunball_track_mode")) {
            Object value = JSONPath.eval(dataXml, "$.gunball_track_mode");
            if (value instanceof Integer) {
                device.gunballTrackMode = (int) value;
                Log.d("枪球属性", "disPlayProprety: =====枪球模式===="+value);
            }
        }
        if (dataXml.contains("PtzStepInterval")) {
            Object value = JSONPath.eval(dataXml, "$.PtzStepInterval");
            if (value instanceof Integer) {
                device.ptzSpeed = (int) value;
                Log.d("枪球属性", "disPlayProprety: =====云台速度===="+value);

            }
        }

        // Runs after every JSON reply, even when none of the keys above were present.
        disPlayProprety();
    }
}
