/*
 * Binds the mobile network info screen's views to fields of its activity and clears them again.
 * The constructor looks up each view by its layout id under a root view and assigns it to the
 * matching field of the target. unbind() sets every one of those fields back to null and forgets
 * the target. Construction must come before unbind(), and unbind() may run only once, because a
 * second call throws.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.customView.Switch4gTabsLayout;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.suke.widget.SwitchButton;

public class MobileNetInfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind(), and is null afterwards. A null
   * value here is how a repeated unbind() is detected.
   */
  private MobileNetInfoNewActivity target;

  @UiThread
  public MobileNetInfoNewActivity_ViewBinding(MobileNetInfoNewActivity target) {
    // The one-argument form searches the window's decor view, so it can find any view of the
    // activity's layout. The activity's content view must already be set, or the lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileNetInfoNewActivity_ViewBinding(MobileNetInfoNewActivity target, View source) {
    // Each lookup throws IllegalStateException if the id is absent under source or the view is not
    // of the given class. The exception names the field from the quoted description. Binding stops
    // at the first failing view, and fields assigned before it stay set.
    this.target = target;

    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    // The field and id names differ here: toolbar_normal is read from id_toolbar_normal.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.id_manufacturer = Utils.findRequiredViewAsType(source, R.id.id_manufacturer, "field 'id_manufacturer'", TextView.class);
    target.id_model = Utils.findRequiredViewAsType(source, R.id.id_model, "field 'id_model'", TextView.class);
    target.id_iccid = Utils.findRequiredViewAsType(source, R.id.id_iccid, "field 'id_iccid'", TextView.class);
    target.id_imsi = Utils.findRequiredViewAsType(source, R.id.id_imsi, "field 'id_imsi'", TextView.class);
    target.id_imei = Utils.findRequiredViewAsType(source, R.id.id_imei, "field 'id_imei'", TextView.class);
    target.id_operator = Utils.findRequiredViewAsType(source, R.id.id_operator, "field 'id_operator'", TextView.class);
    target.id_serv_status = Utils.findRequiredViewAsType(source, R.id.id_serv_status, "field 'id_serv_status'", TextView.class);
    target.id_sim_status = Utils.findRequiredViewAsType(source, R.id.id_sim_status, "field 'id_sim_status'", TextView.class);
    target.id_dial_status = Utils.findRequiredViewAsType(source, R.id.id_dial_status, "field 'id_dial_status'", TextView.class);
    target.id_signal_level = Utils.findRequiredViewAsType(source, R.id.id_signal_level, "field 'id_signal_level'", TextView.class);
    // These fields come in pairs, one named for Telecom and one for Mobile. They cover status,
    // ICCID, icon and signal icon, and both ids of each pair must exist in the layout.
    target.tvTelecomStatus = Utils.findRequiredViewAsType(source, R.id.tvTelecomStatus, "field 'tvTelecomStatus'", TextView.class);
    target.tvMobileStatus = Utils.findRequiredViewAsType(source, R.id.tvMobileStatus, "field 'tvMobileStatus'", TextView.class);
    target.tvTelecomIccid = Utils.findRequiredViewAsType(source, R.id.tvTelecomIccid, "field 'tvTelecomIccid'", TextView.class);
    target.tvMoblieIccid = Utils.findRequiredViewAsType(source, R.id.tvMoblieIccid, "field 'tvMoblieIccid'", TextView.class);
    target.btn_save_ = Utils.findRequiredViewAsType(source, R.id.btn_save_, "field 'btn_save_'", Button.class);
    // The class check also applies to project and library widget types such as LoadingSpinView,
    // SwitchButton and Switch4gTabsLayout. A plain view under one of these ids is rejected.
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.ivTelecom = Utils.findRequiredViewAsType(source, R.id.ivTelecom, "field 'ivTelecom'", ImageView.class);
    target.ivMobile = Utils.findRequiredViewAsType(source, R.id.ivMobile, "field 'ivMobile'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.rlTelecom1 = Utils.findRequiredViewAsType(source, R.id.rlTelecom1, "field 'rlTelecom1'", RelativeLayout.class);
    target.rlMobile1 = Utils.findRequiredViewAsType(source, R.id.rlMobile1, "field 'rlMobile1'", RelativeLayout.class);
    target.customCardTabLayout = Utils.findRequiredViewAsType(source, R.id.customCardTabLayout, "field 'customCardTabLayout'", Switch4gTabsLayout.class);
    target.ll_switch_card = Utils.findRequiredViewAsType(source, R.id.ll_switch_card, "field 'll_switch_card'", LinearLayout.class);
    target.llCurrentInfo = Utils.findRequiredViewAsType(source, R.id.llCurrentInfo, "field 'llCurrentInfo'", LinearLayout.class);
    target.ivCurrentStatus = Utils.findRequiredViewAsType(source, R.id.ivCurrentStatus, "field 'ivCurrentStatus'", ImageView.class);
    target.ivTelecomSignal = Utils.findRequiredViewAsType(source, R.id.ivTelecomSignal, "field 'ivTelecomSignal'", ImageView.class);
    target.ivMoblieSignal = Utils.findRequiredViewAsType(source, R.id.ivMoblieSignal, "field 'ivMoblieSignal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared. This lets the nulling below
    // still reach the activity while this binding already counts as cleared.
    MobileNetInfoNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view tree. After unbind(),
    // reading any of these fields in the activity gives null.
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_normal = null;
    target.toolbar_title = null;
    target.id_manufacturer = null;
    target.id_model = null;
    target.id_iccid = null;
    target.id_imsi = null;
    target.id_imei = null;
    target.id_operator = null;
    target.id_serv_status = null;
    target.id_sim_status = null;
    target.id_dial_status = null;
    target.id_signal_level = null;
    target.tvTelecomStatus = null;
    target.tvMobileStatus = null;
    target.tvTelecomIccid = null;
    target.tvMoblieIccid = null;
    target.btn_save_ = null;
    target.wait_spin_view = null;
    target.ivTelecom = null;
    target.ivMobile = null;
    target.switchButton = null;
    target.rlTelecom1 = null;
    target.rlMobile1 = null;
    target.customCardTabLayout = null;
    target.ll_switch_card = null;
    target.llCurrentInfo = null;
    target.ivCurrentStatus = null;
    target.ivTelecomSignal = null;
    target.ivMoblieSignal = null;
  }
}
