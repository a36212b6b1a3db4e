/*
 * Looks up each view the OSD settings screen uses by its resource id, stores it into the matching
 * field of the activity, and clears those fields again in unbind. The constructor does all lookups
 * in one pass, so the activity's layout must already be inflated when it runs. The activity and
 * this class share state only through the activity's fields, which are filled here, stay set while
 * bound, and become null after unbind. Unbind may run only once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.osd_set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

public class OSDSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and that is how a second unbind is
   * detected.
   */
  private OSDSettingsActivity target;

  /**
   * Searches from the window's decor view, so it must run after setContentView; before that the
   * ids are not found and construction fails.
   */
  public OSDSettingsActivity_ViewBinding(OSDSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds from any root view, so every id below must exist somewhere beneath source.
   */
  public OSDSettingsActivity_ViewBinding(OSDSettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing under source or the view is not of the given class. A layout change that drops or
    // retypes one of these views therefore fails at bind time, not later as a null field.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.sb_open_or_off = Utils.findRequiredViewAsType(source, R.id.sb_open_or_off, "field 'sb_open_or_off'", SwitchButton.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", StateButton.class);
    target.le_title_name = Utils.findRequiredViewAsType(source, R.id.le_title_name, "field 'le_title_name'", SjLineEdit.class);
    target.le_title_pos = Utils.findRequiredViewAsType(source, R.id.le_title_pos, "field 'le_title_pos'", SjLineEdit.class);
    target.le_time_pos = Utils.findRequiredViewAsType(source, R.id.le_time_pos, "field 'le_time_pos'", SjLineEdit.class);
    target.le_transparency = Utils.findRequiredViewAsType(source, R.id.le_transparency, "field 'le_transparency'", SjLineEdit.class);
    target.ll_transparency = Utils.findRequiredViewAsType(source, R.id.ll_transparency, "field 'll_transparency'", LinearLayout.class);

    // The ISP, temperature and CPU groups each bind a container row plus an open and a close text
    // view, and all three groups are required like the rest.
    target.rlIspInfo = Utils.findRequiredViewAsType(source, R.id.rlIspInfo, "field 'rlIspInfo'", RelativeLayout.class);
    target.ispInfoOpen = Utils.findRequiredViewAsType(source, R.id.ispInfoOpen, "field 'ispInfoOpen'", TextView.class);
    target.ispInfoClose = Utils.findRequiredViewAsType(source, R.id.ispInfoClose, "field 'ispInfoClose'", TextView.class);

    target.rlTempInfo = Utils.findRequiredViewAsType(source, R.id.rlTempInfo, "field 'rlTempInfo'", RelativeLayout.class);
    target.tempInfoOpen = Utils.findRequiredViewAsType(source, R.id.tempInfoOpen, "field 'tempInfoOpen'", TextView.class);
    target.tempInfoClose = Utils.findRequiredViewAsType(source, R.id.tempInfoClose, "field 'tempInfoClose'", TextView.class);

    target.rlCpuInfo = Utils.findRequiredViewAsType(source, R.id.rlCpuInfo, "field 'rlCpuInfo'", RelativeLayout.class);
    target.cpuInfoOpen = Utils.findRequiredViewAsType(source, R.id.cpuInfoOpen, "field 'cpuInfoOpen'", TextView.class);
    target.cpuInfoClose = Utils.findRequiredViewAsType(source, R.id.cpuInfoClose, "field 'cpuInfoClose'", TextView.class);

    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    }

    @Override
    public void unbind() {
    // The stored target is read and cleared before any field is nulled, so a repeated call finds
    // null and throws instead of quietly doing nothing.
    OSDSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

    // Drops every view reference so the views can be collected after the activity goes away;
    // activity code that reads these fields afterwards gets null.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.sb_open_or_off = null;
    target.btn_save = null;
    target.le_title_name = null;
    target.le_title_pos = null;
    target.le_time_pos = null;
    target.le_transparency = null;
    target.ll_transparency = null;
    target.rlIspInfo = null;
    target.ispInfoOpen = null;
    target.ispInfoClose = null;

    target.rlTempInfo = null;
    target.tempInfoOpen = null;
    target.tempInfoClose = null;

    target.rlCpuInfo = null;
    target.cpuInfoOpen = null;
    target.cpuInfoClose = null;
    target.wait_spin_view = null;
    }
}
