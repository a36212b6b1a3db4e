package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.app.Application;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start of the settings tests: the app points at the stand-ins and the privacy announcement is agreed to. */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsTestBase {
    protected Application app;

    @Before
    public void agree() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        AccountTestSupport.agree(app);
    }
}
