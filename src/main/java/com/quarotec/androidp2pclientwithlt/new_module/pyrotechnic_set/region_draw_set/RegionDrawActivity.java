/*
 * Lets the user edit a polygon area and two drawing flags of a flame and smoke alarm config over
 * live video, then checks the polygon and sends the config to the camera. initData takes the
 * response object held statically by PyrotechnicSetActivity2 and finds the device. It picks a
 * player by devType, and it fills the draw view only for an online device with extra capabilities.
 * Saving builds a closed ring of segments, rejects fewer than three points or crossing edges, and
 * writes the points back. It then sends the XML as message 838, through PanelDevice for devType 1
 * with a callback, or zlib-compressed over DataChannel, whose reply arrives in the channel
 * listener. onPause copies the edited state into the same shared object once the config was
 * loaded.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.region_draw_set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicDrawBinding;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * 描述:   绘制区域界面
 */
public class RegionDrawActivity extends BaseActivity<ActivityPyrotechnicDrawBinding, RegionDrawViewModel> {
    public static final String TAG = "RegionDrawActivity";
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    /**
     * Holds the same instance as PyrotechnicSetActivity2.smartAnalyseResponse, so every edit made
     * here changes the object that screen reads.
     */
    private NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;
    private DeviceManager.Device device;
    private PanelDevice panelDevice;
    /**
     * Created only for devType 2; when it stays null, a save on a non-type-1 device takes the
     * failure branch.
     */
    private DataChannel mDataChannel;
    private Dialog loadingDialog;
    /**
     * Becomes true only after loadConfigToUI ran, so onPause does not overwrite the stored polygon
     * with points from a draw view that was never filled.
     */
    private boolean configLoaded;

