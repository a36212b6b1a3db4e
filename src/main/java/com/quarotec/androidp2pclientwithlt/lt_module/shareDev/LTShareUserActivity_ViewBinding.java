/*
 * Connects the activity's annotated view fields to views in its layout, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and unbind sets every
 * field to null and forgets the target.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

public class LTShareUserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LTShareUserActivity target;

  @UiThread
  public LTShareUserActivity_ViewBinding(LTShareUserActivity target) {
    // The decor view holds the whole content tree set by setContentView, so binding must happen
    // after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LTShareUserActivity_ViewBinding(LTShareUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the tree or the view is not of the expected
    // class, and the error names the field.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.rooms_list_container = Utils.findRequiredViewAsType(source, R.id.id_rooms_list_container, "field 'rooms_list_container'", LinearLayout.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", SwipeRefreshLayout.class);
    target.tv_new_share = Utils.findRequiredViewAsType(source, R.id.tv_new_share, "field 'tv_new_share'", TextView.class);
    target.tv_share_people_num = Utils.findRequiredViewAsType(source, R.id.tv_share_people_num, "field 'tv_share_people_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LTShareUserActivity target = this.target;
    // A second call throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.rooms_list_container = null;
    target.wait_spin_view = null;
    target.ptr_layout = null;
    target.tv_new_share = null;
    target.tv_share_people_num = null;
  }
}
