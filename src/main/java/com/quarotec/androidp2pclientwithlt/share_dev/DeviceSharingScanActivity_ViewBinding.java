/*
 * Finds the activity's toolbar, account input, QR image and confirm text views by id under a root
 * view and stores each in a field of the activity; unbind sets those fields back to null. The
 * layout must already be inflated into that root, and a binder can be unbound only once.
 */
package com.quarotec.androidp2pclientwithlt.share_dev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

public class DeviceSharingScanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  private DeviceSharingScanActivity target;

  @UiThread
  public DeviceSharingScanActivity_ViewBinding(DeviceSharingScanActivity target) {
    // Uses the window's decor view as root, so this constructor must run after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSharingScanActivity_ViewBinding(DeviceSharingScanActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if no view with the id exists under
    // source, or if that view is not of the given class.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ResizableImageView.class);
    target.tvShareConfirm = Utils.findRequiredViewAsType(source, R.id.tvShareConfirm, "field 'tvShareConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSharingScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.etAccount = null;
    target.qrCode = null;
    target.tvShareConfirm = null;
  }
}
