/*
 * Assigns an RtmpSettingActivity's toolbar views, an input group, six SjLineEdit fields, an OK
 * button, the spinner and an enable switch, each found by resource id. unbind sets them all back
 * to null. Binding requires the layout to be in place, and unbinding is allowed once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.rtmp_set;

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

public class RtmpSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null on unbind, and that null is what the guard checks.
   */
  private RtmpSettingActivity target;

  @UiThread
  public RtmpSettingActivity_ViewBinding(RtmpSettingActivity target) {
    // Takes the decor view as the root, so it finds the activity's whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RtmpSettingActivity_ViewBinding(RtmpSettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the call throw IllegalStateException naming
    // the quoted field. The activity's fields are assigned directly, so they need at least package
    // visibility.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.input_group = Utils.findRequiredViewAsType(source, R.id.id_input_group, "field 'input_group'", LinearLayout.class);
    // Six SjLineEdit fields, each with its own id.
    target.le_proto_type = Utils.findRequiredViewAsType(source, R.id.le_proto_type, "field 'le_proto_type'", SjLineEdit.class);
    target.le_stream_type = Utils.findRequiredViewAsType(source, R.id.le_stream_type, "field 'le_stream_type'", SjLineEdit.class);
    target.le_server = Utils.findRequiredViewAsType(source, R.id.le_server, "field 'le_server'", SjLineEdit.class);
    target.le_server_port = Utils.findRequiredViewAsType(source, R.id.le_server_port, "field 'le_server_port'", SjLineEdit.class);
    target.le_app_name = Utils.findRequiredViewAsType(source, R.id.le_app_name, "field 'le_app_name'", SjLineEdit.class);
    target.le_stream_id = Utils.findRequiredViewAsType(source, R.id.le_stream_id, "field 'le_stream_id'", SjLineEdit.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    // The enable switch is a SwitchButton from a separate widget library, not an Android switch.
    target.sb_enable = Utils.findRequiredViewAsType(source, R.id.sb_enable, "field 'sb_enable'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RtmpSettingActivity target = this.target;
    // Throws on a second call, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds through these fields.
    target.main_toolbar_iv_left = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_right = null;
    target.input_group = null;
    target.le_proto_type = null;
    target.le_stream_type = null;
    target.le_server = null;
    target.le_server_port = null;
    target.le_app_name = null;
    target.le_stream_id = null;
    target.btn_ok = null;
    target.wait_spin_view = null;
    target.sb_enable = null;
  }
}
