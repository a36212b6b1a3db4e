/*
 * Finds the OTA screen's views by resource id and assigns them to the activity's fields, then
 * nulls those fields in unbind. Construction needs an inflated layout and fails on the first
 * missing or mistyped view. Unbind may run only once, after which all of the activity's view
 * fields are null again.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.github.ybq.android.spinkit.SpinKitView;

import deadline.statebutton.StateButton;

public class OtaActivity_ViewBinding implements Unbinder {
  private OtaActivity target;

  public OtaActivity_ViewBinding(OtaActivity target) {
    // The decor view only contains the layout after setContentView, so this constructor must come
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  public OtaActivity_ViewBinding(OtaActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The gid, type, version, serial, build date and latest version text views, plus the ll_serial
    // and ll_latest_ver rows, are all required. A layout that hides one of these rows must still
    // contain it.
    target.tv_device_gid = Utils.findRequiredViewAsType(source, R.id.tv_device_gid, "field 'tv_device_gid'", TextView.class);
    target.tv_device_type = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tv_device_type'", TextView.class);
    target.tv_device_version = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tv_device_version'", TextView.class);
    target.tv_device_serial = Utils.findRequiredViewAsType(source, R.id.tv_device_serial, "field 'tv_device_serial'", TextView.class);
    target.ll_serial = Utils.findRequiredViewAsType(source, R.id.ll_serial, "field 'll_serial'", LinearLayout.class);
    target.tv_device_build_date = Utils.findRequiredViewAsType(source, R.id.tv_device_build_date, "field 'tv_device_build_date'", TextView.class);
    target.tv_device_latest_version = Utils.findRequiredViewAsType(source, R.id.tv_device_latest_version, "field 'tv_device_latest_version'", TextView.class);
    // spin_wait_upgrade is a SpinKitView, separate from the LoadingSpinView bound as
    // wait_spin_view below; each is found by its own id.
    target.spin_wait_upgrade = Utils.findRequiredViewAsType(source, R.id.spin_wait_upgrade, "field 'spin_wait_upgrade'", SpinKitView.class);
    target.ll_latest_ver = Utils.findRequiredViewAsType(source, R.id.ll_latest_ver, "field 'll_latest_ver'", LinearLayout.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    // All three buttons are bound as StateButton, so an id that points at a view of another class
    // fails the type check.
    target.btn_ctrl = Utils.findRequiredViewAsType(source, R.id.btn_ctrl, "field 'btn_ctrl'", StateButton.class);
    target.btnSendCmdUpgrade = Utils.findRequiredViewAsType(source, R.id.btnSendCmdUpgrade, "field 'btnSendCmdUpgrade'", StateButton.class);
    target.btnDevelop = Utils.findRequiredViewAsType(source, R.id.btnDevelop, "field 'btnDevelop'", StateButton.class);
    }

    @Override
    public void unbind() {
    OtaActivity target = this.target;
    // A second unbind throws, because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

    // Clearing every field releases the views; later access from the activity yields null.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.tv_device_gid = null;
    target.tv_device_type = null;
    target.tv_device_version = null;
    target.tv_device_serial = null;
    target.ll_serial = null;
    target.tv_device_build_date = null;
    target.tv_device_latest_version = null;
    target.spin_wait_upgrade = null;
    target.ll_latest_ver = null;
    target.wait_spin_view = null;
    target.btn_ctrl = null;
    target.btnSendCmdUpgrade = null;
    target.btnDevelop = null;
    }
}
