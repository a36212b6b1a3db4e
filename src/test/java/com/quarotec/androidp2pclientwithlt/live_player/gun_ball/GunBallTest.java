package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ipc_d40.D40Test;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.CloudStandInServer;

/** The gun-ball player, opened as the device list opens it for a gateway device (an Aliyun gun-ball; here an LT NVR too), against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GunBallTest {

    /**
     * Logs in, loads the device list and, once the gateway's two channels are known, opens the player
     * with the extras DeviceListFragment2's tap sets for a gateway (isNVR) device.
     */
    static P2pRealplayGunBallActivity open(String account, String gid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO);
        AccountTestSupport.loadDevices(app, account, "Gun1pass");
        await("the two channels known", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null
                && DeviceManager.getInstance().findDeviceFromUid(gid).subDevicesList.size() == 2);
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(gid);
        Intent intent = new Intent(app, P2pRealplayGunBallActivity.class)
                .putExtra("ARG_PLAY_TITLE", device.titleName).putExtra("ARG_SERIAL_ID", device.uid)
                .putExtra("ARG_PLAY_USERNAME", device.username).putExtra("ARG_PLAY_PASSWORD", device.password)
                .putExtra("ARG_PLAY_CHANNEL", 0).putExtra("ARG_TOTAL_CHANNEL", device.channel_num)
                .putExtra("ARG_IS_NVR", device.isNVR);
        return (P2pRealplayGunBallActivity) LaunchHarness.start(app, intent);
    }

    @Test
    public void bothLensesPlayAndTheControlsReachTheGunBall() throws Exception {
        String account = "13800000901", gid = "STANDINGB901";
        addGunBall(account, gid);
        CloudStandInServer.reportProperty(gid, "ExtraCapabilities", "ptz_all_ctrl,ptz_control,positioning_3d,ptz_zoom");
        P2pRealplayGunBallActivity player = open(account, gid);

        // a snapshot puts the frames of both lenses into one picture, one over the other
        File dir = new File(ExtraFunc.DCIM_VIDEO);
        long since = System.currentTimeMillis();
        await("snapshot of both lenses saved", () -> {
            D40Test.tap(player.findViewById(R.id.id_portrait_ctrl_btn0));
            return both(dir, since);
        });
        // recording runs on both lenses
        D40Test.tap(player.findViewById(R.id.id_portrait_ctrl_btn1));
        assertEquals(View.VISIBLE, player.findViewById(R.id.RecordIndicator0).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.RecordIndicator1).getVisibility());
        // zoom (press and release) and PTZ (up, then let go) go to the gun-ball as PTZ actions
        D40Test.tap(player.findViewById(R.id.ivZoomIn));
        View pan = player.findViewById(R.id.panControlView);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            pan.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pan.getWidth() / 2f, -100, 0));
        }
        await("zoom and PTZ at the gun-ball", () -> CloudStandInServer.serviceCalls(gid).stream()
                .filter(c -> "PTZActionControl".equals(c.getString("identifier"))).count() >= 4);
        // linkage: letting go of the PTZ mark on the picture points the ball there (3D positioning, 1128)
        View mark = player.findViewById(R.id.iv_ptz_location);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            mark.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 40, 30, 0));
        }
        await("the ball pointed", () -> java.util.stream.Stream.of(gid, gid + "L1", gid + "L2")
                .flatMap(id -> CloudStandInServer.serviceCalls(id).stream())
                .anyMatch(c -> "MSG_EXCHANGE".equals(c.getString("identifier")) && new String(java.util.Base64.getMimeDecoder()
                        .decode(c.getJSONObject("args").getString("msg0"))).contains("1128")));
        // talk: the intercom with the gun-ball gets ready
        D40Test.tap(player.findViewById(R.id.id_portrait_ctrl_btn11));
        TextView tips = player.findViewById(R.id.tv_content_switch);
        await("talk ready", () -> "按住对讲".contentEquals(tips.getText()) && player.findViewById(R.id.btnLiveTalk).isEnabled());
    }

    /** An Aliyun gateway of a gun-ball product with its two lenses. */
    static void addGunBall(String account, String gid) throws Exception {
        CloudStandInServer.addAccount(account, "Gun1pass");
        CloudStandInServer.addAliDevice(account, gid, "Yard", 0);
        CloudStandInServer.setProduct(gid, "a1X9POVIhIX", true); // a gateway of a gun-ball product
        JSONArray lenses = new JSONArray();
        for (int ch = 1; ch <= 2; ch++) {
            CloudStandInServer.addAliDevice(account, gid + "L" + ch, "Lens" + ch, 0);
            lenses.add(new JSONObject().fluentPut("ChannelNumber", ch).fluentPut("ChannelState", 1)
                    .fluentPut("ProductKey", "standin_pk").fluentPut("DeviceName", gid + "L" + ch));
        }
        CloudStandInServer.reportProperty(gid, "ChannelList", lenses);
    }

    @Test
    public void capsStoredOnThePhoneServeWhenTheDeviceRecordHasNone() throws Exception {
        String account = "13800000903", gid = "STANDINGB903";
        addGunBall(account, gid);
        glnk.standin.StandInDevice.put(gid, "admin", "").modelCapabilities = AbilityConfig.FUNCTION_SCARE_OFF;
        Application app = RuntimeEnvironment.getApplication();
        P2pRealplayGunBallActivity first = open(account, gid);
        await("caps stored on the phone", () -> DevicePreferences.getString(app, gid, "GunBallAllCaps").contains("scare_off"));
        first.finish();
        // opened again while the device record holds no caps: the stored copy offers scare-off, whose button asks to send it
        DeviceManager.getInstance().findDeviceFromUid(gid).gunBallCaps = "";
        P2pRealplayGunBallActivity player = (P2pRealplayGunBallActivity) LaunchHarness.start(app, first.getIntent());
        D40Test.tap(player.findViewById(R.id.id_portrait_ctrl_btn14));
        assertEquals(player.getString(R.string.send_drive_cmd), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        player.finish();
    }

    @Test
    public void anLtGatewayOfTwoChannelsPlaysBothThroughTheGlnkPath() throws Exception {
        // the same player, opened for an LT gateway (gidType 1) of two channels, plays both
        String account = "13800000902", gid = "STANDINLG902";
        CloudStandInServer.addAccount(account, "Gun1pass");
        CloudStandInServer.addDevice(account, gid, "Shop", 1);
        org.json.JSONArray channels = new org.json.JSONArray();
        for (int ch = 1; ch <= 2; ch++) {
            channels.put(new org.json.JSONObject().put("ChannelNumber", ch).put("ChannelState", 1).put("Protocol", "PRIVATE"));
        }
        glnk.standin.StandInDevice nvr = glnk.standin.StandInDevice.put(gid, "admin", "");
        nvr.setProperty("ChannelList", channels);
        P2pRealplayGunBallActivity player = open(account, gid);
        // a snapshot saves the frame of each channel (two pictures named by the time they were taken)
        File dir = new File(ExtraFunc.DCIM_VIDEO);
        long since = System.currentTimeMillis();
        await("a picture of each channel", () -> {
            D40Test.tap(player.findViewById(R.id.id_portrait_ctrl_btn0));
            String[] pics = dir.list((d, name) -> name.matches("\\d+\\.jpg") && Long.parseLong(name.replace(".jpg", "")) >= since);
            return pics != null && pics.length >= 2;
        });
        // holding the talk button talks to the device
        D40Test.tap(player.findViewById(R.id.id_portrait_ctrl_btn11));
        D40Test.touch(player.findViewById(R.id.btnLiveTalk), MotionEvent.ACTION_DOWN);
        await("talking to the device", () -> nvr.talking);
    }

    /** Whether a picture taller than wide (two 16:9 frames stacked) was saved in dir since then. */
    static boolean both(File dir, long since) {
        File[] pics = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        for (File f : pics == null ? new File[0] : pics) {
            android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeFile(f.getPath());
            if (f.lastModified() >= since - 1000 && b != null && b.getHeight() > b.getWidth()) return true;
        }
        return false;
    }
}
