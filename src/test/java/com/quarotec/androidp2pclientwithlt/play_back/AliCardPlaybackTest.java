/*
 * Checks SD-card playback of cameras reached through the Aliyun cloud. Each test registers an
 * account and device with CloudStandInServer and a StandInDevice holding recordings, then loads
 * the device into the list through listed. It launches VideoPlayBackActivity from
 * LTCardPlaybackTest.home and, through helpers shared with LTCardPlaybackTest, waits for the
 * timeline to cover the recordings and for the device to be asked to play. Zones are minutes from
 * UTC plus 720, the form PHONE_ZONE computes, and several tests give the camera another zone, so
 * the timeline and the alarm list must show the camera's clock. Two-lens and gun-ball devices get
 * their own fragments, and some tests recreate the screen.
 */
package com.quarotec.androidp2pclientwithlt.play_back;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.awaitPlayback;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.clips;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.covers;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.halfAnHourBack;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.pauseSpeedUpSnapAndRecord;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.AliSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card_d40.AliSDCardPlaybackD40Fragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card.AliSDCardPlaybackGunBallFragment;

import glnk.standin.StandInDevice;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CloudStandInServer;

/** SD-card playback of Aliyun (IoT) cameras, listed as home's device list loads them. */
@RunWith(RobolectricTestRunner.class)
public class AliCardPlaybackTest {
    /**
     * Registers the account with the password Play1pass and binds the device named Yard with the
     * given gidType, then lists it; listed waits for the phone's zone, so this suits only devices
     * in that zone.
     */
    static DeviceManager.Device aliDevice(Application app, String account, String iotId, int gidType) throws Exception {
        CloudStandInServer.addAccount(account, "Play1pass");
        CloudStandInServer.addAliDevice(account, iotId, "Yard", gidType);
        return listed(app, account, iotId);
    }

    /** Logs in, loads the account's devices as home does and waits for the given one's properties. */
    static DeviceManager.Device listed(Application app, String account, String iotId) throws Exception {
        // LTCardPlaybackTest.listed logs in and loads the device; this overload also waits until
        // the properties read set its zone to PHONE_ZONE. Tests whose camera is in another zone
        // call LTCardPlaybackTest.listed and wait for their own value.
        DeviceManager.Device d = LTCardPlaybackTest.listed(app, account, iotId);
        await("device properties read", () -> d.timeZone == PHONE_ZONE);
        return d;
    }

    /**
     * The phone's current UTC offset in minutes plus 720, so offsets from UTC-12 up are not
     * negative: UTC+8 gives 480 + 720 = 1200, UTC-5 gives -300 + 720 = 420. Being static final, it
     * is computed once when the class loads, and a later TimeZone.setDefault does not change it.
     */
    public static final int PHONE_ZONE = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 + 720;

    /** A camera's zone whose clock is eight hours off the phone's, on the same day. */
    public static int anotherZone() {
        // Shifts eight hours (480 minutes) toward midday: at 09:00 on the phone the camera reads
        // 17:00, and at 15:00 it reads 07:00, so the camera's date matches the phone's either way.
        return PHONE_ZONE + (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? 8 : -8) * 60;
    }

    @Test
    public void playsTheDaysRecordingsFromTheLivePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINAL01", "admin", "");
        long now = System.currentTimeMillis();
        // A recording from three hours back to one hour ahead, so both now and half an hour back
        // lie inside it.
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        DeviceManager.Device dev = aliDevice(app, "13800000401", "STANDINAL01", 0);
        // One cloud alarm, which the list beside the player must show as its only item.
        CloudStandInServer.addAlarm("STANDINAL01", 1, "Motion");

