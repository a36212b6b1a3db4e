/*
 * Exercises SD-card playback of LT cameras against StandInDevice recordings and CloudStandInServer
 * accounts, opened from the live player, an alarm message and the date picker. Each test seeds
 * recordings or alarms and logs in through device or listed. It then opens VideoPlayBackActivity
 * and polls the timeline, the alarm list and the play position the camera reports. The timeline
 * gestures, ImgButton taps, day picking, clip counting and launch helpers are static and
 * package-visible, and CloudPlaybackTest reuses them. The static home is replaced by every listing
 * and serves as the caller of each startActivity, so a listing must happen first.
 */
package com.quarotec.androidp2pclientwithlt.play_back;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.FileUtils;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.LTSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card.LTSDCardPlaybackGunBallFragment;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import glnk.standin.StandInDevice;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudStandInServer;

/** SD-card playback of LT (glnk) cameras, started as the live player and an alarm message start it. */
@RunWith(RobolectricTestRunner.class)
public class LTCardPlaybackTest {
    /**
     * Set by listed on each call and used as the calling activity for
     * VideoPlayBackActivity.startActivity. It is null until the first listing.
     */
    static Activity home;

    /** Logs in, lists the account's devices as home does and opens their data channels. */
    static DeviceManager.Device device(Application app, String account, String gid, int gidType) throws Exception {
        // Registers the account and device before login so the listing can find them. gidType is
        // forwarded unchanged; the gun-ball tests pass 2.
        CloudStandInServer.addAccount(account, "Play1pass");
        CloudStandInServer.addDevice(account, gid, "Porch", gidType);
        DeviceManager.Device d = listed(app, account, gid);
        // the day's searches take the camera's zone, which it reports once it is online
        await("its zone reported", () -> d.timeZone == AliCardPlaybackTest.PHONE_ZONE);
        // Returns the same Device object whose timeZone the await watched.
        return d;
    }

    /** Logs in and loads the account's devices as home does; the given one, once listed. */
    static DeviceManager.Device listed(Application app, String account, String uid) throws Exception {
        // Creates the thumbnail directory if it is absent, before the devices are loaded.
        FileUtils.createOrExistsDir(ExtraFunc.DCIM_VIDEO_THUMB);
        AccountTestSupport.loadDevices(app, account, "Play1pass");
        // the caller of playback is an activity (home's device list)
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // Listing is asynchronous, so the lookup is repeated after the wait and returns the entry
        // found then.
        await("device listed", () -> DeviceManager.getInstance().findDeviceFromUid(uid) != null);
        return DeviceManager.getInstance().findDeviceFromUid(uid);
    }

