/*
 * Opens the mine tab's tools to check the disk calculator's result as its channel count changes.
 * It also launches the app with splash and banner ads switched on, to see that an ad request
 * without a fill neither blocks login nor finishes home.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine;

import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.idle;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ToolDiskCalculatorActivity;
import com.quarotec.androidp2pclientwithlt.ToolsListActivity;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.user_login.splash.UsernameLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine tab's tools, and the ads the app shows on its way (none to fill them here). */
@RunWith(RobolectricTestRunner.class)
public class ToolsAndAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toolsOpenTheDiskCalculator() throws Exception {
        Activity home = MinePagesTest.openMine(app, "13800000176");
        Activity tools = open(app, home, app.getString(R.string.tools), ToolsListActivity.class);
        Activity calc = open(app, tools, app.getString(R.string.disk_calculator), ToolDiskCalculatorActivity.class);
        // The views are reached by position. The result is the last child of the content's root
        // view, and the field at index 1 is the one whose change scales the result.
        ViewGroup root = (ViewGroup) ((ViewGroup) calc.findViewById(android.R.id.content)).getChildAt(0);
        TextView result = (TextView) root.getChildAt(root.getChildCount() - 1);
        // 4 channels at 2048 kbps, all day, 30 days
        assertEquals("2471.9 GB (2.41 TB)", result.getText().toString());
        ((EditText) root.getChildAt(1)).setText("1");
        // The starting 4 × 2048 kbit/s is 1,024,000 bytes a second. Over 86,400 s × 30 days that
        // is 2,654,208,000,000 bytes, which is 2471.9 after dividing by 1024³ and 2.41 TB after
        // another 1024. Setting the field to 1 leaves a quarter: 618.0 GB, or 0.60 TB.
        assertEquals("618.0 GB (0.60 TB)", result.getText().toString());
        ((EditText) root.getChildAt(1)).setText("");
        // An empty field yields a dash instead of a number.
        assertEquals("-", result.getText().toString());
    }

    @Test
    public void splashAndBannerAdsFindNoFillAndTheAppGoesOn() throws Exception {
        // Both ad kinds are switched on in the stored options before the launcher intent starts,
        // so the launch sees them.
        PreferencesStore.AdOptions ads = new PreferencesStore.AdOptions();
        ads.setSplashScreen(true);
        ads.setBanner(true);
        PreferencesStore.setAdOptions(app, ads);
        LaunchHarness.pointAtStandIn(app);
        Activity splash = LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        // The launcher's first activity must be the splash class, and it must still go on to start
        // the login page although no ad arrives.
        assertEquals(UsernameLoginActivity.class, splash.getClass());
        AccountTestSupport.awaitStarted(app, UsernameLoginActivity1.class);

        Activity home = LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000177", "Mine1pass"));
        idle(300);
        // An ATBannerView as the container's first child shows a banner was requested. With no
        // fill, home must still show its bottom bar and stay open.
        ViewGroup banner = home.findViewById(R.id.flContainer);
        assertTrue("the banner was asked for", banner.getChildAt(0) instanceof ATBannerView);
        assertTrue(home.findViewById(R.id.bottom_navigation_bar).isShown());
        assertFalse(home.isFinishing());
    }
}
