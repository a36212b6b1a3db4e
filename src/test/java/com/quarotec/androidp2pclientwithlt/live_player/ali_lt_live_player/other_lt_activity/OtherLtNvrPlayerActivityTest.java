package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import glnk.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import standin.CloudStandInServer;

/** The LT NVR channel player, opened by its own starter on the account's NVR. */
@RunWith(RobolectricTestRunner.class)
public class OtherLtNvrPlayerActivityTest {

    @Test
    public void snapshotOfAnNvrChannelIsSavedWhereTheLocalFilesTabReadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        String gid = "STANDIN0801N";
        CloudStandInServer.addAccount("13800000801", "Nvr1pass");
        CloudStandInServer.addDevice("13800000801", gid, "Shop NVR", 1);
        StandInDevice.put(gid, "admin", "");
        AccountTestSupport.logIn(app, "13800000801", "Nvr1pass");
        DeviceManager.getInstance().init(app);
        CwUserClient.getInstance().GetDevicesList();
        await("device list loaded", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null);
        ArrayList<DeviceManager.Device> devices = new ArrayList<>(DeviceManager.getInstance().allMainDevices);
        OtherLtNvrPlayerActivity.startActivity(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, devices, devices.indexOf(DeviceManager.getInstance().findDeviceFromUid(gid)));
        OtherLtNvrPlayerActivity player = (OtherLtNvrPlayerActivity) LaunchHarness.start(app,
                AccountTestSupport.awaitStarted(app, OtherLtNvrPlayerActivity.class));
        File dir = new File(ExtraFunc.DCIM_VIDEO);
        int before = jpgs(dir);
        View snap = player.findViewById(R.id.btn_snap);
        // until the channel's first frame is shown, the player asks to wait
        await("snapshot saved", () -> {
            if (jpgs(dir) == before) {
                snap.performClick();
            }
            return jpgs(dir) > before;
        });
    }

    static int jpgs(File dir) {
        String[] names = dir.list((d, name) -> name.endsWith(".jpg"));
        return names == null ? 0 : names.length;
    }
}
