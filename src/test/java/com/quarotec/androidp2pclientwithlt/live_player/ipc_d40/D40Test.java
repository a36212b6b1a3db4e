package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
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
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount(account, "D40pass1");
        CloudStandInServer.addDevice(account, gid, "Door", 0);
        StandInDevice.put(gid, "admin", "");
        AccountTestSupport.logIn(app, account, "D40pass1");
        DeviceManager.getInstance().init(app);
        CwUserClient.getInstance().GetDevicesList();
        await("device list loaded", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null);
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

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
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
