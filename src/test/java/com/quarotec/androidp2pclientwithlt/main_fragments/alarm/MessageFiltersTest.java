package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.camera;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.find;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.messagesTab;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quarotec.androidp2pclientwithlt.AlarmMsgRightSelect.DevListActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.CloudStandInServer;

/** The alarm-messages tab's filters: the device picked in the device list, the day picked in the calendar. */
@RunWith(RobolectricTestRunner.class)
public class MessageFiltersTest {

    @Test
    public void filtersByDeviceAndByTheDayPickedInTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000132", "Alarm1pass");
        camera("13800000132", "ALARMCAM132A", "Porch", 2);
        camera("13800000132", "ALARMCAM132B", "Yard", 32);
        HomeActivity home = messagesTab(app, "13800000132", "ALARMCAM132A");
        RecyclerView list = home.findViewById(R.id.id_alarmListView);
        await("first camera's alarm listed", () -> list.getAdapter().getItemCount() == 1);

        home.findViewById(R.id.tv_dev_name).performClick();
        DevListActivity devs = (DevListActivity) LaunchHarness.start(app, awaitStarted(app, DevListActivity.class));
        ListView lv = devs.findViewById(R.id.lv_dev_msg);
        int yardAt = 0;
        while (!((DeviceManager.Device) lv.getAdapter().getItem(yardAt)).uid.equals("ALARMCAM132B")) yardAt++;
        lv.performItemClick(null, yardAt, yardAt);
        await("the yard camera's alarm listed", () -> list.getAdapter().getItemCount() == 1
                && "检测到人形".equals(((TextView) row(list, 0).findViewById(R.id.title)).getText().toString()));
        assertEquals("Yard", ((TextView) home.findViewById(R.id.tv_dev_name)).getText().toString());

        home.findViewById(R.id.tv_calendar).performClick();
        ListView menu = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class, null);
        menu.performItemClick(null, 1, 1);   // "选择日期"
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("custom_dialog");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            picker.requireView().findViewById(com.fenveto.xtmcalendarpickerlib.R.id.ivPreMonth).performClick();
            ShadowLooper.idleMainLooper();
        }
        View decor = picker.getDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        ViewPager2 months = decor.findViewById(com.fenveto.xtmcalendarpickerlib.R.id.rvMonth);
        RecyclerView pages = (RecyclerView) months.getChildAt(0);
        View page = pages.getLayoutManager().findViewByPosition(months.getCurrentItem());
        find(page, TextView.class, String.valueOf(yesterday.get(Calendar.DAY_OF_MONTH))).performClick();
        decor.findViewById(com.fenveto.xtmcalendarpickerlib.R.id.btnConfirm).performClick();
        await("nothing listed for yesterday", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
    }
}
