package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tools list's disk calculator: the space a recording plan needs, updated as a value is typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // P2PApplication waits on the start's compile cycle
public class ToolDiskCalculatorActivityTest {

    @Test
    public void computesTheDiskSpace() {
        ToolDiskCalculatorActivity activity = Robolectric.buildActivity(ToolDiskCalculatorActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView result = (TextView) root.getChildAt(root.getChildCount() - 1);
        // 4 channels at 2048 kbps, all day, 30 days
        assertEquals("2471.9 GB (2.41 TB)", result.getText().toString());

        ((EditText) root.getChildAt(1)).setText("1");
        assertEquals("618.0 GB (0.60 TB)", result.getText().toString());

        ((EditText) root.getChildAt(1)).setText("");
        assertEquals("-", result.getText().toString());
    }
}
