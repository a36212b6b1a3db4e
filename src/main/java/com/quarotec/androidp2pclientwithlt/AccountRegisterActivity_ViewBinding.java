/*
 * Connects each view field of AccountRegisterActivity to its view under a root view, and later
 * clears those fields. The single-argument constructor uses the window's decor view as the root,
 * so the activity's content view must already be set. Each lookup fails with an exception if the
 * id is missing or the view has a different type. unbind nulls all thirteen fields and can run
 * only once.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

import deadline.statebutton.StateButton;

public class AccountRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared.
   */
  private AccountRegisterActivity target;

  public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target) {
    // The decor view contains the content set by setContentView, so every bound id is searched
    // inside the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when this lookup fails.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_captchar = Utils.findRequiredViewAsType(source, R.id.et_captchar, "field 'et_captchar'", EditText.class);
    target.pwd_limit_1 = Utils.findRequiredViewAsType(source, R.id.pwd_limit_1, "field 'pwd_limit_1'", ResizableImageView.class);
    target.pwd_limit_2 = Utils.findRequiredViewAsType(source, R.id.pwd_limit_2, "field 'pwd_limit_2'", ResizableImageView.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", StateButton.class);
    target.pwd_eye = Utils.findRequiredViewAsType(source, R.id.pwd_eye, "field 'pwd_eye'", ResizableImageView.class);
    target.btn_get_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_get_phone_code, "field 'btn_get_phone_code'", StateButton.class);
  }

  @Override
  public void unbind() {
    AccountRegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.et_username = null;
    target.et_password = null;
    target.et_phone = null;
    target.et_captchar = null;
    target.pwd_limit_1 = null;
    target.pwd_limit_2 = null;
    target.btn_register = null;
    target.pwd_eye = null;
    target.btn_get_phone_code = null;
  }
}
