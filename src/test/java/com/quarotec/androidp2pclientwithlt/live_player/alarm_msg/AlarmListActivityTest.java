package com.quarotec.androidp2pclientwithlt.live_player.alarm_msg;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest;
import com.quarotec.androidp2pclientwithlt.play_back.AliCardPlaybackTest;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import glnk.standin.StandInDevice;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudStandInServer;

/** A camera's own alarm list (the live view's message button): LT history by day, paged, opening a recording. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {

    /** Logs in to an account with one LT camera that raised the given number of alarms; the home screen once it is listed. */
    static android.app.Activity homeWithCamera(Application app, String account, String gid, int alarms) throws Exception {
        CloudStandInServer.addAccount(account, "Alarm1pass");
        CloudStandInServer.addDevice(account, gid, "Gate", 0);
        StandInDevice.put(gid, "admin", "").abilities = "";
        for (int i = 0; i < alarms; i++) {
            CloudStandInServer.addAlarm(gid, 2, "移动侦测");
        }
        android.app.Activity home = LaunchHarness.start(app, AccountTestSupport.logIn(app, account, "Alarm1pass"));
        await("camera's data channel", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null
                && com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager.getInstance().ltDataChannelMap.containsKey(gid));
        return home;
    }

    @Test
    public void pagesTheDaysLtHistoryAndOpensTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity home = homeWithCamera(app, "13800000141", "ALARMLT141", 25);
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("ALARMLT141");
        // as the live view's message button opens it
        AlarmListActivity.startActivity(home, cam, CwCloudClient.getInstance().GetCloudInfoFromHistory(cam.uid));
        AlarmListActivity list = (AlarmListActivity) LaunchHarness.start(app, awaitStarted(app, AlarmListActivity.class));
        RecyclerView rv = list.findViewById(R.id.id_alarmListView);
        // today's records of the owner cloud (looked for back a week) and of the LT server (GetGidLog, 500 a page)
        await("today's alarms", () -> rv.getAdapter().getItemCount() == 50 && !list.isLoading);

        list.findViewById(R.id.iv_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("first page of the day's LT history", () -> rv.getAdapter().getItemCount() == 20);
        SmartRefreshLayout srl = list.findViewById(R.id.refreshLayout);
        list.onLoadMore(srl);   // the pull-up at the list's end
        await("second page", () -> rv.getAdapter().getItemCount() == 25);
        View row = MessageFragmentTest.row(rv, 0);
        assertEquals("移动侦测", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.performClick();
        awaitStarted(app, VideoPlayBackActivity.class);
        assertEquals("ALARMLT141", ((DeviceManager.Device) IntentDataTool.getStringObjectHashMap().get("device")).uid);
        assertEquals(true, IntentDataTool.getStringObjectHashMap().get("ARG_ALARM_LIST"));
    }

    @Test
    public void anAlarmOfACameraInAnotherZonePlaysItsRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000143", "Alarm1pass");
        CloudStandInServer.addDevice("13800000143", "ALARMLT143", "Gate", 0);
        StandInDevice cam = StandInDevice.put("ALARMLT143", "admin", "");
        cam.abilities = "";
        cam.setProperty("TimeZone", AliCardPlaybackTest.PHONE_ZONE + 8 * 60);   // its clock is eight hours ahead of the phone's
        long now = System.currentTimeMillis();
        cam.addRecord(now - 600_000L, now + 600_000L, 1);
        CloudStandInServer.addAlarm("ALARMLT143", 2, "移动侦测");
        android.app.Activity home = LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000143", "Alarm1pass"));
        await("camera's zone", () -> DeviceManager.getInstance().findDeviceFromUid("ALARMLT143") != null
                && DeviceManager.getInstance().findDeviceFromUid("ALARMLT143").timeZone == AliCardPlaybackTest.PHONE_ZONE + 8 * 60);
        DeviceManager.Device dev = DeviceManager.getInstance().findDeviceFromUid("ALARMLT143");
        AlarmListActivity.startActivity(home, dev, CwCloudClient.getInstance().GetCloudInfoFromHistory(dev.uid));
        AlarmListActivity list = (AlarmListActivity) LaunchHarness.start(app, awaitStarted(app, AlarmListActivity.class));
        RecyclerView rv = list.findViewById(R.id.id_alarmListView);
        await("the alarm, at the camera's time", () -> rv.getAdapter().getItemCount() > 0
                && Math.abs(list.mFilteredAlarmList.get(0).alarmTime - 8 * 3600_000L - now) < 60_000L);
        MessageFragmentTest.row(rv, 0).performClick();
        LaunchHarness.start(app, awaitStarted(app, VideoPlayBackActivity.class));
        await("its recording played", () -> Math.abs(cam.playingFrom - now) < 60_000L);
    }

    @Test
    public void aSharedCamerasAlarmOpensItsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity home = homeWithCamera(app, "13800000142", "ALARMLT142", 1);
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("ALARMLT142");
        AlarmListActivity.startActivity(home, cam, null);
        // a camera shared by another account: its alarms open their pictures, not playback
        AlarmListActivity list = (AlarmListActivity) LaunchHarness.start(app, awaitStarted(app, AlarmListActivity.class)
                .putExtra(AlarmListActivity.ARG_IS_SHARED_BY_OTHER, true));
        await("alarms with their pictures", () -> list.mFilteredAlarmList.size() == 2
                && !list.mFilteredAlarmList.get(0).picUrl.isEmpty() && !list.mFilteredAlarmList.get(1).picUrl.isEmpty());
        MessageFragmentTest.row(list.findViewById(R.id.id_alarmListView), 0).performClick();
        android.content.Intent viewer = awaitStarted(app, ImageViewerActivity.class);
        assertEquals(list.mFilteredAlarmList.get(0).picUrl, viewer.getStringExtra(ImageViewerActivity.ARG_IMG_PATH));
        android.app.Activity shown = LaunchHarness.start(app, viewer);
        ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(shown.isFinishing());   // a tap closes the picture
    }
}
