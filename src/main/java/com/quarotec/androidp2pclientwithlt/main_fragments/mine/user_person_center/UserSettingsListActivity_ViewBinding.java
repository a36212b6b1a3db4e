/*
 * Finds five views of UserSettingsListActivity by id under source, casts each to its field's type
 * and stores it. unbind writes null into the same fields and clears target; after that, a second
 * unbind throws.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_person_center;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

public class UserSettingsListActivity_ViewBinding implements Unbinder {
  private UserSettingsListActivity target;

  @UiThread
  public UserSettingsListActivity_ViewBinding(UserSettingsListActivity target) {
    // Passes the window's decor view as source, which finds the views only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingsListActivity_ViewBinding(UserSettingsListActivity target, View source) {
    this.target = target;

    target.add_item_root = Utils.findRequiredViewAsType(source, R.id.id_add_item_root, "field 'add_item_root'", LinearLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    // The field is tool_bar_title but the id is toolbar_title. The quoted field text only labels
    // the error thrown for a missing or mistyped view.
    target.tool_bar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tool_bar_title'", TextView.class);
    // wait_spin_view must be a LoadingSpinView in the layout for the cast to succeed.
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_item_root = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.tool_bar_title = null;
    target.wait_spin_view = null;
  }
}
