/*
 * Two cameras of one account push their alarms to the cloud, and each raises one alarm now. The
 * tab opens on the first camera. The device filter is then switched to the second camera, and the
 * list must show only its alarm and its name. Picking yesterday in the calendar must then empty
 * the list and show the empty view. Setup, navigation and picking come from MessageFragmentTest's
 * static helpers.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.camera;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.messagesTab;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.pickDay;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.pickDevice;
import static com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragmentTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** The alarm-messages tab's filters: the device picked in the device list, the day picked in the calendar. */
@RunWith(RobolectricTestRunner.class)
public class MessageFiltersTest {

    @Test
    public void filtersByDeviceAndByTheDayPickedInTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000132", "Alarm1pass");
        // The two cameras raise different alarm types, so a row's title shows whose alarm is
        // listed.
        camera("13800000132", "ALARMCAM132A", "Porch", 2);
        camera("13800000132", "ALARMCAM132B", "Yard", 32);
        HomeActivity home = messagesTab(app, "13800000132", "ALARMCAM132A");
        RecyclerView list = home.findViewById(R.id.id_alarmListView);
        // Both cameras raised an alarm, yet only one row is expected: the tab starts filtered to
        // the first camera.
        await("first camera's alarm listed", () -> list.getAdapter().getItemCount() == 1);

        pickDevice(app, home, "ALARMCAM132B");
        await("the yard camera's alarm listed", () -> list.getAdapter().getItemCount() == 1
                && "检测到人形".equals(((TextView) row(list, 0).findViewById(R.id.title)).getText().toString()));
        // The filter bar must show the picked camera's name as well as its alarm.
        assertEquals("Yard", ((TextView) home.findViewById(R.id.tv_dev_name)).getText().toString());

        Calendar yesterday = Calendar.getInstance();
        // Both alarms were raised now, so yesterday holds none. pickDay steps the calendar back a
        // month when yesterday falls in the previous month.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(app, home, yesterday);
        await("nothing listed for yesterday", () -> list.getAdapter().getItemCount() == 0);
        // An empty result must also make the empty view visible, not just clear the rows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
    }
}
