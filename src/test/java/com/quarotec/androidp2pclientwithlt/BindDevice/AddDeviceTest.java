package com.quarotec.androidp2pclientwithlt.BindDevice;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import glnk.standin.StandInDevice;

import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.CloudStandInServer;

/** Adding a camera from the device list: pairing screen, the camera binding itself to the account, naming it. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    static {
        // the pairing screen's LAN searches go to this machine, on a port of this test's own
        try (DatagramSocket free = new DatagramSocket(0)) {
            // Port 0 lets the system pick a free UDP port; the try closes the socket again, so
            // only the number is handed on.
            System.setProperty("ipc.search.port", String.valueOf(free.getLocalPort()));
        } catch (java.io.IOException e) {
            // An error here fails loading the class, so none of its tests run.
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("ipc.search.address", "127.0.0.1");
    }

    @Test
    public void aPairedCameraIsNamedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the pairing screen's spoken hint plays as any sound file does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CloudStandInServer.addAccount("13800000401", "Add1pass");
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000401", "Add1pass"));
        DeviceListFragment2 list = null;
        // Keeps the last DeviceListFragment2 among home's fragments; without one, list stays null
        // and the click below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragment2) list = (DeviceListFragment2) f;
        }
        list.getView().findViewById(R.id.main_toolbar_iv_right).performClick();
        Activity choose = LaunchHarness.start(app, awaitStarted(app, ChooseProductTypeActivity.class));
        ListView kinds = AccountTestSupport.find(choose.findViewById(android.R.id.content), ListView.class, null);
        // Position 0 is the first product kind; both tests take that kind.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        LaunchHarness.start(app, awaitStarted(app, DeviceScanQrCodeActivity.class));

        // the screen notes the account's devices first (its first 3 s); the camera reads the shown
        // code (the account) later and binds itself to it on the cloud
        SmartAlarmTestSupport.idle(4000);
        // The 4 s idled above run past the screen's 3 s note, so this camera is not among the
        // devices it started with and shows up as new.
        StandInDevice.put("STANDIN0401A", "admin", "");
        CloudStandInServer.addAliDevice("13800000401", "STANDIN0401A", "STANDIN0401A", 0);

        // The naming screen comes next; awaitStarted passes over any screen started before it.
        Activity name = LaunchHarness.start(app, awaitStarted(app, BindDevFinalActivity.class));
        // Positional: the content's first child holds the name field at 0 and the confirm button
        // at 1, so reordering that layout breaks this test.
        ViewGroup form = (ViewGroup) ((ViewGroup) name.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Nursery");
        ((Button) form.getChildAt(1)).performClick();
        LaunchHarness.start(app, awaitStarted(app, HomeActivity.class));

        assertEquals("Nursery", CloudStandInServer.nickNameOf("STANDIN0401A"));
        await("listed", () -> DeviceListFragment2.mDeviceInfoList.stream().anyMatch(d -> d.title.equals("Nursery")));
    }

    @Test
    public void camerasJoinTheWifiShownInTheCodeAndAreFoundBoundAndNamed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CloudStandInServer.addAccount("13800000402", "Add1pass");
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000402", "Add1pass"));
        DeviceListFragment2 list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragment2) list = (DeviceListFragment2) f;
        }
        // Each row is a camera gid and the name to give it; both go through the whole flow in turn
        // within one login.
        for (String[] cam : new String[][]{{"standin_pk@CAM0402A", "Hall"}, {"standin_pk@CAM0402B", "Porch"}}) {
            // Kept so the test can make this camera read the code.
            StandInDevice camera = StandInDevice.put(cam[0], "admin", "");
            list.getView().findViewById(R.id.main_toolbar_iv_right).performClick();
            Activity choose = LaunchHarness.start(app, awaitStarted(app, ChooseProductTypeActivity.class));
            ViewGroup content = choose.findViewById(android.R.id.content);
            // The first EditText found is the Wi-Fi name; the password field is taken by place, as
            // the second child of the content's first child.
            AccountTestSupport.find(content, EditText.class, null).setText("HomeNet");
            ((EditText) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).setText("net12345");
            ListView kinds = AccountTestSupport.find(content, ListView.class, null);
            kinds.performItemClick(kinds.getChildAt(0), 0, 0);
            Activity pairing = LaunchHarness.start(app, awaitStarted(app, DeviceScanQrCodeActivity.class));

            // the camera reads the shown code, joins the Wi-Fi and answers the LAN search with the code
            String payload = shownPayload(pairing.findViewById(R.id.example_image));
            // The payload carries S: Wi-Fi name, P: password, C: a part left unchecked, and U: the
            // account, each closed by a semicolon.
            assertTrue(payload, payload.startsWith("S:HomeNet;P:net12345;C:") && payload.endsWith(";U:13800000402;"));
            camera.scanPairingCode(payload);
            // The pairing screen opens this after the camera answers, with the camera's gid as
            // ARG_BIND_GID.
            Intent found = awaitStarted(app, IpcWifiConnectionActivity.class);
            assertEquals(cam[0], found.getStringExtra("ARG_BIND_GID"));
            LaunchHarness.start(app, found);
            Activity name = LaunchHarness.start(app, awaitStarted(app, BindDevFinalActivity.class));
            ViewGroup form = (ViewGroup) ((ViewGroup) name.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText(cam[1]);
            ((Button) form.getChildAt(1)).performClick();
            LaunchHarness.start(app, awaitStarted(app, HomeActivity.class));

            // Owner and nickname reach the cloud on other threads, so both are awaited together.
            await(cam[1] + " bound and named", () -> "13800000402".equals(CloudStandInServer.ownerOf(cam[0]))
                    && cam[1].equals(CloudStandInServer.nickNameOf(cam[0])));
            // The settings the camera stores under 301 carry the Wi-Fi name from the code.
            assertTrue(DeviceSettingsSupport.stored(cam[0], 301).contains("ESSID=\"HomeNet\""));
            await(cam[1] + " listed", () -> DeviceListFragment2.mDeviceInfoList.stream().anyMatch(d -> d.title.equals(cam[1])));
        }
    }

    /** The payload the pairing screen shows, read off its QR frames ("n/total;" and a piece of its Base64) as a camera does. */
    static String shownPayload(ImageView code) throws Exception {
        // Sorted by frame number, so pieces join in order whatever order the frames were read in;
        // a frame seen again just replaces its own entry.
        Map<Integer, String> pieces = new TreeMap<>();
        // Unknown until the first frame is read, so the loop runs at least once.
        int total = Integer.MAX_VALUE;
        while (pieces.size() < total) {
            Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            // Decodes the ImageView's current bitmap with ZXing, passing its ARGB pixels as
            // luminance input.
            String frame = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
            // A frame 2/3;abc gives n = [2, 3], stores piece abc under 2 and sets total to 3.
            String[] n = frame.substring(0, frame.indexOf(';')).split("/");
            pieces.put(Integer.parseInt(n[0]), frame.substring(frame.indexOf(';') + 1));
            total = Integer.parseInt(n[1]);
            // Advances the main looper a second so the screen shows its next frame.
            SmartAlarmTestSupport.idle(1000);
        }
        // Joining the pieces in key order rebuilds the full Base64 text before decoding.
        byte[] bytes = Base64.getDecoder().decode(String.join("", pieces.values()));
        return new String(bytes, 0, bytes.length - 1, StandardCharsets.UTF_8);   // (it ends with a zero byte)
    }
}
