/*
 * Fills a RecordModeSettingActivity's fields with its views: the toolbar, the mode and stream
 * settings items, the record-time edit, an extended-settings group, save and add buttons, the
 * spinner, and two LinearLayouts for time fragments. Each lookup is by resource id, and unbind
 * nulls every field again. Binding needs the activity's layout to be set already.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.record_set;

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
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import deadline.statebutton.StateButton;

public class RecordModeSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and unbind's guard relies on that.
   */
  private RecordModeSettingActivity target;

  @UiThread
  public RecordModeSettingActivity_ViewBinding(RecordModeSettingActivity target) {
    // Uses the window's decor view as the search root, so the lookups fail if called before the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordModeSettingActivity_ViewBinding(RecordModeSettingActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the quoted field when the id is missing or the
    // view has another class. The fields are written directly, so the activity must not declare
    // them private, and renaming one means changing it here too.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.select_rec_mode = Utils.findRequiredViewAsType(source, R.id.select_rec_mode, "field 'select_rec_mode'", SettingsItem.class);
    target.select_rec_stream = Utils.findRequiredViewAsType(source, R.id.select_rec_stream, "field 'select_rec_stream'", SettingsItem.class);
    target.et_record_time = Utils.findRequiredViewAsType(source, R.id.et_record_time, "field 'et_record_time'", SjLineEdit.class);
    target.extend_settings = Utils.findRequiredViewAsType(source, R.id.extend_settings, "field 'extend_settings'", LinearLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", StateButton.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    // Two separate LinearLayouts for the time fragments: a scroll area and a container. They are
    // looked up by different ids.
    target.time_fragment_scroll_area = Utils.findRequiredViewAsType(source, R.id.time_fragment_scroll_area, "field 'time_fragment_scroll_area'", LinearLayout.class);
    target.time_frags_container = Utils.findRequiredViewAsType(source, R.id.id_time_frags_container, "field 'time_frags_container'", LinearLayout.class);
    target.add_time_frag = Utils.findRequiredViewAsType(source, R.id.add_time_frag, "field 'add_time_frag'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordModeSettingActivity target = this.target;
    // Calling unbind twice throws here, because the first call nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference held by the activity's fields.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_right = null;
    target.select_rec_mode = null;
    target.select_rec_stream = null;
    target.et_record_time = null;
    target.extend_settings = null;
    target.btn_save = null;
    target.wait_spin_view = null;
    target.time_fragment_scroll_area = null;
    target.time_frags_container = null;
    target.add_time_frag = null;
  }
}
