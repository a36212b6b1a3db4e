/*
 * Lets the user draw and edit line-crossing alarm lines over a live video view and sends them to
 * the camera. The device comes in through the intent, while the VideoGate config and the line list
 * come from static fields of OverStepSetActivity2, so both screens share the same objects. On OK,
 * saveStep turns each line's pixel end points into percentages, writes them into videoGate, turns
 * it into XML and wraps it as message 828. It sends through PanelDevice when devType is 1, or as
 * zlib-compressed data over a DataChannel otherwise; replies come back to a callback or to the
 * channel listener.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOverStepDrawBinding;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.bean.LineBean;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * 越界画线界面
 */
public class OverStepDrawActivity extends BaseActivity<ActivityOverStepDrawBinding, OverStepDrawViewModel> {
    public static final String TAG = "OverStepDrawActivity";

    // 从上个界面获得的数据
    private VideoGate videoGate;
    /**
     * Set from the intent extra in initData; its iotId is used both to find the device and to
     * build panelDevice.
     */
    private CommonDevice mCommonDevice;
    /**
     * Chooses the transport and the player: devType 1 uses panelDevice and videoPlayerFrag, and
     * devType 2 creates mDataChannel; the LT player is shown for every devType other than 1.
     */
    private DeviceManager.Device device;
    /**
     * Created only in initLtData, which runs only for devType 2, and stopped in onDestroy.
     */
    private DataChannel mDataChannel;
    /**
     * Replaced on every showLoading call, so hideLoading only reaches the most recent dialog.
     */
    private Dialog loadingDialog;
    // P2P 设备发送配置指令使用
    private PanelDevice panelDevice;

    /**
     * Key for the Serializable CommonDevice extra; startActivity writes it and initData reads it
     * back.
     */
    private static final String intent_key_device = "device";

    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, OverStepDrawActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<OverStepDrawViewModel> getViewModel() {
        return OverStepDrawViewModel.class;
    }

