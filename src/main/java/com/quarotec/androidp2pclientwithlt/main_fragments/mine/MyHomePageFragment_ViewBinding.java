/*
 * Fills MyHomePageFragment's view fields from an inflated layout and later clears them. The
 * constructor looks up each of the nine ids under the source view and stores the result in the
 * matching fragment field. unbind sets those same fields back to null. The fragment reads these
 * fields only after binding, in onCreateView, and unbinds in onDestroyView.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import deadline.statebutton.StateButton;

public class MyHomePageFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are filled; unbind nulls it to mark the bindings as cleared.
     */
    private MyHomePageFragment target;

    /**
     * findRequiredViewAsType throws if an id is absent under source or its view is not of the
     * given class. The quoted field name is used in that error message.
     */
    public MyHomePageFragment_ViewBinding(MyHomePageFragment target, View source) {
        this.target = target;

        // Lookups run top to bottom, so a failure partway leaves the earlier fields set and the
        // later ones unset.
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.user_info_layout = Utils.findRequiredViewAsType(source, R.id.user_settings_layout, "field 'user_info_layout'", LinearLayout.class);
        target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", SimpleDraweeView.class);
        target.user_id_show = Utils.findRequiredViewAsType(source, R.id.user_id_show, "field 'user_id_show'", TextView.class);
        target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", StateButton.class);
        target.user_header_layout = Utils.findRequiredViewAsType(source, R.id.user_header_layout, "field 'user_header_layout'", RelativeLayout.class);
        target.im_right_user_arrow = Utils.findRequiredViewAsType(source, R.id.im_right_user_arrow, "field 'im_right_user_arrow'", ImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyHomePageFragment target = this.target;
        // Single use: target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

       // After this, the fragment's view fields are null. getUsernameRun's null check on
       // user_id_show covers this state.
       target.mSwipeLayout = null;
       target.user_info_layout = null;
       target.user_icon = null;
       target.user_id_show = null;
       target.btn_logout = null;
       target.user_header_layout = null;
       target.im_right_user_arrow = null;
       target.iv_share = null;
       target.iv_code = null;
    }
}
