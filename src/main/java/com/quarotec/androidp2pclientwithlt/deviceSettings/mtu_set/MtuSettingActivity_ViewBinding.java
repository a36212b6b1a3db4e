/*
 * Fills the MTU settings activity's toolbar, MTU text field, OK button and loading spinner fields
 * from the view tree by id, and nulls them on unbind. Each lookup is required and type-checked, so
 * a missing id or a different view class throws during binding. The one-argument constructor roots
 * the search at the window's decor view, so the content view must already be set.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.mtu_set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import deadline.statebutton.StateButton;

public class MtuSettingActivity_ViewBinding implements Unbinder {
  private MtuSettingActivity target;

  @UiThread
  public MtuSettingActivity_ViewBinding(MtuSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MtuSettingActivity_ViewBinding(MtuSettingActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_mtu_value = Utils.findRequiredViewAsType(source, R.id.et_mtu_value, "field 'et_mtu_value'", EditText.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MtuSettingActivity target = this.target;
    // Because target is nulled before the fields, a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    // After unbind these fields are null, so activity code running later must not use them.
    target.et_mtu_value = null;
    target.btn_ok = null;
    target.wait_spin_view = null;
  }
}
