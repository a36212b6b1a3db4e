/*
 * Binds the AP settings screen's views to fields of its activity and clears them in unbind().
 * Binding searches the window, so the content view must be set first. A missing id or wrong view
 * type throws IllegalStateException naming the field. unbind() nulls each bound field and may be
 * called only once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.ap_set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.suke.widget.SwitchButton;
import deadline.statebutton.StateButton;

public class APSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which makes a second call throw.
   */
  private APSettingActivity target;

  @UiThread
  public APSettingActivity_ViewBinding(APSettingActivity target) {
    // Searches the whole window through its decor view, so every id below must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public APSettingActivity_ViewBinding(APSettingActivity target, View source) {
    this.target = target;

    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // sb_enable must be a SwitchButton, and le_ssid and le_pwd must be SjLineEdit. The class check
    // rejects a plain view under these ids.
    target.sb_enable = Utils.findRequiredViewAsType(source, R.id.sb_enable, "field 'sb_enable'", SwitchButton.class);
    target.le_ssid = Utils.findRequiredViewAsType(source, R.id.le_ssid, "field 'le_ssid'", SjLineEdit.class);
    target.le_pwd = Utils.findRequiredViewAsType(source, R.id.le_pwd, "field 'le_pwd'", SjLineEdit.class);
    // input_group is read from id_input_group, the only field here whose id name differs.
    target.input_group = Utils.findRequiredViewAsType(source, R.id.id_input_group, "field 'input_group'", LinearLayout.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field is
    // cleared.
    APSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.sb_enable = null;
    target.le_ssid = null;
    target.le_pwd = null;
    target.input_group = null;
    target.wait_spin_view = null;
    target.btn_ok = null;
  }
}
