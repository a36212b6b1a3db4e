/*
 * Runs the main screen: a bottom tab bar paired with a ViewPager of fragments, plus logout
 * handling and automatic acceptance of pending device shares. onCreate builds the fragment list
 * and the tab items under the same account check, so tab index and page index line up. A tab click
 * posts a load event for its page and moves the pager, and a page swipe moves the tab back to
 * match. onCreate also prepares storage directories and either shows a weak-password prompt or
 * schedules share acceptance. The activity stays registered with EventBus until onDestroy, and
 * Event handles logout requests, debounced to one per second, and new share notices.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.quarotec.androidp2pclientwithlt.MainFragments.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.MainFragments.HistoryFileFragment;
import com.quarotec.androidp2pclientwithlt.MainFragments.MallFragment;
import com.quarotec.androidp2pclientwithlt.MainFragments.MessageFragment;
import com.quarotec.androidp2pclientwithlt.MainFragments.MyHomePageFragment;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.utils.PermissionUtils;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.txt2voicesynthesizer.OnlineText2Voice;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;

/**
 * Extends BaseActivity, which supplies the disableSlidingBack flag reset in dispatchTouchEvent.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Intent extra key whose value onCreate reads only for logging.
     */
    public static final String ARG_FROM = "ARG_FROM";

    String TAG = "HomeActivity";

    /**
     * Pages in tab order; the adapter hands these out by position, so this list must hold the same
     * number and order of entries as the bottom bar's items.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    Typeface iconfont;

    HistoryFileFragment mHisFrg = null;

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar mBottomNavigationBar;
    @BindView(R.id.vp_home)
    ViewPager mVpHome;

    PermissionsUtil permissionsUtil;

    Unbinder unbinder = null;


    long mUpdateTime = 0;

    /**
     * Set to true only when the message page and tab are added, which shifts every later index by
     * one: the device list sits at position 2 with it and at 1 without.
     */
    private boolean isAccountJudge;



    /**
     * Time in ms of the last LOG_OUT_RIGHT_NOW that was acted on; used to drop repeats.
     */
    private long lastLogOutTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //注册事件
        EventBus.getDefault().register(this);

        // The stored login phone number decides below whether the message page exists; the equals
        // calls assume it is non-null.
        String strNumberAbc = PreferencesStoreCw.GetOwnerLoginPhoneNumber(HomeActivity.this);

        DeviceManager.getInstance().init(P2PApplication.getInstance());

        // A failure only logs and shows a toast; onCreate carries on.
        if( ! initFileDir() ) {
            Log.d(TAG, "Init storage device fail..");
            ToastUtils.showShort(R.string.tip_sdcard_not_found);
        }

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        //黑色字体 状态栏为浅色，可以要求修改浅色/深色
        StatusBarUtil.setLightMode(this);

        OnlineText2Voice.getInstance().initEngine(getApplicationContext());

        // bind views
        unbinder = ButterKnife.bind(this);

        //设置图标字体
        iconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        mUpdateTime = System.currentTimeMillis();


        String strFrom = getIntent().getStringExtra(ARG_FROM);
        Log.d(TAG, "Start Home page from:"+strFrom);


        // Cleared first so the list holds exactly the pages added below.
        mFragmentList.clear();

        //该账号不显示消息页
        if(!strNumberAbc.equals("13800000000")){
            //消息
            mFragmentList.add(new MessageFragment());
        }

        //历史文件
        mHisFrg = new HistoryFileFragment();
        mFragmentList.add(mHisFrg );
        //监控
        mFragmentList.add(new DeviceListFragment2());
        //商城
        mFragmentList.add(new MallFragment());
        //我的
        mFragmentList.add(new MyHomePageFragment());


        Log.d(TAG, "step 6");

        // mBottomNavigationBar and mVpHome are usable only after the ButterKnife.bind call above.
        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);

        // Same check as for the fragment list, so the message tab and the message page are present
        // or absent together: 5 tabs and pages for most accounts, 4 for the one excluded number.
        if(!strNumberAbc.equals("13800000000")) {
            //消息
            isAccountJudge = true;
            mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.message_down, R.string.message).setInactiveIconResource(R.mipmap.message_up));
        }
        mBottomNavigationBar
                //文件
                .addItem(new BottomNavigationItem(R.mipmap.monitoring_video_down, R.string.files).setInactiveIconResource(R.mipmap.monitoring_video_up))
                //主页
                .addItem(new BottomNavigationItem(R.mipmap.monitoring_down, R.string.main_page).setInactiveIconResource(R.mipmap.monitoring_up));
                //商城
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.mall_down, R.string.mall).setInactiveIconResource(R.mipmap.mall_up));
                //我的
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.more_down, R.string.mine).setInactiveIconResource(R.mipmap.more_up));


        // initialise builds the tab views from the added items, so setBottomNavigationItem, which
        // edits those views, must run after it.
        mBottomNavigationBar.initialise();

        // Passes a bottom margin of 8, a 25 dp icon and a text size of 10.
        setBottomNavigationItem(mBottomNavigationBar,8,25,10);

        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position)  {

                // The two layouts number the tabs differently, so each branch maps its own index.
                // With the message tab: 0 message, 1 history, 3 mall. Without it: 0 history, 2
                // mall. The posted events therefore reach the same pages either way.
                if(isAccountJudge) {
                    switch (position){
                        default:
                            break;
                        case 0:
                            Log.d(TAG, "onTabSelected: 点击了0"+position);
                            try {
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MESSAGE_ALARM, ""));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            Log.d(TAG, "onTabSelected: 点击了1"+position);
                            try {
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_REC_LIST_FRAG, ""));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            Log.d(TAG, "onTabSelected: 点击了2"+position);

                            break;
                        case 3:
                            Log.d(TAG, "onTabSelected: 点击了3"+position);
                            if (1 == 4){
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_CLOUD_LIST_FRAG, ""));
                            }

                            try {
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MALL, ""));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            break;
                        case 4:
                            Log.d(TAG, "onTabSelected: 点击了4"+position);
                            break;
                    }
                }else{
                    switch (position){
                        default:
                            break;
                        case 0:
                            Log.d(TAG, "onTabSelected: 点击了5"+position);
                            try {
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_REC_LIST_FRAG, ""));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            Log.d(TAG, "onTabSelected: 点击了6"+position);
                            break;
                        case 2:
                            Log.d(TAG, "onTabSelected: 点击了7"+position);
                            try {
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MALL, ""));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            Log.d(TAG, "onTabSelected: 点击了8"+position);
                            if (1 == 4){
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_CLOUD_LIST_FRAG, ""));
                            }
                            break;
                    }

                }

                Log.d(TAG, "mBottomNavigationBar onTabSelected:"+position);
                // Tab index equals page index; false switches pages without the scroll animation.
                mVpHome.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        // Each limit is at least the page count minus one (4 for 5 pages, 3 for 4), so every page
        // stays attached once it has been created.
        if(isAccountJudge){
            mVpHome.setOffscreenPageLimit(6);
        }else{
            mVpHome.setOffscreenPageLimit(4);
        }

        // getItem returns the prebuilt instances from mFragmentList instead of creating new
        // fragments.
        mVpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });

        mVpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected:当前position："+position);
                // Selects the tab only when it differs from the page, so a page change that a tab
                // click caused does not select the same tab again.
                if (mBottomNavigationBar.getCurrentSelectedPosition() != position) {
                    mBottomNavigationBar.selectTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // While the password is flagged weak, this non-cancelable dialog takes the place of the
        // automatic share acceptance. Confirming clears the flag and posts LOG_OUT_RIGHT_NOW with body 2,
        // which runs the change-password branch of Event.
        if ( GlobalData.isPasswordWeak )
        {
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.password_weak), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GlobalData.isPasswordWeak = false;
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 2));
                }
            }).setCanCancel(false);
        }
        else
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread three seconds after onCreate, with this activity as
                    // the dialog host.
                    AutoAddSharingDevices(HomeActivity.this);
                }
            }, 3000);

        //判定权限管理
        PermissionUtils.dynamicReadPermission(this);

        // Both branches open the device list page: index 2 when the message page comes before it,
        // 1 otherwise.
        if (this.isAccountJudge){
            mBottomNavigationBar.selectTab(2);
            mVpHome.setCurrentItem(2 , false);
        }else {
            mBottomNavigationBar.selectTab(1);
            mVpHome.setCurrentItem(1 , false);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the inherited disableSlidingBack flag to false before normal
        // dispatch.
        disableSlidingBack = false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * curActivity decides where the dialog appears. The NEW_SHARE_DEVICE_COME path passes whichever activity is on
     * top at that moment.
     */
    void AutoAddSharingDevices(AppCompatActivity curActivity)
    {
        // The request is asynchronous; everything below runs in its callbacks.
        CwUserClient.getInstance().GetShareNoticeList(new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                CwUserClient.CwGetShareNoticeList rsp = (CwUserClient.CwGetShareNoticeList) response;
                Log.i(TAG, "Auto add sharing devices.");

                boolean bOperated = false;
                String last_batchId_tmp = "";

                for ( CwUserClient.CwGetShareNoticeList.CwShareNoticeItem item : rsp.data )
                {
                    // Picks shares this account receives that still await a decision (status -1).
                    // Each item is compared only with the last confirmed batchId, so an adjacent
                    // repeat is skipped: items in batches A, A, B confirm A once and B once.
                    if ( item.isReceiver == 1 && item.status == -1 && ! item.batchId.equals(last_batchId_tmp) ) //需要确认的分享，对多个设备进行分享时只接受一个，否则会接受多次
                    {
                        // Global flag raised when any share is accepted; nothing here resets it.
                        GlobalData.lastShareDevice = true;

                        last_batchId_tmp = item.batchId;

                        bOperated = true;
                        // Confirmations are not awaited: the dialog below appears whatever they
                        // return, and a failure is only logged.
                        CwUserClient.getInstance().ConfirmShare(item.batchId, true, new CwUserClient.SubscriberListener(){

                            @Override
                            public void onSuccess(CwUserClient.CwResponse response) {

                            }

                            @Override
                            public void onFail(int errorCode, String strError) {
                                Log.e(TAG, "ConfirmShare onFail:"+errorCode);
                            }
                        });
                    }
                }

                // If no share was accepted, no dialog is shown.
                if ( ! bOperated )
                    return;


                try {
                    // The dialog cannot be cancelled, so the user must tap OK, which posts
                    // AUTO_UPDATE_DEVICE_LIST.
                    TipDialogs.showNormalInfoDialog(curActivity, getString(R.string.tip), getString(R.string.tip_auto_add_device), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.AUTO_UPDATE_DEVICE_LIST, ""));
                        }
                    }).setCanCancel(false);

                } catch (Exception e) {
                    // Any exception from showing the dialog on curActivity is logged and dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.w(TAG, "GetShareNoticeList onFail:"+i);
            }
        });
    }

    /**
     * Creates four directories under GlobalData.storage_dir0 in turn. It stops at the first one
     * that can't be made and returns false; true means all four exist.
     */
    boolean initFileDir()
    {
        if ( ! FileUtils.createOrExistsDir(GlobalData.storage_dir0 + P2PDefines.RECORD_DIR) ) //创建存储设备上录像的目录
        {
            Log.e(TAG, "Create dir fail "+GlobalData.storage_dir0 + P2PDefines.RECORD_DIR);
            return false;
        }

        if ( ! FileUtils.createOrExistsDir(GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR) ) //创建存储设备上的录像缩略图目录
        {
            Log.e(TAG, "Create dir fail "+GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR);
            return false;
        }

        if ( ! FileUtils.createOrExistsDir(GlobalData.storage_dir0 + P2PDefines.RECORD_LT_TMP_DIR) ) //创建存储设备上的远程视频暂时文件目录
        {
            Log.e(TAG, "Create dir fail "+GlobalData.storage_dir0 + P2PDefines.RECORD_LT_TMP_DIR);
            return false;
        }

        if ( ! FileUtils.createOrExistsDir(GlobalData.storage_dir0 + P2PDefines.APP_TTS_TMP_DIR) ) //创建存储设备上的文字转语言临时目录
        {
            Log.e(TAG, "Create dir fail "+GlobalData.storage_dir0 + P2PDefines.APP_TTS_TMP_DIR);
            return false;
        }

        return true;
    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {

        super.onResume();

        System.currentTimeMillis();

        // Reads the stored IoT credential only to log it; nothing changes whatever it holds.
        IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(P2PApplication.getInstance());
        if (ioTCredentialManage != null) {
            IoTCredentialData ioTCredentialData = ioTCredentialManage.getIoTCredential();
            if (ioTCredentialData != null) {
                // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Log.d(TAG, "ioTCredentialData.iotTokenCreateTime:" + sdf.format(ioTCredentialData.iotTokenCreateTime));
                Log.d(TAG, "ioTCredentialData.iotTokenExpireTime:" + ioTCredentialData.iotTokenExpireTime);

                Log.d(TAG, "ioTCredentialData.refreshTokenCreateTime:" + sdf.format(ioTCredentialData.refreshTokenCreateTime));
                Log.d(TAG, "ioTCredentialData.refreshTokenExpireTime:" + ioTCredentialData.refreshTokenExpireTime);

                //认证信息在一小时后仍有效
                long currentTime = System.currentTimeMillis();
                // Create time plus lifetime gives the expiry in ms, which is logged as valid only
                // if it lies more than an hour ahead. Example: a credential created at T with a
                // lifetime of 7,200,000 ms, checked at T+30 min, expires at T+2 h, which is later
                // than T+1.5 h, so it is valid.
                if (ioTCredentialData.iotTokenCreateTime + ioTCredentialData.iotTokenExpireTime > currentTime + 1000 * 60 * 60) {
                    Log.d(TAG, "ioTCredentialData valid");
                }
            }

        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ///清空所有数据
        mFragmentList.clear();
        // Unbinding and unregistering pair with the bind and register calls in onCreate; after
        // this, Event receives no more posts.
        unbinder.unbind();
        // 解绑事件
        EventBus.getDefault().unregister(this);

        Log.w(TAG, "onDestroy");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // event.KEYCODE_BACK is the static KeyEvent constant, read through the instance.
        if (event.KEYCODE_BACK == keyCode)//监控/拦截/屏蔽返回键
        {
            //返回键将程序退到后台
            if ( GlobalData.last_login_type < 0 )
            {
                // Back moves the whole task to the background instead of finishing the activity.
                // Both branches do this, and returning true consumes the key. Other keys return
                // false without calling super.
                moveTaskToBack(true);
            }
            else
            {
                moveTaskToBack(true);
            }
            return true;
        }
        return false;
    }


    /**
     * Converts dp to px, rounding to the nearest pixel. At density 3.0, 48 dp gives 48 × 3 + 0.5 =
     * 144.5, which the cast turns into 144.
     */
    public int dip2px(float dpValue)
    {
        float scale = (getApplication().getResources().getDisplayMetrics()).density;      //返回 DisplayMetrics 对象通用信息 ，包括屏幕密度
        return (int) (dpValue * scale + 0.5f);      //dp与 px转换
    }

    private void setBottomNavigationItem(BottomNavigationBar mBottomNavigationBar, int bottom_margin, int image_size_dp, int text_size_sp){
        // getDeclaredFields sees only fields declared on the bar's own runtime class, not
        // inherited ones.
        Field[] maFiled = mBottomNavigationBar.getClass().getDeclaredFields();
        for (int j = 0; j < maFiled.length; j++) {//反射机制
            //修改值
            Field field = maFiled[j];
            field.setAccessible(true);
            // Only the field named mTabContainer is changed; if no such field exists, the method
            // does nothing.
            if (field.getName().equals("mTabContainer")) {
                try {
                    // The casts expect a LinearLayout that sits in a FrameLayout. Only
                    // IllegalAccessException is caught, so a ClassCastException would propagate.
                    LinearLayout linearLayoutChild = (LinearLayout) field.get(mBottomNavigationBar);
                    FrameLayout.LayoutParams layoutParamsc = (FrameLayout.LayoutParams) linearLayoutChild.getLayoutParams();
                    // Fixes the tab row at 48 dp high and removes its padding.
                    layoutParamsc.height = this.dip2px(48);
                    linearLayoutChild.setLayoutParams(layoutParamsc);
                    linearLayoutChild.setPadding(0,0,0,0);
                    for (int i = 0; i < linearLayoutChild.getChildCount(); i++) {

                        View bottomTabView = linearLayoutChild.getChildAt(i);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.dip2px(48));
                        // Each tab view is expected to contain these three ids; a missing one
                        // gives null, and the call that follows throws.
                        FrameLayout contain = bottomTabView.findViewById(R.id.fixed_bottom_navigation_container);
                        contain.setLayoutParams(layoutParams);
                        // Each tab fills the row width at 48 dp high, with 15 dp of horizontal
                        // padding.
                        contain.setPadding(this.dip2px(15),this.dip2px(0),this.dip2px(15),this.dip2px(0));

                        TextView labelView = bottomTabView.findViewById(R.id.fixed_bottom_navigation_title);
                        // The text_size_sp value is applied in dip units, not sp, so the label
                        // does not follow the system font scale.
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size_sp );
                        labelView.setIncludeFontPadding(false);
                        // The bottom padding in dp is 15 minus the text size minus half the
                        // margin, using integer division. For the values onCreate passes, that is
                        // 15 - 10 - 8/2 = 1 dp.
                        labelView.setPadding(0,0,0,this.dip2px(15-text_size_sp-bottom_margin/2));

                        ImageView iconView = bottomTabView.findViewById(R.id.fixed_bottom_navigation_icon);
                        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(this.dip2px(image_size_dp), this.dip2px(image_size_dp));
                        // bottom_margin/2 is used here as raw pixels, not through dip2px, so 8
                        // gives 4 px.
                        imageLayoutParams.setMargins(0, 0,0,bottom_margin/2);
                        imageLayoutParams.gravity = Gravity.CENTER;
                        iconView.setLayoutParams(imageLayoutParams);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * MAIN thread mode delivers on the UI thread, so the dialogs and activity changes below can
     * run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg)
    {
        switch (msg._msg_type )
        {
            case EventMsg.LT_GET_CLOUD_DEVICE_INFO_RESULT:
            {
                Log.d(TAG, "get cloud device info come.");
            }
            break;
            case EventMsg.LOG_OUT_RIGHT_NOW:
            {
                Log.d(TAG, "LOG_OUT_RIGHT_NOW");

                long curTsMs = System.currentTimeMillis();
                // lastLogOutTime starts at 0, so the first request always passes. Any further
                // LOG_OUT_RIGHT_NOW within 1000 ms is dropped, whatever its body type.
                if ( curTsMs > lastLogOutTime + 1000 ) //避免短时间内多次退出
                {
                    lastLogOutTime = curTsMs;
                }else {
                    //过滤掉1s内的重复操作
                    break;
                }
                // The try covers all three branches. An exception is logged, and the debounce time
                // stays recorded, so a retry within one second is still dropped.
                try
                {
                    // The body picks the path: 1 shows the login_other_where toast and returns to
                    // login; 2 opens the password change screen; any other value first logs out
                    // through the server.
                    int type = (int)msg._msg_body;
                    switch (type){
                        case 1:{
                            PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                            // Cases 1 and 2 save isAnouncementWillShow before changing screens;
                            // the default case saves it only when the server logout succeeds.
                            appConfig.isAnouncementWillShow = true;
                            PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfig);
                            Log.d(TAG, "Event: 退出登录1");


                            Toast.makeText(P2PApplication.getInstance(), R.string.login_other_where, Toast.LENGTH_SHORT).show();
                            try{
                                // Finishes every activity, then starts login, then clears the
                                // saved token; an exception in either call skips the token clear.
                                ActivityUtils.finishAllActivities();
                                ExtraFunction.StartDefaultLoginActivity(this);

                                PreferencesStoreCw.SaveLoginToken(P2PApplication.getInstance(), "");
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }break;
                        case 2:{
                            PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                            appConfig.isAnouncementWillShow = true;
                            PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfig);
                            Log.d(TAG, "Event: 退出登录2");

                            //修改登录密码
                            ActivityUtils.finishAllActivities();
                            Intent intent = new Intent( this, ModifyPasswordActivity.class);
                            intent.putExtra("ARG_FROM_WEEK_PWD", true);

                            ActivityUtils.startActivity( intent);

                            // The local token is cleared before the platform session logout, whose
                            // result is ignored.
                            PreferencesStoreCw.SaveLoginToken(P2PApplication.getInstance(), "");
                            //logout;
                            LoginBusiness.logout(new ILogoutCallback() {
                                @Override
                                public void onLogoutSuccess() {

                                }

                                //注销登录失败回调。
                                @Override
                                public void onLogoutFailed(int i, String s) {

                                }
                            });

                        }break;
                        default:{
                            Log.d(TAG, "Event: 退出登录3");
                            // The wait dialog stays up until the server logout answers, and both
                            // callbacks dismiss it.
                            TipDialog tipDialog = WaitDialog.show(this, getString(R.string.tip_waitting));
                            // The access token from the stored login info is sent with the server
                            // logout request.
                            String accessToken = PreferencesStore.getLoginbackInfo(this).getAccessToken;
                            CwUserClient.getInstance().logout(accessToken, new CwUserClient.SubscriberListener() {
                                @Override
                                public void onSuccess(CwUserClient.CwResponse response) {
                                    //退出登录要显示退出窗口
                                    PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(HomeActivity.this);
                                    appConfig.isAnouncementWillShow = true;
                                    PreferencesStore.SetAppConfig(HomeActivity.this, appConfig);
                                    Log.d(TAG, "onSuccess: 登出成功！");
                                    tipDialog.doDismiss();
                                    try{
                                        ActivityUtils.finishAllActivities();
                                        ExtraFunction.StartDefaultLoginActivity(HomeActivity.this);
                                    }catch(Exception ex){
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(int i, String s) {
                                    // Takes the same exit path as a success, except that the
                                    // announcement flag is not saved.
                                    tipDialog.doDismiss();
                                    try{
                                        //登出失败之后再登出结束所有的活动，然后再登陆的时候，防止一直处于登陆界面
                                        ActivityUtils.finishAllActivities();
                                        ExtraFunction.StartDefaultLoginActivity(HomeActivity.this);
                                    }catch(Exception ex){
                                        ex.printStackTrace();
                                    }

                                }
                            });
                        }break;
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }


            }
            break;
            case EventMsg.NEW_SHARE_DEVICE_COME:
            {
                // The top activity is cast to AppCompatActivity before it is passed as the dialog
                // host.
                AutoAddSharingDevices((AppCompatActivity)ActivityUtils.getTopActivity());
            }
            break;
            default:break;
        }
    }



}
