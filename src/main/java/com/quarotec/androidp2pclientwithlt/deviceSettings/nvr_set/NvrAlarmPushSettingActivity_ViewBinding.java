/*
 * Binds the NVR alarm-push settings activity's views by id into its fields and clears them on
 * unbind. Besides the toolbar and spinner, it binds a SwitchButton, the two sub_ipc LinearLayouts,
 * a SettingsItem row, the root container and a StateButton. Lookups are required and
 * class-checked, so the layout must supply each id with a matching view class or binding throws.
 * The first constructor searches the window's decor view, so setContentView must have run before
 * it.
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
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.suke.widget.SwitchButton;
import deadline.statebutton.StateButton;

public class NvrAlarmPushSettingActivity_ViewBinding implements Unbinder {
  private NvrAlarmPushSettingActivity target;

  @UiThread
  public NvrAlarmPushSettingActivity_ViewBinding(NvrAlarmPushSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NvrAlarmPushSettingActivity_ViewBinding(NvrAlarmPushSettingActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.sb_all_switch = Utils.findRequiredViewAsType(source, R.id.sb_all_switch, "field 'sb_all_switch'", SwitchButton.class);
    target.sub_ipc_container_splitter = Utils.findRequiredViewAsType(source, R.id.sub_ipc_container_splitter, "field 'sub_ipc_container_splitter'", LinearLayout.class);
    target.sub_ipc_container = Utils.findRequiredViewAsType(source, R.id.sub_ipc_container, "field 'sub_ipc_container'", LinearLayout.class);
    // Bound as the app's own SettingsItem view, so the layout must declare that class, or a
    // subclass, under this id.
    target.select_freq_time = Utils.findRequiredViewAsType(source, R.id.select_freq_time, "field 'select_freq_time'", SettingsItem.class);
    target.root_container = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'root_container'", LinearLayout.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NvrAlarmPushSettingActivity target = this.target;
    // Makes unbind single-use. Because target is cleared before the fields, a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eleven fields set in the constructor. Keep both lists in step when adding a
    // view.
    target.toolbar_normal = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.wait_spin_view = null;
    target.sb_all_switch = null;
    target.sub_ipc_container_splitter = null;
    target.sub_ipc_container = null;
    target.select_freq_time = null;
    target.root_container = null;
    target.btn_ok = null;
  }
}
