/*
 * Binds UpgradeActivity's view fields by id and clears them again, following the ButterKnife
 * Unbinder contract. The one-argument constructor searches the activity's window decor view, so it
 * must run after setContentView. Each lookup fails if a view is missing or has a different type,
 * and the error names the field. unbind nulls every bound field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import deadline.statebutton.StateButton;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target, View source) {
    this.target = target;

    // Each description string names the field in the error message if its view is absent or has
    // the wrong class.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_curr_version = Utils.findRequiredViewAsType(source, R.id.tv_curr_version, "field 'tv_curr_version'", TextView.class);
    target.tv_upgrade_info = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_info, "field 'tv_upgrade_info'", TextView.class);
    target.btn_upgrade = Utils.findRequiredViewAsType(source, R.id.btn_upgrade, "field 'btn_upgrade'", StateButton.class);
    target.iv_upgrade = Utils.findRequiredViewAsType(source, R.id.iv_upgrade, "field 'iv_upgrade'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    // Detaching the target first makes this binding single-use: after one unbind, the activity's
    // view fields are null and must not be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.tv_curr_version = null;
    target.tv_upgrade_info = null;
    target.btn_upgrade = null;
    target.iv_upgrade = null;
  }
}
