/*
 * Fills a TempratureHumidityActivity's fields with its views by resource id: the toolbar, three
 * section layouts, each section's SwitchButton, two pairs of upper and lower SjLineEdit fields
 * with their range TextViews, the spinner and a save button. unbind nulls all of them in the same
 * order. The one-argument constructor searches the decor view, so the content view must already be
 * set.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.temprature_set;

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
import com.suke.widget.SwitchButton;
import deadline.statebutton.StateButton;

public class TempratureHumidityActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, and the guard depends on that.
   */
  private TempratureHumidityActivity target;

  @UiThread
  public TempratureHumidityActivity_ViewBinding(TempratureHumidityActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempratureHumidityActivity_ViewBinding(TempratureHumidityActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the quoted field if the id is absent or the
    // view's class does not match. The fields are assigned directly, so they cannot be private in
    // the activity.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    // Temperature section: a layout, an on/off switch, upper and lower edits, and two TextViews
    // for the ranges.
    target.id_temperature_settings_layout = Utils.findRequiredViewAsType(source, R.id.id_temperature_settings_layout, "field 'id_temperature_settings_layout'", LinearLayout.class);
    target.sb_temp_open = Utils.findRequiredViewAsType(source, R.id.sb_temp_open, "field 'sb_temp_open'", SwitchButton.class);
    target.le_temp_upper = Utils.findRequiredViewAsType(source, R.id.le_temp_upper, "field 'le_temp_upper'", SjLineEdit.class);
    target.le_temp_lower = Utils.findRequiredViewAsType(source, R.id.le_temp_lower, "field 'le_temp_lower'", SjLineEdit.class);
    target.temperature_upper_range = Utils.findRequiredViewAsType(source, R.id.temperature_upper_range, "field 'temperature_upper_range'", TextView.class);
    target.temperature_lower_range = Utils.findRequiredViewAsType(source, R.id.temperature_lower_range, "field 'temperature_lower_range'", TextView.class);
    // A second section with the same shape as the temperature one, under the field names given
    // here.
    target.id_humidity_settings_layout = Utils.findRequiredViewAsType(source, R.id.id_humidity_settings_layout, "field 'id_humidity_settings_layout'", LinearLayout.class);
    target.sb_humility_open = Utils.findRequiredViewAsType(source, R.id.sb_humility_open, "field 'sb_humility_open'", SwitchButton.class);
    target.le_humility_upper = Utils.findRequiredViewAsType(source, R.id.le_humility_upper, "field 'le_humility_upper'", SjLineEdit.class);
    target.le_humility_lower = Utils.findRequiredViewAsType(source, R.id.le_humility_lower, "field 'le_humility_lower'", SjLineEdit.class);
    target.humility_upper_range = Utils.findRequiredViewAsType(source, R.id.humility_upper_range, "field 'humility_upper_range'", TextView.class);
    target.humility_lower_range = Utils.findRequiredViewAsType(source, R.id.humility_lower_range, "field 'humility_lower_range'", TextView.class);
    // The gas section has only a layout and a switch, with no limit edits or range texts.
    target.id_gas_settings_layout = Utils.findRequiredViewAsType(source, R.id.id_gas_settings_layout, "field 'id_gas_settings_layout'", LinearLayout.class);
    target.sb_gas_open = Utils.findRequiredViewAsType(source, R.id.sb_gas_open, "field 'sb_gas_open'", SwitchButton.class);
    // The spinner and save button are shared by all three sections.
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempratureHumidityActivity target = this.target;
    // Rejects a repeated unbind. The first call nulls target before clearing the fields, so the
    // second reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the activity no longer holds its views.
    target.main_toolbar_iv_left = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_normal = null;
    target.id_temperature_settings_layout = null;
    target.sb_temp_open = null;
    target.le_temp_upper = null;
    target.le_temp_lower = null;
    target.temperature_upper_range = null;
    target.temperature_lower_range = null;
    target.id_humidity_settings_layout = null;
    target.sb_humility_open = null;
    target.le_humility_upper = null;
    target.le_humility_lower = null;
    target.humility_upper_range = null;
    target.humility_lower_range = null;
    target.id_gas_settings_layout = null;
    target.sb_gas_open = null;
    target.wait_spin_view = null;
    target.btn_save = null;
  }
}
