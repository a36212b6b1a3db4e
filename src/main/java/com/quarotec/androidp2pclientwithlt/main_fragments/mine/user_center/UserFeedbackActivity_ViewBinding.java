/*
 * Binds twelve views of UserFeedbackActivity: two Buttons, two RelativeLayouts, three TextViews,
 * two EditTexts, a LinearLayout, a CheckBox and a StateButton. Each is looked up by id under
 * source and cast to its field's type. unbind nulls all of them and the target.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import deadline.statebutton.StateButton;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value is what marks the binding as released.
   */
  private UserFeedbackActivity target;

  /**
   * Searches the activity's window decor view, which holds the views only once the content view is
   * set.
   */
  @UiThread
  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target, View source) {
    this.target = target;

    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    // toolbar_normal comes from id_toolbar_normal, so the layout id and the field name differ.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_input_email = Utils.findRequiredViewAsType(source, R.id.et_input_email, "field 'et_input_email'", EditText.class);
    target.ll_feedback_mail = Utils.findRequiredViewAsType(source, R.id.ll_feedback_mail, "field 'll_feedback_mail'", LinearLayout.class);
    target.tv_emil_ = Utils.findRequiredViewAsType(source, R.id.tv_emil_, "field 'tv_emil_'", TextView.class);
    target.cb_crash = Utils.findRequiredViewAsType(source, R.id.cb_crash, "field 'cb_crash'", CheckBox.class);
    // The submit button is bound as a StateButton, so the layout's view with that id must be one,
    // or the cast in the lookup fails.
    target.btn_submit_feedback = Utils.findRequiredViewAsType(source, R.id.btn_submit_feedback, "field 'btn_submit_feedback'", StateButton.class);
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    target.rl_other_funtion = Utils.findRequiredViewAsType(source, R.id.rl_other_funtion, "field 'rl_other_funtion'", RelativeLayout.class);
    target.tv_feedback_remind = Utils.findRequiredViewAsType(source, R.id.tv_feedback_remind, "field 'tv_feedback_remind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackActivity target = this.target;
    // Throws on a second call, because the first call already set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_normal = null;
    target.toolbar_title = null;
    target.et_input_email = null;
    target.ll_feedback_mail = null;
    target.tv_emil_ = null;
    target.cb_crash = null;
    target.btn_submit_feedback = null;
    target.et_input_content = null;
    target.rl_other_funtion = null;
    target.tv_feedback_remind = null;
  }
}
