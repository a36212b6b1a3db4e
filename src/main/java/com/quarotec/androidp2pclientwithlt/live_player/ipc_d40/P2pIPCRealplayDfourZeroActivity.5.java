package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.FirmWareUpdateActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.live_player.view.MyHorizontalScrollView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;

public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable
{
    /**
     * The render view, buffering tip and background arrays must each hold at least this many
     * entries, since resetChanels indexes all of them.
     */
    private static int CHN_NUM = 4;
    NetSDK_Media_Video_Config m_video_config;
    @BindView(R.id.ptz_ctrl_view)
    PTZNewCtrlView ptz_ctrl_view;
    @BindView(R.id.ptz_ctrl_view_f)
    PTZNewCtrlView ptz_ctrl_view_f;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;
    @BindView(R.id.ll_power_display)
    LinearLayout ll_power_display;
    @BindView(R.id.tv_power_display)
    TextView tv_power_display;
    @BindView(R.id.iv_power_display)
    ImageView iv_power_display;
    @BindView(R.id.id_play_win)
    MyHorizontalScrollView play_win;
    String uid = null;
    private boolean isPosition3d;
    DeviceManager.Device mMainDevice;
    boolean canKeepOut = true;
    boolean canLowPower = true;
    boolean canScale = true;
    boolean canFocus = true;
    boolean canIris = true;
    boolean canPreset = true;
    boolean canSeniorSet = true;
    ZoomableTextureView[] render_views;
    LinearLayout[] buffering_tips;
    ImageView[] iv_backgrouds;
    List<PlayChannel> mChannels;
    private PlayChannel chn_;
    private String account;

    private EffectInVisiableHandler mtimeHandler;

    private boolean mScareOffSupport;//设备是否支持威慑
    private boolean mScare;//设备威慑是否打开
    private int lowPower;
    private boolean isPtz;//是否支持云台
    private boolean canPtzContrl;
    private boolean canF18S;
    private boolean canPtzCruise;
    private boolean canPtzAbScan;
    View.OnTouchListener mSlideTouchListener;
    boolean isPtzViewInit;

    private void checkFirmwareUpdate()
    {
        if(mMainDevice.isFirmWareUpgrade)
        {
            // This is posted to the UI thread, so the method can be called from a background
            // callback.
            runOnUiThread(()->{
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.static_firm_ware_remind), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonDevice commonDevice = new CommonDevice();
                        commonDevice.setDeviceName(mMainDevice.username);
                        commonDevice.setProductKey(mMainDevice.password);
                        // The channel number is passed one higher than stored, so 0 becomes 1.
                        commonDevice.setChannelNumber(mMainDevice.channel_num + 1);
                        commonDevice.setIotId(mMainDevice.uid);
                        commonDevice.setStatus(1);
                        FirmWareUpdateActivity.startActivity(P2pIPCRealplayDfourZeroActivity.this, commonDevice);
                    }
                }, getString(R.string.cancel)).setCanCancel(false);
            });

        }
    }
    public Drawable fileToDrawable(File file)
    {
        String filePath = file.getAbsolutePath();
        // decodeFile returns null when the file is missing or cannot be decoded, and the drawable
        // then has no bitmap to draw.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;
    }
    private void resetChanels()
    {
        for(int i = 0; i < CHN_NUM; i ++)
        {
            chn_ = new PlayChannel(render_views[i], i, buffering_tips[i], iv_backgrouds[i]);
            play_win.setOnTouchListener(mSlideTouchListener);
            // Each channel gets its own player and listener, so the state callbacks of one channel
            // never reach another.
            chn_.player = new LVLivePlayer(getApplicationContext());
            MyPlayerStateListener myPlayerStateListener = this.new MyPlayerStateListener(chn_.player, chn_);
            chn_.mRenderView.setOnZoomableTextureListener(myPlayerStateListener);
            chn_.player.setTextureView(chn_.mRenderView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
            chn_.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
            // Up to 3 reconnect attempts and 5 buffered frames per channel.
            chn_.player.setReconnectCount(3);
            chn_.player.setBufferedFrameCount(5);
            // The decoder choice is read per account. False forces software decoding, and true
            // tries hardware first.
            boolean isHardDecode = PreferencesStoreCw.GetEncode(this, account);
            chn_.player.setDecoderStrategy(isHardDecode ? LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST : LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
            chn_.player.setPlayerListener(myPlayerStateListener);
            chn_.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            // Channels are appended, so the list grows by CHN_NUM on each call.
            mChannels.add(chn_);
        }//end for i
        showSetView();

    }

    public void resetTime()
    {
        // Removing the pending message first keeps a single timer running, so each call restarts
        // the full 8000 ms wait.
        mtimeHandler.removeMessages(1);
        Message msg = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(msg, 8 * 1000);
    }

    private void initScareOff(int type, String sCurEnabled)
    {
        // Type 1 takes the scare-off flag from the stored device. Any other type reads the
        // capability string, which must then be non-null. Support and the on state are always set
        // together.
        if(type == 1)
        {
            if(mMainDevice.suppotScareOff)
            {
                mScareOffSupport = true;
                mScare = true;
            }
            else
            {
                mScareOffSupport = false;
                mScare = false;
            }
        }
        else
        {
            if(sCurEnabled.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF))
            {
                mScareOffSupport = true;
                mScare = true;
            }
            else
            {
                mScareOffSupport = false;
                mScare = false;
            }
        }
    }

    private void initPower(String mFunctionS)
    {
        // mFunctionS must be non-null; only the presence of the low-power token decides
        // visibility.
        if(mFunctionS.contains(NetSDK_SysControlString.FUNCTION_LOW_POWER))
        {
            ll_power_display.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_power_display.setVisibility(View.GONE);
        }
    }

    private void initPtzView(String functionS, String uid)
    {
        // An empty or null capability string hides the PTZ area and returns before isPtzViewInit
        // is set.
        if(TextUtils.isEmpty(functionS))
        {
            ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
            return;
        }
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(uid);
        // A device shared by another account with no PTZ support returns here. It leaves the PTZ
        // area's visibility and isPtzViewInit as they were.
        if(device.sharedByOther && !device.isPtzSupport)
            return;

        // From here on functionS is never empty, because the empty case already returned above, so
        // the else branch below is the one that runs.
        if(TextUtils.isEmpty(functionS))
        {
            canLowPower = mMainDevice.supportLowPower;
            if(mMainDevice.supportAllPtz && mMainDevice.supportPtzConTrol)
            {
                isPtz = true;
                boolean canPtzDirect = mMainDevice.supportPtz2Direction;
                canScale = mMainDevice.supportZoom;
                canFocus = mMainDevice.supportFocus;
                canIris = mMainDevice.supportIris;
                canKeepOut = mMainDevice.supportKeepOut;
                canPtzContrl = mMainDevice.supportPtzConTrol;
                canSeniorSet = mMainDevice.supportAf4;
                canF18S = mMainDevice.supportAf5;
                canPtzCruise = mMainDevice.supportAf5_ptz_cruise;
                canPtzAbScan = mMainDevice.supportAf5_ptz_ab_scan;
                try{
                    lowPower = Integer.parseInt(m_video_config.capture.led_brightness_mode);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
            {//不支持云台
                if(!mMainDevice.supportPtzConTrol)
                {
                    isPtz = false;
                    Log.d("P2pIPCRealplayDfourZero", "FUNCTION_PTZ_CONTROL No Ptz support.");
                    if(center_ptz_area.getVisibility() == View.VISIBLE)
                        ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                    isPtzViewInit = true;
                    return;
                }
                //如果FUNCTION_PTZ_CONTROL为支持，则支持旧云台，但是不支持特殊功能
                else
                {
                    Log.d("P2pIPCRealplayDfourZero", "FUNCTION_PTZ_CONTROL Old IPC ptz.");
                }
            }
        }
        else
        {
            canLowPower = functionS.contains(NetSDK_SysControlString.FUNCTION_LOW_POWER);
            if(functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_ALL_CTRL) && functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL))
            {
                isPtz = true;
                boolean canPtzDirect = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_2_DIRECTION);
                canScale = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_ZOOM);
                canFocus = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_FOCUS);
                canIris = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_IRIS);
                canKeepOut = functionS.contains(NetSDK_SysControlString.FUNCTION_KEEP_OUT);
                canPtzContrl = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL);
                canSeniorSet = functionS.contains(NetSDK_SysControlString.FUNCTION_AF_PROTOCOL_4);
                canF18S = functionS.contains(AbilityConfig.FUNCTION_AF5);
                canPtzCruise = functionS.contains(AbilityConfig.FUNCTION_PTZ_CRUISE);
                canPtzAbScan = functionS.contains(AbilityConfig.FUNCTION_PTZ_AB_SCAN);
                try{
                    // If the config is null or the mode is not a number, lowPower keeps its
                    // previous value.
                    lowPower = Integer.parseInt(m_video_config.capture.led_brightness_mode);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
            {//不支持云台
                // Having only PTZ control, without the full PTZ set, falls through to build the
                // view with whatever the can* fields already hold; they start as true.
                if(!functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL))
                {
                    isPtz = false;
                    Log.d("P2pIPCRealplayDfourZero", "FUNCTION_PTZ_CONTROL No Ptz support.");
                    if(center_ptz_area.getVisibility() == View.VISIBLE)
                        ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                    isPtzViewInit = true;
                    return;
                }
                //如果FUNCTION_PTZ_CONTROL为支持，则支持旧云台，但是不支持特殊功能
                else
                {
                    Log.d("P2pIPCRealplayDfourZero", "FUNCTION_PTZ_CONTROL Old IPC ptz.");
                }
            }
        }
        if(center_ptz_area.getVisibility() == View.GONE)
        {
            ToggleViewOutBound.resetView(center_ptz_area, View.VISIBLE);
        }
        ptz_ctrl_view.initPtzView(0, false, canScale, canFocus, canIris, canSeniorSet, canPreset, canKeepOut,
                canLowPower, canF18S, canPtzCruise, canPtzAbScan);
        // The battery row is shown only when low-power support was found. A weakLightSwitch of 1
        // shows the low-power state, and any other value shows normal mode.
        if(canLowPower)
        {
            if(mMainDevice.weakLightSwitch == 1)
            {
                ptz_ctrl_view.iv_low_power.setBackgroundResource(R.drawable.power_on);
                ptz_ctrl_view.tv_low_power.setText(R.string.low_power);
            }
            else
            {
                ptz_ctrl_view.iv_low_power.setBackgroundResource(R.drawable.power_off);
                ptz_ctrl_view.tv_low_power.setText(R.string.normal_model);
            }

            ll_power_display.setVisibility(View.VISIBLE);
            tv_power_display.setText(""+mMainDevice.electricity);
            setPowerDisplay(mMainDevice.electricity);
        }
        else
        {
            ll_power_display.setVisibility(View.GONE);
        }

        if(canKeepOut)
        {
            // A lensCover of 1 shows the cover as on; any other value shows it as off.
            if(mMainDevice.lensCover == 1)
                ptz_ctrl_view.iv_keep_out.setBackgroundResource(R.drawable.cover_on);
            else
                ptz_ctrl_view.iv_keep_out.setBackgroundResource(R.drawable.cover_off);
        }
        // The second control view uses mode 1 and only carries the 3D positioning flag; every
        // feature switch is off.
        ptz_ctrl_view_f.initPtzView(1, isPosition3d, false, false,false,
                false, false, false,false,
                false, false, false);

        ptz_ctrl_view.clearPresetPreviews();
        // Six preset slots with 1-based file names. For uid "abc", slot 0 reads DCIM_THUMB_TMP +
        // "/abc_preset1.jpg".
        for(int i = 0; i < 6; i ++)
        {
            String file = ExtraFunc.DCIM_THUMB_TMP + "/" + uid + "_preset" + (i + 1) + ".jpg";
            ptz_ctrl_view.setPresetPreviewFile(i, file);
        }
        isPtzViewInit = true;
    }
    public void setPowerDisplay(int power)
    {
        tv_power_display.setText(""+power);
        // Each band covers ten points, so 37 shows power_3. Values below 10, negatives included,
        // show power_0. Exactly 100 shows power_10, and anything above 100 leaves the icon
        // unchanged.
        if(power < 10)
            iv_power_display.setBackgroundResource(R.drawable.power_0);
        else if(power >= 10 && power < 20)
            iv_power_display.setBackgroundResource(R.drawable.power_1);
        else if(power >= 20 && power < 30)
            iv_power_display.setBackgroundResource(R.drawable.power_2);
        else if(power >= 30 && power < 40)
            iv_power_display.setBackgroundResource(R.drawable.power_3);
        else if(power >= 40 && power < 50)
            iv_power_display.setBackgroundResource(R.drawable.power_4);
        else if(power >= 50 && power < 60)
            iv_power_display.setBackgroundResource(R.drawable.power_5);
        else if(power >= 60 && power < 70)
            iv_power_display.setBackgroundResource(R.drawable.power_6);
        else if(power >= 70 && power < 80)
            iv_power_display.setBackgroundResource(R.drawable.power_7);
        else if(power >= 80 && power < 90)
            iv_power_display.setBackgroundResource(R.drawable.power_8);
        else if(power >= 90 && power < 100)
            iv_power_display.setBackgroundResource(R.drawable.power_9);
        else if(power == 100)
            iv_power_display.setBackgroundResource(R.drawable.power_10);
    }

    /*
    * SHA-1 signature over the request parameters, wrapped by the secret on both sides
    */
    private String getSign(String appKey, String time, String appSecret, String method, String iccids){
        // The keys are fixed in the order appKey, iccid, method, t, with the secret at both ends.
        // With secret "S", key "K", iccid "I", method "M" and time "T", the hashed text is
        // "SappKeyKiccidImethodMtTS", and the result is 40 hex characters. Any change of order or
        // key name gives a different signature.
        String shString = appSecret + "appKey" + appKey + "iccid" + iccids + "method" + method + "t" + time + appSecret;
        String shaHex = DigestUtils.shaHex(shString);
        return shaHex;
    }

}
