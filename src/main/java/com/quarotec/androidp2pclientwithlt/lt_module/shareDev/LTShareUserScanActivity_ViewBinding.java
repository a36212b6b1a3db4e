/*
 * Binds the seven views of LTShareUserScanActivity into its fields and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup fails if
 * the id is absent or the view has another type. unbind nulls every field and throws if called a
 * second time.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

public class LTShareUserScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind() runs; unbind uses it to detect a repeated call.
   */
  private LTShareUserScanActivity target;

  public LTShareUserScanActivity_ViewBinding(LTShareUserScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LTShareUserScanActivity_ViewBinding(LTShareUserScanActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // etAccount must be an EditText, because the activity reads and replaces its text on confirm
    // and after a scan.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ResizableImageView.class);
    target.tvShareConfirm = Utils.findRequiredViewAsType(source, R.id.tvShareConfirm, "field 'tvShareConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    LTShareUserScanActivity target = this.target;
    // Checking and nulling target first makes a second unbind throw instead of clearing fields
    // again.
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
