/*
 * Checks that HistoryFileFragment lists the files in ExtraFunc.DCIM_VIDEO by name, newest first.
 * The test creates two files with set modification times, hosts the fragment in a plain
 * FragmentActivity, and reads the order from the ListView's adapter.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.local_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The local-files tab lists the snapshots and recordings saved under the app's video folder, newest first. */
// A plain Application: the tab needs none of what the app's own Application sets up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class HistoryFileFragmentTest {

    @Test
    public void listsSavedFilesNewestFirst() throws Exception {
        // mkdirs makes sure the folder exists before the files are created in it.
        File dir = new File(ExtraFunc.DCIM_VIDEO);
        dir.mkdirs();
        File older = new File(dir, "snap_1.jpg");
        File newer = new File(dir, "rec_2.mp4");
        older.createNewFile();
        newer.createNewFile();
        // The times are set after the files are created, so the order depends on these values:
        // rec_2.mp4, at 2,000,000 ms, must come before snap_1.jpg.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HistoryFileFragment fragment = new HistoryFileFragment();
        // commitNow adds the fragment synchronously, so its view exists once this line returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Running the main looper lets work the fragment posted while starting complete before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The ListView is read as the first child of the fragment's root view.
        ListView list = (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("rec_2.mp4", list.getAdapter().getItem(0));
        assertEquals("snap_1.jpg", list.getAdapter().getItem(1));
    }
}
