/*
 * Binds the title, toolbar, bottom button and two toolbar buttons of HelpPageWebViewActivity to
 * views found by id, and clears those fields on unbind. Each lookup is required: a missing id or a
 * view of another type throws while binding.
 */
package com.quarotec.androidp2pclientwithlt.web_view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;

public class HelpPageWebViewActivity_ViewBinding implements Unbinder {
  private HelpPageWebViewActivity target;

  @UiThread
  public HelpPageWebViewActivity_ViewBinding(HelpPageWebViewActivity target) {
    // With no root given, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpPageWebViewActivity_ViewBinding(HelpPageWebViewActivity target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The field toolbar_normal is bound to the id id_toolbar_normal, not to an id of the same
    // name.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.bottom_btn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottom_btn'", TextView.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPageWebViewActivity target = this.target;
    // Clearing target below makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.toolbar_normal = null;
    target.bottom_btn = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
  }
}
