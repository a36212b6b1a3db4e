/*
 * Looks up an EquipmentTransferActivity's toolbar, three LinearLayout steps, three StateButtons,
 * an image view and an EditText by resource id, and writes each into the matching activity field.
 * unbind clears them again. Binding expects the layout to be set, and unbind may run only once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.transfer_dev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import deadline.statebutton.StateButton;

public class EquipmentTransferActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which the guard then tests.
   */
  private EquipmentTransferActivity target;

  @UiThread
  public EquipmentTransferActivity_ViewBinding(EquipmentTransferActivity target) {
    // Searches from the window's decor view, so views anywhere in the content are found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentTransferActivity_ViewBinding(EquipmentTransferActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched class throws IllegalStateException naming the quoted field. The
    // fields are written directly, so the activity must keep them non-private.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    // Three LinearLayouts looked up by separate ids, each under its own field.
    target.ll_start_transfer_remind = Utils.findRequiredViewAsType(source, R.id.ll_start_transfer_remind, "field 'll_start_transfer_remind'", LinearLayout.class);
    target.ll_start_transfer = Utils.findRequiredViewAsType(source, R.id.ll_start_transfer, "field 'll_start_transfer'", LinearLayout.class);
    target.ll_start_transfer_last = Utils.findRequiredViewAsType(source, R.id.ll_start_transfer_last, "field 'll_start_transfer_last'", LinearLayout.class);
    target.btn_next_transfer = Utils.findRequiredViewAsType(source, R.id.btn_next_transfer, "field 'btn_next_transfer'", StateButton.class);
    target.btn_start_transfer = Utils.findRequiredViewAsType(source, R.id.btn_start_transfer, "field 'btn_start_transfer'", StateButton.class);
    // The image view is a ResizableImageView, and the EditText is the plain Android widget.
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ResizableImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.btn_start_transfer_last = Utils.findRequiredViewAsType(source, R.id.btn_start_transfer_last, "field 'btn_start_transfer_last'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentTransferActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference held in the activity's fields.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_right = null;
    target.ll_start_transfer_remind = null;
    target.ll_start_transfer = null;
    target.ll_start_transfer_last = null;
    target.btn_next_transfer = null;
    target.btn_start_transfer = null;
    target.qr_code = null;
    target.etAccount = null;
    target.btn_start_transfer_last = null;
  }
}
