/*
 * Looks up UserAnounceActivity's refuse button, agree button and web view under a root view and
 * stores them in the activity's fields; unbind sets them back to null. One instance covers a
 * single bind and unbind.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import deadline.statebutton.StateButton;

public class UserAnounceActivity_ViewBinding implements Unbinder {
  private UserAnounceActivity target;

  @UiThread
  public UserAnounceActivity_ViewBinding(UserAnounceActivity target) {
    // Defaults the root to the decor view, which holds the views only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAnounceActivity_ViewBinding(UserAnounceActivity target, View source) {
    this.target = target;

    target.btn_refuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btn_refuse'", StateButton.class);
    target.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", StateButton.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAnounceActivity target = this.target;
    // A repeated unbind throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_refuse = null;
    target.btn_agree = null;
    target.web_view = null;
  }
}
