/*
 * Binds the activity's phone, code and password inputs, its two StateButtons, its toolbar views
 * and pwd_eye into the activity's fields, and unbind clears all ten. Construction needs the layout
 * already set, because every lookup is required.
 */
package com.quarotec.androidp2pclientwithlt.user_third_login_bind;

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
import deadline.statebutton.StateButton;

public class WechatBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private WechatBindPhoneActivity target;

  @UiThread
  public WechatBindPhoneActivity_ViewBinding(WechatBindPhoneActivity target) {
    // Searches the window's decor view, the root that holds the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatBindPhoneActivity_ViewBinding(WechatBindPhoneActivity target, View source) {
    this.target = target;

    // Lookups run in order; the first absent or wrongly typed view throws with its quoted field
    // name, so the fields after it stay unassigned.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_get_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_get_phone_code, "field 'btn_get_phone_code'", StateButton.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    // pwd_eye has to be a ResizableImageView or a subclass of it.
    target.pwd_eye = Utils.findRequiredViewAsType(source, R.id.pwd_eye, "field 'pwd_eye'", ResizableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatBindPhoneActivity target = this.target;
    // Reading into a local first lets the member be cleared before the activity's fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_phone_code = null;
    target.et_password = null;
    target.btn_get_phone_code = null;
    target.btn_ok = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.toolbar_normal = null;
    target.pwd_eye = null;
  }
}
