/*
 * Looks up seventeen views by resource id under a given root view and stores each one, cast to its
 * widget type, directly into the matching field of the login activity. The constructors fill every
 * field at once, so the activity can only use those fields after a binding is created. unbind sets
 * the same fields back to null and can run only once per binding.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

import deadline.statebutton.StateButton;

/**
 * Binds each view field of UsernameLoginActivity1 to its layout view and clears them again on
 * unbind. One instance serves one binding.
 */
public class UsernameLoginActivity1_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private UsernameLoginActivity1 target;

  public UsernameLoginActivity1_ViewBinding(UsernameLoginActivity1 target) {
    // Uses the window's decor view as the search root, so ids are resolved across the whole
    // activity window. This only works once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public UsernameLoginActivity1_ViewBinding(UsernameLoginActivity1 target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException if the id is absent under source or the view
    // is not of the given class. The quoted field description only appears in that error message.
    // The fields are assigned directly, so they cannot be private in the activity.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_pwd_forget = Utils.findRequiredViewAsType(source, R.id.tv_pwd_forget, "field 'tv_pwd_forget'", TextView.class);
    target.pwd_eye = Utils.findRequiredViewAsType(source, R.id.pwd_eye, "field 'pwd_eye'", ResizableImageView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", StateButton.class);
    target.log_with_wechat = Utils.findRequiredViewAsType(source, R.id.log_with_wechat, "field 'log_with_wechat'", ImageView.class);
    target.log_with_local = Utils.findRequiredViewAsType(source, R.id.log_with_local, "field 'log_with_local'", ImageView.class);
    target.btn_register_bottom = Utils.findRequiredViewAsType(source, R.id.btn_register_bottom, "field 'btn_register_bottom'", StateButton.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.cb_agreement_privacy = Utils.findRequiredViewAsType(source, R.id.cb_agreement_privacy, "field 'cb_agreement_privacy'", CheckBox.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local before it is cleared, so the remaining steps still reach
    // the activity.
    UsernameLoginActivity1 target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the bound views.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.et_username = null;
    target.et_password = null;
    target.tv_pwd_forget = null;
    target.pwd_eye = null;
    target.btn_login = null;
    target.log_with_wechat = null;
    target.log_with_local = null;
    target.btn_register_bottom = null;
    target.tv_register = null;
    target.cb_agreement_privacy = null;
    target.tv_user_agreement = null;
    target.tv_privacy = null;
    target.ll_agreement = null;
  }
}