    /**
     * Each edit button does nothing while videoGate is null, which is the case when the previous
     * screen left its static config unset.
     */
    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.btnAddLine.setOnClickListener(view -> {
            if (null != videoGate)
                mViewBinding.boundaryLineView.addDefaultLine(0);
        });
        mViewBinding.btnChangeDirection.setOnClickListener(view -> {
            if (null != videoGate)
                mViewBinding.boundaryLineView.changeDirection();
        });
        mViewBinding.btnDeleteBoundLine.setOnClickListener(view -> {
            if (null != videoGate)
                mViewBinding.boundaryLineView.deleteBoundLine(0);
        });
        mViewBinding.btnOk.setOnClickListener(view -> {
            if (null != videoGate)
                saveStep();
        });
    }

    /**
     * The line view is given OverStepSetActivity2.mLineBeans in loadConfigToUI, and this method
     * reads that same list. Line i is written into videoGate.lines[i], so the lines array needs at
     * least as many entries as the list.
     */
    private void saveStep() {
        List<LineBean> mLineBeans = OverStepSetActivity2.mLineBeans;
        int mVideoViewWidth = videoGate.getVideoViewWidth();
        int mVideoViewHeight = videoGate.getVideoViewHeight();
        for (int i = 0; i < mLineBeans.size(); i++) {
            LineBean lineBean = mLineBeans.get(i);
            // The 1.0f forces float division; integer division would give 0 for any point inside
            // the view. Example: x 540 in a view 1080 wide gives 540/1080*100 = 50.
            int fromX = Math.round((lineBean.getStartPoint().getPointCenterX() * 1.0f) / mVideoViewWidth * 100);
            int fromY = Math.round((lineBean.getStartPoint().getPointCenterY() * 1.0f) / mVideoViewHeight * 100);
            int toX = Math.round((lineBean.getEndPoint().getPointCenterX() * 1.0f) / mVideoViewWidth * 100);
            int toY = Math.round((lineBean.getEndPoint().getPointCenterY() * 1.0f) / mVideoViewHeight * 100);
            videoGate.lines[i].fromx = fromX;
            videoGate.lines[i].fromy = fromY;
            videoGate.lines[i].tox = toX;
            videoGate.lines[i].toy = toY;
            videoGate.lines[i].enableDay = lineBean.getEnableDay();
            videoGate.lines[i].enableNight = lineBean.getEnableLight();
            videoGate.lines[i].sensitivity = lineBean.getSensitivity();
            videoGate.lines[i].type = lineBean.getType();
            videoGate.lines[i].direction = lineBean.getDirection();
            // The arming flag decides every line's enable bit: 0 disables each line, and any other
            // value enables it.
            if (videoGate.arming_flag == 0) {
                videoGate.lines[i].enable = 0;
            } else {
                videoGate.lines[i].enable = 1;
            }
        }
        videoGate.alarmAction.drawrect = mViewBinding.sbEnableDrawRect.isChecked() ? 1 : 0;
        videoGate.alarmAction.draw_target = mViewBinding.sbDrawHumanRect.isChecked() ? 1 : 0;
        String reqXml = videoGate.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // Code 828 tags the request, and the DataChannel listener checks the same code to report
        // success.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE",
                828, reqXml);
        LogUtils.dTag(TAG,"send messagesBody:" + messagesBody);
        showLoading();
        // PanelDevice path: the body is sent as gb2312 bytes, and its callback hides the loading
        // dialog. The screen closes only when the send succeeds.
        if (device.devType == 1) {
            try {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 828,
                        (success, response) -> {
                            hideLoading();
                            if (success) {
                                Toast.makeText(OverStepDrawActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(OverStepDrawActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset is rethrown unchecked and not reported to the user.
                throw new RuntimeException(e);
            }
        } else {
            // DataChannel path: the bytes use the platform default charset and are compressed
            // before sending. The reply arrives in onIOCtrlByManu, which does not close the
            // screen.
            byte[] dataz = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(dataz);
        }
    }

    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this, this.getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }
    /**
     * Does nothing when no dialog was created or it is already dismissed, so the listener can call
     * it on any reply.
     */
    private void hideLoading() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Steps run in order: read the device, look it up, take the shared config, check that it is
     * online, open the LT channel, pick a player view, then load the player and the lines.
     */
    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_set_alarm));
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Without an iotId the lookup is skipped, device stays null and the screen closes at once.
        if (null != mCommonDevice.getIotId())
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        if (null == device) {
            finish();
            return;
        }
        videoGate = OverStepSetActivity2.videoGate;
        panelDevice = new PanelDevice(mCommonDevice.getIotId());

        // An offline device does not stop setup here; the rest runs while the offline dialog
        // counts down to finish.
        checkDeviceState();
        if(device.devType == 2) {
            //LT 初始化指令发送通道
            initLtData();
        }
        if (device.devType == 1) {
            mViewBinding.videoPlayerFrag.setVisibility(View.VISIBLE);
            mViewBinding.ltVideoPlayerFrag.setVisibility(View.GONE);
        }else {
            mViewBinding.videoPlayerFrag.setVisibility(View.GONE);
            mViewBinding.ltVideoPlayerFrag.setVisibility(View.VISIBLE);
        }
        //设备在线且有扩展能力和配置数据时初始化 videoPlayer
        if (mCommonDevice.getStatus() == 1
                && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())&&videoGate!=null){
            // Player and lines are loaded only when the device is online, has extra capabilities
            // and videoGate exists; otherwise the overlay stays empty.
            initPlayer();
            loadConfigToUI(videoGate);
        }
    }

    /**
     * Syncs both toggles from alarmAction, where 1 means checked, then hands the shared line list
     * to the overlay and shows it.
     */
    private void loadConfigToUI(VideoGate videoGate) {
        mViewBinding.sbEnableDrawRect.setChecked(1 == videoGate.alarmAction.drawrect);
        mViewBinding.sbDrawHumanRect.setChecked(1 == videoGate.alarmAction.draw_target);
        mViewBinding.boundaryLineView.setData(OverStepSetActivity2.mLineBeans);
        mViewBinding.boundaryLineView.showLine(0);
    }

    /**
     * A single-item list is built because the player takes a list with a start index of 0.
     */
    private void initPlayer() {
        ArrayList<CommonDevice> commonDevices = new ArrayList<>();

        if (mCommonDevice.isGunBall()){
            //枪球设备使用第二个通道
            commonDevices.add(mCommonDevice.getChannelList().get(1));
        }else {
            commonDevices.add(mCommonDevice);
        }
        if (device.devType == 1){
            mViewBinding.videoPlayerFrag.setCurrentDevice(this,commonDevices,0,null);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFrag.getLayoutParams();
            // Full screen width with a 16:9 height. Example: width 1080 gives 1080*9/16 = 607
            // after integer division. The overlay gets the same params so it covers the player.
            rlp.width = (int)ScreenUtils.getScreenWidth(this);
            rlp.height = (int)ScreenUtils.getScreenWidth(this) * 9/16;
            mViewBinding.videoPlayerFrag.setLayoutParams(rlp);
            mViewBinding.boundaryLineView.setLayoutParams(rlp);
        }else {
            mViewBinding.ltVideoPlayerFrag.setCurrentDev(this,device,mCommonDevice.getChannelNumber());
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mViewBinding.ltVideoPlayerFrag.getLayoutParams();
            rlp.width = (int)ScreenUtils.getScreenWidth(this);
            rlp.height = (int)ScreenUtils.getScreenWidth(this) * 9/16;
            mViewBinding.ltVideoPlayerFrag.setLayoutParams(rlp);
            mViewBinding.boundaryLineView.setLayoutParams(rlp);
        }
    }

    /**
     * The offline dialog shows for 1500 ms on the main looper, then the screen closes.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1){
            WaitDialog.show(this,getString(R.string.offline));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }

    /**
     * LT 初始化指令发送通道
     */
    private void initLtData() {
        // Uses the device's uid and credentials with this device's channel number; the channel
        // only begins connecting when start is called at the end.
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd,
                mCommonDevice.getChannelNumber(), 3, 2);
        // The auth, connect and disconnect callbacks only defer to the adapter's default handling.
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener(){
            @Override
            public void onAuthorized(int result) {
                super.onAuthorized(result);
            }
            @Override
            public void onConnected(int mode, String ip, int port) {
                super.onConnected(mode, ip, port);
            }

            @Override
            public void onDisconnected(int reason) {
                super.onDisconnected(reason);
            }

            /**
             * 接收指令
             */
            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                // A success toast is shown only for code 828 replies, a failure toast for any
                // failed reply, and the loading dialog is hidden in every case.
                if (isSuccess) {
                    if (xmlHeader.getMsg_code() == 828) {
                        Toast.makeText(OverStepDrawActivity.this,
                                getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OverStepDrawActivity.this,
                            getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG,"onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                hideLoading();
            }
        });
        mDataChannel.start();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_over_step_draw;
    }

    /**
     * Writes the toggles back to the shared videoGate, so they carry over to the previous screen
     * even without pressing OK.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != videoGate) {
            videoGate.alarmAction.drawrect = mViewBinding.sbEnableDrawRect.isChecked()?1:0;
            videoGate.alarmAction.draw_target = mViewBinding.sbDrawHumanRect.isChecked()?1:0;
        }
    }

    /**
     * Only videoPlayerFrag follows start and stop; the LT player is stopped only in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mViewBinding.videoPlayerFrag.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewBinding.videoPlayerFrag.stop();
    }

    /**
     * Stops the LT player and closes the DataChannel, if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewBinding.ltVideoPlayerFrag!=null){
            mViewBinding.ltVideoPlayerFrag.stopVideo();
        }
        if (mDataChannel!=null){
            mDataChannel.stop();
        }
    }
}
