/*
 * Binds the eleven views PowerSetActivity uses into its fields by resource id and clears them
 * again in unbind. ButterKnife.bind in the activity's onCreate creates this class with the
 * window's decor view as source. Lookup fails with an exception on the first missing or mistyped
 * view, and unbind may be called only once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.suke.widget.SwitchButton;

public class PowerSetActivity_ViewBinding implements Unbinder {
  private PowerSetActivity target;

  public PowerSetActivity_ViewBinding(PowerSetActivity target) {
    // Uses the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PowerSetActivity_ViewBinding(PowerSetActivity target, View source) {
    this.target = target;

    // Every view is required, including llPowerDisplay, which the activity may later hide but the
    // layout must still contain.
    target.sbEnableSuperPower = Utils.findRequiredViewAsType(source, R.id.sbEnableSuperPower, "field 'sbEnableSuperPower'", SwitchButton.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.llPowerDisplay = Utils.findRequiredViewAsType(source, R.id.llPowerDisplay, "field 'llPowerDisplay'", LinearLayout.class);
    target.llDisplayRemainPower = Utils.findRequiredViewAsType(source, R.id.llDisplayRemainPower, "field 'llDisplayRemainPower'", LinearLayout.class);
    target.llDisplayVoltage = Utils.findRequiredViewAsType(source, R.id.llDisplayVoltage, "field 'llDisplayVoltage'", LinearLayout.class);
    target.ivPowerLevel = Utils.findRequiredViewAsType(source, R.id.ivPowerLevel, "field 'ivPowerLevel'", ImageView.class);
    target.ivVoltage = Utils.findRequiredViewAsType(source, R.id.ivVoltage, "field 'ivVoltage'", ImageView.class);
    }

    @Override
    public void unbind() {
    PowerSetActivity target = this.target;
    // A second call throws, because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

    // After this, any listener code in the activity that still reads these fields gets null.
    target.sbEnableSuperPower = null;
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.wait_spin_view = null;
    target.llPowerDisplay = null;
    target.llDisplayRemainPower = null;
    target.llDisplayVoltage = null;
    target.ivPowerLevel = null;
    target.ivVoltage = null;
    }
}
