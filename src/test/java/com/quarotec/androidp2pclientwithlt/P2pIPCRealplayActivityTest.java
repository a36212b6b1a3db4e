package com.quarotec.androidp2pclientwithlt;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;

import glnk.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;

import ipc.android.sdk.com.NetSDK_SysControlString;
import standin.CloudStandInServer;

/** The older single-device player, opened with the extras the device list sets for a camera. */
@RunWith(RobolectricTestRunner.class)
public class P2pIPCRealplayActivityTest {

    @Test
    public void showsTheRemainingFlowOfTheCamerasSimCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String gid = "STANDIN0501A", iccid = "89860312345678901234";
        CloudStandInServer.addAccount("13800000501", "Old1pass");
        CloudStandInServer.addDevice("13800000501", gid, "Gate", 0);
        CloudStandInServer.addSimCard(iccid.substring(0, 19), "2048.5", "2099-01-01 00:00:00");
        System.setProperty("quectel.api.url", CloudStandInServer.start() + CloudStandInServer.CARD_API);
        StandInDevice.put(gid, "admin", "");
        AccountTestSupport.loadDevices(app, "13800000501", "Old1pass");
        await("device list loaded", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null);
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(gid);
        device.capFuncs = device.capFuncs + "," + NetSDK_SysControlString.FUNCTION_MOBILE_NET;
        HomeDeviceListAdapter2.DeviceInfo info = new HomeDeviceListAdapter2.DeviceInfo();
        info.uid = gid;
        info.title = device.titleName;
        info.username = device.username;
        info.password = device.password;
        info.isOnline = true;
        ArrayList<HomeDeviceListAdapter2.DeviceInfo> shown = new ArrayList<>();
        shown.add(info);
        Intent intent = new Intent(app, P2pIPCRealplayActivity.class);
        // Position 0 selects the one DeviceInfo in the list passed with it.
        intent.putExtra("ARG_POSITION", 0);
        intent.putExtra("ARG_DEVICE_LIST", (Serializable) shown);
        intent.putExtra("ARG_DEVICE_MSG", "1");
        intent.putExtra("ARG_SUP4G", iccid.substring(0, 19));
        P2pIPCRealplayActivity player = (P2pIPCRealplayActivity) LaunchHarness.start(app, intent);
        TextView flow = player.findViewById(R.id.tv_flow_remaining);
        await("remaining flow shown", () -> "2048M".contentEquals(flow.getText()));
    }
}
