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
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import com.suke.widget.SwitchButton;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import glnk.standin.StandInDevice;

/** A device's settings opened as the players open them, the screens their items start, and the device's store. */
public final class SettingScreens {
    private SettingScreens() {
    }

    /** A camera of the account's list (DeviceSettingsSupport.device) with its caps also as the gun-ball caps, as the LT list sets both. */
    static DeviceManager.Device camera(String uid, int devType, String caps) {
        DeviceManager.Device d = DeviceSettingsSupport.device(uid, devType, caps);
        d.gunBallCaps = caps;
        return d;
    }

    /**
     * DeviceSettingsActivity as the players' settings button starts it (from their activity), once
     * its controller has read the device's configs (the last it asks for is the temperature alarm).
     */
    static DeviceSettingsActivity hub(Application app, DeviceManager.Device d) throws Exception {
        DeviceSettingsActivity hub = DeviceSettingsSupport.open(app, d).get();
        AccountTestSupport.await("hub read the device", () -> DeviceSettingsActivity.mSettingCtrl != null
                && ((LanSettingCtrl) DeviceSettingsActivity.mSettingCtrl).mTemperatureHumilityAlarm != null);
        return hub;
    }

    /** Turns a switch over as a tap does (its listeners hear of it when its move ends). */
    static void flip(SwitchButton sw) {
        sw.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static <T extends Activity> T start(Application app, Intent i, Class<T> screen) {
        return Robolectric.buildActivity(screen, i).setup().visible().get();
    }

    /** Opens the screen of a row (as the user taps it); the screen it starts, started. */
    static <T extends Activity> T open(Application app, Activity on, String label, Class<T> screen) throws Exception {
        return start(app, tap(app, on, label, screen), screen);
    }

    /** The same screen started again as it was (to see what it shows now). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T again(Application app, T screen) throws Exception {
        T a = (T) start(app, screen.getIntent(), screen.getClass());
        loaded(a);
        return a;
    }

    /** Waits until the screen's spinner is gone (what it read is shown). */
    static void loaded(Activity a) throws InterruptedException {
        View spin = a.findViewById(R.id.wait_spin_view);
        AccountTestSupport.await(a.getClass().getSimpleName() + " loaded", () -> spin.getVisibility() != View.VISIBLE);
    }

    /** The switch in the row showing this label. */
    static SwitchButton switchOf(Activity a, String label) {
        return switchOf(a.getWindow().getDecorView(), label);
    }

    static SwitchButton switchOf(View in, String label) {
        View text = AccountTestSupport.find(in, TextView.class, label);
        ViewGroup rowView = (ViewGroup) text.getParent();
        for (int i = 0; i < rowView.getChildCount(); i++) {
            if (rowView.getChildAt(i) instanceof SwitchButton) {
                return (SwitchButton) rowView.getChildAt(i);
            }
        }
        throw new AssertionError("no switch by " + label);
    }

    /** Taps the row showing this label (as the user does) and returns the Intent of the screen it starts. */
    static Intent tap(Application app, Activity on, String label, Class<?> screen) throws Exception {
        row(on.getWindow().getDecorView(), label).performClick();
        return AccountTestSupport.awaitStarted(app, screen);
    }

    /** The clickable row that holds a text view showing this label. */
    static View row(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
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
    public static void awaitToast(String text) throws InterruptedException {
        AccountTestSupport.await("toast \"" + text + "\"", () -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && (text.equals(ShadowToast.getTextOfLatestToast())
                    || t.getView() != null && AccountTestSupport.find(t.getView(), TextView.class, text) != null);
        });
    }

    /** The config the device keeps for a GET code (channel 0): the element inside the answer's body. */
    static String stored(String uid, int code) {
        String body = DeviceSettingsSupport.stored(uid, code);
        return body.substring("<MESSAGE_BODY>".length(), body.indexOf("</MESSAGE_BODY>"));
    }

    /** Stores a config on the device as a SET of the app would. */
    static void set(String uid, int setCode, String xml) {
        StandInDevice.exchange(uid, LanSettingCtrl.generateAJNormalConfigString(0, LanSettingCtrl.MSG_CONFIG_SET, setCode, xml));
    }
}
