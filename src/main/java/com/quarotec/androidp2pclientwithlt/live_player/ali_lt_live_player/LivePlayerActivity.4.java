package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerVpAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.autoViewPager.BannerAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.third_party_card.ThirdPartyCardActivity;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.skyworthdigital.aicamera.FlavorConstants;
import java.util.ArrayList;
import java.util.List;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel>  {
    LivePlayerVpAdapter livePlayerVpAdapter;

    public static int mCurrentMode;
    private int mMode = 1;

    private boolean isFullScreen;

    private DeviceManager.Device mCurrentDevice;
    private List<DeviceManager.Device> realDevices;

    private RecyclerView.ViewHolder holder;
    private RecyclerView.ViewHolder lastViewHolder;

    private Handler g4FlowDelayHandler = new Handler();

    private PreferencesStore.LoginConfig loginbackInfo;

    private int isEnjoyPkg;

    private String iccid;
    private boolean isThirdCard;

    private TextView tvDueTo,tvFlowRemaining, tvFlowWillExpire, tvTopUp;
    private View itemViewFlowDisplay, itemViewFlowAds;

    private View itemViewCloudDisplay, itemViewCloudOpen, itemViewCloudDateEncode,
            itemViewCloudPreventLoss, itemViewCloudConvenient, itemViewCloudExpansion;
    private  TextView tvCloudWillExpire, tvCloudType, tvCloudExpireTime;
    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;
    private Handler autoCloudScrollHandler;
    private Runnable autoCloudScrollRunnable;

    ViewPager2.OnPageChangeCallback onPageSelected;

    private String isThirdPlatfromType,xcxPath,xcxUserName;
    private void initFlow() {


        List<View> bannerViewList = new ArrayList<>();

        if (isEnjoyPkg == -1 || isEnjoyPkg == 10) {
            bannerViewList.add(itemViewFlowDisplay);

            bannerViewList.add(itemViewFlowAds);

            tvTopUp.setText("查看详情");
        }  else if (isEnjoyPkg == -99) {
            bannerViewList.add(itemViewFlowDisplay);

            tvTopUp.setText("续费升级");
        }else {
            bannerViewList.add(itemViewFlowDisplay);

            tvTopUp.setText("续费升级");
        }

        mViewBinding.viewPagerFlow.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateFlowIndicators(position);

            }
        });

        BannerAdapter bannerAdapter = new BannerAdapter(bannerViewList);
        mViewBinding.viewPagerFlow.setAdapter(bannerAdapter);
        setupFlowIndicators(bannerViewList.size());

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }

        autoFlowScrollHandler = new Handler(Looper.getMainLooper());
        autoFlowScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = mViewBinding.viewPagerFlow.getCurrentItem();
                int nextItem = currentItem + 1;

                if (nextItem >= bannerViewList.size()) {
                    nextItem = 0;
                }

                mViewBinding.viewPagerFlow.setCurrentItem(nextItem, true);

                autoFlowScrollHandler.postDelayed(this, 5000);
            }
        };

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5000);
        }

        itemViewFlowAds.setOnClickListener(v -> IntentG4Mall());
        itemViewFlowDisplay.setOnClickListener(v -> IntentG4Mall());
    }

    private void initCloudView(boolean isCommunityOrLow) {
        itemViewCloudDisplay = LayoutInflater.from(this).inflate(R.layout.item_cloud_display, null);

        tvCloudType = itemViewCloudDisplay.findViewById(R.id.tv_cloud_type);
        tvCloudExpireTime = itemViewCloudDisplay.findViewById(R.id.tvCloudExpireTime);
        tvCloudWillExpire = itemViewCloudDisplay.findViewById(R.id.tvCloudWillExpire);
        
        itemViewCloudOpen = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_open, null);

        itemViewCloudDateEncode = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_data_encode, null);

        itemViewCloudPreventLoss = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_prevent_loss, null);

        itemViewCloudConvenient = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_convenient, null);

        itemViewCloudExpansion = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_expansion, null);

        List<View> bannerViewList = new ArrayList<>();


        if (isCommunityOrLow) {
            bannerViewList.add(itemViewCloudDisplay );
        } else {
            bannerViewList.add(itemViewCloudOpen);

            bannerViewList.add(itemViewCloudDateEncode);

            bannerViewList.add(itemViewCloudPreventLoss);

            bannerViewList.add(itemViewCloudConvenient);

            bannerViewList.add(itemViewCloudExpansion);
        }



        mViewBinding.viewPagerCloud.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateCloudIndicators(position);

            }
        });

        BannerAdapter bannerAdapter = new BannerAdapter(bannerViewList);
        mViewBinding.viewPagerCloud.setAdapter(bannerAdapter);
        setupCloudIndicators(bannerViewList.size());

        if (autoCloudScrollHandler != null) {
            autoCloudScrollHandler.removeCallbacksAndMessages(null);
        }

        autoCloudScrollHandler = new Handler(Looper.getMainLooper());
        autoCloudScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = mViewBinding.viewPagerCloud.getCurrentItem();
                int nextItem = currentItem + 1;

                if (nextItem >= bannerViewList.size()) {
                    nextItem = 0;
                }

                mViewBinding.viewPagerCloud.setCurrentItem(nextItem, true);

                autoCloudScrollHandler.postDelayed(this, 5000);
            }
        };

        if (autoCloudScrollHandler != null) {
            autoCloudScrollHandler.postDelayed(autoCloudScrollRunnable, 5000);
        }

        itemViewCloudDisplay.setOnClickListener(view -> IntentCloudMall());

        itemViewCloudOpen.setOnClickListener(v -> IntentCloudMall());

        itemViewCloudDateEncode.setOnClickListener(v -> IntentCloudMall());

        itemViewCloudExpansion.setOnClickListener(v -> IntentCloudMall());

        itemViewCloudPreventLoss.setOnClickListener(v -> IntentCloudMall());

        itemViewCloudConvenient.setOnClickListener(v -> IntentCloudMall());
    }

    private void disPlayFlow(CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData data) {

        String surplusFlow = data.getSurplusFlow();

        data.getUnusedPackage();

        String totalFlow = data.getTotalFlow();

        float totalFlowFloat = Float.parseFloat(totalFlow);

        String expiryDate = data.getExpiryDate();

        if (TextUtils.isEmpty(surplusFlow)) {
            surplusFlow = "0";
        }

        int flow = Integer.valueOf(surplusFlow.split("\\.")[0]);


        data.getAlmostExpired();
        int expiryDateVisible = data.getExpiryDateVisible();
        int surplusVisible = data.getSurplusVisible();


        if (surplusVisible == 1) { // 正常
            tvFlowRemaining.setText(flow + "M");

        } else if (surplusVisible == 2) {// 即将用完变红

            tvFlowRemaining.setText(flow + "M");

            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("即将到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));

        }


        if (expiryDateVisible == 1) { // 正常
            tvDueTo.setText(expiryDate);
            tvFlowWillExpire.setVisibility(View.INVISIBLE);

        } else if(expiryDateVisible == 2) { // 即将到期变红
            tvDueTo.setText(expiryDate);

            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("即将到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        }else if (expiryDateVisible == 99) {
            tvDueTo.setText(expiryDate);

            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("已到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        }



        if (TextUtils.isEmpty(expiryDate))  {
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("已到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
            tvDueTo.setText("已过期");
            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowRemaining.setText("0M");
        }

        if (totalFlowFloat < 0) {// 手机畅享
            isEnjoyPkg = (int) totalFlowFloat;
            mCurrentDevice.enjoyPackage = isEnjoyPkg;

            tvFlowWillExpire.setVisibility(View.GONE);
            tvFlowRemaining.setText("手机畅享");

            int remainOnlineMonitoringTime = data.getOnlineMonitoringTime();
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            //倒计时定时器
            if (mCurrentDevice.netWorkType == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(remainOnlineMonitoringTime);
                }, remainOnlineMonitoringTime * 1000L);
            }
        }
    }

    private void IntentCloudMall() {
        String devName = mCurrentDevice.titleName;

        String url = "";
        if(mCurrentDevice.devType == 1)  {
            String s = mCurrentDevice.password + "@" + mCurrentDevice.username;
            url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId=" + loginbackInfo.getOpenId +
                    "&iotId=" + mCurrentDevice.uid +"&Authorization=" + "YOUR_CLIENT_ID" + "&AnjToken=" + loginbackInfo.getAccessToken + "&deviceId=" +
                            s + "&deviceName=" + devName + "&clientId=" + "YOUR_CLIENT_ID";
        } else {
            String s = mCurrentDevice.uid + "@aiot_";
            url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId=" + loginbackInfo.getOpenId +
                    "&iotId=" + "" +"&Authorization=" + "YOUR_CLIENT_ID" + "&AnjToken=" + loginbackInfo.getAccessToken + "&deviceId=" +
                            s + "&deviceName=" + devName + "&clientId=" + "YOUR_CLIENT_ID";
        }

        Intent intent = new Intent(LivePlayerActivity.this, CloudStorageActivity.class);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_TITLE", "");
        ActivityUtils.startActivity(intent);
    }
    private void IntentG4Mall() {
        if(isThirdCard) {
            String wechatId = "";
            if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {
                wechatId = "YOUR_WECHAT_APP_ID_1";
            } else if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
                wechatId = "YOUR_WECHAT_APP_ID_2";
            }
            if (isThirdPlatfromType.equals("h5mall")) {
                CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO data = new CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO();
                data.setRedirectPath(xcxPath);
                data.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, data, wechatId, isThirdPlatfromType);
            } else {
                CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO data = new CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO();
                data.setUserName(xcxUserName);
                data.setPath(xcxPath);
                data.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, data, wechatId, isThirdPlatfromType);
            }
        } else {

                String deviceId = "";

                if(mCurrentDevice.devType == 1) {
                    String passwordPrefix = "";

                    if (!TextUtils.isEmpty(iccid)) {
                        passwordPrefix = mCurrentDevice.password;
                        String s = passwordPrefix + "@" + mCurrentDevice.username;
                        deviceId = s;
                    }
                }else {
                    String username_prefix = "";
                    if (!TextUtils.isEmpty(iccid)) {
                        username_prefix = iccid;
                        String s = username_prefix + "@aiot_";
                        deviceId = s;
                    }
                }
                String newiccid = iccid;
                // ICCIDs starting with 898603 or 898611 are cut to 19 characters, all others to 20
                String regexStr = "^(8986)(03|11).*$";
                if(RegexUtils.isMatch(regexStr, iccid)) {
                    if (iccid.length() > 19) {
                        newiccid = iccid.substring(0, 19);
                    }
                } else if (iccid != null && iccid.length() > 20) {
                    newiccid = iccid.substring(0, 20);
                }
                String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + loginbackInfo.getOpenId +
                        "&iccid=" + newiccid +"&Authorization=" + "YOUR_CLIENT_ID" + "&AnjToken=" + loginbackInfo.getAccessToken + "&deviceId=" +
                        deviceId + "&clientId=" + "YOUR_CLIENT_ID" ;



                Intent intent = new Intent(LivePlayerActivity.this, FlowManageMentActivity.class);
                intent.putExtra("ARG_URL", url);
                intent.putExtra("ARG_REFRESH", "-1");
                intent.putExtra("ARG_TITLE", "");
                ActivityUtils.startActivity(intent);

        }
    }

    private void splitPlayer(int windowMode, DeviceManager.Device devInfo) {

        this.mMode = windowMode;
        mCurrentMode = mMode;

        if (lastViewHolder != null) {
            livePlayerVpAdapter.handlePageDetach(lastViewHolder, mViewBinding.vpLivePlayer.getCurrentItem());
        }


        int newPos  = 0;
        if(mMode == 4) {
            livePlayerVpAdapter.changeMode(mMode);

            newPos = mViewModel.focusDeviceIndexLiveData.getValue() / 4;
        } else {

            livePlayerVpAdapter.changeMode(mMode);


            newPos = getCurrentSelectedIndex(realDevices, devInfo);

        }
        setCurrentPage(newPos);

    }

    private RecyclerView.ViewHolder findViewHolderAtPosition(int position) {
        if (position < 0) {
            return null;
        }

        View child = mViewBinding.vpLivePlayer.getChildAt(0);
        if (child instanceof RecyclerView) {
            return ((RecyclerView) child).findViewHolderForAdapterPosition(position);
        }

        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //正常竖屏模式
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            autoFlowScrollHandler = new Handler(Looper.getMainLooper());
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5000);

            autoCloudScrollHandler = new Handler(Looper.getMainLooper());
            autoCloudScrollHandler.postDelayed(autoCloudScrollRunnable, 5000);
            initPortLayoutView();

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /** Switch from portrait to landscape mode to full screen */
            // 横屏模式
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            if (autoFlowScrollHandler != null) {
                autoFlowScrollHandler.removeCallbacksAndMessages(null);
            }
            if (autoCloudScrollHandler != null) {
                autoCloudScrollHandler.removeCallbacksAndMessages(null);
            }

            initLandLayoutView();

        }
        handleOnConfigurationChanged();
    }

    private void handleOnConfigurationChanged() {
        mViewBinding.vpLivePlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.vpLivePlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if(mMode == 1) {
                    LivePlayerVpAdapter.SinglePlayerViewHolder singlePlayerViewHolder = (LivePlayerVpAdapter.SinglePlayerViewHolder) holder;
                    if(singlePlayerViewHolder.playerView != null) {
                        singlePlayerViewHolder.playerView.onPlayerOnSizeChange();
                    }
                } else {
                    LivePlayerVpAdapter.QuadPlayerViewHolder quadPlayerViewHolder = (LivePlayerVpAdapter.QuadPlayerViewHolder) holder;
                    if(quadPlayerViewHolder != null) {
                        if(quadPlayerViewHolder.playerView0 != null) {
                            quadPlayerViewHolder.playerView0.onPlayerOnSizeChange();
                        }
                        if(quadPlayerViewHolder.playerView1 != null) {
                            quadPlayerViewHolder.playerView1.onPlayerOnSizeChange();
                        }
                        if(quadPlayerViewHolder.playerView2 != null) {
                            quadPlayerViewHolder.playerView2.onPlayerOnSizeChange();
                        }
                        if(quadPlayerViewHolder.playerView3 != null) {
                            quadPlayerViewHolder.playerView3.onPlayerOnSizeChange();
                        }
                    }
                }

            }
        });
    }
}
