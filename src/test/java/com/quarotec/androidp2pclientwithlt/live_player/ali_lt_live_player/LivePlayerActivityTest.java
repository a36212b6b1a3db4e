package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;

import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import glnk.standin.StandInDevice;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity.OtherLtNvrPlayerActivityTest;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import standin.CloudStandInServer;

/** The live player of Aliyun and LT devices, opened by its own starter on the account's devices. */
@RunWith(RobolectricTestRunner.class)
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
        Application app = RuntimeEnvironment.getApplication();
        AccountTestSupport.logIn(app, account, "Live1pass");
        DeviceManager.getInstance().init(app);
        CwUserClient.getInstance().GetDevicesList();
        await("device list loaded", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null
                && Arrays.stream(others).allMatch(o -> DeviceManager.getInstance().findDeviceFromUid(o) != null));
        ArrayList<DeviceManager.Device> devices = new ArrayList<>(DeviceManager.getInstance().allMainDevices);
        LivePlayerActivity.startActivity(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, devices, devices.indexOf(DeviceManager.getInstance().findDeviceFromUid(gid)));
        return (LivePlayerActivity) LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, LivePlayerActivity.class));
    }

    @Test
    public void snapshotOfAnLtCameraIsSavedWhereTheLocalFilesTabReadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        LivePlayerActivity player = open("13800000701", "STANDIN0701A", 0);
        OtherLtNvrPlayerActivityTest.snapWith(player.findViewById(R.id.btn_snap));
    }

    @Test
    public void aliyunCameraPlaysItsLiveStream() throws Exception {
        CloudStandInServer.addAccount("13800000706", "Live1pass");
        CloudStandInServer.addAliDevice("13800000706", "STANDINAL706", "Attic", 0);
        LivePlayerActivity player = play("13800000706", "STANDINAL706");
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("STANDINAL706");
        assertEquals("an Aliyun camera", 1, cam.devType);
        await("live stream playing", () -> cam.playerView != null && ((LivePlayerView) cam.playerView.getPlayer()).isPlaying());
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
        // a swipe to the other camera, as the pager reports it to the player
        int other = 1 - ui.vpLivePlayer.getCurrentItem();
        ui.vpLivePlayer.setCurrentItem(other, false);
        player.onPageSelected.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING);
        player.onPageSelected.onPageSelected(other);
        await("next camera shown", () -> ui.toolbarTitle.getText().toString().equals("Cam0"));
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("STANDIN0702B");
        int quality = cam.getStreamVideoQuality(cam.channelNumber);
        tap(ui.btnStreamSwitch);
        assertEquals(quality == 2 ? 1 : 2, cam.getStreamVideoQuality(cam.channelNumber));
        ui.llFullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void ltCameraPresetIsAddedWithItsPictureCalledAndDeleted() throws Exception {
        StandInDevice.put("STANDIN0703A", "admin", "").modelCapabilities = "ptz_all_ctrl,af_protocol_4";
        LivePlayerActivity player = open("13800000703", "STANDIN0703A", 0);
        PrePointLayoutBinding ptz = ((ActivityLivePlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).prePointLayout;
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("STANDIN0703A");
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
        await("preset called", () -> player.getString(R.string.ptz_preset_call_success).equals(ShadowToast.getTextOfLatestToast()));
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
        View talk = ui.llTalkVerticalScreen.btnLiveTalk;
        StandInDevice device = StandInDevice.find("STANDIN0704A");
        // until the stream plays, the player asks to wait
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
}
