/*
 * Passes Wi-Fi and account data to a camera through two channels at once: a looping series of QR
 * codes on screen and a sound-wave PCM stream on a worker thread. Meanwhile it watches for the
 * device in two ways and leaves the screen on the first hit. onCreate builds the payload, the LAN
 * search listener and the polling timers. onStart starts the search, the QR refresh, a spoken
 * prompt and the sound thread, and onStop stops them, so these run only while the activity is
 * visible. onDestroy cancels the polling and clears the device lists.
 */
package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.AliDeviceInfo;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.audio.StreamAudioPlayer;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.QrBrightnessControl;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.yoojia.zxing.qrcode.Encoder;
import com.jaeger.library.StatusBarUtil;
import com.sj.soundwave.CwSoundwaveCtrl;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.impl.SearchIPCEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The field views are filled by ButterKnife.bind in onCreate, so no view field may be used before
 * that call.
 */
public class DeviceScanQrCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.example_image)
    ResizableImageView example_image;
    @BindView(R.id.scan_qrcode_hint)
    SimpleDraweeView scan_qrcode_hint;
    @BindView(R.id.tv_bottom_tip)
    TextView tv_bottom_tip;
    @BindView(R.id.tv_bottom_tip1)
    TextView tv_bottom_tip1;
    Typeface mIconfont;
    /**
     * This instance is released and replaced in onCreate when an SSID and password are set, so
     * only that replacement carries the search listener.
     */
    SearchIPCEngine mSearchEngine = SearchIPCEngine.newInstance(this);
    Encoder mEncoder;

    /**
     * mHandle drives only the QR refresh loop; device-list polling uses the separate handler
     * field, so each can be cancelled on its own.
     */
    Handler mHandle = new Handler();
    QrBrightnessControl mQrBrightnessControl;
    Handler mAudioPlayHandle = new Handler();
    /**
     * mWifiBytes holds the payload plus one trailing zero byte and feeds the sound-wave encoder;
     * mWifiInfo is the Base64 of the same bytes and is what the QR codes carry.
     */
    byte[] mWifiBytes;
    String mWifiInfo;
    /**
     * Loop flag read by the sound thread; clearing it lets that thread leave its loop and release
     * the audio output.
     */
    boolean mPlaySound = true;

    private static final String DEV_LIST = "DEVLIST";
    private static final String TAG = "DeviceScanQrCode";

    MediaPlayer mAudioPlayer;
    Thread mPlaySoundThread;


    List<AliDeviceInfo> list = new ArrayList<>();//初始状态下账户已有设备列表
    List<AliDeviceInfo> aliDeviceList = new ArrayList<>();//当添加完第一个设备返回的最新设备列表
    List<String> oldList = new ArrayList<>();//初始状态下账户已有设备的IotID
    List<String> newList = new ArrayList<>();//当添加完第一个设备返回的最新设备的IotID
    /**
     * Number of baseline snapshots taken by mRunnable; it stops after the third.
     */
    int count = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan_qrcode);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1); //设置状态栏的颜色
        StatusBarUtil.setLightMode(this);//状态栏亮色模式
        ButterKnife.bind(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);

        toolbar_title.setText(getString(R.string.device_scan));

        main_toolbar_iv_left.setOnClickListener(this);
        tv_bottom_tip.setOnClickListener(this);
        tv_bottom_tip1.setOnClickListener(this);

        mQrBrightnessControl = new QrBrightnessControl();
        getIntentData();
        // getIntentData must run first so camera_type is set. Both tip views open the same reset
        // hint screen; only which one is visible changes.
        if (camera_type.equals("1") || !GlobalData.judge_frequency) {
            tv_bottom_tip1.setVisibility(View.VISIBLE);
        } else {
            tv_bottom_tip.setVisibility(View.VISIBLE);
        }
        Display currentDisplay = ((WindowManager) this.getSystemService(this.WINDOW_SERVICE)).getDefaultDisplay();
        int dw = currentDisplay.getWidth();
        int dh = currentDisplay.getHeight();

        // The QR side is two thirds of the shorter screen edge, and dh is reused as that side;
        // e.g. 1080x2340 gives 1080*2/3 = 720 px.
        if (dw < dh)
            dh = dw * 2 / 3;
        else
            dh = dh * 2 / 3;

        mEncoder = new Encoder.Builder()
                .setBackgroundColor(Color.WHITE)
                .setCodeColor(Color.BLACK)
                .setOutputBitmapPadding(0)
                .setOutputBitmapWidth(dh)
                .setOutputBitmapHeight(dh)
                .build();
        String accountID = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);
        Log.d(TAG, "onCreate:获取到存储的账号：" + accountID);

        // The config code is the last four digits of the current Unix time in seconds, e.g. a
        // value ending in 4567 gives "4567". A fixed code is used if taking the substring throws.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            GlobalData.wificfg_wifi_code = timestamp.substring(timestamp.length() - 4);
        } catch (Exception e) {
            e.printStackTrace();
            GlobalData.wificfg_wifi_code = "9527";
        }
        Log.d(TAG, "GlobalData.wificfg_wifi_code:" + GlobalData.wificfg_wifi_code);

        StringBuilder infoBuilder = new StringBuilder();
        // Payload format is "S:ssid;P:password;C:code;U:account;". If either the SSID or the
        // password is empty, only "U:account;" is sent and no search listener is attached.
        if (TextUtils.isEmpty(GlobalData.wificfg_wifi_ssid) || TextUtils.isEmpty(GlobalData.wificfg_wifi_password)) {
            infoBuilder.append("U:");
            infoBuilder.append(accountID);
            infoBuilder.append(";");
        } else {
            infoBuilder
                    .append("S:")
                    .append(GlobalData.wificfg_wifi_ssid)
                    .append(";")
                    .append("P:")
                    .append(GlobalData.wificfg_wifi_password)
                    .append(";")
                    .append("C:")
                    .append(GlobalData.wificfg_wifi_code)
                    .append(";")
                    .append("U:")
                    .append(accountID)
                    .append(";");

            // The field-initialised engine is released before a new one is created, so only one
            // engine is active and it carries this listener.
            mSearchEngine.release();
            mSearchEngine = SearchIPCEngine.newInstance(DeviceScanQrCodeActivity.this);
            mSearchEngine.setListener(new SearchIPCEngine.OnIPCSearchedListener() {
                @Override
                public void OnIPCSearched(NetSDK_IPC_ENTRY ipc_entry) {
                    Log.d("DeviceScanQrCode", "onCreate:infoBuilder OnIPCSearched:IPC搜索 + " + ipc_entry.getP2PID());
                    if (TextUtils.isEmpty(ipc_entry.getP2PID())
                            || TextUtils.isEmpty(ipc_entry.getP2PNETCFGCODE())) {
                        return;
                    }

                    // 如果在排除设备列表中，则本次不能用来 绑定
                    if (GlobalData.except_devices.contains(ipc_entry.getP2PID())) {
                        return;
                    }
                    Log.d("DeviceScanQrCode", "onCreate:infoBuilder new IPC SN:" + ipc_entry.getIpc_sn() + " P2PID:" + ipc_entry.getP2PID());
                    // The code is trimmed and compared ignoring case with the code made above, so
                    // only a device that got this session's payload can match.
                    int compare_result = ipc_entry.getP2PNETCFGCODE().trim().compareToIgnoreCase(GlobalData.wificfg_wifi_code);
                    if (compare_result != 0) {
                        return;
                    }

                    if (!ipc_entry.getP2PID().contains("@")) {
                        Log.d("DeviceScanQrCode", "onCreate:infoBuilder invalid p2p id:" + ipc_entry.getP2PID());
                        return;
                    }

                    final String p2pId = ipc_entry.getP2PID();
                    // Stopping the search, starting the next screen and finishing are done through
                    // runOnUiThread rather than directly inside the listener callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //停止搜索
                            try {
                                mSearchEngine.stopSearch();
                                // After a match the exclusion list is emptied, so later binding
                                // sessions start without exclusions.
                                GlobalData.except_devices.clear();
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                            ExtraFunc.ShakeMobile(DeviceScanQrCodeActivity.this);

                            //进入IPC连接和Wi-Fi参数设置界面....
                            //跳转
                            Log.d("DeviceScanQrCode", "onCreate:infoBuilder跳转：");
                            Intent setting_wifi_params_activity_intent = new Intent(DeviceScanQrCodeActivity.this, IpcWifiConnectionActivity.class);
                            setting_wifi_params_activity_intent.putExtra("ARG_BIND_GID", p2pId);
                            // Clearing the flag before leaving lets the sound thread end its loop
                            // instead of continuing to play over the next screen.
                            mPlaySound = false;
                            ActivityUtils.startActivity(setting_wifi_params_activity_intent);
                            finish();
                        }
                    });
                }
            });
        }
        // The array is one byte longer than the text, and Java leaves that byte zero, so the
        // payload ends with a zero byte; e.g. "U:123;" is 6 bytes, becomes 7, and encodes to 12
        // Base64 chars.
        byte[] tmpBytes = infoBuilder.toString().getBytes();
        Log.d("DeviceScanQrCode", "onCreate:infoBuilder：" + infoBuilder.length());
        mWifiBytes = new byte[tmpBytes.length + 1];
        System.arraycopy(tmpBytes, 0, mWifiBytes, 0, tmpBytes.length);
        mWifiInfo = Base64.encodeToString(mWifiBytes, Base64.NO_WRAP);

        // Must run before onStart, whose sound thread calls CwSoundwaveCtrl.Start.
        CwSoundwaveCtrl.init();
        Log.d(TAG, "content.length:" + mWifiBytes.length);

        Uri uri = Uri.parse("res:///2131230946");
        AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        scan_qrcode_hint.setController(mDraweeController);
        // mRunnable takes baseline snapshots at about 1, 2 and 3 s; runnable first compares at 5
        // s, after those snapshots are expected to be done.
        handler.postDelayed(mRunnable, 1000);// 记录绑定前账户已有的设备
        handler.postDelayed(runnable, 1000*5);// 5秒后开始检查是否有新添加的设备

    }

    private String camera_type;

    private void getIntentData() {
        Intent intent = getIntent();
        camera_type = intent.getStringExtra("camera_type");
        Log.d(TAG, "getIntentData:camera_type:" + camera_type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counters are reset so each return to the screen restarts the QR series from segment 1.
        mQrBrightnessControl.onStartWindow(this);
        mSearchEngine.startSearch();
        segmentIndex = 0;
        index = 0;
        Log.d(TAG, "mWifiInfo.length():" + mWifiInfo.length());
        // Ceiling division of the Base64 length by 8; e.g. 12 chars gives (12-1)/8+1 = 2 segments.
        totalSegmentNum = (mWifiInfo.length() - 1) / BYTE_EACH_TIME + 1;
        mHandle.postDelayed(mRefreshRunnable, 0);
        int volume_value = SystemInfoUtil.getMediaVolumeValue(this);
        int max_volume_value = SystemInfoUtil.getMediaMaxVolumeValue(this);
        // Media volume is raised to at least half of the maximum by integer division; e.g. a
        // maximum of 15 gives a floor of 7.
        if (volume_value < (max_volume_value * 1 / 2)) {
            SystemInfoUtil.setMediaVolume(this, (max_volume_value * 1 / 2));
        }
        SystemInfoUtil.adjustMediaVolume(this);
        // The spoken prompt plays once; the MediaPlayer is stopped and released in onStop, so a
        // new one is made on each start.
        mAudioPlayer = MediaPlayer.create(this, R.raw.tip_qrcode_to_scan_cn);
        mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mAudioPlayer.setLooping(false);
        mAudioPlayer.start();
        mPlaySound = true;
        // A new thread is made on each start because onStop interrupts the previous one and drops
        // its reference.
        mPlaySoundThread = new Thread(mSoundWaveRun);
        mPlaySoundThread.start();
    }

    /**
     * For every id in NewList that is missing from OldList, opens BindDevFinalActivity in
     * rename-only mode with empty username and password, then finishes this screen.
     */
    public void getDiffrent(List<String> NewList, List<String> OldList) {//此方法用于对比原设备列表里面有没有新添加的设备,有就返回最新的设备
        for (String newlist : NewList) {
            if (!OldList.contains(newlist)) {
                Log.d(TAG, "runzzzzz:返回不同的值是：" + newlist);
                Intent intent = new Intent(DeviceScanQrCodeActivity.this, BindDevFinalActivity.class);
                intent.putExtra(BindDevFinalActivity.ARG_BIND_GID, newlist);
                intent.putExtra(BindDevFinalActivity.ARG_BIND_DEV_USERNAME, "");
                intent.putExtra(BindDevFinalActivity.ARG_BIND_DEV_PWD, "");
                intent.putExtra(BindDevFinalActivity.ARG_BIND_TYPE, BindDevFinalActivity.BIND_TYPE_RENAME_ONLY);
                ActivityUtils.startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mQrBrightnessControl.onStopWindow(this);
        // Search and QR refresh are stopped here. The sound thread is stopped by clearing the flag
        // and by interrupt, which wakes it from a sleep. Each teardown step sits in its own try
        // block, so a failure in one does not skip the other.
        mSearchEngine.stopSearch();
        mHandle.removeCallbacks(mRefreshRunnable);
        try {

            mPlaySound = false;
            mPlaySoundThread.interrupt();
            mPlaySoundThread = null;
        } catch (Exception err) {
            err.printStackTrace();
        }
        try {
            mAudioPlayer.stop();
            mAudioPlayer.release();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both polling runnables are removed so none fires after destroy. The device list held by
        // the CwUserClient singleton and the local id lists are emptied, so a later session builds
        // its baseline from scratch.
        mSearchEngine.release();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(mRunnable);
        if (CwUserClient.getInstance().aliDeviceInfosList.size()>0){
            CwUserClient.getInstance().aliDeviceInfosList.clear();
        }
        this.count = 0;
        aliDeviceList.clear();
        list.clear();
        newList.clear();
        oldList.clear();

    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run appends the ids of the current list to oldList, so oldList can hold repeats
            // across the three runs; contains() in getDiffrent still works with repeats. list
            // keeps the last snapshot, whose size is the baseline.
            count++;
            list = CwUserClient.getInstance().GetAliDevicesList();//记录添加设备前账户已有设备信息
            if (list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    String iotId = list.get(i).getIotId();
                    oldList.add(iotId);
                }
            }
            Log.d(TAG, "runzzzzz:获取到的数组长度："+list.size());
            // At the third run count reaches 3 and the runnable stops without posting itself
            // again.
            if (count >= 3) {
                handler.removeCallbacks(mRunnable);
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    Handler handler = new Handler();


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            aliDeviceList = CwUserClient.getInstance().GetAliDevicesList();//获取最新的设备列表
            Log.d(TAG, "runzzzzz:新数组的长度:" + aliDeviceList.size());
            // A new device counts as found only when the latest list is longer than the baseline;
            // then its ids go to newList and getDiffrent picks the ones not in oldList. Once a
            // device is found the check is not posted again.
            if (aliDeviceList.size() > list.size()) {//绑定完成返回
                if (aliDeviceList.size() > 0) {
                    for (int i = 0; i < aliDeviceList.size(); i++) {
                        String iotId = aliDeviceList.get(i).getIotId();
                        newList.add(iotId);
                    }
                }
                getDiffrent(newList, oldList);
                // Cancels any baseline snapshot still pending so it cannot add the new device's id
                // to oldList.
                handler.removeCallbacks(mRunnable);
            } else {
                handler.postDelayed(this, 1000*5);//未发现新设备，5秒后再次获取设备列表
            }
        }
    };

    Runnable mSoundWaveRun = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "Add pcm to play");
            long inHandle;
            // The encoder is started from the raw payload bytes, including the trailing zero. Its
            // reported output size sets the buffer of the shared stream player, which plays 16 kHz
            // mono 16-bit PCM.
            inHandle = CwSoundwaveCtrl.Start(mWifiBytes, mWifiBytes.length);

            try {
                int pcmSize = (int)CwSoundwaveCtrl.GetOutPcmSize(inHandle);

                StreamAudioPlayer streamplayer = StreamAudioPlayer.getInstance();
                streamplayer.init(16000, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, pcmSize);

                // Playback of the sound wave begins 2 s after the thread starts.
                Thread.sleep(2000);
                while (mPlaySound) {
                    byte[] pcmData = CwSoundwaveCtrl.GetPcm(inHandle);
                    // A null chunk marks the end of one full pass; the encoder is reset and the
                    // thread waits 16 s before the next pass.
                    if (pcmData == null) {
                        Log.d(TAG, "Sound wave end");
                        CwSoundwaveCtrl.Reset(inHandle);
                        // An interrupt from onStop ends this wait early with an
                        // InterruptedException, which the catch absorbs before cleanup.
                        Thread.sleep(16000);
                    } else {
                        streamplayer.play(pcmData, pcmData.length);
                        Log.d(TAG, "pcmData.length:" + pcmData.length);
                        Thread.sleep(0);
                    }
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
            // Runs after a normal loop exit or an exception, so the encoder handle and the shared
            // stream player are released on both paths.
            CwSoundwaveCtrl.Stop(inHandle);
            StreamAudioPlayer streamplayer = StreamAudioPlayer.getInstance();
            streamplayer.release();
            Log.i(TAG, "Sound wave thread exit.");
        }
    };
    /**
     * index is the char offset into mWifiInfo for the next segment; segmentIndex is the 1-based
     * number of the segment being shown.
     */
    int index = 0;
    int segmentIndex = 0;
    int totalSegmentNum = 0;

    /**
     * Count of Base64 characters carried by each QR segment.
     */
    static int BYTE_EACH_TIME = 8;
    Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Each QR holds "k/n;chunk". With a 12-char mWifiInfo, the first tick shows "1/2;"
            // with chars 0-7 and the second shows "2/2;" with chars 8-11. index then reaches 16,
            // which is at least 12, so the series wraps to segment 1.
            segmentIndex++;
            String tmpStr = "";
            try {
                tmpStr = mWifiInfo.substring(index);
                if (tmpStr.length() > BYTE_EACH_TIME)
                    tmpStr = tmpStr.substring(0, BYTE_EACH_TIME);
                String qrcode = segmentIndex + "/" + totalSegmentNum + ";" + tmpStr;
                Log.d(TAG, "QrInfo:" + segmentIndex + "/" + totalSegmentNum);
                Bitmap bitmap = mEncoder.encode(qrcode);
                example_image.setImageBitmap(bitmap);
            } catch (Exception err) {
                err.printStackTrace();
            }
            index += BYTE_EACH_TIME;
            if (index >= mWifiInfo.length()) {
                index = 0;
                segmentIndex = 0;
            }
            // The runnable reposts itself every second until onStop removes it from mHandle.
            mHandle.postDelayed(mRefreshRunnable, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        // Both tip views stop the sound loop and open the reset hint screen with this class name
        // as ARG_FROM; this activity stays open under it.
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.tv_bottom_tip:
                mPlaySound = false;
                Intent intent = new Intent(DeviceScanQrCodeActivity.this, ResetDeviceHintActivity.class);
                intent.putExtra("ARG_FROM",DeviceScanQrCodeActivity.class.getName());
                ActivityUtils.startActivity(intent);
                break;
            case R.id.tv_bottom_tip1:
                mPlaySound = false;
                Intent intent1 = new Intent(DeviceScanQrCodeActivity.this, ResetDeviceHintActivity.class);
                intent1.putExtra("ARG_FROM",DeviceScanQrCodeActivity.class.getName());
                ActivityUtils.startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                SystemInfoUtil.adjustMediaVolumeValue(this, true);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                SystemInfoUtil.adjustMediaVolumeValue(this, false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
