/*
 * Checks that each device kind on home's list opens the matching player. LT and Ali cameras open
 * the live player, two-lens stitch cameras the D40 player, gun-ball devices the gun-ball player,
 * and LT NVRs with their channel cells the LT NVR player. Each test binds devices on
 * CloudStandInServer and registers them with StandInDevice, then waits through
 * HomeDeviceListTest.shown until the list has laid out every row. It taps through open, which
 * waits out the list's one-second tap guard and starts the player. Player state is read by
 * reflection and polled with await, since it settles after the start.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.monitor;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static com.quarotec.androidp2pclientwithlt.main_fragments.monitor.HomeDeviceListTest.row;
import static com.quarotec.androidp2pclientwithlt.main_fragments.monitor.HomeDeviceListTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivity;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity.OtherLtNvrPlayerActivity;
import com.quarotec.androidp2pclientwithlt.live_player.gun_ball.P2pRealplayGunBallActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ipc_d40.P2pIPCRealplayDfourZeroActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import glnk.standin.StandInDevice;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.CloudStandInServer;

/** Home's device list opens each device, by a tap on its row or channel, in the player of its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a screen that lays all their rows out
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: pictures are decoded from their files
public class DeviceListPlayersTest {

    /** Taps the view (the list passes over a tap within a second of the one before) and starts the player it opens. */
    static <T extends Activity> T open(View v, Class<T> player) throws Exception {
        // The list ignores a tap within a second of the one before, so every call first waits a
        // full second; each tap through here costs that second.
        Thread.sleep(1000);
        v.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // awaitStarted returns the intent the tap started, and LaunchHarness.start creates the
        // activity from it. cast throws ClassCastException if another class came up.
        return player.cast(LaunchHarness.start(app, awaitStarted(app, player)));
    }

    static DeviceManager.Device device(String uid) {
        // Reads from the DeviceManager singleton rather than the list's rows, so fields filled in
        // after loading, such as supportTwolens_stitch or subDevicesList, are seen.
        return DeviceManager.getInstance().findDeviceFromUid(uid);
    }

    @Test
    public void anLtAndAnAliyunCameraOpenTheLivePlayer() throws Exception {
        CloudStandInServer.addAccount("13800000111", "List1pass");
        CloudStandInServer.addDevice("13800000111", "STANDIN0111A", "Porch", 0);
        CloudStandInServer.addAliDevice("13800000111", "STANDINAL111", "Attic", 0);
        StandInDevice.put("STANDIN0111A", "admin", "");
        StandInDevice.put("STANDINAL111", "admin", "");
        // Two rows to wait for: one LT and one Ali camera.
        DeviceListFragment2 list = shown("13800000111", 2);
        // back to the list and Porch again: the second start reads the picture the first one kept
        for (String[] cam : new String[][]{{"Porch", "STANDIN0111A"}, {"Attic", "STANDINAL111"}, {"Porch", "STANDIN0111A"}}) {
            // Each pass taps the named row, so the third entry opens Porch a second time after
            // returning from Attic.
            LivePlayerActivity player = open(row(list, cam[0]).findViewById(R.id.item_root), LivePlayerActivity.class);
            ActivityLivePlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
            // Both the title and the device's playerView appear only after the start, so both are
            // polled together.
            await(cam[0] + " playing", () -> cam[0].contentEquals(ui.toolbarTitle.getText()) && device(cam[1]).playerView != null);
            // the player switches between the list's cameras
            assertEquals(2, ((List<?>) ReflectionHelpers.getField(player, "realDevices")).size());
            // The thumbnail file must exist before finishing, so that the third pass finds the
            // picture the first pass kept.
            await(cam[0] + "'s picture kept", () -> VideoThumbCache.getThumbFile(cam[1]) != null && VideoThumbCache.getThumbFile(cam[1]).exists());
            // Finishing returns to the list, so the next row can be tapped.
            player.finish();
        }
    }

    @Test
    public void twoLensStitchCamerasOpenTheD40Player() throws Exception {
        CloudStandInServer.addAccount("13800000112", "List1pass");
        for (String id : new String[]{"STANDINAL112", "STANDINAL113"}) {
            // An id ending in 2 is named Porch and the other Attic.
            CloudStandInServer.addAliDevice("13800000112", id, id.endsWith("2") ? "Porch" : "Attic", 0);
            // Both devices carry the twolens_stitch capability; the test then waits for
            // DeviceManager to show supportTwolens_stitch on each before tapping.
            StandInDevice.put(id, "admin", "").modelCapabilities = "twolens_stitch";
        }
        DeviceListFragment2 list = shown("13800000112", 2);
        await("two lenses known", () -> device("STANDINAL112").supportTwolens_stitch && device("STANDINAL113").supportTwolens_stitch);
        for (String name : new String[]{"Porch", "Attic"}) {
            P2pIPCRealplayDfourZeroActivity player = open(row(list, name).findViewById(R.id.item_root), P2pIPCRealplayDfourZeroActivity.class);
            TextView title = player.findViewById(R.id.toolbar_title);
            await(name + " shown", () -> name.contentEquals(title.getText()));
        }
    }

    @Test
    public void anAliyunAndAnLtGunBallOpenTheGunBallPlayer() throws Exception {
        String account = "13800000114", ali = "STANDINGB114", lt = "STANDINLG114";
        CloudStandInServer.addAccount(account, "List1pass");
        CloudStandInServer.addAliDevice(account, ali, "Yard", 0);
        CloudStandInServer.setProduct(ali, "a1X9POVIhIX", true); // a gateway of a gun-ball product
        JSONArray lenses = new JSONArray();
        for (int ch = 1; ch <= 2; ch++) {
            // Each lens is bound as its own Ali device named Lens plus its number. It is listed in
            // the gateway's ChannelList under that channel number, with a DeviceName equal to the
            // lens device's id.
            CloudStandInServer.addAliDevice(account, ali + "L" + ch, "Lens" + ch, 0);
            lenses.add(new JSONObject().fluentPut("ChannelNumber", ch).fluentPut("ChannelState", 1)
                    .fluentPut("ProductKey", "standin_pk").fluentPut("DeviceName", ali + "L" + ch));
        }
        CloudStandInServer.reportProperty(ali, "ChannelList", lenses);
        CloudStandInServer.addDevice(account, lt, "Pole", 2);
        StandInDevice.put(lt, "admin", "");
        // Four rows: the gateway, its two lens devices and the LT gun ball.
        DeviceListFragment2 list = shown(account, 4);
        for (String[] gun : new String[][]{{"Yard", ali}, {"Pole", lt}}) {
            // Both lenses must be in the device's subDevicesList before the tap, so the player
            // opens with the whole device.
            await(gun[0] + "'s two lenses known", () -> device(gun[1]).subDevicesList.size() == 2);
            P2pRealplayGunBallActivity player = open(row(list, gun[0]).findViewById(R.id.item_root), P2pRealplayGunBallActivity.class);
            // The player's main device must equal what DeviceManager holds for the tapped row's
            // id.
            assertEquals(device(gun[1]), ReflectionHelpers.getField(player, "mMainDevice"));
            assertFalse("plays both lenses", player.isFinishing());
        }
    }

    @Test
    public void anLtNvrAndItsChannelsOpenTheLtNvrPlayer() throws Exception {
        CloudStandInServer.addAccount("13800000115", "List1pass");
        for (String gid : new String[]{"STANDIN0115N", "STANDIN0116N"}) {
            // STANDIN0115N contains "15" and is named Shop; STANDIN0116N is named Depot. Each
            // reports four channels.
            CloudStandInServer.addDevice("13800000115", gid, gid.contains("15") ? "Shop" : "Depot", 1);
            org.json.JSONArray channels = new org.json.JSONArray();
            for (int ch = 1; ch <= 4; ch++) {
                channels.put(new org.json.JSONObject().put("ChannelNumber", ch).put("ChannelState", 1).put("Protocol", "PRIVATE"));
            }
            StandInDevice.put(gid, "admin", "").setProperty("ChannelList", channels);
        }
        DeviceListFragment2 list = shown("13800000115", 2);
        await("channels shown", () -> ((ViewGroup) row(list, "Depot").findViewById(R.id.fix_channel_line1)).getChildCount() == 2);
        OtherLtNvrPlayerActivity player = open(row(list, "Shop").findViewById(R.id.item_root), OtherLtNvrPlayerActivity.class);
        ActivityOtherLtNvrPlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        // Tapping the NVR row itself opens its first channel, titled with the name and [CH1].
        await("Shop's channel 1 shown", () -> ui.toolbarTitle.getText().toString().equals("Shop[CH1]"));
        // channel 3 stands second on the first line (the channels alternate between the two lines)
        View ch3 = ((ViewGroup) row(list, "Depot").findViewById(R.id.fix_channel_line1)).getChildAt(1);
        // Tapping a channel's picture opens that channel rather than the first, so the title must
        // show CH3.
        player = open(ch3.findViewById(R.id.channel_shotScreenShow), OtherLtNvrPlayerActivity.class);
        ActivityOtherLtNvrPlayerBinding ui3 = ReflectionHelpers.getField(player, "mViewBinding");
        await("Depot's channel 3 shown", () -> ui3.toolbarTitle.getText().toString().equals("Depot[CH3]"));
    }
}
