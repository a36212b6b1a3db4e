/*
 * Connects 26 view fields of IRCutSettingTopSeeIPCActivity to views in its layout by resource id
 * through Butter Knife's Unbinder contract. The one-argument constructor looks the views up in the
 * activity's window; the two-argument form searches a given root view. unbind releases the
 * activity and nulls every field the constructor set, so each binding object can be unbound only
 * once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_ipc_set;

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
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.suke.widget.SwitchButton;
import deadline.statebutton.StateButton;

public class IRCutSettingTopSeeIPCActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private IRCutSettingTopSeeIPCActivity target;

  @UiThread
  public IRCutSettingTopSeeIPCActivity_ViewBinding(IRCutSettingTopSeeIPCActivity target) {
    // The decor view contains the content set by setContentView, so the binding must be created
    // after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IRCutSettingTopSeeIPCActivity_ViewBinding(IRCutSettingTopSeeIPCActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when the id is missing from the
    // view tree or the view is not of the given class. The quoted field name appears in that
    // message. All 26 lookups follow this pattern.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The field name differs from the id here: toolbar_normal is bound to R.id.id_toolbar_normal.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.btn_more_settings = Utils.findRequiredViewAsType(source, R.id.btn_more_settings, "field 'btn_more_settings'", RelativeLayout.class);
    target.rl_normal_setting = Utils.findRequiredViewAsType(source, R.id.rl_normal_setting, "field 'rl_normal_setting'", RelativeLayout.class);
    // The lookups cover several widget libraries: SwitchButton here, SegmentControl for the LED
    // brightness modes, SjLineEdit for the editable rows, and StateButton for the day, night and
    // save buttons.
    target.sb_keep_color_on = Utils.findRequiredViewAsType(source, R.id.sb_keep_color_on, "field 'sb_keep_color_on'", SwitchButton.class);
    target.le_light_off_sensitivity = Utils.findRequiredViewAsType(source, R.id.le_light_off_sensitivity, "field 'le_light_off_sensitivity'", SjLineEdit.class);
    target.led_brightness_mode_list_view = Utils.findRequiredViewAsType(source, R.id.led_brightness_mode_list_view, "field 'led_brightness_mode_list_view'", SegmentControl.class);
    target.le_work_mode_select = Utils.findRequiredViewAsType(source, R.id.le_work_mode_select, "field 'le_work_mode_select'", SjLineEdit.class);
    target.le_ircut_led_mode = Utils.findRequiredViewAsType(source, R.id.le_ircut_led_mode, "field 'le_ircut_led_mode'", SjLineEdit.class);
    target.ircut_led_mode_layout = Utils.findRequiredViewAsType(source, R.id.ircut_led_mode_layout, "field 'ircut_led_mode_layout'", LinearLayout.class);
    target.le_ircut_led_option = Utils.findRequiredViewAsType(source, R.id.le_ircut_led_option, "field 'le_ircut_led_option'", SjLineEdit.class);
    target.ircut_sensitivity_layout = Utils.findRequiredViewAsType(source, R.id.ircut_sensitivity_layout, "field 'ircut_sensitivity_layout'", LinearLayout.class);
    target.le_ircut_sensitivity_editor = Utils.findRequiredViewAsType(source, R.id.le_ircut_sensitivity_editor, "field 'le_ircut_sensitivity_editor'", SjLineEdit.class);
    target.ircut_day_night_time_layout = Utils.findRequiredViewAsType(source, R.id.ircut_day_night_time_layout, "field 'ircut_day_night_time_layout'", LinearLayout.class);
    target.le_ircut_start_time = Utils.findRequiredViewAsType(source, R.id.le_ircut_start_time, "field 'le_ircut_start_time'", SjLineEdit.class);
    target.le_ircut_end_time = Utils.findRequiredViewAsType(source, R.id.le_ircut_end_time, "field 'le_ircut_end_time'", SjLineEdit.class);
    target.ircut_led_delay_layout = Utils.findRequiredViewAsType(source, R.id.ircut_led_delay_layout, "field 'ircut_led_delay_layout'", LinearLayout.class);
    target.le_ircut_openled_delay = Utils.findRequiredViewAsType(source, R.id.le_ircut_openled_delay, "field 'le_ircut_openled_delay'", SjLineEdit.class);
    target.ircut_manual_ctrl_layout = Utils.findRequiredViewAsType(source, R.id.ircut_manual_ctrl_layout, "field 'ircut_manual_ctrl_layout'", LinearLayout.class);
    target.btn_ircut_day_switch = Utils.findRequiredViewAsType(source, R.id.btn_ircut_day_switch, "field 'btn_ircut_day_switch'", StateButton.class);
    target.btn_ircut_night_switch = Utils.findRequiredViewAsType(source, R.id.btn_ircut_night_switch, "field 'btn_ircut_night_switch'", StateButton.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", StateButton.class);
    target.le_led_brightness_value = Utils.findRequiredViewAsType(source, R.id.le_led_brightness_value, "field 'le_led_brightness_value'", SjLineEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is kept in a local and the field is cleared before the views are released, so a
    // second unbind call fails at the null check.
    IRCutSettingTopSeeIPCActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the activity's fields from holding its views after unbinding.
    // The list matches the constructor's lookups field for field.
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.toolbar_normal = null;
    target.wait_spin_view = null;
    target.btn_more_settings = null;
    target.rl_normal_setting = null;
    target.sb_keep_color_on = null;
    target.le_light_off_sensitivity = null;
    target.led_brightness_mode_list_view = null;
    target.le_work_mode_select = null;
    target.le_ircut_led_mode = null;
    target.ircut_led_mode_layout = null;
    target.le_ircut_led_option = null;
    target.ircut_sensitivity_layout = null;
    target.le_ircut_sensitivity_editor = null;
    target.ircut_day_night_time_layout = null;
    target.le_ircut_start_time = null;
    target.le_ircut_end_time = null;
    target.ircut_led_delay_layout = null;
    target.le_ircut_openled_delay = null;
    target.ircut_manual_ctrl_layout = null;
    target.btn_ircut_day_switch = null;
    target.btn_ircut_night_switch = null;
    target.btn_save = null;
    target.le_led_brightness_value = null;
  }
}
