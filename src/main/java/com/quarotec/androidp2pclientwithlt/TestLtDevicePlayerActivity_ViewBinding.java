/*
 * Fills the @BindView fields of a TestLtDevicePlayerActivity by looking up each id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as the root, so it must run after the layout is set; a missing id or a view of the wrong type
 * makes its lookup throw. The fields are package-private, which lets this class in the same
 * package assign them.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestLtDevicePlayerActivity_ViewBinding implements Unbinder {
    private TestLtDevicePlayerActivity target;

    public TestLtDevicePlayerActivity_ViewBinding(TestLtDevicePlayerActivity testLtDevicePlayerActivity) {
        this(testLtDevicePlayerActivity, testLtDevicePlayerActivity.getWindow().getDecorView());
    }

    public TestLtDevicePlayerActivity_ViewBinding(TestLtDevicePlayerActivity testLtDevicePlayerActivity, View view) {
        this.target = testLtDevicePlayerActivity;
        testLtDevicePlayerActivity.zlPlayer = Utils.findRequiredViewAsType(view, R.id.zlPlayer, "field 'zlPlayer'", RelativeLayout.class);
        testLtDevicePlayerActivity.bt1 = Utils.findRequiredViewAsType(view, R.id.bt1, "field 'bt1'", Button.class);
        testLtDevicePlayerActivity.btPlayer = Utils.findRequiredViewAsType(view, R.id.btPlayer, "field 'btPlayer'", Button.class);
        testLtDevicePlayerActivity.btnBack = Utils.findRequiredViewAsType(view, R.id.btnBack, "field 'btnBack'", Button.class);
        testLtDevicePlayerActivity.tvLogcat = Utils.findRequiredViewAsType(view, R.id.tvLogcat, "field 'tvLogcat'", TextView.class);
        testLtDevicePlayerActivity.btVoice = Utils.findRequiredViewAsType(view, R.id.btVoice, "field 'btVoice'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TestLtDevicePlayerActivity testLtDevicePlayerActivity = this.target;
        // A second unbind throws, because the first one cleared target; after a successful unbind
        // every bound view field of the activity is null.
        if (testLtDevicePlayerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        testLtDevicePlayerActivity.zlPlayer = null;
        testLtDevicePlayerActivity.bt1 = null;
        testLtDevicePlayerActivity.btPlayer = null;
        testLtDevicePlayerActivity.btnBack = null;
        testLtDevicePlayerActivity.tvLogcat = null;
        testLtDevicePlayerActivity.btVoice = null;
    }
}
