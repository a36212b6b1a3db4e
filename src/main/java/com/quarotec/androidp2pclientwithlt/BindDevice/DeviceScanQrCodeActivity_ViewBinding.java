/*
 * Connects the activity's view fields to the views in its layout and disconnects them again. The
 * constructor looks up each view by id in the source view, which is the window decor view by
 * default, and assigns it to the matching field. unbind sets those fields to null.
 */
package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.facebook.drawee.view.SimpleDraweeView;

public class DeviceScanQrCodeActivity_ViewBinding implements Unbinder {
  private DeviceScanQrCodeActivity target;

  public DeviceScanQrCodeActivity_ViewBinding(DeviceScanQrCodeActivity target) {
    // Defaults the lookup root to the activity's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceScanQrCodeActivity_ViewBinding(DeviceScanQrCodeActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that Utils can use in its error message when a
    // required view is missing or has the wrong type.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.example_image = Utils.findRequiredViewAsType(source, R.id.example_image, "field 'example_image'", ResizableImageView.class);
    target.scan_qrcode_hint = Utils.findRequiredViewAsType(source, R.id.scan_qrcode_hint, "field 'scan_qrcode_hint'", SimpleDraweeView.class);
    target.tv_bottom_tip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tv_bottom_tip'", TextView.class);
    target.tv_bottom_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip1, "field 'tv_bottom_tip1'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceScanQrCodeActivity target = this.target;
    // A second unbind call finds target already null and throws, so the bindings are cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.example_image = null;
    target.scan_qrcode_hint = null;
    target.tv_bottom_tip = null;
    target.tv_bottom_tip1 = null;
  }
}
