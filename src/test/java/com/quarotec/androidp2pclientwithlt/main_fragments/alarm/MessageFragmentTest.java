/*
 * Tests the home screen's alarm-messages tab. It covers alarms of cameras that push to the cloud,
 * a camera without that ability whose day records are listed, and IoT-cloud devices with pictures,
 * plus paging, filters, a screen turn and opening playback. The static helpers are shared with
 * MessageFiltersTest. They set up a camera with one alarm and open the tab once the device manager
 * knows the camera. They lay out the RecyclerView so rows exist, and play a finger swipe through
 * the activity. They also drive the date menu, the calendar picker and the device list. find walks
 * a view tree depth-first. Most checks poll, since answers arrive asynchronously.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.AlarmMsgRightSelect.DevListActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp.devGroup;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.adapter.HomeAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.play_back.AliCardPlaybackTest;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import glnk.standin.StandInDevice;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandInServer;

/** The home screen's alarm-messages tab: a camera's alarms from the cloud search, filters, playback. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** A camera of the account that reports its alarms to the cloud, with one alarm raised now. */
    static long camera(String account, String gid, String name, int alarmType) throws Exception {
        // The device is registered to the account first. Only then is the camera itself created,
        // reporting the "alarm_push_cloud" ability that makes the tab use the cloud search.
        CloudStandInServer.addDevice(account, gid, name, 0);
        StandInDevice cam = StandInDevice.put(gid, "admin", "");
        cam.abilities = "alarm_push_cloud";
        // Returns the alarm's UTC time in milliseconds, so tests can compare it with what playback
        // receives.
        return cam.raiseAlarm(alarmType, 0).utcMs;
    }

    /** Logs in and opens the messages tab once the first camera's abilities are known. */
    static HomeActivity messagesTab(Application app, String account, String gid) throws Exception {
        Intent homeIntent = AccountTestSupport.logIn(app, account, "Alarm1pass");
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, homeIntent);
        // Four conditions must hold before the tab is selected. The camera is known, its abilities
        // include "alarm_push_cloud", its time zone equals the device's TimeZone property, and it
        // is the first IPC device. The tab's first query therefore uses the settled camera.
        await("camera abilities", () -> DeviceManager.getInstance().findDeviceFromUid(gid) != null
                && DeviceManager.getInstance().findDeviceFromUid(gid).allCaps.contains("alarm_push_cloud")
                && DeviceManager.getInstance().findDeviceFromUid(gid).timeZone == (int) StandInDevice.find(gid).property("TimeZone")
                && DeviceManager.getInstance().allIpcDevices.get(0).uid.equals(gid));   // the tab shows the first one's
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        return home;
    }

    public static View row(RecyclerView list, int i) {
        // A RecyclerView creates child views only when laid out. It is measured exactly at 720 by
        // 1280 and laid out, so rows exist. getChildAt(i) is the i-th attached child, which
        // matches adapter position i only while the list is at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(i);
    }

    /** A finger's slow swipe up the window over the list, from near its bottom to near its top. */
    public static void swipeUp(android.app.Activity home, View list) {
        swipe(home, list, 0.9f, 0.1f);
    }

    /** A finger's slide over the list, from and to a fraction of its height. */
    static void swipe(android.app.Activity home, View list, float fromFraction, float toFraction) {
        // Window coordinates are used because the events go through the activity's
        // dispatchTouchEvent, which takes them relative to the window.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // For example, with the list at y 100 and 1000 px tall, a swipe from 0.9 to 0.1 goes from
        // y 1000 up to y 200.
        float x = at[0] + list.getWidth() / 2f, from = at[1] + list.getHeight() * fromFraction, to = at[1] + list.getHeight() * toFraction;
        long down = SystemClock.uptimeMillis();
        // Twelve events in all. Index 0 is the down. Indexes 1 to 10 move in ten equal steps.
        // Index 11 is the up, at the same point as step 10 because of Math.min, so the finger
        // rests before lifting.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The down time stays fixed while each event time is read anew. idleFor moves the main
            // looper's clock on by 16 ms between events, so the gesture looks slow and steady.
            home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, from + (to - from) * Math.min(i, 10) / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // A further second lets the list's and the refresh header's animations settle before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps an item of the date menu: 0 "全部日期", 1 "选择日期". */
    static void dateMenu(Application app, android.app.Activity home, int item) {
        // Clicking the date label opens a popup; its ListView is the first ListView found in the
        // latest popup window, and the item is clicked with its position as its id.
        home.findViewById(R.id.tv_calendar).performClick();
        find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class, null).performItemClick(null, item, item);
    }

    /** Picks a past day in the date menu's "选择日期" calendar (it opens on this month; its back arrow shows the last). */
    static void pickDay(Application app, androidx.fragment.app.FragmentActivity home, Calendar day) {
        dateMenu(app, home, 1);   // "选择日期"
        // Lets the picker dialog fragment be committed, so findFragmentByTag can find it under
        // "custom_dialog".
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("custom_dialog");
        // Only the month is compared and the calendar goes back one step at most, so the day must
        // lie in this month or the one before. December before a January also differs by month and
        // works.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            picker.requireView().findViewById(com.fenveto.xtmcalendarpickerlib.R.id.ivPreMonth).performClick();
            ShadowLooper.idleMainLooper();
        }
        View decor = picker.getDialog().getWindow().getDecorView();
        // The dialog's decor view is measured and laid out so the ViewPager2 binds its month pages
        // and the day cells exist.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        ViewPager2 months = decor.findViewById(com.fenveto.xtmcalendarpickerlib.R.id.rvMonth);
        // ViewPager2's first child is its internal RecyclerView; the page at the current item is
        // the month now shown.
        View page = ((RecyclerView) months.getChildAt(0)).getLayoutManager().findViewByPosition(months.getCurrentItem());
        // The day cell is the first clickable TextView whose text is the day number, and the
        // confirm button then applies the choice.
        find(page, TextView.class, String.valueOf(day.get(Calendar.DAY_OF_MONTH))).performClick();
        decor.findViewById(com.fenveto.xtmcalendarpickerlib.R.id.btnConfirm).performClick();
    }

    /** Picks a camera in the device filter's list. */
    static void pickDevice(Application app, HomeActivity home, String uid) throws Exception {
        home.findViewById(R.id.tv_dev_name).performClick();
        // awaitStarted returns the intent the click started; starting it through LaunchHarness
        // gives the device list activity whose ListView is searched.
        ListView devs = LaunchHarness.start(app, awaitStarted(app, DevListActivity.class)).findViewById(R.id.lv_dev_msg);
        int at = 0;
        while (!((DeviceManager.Device) devs.getAdapter().getItem(at)).uid.equals(uid)) at++;
        devs.performItemClick(null, at, at);
    }

    /**
     * Depth-first, checking a view before its children, and returning the first match or null.
     * With text null, any instance of cls matches. With text, the view must also have click
     * listeners and exactly that text. It is cast to TextView, so cls must then be a TextView
     * type.
     */
    static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || v.hasOnClickListeners() && text.equals(String.valueOf(((TextView) v).getText())))) {
            return cls.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listsTheCamerasAlarmsAndOpensTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000131", "Alarm1pass");
        camera("13800000131", "ALARMCAM131", "Porch", 2);
        // A second motion alarm, raised after the one camera() made, so it is the newest and is
        // expected in row 0.
        long alarmTime = StandInDevice.find("ALARMCAM131").raiseAlarm(2, 0).utcMs;   // a second one, the newest
        HomeActivity home = messagesTab(app, "13800000131", "ALARMCAM131");
        RecyclerView list = home.findViewById(R.id.id_alarmListView);
        await("alarms listed", () -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        assertEquals("移动侦测", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The icon is checked by the resource id the drawable was created from, taken from its
        // shadow.
        assertEquals(R.drawable.motion_alarm,
                shadowOf(((ImageView) row.findViewById(R.id.ivMsgType)).getDrawable()).getCreatedFromResId());

        row.performClick();
        awaitStarted(app, VideoPlayBackActivity.class);
        // Playback's arguments are read from IntentDataTool's static map rather than from the
        // intent.
        Map<String, Object> extras = IntentDataTool.getStringObjectHashMap();
        assertEquals("ALARMCAM131", ((DeviceManager.Device) extras.get("device")).uid);
        // The alarm time passed on must be the clicked row's alarm, which is the newest one
        // raised.
        assertEquals(alarmTime, extras.get("alarm_time"));
        assertEquals(true, extras.get("ARG_ALARM_LIST"));
    }

    @Test
    public void anAlarmOfACameraInAnotherZonePlaysItsRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000135", "Alarm1pass");
        // Taken before setup, so the recording from 10 minutes before to 10 minutes after now
        // surely contains the alarm.
        long now = System.currentTimeMillis();
        camera("13800000135", "ALARMCAM135", "Porch", 2);
        StandInDevice cam = StandInDevice.find("ALARMCAM135");
        // on the same day as the phone (the tab asks for the phone's day)
        cam.setProperty("TimeZone", AliCardPlaybackTest.anotherZone());
        cam.addRecord(now - 600_000L, now + 600_000L, 1);
        HomeActivity home = messagesTab(app, "13800000135", "ALARMCAM135");
        RecyclerView list = home.findViewById(R.id.id_alarmListView);
        await("alarm listed", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        LaunchHarness.start(app, awaitStarted(app, VideoPlayBackActivity.class));
        // Playback must start within a minute of now, which shows the zone difference is handled
        // when seeking into the recording.
        await("its recording played", () -> Math.abs(cam.playingFrom - now) < 60_000L);
    }

    @Test
    public void theDatePickerStaysOpenWhenThePhoneIsTurned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000137", "Alarm1pass");
        camera("13800000137", "ALARMCAM137", "Porch", 2);
        // Built with an ActivityController instead of LaunchHarness, so the test can recreate the
        // activity and later destroy it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                AccountTestSupport.logIn(app, "13800000137", "Alarm1pass")).setup().visible();
        await("camera listed", () -> DeviceManager.getInstance().findDeviceFromUid("ALARMCAM137") != null);
        ((BottomNavigationBar) home.get().findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        dateMenu(app, home.get(), 1);   // "选择日期"
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the activity. The picker is looked up again on the new
        // activity's FragmentManager, which should have restored it under the same tag.
        home.recreate();   // turned: the screen is made anew
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("custom_dialog");
        assertTrue(picker.getDialog().isShowing());
        // Runs the controller to destroy, so the activity does not outlive the test.
        home.pause().stop().destroy();
    }

    @Test
    public void listsTheAlarmRecordsOfACameraThatDoesNotPushToTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000134", "Alarm1pass");
        CloudStandInServer.addDevice("13800000134", "SDALARM134", "Yard", 0);
        // reports no abilities (so no alarm_push_cloud): the tab asks the device for the day's alarm records
        StandInDevice.put("SDALARM134", "admin", "").addRecord(System.currentTimeMillis() - 60_000L, System.currentTimeMillis(), 1);
        // An IoT-cloud device with one alarm is added to the same account, for the device switch
        // at the end of the test.
        CloudStandInServer.addAliDevice("13800000134", "ALIALARM134", "Gate", 0);
        CloudStandInServer.addAlarm("ALIALARM134", 1, "移动侦测");
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000134", "Alarm1pass"));
        // The tab is selected only once the camera's LT data channel exists, since its records
        // come over that channel.
        await("camera's data channel", () -> LtDeviceManager.getInstance().ltDataChannelMap.containsKey("SDALARM134"));
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        RecyclerView list = home.findViewById(R.id.id_alarmListView);
        await("alarm record listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("移动侦测", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

        // yesterday (none recorded) picked, then pulled down to refresh: the header spins
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(app, home, yesterday);
        // A swipe from 0.1 to 0.9 of the list's height pulls it down, which starts a refresh for
        // the picked day.
        swipe(home, list, 0.1f, 0.9f);   // pulled down
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // RefreshState.None means the header finished after the empty answer for yesterday.
        await("no records that day: the header at rest, the empty view shown", () -> list.getAdapter().getItemCount() == 0
                && refresh.getState() == RefreshState.None && home.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        // at once the Aliyun camera, all dates: its row shows and stays past the time the LT camera's query is sent again
        pickDevice(app, home, "ALIALARM134");
        // Switching the device right away still queries yesterday, so this waits for that answer
        // to finish the refresh.
        await("the Aliyun camera's answer for yesterday", () -> refresh.getState() == RefreshState.None);
        dateMenu(app, home, 0);   // "全部日期"
        // Fifteen seconds of uptime must pass. The test then checks that the Gate camera's single
        // row is still listed and the empty view is still gone.
        long later = SystemClock.uptimeMillis() + 15_000;
        await("15 s on", () -> SystemClock.uptimeMillis() > later);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Gate", ((HomeAlarmListAdapter) list.getAdapter()).getItems().get(0).getNickName());
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void listsAnAliyunCamerasAlarmsWithTheirPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000133", "Alarm1pass");
        CloudStandInServer.addAliDevice("13800000133", "ALIALARM133", "Hall", 0);
        CloudStandInServer.addAlarm("ALIALARM133", 1, "移动侦测");
        // A short pause gives the two alarms distinct creation times, so the order checked below
        // is strict.
        Thread.sleep(5);
        CloudStandInServer.addAlarm("ALIALARM133", 1, "移动侦测");   // the newest
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000133", "Alarm1pass"));
        await("Aliyun camera listed", () -> DeviceManager.getInstance().findDeviceFromUid("ALIALARM133") != null);
        // The IoT-cloud device is expected to be known to the device manager with devType 1.
        assertEquals(1, DeviceManager.getInstance().findDeviceFromUid("ALIALARM133").devType);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        // The tab's fragment is found among the attached fragments, so its adapter can be read
        // directly; the last match found is kept.
        MessageFragment tab = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) tab = (MessageFragment) f;
        }
        HomeAlarmListAdapter alarms = tab.mAdapter;
        // the IoT cloud's alarm messages of the device, then each one's picture
        await("alarms listed with their pictures", () -> alarms.getItemCount() == 2
                && String.valueOf(alarms.getItems().get(0).getPicUrl()).endsWith(".png")
                && String.valueOf(alarms.getItems().get(1).getPicUrl()).endsWith(".png"));
        assertEquals("Hall", alarms.getItems().get(0).getNickName());
        // Both alarms are listed newest first, like an LT camera's, by strict comparison of
        // gmtCreate.
        assertTrue("newest first, as an LT camera's", alarms.getItems().get(0).getGmtCreate() > alarms.getItems().get(1).getGmtCreate());
        row(home.findViewById(R.id.id_alarmListView), 0).performClick();
        awaitStarted(app, VideoPlayBackActivity.class);
        assertEquals("ALIALARM133", ((DeviceManager.Device) IntentDataTool.getStringObjectHashMap().get("device")).uid);
    }

    @Test
    public void scrollingToTheEndLoadsTheOlderAlarmsThenSaysThereAreNoMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000136", "Alarm1pass");
        CloudStandInServer.addAliDevice("13800000136", "ALIALARM136", "Hall", 0);
        CloudStandInServer.addAliDevice("13800000136", "ALIALARM136B", "Gate", 0);
        CloudStandInServer.addAlarm("ALIALARM136B", 1, "移动侦测");
        // Twenty-three alarms, with 2 ms gaps so their times differ. A page is 20, so the first
        // load shows 20 rows and one more page brings 3.
        for (int i = 0; i < 23; i++) {   // a page is 20
            Thread.sleep(2);
            CloudStandInServer.addAlarm("ALIALARM136", 1, "移动侦测");
        }
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000136", "Alarm1pass"));
        await("Aliyun camera listed", () -> DeviceManager.getInstance().findDeviceFromUid("ALIALARM136") != null);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        RecyclerView list = home.findViewById(R.id.id_alarmListView);
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        HomeAlarmListAdapter alarms = (HomeAlarmListAdapter) list.getAdapter();
        await("the first page", () -> alarms.getItemCount() == 20);
        // Up to 12 swipes, stopping as soon as all 23 rows are loaded.
        for (int i = 0; i < 12 && alarms.getItemCount() < 23; i++) swipeUp(home, list);   // to the end, and on
        // The load must also end with the header idle and the list back at translation 0, which
        // rules out the list being left offset after loading more.
        await("the older rows, the list back in place", () -> alarms.getItemCount() == 23
                && refresh.getState() == RefreshState.None && list.getTranslationY() == 0);
        // One more swipe at the end must only bring the "暂无更多报警消息" toast.
        swipeUp(home, list);
        await("no more", () -> "暂无更多报警消息".equals(ShadowToast.getTextOfLatestToast()));

        // Each date menu choice restarts from the first page: item 0 with no picker, item 1 with
        // "今天" clicked in the calendar picker.
        for (int item = 0; item < 2; item++) {   // "全部日期", then "选择日期" with today picked
            dateMenu(app, home, item);
            if (item == 1) {
                shadowOf(Looper.getMainLooper()).idle();
                View picker = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("custom_dialog")).getDialog().getWindow().getDecorView();
                find(picker, TextView.class, "今天").performClick();
                picker.findViewById(com.fenveto.xtmcalendarpickerlib.R.id.btnConfirm).performClick();
            }
            await("menu item " + item + ": the first page anew", () -> alarms.getItemCount() == 20 && refresh.getState() == RefreshState.None);
            for (int i = 0; i < 12 && alarms.getItemCount() < 23; i++) swipeUp(home, list);
            await("menu item " + item + ": the older rows again", () -> alarms.getItemCount() == 23);
            // Strictly descending times over all 23 rows, so pages neither overlap nor repeat a
            // row.
            for (int i = 1; i < 23; i++) {
                assertTrue("newest first, once each", alarms.getItems().get(i - 1).getGmtCreate() > alarms.getItems().get(i).getGmtCreate());
            }
        }

        // After switching to the other camera, its single row must sit below the filter bar's
        // bottom edge, not under it.
        pickDevice(app, home, "ALIALARM136B");
        View bar = (View) home.findViewById(R.id.tv_dev_name).getParent();
        int[] barAt = new int[2], rowAt = new int[2];
        await("the gate camera's row below the filter bar", () -> {
            bar.getLocationInWindow(barAt);
            list.getChildAt(0).getLocationInWindow(rowAt);
            // The row's top in window y must be at or below the bar's top plus its height.
            return alarms.getItemCount() == 1 && rowAt[1] >= barAt[1] + bar.getHeight();
        });
    }
}
