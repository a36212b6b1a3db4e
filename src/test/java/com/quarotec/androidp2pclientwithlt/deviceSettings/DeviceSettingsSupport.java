package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import glnk.standin.StandInDevice;

/** Opens a device's settings as the players do and the screens its items start. */
public final class DeviceSettingsSupport {
    private DeviceSettingsSupport() {
    }

    /** A camera of the account's list (devType 1 Aliyun: deviceName and productKey; 2 LT: P2P user and password) with its caps, answered by a stand-in device. */
    public static DeviceManager.Device device(String uid, int devType, String caps) {
        AccountTestSupport.deviceSdks();
        if (StandInDevice.find(uid) == null) {   // one already there keeps what it stores
            StandInDevice.put(uid, "admin", "pw" + uid);
        }
        DeviceManager.Device d = new DeviceManager.Device(uid);
        d.devType = devType;
        d.titleName = "Cam " + uid;
        if (devType == 1) {
            d.username = uid;
            d.password = "standin_pk";
        }
        d.duser = "admin";
        d.dpwd = "pw" + uid;
        d.allCaps = caps;
        DeviceManager.getInstance().allDevices.add(d);
        return d;
    }

    /** DeviceSettingsActivity as the player's settings button starts it. */
    public static ActivityController<DeviceSettingsActivity> open(Application app, DeviceManager.Device d)
            throws InterruptedException {
        DeviceSettingsActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), d, 0);
        Intent i = AccountTestSupport.awaitStarted(app, DeviceSettingsActivity.class);
        return Robolectric.buildActivity(DeviceSettingsActivity.class, i).setup().visible();
    }

    /** Taps a settings item and starts the screen it opens (the settings screen goes to the back). */
    public static <T extends Activity> T tap(Application app, ActivityController<? extends Activity> from, View item,
            Class<T> screen) throws Exception {
        click(item);
        Intent i = AccountTestSupport.awaitStarted(app, screen);
        from.pause().stop();
        return Robolectric.buildActivity(screen, i).setup().visible().get();
    }

    /** A tap on a settings row (SettingsItem: its row between the two dividers). */
    public static void click(View item) {
        ((ViewGroup) item).getChildAt(1).performClick();
    }

    /** The config the device keeps for a GET code (channel 0), as it answers the app. */
    public static String stored(String uid, int code) {
        return stored(uid, 0, code);
    }

    /** The config the device keeps for a GET code on a channel. */
    public static String stored(String uid, int channel, int code) {
        String rsp = StandInDevice.exchange(uid, LanSettingCtrl.generateAJNormalConfigString(channel,
                "SYSTEM_CONFIG_GET_MESSAGE", code, null));
        return rsp.substring(rsp.indexOf("<MESSAGE_BODY>"));
    }

    /**
     * Scans a code as the zbar stand-in lets the user do: the picture picked (here the account's
     * "my code" as ReceiveDeviceActivity draws it) is handed back to the scanning screen. Needs native graphics.
     */
    public static void scanCode(Activity scanning, String text) throws Exception {
        android.graphics.Bitmap code = new com.github.yoojia.zxing.qrcode.Encoder.Builder()
                .setBackgroundColor(android.graphics.Color.WHITE).setCodeColor(android.graphics.Color.BLACK)
                .setOutputBitmapWidth(400).setOutputBitmapHeight(400).build().encode(text);
        java.io.File png = new java.io.File(scanning.getCacheDir(), "code.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            code.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(scanning).getNextStartedActivityForResult().intent;
        shadowOf(scanning).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    }
}
