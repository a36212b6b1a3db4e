package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.play_back.CloudPlaybackTest;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import glnk.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CloudStandInServer;

/** The D40 player (the device list opens it for a two-lens camera), opened by its starter on stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class D40Test {

    /**
     * Logs in with one LT camera bound, loads the device list as its refresh does and opens the player
     * on that camera as the device list's tap does.
     */
    static P2pIPCRealplayDfourZeroActivity open(String account, String gid) throws Exception {
        CloudStandInServer.addAccount(account, "D40pass1");
        CloudStandInServer.addDevice(account, gid, "Door", 0);
        StandInDevice.put(gid, "admin", "");
        return show(account, gid, () -> true);
    }

    /** Logs in to the account, loads its devices and, once {@code ready} holds, opens the player on gid. */
    static P2pIPCRealplayDfourZeroActivity show(String account, String gid, java.util.function.BooleanSupplier ready)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountTestSupport.loadDevices(app, account, "D40pass1");
        await("device list loaded", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null && ready.getAsBoolean());
        ArrayList<DeviceManager.Device> shown = new ArrayList<>(DeviceManager.getInstance().allMainDevices);
        P2pIPCRealplayDfourZeroActivity.startActivity(AccountTestSupport.newTask(app), shown, shown.indexOf(DeviceManager.getInstance().findDeviceFromUid(gid)));
        return (P2pIPCRealplayDfourZeroActivity) LaunchHarness.start(app,
                AccountTestSupport.awaitStarted(app, P2pIPCRealplayDfourZeroActivity.class));
    }

    /** Presses and releases a view (an ImgButton on its inner root, which takes its touches). */
    public static void tap(View v) {
        View target = v.findViewById(R.id.root_view) != null ? v.findViewById(R.id.root_view) : v;
        touch(target, MotionEvent.ACTION_DOWN);
        touch(target, MotionEvent.ACTION_UP);
    }

    public static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void talkReachesTheCameraOnceVideoRuns() throws Exception {
        P2pIPCRealplayDfourZeroActivity player = open("13800000401", "STANDIN0401A");
        tap(player.findViewById(R.id.portrait_ctrl_talk)); // opens the talk panel
        View talk = player.findViewById(R.id.ivTalkSwitchButton);
        // the panel's mode switch (re)starts the talk; until the video runs, the player asks to wait ("connecting")
        await("the camera answers the talk request", () -> {
            if (!ShadowToast.showedToast("talking rsp,open or close success 1")) {
                tap(talk);
            }
            return ShadowToast.showedToast("talking rsp,open or close success 1");
        });
    }

    @Test
    public void showsTheFlowLeftOnTheCamerasSimCard() throws Exception {
        String gid = "STANDIN0403A", iccid = "89860312345678901234";
        CloudStandInServer.addAccount("13800000403", "D40pass1");
        CloudStandInServer.addDevice("13800000403", gid, "Door", 0);
        StandInDevice cam = StandInDevice.put(gid, "admin", "");
        cam.abilities = "mobile_net";
        cam.setProperty("SIMInfo2", new org.json.JSONObject().put("ICCID", iccid)); // its 4G card
        CloudStandInServer.addSimCard(iccid, "1536.5", "2099-01-01");
        // an LT camera's player shows the flow banner in place of the cloud one only once its cloud plan is paid
        CloudPlaybackTest.setCloudStoragePaid(gid);
        // the list load's data channel reads the card off the camera (SIMInfo2), as the player reads it
        P2pIPCRealplayDfourZeroActivity player = show("13800000403", gid, () -> iccid.equals(
                DevicePreferences.getString(RuntimeEnvironment.getApplication(), gid, "iccid_g4")));
        TextView flow = player.findViewById(R.id.tv_flow_remaining);
        await("remaining flow shown", () -> "1536M".contentEquals(flow.getText()));
    }

    @Test
    public void fourGCameraOnAnUnlimitedPlanRemindsToRestTheEyesAfterItsOnlineTime() throws Exception {
        String gid = "STANDIN0405A", iccid = "89860312345678904050";
        CloudStandInServer.addAccount("13800000405", "D40pass1");
        CloudStandInServer.addDevice("13800000405", gid, "Door", 0);
        StandInDevice cam = StandInDevice.put(gid, "admin", "");
        cam.abilities = "mobile_net";
        cam.setProperty("SIMInfo2", new org.json.JSONObject().put("ICCID", iccid));
        cam.setProperty("NetworkType", 2); // on 4G
        CloudStandInServer.addUnlimitedPlan(iccid, 60); // 60 s of viewing at a time
        CloudPlaybackTest.setCloudStoragePaid(gid);
        P2pIPCRealplayDfourZeroActivity player = show("13800000405", gid, () -> iccid.equals(
                DevicePreferences.getString(RuntimeEnvironment.getApplication(), gid, "iccid_g4"))
                && DeviceManager.getInstance().findDeviceFromUid(gid).netWorkType == 2);
        TextView flow = player.findViewById(R.id.tv_flow_remaining);
        await("unlimited plan shown", () -> "手机畅享".contentEquals(flow.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue("reminder shown", ShadowDialog.getLatestDialog() instanceof EyeProtectDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aliyunCamerasSnapRecordChangeLayoutAndSwitchBySwipe() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        CloudStandInServer.addAccount("13800000404", "D40pass1");
        CloudStandInServer.addAliDevice("13800000404", "STANDINAL404A", "Porch", 0);
        CloudStandInServer.addAliDevice("13800000404", "STANDINAL404B", "Attic", 0);
        P2pIPCRealplayDfourZeroActivity player = show("13800000404", "STANDINAL404A",
                () -> DeviceManager.getInstance().findDeviceFromUid("STANDINAL404B") != null);
        // snapshot and record, once the camera's stream plays
        View snap = player.findViewById(R.id.btn_snap);
        await("stream playing", snap::isEnabled);
        long since = System.currentTimeMillis();
        tap(snap);
        // the snapshot is named by the time it was taken
        String[] pics = new File(ExtraFunc.DCIM_VIDEO).list((d, name) -> name.matches("\\d+\\.jpg"));
        assertTrue("snapshot saved", Arrays.stream(pics).anyMatch(n -> Long.parseLong(n.replace(".jpg", "")) >= since));
        tap(player.findViewById(R.id.btn_record));
        assertEquals(View.VISIBLE, player.findViewById(R.id.RecordIndicator0).getVisibility());
        // the layout button stacks the two-lens picture (twice the 16:9 height) and back
        View win = player.findViewById(R.id.id_play_win);
        tap(player.findViewById(R.id.btn_flip));
        assertTrue("stacked", win.getLayoutParams().height > player.getResources().getDisplayMetrics().widthPixels);
        tap(player.findViewById(R.id.btn_flip));
        assertTrue("16:9", win.getLayoutParams().height < player.getResources().getDisplayMetrics().widthPixels);
        // a horizontal swipe switches to the other camera of the list
        long now = SystemClock.uptimeMillis();
        win.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        win.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 10, 0));
        TextView title = player.findViewById(R.id.toolbar_title);
        await("the other camera plays", () -> "Attic".contentEquals(title.getText()));
    }

    @Test
    public void ptzButtonTurnsTheCamera() throws Exception {
        P2pIPCRealplayDfourZeroActivity player = open("13800000402", "STANDIN0402A");
        Button up = AccountTestSupport.find(player.findViewById(R.id.ptz_ctrl_view), Button.class, "▲");
        touch(up, MotionEvent.ACTION_DOWN);
        touch(up, MotionEvent.ACTION_UP);
        await("PTZ commands at the camera", () -> CloudStandInServer.serviceCalls("STANDIN0402A").size() >= 2);
        List<JSONObject> calls = CloudStandInServer.serviceCalls("STANDIN0402A");
        assertEquals("PTZActionControl", calls.get(0).getString("identifier"));
    }
}
