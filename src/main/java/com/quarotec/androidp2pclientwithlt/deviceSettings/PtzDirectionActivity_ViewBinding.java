/*
 * Binds the PTZ direction screen's views to fields of its activity and clears them in unbind().
 * The lookups run in order, and each throws IllegalStateException if its id is missing or the view
 * has another type. unbind() nulls the same fields and throws if called a second time.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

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

public class PtzDirectionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which is how a second call is detected and rejected.
   */
  private PtzDirectionActivity target;

  @UiThread
  public PtzDirectionActivity_ViewBinding(PtzDirectionActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PtzDirectionActivity_ViewBinding(PtzDirectionActivity target, View source) {
    this.target = target;

    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    // settings_group_content is read from id_settings_group_content, and toolbar_normal from
    // id_toolbar_normal. The other fields here match their id names.
    target.settings_group_content = Utils.findRequiredViewAsType(source, R.id.id_settings_group_content, "field 'settings_group_content'", LinearLayout.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.ll_mcu = Utils.findRequiredViewAsType(source, R.id.ll_mcu, "field 'll_mcu'", LinearLayout.class);
    target.tv_mcu = Utils.findRequiredViewAsType(source, R.id.tv_mcu, "field 'tv_mcu'", TextView.class);
    target.llFileUpload = Utils.findRequiredViewAsType(source, R.id.llFileUpload, "field 'llFileUpload'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field is
    // cleared.
    PtzDirectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wait_spin_view = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.settings_group_content = null;
    target.toolbar_normal = null;
    target.ll_mcu = null;
    target.tv_mcu = null;
    target.llFileUpload = null;
  }
}
