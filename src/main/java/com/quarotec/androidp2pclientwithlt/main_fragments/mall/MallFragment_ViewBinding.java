/*
 * The constructor looks up four views by id in source and stores them in the fragment's fields.
 * unbind later sets those fields and its own target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    // Field and id names differ here: user_info_layout takes the view with id
    // user_settings_layout. The quoted field text is used only in the error thrown when the view
    // is missing or of another type.
    target.user_info_layout = Utils.findRequiredViewAsType(source, R.id.user_settings_layout, "field 'user_info_layout'", LinearLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_info_layout = null;
    target.main_toolbar_iv_left = null;
    target.toolbar_title = null;
    target.web_view = null;
  }
}