        long from = halfAnHourBack(now);
        // Launched from the home screen LTCardPlaybackTest keeps, with from passed as the
        // requested start.
        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, from, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        // A one-lens camera gets AliSDCardPlaybackFragment as the activity's first fragment.
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof AliSDCardPlaybackFragment);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, from));
        // Playback is expected to begin three seconds before from; dividing both sides by 1000
        // compares them to the whole second.
        await("played from half an hour back", () -> cam.playingFrom / 1000 == (from - 3000) / 1000);
        RecyclerView alarms = pb.findViewById(R.id.lv_alarm_list);
        await("the day's alarm beside the player", () -> alarms.getAdapter().getItemCount() == 1);

        // Pausing, speeding up and recording begin only once the buffering tip is hidden.
        await("playing", () -> pb.findViewById(R.id.layout_bufferingTip).getVisibility() != android.view.View.VISIBLE);
        // The helper returns the clip count from before its own actions; after the further tap on
        // id_portrait_ctrl_btn1 exactly two more clips are expected.
        int before = pauseSpeedUpSnapAndRecord(app, pb, cam);
        tap(pb, R.id.id_portrait_ctrl_btn1);
        await("clip saved", () -> clips().length == before + 2);
    }

    @Test
    public void showsTheDaysRecordingsAgainWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINAL07", "admin", "");
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        DeviceManager.Device dev = aliDevice(app, "13800000405", "STANDINAL07", 0);

        long from = halfAnHourBack(now);
        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, from, false, false);
        // Built as a controller from the started intent so the test can recreate the activity.
        ActivityController<VideoPlayBackActivity> pb = Robolectric.buildActivity(VideoPlayBackActivity.class,
                AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class)).setup().visible();
        pb.recreate();   // as a change of the system's language or night mode does
        ScalableTimebarView bar = pb.get().findViewById(R.id.id_timebar);
        // The recreated activity must load the day's recordings onto its new timeline again.
        await("the day's recording on the timeline", () -> covers(bar, from));

        // Ends the lifecycle the controller began.
        pb.pause().stop().destroy();
    }

    @Test
    public void playsATwoLensCameraFromItsLivePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINAL02", "admin", "");
        // The capability twolens_stitch must become dev.supportTwolens_stitch before playback is
        // launched; with it set, the activity is expected to pick AliSDCardPlaybackD40Fragment.
        cam.modelCapabilities = "twolens_stitch";
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        DeviceManager.Device dev = aliDevice(app, "13800000402", "STANDINAL02", 0);
        await("two lenses known", () -> dev.supportTwolens_stitch);

        // the D40 live player's playback button
        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, 0L, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof AliSDCardPlaybackD40Fragment);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, halfAnHourBack(now)));
        // With a start of 0, the test only requires that some play position was requested.
        await("played", () -> cam.playingFrom != 0);
    }

    @Test
    public void showsATwoLensCamerasRecordingsAgainWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINAL09", "admin", "");
        // Same two-lens setup as above, here to check that a recreated screen loads the recordings
        // again.
        cam.modelCapabilities = "twolens_stitch";
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        DeviceManager.Device dev = aliDevice(app, "13800000407", "STANDINAL09", 0);
        await("two lenses known", () -> dev.supportTwolens_stitch);

        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, 0L, false, false);
        ActivityController<VideoPlayBackActivity> pb = Robolectric.buildActivity(VideoPlayBackActivity.class,
                AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class)).setup().visible();
        pb.recreate();   // as a change of the system's language or night mode does
        ScalableTimebarView bar = pb.get().findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, halfAnHourBack(now)));

        pb.pause().stop().destroy();
    }

    @Test
    public void listsTheAlarmRecordsOfAnNvrInAnotherZoneAtItsClocksTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice nvr = StandInDevice.put("STANDINAL06", "admin", "");
        int zone = anotherZone();
        // The zone is set on the device and reported to the cloud as well; listing waits until the
        // device is seen as an NVR with that zone.
        nvr.setProperty("TimeZone", zone);
        long now = System.currentTimeMillis();
        nvr.addRecord(now - 600_000L, now + 600_000L, 1);
        CloudStandInServer.addAccount("13800000404", "Play1pass");
        CloudStandInServer.addAliDevice("13800000404", "STANDINAL06", "Yard", 1);
        // setProduct and a ChannelList of one channel describe the NVR.
        CloudStandInServer.setProduct("STANDINAL06", "standin_nvr_pk", true);
        CloudStandInServer.reportProperty("STANDINAL06", "ChannelList", com.alibaba.fastjson.JSON.parseArray(
                "[{ProductKey:'standin_pk',DeviceName:'STANDINAL06',ChannelNumber:1,ChannelState:1}]"));
        CloudStandInServer.reportProperty("STANDINAL06", "TimeZone", zone);
        DeviceManager.Device dev = LTCardPlaybackTest.listed(app, "13800000404", "STANDINAL06");
        await("its zone read", () -> dev.isNVR && dev.timeZone == zone);

        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, 0L, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        RecyclerView alarms = pb.findViewById(R.id.lv_alarm_list);
        // The record, ten minutes back to ten ahead, must appear as the only alarm row.
        await("the alarm record listed", () -> alarms.getAdapter().getItemCount() == 1);
        // the NVR's own time, as the timeline shows its recordings
        SimpleDateFormat nvrClock = new SimpleDateFormat("HH:mm:ss");
        nvrClock.setTimeZone(nvr.zone());
        // The first text of the first alarm row must be the record's start formatted on the NVR's
        // clock, which is eight hours off the phone's.
        assertEquals(nvrClock.format(now - 600_000L), ((TextView) AccountTestSupport.find(MessageFragmentTest.row(alarms, 0), TextView.class, null)).getText().toString());
    }

    @Test
    public void showsTheRecordingsOfADayPickedAcrossThePhonesSummerTimeChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.util.TimeZone phone = java.util.TimeZone.getDefault();
        // Berlin keeps summer time, so some earlier day has an offset other than today's; the
        // phone's zone is restored in finally so later tests see it again.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Berlin"));
        try {
            StandInDevice cam = StandInDevice.put("STANDINAL10", "admin", "");
            // its clock the phone's of today, without summer time
            long now = System.currentTimeMillis();
            // The camera's zone freezes today's phone offset: in Berlin summer 120 + 720 = 840, in
            // winter 60 + 720 = 780.
            int zone = 720 + java.util.TimeZone.getDefault().getOffset(now) / 60000;
            cam.setProperty("TimeZone", zone);
            // a day whose phone offset differs from today's: a recording 10:00 to 10:30 on the camera's clock
            Calendar day = Calendar.getInstance();
            // Steps back a day at a time, at the current time of day, until the phone's offset on
            // that day differs from today's; from a summer date this lands on the last day of
            // winter time before it.
            do day.add(Calendar.DAY_OF_MONTH, -1); while (java.util.TimeZone.getDefault().getOffset(day.getTimeInMillis()) / 60000 + 720 == zone);
            Calendar rec = Calendar.getInstance(cam.zone());
            rec.clear();
            // rec works on the camera's clock: cleared, then set to 10:00 on the date of the day
            // found, so the recording runs from 10:00 to 10:30 there.
            rec.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 10, 0);
            cam.addRecord(rec.getTimeInMillis(), rec.getTimeInMillis() + 1800_000L, 0);
            CloudStandInServer.addAccount("13800000408", "Play1pass");
            CloudStandInServer.addAliDevice("13800000408", "STANDINAL10", "Yard", 0);
            CloudStandInServer.reportProperty("STANDINAL10", "TimeZone", zone);
            DeviceManager.Device dev = LTCardPlaybackTest.listed(app, "13800000408", "STANDINAL10");
            // The listed device must have read the frozen zone before playback opens.
            await("its zone read", () -> dev.timeZone == zone);

            VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, 0L, false, false);
            VideoPlayBackActivity pb = awaitPlayback(app);
            LTCardPlaybackTest.pickDay(pb, day);
            // the timeline reads the camera's clock on the phone's: a drag to 10:10 of that day plays from there
            day.set(Calendar.HOUR_OF_DAY, 10);
            // day now reads 10:10 on the phone's clock for that date. For example, with today in
            // summer (zone 840) and a winter day, Berlin's 10:10 is 09:10 UTC while the camera's
            // 10:10 is 08:10 UTC, so the recording falls under 10:10 only if the timeline maps the
            // camera's clock onto the phone's.
            day.set(Calendar.MINUTE, 10);
            ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
            await("that day's recording at its time", () -> covers(bar, day.getTimeInMillis()));
            LVVodPlayer player = ((AliSDCardPlaybackFragment) pb.getSupportFragmentManager().getFragments().get(0)).mPlayChn.player;
            // Dragging waits until the fragment's player is ready.
            await("playing", () -> player.getPlayerState() == LVPlayerState.STATE_READY);
            player.stop();   // as when the played span has ended
            LTCardPlaybackTest.drag(bar, day.getTimeInMillis());
            // The device must be asked to play within a minute of the recording's start plus ten
            // minutes, the camera's own 10:10.
            await("played from there", () -> Math.abs(cam.playingFrom - rec.getTimeInMillis() - 600_000L) < 60_000L);
            // Finished before the default zone is restored.
            pb.finish();
        } finally {
            java.util.TimeZone.setDefault(phone);
        }
    }

    @Test
    public void dragsTheTimelineOfACameraInAnotherZoneToTheRecordingShownThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINAL08", "admin", "");
        int zone = anotherZone();
        cam.setProperty("TimeZone", zone);
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3600_000L, now + 3600_000L, 0);
        CloudStandInServer.addAccount("13800000406", "Play1pass");
        CloudStandInServer.addAliDevice("13800000406", "STANDINAL08", "Yard", 0);
        CloudStandInServer.reportProperty("STANDINAL08", "TimeZone", zone);
        CloudStandInServer.addAlarm("STANDINAL08", 1, "Motion");
        DeviceManager.Device dev = LTCardPlaybackTest.listed(app, "13800000406", "STANDINAL08");
        // Only LTCardPlaybackTest.listed is used here, since this overload waits for the phone's
        // zone.
        await("its zone read", () -> dev.timeZone == zone);

        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, 0L, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        // For example, with the camera eight hours ahead, zone - PHONE_ZONE is 480, so a recording
        // at 10:00 on the phone shows at 18:00 on the timeline.
        long at = now - 600_000L, shown = at + (zone - PHONE_ZONE) * 60_000L;   // the timeline shows the camera's clock
        await("the recording on the timeline", () -> covers(bar, shown));
        RecyclerView alarms = pb.findViewById(R.id.lv_alarm_list);
        // the cloud's alarm put in its minute of the camera's clock, which is recorded
        await("the day's cloud alarm beside the player", () -> alarms.getAdapter().getItemCount() == 1);
        LVVodPlayer player = ((AliSDCardPlaybackFragment) pb.getSupportFragmentManager().getFragments().get(0)).mPlayChn.player;
        await("playing", () -> player.getPlayerState() == LVPlayerState.STATE_READY);
        player.stop();   // as when the played span has ended
        LTCardPlaybackTest.drag(bar, shown);
        // Dragging to the shown point must play from the real time at, within a minute.
        await("played from there", () -> Math.abs(cam.playingFrom - at) < 60_000L);
        // the cursor runs on from where it was dropped, a few seconds on (on the camera's clock, as the records)
        await("the cursor follows the played recording", () -> bar.getCurrentTimeInMillisecond() - (cam.playingFrom + shown - at) >= 3000
                && bar.getCurrentTimeInMillisecond() - (cam.playingFrom + shown - at) < 10_000);
    }

    @Test
    public void playsAGunBallPairFromItsLivePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        StandInDevice lens1 = StandInDevice.put("STANDINAL04", "admin", "");
        StandInDevice lens2 = StandInDevice.put("STANDINAL05", "admin", "");
        lens1.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        lens2.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        CloudStandInServer.addAccount("13800000403", "Play1pass");
        CloudStandInServer.addAliDevice("13800000403", "STANDINAL04", "Lens", 0);
        CloudStandInServer.addAliDevice("13800000403", "STANDINAL05", "Lens", 0);
        // the pair: a gateway of a gun-ball product whose ChannelList names its two lenses
        CloudStandInServer.addAliDevice("13800000403", "STANDINAL03", "Yard", 2);
        // The product set with true and the two-entry ChannelList make the listed device a
        // gun-ball pair; its zone is reported as the phone's so listed can return.
        CloudStandInServer.setProduct("STANDINAL03", "a1X9POVIhIX", true);
        CloudStandInServer.reportProperty("STANDINAL03", "ChannelList", com.alibaba.fastjson.JSON.parseArray(
                "[{ProductKey:'standin_pk',DeviceName:'STANDINAL04',ChannelNumber:1,ChannelState:1},"
                        + "{ProductKey:'standin_pk',DeviceName:'STANDINAL05',ChannelNumber:2,ChannelState:1}]"));
        CloudStandInServer.reportProperty("STANDINAL03", "TimeZone", PHONE_ZONE);
        DeviceManager.Device dev = listed(app, "13800000403", "STANDINAL03");
        assertTrue(dev.isGunBall);
        // The second sub-device is the lens on channel 2.
        assertEquals("STANDINAL05", dev.subDevicesList.get(1).uid);

        // the gun-ball live player's playback button
        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, 0, false, true);
        VideoPlayBackActivity pb = awaitPlayback(app);
        // A gun-ball pair gets AliSDCardPlaybackGunBallFragment.
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof AliSDCardPlaybackGunBallFragment);
        // mGunGid holds the second lens's id.
        assertEquals("STANDINAL05", pb.mGunGid);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, halfAnHourBack(now)));
        // Both lenses must be asked to play.
        await("both lenses played", () -> lens1.playingFrom != 0 && lens2.playingFrom != 0);
    }

    @Test
    public void showsAGunBallPairsRecordingsAgainWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        CloudStandInServer.addAccount("13800000409", "Play1pass");
        // Two lenses, each with a recording covering now and half an hour back, bound to the
        // account.
        for (String lens : new String[]{"STANDINAL21", "STANDINAL22"}) {
            StandInDevice.put(lens, "admin", "").addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
            CloudStandInServer.addAliDevice("13800000409", lens, "Lens", 0);
        }
        CloudStandInServer.addAliDevice("13800000409", "STANDINAL20", "Yard", 2);
        CloudStandInServer.setProduct("STANDINAL20", "a1X9POVIhIX", true);
        CloudStandInServer.reportProperty("STANDINAL20", "ChannelList", com.alibaba.fastjson.JSON.parseArray(
                "[{ProductKey:'standin_pk',DeviceName:'STANDINAL21',ChannelNumber:1,ChannelState:1},"
                        + "{ProductKey:'standin_pk',DeviceName:'STANDINAL22',ChannelNumber:2,ChannelState:1}]"));
        CloudStandInServer.reportProperty("STANDINAL20", "TimeZone", PHONE_ZONE);
        // The gateway's zone is reported as the phone's, so listed can return.
        DeviceManager.Device dev = listed(app, "13800000409", "STANDINAL20");

        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, null, 0, false, true);
        ActivityController<VideoPlayBackActivity> pb = Robolectric.buildActivity(VideoPlayBackActivity.class,
                AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class)).setup().visible();
        // The recreated gun-ball screen must load the recordings again.
        pb.recreate();   // as a change of the system's language or night mode does
        ScalableTimebarView bar = pb.get().findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, halfAnHourBack(now)));

        // Ends the lifecycle the controller began.
        pb.pause().stop().destroy();
    }
}
