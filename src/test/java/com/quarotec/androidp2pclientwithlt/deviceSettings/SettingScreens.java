package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import glnk.standin.StandInDevice;

/** A device's settings opened as the players open them, the screens their items start, and the device's store. */
final class SettingScreens {
    private SettingScreens() {
    }

    /** A camera of the account's list (devType 1 Aliyun, 2 LT) with its caps, answered by a stand-in device. */
    static DeviceManager.Device camera(String uid, int devType, String caps) {
        StandInDevice.put(uid, "admin", "pw" + uid);
        DeviceManager.Device d = new DeviceManager.Device(uid);
        d.devType = devType;
        d.titleName = "Cam " + uid;
        if (devType == 1) {     // an Aliyun device: its device name and product key
            d.username = uid;
            d.password = "pk";
        }
        d.duser = "admin";
        d.dpwd = "pw" + uid;
        d.allCaps = caps;
        DeviceManager.getInstance().allDevices.add(d);
        return d;
    }

    /** DeviceSettingsActivity as the players' settings button starts it (from their activity). */
    static DeviceSettingsActivity hub(Application app, DeviceManager.Device d) throws Exception {
        DeviceSettingsActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), d, 0);
        return start(app, AccountTestSupport.awaitStarted(app, DeviceSettingsActivity.class), DeviceSettingsActivity.class);
    }

    static <T extends Activity> T start(Application app, Intent i, Class<T> screen) {
        return Robolectric.buildActivity(screen, i).setup().visible().get();
    }

    /** Taps the row showing this label (as the user does) and returns the Intent of the screen it starts. */
    static Intent tap(Application app, Activity on, String label, Class<?> screen) throws Exception {
        row(on.getWindow().getDecorView(), label).performClick();
        return AccountTestSupport.awaitStarted(app, screen);
    }

    /** The clickable row that holds a text view showing this label. */
    static View row(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = (View) p.getParent()) {
                if (p.hasOnClickListeners()) {
                    return p;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), label);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Presses OK on the latest dialog (a question). */
    static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the latest list dialog (a bottom menu). */
    static void pick(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest toast (a system one or blankj's with its own view) shows this text. */
    static void awaitToast(String text) throws InterruptedException {
        AccountTestSupport.await("toast \"" + text + "\"", () -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && (text.equals(ShadowToast.getTextOfLatestToast())
                    || t.getView() != null && contains(t.getView(), text));
        });
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (contains(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The config the device keeps for a GET code (channel 0), as it answers the app. */
    static String stored(String uid, int code) {
        String rsp = StandInDevice.exchange(uid, LanSettingCtrl.generateAJNormalConfigString(0,
                LanSettingCtrl.MSG_CONFIG_GET, code, null));
        return rsp.substring(rsp.indexOf("<MESSAGE_BODY>"));
    }

    /** Stores a config on the device as a SET of the app would. */
    static void set(String uid, int setCode, String xml) {
        StandInDevice.exchange(uid, LanSettingCtrl.generateAJNormalConfigString(0, LanSettingCtrl.MSG_CONFIG_SET, setCode, xml));
    }
}
