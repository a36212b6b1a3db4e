/*
 * Generated ButterKnife binder: the constructor looks up each bound view in the inflated layout
 * and stores it in the fragment's fields, and unbind clears them again.
 */
package com.quarotec.androidp2pclientwithlt.MainFragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;

public class MallFragment_ViewBinding implements Unbinder {
    private MallFragment target;

    public MallFragment_ViewBinding(MallFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view has
        // another type, so a layout change fails at bind time.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.user_info_layout = Utils.findRequiredViewAsType(source, R.id.user_settings_layout, "field 'user_info_layout'", LinearLayout.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    }

    @Override
    public void unbind() {
        MallFragment target = this.target;
        // Allows one unbind; target is cleared first, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

       target.toolbar_title = null;
       target.user_info_layout = null;
       target.web_view = null;
    }
}
