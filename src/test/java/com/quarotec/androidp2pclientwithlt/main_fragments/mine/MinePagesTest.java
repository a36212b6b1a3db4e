/*
 * Drives the mine tab's pages under Robolectric. Each test logs a distinct account in through
 * openMine, which leaves home with its mine tab selected. It then taps rows by their label through
 * SmartAlarmTestSupport.open and checks what follows: the page that starts, the address a web view
 * loaded, the extras of the next intent, or the mail the feedback form sends. The mail server is a
 * per-test instance, started before each test and stopped after it, and the feedback test reads
 * what it captured. The autostart test skips the tabs and builds its page directly, after setting
 * the device's maker and installing a package in the shadow package manager.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AboutActivity;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.UserCenterActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.UserFeedbackActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_person_center.UserSettingsListActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_privacy_promession.PrivacyPromessionActivity;
import com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport;
import com.quarotec.androidp2pclientwithlt.protocol.UserPrivacyProtocolActivity;
import com.quarotec.androidp2pclientwithlt.user_modify_pwd.ModifyPasswordActivity;
import com.quarotec.androidp2pclientwithlt.web_view.HelpPageWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;

import standin.CloudStandInServer;
import standin.MailStandInServer;

/** The mine tab's pages, reached from home after a login as the user taps them. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    /**
     * Read as each test instance is built, so it is the application Robolectric set up for that
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captures the mails the feedback form sends; feedbackIsMailed waits on and reads its mails
     * list.
     */
    private final MailStandInServer mailServer = new MailStandInServer();

    /** Logs in, opens home and its mine tab. */
    static Activity openMine(Application app, String account) throws Exception {
        // Logs in with the shared password Mine1pass, so callers pass only an account, and starts
        // the login intent as home. It then taps the row labelled with the mine string and idles
        // the main thread 200 ms, so the tab's views exist before a caller looks for its rows.
        Activity home = LaunchHarness.start(app, AccountTestSupport.logIn(app, account, "Mine1pass"));
        SmartAlarmTestSupport.tapRow(home, app.getString(R.string.mine));
        SmartAlarmTestSupport.idle(200);
        return home;
    }

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so every test has a fresh server, and
        // a test that fails still reaches tearDown.
        mailServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mailServer.stop();
    }

    @Test
    public void userCentreOpensTheHelpPageFromTheSetting() throws Exception {
        String host = CloudStandInServer.start();
        // Set before the mine tab opens, so the help page builds its address from this host; the
        // assertion below checks that the address begins with it.
        System.setProperty("help.page.host", host);
        Activity home = openMine(app, "13800000171");
        Activity centre = open(app, home, app.getString(R.string.user_center_), UserCenterActivity.class);
        Activity help = open(app, centre, app.getString(R.string.help_page), HelpPageWebViewActivity.class);
        // Robolectric's WebView shadow records the last URL passed to load rather than fetching
        // it, so the address can be checked without a network page.
        String url = shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(host + "/h5mall/help/"));

        // Opening the feedback page from the help page's bug-report entry must leave the help page
        // finishing.
        open(app, help, app.getString(R.string.bug_report), UserFeedbackActivity.class);
        assertTrue(help.isFinishing());
    }

    @Test
    public void feedbackIsMailed() throws Exception {
        Activity home = openMine(app, "13800000172");
        Activity centre = open(app, home, app.getString(R.string.user_center_), UserCenterActivity.class);
        Activity feedback = open(app, centre, app.getString(R.string.bug_report), UserFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_input_email)).setText("me@example.com");
        ((EditText) feedback.findViewById(R.id.et_input_content)).setText("App crashes on start");
        TextView submit = feedback.findViewById(R.id.btn_submit_feedback);
        submit.performClick();

        // The send is awaited rather than assumed, by polling the server's list until it holds a
        // mail; only then is the first mail read.
        await("feedback mail sent", () -> !mailServer.mails.isEmpty());
        MailStandInServer.Mail mail = mailServer.mails.get(0);
        assertEquals(1, mail.to.size());
        // The expected body is the content, a space, "Email:" and the address, encoded as UTF-8
        // and then Base64 without line breaks. The test only checks that the mail data contains
        // that text, so other parts of the mail may surround it.
        String body = Base64.encodeToString("App crashes on start Email:me@example.com".getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP);
        assertTrue(mail.data.contains(body));
        // The submit button's label returning to the submit string shows the send has ended and
        // the form takes another entry.
        await("form ready again", () -> feedback.getString(R.string.submit).contentEquals(submit.getText()));
    }

    @Test
    public void settingsListOpensPasswordChange() throws Exception {
        Activity home = openMine(app, "13800000173");
        Activity list = open(app, home, app.getString(R.string.app_setting), UserSettingsListActivity.class);
        SmartAlarmTestSupport.tapRow(list, app.getString(R.string.modify_pwd));
        // The password page must receive the logged-in phone under ARG_MOBILE_PHONE, compared with
        // what GlobalData holds after the login.
        Intent change = awaitStarted(app, ModifyPasswordActivity.class);
        assertEquals(GlobalData.loginUserPhone, change.getStringExtra("ARG_MOBILE_PHONE"));
    }

    @Test
    public void aboutShowsVersionProtocolsAndDeveloperMode() throws Exception {
        Activity home = openMine(app, "13800000174");
        Activity about = open(app, home, app.getString(R.string.about), AboutActivity.class);
        // The version is read from the package manager rather than written in, so the check holds
        // for any build; the text view need only contain it.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().toString().contains(version));

        // Two taps on the logo must flip developMode whatever it held before, hence the comparison
        // with the negated starting value.
        boolean before = GlobalData.developMode;
        about.findViewById(R.id.logoImageView).performClick();
        about.findViewById(R.id.logoImageView).performClick();
        assertEquals(!before, GlobalData.developMode);

        about.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = awaitStarted(app, UserPrivacyProtocolActivity.class);
        // Only the tail of the address is checked, so the host in front of it may vary.
        assertTrue(privacy.getStringExtra("ARG_URL").endsWith("/user_privacy_protocol.html"));
    }

    @Test
    public void autostartRowOffersTheMakersAutostartPage() throws Exception {
        // No row opens this page, so it is started as is. A Huawei phone with its autostart page,
        // the app installed under its application id.
        ShadowBuild.setManufacturer("HUAWEI");
        // The maker's autostart activity is registered with the shadow package manager, so a
        // lookup for that component resolves.
        ComponentName startup = new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(startup);
        // Installs a package under the app's application id that asks for RECEIVE_BOOT_COMPLETED
        // and has it granted. The two arrays pair by index, so the flag at index 0 belongs to the
        // permission at index 0.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.quarotec.ac18pro";
        installed.requestedPermissions = new String[] {Manifest.permission.RECEIVE_BOOT_COMPLETED};
        installed.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(installed);

        // setup drives create, start and resume, so the row's text and listener are in place when
        // they are read.
        Activity page = Robolectric.buildActivity(PrivacyPromessionActivity.class).setup().get();
        TextView row = page.findViewById(R.id.tv_start_self_permissions);
        // The row must show the promission_set label and accept taps, that is, it must offer the
        // page rather than leave it unset.
        assertEquals(app.getString(R.string.promission_set), row.getText().toString());
        assertTrue(row.hasOnClickListeners());
    }
}
