package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;

import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;

import glnk.standin.StandInDevice;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity.OtherLtNvrPlayerActivityTest;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.CloudStandInServer;

/** The live player of Aliyun and LT devices, opened by its own starter on the account's devices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a device (the stand-in device library loads into one sandbox)
public class LivePlayerActivityTest {

    /** Opens the player on gid; further cameras (others) are bound too and listed after it, named "Cam" + index. */
    static LivePlayerActivity open(String account, String gid, int gidType, String... others) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount(account, "Live1pass");
        CloudStandInServer.addDevice(account, gid, "Porch", gidType);
        if (StandInDevice.find(gid) == null) {
            StandInDevice.put(gid, "admin", "");
        }
        for (int i = 0; i < others.length; i++) {
            CloudStandInServer.addDevice(account, others[i], "Cam" + i, 0);
            StandInDevice.put(others[i], "admin", "");
        }
        return play(account, gid, others);
    }

    /** Logs in, loads the account's devices (gid and others) and opens the player on gid. */
    static LivePlayerActivity play(String account, String gid, String... others) throws Exception {
        load(account, gid, others);
        return start(gid);
    }

    /** Logs in and loads the account's devices (gid and others). */
    static void load(String account, String gid, String... others) throws Exception {
        AccountTestSupport.loadDevices(RuntimeEnvironment.getApplication(), account, "Live1pass");
        await("device list loaded", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null
                && Arrays.stream(others).allMatch(o -> DeviceManager.getInstance().findDeviceFromUid(o) != null));
    }

    /** Opens the player on gid among the loaded devices, by its starter as the device list would. */
    static LivePlayerActivity start(String gid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<DeviceManager.Device> devices = new ArrayList<>(DeviceManager.getInstance().allMainDevices);
        LivePlayerActivity.startActivity(AccountTestSupport.newTask(app), devices, devices.indexOf(DeviceManager.getInstance().findDeviceFromUid(gid)));
        return (LivePlayerActivity) LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, LivePlayerActivity.class));
    }

    @Test
    public void snapshotOfAnLtCameraIsSavedWhereTheLocalFilesTabReadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        LivePlayerActivity player = open("13800000701", "STANDIN0701A", 0);
        OtherLtNvrPlayerActivityTest.snapWith(player.findViewById(R.id.btn_snap));
    }

    /** Binds an Aliyun camera named "Attic" (a stand-in device of its id hears its talk) to the account. */
    static void bindAli(String account, String iotId) throws Exception {
        CloudStandInServer.addAccount(account, "Live1pass");
        CloudStandInServer.addAliDevice(account, iotId, "Attic", 0);
        StandInDevice.put(iotId, "admin", "");
    }

    /** Binds an Aliyun camera, opens the player on it and waits for its live stream. */
    static LivePlayerActivity playAli(String account, String iotId) throws Exception {
        bindAli(account, iotId);
        LivePlayerActivity player = play(account, iotId);
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid(iotId);
        await("live stream playing", () -> cam.playerView != null && ((LivePlayerView) cam.playerView.getPlayer()).isPlaying());
        return player;
    }

    /** Opens the player on a bound Aliyun camera of these further capabilities once the device list has read them. */
    static LivePlayerActivity startAliWithCaps(String account, String iotId, String caps) throws Exception {
        StandInDevice.find(iotId).modelCapabilities = caps;
        load(account, iotId);
        await("capabilities read", () -> DeviceManager.getInstance().findDeviceFromUid(iotId).allCaps.contains(caps));
        return start(iotId);
    }

    @Test
    public void aliyunCameraPlaysItsLiveStream() throws Exception {
        LivePlayerActivity player = playAli("13800000706", "STANDINAL706");
        assertEquals("an Aliyun camera", 1, DeviceManager.getInstance().findDeviceFromUid("STANDINAL706").devType);
        assertEquals("Attic", ((ActivityLivePlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).toolbarTitle.getText().toString());
    }

    @Test
    public void ltCameraSplitsInFourSwitchesCameraStreamQualityAndFullScreen() throws Exception {
        LivePlayerActivity player = open("13800000702", "STANDIN0702A", 0, "STANDIN0702B");
        // the screen lays its parts out anew (views the layout keeps beside them drop out): reach them by its binding
        ActivityLivePlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        await("first camera shown", () -> ui.toolbarTitle.getText().toString().equals("Porch"));
        tap(ui.btnFlip);
        await("four-way split", () -> LivePlayerActivity.mCurrentMode == 4);
        tap(ui.btnFlip);
        await("single view", () -> LivePlayerActivity.mCurrentMode == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its page is laid out (the pager's callback back)
        // a swipe to the other camera, as the pager reports it to the player (drag, page, rest)
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("STANDIN0702B");
        int other = ReflectionHelpers.<List<DeviceManager.Device>>getField(player, "realDevices").indexOf(cam);
        ui.vpLivePlayer.setCurrentItem(other, false);
        player.onPageSelected.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING);
        player.onPageSelected.onPageSelected(other);
        player.onPageSelected.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE);
        await("next camera shown", () -> ui.toolbarTitle.getText().toString().equals("Cam0"));
        int quality = cam.getStreamVideoQuality(cam.channelNumber);
        tap(ui.btnStreamSwitch);
        assertEquals(quality == 2 ? 1 : 2, cam.getStreamVideoQuality(cam.channelNumber));
        ui.llFullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void ltCameraPresetIsAddedWithItsPictureCalledAndDeleted() throws Exception {
        StandInDevice.put("STANDIN0703A", "admin", "").modelCapabilities = "ptz_all_ctrl,af_protocol_4";
        presetWith(open("13800000703", "STANDIN0703A", 0), "STANDIN0703A");
    }

    @Test
    public void aliyunCameraPresetGoesThroughItsPtzServiceWithItsPicture() throws Exception {
        bindAli("13800000708", "STANDINAL708");
        presetWith(startAliWithCaps("13800000708", "STANDINAL708", "ptz_all_ctrl,af_protocol_4"), "STANDINAL708");
        assertEquals("set, called, deleted", Arrays.asList(101, 102, 107), CloudStandInServer.serviceCalls("STANDINAL708").stream()
                .filter(c -> "PTZActionControl".equals(c.getString("identifier")))
                .map(c -> c.getJSONObject("args").getIntValue("ActionType")).distinct().collect(Collectors.toList()));
    }

    /** Preset 3 is set by number (its picture saved once a frame is shown), called and deleted with its picture. */
    static void presetWith(LivePlayerActivity player, String gid) throws Exception {
        PrePointLayoutBinding ptz = ((ActivityLivePlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).prePointLayout;
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid(gid);
        ptz.ptzEtPreset.setText("3");
        // the preset picture is the stream's frame: it is saved once the first one is shown
        await("preset picture saved", () -> {
            if (PrePointTools.get(cam, 3) == null) {
                ptz.tvAddPreset.performClick();
            }
            return PrePointTools.get(cam, 3) != null && new File(PrePointTools.get(cam, 3).picPath).exists();
        });
        String pic = PrePointTools.get(cam, 3).picPath;
        ptz.tvCallPreset.performClick();
        await("preset called", () -> ShadowToast.showedToast(player.getString(R.string.ptz_preset_call_success)));
        ptz.tvDelPreset.performClick();
        await("preset and its picture deleted", () -> PrePointTools.get(cam, 3) == null && !new File(pic).exists());
    }

    @Test
    public void ltCameraTalksWhilePressedAfterAskingForTheMicrophone() throws Exception {
        LivePlayerActivity player = open("13800000704", "STANDIN0704A", 0);
        ActivityLivePlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        // until the camera is online, the player tells it is offline
        await("talk panel open", () -> {
            if (ui.rlTalkVertical.getVisibility() != View.VISIBLE) {
                ui.btnTalkVertical.performClick();
            }
            return ui.rlTalkVertical.getVisibility() == View.VISIBLE;
        });
        // the permission request (its helper's fragment) goes out as the system's request screen
        boolean[] asked = {false};
        await("microphone asked", () -> {
            Intent ask = shadowOf(player).getNextStartedActivity();
            asked[0] |= ask != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(ask.getAction())
                    && Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")).contains(Manifest.permission.RECORD_AUDIO);
            return asked[0];
        });
        pressToTalk(ui, StandInDevice.find("STANDIN0704A"));
    }

    @Test
    public void aliyunCameraTalksThroughItsIntercomWhilePressed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityLivePlayerBinding ui = ReflectionHelpers.getField(playAli("13800000709", "STANDINAL709"), "mViewBinding");
        ui.btnTalkVertical.performClick();
        pressToTalk(ui, StandInDevice.find("STANDINAL709"));
    }

    /** Holds the talk button until the device is talked to (the player may ask to wait for its stream), then lets go. */
    static void pressToTalk(ActivityLivePlayerBinding ui, StandInDevice device) throws Exception {
        View talk = ui.llTalkVerticalScreen.btnLiveTalk;
        await("talking", () -> {
            if (!device.talking) {
                talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            }
            return device.talking;
        });
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(device.talking);
    }

    @Test
    public void ltCameraScaresOffWithItsLightAndSiren() throws Exception {
        StandInDevice.put("STANDIN0707A", "admin", "").modelCapabilities = "scare_off";
        LivePlayerActivity player = open("13800000707", "STANDIN0707A", 0);
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("STANDIN0707A");
        await("caps read", () -> cam.allCaps.contains("scare_off") && cam.playerView != null);
        tap(((ActivityLivePlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).btnDriveAway);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("light and siren on", () -> StandInDevice.find("STANDIN0707A").scareOffs == 1);
    }

    @Test
    public void ltCameraRecordingIsSavedWhereTheLocalFilesTabReadsIt() throws Exception {
        LivePlayerActivity player = open("13800000705", "STANDIN0705A", 0);
        OtherLtNvrPlayerActivityTest.recordWith(player.findViewById(R.id.btn_record));
    }

    @Test
    public void aliyunCameraRecordingIsSavedWhereTheLocalFilesTabReadsIt() throws Exception {
        OtherLtNvrPlayerActivityTest.recordWith(playAli("13800000711", "STANDINAL711").findViewById(R.id.btn_record));
    }

    @Test
    public void ltCameraPtzPadTurnsItUpThenLeftAndStops() throws Exception {
        StandInDevice camera = StandInDevice.put("STANDIN0713A", "admin", "");
        camera.modelCapabilities = "ptz_all_ctrl,ptz_control";
        LivePlayerActivity player = open("13800000713", "STANDIN0713A", 0);
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("STANDIN0713A");
        await("live stream playing", () -> cam.playerView != null && ((LtLivePlayerView) cam.playerView.getPlayer()).isPlaying());
        slide(((ActivityLivePlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).ptzCtrlLayout.panControlView,
                () -> camera.ptzMove == 9, () -> camera.ptzMove == 11, () -> camera.ptzMove == 0);
    }

    /**
     * Presses the pad's top, slides the finger on to its left edge and lifts it, through the screen's window as on a
     * device (the scroll view around the pad has its say): the camera turns up, then left, then stops.
     */
    public static void slide(View pad, BooleanSupplier up, BooleanSupplier left, BooleanSupplier stop) throws Exception {
        await("pad shown", pad::isShown);
        View window = pad.getRootView();
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        // on the rim: the pad's ball takes up all but its rim on this small screen
        float x = at[0] + pad.getWidth() / 2f, y = at[1] + pad.getHeight() / 2f, r = Math.min(pad.getWidth(), pad.getHeight()) / 2f - 2;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y - r, 0));
        await("turning up", up);
        for (int i = 1; i <= 8; i++) {
            double a = Math.PI / 2 * (1 + i / 8.0); // along the rim from the top to the left edge
            window.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x + (float) (r * Math.cos(a)), y - (float) (r * Math.sin(a)), 0));
        }
        await("turning left", left);
        window.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x - r, y, 0));
        await("stopped", stop);
    }

    @Test
    public void ltFourGCameraOpensWithoutAPlanAndShowsTheFlowOfItsPlan() throws Exception {
        CloudStandInServer.addAccount("13800000713", "Live1pass");
        CloudStandInServer.addSimCard("89860312345678901713", "1536.5", "2099-01-01");
        for (String[] cam : new String[][]{{"STANDIN0713A", "89860098765432100713"}, {"STANDIN0713B", "89860312345678901713"}}) {
            CloudStandInServer.addDevice("13800000713", cam[0], "Porch", 0);
            StandInDevice d = StandInDevice.put(cam[0], "admin", "");
            d.abilities = "mobile_net";
            d.setProperty("SIMInfo2", new org.json.JSONObject().put("ICCID", cam[1])); // its 4G card
        }
        load("13800000713", "STANDIN0713A", "STANDIN0713B");
        await("their cards read", () -> Arrays.stream(new String[]{"STANDIN0713A", "STANDIN0713B"})
                .allMatch(g -> DevicePreferences.getBoolean(RuntimeEnvironment.getApplication(), g, "support4G", false)));
        // the platform refuses the first card, which has no plan (100105001): the flow banner is hidden
        ActivityLivePlayerBinding ui = ReflectionHelpers.getField(start("STANDIN0713A"), "mViewBinding");
        await("flow banner hidden", () -> ui.flFlow.getVisibility() == View.INVISIBLE);
        LivePlayerActivity player = start("STANDIN0713B");
        TextView flow = ReflectionHelpers.getField(player, "tvFlowRemaining");
        await("flow of its plan shown", () -> "1536M".contentEquals(flow.getText()));
        // its top-up link shows whole in the banner, and a tap on it opens the card's 4G page
        TextView topUp = player.findViewById(R.id.tvTopUp);
        android.graphics.Rect shown = new android.graphics.Rect();
        await("top-up link shown whole", () -> topUp.getGlobalVisibleRect(shown) && shown.height() == topUp.getHeight()
                && topUp.getHeight() >= topUp.getLayout().getHeight() + topUp.getTotalPaddingTop() + topUp.getTotalPaddingBottom());
        View screen = player.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        Application app = RuntimeEnvironment.getApplication();
        Activity page = LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, FlowManageMentActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(CloudStandInServer.start() + "/h5mall/traffic4g/info?") && url.contains("iccid=8986031234567890171&"));
    }

    @Test
    public void fourGCameraOnAnUnlimitedPlanRemindsToRestTheEyesAfterItsOnlineTime() throws Exception {
        bindAli("13800000712", "STANDINAL712");
        // the camera reports its card and its 4G network; the card's plan allows 60 s at a time
        com.alibaba.fastjson.JSONObject sim = new com.alibaba.fastjson.JSONObject();
        sim.put("ICCID", "89860312345678901234");
        CloudStandInServer.reportProperty("STANDINAL712", "SIMInfo2", sim);
        CloudStandInServer.reportProperty("STANDINAL712", "NetworkType", 2);
        CloudStandInServer.addUnlimitedPlan("89860312345678901234", 60);
        LivePlayerActivity player = startAliWithCaps("13800000712", "STANDINAL712", "ptz_all_ctrl");
        await("unlimited plan shown", () -> "手机畅享".equals(((TextView) ReflectionHelpers.getField(player, "tvFlowRemaining")).getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof EyeProtectDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue("reminder shown", ShadowDialog.getLatestDialog() instanceof EyeProtectDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
