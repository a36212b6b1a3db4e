/*
 * Lets the user edit a polygon alarm region over live video for one device, then sends it to the
 * device as an XML config message with code 829. initData takes the NetSDK_PersonDetectAlarm held
 * in RegionInvadeSetActivity2's static field and picks one of two players from device.devType. If
 * the device is online, it loads the stored flags and points into the switches and drawAreaView0.
 * On OK, saveDataToDevice checks the polygon, writes the points back into that same object and
 * sends it, over PanelDevice for devType 1 and over a zlib-compressed DataChannel otherwise.
 * onPause repeats the check and point copy without sending.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.region_draw_set;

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
import com.quarotec.androidp2pclientwithlt.databinding.ActivityRegionDrawBinding;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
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

public class RegionDrawActivity extends BaseActivity<ActivityRegionDrawBinding, RegionDrawViewModel> {

    public static final String TAG = RegionDrawActivity.class.getSimpleName();
    /**
     * Extra key for the serialized CommonDevice; startActivity writes it and initData reads it
     * back.
     */
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    /**
     * Found in DeviceManager by iotId; initData reads devType right after, so the CommonDevice
     * passed in needs an iotId that DeviceManager knows.
     */
    private DeviceManager.Device device;
    private PanelDevice panelDevice;
    /**
     * Created only on the non-devType-1 path by initLtData and null otherwise; onRestart and
     * onStop use that null check to tell which path is active.
     */
    private DataChannel mDataChannel;
    private Dialog loadingDialog;
    /**
     * Holds the same reference as RegionInvadeSetActivity2.smartAnalyseResponse, so the writes in
     * saveDataToDevice and saveCurrentArea change the object that screen holds.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;

    /**
     * device must be non-null, since its channel list is logged before the intent is sent.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, RegionDrawActivity.class);
        intent.putExtra(intent_key_device, device);
        Log.d(TAG, "startActivity: " + device.getChannelList());
        context.startActivity(intent);
    }

    @Override
    protected Class<RegionDrawViewModel> getViewModel() {
        return RegionDrawViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_set_area_alarm));
        // Must be set before this screen opens; loadConfigToUI and both save methods read its
        // fields without a null check.
        smartAnalyseResponse = RegionInvadeSetActivity2.smartAnalyseResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // checkDeviceState only schedules finish after 1500 ms, so the rest of initData still runs
        // for an offline device; the status check below keeps the player and config load from
        // running for it.
        checkDeviceState();
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        // devType 1 uses videoPlayerFrag and later the PanelDevice send; any other value shows the
        // LT player and opens a DataChannel at once.
        if (device.devType == 1) {
            mViewBinding.videoPlayerFrag.setVisibility(View.VISIBLE);
            mViewBinding.ltVideoPlayerFrag.setVisibility(View.GONE);
        } else {
            mViewBinding.videoPlayerFrag.setVisibility(View.GONE);
            mViewBinding.ltVideoPlayerFrag.setVisibility(View.VISIBLE);
            initLtData();
        }
        // The player and stored config are loaded only for an online device (status 1) with
        // non-empty extra capabilities; otherwise the switches and drawing area keep their layout
        // defaults.
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            initPlayer();
            loadConfigToUI(smartAnalyseResponse);
        }
        // Built for every device, but only saveDataToDevice uses it, and only when devType is 1.
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
    }

    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        mViewBinding.sbEnableDrawRect.setChecked(smartAnalyseResponse.drawrect);
        mViewBinding.sbDrawHumanRect.setChecked(smartAnalyseResponse.draw_human_enable);

        // Clearing does not empty the area; it resets it to the square
        // (0,0),(100,0),(100,100),(0,100), so four points remain and the three-point check on save
        // still passes.
        mViewBinding.btnClearLines.setOnClickListener(v -> {
            List<Point> points = new LinkedList<>();
            Point a = new Point(0, 0);
            points.add(a);
            Point b = new Point(100, 0);
            points.add(b);
            Point c = new Point(100, 100);
            points.add(c);
            Point d = new Point(0, 100);
            points.add(d);
            mViewBinding.drawAreaView0.resetPoints(points);

        });
        // The worker thread only posts back to the UI thread, so the parsing and initDraw below
        // run on the main thread, and points is filled inside that posted block.
        new Thread(() -> {
            List<Point> points = new ArrayList<>();
            runOnUiThread(() -> {
                try {
                    mViewBinding.tipDrawLines.setText(R.string.tip_draw_polygon);
                    // Coordinates are stored as strings; a non-numeric one throws
                    // NumberFormatException, which the catch swallows, so neither initDraw nor the
                    // point-limit listener is set up.
                    for (NetSDK_PersonDetectAlarm.Point p : smartAnalyseResponse.mPolygonPoints) {
                        int x = Integer.parseInt(p.x);
                        int y = Integer.parseInt(p.y);
                        Point point = new Point(x, y);
                        points.add(point);
                    }
                    mViewBinding.drawAreaView0.initDraw(1, points, 10);
                    mViewBinding.drawAreaView0.setEventListener(() -> ToastUtils.showShort(R.string.polygon_point_limit));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }

    /**
     * Opens the LT data channel with the device's uid, user, password and channel number. Results
     * of sends come back through onIOCtrlByManu, not through a callback passed to the send call.
     */
    private void initLtData() {
        // The password is masked in the log; only uid, user and channel number are printed.
        Log.d(TAG, "initLtData: device.uid= "+device.uid+";user="+device.duser+";dpwd=***"+";getChannelNumber="+mCommonDevice.getChannelNumber());
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd ,mCommonDevice.getChannelNumber(),3,2);
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
            // The connection, disconnection and authorization callbacks only defer to
            // AdapterDataChannelListener.
            @Override
            public void onConnected(int mode, String ip, int port) {
                super.onConnected(mode, ip, port);
            }

            @Override
            public void onDisconnected(int reason) {
                super.onDisconnected(reason);
            }

            @Override
            public void onAuthorized(int result) {
                super.onAuthorized(result);
            }

            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                // A successful reply shows the success toast only for message code 829, the code
                // saveDataToDevice sends. Unlike the PanelDevice path, success here does not close
                // the screen.
                if (isSuccess) {//正常逻辑
                    if (xmlHeader.getMsg_code() == 829) {
                        Toast.makeText(RegionDrawActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegionDrawActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // Every reply hides the loading dialog, whether it succeeded or failed and
                // whatever its code.
                hideLoading();
            }

        });
        mDataChannel.start();
    }

    /**
     * Binds the visible player to a one-element channel list. For a gun-ball device this is the
     * second entry of the channel list (index 1), so that list needs at least two entries;
     * otherwise it is the device itself.
     */
    private void initPlayer() {
        ArrayList channelList = new ArrayList();
        if (mCommonDevice.isGunBall()){
            CommonDevice commonDevice = mCommonDevice.getChannelList().get(1);
            Log.d("PtzCorrectActivity", "initPlayer: ============="+mCommonDevice.getChannelList().size());
            channelList.add(commonDevice);
        }else {
            Log.d("PtzCorrectActivity", "initPlayer: ======1=======");
            channelList.add(mCommonDevice);
        }

        // Both branches size the player to the full screen width with a 16:9 height. For example,
        // width 1080 gives 1080*9/16 = 607, since the integer division drops .5. drawAreaView0
        // gets the same LayoutParams object, so the drawing area covers the video exactly.
        if (device.devType == 1) {
            mViewBinding.videoPlayerFrag.setCurrentDevice(this, channelList, 0, null);
            RelativeLayout.LayoutParams paramsFather = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFrag.getLayoutParams();
            paramsFather.width = ScreenUtils.getScreenWidth(this);
            paramsFather.height = ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.videoPlayerFrag.setLayoutParams(paramsFather);
            mViewBinding.drawAreaView0.setLayoutParams(paramsFather);
        } else {
            mViewBinding.ltVideoPlayerFrag.setCurrentDev(this, device, mCommonDevice.getChannelNumber());
            RelativeLayout.LayoutParams paramsFather = (RelativeLayout.LayoutParams) mViewBinding.ltVideoPlayerFrag.getLayoutParams();
            paramsFather.width = ScreenUtils.getScreenWidth(this);
            paramsFather.height = ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.ltVideoPlayerFrag.setLayoutParams(paramsFather);
            mViewBinding.drawAreaView0.setLayoutParams(paramsFather);
        }
    }

    /**
     * For any status other than 1, shows an offline wait dialog and closes the screen after 1500
     * ms, posted on the main looper.
     */
    private void checkDeviceState() {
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
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });

        mViewBinding.btnOk.setOnClickListener((b) -> {
            saveDataToDevice();
        });
    }


    /**
     * Copies the two switches into the shared object first, so they are already overwritten even
     * if validation below returns early. When drawrect is off, the points are saved and sent with
     * no checks.
     */
    private void saveDataToDevice() {
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.draw_human_enable = mViewBinding.sbDrawHumanRect.isChecked();

        if (smartAnalyseResponse.drawrect) {
            // Fewer than three points cannot enclose an area; the user gets both a dialog and a
            // toast, and nothing is sent.
            if (mViewBinding.drawAreaView0.mPoints.size() < 3) {
                TipDialogs.showNormalInfoDialog(RegionDrawActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_more_polygon_line));
                Toast.makeText(RegionDrawActivity.this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
                return;
            }
            // Builds the closed ring of edges: each point is joined to the one before it, then the
            // first is joined to the last. Points A,B,C,D give BA, CB, DC and then AD, one edge
            // per point.
            List<RegionInvadeSetActivity2.Line> lines = new LinkedList<>();
            Point lastPoint = null;
            for (Point p : mViewBinding.drawAreaView0.mPoints) {
                if (lastPoint != null) {
                    lines.add(new RegionInvadeSetActivity2.Line(p.x, p.y, lastPoint.x, lastPoint.y));
                }
                lastPoint = p;
            }
            lines.add(new RegionInvadeSetActivity2.Line(mViewBinding.drawAreaView0.mPoints.get(0).x, mViewBinding.drawAreaView0.mPoints.get(0).y, lastPoint.x, lastPoint.y));
            boolean isIntersection = false;
            // For each edge i, skips itself and its two ring neighbours pre1 and next2, which wrap
            // around at the ends, because neighbours share a vertex and would always count as
            // touching. With four edges, edge 0 is tested only against edge 2. For a triangle
            // every pair is adjacent, so no test runs. Each pair is tested in both orders.
            for (int i = 0; i < lines.size(); i++) {
                for (int j = 0; j < lines.size(); j++) {
                    RegionInvadeSetActivity2.Line line1 = lines.get(i);
                    RegionInvadeSetActivity2.Line line2 = lines.get(j);
                    int pre1 = i - 1;
                    if (pre1 < 0) pre1 = lines.size() - 1;
                    int next2 = i + 1;
                    if (next2 > lines.size() - 1) next2 = 0;
                    if (i != j && next2 != j && pre1 != j) {
                        Log.d(TAG, "check (" + line1.x1 + "," + line1.y1 + ")(" + line1.x2 + "," + line1.y2 + ")(" + line2.x1 + "," + line2.y1 + ")(" + line2.x2 + "," + line2.y2 + ")");
                    } else {
                        continue;
                    }//排除相交
                    if (test_intersection(line1.x1, line1.y1, line1.x2, line1.y2, line2.x1, line2.y1, line2.x2, line2.y2)) {
                        Log.d(TAG, "intersection (" + line1.x1 + "," + line1.y1 + ")(" + line1.x2 + "," + line1.y2 + ")(" + line2.x1 + "," + line2.y1 + ")(" + line2.x2 + "," + line2.y2 + ")");
                        isIntersection = true;
                        break;
                    }
                }
                if (isIntersection)
                    break;
            }
            if (isIntersection) {
                TipDialogs.showNormalInfoDialog(RegionDrawActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_intersection_lines));
                return;
            }
        }

        // Cleared and refilled so the stored list matches the drawn points exactly, in drawing
        // order, as strings.
        smartAnalyseResponse.mPolygonPoints.clear();
        for (Point p : mViewBinding.drawAreaView0.mPoints) {//保存点数据
            NetSDK_PersonDetectAlarm.Point point = new NetSDK_PersonDetectAlarm.Point();
            point.x = String.valueOf(p.x);
            point.y = String.valueOf(p.y);
            smartAnalyseResponse.mPolygonPoints.add(point);
        }

        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);

        // Wraps the XML in a SYSTEM_CONFIG_SET_MESSAGE envelope for this channel with code 829,
        // the code the DataChannel listener checks for.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 829, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        // Hidden again by the PanelDevice callback on one path, or by onIOCtrlByManu on the
        // DataChannel path.
        showLoading();
        if (device.devType == 1) {
            try {
                // The panel path sends GB2312 bytes. Success closes the screen; failure keeps it
                // open so the user can try again. An UnsupportedEncodingException is rethrown
                // unchecked.
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 829, (isSuccess, object) -> {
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
        } else {
            // This path encodes with the platform default charset rather than GB2312 and
            // zlib-compresses the bytes before sending; the outcome arrives later in
            // onIOCtrlByManu.
            byte[] buffer = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);    //压缩
            mDataChannel.sendManuData(buffer);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_region_draw;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Only videoPlayerFrag is started here. onStop stops both players and the DataChannel when
        // one was created, and onRestart sets the LT player and the DataChannel up again.
        mViewBinding.videoPlayerFrag.start();
    }

    /**
     * initLtData builds a new DataChannel instead of restarting the stopped one, and initPlayer
     * rebinds the LT player and redoes the sizing. A non-null channel implies devType is not 1, so
     * initPlayer takes its LT branch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mDataChannel != null) {
            initLtData();
            initPlayer();
        }
    }

    /**
     * Runs the same switch copy, polygon checks and point copy as saveDataToDevice, but builds no
     * XML and sends nothing. If the checks fail, the stored points stay as they were while the two
     * flags are already overwritten.
     */
    private void saveCurrentArea() {
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.draw_human_enable = mViewBinding.sbDrawHumanRect.isChecked();

        if (smartAnalyseResponse.drawrect) {
            if (mViewBinding.drawAreaView0.mPoints.size() < 3) {
                TipDialogs.showNormalInfoDialog(RegionDrawActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_more_polygon_line));
                Toast.makeText(RegionDrawActivity.this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
                return;
            }
            List<RegionInvadeSetActivity2.Line> lines = new LinkedList<>();
            Point lastPoint = null;
            for (Point p : mViewBinding.drawAreaView0.mPoints) {
                if (lastPoint != null) {
                    lines.add(new RegionInvadeSetActivity2.Line(p.x, p.y, lastPoint.x, lastPoint.y));
                }
                lastPoint = p;
            }
            lines.add(new RegionInvadeSetActivity2.Line(mViewBinding.drawAreaView0.mPoints.get(0).x, mViewBinding.drawAreaView0.mPoints.get(0).y, lastPoint.x, lastPoint.y));
            boolean isIntersection = false;
            for (int i = 0; i < lines.size(); i++) {
                for (int j = 0; j < lines.size(); j++) {
                    RegionInvadeSetActivity2.Line line1 = lines.get(i);
                    RegionInvadeSetActivity2.Line line2 = lines.get(j);
                    int pre1 = i - 1;
                    if (pre1 < 0) pre1 = lines.size() - 1;
                    int next2 = i + 1;
                    if (next2 > lines.size() - 1) next2 = 0;
                    if (i != j && next2 != j && pre1 != j) {
                        Log.d(TAG, "check (" + line1.x1 + "," + line1.y1 + ")(" + line1.x2 + "," + line1.y2 + ")(" + line2.x1 + "," + line2.y1 + ")(" + line2.x2 + "," + line2.y2 + ")");
                    } else {
                        continue;
                    }//排除相交
                    if (test_intersection(line1.x1, line1.y1, line1.x2, line1.y2, line2.x1, line2.y1, line2.x2, line2.y2)) {
                        Log.d(TAG, "intersection (" + line1.x1 + "," + line1.y1 + ")(" + line1.x2 + "," + line1.y2 + ")(" + line2.x1 + "," + line2.y1 + ")(" + line2.x2 + "," + line2.y2 + ")");
                        isIntersection = true;
                        break;
                    }
                }
                if (isIntersection)
                    break;
            }
            if (isIntersection) {
                TipDialogs.showNormalInfoDialog(RegionDrawActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_intersection_lines));
                return;
            }
        }

        smartAnalyseResponse.mPolygonPoints.clear();
        for (Point p : mViewBinding.drawAreaView0.mPoints) {//保存点数据
            NetSDK_PersonDetectAlarm.Point point = new NetSDK_PersonDetectAlarm.Point();
            point.x = String.valueOf(p.x);
            point.y = String.valueOf(p.y);
            smartAnalyseResponse.mPolygonPoints.add(point);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including after a successful save or a back press; an invalid
        // polygon shows the tip dialog even while the screen is going away.
        saveCurrentArea();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both players are stopped whichever one is visible; the DataChannel is stopped only if
        // one was created.
        mViewBinding.videoPlayerFrag.stop();
        mViewBinding.ltVideoPlayerFrag.stopVideo();
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }

    /**
     * Each call creates a new dialog and keeps only the latest in the field, so hideLoading
     * dismisses just that one.
     */
    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    /**
     * Does nothing if no dialog was created yet or it is already dismissed.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Tests whether segment (x1,y1)-(x2,y2) meets segment (x3,y3)-(x4,y4). Touching counts: the
     * tests reject only on strictly positive products, so an endpoint lying on the other segment,
     * or collinear overlapping segments, return true. Example: (0,0)-(10,10) against (0,10)-(10,0)
     * gives 100 and -100 in the first test, a negative product, and likewise in the second, so it
     * returns true.
     */
    public static boolean test_intersection(double x1, double y1, double x2, double y2, double x3, double y3, double x4,
                                     double y4) {
        // quick rejection: if the two rectangles do not touch
        if((x1 > x2? x1 : x2) < (x3 < x4 ? x3 : x4)) return false;
        if((y1 > y2 ? y1 : y2) < (y3 < y4 ? y3 : y4)) return false;
        if((x3 > x4 ? x3 : x4) < (x1 < x2 ? x1 : x2)) return false;
        if((y3 > y4 ? y3 : y4) < (y1 < y2 ? y1 : y2)) return false;

        // more expensive check for intersection
        if (((x1 - x3) * (y4 - y3) - (y1 - y3) * (x4 - x3))
                * ((x2 - x3) * (y4 - y3) - (y2 - y3) * (x4 - x3))
                > 0)
            return false;
        if (((x3 - x1) * (y2 - y1) - (y3 - y1) * (x2 - x1))
                * ((x4 - x1) * (y2 - y1) - (y4 - y1) * (x2 - x1))
                > 0)
            return false;

        return true;
    }
}
