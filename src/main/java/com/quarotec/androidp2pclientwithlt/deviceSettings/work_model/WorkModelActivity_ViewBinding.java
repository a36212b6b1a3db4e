/*
 * Binds the view fields of WorkModelActivity to their layout views by id, and clears them again on
 * unbind. ButterKnife.bind(this) in the activity locates this class by the name Target_ViewBinding
 * and uses the one-argument constructor, which searches the window's decor view. Each field's view
 * must be present with the stated type, or binding fails with an exception naming the field.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.work_model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

/**
 * Holds the bound activity only until unbind, which uses a null target to detect a second call.
 */
public class WorkModelActivity_ViewBinding implements Unbinder {
  private WorkModelActivity target;

  public WorkModelActivity_ViewBinding(WorkModelActivity target) {
    // Searches the whole window, so binding must happen after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public WorkModelActivity_ViewBinding(WorkModelActivity target, View source) {
    this.target = target;

    // The quoted field description appears in the error message when the id is missing or the view
    // has another type.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.ivSuperLowPowerModelRemind = Utils.findRequiredViewAsType(source, R.id.ivSuperLowPowerModelRemind, "field 'ivSuperLowPowerModelRemind'", ImageView.class);
    target.ivSuperLowPowerModel = Utils.findRequiredViewAsType(source, R.id.ivSuperLowPowerModel, "field 'ivSuperLowPowerModel'", ImageView.class);
    target.ivLowPowerModelRemind = Utils.findRequiredViewAsType(source, R.id.ivLowPowerModelRemind, "field 'ivLowPowerModelRemind'", ImageView.class);
    target.ivLowPowerModel = Utils.findRequiredViewAsType(source, R.id.ivLowPowerModel, "field 'ivLowPowerModel'", ImageView.class);
    target.ivPerformanceModelRemind = Utils.findRequiredViewAsType(source, R.id.ivPerformanceModelRemind, "field 'ivPerformanceModelRemind'", ImageView.class);
    target.ivPerformanceModel = Utils.findRequiredViewAsType(source, R.id.ivPerformanceModel, "field 'ivPerformanceModel'", ImageView.class);
    target.ivMicroPowerModelRemind = Utils.findRequiredViewAsType(source, R.id.ivMicroPowerModelRemind, "field 'ivMicroPowerModelRemind'", ImageView.class);
    target.ivMicroPowerModel = Utils.findRequiredViewAsType(source, R.id.ivMicroPowerModel, "field 'ivMicroPowerModel'", ImageView.class);
    target.llPowerDisplay = Utils.findRequiredViewAsType(source, R.id.llPowerDisplay, "field 'llPowerDisplay'", LinearLayout.class);
    target.llDisplayRemainPower = Utils.findRequiredViewAsType(source, R.id.llDisplayRemainPower, "field 'llDisplayRemainPower'", LinearLayout.class);
    target.llDisplayVoltage = Utils.findRequiredViewAsType(source, R.id.llDisplayVoltage, "field 'llDisplayVoltage'", LinearLayout.class);
    target.ivPowerLevel = Utils.findRequiredViewAsType(source, R.id.ivPowerLevel, "field 'ivPowerLevel'", ImageView.class);
    target.ivVoltage = Utils.findRequiredViewAsType(source, R.id.ivVoltage, "field 'ivVoltage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkModelActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the check above fail on every later call.
    this.target = null;

    // Nulls each field so the activity no longer references its views after unbinding.
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.wait_spin_view = null;
    target.ivSuperLowPowerModelRemind = null;
    target.ivSuperLowPowerModel = null;
    target.ivLowPowerModelRemind = null;
    target.ivLowPowerModel = null;
    target.ivPerformanceModelRemind = null;
    target.ivPerformanceModel = null;
    target.ivMicroPowerModelRemind = null;
    target.ivMicroPowerModel = null;
    target.llPowerDisplay = null;
    target.llDisplayRemainPower = null;
    target.llDisplayVoltage = null;
    target.ivPowerLevel = null;
    target.ivVoltage = null;
  }
}
