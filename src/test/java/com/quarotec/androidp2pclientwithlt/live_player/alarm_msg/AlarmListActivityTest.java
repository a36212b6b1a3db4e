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
import com.quarotec.androidp2pclientwithlt.adapters.AlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest;
import com.quarotec.androidp2pclientwithlt.play_back.AliCardPlaybackTest;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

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
        // 25 alarms today: the 5 oldest, in a later second 19 more, in a later one still the newest (the LT server keeps seconds)
        android.app.Activity home = homeWithCamera(app, "13800000141", "ALARMLT141", 5);
        for (int i = 0; i < 20; i++) {
            if (i % 19 == 0) aSecondOn();
            CloudStandInServer.addAlarm("ALARMLT141", 2, "移动侦测");
        }
        DeviceManager.Device cam = DeviceManager.getInstance().findDeviceFromUid("ALARMLT141");
        // as the live view's message button opens it
        AlarmListActivity.startActivity(home, cam, CwCloudClient.getInstance().GetCloudInfoFromHistory(cam.uid));
        AlarmListActivity list = (AlarmListActivity) LaunchHarness.start(app, awaitStarted(app, AlarmListActivity.class));
        RecyclerView rv = list.findViewById(R.id.id_alarmListView);
        // today's records of the LT server (GetGidLog, 500 a page), where the LT camera sends them; the owner cloud
        // (looked for back a week) keeps none of them, so each shows once
        await("today's alarms", () -> rv.getAdapter().getItemCount() == 25 && !list.isLoading);

        list.findViewById(R.id.iv_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("first page of the day's LT history", () -> rv.getAdapter().getItemCount() == 20);
        // the day's 20 newest, newest first: the newest alarm on top
        java.util.List<AlarmListAdapter.DeviceAlarm> firstPage = new java.util.ArrayList<>(list.mFilteredAlarmList);
        assertTrue("the top row the newest alarm", firstPage.get(0).alarmTime > firstPage.get(1).alarmTime);
        assertEquals(timeOf(firstPage.get(0)), ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_ch)).getText().toString());
        SmartRefreshLayout srl = list.findViewById(R.id.refreshLayout);
        for (int s = 0; s < 12 && rv.getAdapter().getItemCount() < 25; s++) MessageFragmentTest.swipeUp(list, srl);   // to the end, and on
        await("the next page, the footer closed", () -> rv.getAdapter().getItemCount() == 25 && srl.getState() == RefreshState.None);
        for (int s = 0; s < 6 && rv.canScrollVertically(1); s++) MessageFragmentTest.swipeUp(list, srl);   // on to the new rows
        await("the end shown, the footer closed", () -> srl.getState() == RefreshState.None && !rv.canScrollVertically(1));
        // the last row ends at the list's foot (content not shifted), the page's 20 rows and the next page's 5 each once
        RecyclerView.LayoutManager rows = rv.getLayoutManager();
        assertEquals(rv.getHeight(), rows.getDecoratedBottom(rows.findViewByPosition(24)) + (int) rv.getTranslationY());
        assertEquals(25, rv.getAdapter().getItemCount());
        // the first page still on top, the 5 older ones after it, newest first to the last row, the oldest
        java.util.List<AlarmListAdapter.DeviceAlarm> shown = list.mFilteredAlarmList;
        assertEquals(firstPage, shown.subList(0, 20));
        assertTrue("the load-more's rows older", shown.get(20).alarmTime < shown.get(19).alarmTime);
        java.util.Set<String> pictures = new java.util.HashSet<>();
        for (int i = 0; i < 25; i++) {
            assertTrue("newest first", i == 0 || shown.get(i).alarmTime <= shown.get(i - 1).alarmTime);
            pictures.add(shown.get(i).picUrl);
        }
        assertEquals("each alarm once", 25, pictures.size());
        assertEquals(timeOf(shown.get(24)), ((TextView) rows.findViewByPosition(24).findViewById(R.id.tv_ch)).getText().toString());
        View row = MessageFragmentTest.row(rv, 0);
        assertEquals("移动侦测", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.performClick();
        awaitStarted(app, VideoPlayBackActivity.class);
        assertEquals("ALARMLT141", ((DeviceManager.Device) IntentDataTool.getStringObjectHashMap().get("device")).uid);
        assertEquals(true, IntentDataTool.getStringObjectHashMap().get("ARG_ALARM_LIST"));
    }

    /** Waits for the clock's next second. */
    static void aSecondOn() throws InterruptedException {
        for (long s = System.currentTimeMillis() / 1000; System.currentTimeMillis() / 1000 == s; ) Thread.sleep(10);
    }

    /** An alarm row's time as the list shows it. */
    static String timeOf(AlarmListAdapter.DeviceAlarm alarm) {
        return new java.text.SimpleDateFormat("MM-dd HH:mm:ss").format(alarm.alarmTime);
    }

    /** A camera (Aliyun or LT, its clock hoursAhead of the phone's) that raised two alarms: two rows, a tap plays its recording. */
    static void twoAlarmsPlayTheirRecording(String account, String gid, boolean ali, int hoursAhead) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount(account, "Alarm1pass");
        if (ali) CloudStandInServer.addAliDevice(account, gid, "Gate", 0);
        else CloudStandInServer.addDevice(account, gid, "Gate", 0);
        StandInDevice cam = StandInDevice.put(gid, "admin", "");
        cam.abilities = "";
        int zone = AliCardPlaybackTest.PHONE_ZONE + hoursAhead * 60;
        cam.setProperty("TimeZone", zone);
        long now = System.currentTimeMillis();
        cam.addRecord(now - 600_000L, now + 600_000L, 1);
        CloudStandInServer.addAlarm(gid, 2, "移动侦测");
        CloudStandInServer.addAlarm(gid, 2, "移动侦测");
        android.app.Activity home = LaunchHarness.start(app, AccountTestSupport.logIn(app, account, "Alarm1pass"));
        await("camera's zone", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null
                && DeviceManager.getInstance().findDeviceFromUid(gid).timeZone == zone);
        DeviceManager.Device dev = DeviceManager.getInstance().findDeviceFromUid(gid);
        AlarmListActivity.startActivity(home, dev, CwCloudClient.getInstance().GetCloudInfoFromHistory(dev.uid));
        AlarmListActivity list = (AlarmListActivity) LaunchHarness.start(app, awaitStarted(app, AlarmListActivity.class));
        RecyclerView rv = list.findViewById(R.id.id_alarmListView);
        await("the alarms, at the camera's time", () -> rv.getAdapter().getItemCount() == 2
                && Math.abs(list.mFilteredAlarmList.get(0).alarmTime - hoursAhead * 3600_000L - now) < 60_000L);
        MessageFragmentTest.row(rv, 0).performClick();
        LaunchHarness.start(app, awaitStarted(app, VideoPlayBackActivity.class));
        await("its recording played", () -> Math.abs(cam.playingFrom - now) < 60_000L);
        assertEquals("each alarm once", 2, rv.getAdapter().getItemCount());
    }

    @Test
    public void anAlarmOfACameraInAnotherZonePlaysItsRecording() throws Exception {
        twoAlarmsPlayTheirRecording("13800000143", "ALARMLT143", false, 8);
    }

    @Test
    public void anAliyunCamerasAlarmsPlayTheirRecording() throws Exception {
        twoAlarmsPlayTheirRecording("13800000144", "ALARMAL144", true, 0);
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
        await("the alarm with its picture", () -> list.mFilteredAlarmList.size() == 1 && !list.mFilteredAlarmList.get(0).picUrl.isEmpty());
        MessageFragmentTest.row(list.findViewById(R.id.id_alarmListView), 0).performClick();
        android.content.Intent viewer = awaitStarted(app, ImageViewerActivity.class);
        assertEquals(list.mFilteredAlarmList.get(0).picUrl, viewer.getStringExtra(ImageViewerActivity.ARG_IMG_PATH));
        android.app.Activity shown = LaunchHarness.start(app, viewer);
        ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(shown.isFinishing());   // a tap closes the picture
    }
}
