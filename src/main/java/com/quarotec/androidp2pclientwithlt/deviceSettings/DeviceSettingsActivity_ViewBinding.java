/*
 * Fills the settings activity's view fields and clears them again. The constructor looks up each
 * id under a source view and assigns the typed result straight into the activity's fields. unbind
 * sets the same fields to null and forgets the target, so it can run only once per binder.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

public class DeviceSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value means the bindings are
   * already cleared.
   */
  private DeviceSettingsActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field when the id is missing under source
   * or the view has another type. For example, a wait_spin_view that is not a LoadingSpinView
   * fails here.
   */
  @UiThread
  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.scroll_area = Utils.findRequiredViewAsType(source, R.id.scroll_area, "field 'scroll_area'", ScrollView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.settings_group_content = Utils.findRequiredViewAsType(source, R.id.id_settings_group_content, "field 'settings_group_content'", LinearLayout.class);
  }

  /**
   * A second call throws, because target was nulled on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.scroll_area = null;
    target.wait_spin_view = null;
    target.settings_group_content = null;
  }
}
