package com.quarotec.androidp2pclientwithlt.live_player.alarm_msg;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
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

    @Test
    public void pagesTheDaysLtHistoryAndOpensTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000141", "Alarm1pass");
        CloudStandInServer.addDevice("13800000141", "ALARMLT141", "Gate", 0);
        StandInDevice.put("ALARMLT141", "admin", "").abilities = "";
        for (int i = 0; i < 25; i++) {
            CloudStandInServer.addAlarm("ALARMLT141", 2, "移动侦测");
        }
        android.app.Activity home = LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000141", "Alarm1pass"));
        await("camera abilities", () -> DeviceManager.getInstance().findDeviceFromUid("ALARMLT141") != null
                && DeviceManager.getInstance().findDeviceFromUid("ALARMLT141").gunBallCaps != null);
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
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        View row = rv.getChildAt(0);
        assertEquals("移动侦测", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.performClick();
        awaitStarted(app, VideoPlayBackActivity.class);
        assertEquals("ALARMLT141", ((DeviceManager.Device) IntentDataTool.getStringObjectHashMap().get("device")).uid);
        assertEquals(true, IntentDataTool.getStringObjectHashMap().get("ARG_ALARM_LIST"));
    }
}
