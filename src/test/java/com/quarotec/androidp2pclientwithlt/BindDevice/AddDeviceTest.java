package com.quarotec.androidp2pclientwithlt.BindDevice;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport;

import glnk.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.CloudStandInServer;

/** Adding a camera from the device list: pairing screen, the camera binding itself to the account, naming it. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Test
    public void aPairedCameraIsNamedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the pairing screen's spoken hint plays as any sound file does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CloudStandInServer.addAccount("13800000401", "Add1pass");
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000401", "Add1pass"));
        DeviceListFragment2 list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragment2) list = (DeviceListFragment2) f;
        }
        list.getView().findViewById(R.id.main_toolbar_iv_right).performClick();
        Activity choose = LaunchHarness.start(app, awaitStarted(app, ChooseProductTypeActivity.class));
        ListView kinds = (ListView) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        LaunchHarness.start(app, awaitStarted(app, DeviceScanQrCodeActivity.class));

        // the screen notes the account's devices first (its first 3 s); the camera reads the shown
        // code (the account) later and binds itself to it on the cloud
        SmartAlarmTestSupport.idle(4000);
        StandInDevice.put("STANDIN0401A", "admin", "");
        CloudStandInServer.addAliDevice("13800000401", "STANDIN0401A", "STANDIN0401A", 0);

        Activity name = LaunchHarness.start(app, awaitStarted(app, BindDevFinalActivity.class));
        ViewGroup form = (ViewGroup) ((ViewGroup) name.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Nursery");
        ((Button) form.getChildAt(1)).performClick();
        LaunchHarness.start(app, awaitStarted(app, HomeActivity.class));

        assertEquals("Nursery", CloudStandInServer.nickNameOf("STANDIN0401A"));
        await("listed", () -> DeviceListFragment2.mDeviceInfoList.stream().anyMatch(d -> d.title.equals("Nursery")));
    }
}
