/*
 * Publishes a release on CloudStandInServer and drives the About screen's upgrade button through
 * three stages. The first click checks for a new version, the second downloads the file, and the
 * third asks for the install again. awaitInstall picks the APK install intent out of the
 * activities started, and the downloaded bytes are compared with the bytes that were published.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import com.blankj.utilcode.util.UriUtils;
import com.quarotec.androidp2pclientwithlt.AboutActivity;
import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import standin.CloudStandInServer;

/** A newer release on the cloud: found, downloaded, and its install handed to the system. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * 300,000 bytes serve as the published package; the test fills them and later compares the
     * downloaded file with them.
     */
    private final byte[] apk = new byte[300_000];

    /**
     * Takes started intents one at a time until one has the APK MIME type; any other intents taken
     * along the way are dropped.
     */
    static Intent awaitInstall(Application app) throws InterruptedException {
        Intent[] install = new Intent[1];
        await("install handed to the system", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && "application/vnd.android.package-archive".equals(i.getType())) install[0] = i;
            return install[0] != null;
        });
        return install[0];
    }

    @Test
    public void aboutFindsDownloadsAndInstallsTheNewVersion() throws Exception {
        // A fixed seed gives the same bytes on every run, so a failure can be repeated exactly.
        new java.util.Random(1).nextBytes(apk);
        // publishApp returns the address the upgrade check uses, and it is stored in the system
        // property upgrade.check.url.
        System.setProperty("upgrade.check.url", CloudStandInServer.publishApp(161, "5.2.5", "修复----Fixes", apk));
        Activity home = MinePagesTest.openMine(app, "13800000175");
        Activity about = open(app, home, app.getString(R.string.about), AboutActivity.class);
        TextView button = about.findViewById(R.id.btn_upgrade);
        // Before any click, the button offers to check for an update.
        assertEquals(app.getString(R.string.check_update), button.getText().toString());

        button.performClick();
        // contentEquals is used because getText returns a CharSequence, not a String.
        await("new version found", () -> app.getString(R.string.begin_download).contentEquals(button.getText()));
        assertTrue(((TextView) about.findViewById(R.id.tv_upgrade_info)).getText().toString().contains("5.2.5"));

        button.performClick();
        Intent install = awaitInstall(app);
        // The file behind the install intent's URI must match the published bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(UriUtils.uri2File(install.getData()).toPath()));

        // back from the installer, "install" hands the downloaded file over again
        await("install shown", () -> app.getString(R.string.install).contentEquals(button.getText()));
        button.performClick();
        // The second install must point to the same file as the first, so nothing is downloaded
        // again.
        assertEquals(install.getData(), awaitInstall(app).getData());
    }
}
