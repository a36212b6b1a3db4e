package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import glnk.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.CloudStandInServer;

/** The D40 player, opened as the device list opens it for a camera, against a stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class D40Test {

    /**
     * Logs in with one camera bound, loads the device list as its refresh does and opens the player
     * on that camera as the device list's tap does.
     */
    static P2pIPCRealplayDfourZeroActivity open(String account, String gid) throws Exception {
        StandInDevice.put(gid, "admin", "");
        return open(account, gid, () -> true);
    }

    /** As above, on a stand-in camera put beforehand, once {@code ready} holds after the list load. */
    static P2pIPCRealplayDfourZeroActivity open(String account, String gid, java.util.function.BooleanSupplier ready)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount(account, "D40pass1");
        CloudStandInServer.addDevice(account, gid, "Door", 0);
        AccountTestSupport.logIn(app, account, "D40pass1");
        DeviceManager.getInstance().init(app);
        CwUserClient.getInstance().GetDevicesList();
        await("device list loaded", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null && ready.getAsBoolean());
        ArrayList<DeviceManager.Device> shown = new ArrayList<>(DeviceManager.getInstance().allMainDevices);
        P2pIPCRealplayDfourZeroActivity.startActivity(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, shown, shown.indexOf(DeviceManager.getInstance().findDeviceFromUid(gid)));
        return (P2pIPCRealplayDfourZeroActivity) LaunchHarness.start(app,
                AccountTestSupport.awaitStarted(app, P2pIPCRealplayDfourZeroActivity.class));
    }

    public static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void pressToTalkReachesTheCameraOnceVideoRuns() throws Exception {
        P2pIPCRealplayDfourZeroActivity player = open("13800000401", "STANDIN0401A");
        View talk = player.findViewById(R.id.ivFullTalkStart);
        // until the video runs, the player asks to wait ("connecting")
        await("the camera answers the talk request", () -> {
            if (!ShadowToast.showedToast("talking rsp,open or close success 1")) {
                touch(talk, MotionEvent.ACTION_DOWN);
                touch(talk, MotionEvent.ACTION_UP);
            }
            return ShadowToast.showedToast("talking rsp,open or close success 1");
        });
    }

    @Test
    public void showsTheFlowLeftOnTheCamerasSimCard() throws Exception {
        String gid = "STANDIN0403A", iccid = "89860312345678901234";
        StandInDevice cam = StandInDevice.put(gid, "admin", "");
        cam.abilities = "mobile_net";
        cam.insertSims(iccid);
        CloudStandInServer.addSimCard(iccid, "1536.5", "2099-01-01");
        // the list load's data channel reads the card off the camera (SIMInfo2), as the player reads it
        P2pIPCRealplayDfourZeroActivity player = open("13800000403", gid, () -> iccid.equals(
                DevicePreferences.getString(RuntimeEnvironment.getApplication(), gid, "iccid_g4")));
        TextView flow = player.findViewById(R.id.tv_flow_remaining);
        await("remaining flow shown", () -> "1536M".contentEquals(flow.getText()));
    }

    @Test
    public void ptzButtonTurnsTheCamera() throws Exception {
        P2pIPCRealplayDfourZeroActivity player = open("13800000402", "STANDIN0402A");
        Button up = button(player.findViewById(R.id.ptz_ctrl_view), "▲");
        touch(up, MotionEvent.ACTION_DOWN);
        touch(up, MotionEvent.ACTION_UP);
        await("PTZ commands at the camera", () -> CloudStandInServer.serviceCalls("STANDIN0402A").size() >= 2);
        List<JSONObject> calls = CloudStandInServer.serviceCalls("STANDIN0402A");
        assertEquals("PTZActionControl", calls.get(0).getString("identifier"));
    }
}
