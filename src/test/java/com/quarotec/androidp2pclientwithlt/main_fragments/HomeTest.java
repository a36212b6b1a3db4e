/*
 * Drives HomeActivity after an account login: the pager's five pages and their order, the bottom
 * bar's labels, tab clicks, an expired token and a posted event that lead to other screens, a
 * shared device being accepted, the mine page's entries and the mall page's URL. Each test adds
 * its own account to CloudStandInServer under a distinct number, so no two tests share an account.
 * home() logs in and starts the activity, tab() turns a bar label into its clickable view, and
 * page() finds an attached fragment by class. Native graphics makes the label-fit check measure
 * real text.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.adapter.HomePagerAdapter;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.local_data.HistoryFileFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.mall.MallFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.MyHomePageFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.user_modify_pwd.ModifyPasswordActivity;

import androidx.fragment.app.Fragment;

import com.quarotec.androidp2pclientwithlt.AboutActivity;
import com.quarotec.androidp2pclientwithlt.ReceiveDeviceActivity;
import com.quarotec.androidp2pclientwithlt.ToolsListActivity;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ShareDeviceNoticeManageActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.UserCenterActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_person_center.UserSettingsListActivity;

import glnk.standin.StandInDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Shadows;

import standin.CloudStandInServer;

/** Home after an account login: its tabs, the logout events and accepting shared devices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a device (the stand-in device library loads into one sandbox)
public class HomeTest {

    /**
     * The account must already be added to CloudStandInServer with the password "Home1pass", since
     * that is the password used to log in.
     */
    static HomeActivity home(String account) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, account, "Home1pass"));
    }

    /** The tab of the bottom bar that shows the text. */
    static View tab(View bar, String text) {
        // The label found may not take clicks itself, so the loop climbs parents until it reaches
        // the clickable view, which is the tab.
        View v = AccountTestSupport.find(bar, TextView.class, text);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the launch's screen
    public void theTabsStandInTheFlavoursOrderAndOpenTheirPages() throws Exception {
        CloudStandInServer.addAccount("13800000201", "Home1pass");
        HomeActivity home = home("13800000201");
        HomePagerAdapter pages = (HomePagerAdapter) home.mVpHome.getAdapter();
        // Expected page order by index: 0 messages, 1 files, 2 device list, 3 mall, 4 mine. Later
        // tests wait for indexes 3 and 4 when switching tabs.
        Class<?>[] order = {MessageFragment.class, HistoryFileFragment.class, DeviceListFragment2.class,
                MallFragment.class, MyHomePageFragment.class};
        assertEquals(order.length, pages.getItemCount());
        for (int i = 0; i < order.length; i++) {
            // createFragment builds a new fragment for the position, so only its class is
            // compared, not the instance shown.
            assertEquals(order[i], pages.createFragment(i).getClass());
        }
        assertEquals("the device list opens first", 2, home.mVpHome.getCurrentItem());
        // every label of the bar shows whole (the bar draws them scaled)
        Rect shown = new Rect();
        // One pass for each of the five bar labels, found by the text of its string resource.
        for (int label : new int[]{R.string.message, R.string.files, R.string.main_page, R.string.mall, R.string.mine}) {
            TextView t = AccountTestSupport.find(home.mBottomNavigationBar, TextView.class, home.getString(label));
            // A label counts as whole when four things hold. Its text takes no more lines than
            // allowed. It has a visible rectangle. The visible height covers the view's height
            // times its vertical scale. The view is at least as tall as its laid-out text. For
            // example, a 40 px view at scale 0.9 needs at least 36 px visible.
            assertTrue(t.getText() + " whole", t.getLayout().getLineCount() <= t.getMaxLines() && t.getGlobalVisibleRect(shown)
                    && shown.height() >= t.getHeight() * t.getScaleY() && t.getHeight() >= t.getLayout().getHeight());
        }

        tab(home.mBottomNavigationBar, home.getString(R.string.mine)).performClick();
        // The tab switch reaches the pager asynchronously, so the test polls for index 4 instead
        // of checking right after the click.
        await("mine page shown", () -> home.mVpHome.getCurrentItem() == 4);
    }

    @Test
    public void anExpiredTokenLeadsBackToTheLoginForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000202", "Home1pass");
        home("13800000202");
        // Tokens are expired only once home is up, so the calls home makes while starting still
        // succeed.
        CloudStandInServer.expireTokens("13800000202");

        // A single call whose expired-token answer the test expects to clear the owner login and
        // bring back UsernameLoginActivity1.
        CwUserClient.getInstance().GetAliDevicesList();

        awaitStarted(app, UsernameLoginActivity1.class);
        assertEquals("", PreferencesStoreCw.GetOwnerLoginInfo(app));
    }

    @Test
    public void aWeakPasswordLeadsToChangingIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000203", "Home1pass");
        home("13800000203");

        // The event id and argument are posted exactly as the app's subscribers receive them. The
        // test expects ModifyPasswordActivity to start with ARG_FROM_WEEK_PWD set to true.
        EventBus.getDefault().post(EventMsg.NewMsg(66307, 2));

        Intent change = awaitStarted(app, ModifyPasswordActivity.class);
        assertTrue(change.getBooleanExtra("ARG_FROM_WEEK_PWD", false));
    }

    @Test
    public void devicesSharedWithTheAccountAreAcceptedAndListed() throws Exception {
        CloudStandInServer.addAccount("13800000204", "Owner1pass");
        // Account 13800000204 owns the device. Its device entry is created before 13800000205 logs
        // in, so the share offer is pending when home starts.
        CloudStandInServer.addDevice("13800000204", "STANDIN0204A", "Hall", 0);
        StandInDevice.put("STANDIN0204A", "admin", "");
        CloudStandInServer.addAccount("13800000205", "Home1pass");
        CloudStandInServer.offerShare("STANDIN0204A", "13800000204", "13800000205");
        home("13800000205");

        // Home is expected to accept the pending share on its own and then show a dialog. The
        // share's status is checked only once the dialog is showing.
        await("sharing accepted", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Status 1 is the value the test takes as the share being accepted on the server.
        assertEquals(Integer.valueOf(1), CloudStandInServer.shareStatus("STANDIN0204A", "13800000204", "13800000205"));
        // Clicking the dialog's positive button comes before the device-list check, which waits
        // for a single entry marked sharedByOther.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("shared device listed", () -> DeviceListFragment2.mDeviceInfoList.size() == 1
                && DeviceListFragment2.mDeviceInfoList.get(0).sharedByOther);
    }

    /**
     * Looks only among fragments currently attached to the activity's FragmentManager and returns
     * the first instance of cls. It throws an AssertionError when none is attached.
     */
    static <T extends Fragment> T page(HomeActivity home, Class<T> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void theMineTabsEntriesOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000206", "Home1pass");
        HomeActivity home = home("13800000206");
        tab(home.mBottomNavigationBar, home.getString(R.string.mine)).performClick();
        await("mine page shown", () -> home.mVpHome.getCurrentItem() == 4);
        View mine = page(home, MyHomePageFragment.class).getView();

        ViewGroup rows = mine.findViewById(R.id.user_settings_layout);
        // Pairs of a row tag and the activity its click should start. The tags are autoboxed
        // Integers, and findViewWithTag compares with equals, so 8 matches a row tagged with the
        // Integer 8.
        Object[] tagsAndScreens = {8, ToolsListActivity.class, 21, UserSettingsListActivity.class,
                20, UserCenterActivity.class, 22, AboutActivity.class};
        for (int i = 0; i < tagsAndScreens.length; i += 2) {
            rows.findViewWithTag(tagsAndScreens[i]).performClick();
            // Each click must start its own screen before the next row is clicked, so the pairs
            // are checked one by one, in order.
            awaitStarted(app, (Class<?>) tagsAndScreens[i + 1]);
        }
        // Besides the settings rows, two icons on the mine page each open a screen of their own.
        mine.findViewById(R.id.iv_share).performClick();
        awaitStarted(app, ShareDeviceNoticeManageActivity.class);
        mine.findViewById(R.id.iv_code).performClick();
        awaitStarted(app, ReceiveDeviceActivity.class);
    }

    @Test
    public void theMallTabLoadsTheAccountsTrafficPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000207", "Home1pass");
        HomeActivity home = home("13800000207");
        tab(home.mBottomNavigationBar, home.getString(R.string.mall)).performClick();
        // The mall page's WebView can be looked up only after the pager reaches index 3.
        await("mall page shown", () -> home.mVpHome.getCurrentItem() == 3);
        android.webkit.WebView web = page(home, MallFragment.class).getView().findViewById(R.id.web_view);
        // The shadow returns the last URL handed to the WebView; the page itself is not loaded.
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/h5mall/traffic4g/query?"));
        // The query must carry the access token stored at login, read back from PreferencesStore.
        assertTrue(url, url.contains("AnjToken=" + PreferencesStore.getLoginbackInfo(app).getAccessToken));
    }
}
