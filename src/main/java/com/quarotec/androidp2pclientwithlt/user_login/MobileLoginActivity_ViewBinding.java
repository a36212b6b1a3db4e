/*
 * Binds the activity's toolbar, phone and password inputs, code and login buttons and
 * tv_login_with_user by id into the activity's fields; unbind clears them. The lookups assume the
 * activity's layout is already in its window, and each binder can be unbound only once.
 */
package com.quarotec.androidp2pclientwithlt.user_login;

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
import deadline.statebutton.StateButton;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, or null once unbind has run.
   */
  private MobileLoginActivity target;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Delegates with the decor view, so call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class stops binding with an exception that names the
    // quoted field; fields assigned before it stay set.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_get_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_get_phone_code, "field 'btn_get_phone_code'", StateButton.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", StateButton.class);
    target.tv_login_with_user = Utils.findRequiredViewAsType(source, R.id.tv_login_with_user, "field 'tv_login_with_user'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileLoginActivity target = this.target;
    // A second call throws here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is simply set to null, so the order of these lines has no effect.
    target.toolbar_normal = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.et_phone = null;
    target.et_password = null;
    target.btn_get_phone_code = null;
    target.btn_login = null;
    target.tv_login_with_user = null;
  }
}
