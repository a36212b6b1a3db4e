/*
 * Binds ToolsListActivity's toolbar buttons, title and item container from a view tree into the
 * activity's fields. unbind clears those fields and this object's reference to the activity. Each
 * instance serves one bind; a second unbind throws.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ToolsListActivity_ViewBinding implements Unbinder {
  private ToolsListActivity target;

  @UiThread
  public ToolsListActivity_ViewBinding(ToolsListActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolsListActivity_ViewBinding(ToolsListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text only
    // labels that error.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    // The field add_item_root is bound to the layout id id_add_item_root.
    target.add_item_root = Utils.findRequiredViewAsType(source, R.id.id_add_item_root, "field 'add_item_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.main_toolbar_iv_left = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_right = null;
    target.add_item_root = null;
  }
}
