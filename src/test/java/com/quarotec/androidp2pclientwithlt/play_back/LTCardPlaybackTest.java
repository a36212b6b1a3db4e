package com.quarotec.androidp2pclientwithlt.play_back;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.LTSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import glnk.standin.StandInDevice;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** SD-card playback of LT (glnk) cameras, started as the live player and an alarm message start it. */
@RunWith(RobolectricTestRunner.class)
public class LTCardPlaybackTest {
    static Activity home;

    /** Logs in, lists the account's devices as home does and opens their data channels. */
    static DeviceManager.Device device(Application app, String account, String gid, int gidType) throws Exception {
        CloudStandInServer.addAccount(account, "Play1pass");
        CloudStandInServer.addDevice(account, gid, "Porch", gidType);
        home = LaunchHarness.start(app, AccountTestSupport.logIn(app, account, "Play1pass"));
        await("device listed", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null);
        LtDeviceManager.getInstance().setLtDeviceChannelListener();
        return DeviceManager.getInstance().findDeviceFromUid(gid);
    }

    static VideoPlayBackActivity awaitPlayback(Application app) throws Exception {
        return (VideoPlayBackActivity) LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, VideoPlayBackActivity.class));
    }

    static boolean covers(ScalableTimebarView bar, long t) {
        for (RecordDataExistTimeSegment s : bar.getRecordDataExistTimeClipsList()) {
            if (s.getStartTimeInMillisecond() <= t && t <= s.getEndTimeInMillisecond()) return true;
        }
        return false;
    }

    /** A tap on an ImgButton (its inner view takes the touches). */
    static void tap(Activity a, int id) {
        View root = a.findViewById(id).findViewById(R.id.root_view);
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static File[] clips() {
        File[] f = new File(ExtraFunc.DCIM_VIDEO).listFiles(File::isFile);
        return f == null ? new File[0] : f;
    }

    @Test
    public void playsTheDaysRecordingsFromTheLivePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINPB01", "admin", "");
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now - 60_000L, 0);
        DeviceManager.Device dev = device(app, "13800000201", "STANDINPB01", 0);

        // the live player's playback button: half an hour back
        VideoPlayBackActivity.startActivity(home, dev, null, now - 30 * 60 * 1000L, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof LTSDCardPlaybackFragment);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, now - 30 * 60 * 1000L));
        await("played from half an hour back", () -> cam.playingFrom / 1000 == (now - 30 * 60 * 1000L - 3000) / 1000);

        tap(pb, R.id.id_portrait_ctrl_btn2);
        assertTrue("paused", cam.playbackPaused);
        tap(pb, R.id.id_portrait_ctrl_btn2);
        assertTrue("resumed", !cam.playbackPaused);
        pb.findViewById(R.id.btn_speed_up).performClick();
        assertEquals(2, cam.playbackSpeed);

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        int before = clips().length;
        tap(pb, R.id.id_portrait_ctrl_btn0);
        await("snapshot saved", () -> clips().length == before + 1);
        tap(pb, R.id.id_portrait_ctrl_btn1);
        await("clip recording", () -> clips().length == before + 2);
        Thread.sleep(300);
        tap(pb, R.id.id_portrait_ctrl_btn1);
        boolean clipHasFrames = false;
        for (File f : clips()) clipHasFrames |= f.getName().endsWith(".mp4") && f.length() > 0;
        assertTrue("the clip holds the stream", clipHasFrames);
    }
}
