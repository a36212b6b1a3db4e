package com.quarotec.androidp2pclientwithlt.lan_live_player;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.BindDevice.BindDevFinalActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.user_login.LocalCamConnectionTipActivity;

import glnk.standin.StandInDevice;

import java.net.DatagramSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local use without an account: the LAN search finds the stand-in camera and a tap goes on to binding it. */
@RunWith(RobolectricTestRunner.class)
public class LanTest {

    @Test
    public void theLanSearchFindsTheCameraAndATapBindsIt() throws Exception {
        // searches go to this machine, on a port of this test's own
        try (DatagramSocket free = new DatagramSocket(0)) {
            // Binding port 0 makes the OS choose a free port. The try closes the socket, so the
            // port is free again for the search.
            System.setProperty("ipc.search.port", String.valueOf(free.getLocalPort()));
        }
        System.setProperty("ipc.search.address", "127.0.0.1");
        // The id and password given here are the values the bind intent is later expected to
        // carry.
        StandInDevice.put("standin_pk@CAM0401", "admin", "lan0401");
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        AccountTestSupport.agree(app);

        Activity form = LaunchHarness.start(app, new Intent(app, UsernameLoginActivity1.class));
        form.findViewById(R.id.log_with_local).performClick();
        Activity tip = LaunchHarness.start(app, awaitStarted(app, LocalCamConnectionTipActivity.class));
        tip.findViewById(R.id.btn_ok).performClick();
        // Each activity is started by hand from the intent the previous click produced, since
        // Robolectric only records started activities.
        Activity lan = LaunchHarness.start(app, awaitStarted(app, LanDeviceListActivity.class));

        ListView found = lan.findViewById(R.id.id_lan_device_listview);
        // Requiring both the adapter count and the child count means the row is laid out as a view
        // and can be clicked.
        await("camera found", () -> found.getAdapter().getCount() == 1 && found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        Intent bind = awaitStarted(app, BindDevFinalActivity.class);
        assertEquals("standin_pk@CAM0401", bind.getStringExtra(BindDevFinalActivity.ARG_BIND_GID));
        assertEquals("lan0401", bind.getStringExtra(BindDevFinalActivity.ARG_BIND_DEV_PWD));
    }
}
