package com.quarotec.androidp2pclientwithlt.main_fragments.mine;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.UpdateBean;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.UpgradeNewActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/**
 * The upgrade module's notice of a new version (the local broadcast P2PApplication listens for;
 * alone in its class, as LocalBroadcastManager keeps the first Application of a process): the
 * prompt downloads the release from the cloud and hands its install to the system.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeNoticeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void versionNoticeDownloadsWithProgressAndInstalls() throws Exception {
        String base = CloudStandInServer.publishApp(161, "5.2.5", "", new byte[300_000]).replace("version.json", "");
        AccountTestSupport.agree(app);
        // the upgrade module's notice of a new version, as P2PApplication listens for it
        UpdateBean bean = new Gson().fromJson("{\"newVersion\":\"5.2.5\",\"targetSize\":\"0.3M\",\"updateLog\":\"Fixes\","
                + "\"apkUrl\":\"" + base + "app-5.2.5.apk\"}", UpdateBean.class);
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(P2PApplication.CHECK_UPDATE_ACTION).putExtra("update_data_intent_key", bean));
        FragmentActivity notice = (FragmentActivity) LaunchHarness.start(app,
                AccountTestSupport.awaitStarted(app, UpgradeNewActivity.class));
        DialogFragment dialog = (DialogFragment) notice.getSupportFragmentManager().findFragmentByTag("update_dialog");
        assertTrue(((TextView) dialog.requireView().findViewById(R.id.tv_update_info)).getText().toString().contains("Fixes"));

        Button ok = dialog.requireView().findViewById(R.id.btn_ok);
        ok.performClick();
        await("downloaded", () -> app.getString(R.string.install).contentEquals(ok.getText()));
        ok.performClick();
        AppUpgradeTest.awaitInstall(app);
    }
}
