package com.quarotec.androidp2pclientwithlt.play_back;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.awaitPlayback;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.clips;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.covers;
import static com.quarotec.androidp2pclientwithlt.play_back.LTCardPlaybackTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.AliDeviceInfo;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.AliSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card_d40.AliSDCardPlaybackD40Fragment;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import glnk.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/**
 * SD-card playback of Aliyun (IoT) cameras. Without home's device list these tests add the account's
 * device from the IoT cloud's list with DeviceManager.addDevice, as that list's load does.
 */
@RunWith(RobolectricTestRunner.class)
public class AliCardPlaybackTest {
    static Activity caller;

    static DeviceManager.Device aliDevice(Application app, String account, String iotId, int gidType) throws Exception {
        CloudStandInServer.addAccount(account, "Play1pass");
        CloudStandInServer.addAliDevice(account, iotId, "Yard", gidType);
        AccountTestSupport.logIn(app, account, "Play1pass");
        DeviceManager.getInstance().init(app);
        FileUtils.createOrExistsDir(ExtraFunc.DCIM_VIDEO_THUMB);
        AliDeviceInfo[] info = new AliDeviceInfo[1];
        await("device listed", () -> {
            for (AliDeviceInfo i : CwUserClient.getInstance().GetAliDevicesList()) {
                if (i.getIotId().equals(iotId)) info[0] = i;
            }
            return info[0] != null;
        });
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceManager.Device d = DeviceManager.getInstance().addDevice(iotId, info[0].getNickName(), info[0].getDeviceName(),
                info[0].getProductKey(), info[0].getProductKey(), info[0]);
        d.UpdateParams();
        int phoneZone = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 + 720;
        await("device properties read", () -> d.timeZone == phoneZone);
        return d;
    }

    @Test
    public void playsTheDaysRecordingsFromTheLivePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINAL01", "admin", "");
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        DeviceManager.Device dev = aliDevice(app, "13800000401", "STANDINAL01", 0);
        CloudStandInServer.addAlarm("STANDINAL01", 1, "Motion");

        VideoPlayBackActivity.startActivity(caller, dev, null, now - 30 * 60 * 1000L, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof AliSDCardPlaybackFragment);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, now - 30 * 60 * 1000L));
        await("played from half an hour back", () -> cam.playingFrom / 1000 == (now - 30 * 60 * 1000L - 3000) / 1000);
        RecyclerView alarms = pb.findViewById(R.id.lv_alarm_list);
        await("the day's alarm beside the player", () -> alarms.getAdapter().getItemCount() == 1);

        await("playing", () -> pb.findViewById(R.id.layout_bufferingTip).getVisibility() != android.view.View.VISIBLE);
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
        tap(pb, R.id.id_portrait_ctrl_btn1);
        await("clip saved", () -> clips().length == before + 2);
    }

    @Test
    public void playsATwoLensCameraFromItsLivePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice cam = StandInDevice.put("STANDINAL02", "admin", "");
        cam.modelCapabilities = "twolens_stitch";
        long now = System.currentTimeMillis();
        cam.addRecord(now - 3 * 3600_000L, now + 3600_000L, 0);
        DeviceManager.Device dev = aliDevice(app, "13800000402", "STANDINAL02", 0);
        await("two lenses known", () -> dev.supportTwolens_stitch);

        // the D40 live player's playback button
        VideoPlayBackActivity.startActivity(caller, dev, null, 0L, false, false);
        VideoPlayBackActivity pb = awaitPlayback(app);
        assertTrue(pb.getSupportFragmentManager().getFragments().get(0) instanceof AliSDCardPlaybackD40Fragment);
        ScalableTimebarView bar = pb.findViewById(R.id.id_timebar);
        await("the day's recording on the timeline", () -> covers(bar, now - 30 * 60 * 1000L));
        await("played", () -> cam.playingFrom != 0);
    }
}
