package com.quarotec.androidp2pclientwithlt.new_module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.suke.widget.SwitchButton;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import standin.CloudStandInServer;

/** A device's settings screen opened as the players open it, and its rows tapped by their text. */
public final class SmartAlarmTestSupport {
    private SmartAlarmTestSupport() {
    }

    /**
     * Agrees, puts an LT (glnk) device with the given capabilities in the device list as the
     * device list does, and opens its settings as the live players do.
     */
    public static Activity openSettings(Application app, String gid, String caps) throws Exception {
        LaunchHarness.pointAtStandIn(app);
        AccountTestSupport.agree(app);
        return DeviceSettingsSupport.open(app, DeviceSettingsSupport.device(gid, DeviceManager.Device.DEVICE_TYPE_LANG_TAO,
                caps)).get();
    }

    /**
     * Logs in to an account that has this Aliyun camera bound (its settings go through the cloud's
     * MSG_EXCHANGE service), puts it in the device list as the device list does and opens its
     * settings as the live players do.
     */
    public static Activity openAliyunSettings(Application app, String iotId, String caps) throws Exception {
        String account = "139" + String.format("%08d", Math.abs(iotId.hashCode()) % 100000000);
        LaunchHarness.pointAtStandIn(app);
        CloudStandInServer.addDevice(account, iotId, iotId, 0);
        AccountTestSupport.logIn(app, account, "Alarm1pass");
        return DeviceSettingsSupport.open(app, DeviceSettingsSupport.device(iotId, DeviceManager.Device.DEVICE_TYPE_A_LI,
                caps)).get();
    }

    /** Taps the row (the nearest clickable parent) of the text shown in the activity. */
    public static void tapRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no row \"" + text + "\"");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The last shown view with the text (a section title may come before its row). */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the row and starts the screen it opens. */
    public static Activity open(Application app, Activity from, String row, Class<?> cls) throws Exception {
        tapRow(from, row);
        return LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, cls));
    }

    /** Clicks the view and starts the screen it opens. */
    public static Activity open(Application app, View view, Class<?> cls) throws Exception {
        view.performClick();
        return LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, cls));
    }

    /** Waits until the device keeps a config for the code that contains all the parts. */
    public static void awaitStored(String gid, int getCode, String... parts) throws InterruptedException {
        AccountTestSupport.await("device keeps " + String.join(" ", parts), () -> keeps(gid, getCode, parts));
    }

    /**
     * Taps a sub-screen's save until the device keeps the parts: the screen's own link to the
     * device may still be coming up at the first tap (the send is then lost, as on a phone, and
     * the user taps again).
     */
    public static void saveUntilKept(Activity screen, String gid, int getCode, String... parts)
            throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            screen.findViewById(R.id.btn_ok).performClick();
            long next = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < next && !keeps(gid, getCode, parts)) {
                idle(50);
            }
        } while (!keeps(gid, getCode, parts) && System.currentTimeMillis() < end);
        awaitStored(gid, getCode, parts);
    }

    private static boolean keeps(String gid, int getCode, String... parts) {
        String s = DeviceSettingsSupport.stored(gid, getCode);
        for (String p : parts) if (!s.contains(p)) return false;
        return true;
    }

    /** In the latest time dialog: sets its hour and confirms. */
    public static void pickHour(Activity a, int hour) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup pickers = (ViewGroup) AccountTestSupport.find(decor, NumberPicker.class, null).getParent();
        ((NumberPicker) pickers.getChildAt(0)).setValue(hour);
        find(decor, a.getString(R.string.ok)).performClick();
    }

    /** Turns a switch as a tap does (its state changes when its animation ends). */
    public static void turn(Activity a, int id, boolean on) throws InterruptedException {
        ((SwitchButton) a.findViewById(id)).setChecked(on);
        idle(400);
    }

    /** Drags a finger on the view from one point to another (in percent of its size). */
    public static void drag(View v, int fromX, int fromY, int toX, int toY) {
        float w = v.getWidth() > 0 ? v.getWidth() : v.getResources().getDisplayMetrics().widthPixels;
        float h = v.getHeight() > 0 ? v.getHeight() : w * 0.5625f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w / 100, fromY * h / 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX * w / 100, toY * h / 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX * w / 100, toY * h / 100, 0));
    }

    /** Lets the main looper run for the given milliseconds of its clock (50 ms a step). */
    public static void idle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