    /**
     * The device travels as a Serializable extra under intent_key_device and is read back with
     * getSerializableExtra in initData.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, RegionDrawActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<RegionDrawViewModel> getViewModel() {
        return RegionDrawViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_pyrotechnic_draw;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_set_area_alarm));
        smartAnalyseResponse = PyrotechnicSetActivity2.smartAnalyseResponse;
        Intent mIntent = getIntent();
        mCommonDevice = (CommonDevice) mIntent.getSerializableExtra(intent_key_device);
        // With a null iot id the lookup is skipped and device stays null, so the screen closes
        // just like for an unknown uid; the return stops the rest of setup.
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        if (device == null) {
            finish();
            return;
        }
        panelDevice = new PanelDevice(mCommonDevice.getIotId());

        // For an offline device this only schedules finish after 1.5 s, so setup goes on
        // meanwhile; the status check below then skips the player and config.
        checkDeviceState();
        // Only devType 2 opens a DataChannel; the layout switch below treats every type other than
        // 1 like the channel-based player.
        if (device.devType == 2) {
            initLtData();
        }
        if (device.devType == 1) {
            mViewBinding.videoPlayerFrag.setVisibility(View.VISIBLE);
            mViewBinding.ltVideoPlayerFrag.setVisibility(View.GONE);
        } else {
            mViewBinding.videoPlayerFrag.setVisibility(View.GONE);
            mViewBinding.ltVideoPlayerFrag.setVisibility(View.VISIBLE);
        }
        // The double negation means this runs only when status is 1 and extra capabilities is
        // non-empty; status 0 or an empty string leaves configLoaded false.
        if (!(mCommonDevice.getStatus() != 1 || TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()))) {
            initPlayer();
            loadConfigToUI(smartAnalyseResponse);
            configLoaded = true;
        }


    }

    private void initLtData() {
        mDataChannel = new DataChannel();
        // Connects with the device's uid and credentials on the device's channel number.
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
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

            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                if (isSuccess) {
                    // Only acknowledgements carrying code 838 report success. Any isSuccess false is
                    // treated as a failure, and the loading dialog is hidden in every case.
                    if (xmlHeader.getMsg_code() == 838) {
                        Toast.makeText(RegionDrawActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegionDrawActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                hideLoading();
            }
        });
        // onStop stops this channel and onRestart builds a fresh one by calling this method again.
        mDataChannel.start();
    }

    private void loadConfigToUI(NetSDK_FlameAndFlumesAlarm p) {
        mViewBinding.sbEnableDrawRect.setChecked(p.drawrect);
        mViewBinding.sbDrawHumanRect.setChecked(p.drawtarget);

        // Resets the polygon to the four corners (0,0), (100,0), (100,100) and (0,100).
        mViewBinding.btnClearLines.setOnClickListener(v -> {
            List<Point> points = new LinkedList<>();
            points.add(new Point(0, 0));
            points.add(new Point(100, 0));
            points.add(new Point(100, 100));
            points.add(new Point(0, 100));

            mViewBinding.drawAreaView0.resetPoints(points);
        });

        // The worker thread only posts to the UI thread, so parsing and initDraw both run on the
        // main thread.
        new Thread(() -> {
            List<Point> points = new ArrayList<>();
            runOnUiThread(() -> {
                try {

                    mViewBinding.tipDrawLines.setText(R.string.tip_draw_polygon);

                    // Coordinates are stored as strings; a non-numeric value throws
                    // NumberFormatException, caught below, and then initDraw and the point-limit
                    // listener are never set.
                    for (NetSDK_FlameAndFlumesAlarm.Point xPoint : p.mPolygonPoints) {
                        int x = Integer.parseInt(xPoint.x);
                        int y = Integer.parseInt(xPoint.y);
                        points.add(new Point(x, y));
                    }

                    mViewBinding.drawAreaView0.initDraw(1, points, 10);
                    mViewBinding.drawAreaView0.setEventListener(() -> ToastUtils.showShort(R.string.polygon_point_limit));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }

    private void initPlayer() {
        ArrayList<CommonDevice> playerDevices = new ArrayList<>();
        // For a gun-ball device the player shows the channel at index 1 of its channel list
        // instead of the device itself.
        if (mCommonDevice.isGunBall()) {
            playerDevices.add(mCommonDevice.getChannelList().get(1));
        } else {
            playerDevices.add(mCommonDevice);
        }
        if (device.devType == 1) {
            mViewBinding.videoPlayerFrag.setCurrentDevice(this, playerDevices, 0, null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFrag.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            // A 16:9 box by integer arithmetic, e.g. width 1080 gives 1080*9/16 = 607; the draw
            // view gets the same params so the overlay covers the video exactly.
            layoutParams.height = ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.videoPlayerFrag.setLayoutParams(layoutParams);
            mViewBinding.drawAreaView0.setLayoutParams(layoutParams);
        } else {
            mViewBinding.ltVideoPlayerFrag.setCurrentDev(this, device, mCommonDevice.getChannelNumber());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.ltVideoPlayerFrag.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            layoutParams.height = ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.ltVideoPlayerFrag.setLayoutParams(layoutParams);
            mViewBinding.drawAreaView0.setLayoutParams(layoutParams);
        }
    }

    /**
     * 检查设备状态
     */
    private void checkDeviceState() {
        // Status 1 counts as online; any other value shows the offline notice and closes the
        // screen after 1500 ms on the main looper.
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getString(R.string.offline));
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }


    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.btnOk.setOnClickListener(v -> saveDataToDevice());
    }

    /**
     * 保存数据到设备
     */
    private void saveDataToDevice() {
        // The flags are copied before validation, so a rejected save still leaves them changed in
        // the shared object.
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.drawtarget = mViewBinding.sbDrawHumanRect.isChecked();
        //保存点,检查点是否自相交
        if (smartAnalyseResponse.drawrect && mViewBinding.drawAreaView0.mPoints.size() < 3) {
            TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_more_polygon_line));
            Toast.makeText(RegionDrawActivity.this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
            return;
        } else if (smartAnalyseResponse.drawrect) {
            //检查是否自相交的线
            List<PyrotechnicSetActivity2.Line> lines = new LinkedList<>();
            boolean bSelfIntersection = false;
            Point pre = null;
            for (Point point : mViewBinding.drawAreaView0.mPoints) {
                if (pre == null) {
                    pre = point;
                } else {
                    lines.add(new PyrotechnicSetActivity2.Line(point.x, point.y, pre.x, pre.y));
                    pre = point;
                }
            }
            lines.add(new PyrotechnicSetActivity2.Line(mViewBinding.drawAreaView0.mPoints.get(0).x, mViewBinding.drawAreaView0.mPoints.get(0).y,
                    pre.x, pre.y));

            // Segment i is tested against every segment except itself and its two ring neighbours,
            // which share an endpoint and would always test as touching. With four segments, i=0
            // tests only j=2, and a triangle has no non-adjacent pair, so it is never flagged.
            for (int i = 0; i < lines.size(); i++) {
                if (bSelfIntersection) {
                    break;
                }
                for (int j = 0; j < lines.size(); j++) {
                    //check intersection
                    PyrotechnicSetActivity2.Line line1 = lines.get(i);
                    PyrotechnicSetActivity2.Line line2 = lines.get(j);
                    int pre_i = i - 1;
                    if (pre_i < 0) {
                        pre_i = lines.size() - 1;
                    }
                    int next_i = i + 1;
                    if (next_i > lines.size() - 1) {
                        next_i = 0;
                    }
                    if (i == j
                            || next_i == j
                            || pre_i == j) {
                        continue;
                    } else {
                        Log.d(TAG, "check " +
                                "(" + line1.x1 + "," + line1.y1 + ")" +
                                "(" + line1.x2 + "," + line1.y2 + ")" +
                                "(" + line2.x1 + "," + line2.y1 + ")" +
                                "(" + line2.x2 + "," + line2.y2 + ")");
                        boolean bSegmentIntersection = test_intersection(
                                line1.x1, line1.y1, line1.x2, line1.y2,
                                line2.x1, line2.y1, line2.x2, line2.y2);
                        if (bSegmentIntersection) {
                            Log.d(TAG, "intersection " +
                                    "(" + line1.x1 + "," + line1.y1 + ")" +
                                    "(" + line1.x2 + "," + line1.y2 + ")" +
                                    "(" + line2.x1 + "," + line2.y1 + ")" +
                                    "(" + line2.x2 + "," + line2.y2 + ")");
                            bSelfIntersection = true;
                            break;
                        }
                    }
                }
            }

            if (bSelfIntersection) {
                TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_intersection_lines));
                return;
            }
        }

        // Replaces the stored points with the draw view's points in drawing order, each as a
        // decimal string.
        smartAnalyseResponse.mPolygonPoints.clear();
        for (Point point : mViewBinding.drawAreaView0.mPoints) {
            NetSDK_FlameAndFlumesAlarm.Point p = new NetSDK_FlameAndFlumesAlarm.Point();
            p.x = String.valueOf(point.x);
            p.y = String.valueOf(point.y);
            smartAnalyseResponse.mPolygonPoints.add(p);
        }

        //发送配置
        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // Code 838 is also the message code the DataChannel listener checks in the device's
        // acknowledgement.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 838, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        showLoading();
        //根据设备类型数据通道走向
        if (device.devType == 1) {
            try {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 838,
                        (isSuccess, s) -> {
                            hideLoading();
                            if (isSuccess) {
                                Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        } else if (mDataChannel != null) {
            byte[] dataOut = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(dataOut);
        } else {
            hideLoading();
            Toast.makeText(RegionDrawActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        mViewBinding.videoPlayerFrag.start();
    }

    /**
     * Same validation and point copy as saveDataToDevice, but nothing is sent. On a rejected
     * polygon it returns before the points are copied, so the shared object keeps its old points
     * but already holds the new flags.
     */
    private void saveCurrentArea() {
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.drawtarget = mViewBinding.sbDrawHumanRect.isChecked();
        //保存点,检查点是否自相交
        if (smartAnalyseResponse.drawrect && mViewBinding.drawAreaView0.mPoints.size() < 3) {
            TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_more_polygon_line));
            Toast.makeText(RegionDrawActivity.this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
            return;
        } else if (smartAnalyseResponse.drawrect) {
            //检查是否自相交的线
            List<PyrotechnicSetActivity2.Line> lines = new LinkedList<>();
            boolean bSelfIntersection = false;
            Point pre = null;
            for (Point point : mViewBinding.drawAreaView0.mPoints) {
                if (pre == null) {
                    pre = point;
                } else {
                    lines.add(new PyrotechnicSetActivity2.Line(point.x, point.y, pre.x, pre.y));
                    pre = point;
                }
            }
            lines.add(new PyrotechnicSetActivity2.Line(mViewBinding.drawAreaView0.mPoints.get(0).x, mViewBinding.drawAreaView0.mPoints.get(0).y,
                    pre.x, pre.y));

            for (int i = 0; i < lines.size(); i++) {
                if (bSelfIntersection) {
                    break;
                }
                for (int j = 0; j < lines.size(); j++) {
                    //check intersection
                    PyrotechnicSetActivity2.Line line1 = lines.get(i);
                    PyrotechnicSetActivity2.Line line2 = lines.get(j);
                    int pre_i = i - 1;
                    if (pre_i < 0) {
                        pre_i = lines.size() - 1;
                    }
                    int next_i = i + 1;
                    if (next_i > lines.size() - 1) {
                        next_i = 0;
                    }
                    if (i == j
                            || next_i == j
                            || pre_i == j) {
                        continue;
                    } else {
                        Log.d(TAG, "check " +
                                "(" + line1.x1 + "," + line1.y1 + ")" +
                                "(" + line1.x2 + "," + line1.y2 + ")" +
                                "(" + line2.x1 + "," + line2.y1 + ")" +
                                "(" + line2.x2 + "," + line2.y2 + ")");
                        boolean bSegmentIntersection = test_intersection(
                                line1.x1, line1.y1, line1.x2, line1.y2,
                                line2.x1, line2.y1, line2.x2, line2.y2);
                        if (bSegmentIntersection) {
                            Log.d(TAG, "intersection " +
                                    "(" + line1.x1 + "," + line1.y1 + ")" +
                                    "(" + line1.x2 + "," + line1.y2 + ")" +
                                    "(" + line2.x1 + "," + line2.y1 + ")" +
                                    "(" + line2.x2 + "," + line2.y2 + ")");
                            bSelfIntersection = true;
                            break;
                        }

                    }
                }
            }

            if (bSelfIntersection) {
                TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_intersection_lines));
                return;
            }
        }

        smartAnalyseResponse.mPolygonPoints.clear();
        for (Point point : mViewBinding.drawAreaView0.mPoints) {
            NetSDK_FlameAndFlumesAlarm.Point p = new NetSDK_FlameAndFlumesAlarm.Point();
            p.x = String.valueOf(point.x);
            p.y = String.valueOf(point.y);
            smartAnalyseResponse.mPolygonPoints.add(p);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the edited polygon and flags in the shared response whenever this screen leaves
        // the foreground, including after finish, once the stored config has been loaded.
        if (configLoaded) {
            saveCurrentArea();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a screen that had a channel rebuilds one, replacing the channel stopped in onStop.
        if (mDataChannel != null) initLtData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewBinding.videoPlayerFrag.stop();
        if (mDataChannel != null) mDataChannel.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the channel-based player's video when the screen is destroyed.
        if (mViewBinding.ltVideoPlayerFrag != null) {
            mViewBinding.ltVideoPlayerFrag.stopVideo();
        }
    }

    private void showLoading() {
        // Each call creates a new dialog and drops the old reference, so hideLoading can dismiss
        // only the latest one.
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 判断两条线段是否相交
     */
    public static boolean test_intersection(double lxmin1, double lymin1, double lxmax1, double lymax1, double lxmin2, double lymin2, double lxmax2, double lymax2) {
        // Equal edges pass this test, so boxes that only touch go on to the cross-product check.
        if (Math.max(lxmin1, lxmax1) < Math.min(lxmin2, lxmax2)
                || Math.max(lymin1, lymax1) < Math.min(lymin2, lymax2)
                || Math.max(lxmin2, lxmax2) < Math.min(lxmin1, lxmax1)
                || Math.max(lymin2, lymax2) < Math.min(lymin1, lymax1)) {
            return false;
        }

        // Example (0,0)-(2,2) against (0,2)-(2,0): the side values are 4 and -4 for the first
        // segment and -4 and 4 for the second, neither product is positive, so the method returns
        // true.
        return !(((lxmin1 - lxmin2) * (lymax2 - lymin2) - (lymin1 - lymin2) * (lxmax2 - lxmin2))
                * ((lxmax1 - lxmin2) * (lymax2 - lymin2) - (lymax1 - lymin2) * (lxmax2 - lxmin2)) > 0)
                && !(((lxmin2 - lxmin1) * (lymax1 - lymin1) - (lymin2 - lymin1) * (lxmax1 - lxmin1))
                * ((lxmax2 - lxmin1) * (lymax1 - lymin1) - (lymax2 - lymin1) * (lxmax1 - lxmin1)) > 0);
    }
}
