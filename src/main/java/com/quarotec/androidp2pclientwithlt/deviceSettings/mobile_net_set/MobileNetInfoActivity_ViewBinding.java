/*
 * Binds each view of the MobileNetInfoActivity layout to its @BindView field by id, and clears
 * them all again on unbind. Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which
 * throws when the id is missing from the layout or the view has the wrong type. The quoted field
 * name is used only in that error message.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.customView.Switch4gTabsLayout;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

public class MobileNetInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MobileNetInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, as setContentView does before ButterKnife.bind in onCreate.
   */
  public MobileNetInfoActivity_ViewBinding(MobileNetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields directly on target, so they must not be private; the id and class in each call
   * must match the layout, or binding fails at startup.
   */
  public MobileNetInfoActivity_ViewBinding(MobileNetInfoActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ptr_frame_layout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptr_frame_layout'", SwipeRefreshLayout.class);
    target.id_manufacturer = Utils.findRequiredViewAsType(source, R.id.id_manufacturer, "field 'id_manufacturer'", TextView.class);
    target.id_model = Utils.findRequiredViewAsType(source, R.id.id_model, "field 'id_model'", TextView.class);
    target.id_iccid = Utils.findRequiredViewAsType(source, R.id.id_iccid, "field 'id_iccid'", TextView.class);
    target.id_imei = Utils.findRequiredViewAsType(source, R.id.id_imei, "field 'id_imei'", TextView.class);
    target.id_imsi = Utils.findRequiredViewAsType(source, R.id.id_imsi, "field 'id_imsi'", TextView.class);
    target.id_operator = Utils.findRequiredViewAsType(source, R.id.id_operator, "field 'id_operator'", TextView.class);
    target.id_serv_status = Utils.findRequiredViewAsType(source, R.id.id_serv_status, "field 'id_serv_status'", TextView.class);
    target.id_sim_status = Utils.findRequiredViewAsType(source, R.id.id_sim_status, "field 'id_sim_status'", TextView.class);
    target.id_dial_status = Utils.findRequiredViewAsType(source, R.id.id_dial_status, "field 'id_dial_status'", TextView.class);
    target.id_signal_level = Utils.findRequiredViewAsType(source, R.id.id_signal_level, "field 'id_signal_level'", TextView.class);
    // The view under btn_save must be a StateButton, and sbEnableShowOperator a SwitchButton, or
    // the type check throws.
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", StateButton.class);
    target.ll_switch_card = Utils.findRequiredViewAsType(source, R.id.ll_switch_card, "field 'll_switch_card'", LinearLayout.class);
    target.llShowOperator = Utils.findRequiredViewAsType(source, R.id.llShowOperator, "field 'llShowOperator'", LinearLayout.class);
    target.sbEnableShowOperator = Utils.findRequiredViewAsType(source, R.id.sbEnableShowOperator, "field 'sbEnableShowOperator'", SwitchButton.class);
    target.customCardTabLayout = Utils.findRequiredViewAsType(source, R.id.customCardTabLayout, "field 'customCardTabLayout'", Switch4gTabsLayout.class);
  }

  /**
   * Calling this a second time throws IllegalStateException. It clears target first, then nulls
   * every bound field so the activity no longer holds the views.
   */
  @Override
  public void unbind() {
    MobileNetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.ptr_frame_layout = null;
    target.id_manufacturer = null;
    target.id_model = null;
    target.id_iccid = null;
    target.id_imei = null;
    target.id_imsi = null;
    target.id_operator = null;
    target.id_serv_status = null;
    target.id_sim_status = null;
    target.id_dial_status = null;
    target.id_signal_level = null;
    target.btn_save = null;
    target.ll_switch_card = null;
    target.llShowOperator = null;
    target.sbEnableShowOperator = null;
    target.customCardTabLayout = null;
  }
}