    static VideoPlayBackActivity awaitPlayback(Application app) throws Exception {
        // Waits for the intent started for VideoPlayBackActivity, then hands it to LaunchHarness.
        // The cast expects the running activity to be of that class.
        return (VideoPlayBackActivity) LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class));
    }

    /** Half an hour before now, kept within today: a screen opened on today shows from its midnight. */
    static long halfAnHourBack(long now) {
        // Example: at 14:00 this returns 13:30. At 00:10, now minus 30 min is 23:40 of the day
        // before, so the floor wins and the result is about 00:01.
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        // Only hour and minute are reset, so the floor is 00:01 plus now's seconds and
        // milliseconds, still inside the first two minutes of the day.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        return Math.max(now - 30 * 60 * 1000L, midnight.getTimeInMillis() + 60_000L);
    }

    static boolean covers(ScalableTimebarView bar, long t) {
        // Both ends are inclusive, so a time exactly at a segment's start or end counts. An empty
        // segment list gives false.
        for (RecordDataExistTimeSegment s : bar.getRecordDataExistTimeClipsList()) {
            if (s.getStartTimeInMillisecond() <= t && t <= s.getEndTimeInMillisecond()) return true;
        }
        return false;
    }

    /** A tap on an ImgButton (its inner view takes the touches). */
    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A tap on this ImgButton. */
    public static void tap(View button) {
        View root = button.findViewById(R.id.root_view);
        // A down and then an up at the same point (1, 1), both at time zero, make one tap. No move
        // is sent, so the view sees no drag.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Drags the timeline (its default span: six hours) until the given time is at its cursor. */
    static void drag(ScalableTimebarView bar, long to) {
        // Converts milliseconds to pixels using the bar's width over six hours. Example: a 1080 px
        // bar moved one hour earlier gives dx = 3 600 000 × 1080 / 21 600 000 = 180, a drag to the
        // right. Any scale other than six hours lands the cursor elsewhere.
        float dx = (bar.getCurrentTimeInMillisecond() - to) * bar.getWidth() / (6 * 3600_000f);
        long t = android.os.SystemClock.uptimeMillis();
        // All events share one time and y = 10, starting from x = 500.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 10, 0));
        // past the touch slop first, as a finger does however short the way (near midnight it is a few pixels)
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 500 + dx + (dx < 0 ? -50 : 50), 10, 0));
        // The second move returns to the exact offset, so the 50 px overshoot adds no error at the
        // cursor.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        // Lifting at the same x ends the drag with the cursor on the target.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 500 + dx, 10, 0));
    }

    /** The timeline's cursor follows the recording the camera plays (its zone is the phone's here), a few seconds on. */
    static void cursorFollows(ScalableTimebarView bar, StandInDevice cam) throws Exception {
        // Example: with playingFrom at 13:27:00 and playingAt at 13:27:05, a cursor at 13:27:04
        // passes, but one still at 13:27:02 fails.
        await("the cursor follows the played recording", () -> bar.getCurrentTimeInMillisecond() >= cam.playingFrom + 3000
                && Math.abs(bar.getCurrentTimeInMillisecond() - cam.playingAt()) < 2000);
    }

    static File[] clips() {
        // Counts only plain files. listFiles returns null when the directory is missing or cannot
        // be read, and that becomes an empty array.
        File[] f = new File(ExtraFunc.DCIM_VIDEO).listFiles(File::isFile);
        return f == null ? new File[0] : f;
    }

    /** Pause, resume and double speed from the buttons, a snapshot saved and a clip started; the files there were before. */
    static int pauseSpeedUpSnapAndRecord(Application app, VideoPlayBackActivity pb, StandInDevice cam) throws Exception {
        // The third control button toggles pause, so two taps pause and then resume. Each state is
        // read from the camera straight after its tap.
        tap(pb, R.id.id_portrait_ctrl_btn2);
        assertTrue("paused", cam.playbackPaused);
        tap(pb, R.id.id_portrait_ctrl_btn2);
        assertTrue("resumed", !cam.playbackPaused);
        // One click is expected to take the camera from normal speed to double speed.
        pb.findViewById(R.id.btn_speed_up).performClick();
        assertEquals(2, cam.playbackSpeed);

        // Media permissions are granted before the snapshot so it can be saved. before is counted
        // after the grant and before any new file appears.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        int before = clips().length;
        tap(pb, R.id.id_portrait_ctrl_btn0);
        // The snapshot alone must add exactly one file.
        await("snapshot saved", () -> clips().length == before + 1);
        tap(pb, R.id.id_portrait_ctrl_btn1);
        // Recording is left running. The caller waits for before + 2 files (snapshot and clip) and
        // stops it with another tap.
        return before;
    }

    @Test
    public void playsTheDaysRecordingsFromTheLivePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINPB01", "admin", "");
        long now = System.currentTimeMillis();
        // One recording runs from three hours back to a minute ago, so half an hour back lies
        // inside it.
        cam.addRecord(now - 3 * 3600_000L, now - 60_000L, 0);
        DeviceManager.Device dev = device(app, "13800000201", "STANDINPB01", 0);

        // the live player's playback button: half an hour back
        VideoPlayBackActivity.startActivity(home, dev, null, now - 30 * 60 * 1000L, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        // With no plan and the gun-ball flag false, the first fragment is the SD-card one.
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof LTSDCardPlaybackFragment);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, now - 30 * 60 * 1000L));
        // The camera is expected to start 3 s before the requested time, compared in whole
        // seconds. A request at 13:30:00.400 must start within the second 13:29:57.
        await("played from half an hour back", () -> cam.playingFrom / 1000 == (now - 30 * 60 * 1000L - 3000) / 1000);
        cursorFollows(bar, cam);

        // drag the timeline an hour back (not past the start of its day, just after midnight)
        long target = Math.max(now - 90 * 60 * 1000L, bar.getMostLeftTimeInMillisecond() + 60_000L);
        drag(bar, target);
        // Allows a minute's slack either side of the target.
        await("played from there", () -> Math.abs(cam.playingFrom - target) < 60_000L);

        int before = pauseSpeedUpSnapAndRecord(app, pb, cam);
        // Waits for two files beyond the earlier count: the snapshot and the clip being written.
        await("clip recording", () -> clips().length == before + 2);
        // Gives the recording a moment of stream before the record button is tapped again to stop
        // it.
        Thread.sleep(300);
        tap(pb, R.id.id_portrait_ctrl_btn1);
        boolean clipHasFrames = false;
        // At least one non-empty .mp4 anywhere in the folder is enough.
        for (File f : clips()) clipHasFrames |= f.getName().endsWith(".mp4") && f.length() > 0;
        assertTrue("the clip holds the stream", clipHasFrames);
    }

    @Test
    public void showsTheDaysRecordingsAgainWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINPB05", "admin", "");
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now - 60_000L, 0);
        DeviceManager.Device dev = device(app, "13800000205", "STANDINPB05", 0);

        VideoPlayBackActivity.startActivity(home, dev, null, now - 30 * 60 * 1000L, false, false);
        // Builds a controller around the intent the launch issued, so recreate can be driven
        // directly rather than through LaunchHarness.
        ActivityController<VideoPlayBackActivity> pb = Robolectric.buildActivity(VideoPlayBackActivity.class,
                AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class)).setup().visible();
        pb.recreate();   // as a change of the system's language or night mode does
        // pb.get() after recreate returns the new activity, so the view belongs to it.
        ScalableTimebarView bar = pb.get().findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, now - 30 * 60 * 1000L));

        // Takes the activity through pause, stop and destroy before the test ends.
        pb.pause().stop().destroy();
    }

    @Test
    public void opensAnAlarmMessageWithTheDaysAlarmsAndPicksAnotherDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINPB02", "admin", "");
        long now = System.currentTimeMillis();
        // This recording spans the alarm time taken below, from three hours back to an hour ahead.
        // Its last argument differs from the 0 used elsewhere.
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 1);
        // yesterday (the camera's day) holds two recordings, 10:00 and 14:00
        Calendar yesterday = Calendar.getInstance(cam.zone());
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 10);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);
        // The 14:00 recording is added before the 10:00 one, so the later check that 10:00 plays
        // first does not rest on insertion order.
        cam.addRecord(yesterday.getTimeInMillis() + 4 * 3600_000L, yesterday.getTimeInMillis() + 4 * 3600_000L + 1800_000L, 0);
        cam.addRecord(yesterday.getTimeInMillis(), yesterday.getTimeInMillis() + 1800_000L, 0);
        DeviceManager.Device dev = device(app, "13800000202", "STANDINPB02", 0);
        CloudStandInServer.addAlarm("STANDINPB02", 1, "Motion");
        // Taken after the alarm is added; the playback start is compared against it in whole
        // seconds.
        long alarmTime = System.currentTimeMillis();

        // an alarm message of the messages tab (its cloud info: storage not bought)
        VideoPlayBackActivity.startActivity(home, dev, CwCloudClient.getInstance().GetCloudInfoFromHistory(dev.uid),
                alarmTime, true, dev.isGunBall);
        VideoPlayBackActivity pb = awaitPlayback(app);
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof LTSDCardPlaybackFragment);
        RecyclerView alarms = pb.findViewById(R.id.lv_alarm_list);
        // Exactly one alarm was added, so exactly one row must appear.
        await("the day's alarm beside the player", () -> alarms.getAdapter().getItemCount() == 1);
        // Uses the same 3 s lead as the live player case: an alarm at 14:00:00 expects a start
        // within the second 13:59:57.
        await("played from the alarm", () -> cam.playingFrom / 1000 == (alarmTime - 3000) / 1000);

        pickDay(pb, yesterday);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        // Checks ten minutes into the 10:00 recording.
        await("that day's recording on the timeline", () -> covers(bar, yesterday.getTimeInMillis() + 600_000L));
        // Exact equality: the picked day must play from the start of its earliest recording,
        // 10:00:00.000 in the camera's zone.
        await("its first recording played from its start", () -> cam.playingFrom == yesterday.getTimeInMillis());
        cursorFollows(bar, cam);

        // a day without recordings plays nothing
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Two days back holds no recording.
        pickDay(pb, yesterday);
        // playingFrom reads 0 once the camera plays nothing.
        await("nothing played", () -> cam.playingFrom == 0);
    }

    @Test
    public void listsTheAlarmRecordsOfACameraInAnotherZoneAtItsClocksTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINPB04", "admin", "");
        cam.abilities = "record_alarmlist_support";
        // The camera's zone differs from the phone's, and device() waits for the phone's zone. So
        // the account is set up by hand here, and the await below waits for the camera's zone.
        int zone = AliCardPlaybackTest.anotherZone();
        cam.setProperty("TimeZone", zone);
        long now = System.currentTimeMillis();
        // A recording from ten minutes back to ten minutes ahead, carrying the same last argument
        // 1 as the alarm recording above.
        cam.addRecord(now - 600_000L, now + 600_000L, 1);
        CloudStandInServer.addAccount("13800000204", "Play1pass");
        CloudStandInServer.addDevice("13800000204", "STANDINPB04", "Porch", 0);
        DeviceManager.Device dev = listed(app, "13800000204", "STANDINPB04");
        await("its zone reported", () -> dev.timeZone == zone);

        VideoPlayBackActivity.startActivity(home, dev, null, 0, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        RecyclerView alarms = pb.findViewById(R.id.lv_alarm_list);
        await("the alarm record listed", () -> alarms.getAdapter().getItemCount() == 1);
        // the camera's own time, as the timeline shows its recordings
        SimpleDateFormat camClock = new SimpleDateFormat("HH:mm:ss");
        camClock.setTimeZone(cam.zone());
        // The first TextView of row 0 must read the recording's start on the camera's clock. For a
        // camera an hour ahead of the phone, a 14:00 phone-time start reads 15:00:00.
        assertEquals(camClock.format(now - 600_000L), ((TextView) AccountTestSupport.find(MessageFragmentTest.row(alarms, 0), TextView.class, null)).getText().toString());
    }

    @Test
    public void showsAllHoursOfAnotherDayOfACameraInAnotherZone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINPB06", "admin", "");
        int zone = AliCardPlaybackTest.anotherZone();
        cam.setProperty("TimeZone", zone);
        // yesterday on its clock: recordings at 01:00 and at 22:00
        Calendar early = Calendar.getInstance(cam.zone());
        early.add(Calendar.DAY_OF_MONTH, -1);
        early.set(Calendar.HOUR_OF_DAY, 1);
        early.set(Calendar.MINUTE, 0);
        early.set(Calendar.SECOND, 0);
        early.set(Calendar.MILLISECOND, 0);
        // 01:00 to 01:30 on the camera's clock.
        cam.addRecord(early.getTimeInMillis(), early.getTimeInMillis() + 1800_000L, 0);
        // 21 h later: 22:00 to 22:30 of the same camera day.
        cam.addRecord(early.getTimeInMillis() + 21 * 3600_000L, early.getTimeInMillis() + 21 * 3600_000L + 1800_000L, 0);
        CloudStandInServer.addAccount("13800000206", "Play1pass");
        CloudStandInServer.addDevice("13800000206", "STANDINPB06", "Porch", 0);
        DeviceManager.Device dev = listed(app, "13800000206", "STANDINPB06");
        await("its zone reported", () -> dev.timeZone == zone);

        VideoPlayBackActivity.startActivity(home, dev, null, 0, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        // Yesterday on the phone's calendar, as the date button picks it. Hour and minute are set
        // below; the seconds and milliseconds remain now's, which stays inside the half-hour
        // recordings.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(pb, yesterday);
        // the timeline reads the camera's clock on the phone's: 01:10 and 22:10 of that day
        yesterday.set(Calendar.HOUR_OF_DAY, 1);
        yesterday.set(Calendar.MINUTE, 10);
        // t2 is 22:10 of the same day, 21 h after t1.
        long t1 = yesterday.getTimeInMillis(), t2 = t1 + 21 * 3600_000L;
        // Both times must be covered and must lie between the timeline's edges, so the day shown
        // spans from 01:00 to 22:00 and not just part of it.
        await("both of that day's recordings within its timeline", () -> covers(bar, t1) && covers(bar, t2)
                && bar.getMostLeftTimeInMillisecond() <= t1 && t2 <= bar.getMostRightTimeInMillisecond());
    }

    /** Picks the day from the playback's date button. */
    static void pickDay(VideoPlayBackActivity pb, Calendar day) {
        // The fifth control button opens the date dialog, and the latest dialog is taken to be
        // that picker.
        tap(pb, R.id.id_portrait_ctrl_btn4);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        CalendarView calendar = AccountTestSupport.find(pick.getWindow().getDecorView(), CalendarView.class, null);
        // toggleDay selects the day in the calendar; the positive button then confirms the choice.
        calendar.getSelectionManager().toggleDay(new Day(day));
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void playsAGunBallCameraFromItsLivePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINPB03", "admin", "");
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        // gidType 2, together with the gun-ball flag passed below, leads to the gun-ball fragment.
        DeviceManager.Device dev = device(app, "13800000203", "STANDINPB03", 2);
        for (int i = 0; i < 3; i++) CloudStandInServer.addAlarm("STANDINPB03", 1, "Motion");

        // the gun-ball live player's playback button
        VideoPlayBackActivity.startActivity(home, dev, null, 0, false, true);
        VideoPlayBackActivity pb = awaitPlayback(app);
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof LTSDCardPlaybackGunBallFragment);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        // The start time is 0. The timeline is checked at halfAnHourBack(now), which lies inside
        // the recording from three hours back to an hour ahead.
        await("the day's recording on the timeline", () -> covers(bar, halfAnHourBack(now)));
        await("played", () -> cam.playingFrom != 0);
        cursorFollows(bar, cam);
        // the day's three LT alarms are listed beside the player once, though each lens's login asks the day's search
        RecyclerView alarms = pb.findViewById(R.id.lv_alarm_list);
        // Waits for at least three rows, then requires exactly three, so rows repeated by a second
        // lens's search make it fail.
        await("the day's alarms listed", () -> alarms.getAdapter().getItemCount() >= 3);
        assertEquals(3, alarms.getAdapter().getItemCount());
    }

    @Test
    public void showsAGunBallCamerasRecordingsAgainWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINPB07", "admin", "");
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        DeviceManager.Device dev = device(app, "13800000210", "STANDINPB07", 2);

        VideoPlayBackActivity.startActivity(home, dev, null, 0, false, true);
        // Drives the launched intent through a controller so the activity can be recreated
        // directly.
        ActivityController<VideoPlayBackActivity> pb = Robolectric.buildActivity(VideoPlayBackActivity.class,
                AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class)).setup().visible();
        pb.recreate();   // as a change of the system's language or night mode does
        ScalableTimebarView bar = pb.get().findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, halfAnHourBack(now)));

        // Takes the activity through pause, stop and destroy before the test ends.
        pb.pause().stop().destroy();
    }
}
