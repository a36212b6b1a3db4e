package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.device;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.transfer_dev.EquipmentTransferActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import standin.CloudStandInServer;

/** Handing a device to another account and sharing it with one. */
@RunWith(RobolectricTestRunner.class)
public class TransferShareTest {
    private static final String OWNER = "13800000041";
    private static final String FRIEND = "13800000042";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount(FRIEND, "pass5678");
        AccountTestSupport.logIn(app, OWNER, "pass1234");
    }

    @Test
    public void transferToAnotherAccount() throws Exception {
        CloudStandInServer.addDevice(OWNER, "LTMOVE001", "Cam", 0);
        DeviceManager.Device d = device("LTMOVE001", 2, "audio");
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        EquipmentTransferActivity transfer = tap(app, settings, settings.get().siEquipmentTransfer, EquipmentTransferActivity.class);

        transfer.findViewById(R.id.btn_next_transfer).performClick();
        ((EditText) transfer.findViewById(R.id.etAccount)).setText(FRIEND);
        transfer.findViewById(R.id.btn_start_transfer).performClick();
        View last = transfer.findViewById(R.id.ll_start_transfer_last);
        await("friend found", () -> last.getVisibility() == View.VISIBLE);
        transfer.findViewById(R.id.btn_start_transfer_last).performClick();

        AccountTestSupport.awaitStarted(app, HomeActivity.class);
        assertEquals(Collections.emptyList(), CloudStandInServer.devicesOf(OWNER));
        assertTrue(CloudStandInServer.devicesOf(FRIEND).contains("LTMOVE001"));
    }
}
