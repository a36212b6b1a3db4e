/*
 * Exercises cloud-storage playback of VideoPlayBackActivity against CloudStandInServer and
 * StandInDevice. Each test registers a camera and raises an alarm, then either marks the device's
 * plan paid or leaves it unpaid, opens playback and polls which fragment the activity shows. With
 * a paid plan, the shared playsTheClip path waits for the cloud fragment, finds the alarm's clip
 * on the timeline, drags to it and checks what the camera streams and where the cursor goes. An
 * unpaid plan must show the purchase web page for that device instead. Login, listing, the static
 * home activity and timeline gestures come from LTCardPlaybackTest, so that class's static state
 * is shared.
 */
package com.quarotec.androidp2pclientwithlt.play_back;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.awaitPlayback;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.covers;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.halfAnHourBack;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.device;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudWebViewFragment;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.play_back.pb_cloud.LTCloudPlaybackFragment;

import glnk.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CloudStandInServer;

/** Cloud playback from the live player's playback button, by the device's cloud-storage plan. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackTest {

    /** The plan as the live player asks it of the cloud before opening playback. */
    static CwCloudClient.DeviceCloudInfo cloudInfo(String uid) throws Exception {
        // A one-element array holds the answer because the anonymous listener can only capture
        // effectively final locals. onFail leaves it null, so a failed request never satisfies the
        // await below.
        CwCloudClient.DeviceCloudInfo[] got = new CwCloudClient.DeviceCloudInfo[1];
        CwCloudClient.getInstance().GetCloudInfo(uid, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                got[0] = (CwCloudClient.DeviceCloudInfo) response;
            }

            @Override
            public void onFail(int errno, String errStr) {
            }
        });
        // Polls until the listener has stored the plan, so the method never returns null.
        await("cloud plan", () -> got[0] != null);
        return got[0];
    }

    /**
     * Returns the fragment now in the activity's container, which tells the cloud tab from the
     * purchase page. It is null before any fragment has been added.
     */
    static Fragment shown(VideoPlayBackActivity pb) {
        return pb.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void playsTheDaysCloudClipsOfAPaidPlan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINCL01", "admin", "");
        DeviceManager.Device dev = device(app, "13800000301", "STANDINCL01", 0);
        StandInDevice.Alarm alarm = cam.raiseAlarm(1, 0);
        // Must come after device() has registered the device with the server, because it edits
        // that device's server entry.
        setCloudStoragePaid("STANDINCL01");

        // Opens playback as the live player does, with the plan just fetched and a start time kept
        // within today.
        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, cloudInfo(dev.uid),
                halfAnHourBack(System.currentTimeMillis()), false, false);
        playsTheClip(awaitPlayback(app), cam, alarm);
    }

    /** The cloud tab shows the day's clip of the alarm on its timeline; dragging the timeline to it plays it. */
    static void playsTheClip(VideoPlayBackActivity pb, StandInDevice cam, StandInDevice.Alarm alarm) throws Exception {
        // Playback opens asynchronously, so every check here polls instead of asserting once.
        await("cloud playback shown", () -> shown(pb) instanceof LTCloudPlaybackFragment);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        // The clip is looked for 15 s after the alarm: for an alarm at 10:00:00 the timeline must
        // cover 10:00:15.
        await("the day's cloud clip on the timeline", () -> covers(bar, alarm.utcMs + 15_000L));
        LTCardPlaybackTest.drag(bar, alarm.utcMs + 15_000L);
        // The stream may start up to 1 s before the alarm and no later than 30 s after it. For an
        // alarm at 10:00:00, any start from 09:59:59 to 10:00:30 passes.
        await("played from the clip", () -> cam.cloudPlayingFrom >= alarm.utcMs - 1000 && cam.cloudPlayingFrom <= alarm.utcMs + 30_000L);
        // The cursor must be at least 3 s past the streamed start and within 2 s of the camera's
        // current position. A cursor frozen at the drag point therefore fails.
        await("the cursor follows the played clip", () -> bar.getCurrentTimeInMillisecond() >= cam.cloudPlayingFrom + 3000
                && Math.abs(bar.getCurrentTimeInMillisecond() - cam.cloudPlayingAt()) < 2000);
    }

    @Test
    public void showsTheDaysCloudClipsAgainWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINCL04", "admin", "");
        DeviceManager.Device dev = device(app, "13800000304", "STANDINCL04", 0);
        StandInDevice.Alarm alarm = cam.raiseAlarm(1, 0);
        setCloudStoragePaid("STANDINCL04");

        // Passes a start time of 0 here, not a moment of today.
        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, cloudInfo(dev.uid), 0L, false, false);
        ActivityController<VideoPlayBackActivity> pb = Robolectric.buildActivity(VideoPlayBackActivity.class,
                AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class)).setup().visible();
        pb.recreate();   // as a change of the system's language or night mode does
        // Looked up after recreate, because the controller then holds a new activity with new
        // views.
        ScalableTimebarView bar = pb.get().findViewById(R.id.id_timebar);
        await("the day's cloud clip on the timeline", () -> covers(bar, alarm.utcMs + 15_000L));

        // Takes the recreated activity through pause, stop and destroy before the test ends.
        pb.pause().stop().destroy();
    }

    @Test
    public void playsAnAliyunCamerasCloudClipsFromTheDeviceListsCloudButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINCL03", "admin", "");
        DeviceManager.Device dev = AliCardPlaybackTest.aliDevice(app, "13800000303", "STANDINCL03", 0);
        StandInDevice.Alarm alarm = cam.raiseAlarm(1, 0);
        setCloudStoragePaid("STANDINCL03");
        // Fetches the plan once, although the intent below carries only the title and the device
        // id, not the plan.
        cloudInfo(dev.uid);

        // DeviceListFragment2.buyCloudService: a bought plan opens playback by the device's id
        LTCardPlaybackTest.home.startActivity(new Intent(app, VideoPlayBackActivity.class)
                .putExtra("ARG_TITLE", dev.titleName).putExtra("ARG_GID", dev.uid));
        playsTheClip(awaitPlayback(app), cam, alarm);
    }

    @Test
    public void offersTheCloudStorageToBuyWhenUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice.put("STANDINCL02", "admin", "");
        DeviceManager.Device dev = device(app, "13800000302", "STANDINCL02", 0);

        // No plan is marked paid for this device, so the same kind of launch as the paid case must
        // reach the purchase page.
        VideoPlayBackActivity.startActivity(LTCardPlaybackTest.home, dev, cloudInfo(dev.uid),
                System.currentTimeMillis() - 30 * 60 * 1000L, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        await("purchase page shown", () -> shown(pb) instanceof CloudWebViewFragment);
        WebView web = shown(pb).getView().findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL that was requested, without loading
        // anything.
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is also the failure message, so a mismatch prints what was actually loaded.
        assertTrue(url, url.contains("/h5mall/cloudStorage/introduce") && url.contains("deviceId=STANDINCL02"));
    }

    /** The plan as bought: set by test code alone (the stand-in sells none). */
    public static void setCloudStoragePaid(String iotId) throws Exception {
        // Looks up CloudStandInServer's private static instance and its devices map by field name,
        // so renaming either field breaks this helper at run time.
        java.lang.reflect.Field instance = CloudStandInServer.class.getDeclaredField("instance");
        java.lang.reflect.Field devices = CloudStandInServer.class.getDeclaredField("devices");
        instance.setAccessible(true);
        devices.setAccessible(true);
        // get(null) reads the static field. An iotId never added to the server yields null here,
        // and the next line then throws a NullPointerException.
        Object device = ((java.util.Map<?, ?>) devices.get(instance.get(null))).get(iotId);
        java.lang.reflect.Field paid = device.getClass().getDeclaredField("cloudPaid");
        paid.setAccessible(true);
        // Only the cloudPaid flag changes; the rest of the registered device entry stays as it
        // was.
        paid.setBoolean(device, true);
    }
}
