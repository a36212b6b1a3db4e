/*
 * Binds the activity's toolbar views, OK button and Wi-Fi-setting text from a root view into its
 * fields, and unbind nulls them again. Construction has to follow setContentView so every id can
 * be found.
 */
package com.quarotec.androidp2pclientwithlt.user_login;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import deadline.statebutton.StateButton;

public class LocalCamConnectionTipActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind sees null and throws.
   */
  private LocalCamConnectionTipActivity target;

  @UiThread
  public LocalCamConnectionTipActivity_ViewBinding(LocalCamConnectionTipActivity target) {
    // Root is the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalCamConnectionTipActivity_ViewBinding(LocalCamConnectionTipActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    // btn_ok must be a StateButton in the layout, or the type check throws with the quoted field
    // in the message.
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    target.tv_go_to_wifi_setting = Utils.findRequiredViewAsType(source, R.id.tv_go_to_wifi_setting, "field 'tv_go_to_wifi_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalCamConnectionTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code touching them afterwards gets a
    // NullPointerException.
    target.toolbar_normal = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.btn_ok = null;
    target.tv_go_to_wifi_setting = null;
  }
}
