/*
 * Connects AliPopupMsgActivity's annotated view fields to views in a layout. The constructor looks
 * up each ID under the source view and fails if a view is missing or has the wrong type. unbind
 * clears the target and nulls the fields, so a second call throws.
 */
package com.quarotec.aicamera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.ac18pro.R;

import deadline.statebutton.StateButton;

public class AliPopupMsgActivity_ViewBinding implements Unbinder {
  private AliPopupMsgActivity target;

  public AliPopupMsgActivity_ViewBinding(AliPopupMsgActivity target) {
    // The one-argument form searches the whole window, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AliPopupMsgActivity_ViewBinding(AliPopupMsgActivity target, View source) {
    this.target = target;

    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    target.tv_alarm_dev_name = Utils.findRequiredViewAsType(source, R.id.tv_alarm_dev_name, "field 'tv_alarm_dev_name'", TextView.class);
    target.tv_alarm_type = Utils.findRequiredViewAsType(source, R.id.tv_alarm_type, "field 'tv_alarm_type'", TextView.class);
    target.tv_alarm_time = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tv_alarm_time'", TextView.class);
  }

  @Override
  public void unbind() {
    AliPopupMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ok = null;
    target.tv_alarm_dev_name = null;
    target.tv_alarm_type = null;
    target.tv_alarm_time = null;
  }
}
