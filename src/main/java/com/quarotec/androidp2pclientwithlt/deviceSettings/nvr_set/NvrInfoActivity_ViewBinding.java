/*
 * Binds the NVR info activity's root container, toolbar views and loading spinner by id into its
 * fields, and nulls them on unbind. Every lookup is required and class-checked, so a layout
 * lacking one of these ids, or holding a different view class under it, throws during binding. A
 * second unbind throws.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

public class NvrInfoActivity_ViewBinding implements Unbinder {
  private NvrInfoActivity target;

  @UiThread
  public NvrInfoActivity_ViewBinding(NvrInfoActivity target) {
    // Uses the window's decor view as the search root. It holds these views only once the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NvrInfoActivity_ViewBinding(NvrInfoActivity target, View source) {
    this.target = target;

    target.root_container = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'root_container'", LinearLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NvrInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all six bound fields, matching the constructor, so later use of them in the activity
    // sees null.
    target.root_container = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.toolbar_normal = null;
    target.wait_spin_view = null;
  }
}
