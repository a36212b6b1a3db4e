/*
 * Builds FlowManageMentActivity directly with Robolectric, passing a URL and an empty title as
 * extras. It checks that the web view's last loaded URL is exactly the one given, and that the
 * toolbar's right icon finishes the activity.
 */
package com.quarotec.androidp2pclientwithlt.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 4G traffic page as the device list opens it: the page given, closed from the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class FlowManageMentActivityTest {

    @Test
    public void loadsTheTrafficPageAndCloses() {
        // The URL need not be reachable, because Robolectric's WebView only records the loaded
        // URL, which getLastLoadedUrl reads back.
        String url = "http://127.0.0.1:8080/traffic?iccid=89860000000000000001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowManageMentActivity.class)
                .putExtra(FlowManageMentActivity.ARG_URL, url)
                .putExtra(FlowManageMentActivity.ARG_TITLE, "");
        FlowManageMentActivity activity = Robolectric.buildActivity(FlowManageMentActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.main_toolbar_iv_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
