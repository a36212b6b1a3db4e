/*
 * Drives the LT device share screens against CloudStandInServer: setUp registers the friend's
 * account and logs the owner in, then each test registers a device, opens LTShareUserActivity
 * through a plain host activity and follows the screens it starts. One test shares the device by a
 * scanned code and checks that the server now lists it among the friend's devices. The other
 * starts from an existing share, cancels it from the permission screen, and checks both the server
 * and the list's people count.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.device;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.LTShareUserActivity;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.LTShareUserPermissionActivity;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.LTShareUserScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;


import standin.CloudStandInServer;

/** Sharing an LT device: the share list, the friend's code scanned, the permissions, a share removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LtShareTest {
    /**
     * OWNER logs in and owns every device here; FRIEND is only registered, never logged in, so it
     * is the target of each share.
     */
    private static final String OWNER = "13800000051";
    private static final String FRIEND = "13800000052";
    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers the friend on the server so each test's share has an account to land on; only
        // the owner is logged in.
        CloudStandInServer.addAccount(FRIEND, "pass5678");
        AccountTestSupport.logIn(app, OWNER, "pass1234");
        CloudStandInServer.proxyJvm();
        // A bare Activity used only as the caller of LTShareUserActivity.startActivity, so the
        // intent that call records can be taken from the host's shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * LTShareUserActivity.startActivity only records an intent on the host; the real activity is
     * then built from that intent and made visible so its views can be clicked.
     */
    private LTShareUserActivity shareList(String uid) {
        LTShareUserActivity.startActivity(host, uid);
        return Robolectric.buildActivity(LTShareUserActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * Waits until the app has started cls, because the screens under test start one another, then
     * builds the recorded intent into a live, visible activity.
     */
    private static <T extends Activity> T next(Application app, Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, AccountTestSupport.awaitStarted(app, cls)).setup().visible().get();
    }

    @Test
    public void shareByScanningFriendsCode() throws Exception {
        CloudStandInServer.addDevice(OWNER, "LTSHARE01", "Cam", 0);
        device("LTSHARE01", 2, "audio");
        LTShareUserActivity list = shareList("LTSHARE01");
        list.findViewById(R.id.tv_new_share).performClick();
        LTShareUserScanActivity scan = next(app, LTShareUserScanActivity.class);

        scan.findViewById(R.id.qrCode).performClick();
        DeviceSettingsSupport.scanCode(scan, FRIEND);
        EditText account = scan.findViewById(R.id.etAccount);
        // Scanning fills the account field asynchronously, so the test waits for it before
        // confirming.
        await("code read", () -> account.getText().toString().equals(FRIEND));
        scan.findViewById(R.id.tvShareConfirm).performClick();

        LTShareUserPermissionActivity permission = next(app, LTShareUserPermissionActivity.class);
        permission.findViewById(R.id.tv_new_share).performClick();
        // The permission screen finishes once the share has gone through, so isFinishing is the
        // signal to check the server.
        await("shared", permission::isFinishing);
        assertTrue(CloudStandInServer.devicesOf(FRIEND).contains("LTSHARE01"));
    }

    @Test
    public void sharedUserRemoved() throws Exception {
        CloudStandInServer.addDevice(OWNER, "LTSHARE02", "Cam", 0);
        CloudStandInServer.addShare("LTSHARE02", OWNER, FRIEND);
        device("LTSHARE02", 2, "audio");
        LTShareUserActivity list = shareList("LTSHARE02");
        ViewGroup users = list.findViewById(R.id.id_rooms_list_container);
        // The pre-made share must show up as exactly one row before it can be clicked.
        await("friend listed", () -> users.getChildCount() == 1);
        DeviceSettingsSupport.click(users.getChildAt(0));

        LTShareUserPermissionActivity permission = next(app, LTShareUserPermissionActivity.class);
        permission.findViewById(R.id.tv_cancel_share).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("share removed", permission::isFinishing);
        assertFalse(CloudStandInServer.devicesOf(FRIEND).contains("LTSHARE02"));
        TextView count = list.findViewById(R.id.tv_share_people_num);
        // The list screen stays open behind the permission screen and is expected to refresh its
        // count to 0 after the removal.
        await("no one counted", () -> "0".contentEquals(count.getText()));
    }
}
