package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.DateTimeUtil;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;

import glnk.standin.StandInDevice;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerCurrentViewBinding;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

import standin.CloudStandInServer;

/** The LT NVR channel player, opened by its own starter on the account's NVR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a device (the stand-in device library loads into one sandbox)
public class OtherLtNvrPlayerActivityTest {

    @Test
    public void snapshotOfAnNvrChannelIsSavedWhereTheLocalFilesTabReadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        OtherLtNvrPlayerActivity player = openChannels("13800000801", "STANDIN0801N", "");
        snapWith(player.findViewById(R.id.btn_snap));
    }

    /** Taps snap until a picture is saved where the local-files tab reads it (until the first frame is shown the player asks to wait). */
    public static void snapWith(View snap) throws InterruptedException {
        File dir = new File(ExtraFunc.DCIM_VIDEO);
        int before = jpgs(dir);
        await("snapshot saved", () -> {
            if (jpgs(dir) == before) {
                tap(snap);
            }
            return jpgs(dir) > before;
        });
    }

    /** Opens the player on the channels of an LT NVR of 4 channels at channel 1, as the home list does. */
    static OtherLtNvrPlayerActivity openChannels(String account, String gid, String caps) throws Exception {
        return openChannels(account, gid, caps, "1111");
    }

    /** As above, each channel in the state the NVR reports for it (states: 1 a camera, 0 none, one a channel; as many channels). */
    static OtherLtNvrPlayerActivity openChannels(String account, String gid, String caps, String states) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount(account, "Nvr1pass");
        CloudStandInServer.addDevice(account, gid, "Shop NVR", 1);
        StandInDevice nvr = StandInDevice.put(gid, "admin", "");
        nvr.modelCapabilities = caps;
        JSONArray list = new JSONArray();
        for (int ch = 1; ch <= states.length(); ch++) {
            list.put(new JSONObject().put("ChannelNumber", ch).put("ChannelState", states.charAt(ch - 1) - '0').put("Protocol", "PRIVATE"));
        }
        nvr.setProperty("ChannelList", list);
        AccountTestSupport.loadDevices(app, account, "Nvr1pass");
        await("channels listed", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null
                && DeviceManager.getInstance().findDeviceFromUid(gid).subDevicesList != null
                && DeviceManager.getInstance().findDeviceFromUid(gid).subDevicesList.size() == states.length());
        // each test stands for a new process, with no players cached yet (the screens earlier tests left open keep theirs in the static cache)
        LtNvrPlayerCache.release();
        OtherLtNvrPlayerActivity.startActivity(AccountTestSupport.newTask(app), new ArrayList<>(DeviceManager.getInstance().findDeviceFromUid(gid).subDevicesList), 0);
        return (OtherLtNvrPlayerActivity) LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, OtherLtNvrPlayerActivity.class));
    }

    @Test
    public void nvrChannelsSplitInFourSwitchStreamQualityAndFullScreen() throws Exception {
        OtherLtNvrPlayerActivity player = openChannels("13800000802", "STANDIN0802N", "");
        // the screen lays its parts out anew (views the layout keeps beside them drop out): reach them by its binding
        ActivityOtherLtNvrPlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        await("channel 1 shown", () -> ui.toolbarTitle.getText().toString().equals("Shop NVR[CH1]"));
        tap(ui.btnFlip);
        await("four channels on one page", () -> ui.viewPager2.getAdapter().getItemCount() == 1);
        tap(ui.btnFlip);
        await("one channel a page", () -> ui.viewPager2.getAdapter().getItemCount() == 4);
        ui.viewPager2.setCurrentItem(2, false);
        await("channel 3 shown", () -> ui.toolbarTitle.getText().toString().equals("Shop NVR[CH3]"));
        DeviceManager.Device ch3 = DeviceManager.getInstance().findDeviceFromUid("STANDIN0802N").subDevicesList.get(2);
        int quality = ch3.getStreamVideoQuality(2);
        tap(ui.btnStreamSwitch);
        assertEquals(quality == 2 ? 1 : 2, ch3.getStreamVideoQuality(2));
        ui.llFullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void threeChannelsSplitInFourLeaveTheFourthCellEmpty() throws Exception {
        OtherLtNvrPlayerActivity player = openChannels("13800000838", "STANDIN0838N", "", "111");
        ActivityOtherLtNvrPlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        await("channel 1 shown", () -> ui.toolbarTitle.getText().toString().equals("Shop NVR[CH1]"));
        tap(ui.btnFlip);
        await("three cells filled, the fourth empty", () -> {
            Layout4PlayerContainerCurrentViewBinding page = ReflectionHelpers.getField(player, "layout4PlayerViewBinding");
            return page.clPlayer2.getVisibility() == View.VISIBLE && page.clPlayer3.getVisibility() == View.INVISIBLE;
        });
    }

    @Test
    public void channelChosenFromTheListOrBySwipeIsServedAndShown() throws Exception {
        OtherLtNvrPlayerActivity player = openChannels("13800000805", "STANDIN0805N", "");
        ActivityOtherLtNvrPlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        StandInDevice nvr = StandInDevice.find("STANDIN0805N");
        awaitShown(player, nvr, 1);
        // each channel played (on the one connection) gets its picture, taken while it is watched
        await("CH1's picture saved", () -> VideoThumbCache.getThumbFile("STANDIN0805N_CH0") != null);
        chooseFromList(ui, 2);
        awaitShown(player, nvr, 2);
        await("CH2's picture saved", () -> VideoThumbCache.getThumbFile("STANDIN0805N_CH1") != null);
        // a swipe to the next page: the pager dragged by a page width
        ui.viewPager2.beginFakeDrag();
        ui.viewPager2.fakeDragBy(-ui.viewPager2.getWidth());
        ui.viewPager2.endFakeDrag();
        awaitShown(player, nvr, 3);
        await("CH3's picture saved", () -> VideoThumbCache.getThumbFile("STANDIN0805N_CH2") != null);
        // the Channels list shows the picture saved of each channel that played, none of CH4 never played
        ui.nvrAllDev.performClick();
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.root_container);
        for (int ch = 0; ch < 3; ch++) {
            Bitmap saved = BitmapFactory.decodeFile(VideoThumbCache.getThumbFile("STANDIN0805N_CH" + ch).getPath());
            assertTrue(((BitmapDrawable) ((ImageView) rows.getChildAt(ch).findViewById(R.id.id_thumbnail)).getDrawable()).getBitmap().sameAs(saved));
        }
        assertNull(((ImageView) rows.getChildAt(3).findViewById(R.id.id_thumbnail)).getDrawable());
        rows.getChildAt(0).performClick();
        awaitShown(player, nvr, 1);
    }

    /** Taps the Channels list open and the row of that channel (1 first). */
    private static void chooseFromList(ActivityOtherLtNvrPlayerBinding ui, int ch) {
        ui.nvrAllDev.performClick();
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.root_container);
        rows.getChildAt(ch - 1).performClick();
    }

    /** The title names the channel, the NVR's video connection serves it and its video shows (the cover lifted). */
    private static void awaitShown(OtherLtNvrPlayerActivity player, StandInDevice nvr, int ch) throws InterruptedException {
        ActivityOtherLtNvrPlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        await("CH" + ch + " named", () -> ui.toolbarTitle.getText().toString().equals("Shop NVR[CH" + ch + "]"));
        await("CH" + ch + " shown", () -> {
            Layout4PlayerContainerCurrentViewBinding page = ReflectionHelpers.getField(player, "layout4PlayerViewBinding");
            return nvr.channelsServed().equals(List.of(ch - 1)) && page.ImageViewLt00.getVisibility() == View.GONE
                    && page.pdLiveDataLoading00.getVisibility() == View.GONE && page.playerContainer0.getChildCount() == 1;
        });
    }

    @Test
    public void nvrChannelRecordingIsSavedWhereTheLocalFilesTabReadsIt() throws Exception {
        OtherLtNvrPlayerActivity player = openChannels("13800000803", "STANDIN0803N", "");
        View rec = ((ActivityOtherLtNvrPlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).btnRecord;
        recordWith(rec);
    }

    /**
     * Taps record until it records (until the first frame is shown the player asks to wait; a second tap resets
     * the button), lets frames come and stops: clip and cover are saved where the local-files tab reads them.
     */
    public static void recordWith(View rec) throws InterruptedException {
        int before = mp4s().length;
        await("recording", () -> {
            if (mp4s().length == before) {
                tap(rec);
                if (mp4s().length == before) {
                    tap(rec);
                }
            }
            return mp4s().length > before;
        });
        File clip = Arrays.stream(mp4s()).max(Comparator.comparing(File::getName)).get();
        await("frames recorded", () -> clip.length() > 0);
        tap(rec);
        await("cover saved", () -> new File(ExtraFunc.DCIM_VIDEO_THUMB, clip.getName().replace(".mp4", ".jpg")).exists());
    }

    @Test
    public void nvrIsArmedAndDisarmedFromThePlayer() throws Exception {
        OtherLtNvrPlayerActivity player = openChannels("13800000804", "STANDIN0804N", "alarm_arming");
        // the NVR's caps and alarm config are read for an NVR
        ViewGroup bar = ((ActivityOtherLtNvrPlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).bottomNavigationBar;
        View arm = ((ActivityOtherLtNvrPlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).btnDeloyAlarm;
        await("alarm config read", () -> ReflectionHelpers.getField(player, "mPersonDetectAlarmCfg") != null);
        String get808 = PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        // armed as it comes from the factory: the first tap disarms, the second arms
        for (String flag : new String[]{"0", "1"}) {
            tap(arm);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await("arming flag " + flag, () -> StandInDevice.exchange("STANDIN0804N", get808).contains("arming_flag=\"" + flag + "\""));
            await("player told", () -> player.getString(flag.equals("1") ? R.string.deploy_success : R.string.removal_success)
                    .equals(ShadowToast.getTextOfLatestToast()));
        }
        // every caption of the bottom bar shows whole ("Removal alarm" too)
        Rect shown = new Rect();
        await("captions whole", () -> IntStream.range(0, bar.getChildCount()).mapToObj(i -> (TextView) bar.getChildAt(i).findViewById(R.id.imgbtn_text))
                .allMatch(c -> c == null || c.getLayout().getLineCount() <= c.getMaxLines() && c.getGlobalVisibleRect(shown)
                        && shown.height() == c.getHeight() && c.getHeight() >= c.getLayout().getHeight()));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp") // a screen that lays the playback's alarm list out
    public void nvrChannelPlaybackListsTheDaysAlarmAtItsTimeAndPlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OtherLtNvrPlayerActivity player = openChannels("13800000807", "STANDIN0807N", "");
        StandInDevice nvr = StandInDevice.find("STANDIN0807N");
        // an alarm recording from an hour back (a whole second, not before the day's start) on past the default start of playback
        long now = System.currentTimeMillis(), alarm = Math.max(now / 1000 - 3600, DateTimeUtil.getDateTimeMillisAtCurrentDayFirstTime(now) + 60) * 1000L;
        nvr.addRecord(alarm, now + 3600_000L, 1);
        tap(((ActivityOtherLtNvrPlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).btnPlayback);
        VideoPlayBackActivity pb = (VideoPlayBackActivity) LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class));
        RecyclerView alarms = pb.findViewById(R.id.lv_alarm_list);
        // the channel's alarm, at the time of the NVR's zone it reports
        await("the day's alarm listed", () -> alarms.getChildCount() == 1);
        alarms.getChildAt(0).performClick();
        await("played from the alarm", () -> nvr.playingFrom == alarm);
    }

    @Test
    public void nvrChannelPtzPadSlideTurnsItUpThenLeftAndStops() throws Exception {
        OtherLtNvrPlayerActivity player = openChannels("13800000805", "STANDIN0805N", "ptz_control");
        StandInDevice nvr = StandInDevice.find("STANDIN0805N");
        com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivityTest.slide(
                ((ActivityOtherLtNvrPlayerBinding) ReflectionHelpers.getField(player, "mViewBinding")).ptzCtrlLayout.panControlView,
                () -> nvr.ptzAction == 2, () -> nvr.ptzAction == 0, () -> nvr.ptzAction == 100);
    }

    @Test
    public void talkOnAChannelWithoutACameraSaysThereIsNoDevice() throws Exception {
        OtherLtNvrPlayerActivity player = openChannels("13800000806", "STANDIN0806N", "", "1110");
        ActivityOtherLtNvrPlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        awaitShown(player, StandInDevice.find("STANDIN0806N"), 1);
        chooseFromList(ui, 4);
        await("CH4 named", () -> ui.toolbarTitle.getText().toString().equals("Shop NVR[CH4]"));
        ui.btnTalkVertical.performClick();
        SettingScreens.awaitToast("无设备");
        assertEquals(View.GONE, ui.rlTalkVertical.getVisibility());
        assertFalse(StandInDevice.find("STANDIN0806N").talking);
    }

    public static File[] mp4s() {
        File[] files = new File(ExtraFunc.DCIM_VIDEO).listFiles((d, name) -> name.endsWith(".mp4"));
        return files == null ? new File[0] : files;
    }

    public static int jpgs(File dir) {
        String[] names = dir.list((d, name) -> name.endsWith(".jpg"));
        return names == null ? 0 : names.length;
    }

    @Test
    public void shownChannelIsDisarmedAndArmedFromThePlayer() throws Exception {
        OtherLtNvrPlayerActivity player = openChannels("13800000836", "STANDIN0836N", "");
        ActivityOtherLtNvrPlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        chooseFromList(ui, 2);
        awaitShown(player, StandInDevice.find("STANDIN0836N"), 2);
        TextView caption = ui.btnDeloyAlarm.findViewById(R.id.imgbtn_text);
        String get808 = PrivateProtocolUtil.generateAJNormalConfigString(1, "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        // CH2 detects day and night as it comes from the factory (armed): the first tap disarms it, the second arms it
        await("CH2 shown armed", () -> caption.getText().toString().equals(player.getString(R.string.removal_alarm)));
        for (String on : new String[]{"0", "1"}) {
            tap(ui.btnDeloyAlarm);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await("CH2 detection " + on, () -> StandInDevice.exchange("STANDIN0836N", get808).contains("EnableDay=\"" + on + "\" EnableNight=\"" + on));
            await("player told", () -> caption.getText().toString().equals(player.getString(on.equals("1") ? R.string.removal_alarm : R.string.deploy_alarm))
                    && player.getString(on.equals("1") ? R.string.deploy_success : R.string.removal_success).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void talkOnAChannelWithACameraReachesTheNvrWhileThePanelIsOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OtherLtNvrPlayerActivity player = openChannels("13800000837", "STANDIN0837N", "");
        ActivityOtherLtNvrPlayerBinding ui = ReflectionHelpers.getField(player, "mViewBinding");
        StandInDevice nvr = StandInDevice.find("STANDIN0837N");
        awaitShown(player, nvr, 1);
        ui.btnTalkVertical.performClick();
        // held until the NVR is talked to (the player may ask to wait for its stream); the channel's sound is off meanwhile
        await("talking", () -> {
            if (!nvr.talking) {
                ui.llTalkVerticalScreen.btnLiveTalk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            }
            return nvr.talking;
        });
        LtNvrPlayerCache.PlayerHolder shown = ReflectionHelpers.getField(player, "mCurrentPlayerHolder");
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(shown.mGlnkPlayer, "mDataChannel"), "mGlnkAudioTrack"));
        ui.llTalkVerticalScreen.ivTalkGone.performClick();
        assertFalse(nvr.talking);
    }
}
