/*
 * Opens the cloud-storage activity under Robolectric with a page URL and an empty title in its
 * extras, then checks the toolbar. While the web view can go back, the left button steps back and
 * keeps the activity open; the right button finishes it.
 */
package com.quarotec.androidp2pclientwithlt.live_player.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The cloud-storage page as the players and playback open it: the mall page given, back then close. */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageActivityTest {

    @Test
    public void loadsTheCloudPageAndCloses() {
        String url = "http://localhost:8080/h5mall/cloudStorage/introduce?iotId=dev1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudStorageActivity.class)
                .putExtra("ARG_URL", url)
                .putExtra("ARG_TITLE", "");
        CloudStorageActivity activity = Robolectric.buildActivity(CloudStorageActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        // The shadow records the URL last passed to loadUrl, so this shows that setup loaded the
        // ARG_URL extra unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        webView.loadUrl(url + "&page=2");
        // canGoBack is forced true on the shadow so that the left button's click takes its go-back
        // path instead of closing.
        shadowOf(webView).setCanGoBack(true);
        activity.findViewById(R.id.main_toolbar_iv_left).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        activity.findViewById(R.id.main_toolbar_iv_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
