package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.device;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.transfer_dev.EquipmentTransferActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.share_dev.DeviceSharingPermissionActivity;
import com.quarotec.androidp2pclientwithlt.share_dev.DeviceSharingScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import standin.CloudStandInServer;

/** Handing a device to another account and sharing it with one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferShareTest {
    /**
     * Owns the device in every test and logs in with pass1234 where it is used.
     */
    private static final String OWNER = "13800000041";
    /**
     * Receives the transferred or shared device; created in setUp with pass5678.
     */
    private static final String FRIEND = "13800000042";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount(FRIEND, "pass5678");
    }

    @Test
    public void transferToAnotherAccount() throws Exception {
        AccountTestSupport.logIn(app, OWNER, "pass1234");
        CloudStandInServer.addDevice(OWNER, "LTMOVE001", "Cam", 0);
        DeviceManager.Device d = device("LTMOVE001", 2, "audio");
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        // tap clicks the hub's transfer item and starts the screen that item opens.
        EquipmentTransferActivity transfer = tap(app, settings, settings.get().siEquipmentTransfer, EquipmentTransferActivity.class);

        // The transfer runs in steps: next, enter the friend's account, start, and a last
        // confirmation that shows only once the cloud has found that account.
        transfer.findViewById(R.id.btn_next_transfer).performClick();
        ((EditText) transfer.findViewById(R.id.etAccount)).setText(FRIEND);
        transfer.findViewById(R.id.btn_start_transfer).performClick();
        View last = transfer.findViewById(R.id.ll_start_transfer_last);
        await("friend found", () -> last.getVisibility() == View.VISIBLE);
        transfer.findViewById(R.id.btn_start_transfer_last).performClick();

        // A finished transfer leads back to HomeActivity; the cloud then lists the device under
        // the friend and no longer under the owner.
        AccountTestSupport.awaitStarted(app, HomeActivity.class);
        assertFalse(CloudStandInServer.devicesOf(OWNER).contains("LTMOVE001"));
        assertTrue(CloudStandInServer.devicesOf(FRIEND).contains("LTMOVE001"));
    }

    @Test
    public void shareByScanningFriendsCode() throws Exception {
        AccountTestSupport.logIn(app, OWNER, "pass1234");
        CloudStandInServer.addDevice(OWNER, "ALISHARE1", "Cam", 0);
        device("ALISHARE1", 1, "audio");
        // The share list screen is started directly with the device id in ARG_GID.
        Intent list = new Intent(app, DeviceSharingManageActivity.class).putExtra("ARG_GID", "ALISHARE1");
        DeviceSharingManageActivity manage = Robolectric.buildActivity(DeviceSharingManageActivity.class, list).setup().visible().get();

        // The bottom button begins a share; scanCode hands in the friend's account as the scanned
        // code, and the privilege dialog that follows is awaited and accepted.
        manage.findViewById(R.id.btn_bottom).performClick();
        DeviceSettingsSupport.scanCode(manage, FRIEND);
        await("privileges asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null && AccountTestSupport.texts(
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(manage.getString(R.string.privilege_select)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AccountTestSupport.awaitTip(manage.getString(R.string.tip_share_success));
        assertTrue(CloudStandInServer.devicesOf(FRIEND).contains("ALISHARE1"));
    }

    @Test
    public void shareNoticeAccepted() throws Exception {
        // The owner's account is added here because this test logs in as a third account that the
        // owner has already shared with.
        CloudStandInServer.addAccount(OWNER, "pass1234");
        CloudStandInServer.addDevice(OWNER, "ALISHARE2", "Cam", 0);
        CloudStandInServer.addShare("ALISHARE2", OWNER, "13800000043");
        AccountTestSupport.logIn(app, "13800000043", "pass5678");
        ShareDeviceNoticeManageActivity notices = Robolectric.buildActivity(ShareDeviceNoticeManageActivity.class,
                new Intent(app, ShareDeviceNoticeManageActivity.class)).setup().visible().get();

        ViewGroup rows = notices.findViewById(R.id.settings_list_container);
        // The notice list fills from the cloud, so it is polled until it has its one row.
        await("notice listed", () -> rows.getChildCount() == 1);
        DeviceSettingsSupport.click(rows.getChildAt(0));
        // Item 0 of the menu that the row opens accepts the share; the row then reads
        // share_accepted and the cloud lists the device under the third account.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        await("accepted", () -> rows.getChildCount() == 1
                && AccountTestSupport.texts(rows.getChildAt(0)).contains(notices.getString(R.string.share_accepted)));
        assertTrue(CloudStandInServer.devicesOf("13800000043").contains("ALISHARE2"));
    }

    @Test
    public void shareScreenScanThenPermissions() throws Exception {
        AccountTestSupport.logIn(app, OWNER, "pass1234");
        CloudStandInServer.addAccount("13800000044", "pass5678");
        CloudStandInServer.addDevice(OWNER, "ALISHARE3", "Cam", 0);
        device("ALISHARE3", 1, "audio");
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity starts the scan screen, and getNextStartedActivity hands back that
        // Intent so the screen can be built from it.
        DeviceSharingScanActivity.startActivity(owner, true, "ALISHARE3", new ArrayList<>());
        DeviceSharingScanActivity scan = Robolectric.buildActivity(DeviceSharingScanActivity.class,
                shadowOf(owner).getNextStartedActivity()).setup().visible().get();

        // Tapping the QR code and feeding in the new account's code starts the permission screen;
        // tv_new_share completes the share, which is polled for in the cloud.
        scan.findViewById(R.id.qrCode).performClick();
        DeviceSettingsSupport.scanCode(scan, "13800000044");
        DeviceSharingPermissionActivity permission = Robolectric.buildActivity(DeviceSharingPermissionActivity.class,
                AccountTestSupport.awaitStarted(app, DeviceSharingPermissionActivity.class)).setup().visible().get();
        permission.findViewById(R.id.tv_new_share).performClick();

        await("shared", () -> CloudStandInServer.devicesOf("13800000044").contains("ALISHARE3"));
    }
}
