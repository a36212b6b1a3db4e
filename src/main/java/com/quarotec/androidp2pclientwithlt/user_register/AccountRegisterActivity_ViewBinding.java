/*
 * Binds the activity's thirteen views by id into its fields: toolbar pieces, username, password,
 * phone and et_captchar inputs, code and register buttons, pwd_eye, register_phone_remind and
 * tv_international_or_china. unbind nulls them again. The activity's content view must be set
 * before construction, and unbind works once per binder.
 */
package com.quarotec.androidp2pclientwithlt.user_register;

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

public class AccountRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null.
   */
  private AccountRegisterActivity target;

  @UiThread
  public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target) {
    // The decor view holds the entire window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target, View source) {
    this.target = target;

    // Each call checks both presence and class; a failure throws with the quoted field text, and
    // fields bound before it stay set.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_get_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_get_phone_code, "field 'btn_get_phone_code'", StateButton.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", StateButton.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_captchar = Utils.findRequiredViewAsType(source, R.id.et_captchar, "field 'et_captchar'", EditText.class);
    // pwd_eye is bound as ResizableImageView, so the layout must use that class or a subclass of
    // it under this id.
    target.pwd_eye = Utils.findRequiredViewAsType(source, R.id.pwd_eye, "field 'pwd_eye'", ResizableImageView.class);
    target.register_phone_remind = Utils.findRequiredViewAsType(source, R.id.register_phone_remind, "field 'register_phone_remind'", LinearLayout.class);
    target.tv_international_or_china = Utils.findRequiredViewAsType(source, R.id.tv_international_or_china, "field 'tv_international_or_china'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRegisterActivity target = this.target;
    // A second unbind throws, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds no view references from this binder.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.btn_get_phone_code = null;
    target.btn_register = null;
    target.et_username = null;
    target.et_password = null;
    target.et_phone = null;
    target.et_captchar = null;
    target.pwd_eye = null;
    target.register_phone_remind = null;
    target.tv_international_or_china = null;
  }
}
