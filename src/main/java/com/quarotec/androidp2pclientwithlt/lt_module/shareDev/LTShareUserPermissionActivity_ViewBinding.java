/*
 * Binds the views of LTShareUserPermissionActivity into its fields and clears them again. The
 * one-argument constructor searches the activity's window. The two-argument constructor searches a
 * given root view and fills each field with Utils.findRequiredViewAsType, which fails when a view
 * is missing or has another type. unbind nulls every field so they stop holding views, and it
 * refuses to run twice because it checks and clears its own target reference first.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.WrapLinearLayout;
import com.suke.widget.SwitchButton;

/**
 * 分享设备
 */
public class LTShareUserPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs, after which it is null; unbind uses it as the
   * guard against a second call.
   */
  private LTShareUserPermissionActivity target;

  public LTShareUserPermissionActivity_ViewBinding(LTShareUserPermissionActivity target) {
    // The decor view is the window's root, so every id in the layout set with setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  public LTShareUserPermissionActivity_ViewBinding(LTShareUserPermissionActivity target,
      View source) {
    // Stored before any lookup, so unbind can later clear exactly the activity that was filled
    // here.
    this.target = target;

    // Each call needs the id in the layout and the declared class, so a renamed id or a changed
    // widget type fails here, when binding, rather than later in the activity's code.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_share_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_share_phone_num, "field 'tv_share_phone_num'", TextView.class);
    target.tv_friend_account = Utils.findRequiredViewAsType(source, R.id.tv_friend_account, "field 'tv_friend_account'", TextView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    // The five SwitchButton fields bound from here through sb_talk are the per-feature toggles on
    // the permission screen.
    target.sb_play = Utils.findRequiredViewAsType(source, R.id.sb_play, "field 'sb_play'", SwitchButton.class);
    target.sb_dev_set = Utils.findRequiredViewAsType(source, R.id.sb_dev_set, "field 'sb_dev_set'", SwitchButton.class);
    target.sb_play_back = Utils.findRequiredViewAsType(source, R.id.sb_play_back, "field 'sb_play_back'", SwitchButton.class);
    target.sb_ptz = Utils.findRequiredViewAsType(source, R.id.sb_ptz, "field 'sb_ptz'", SwitchButton.class);
    target.sb_talk = Utils.findRequiredViewAsType(source, R.id.sb_talk, "field 'sb_talk'", SwitchButton.class);
    target.ll_new_share_dev = Utils.findRequiredViewAsType(source, R.id.ll_new_share_dev, "field 'll_new_share_dev'", LinearLayout.class);
    target.tv_new_share = Utils.findRequiredViewAsType(source, R.id.tv_new_share, "field 'tv_new_share'", TextView.class);
    target.ll_modify_permission = Utils.findRequiredViewAsType(source, R.id.ll_modify_permission, "field 'll_modify_permission'", LinearLayout.class);
    target.tv_modify_permission = Utils.findRequiredViewAsType(source, R.id.tv_modify_permission, "field 'tv_modify_permission'", TextView.class);
    target.tv_cancel_share = Utils.findRequiredViewAsType(source, R.id.tv_cancel_share, "field 'tv_cancel_share'", TextView.class);
    target.chn_share_container = Utils.findRequiredViewAsType(source, R.id.chn_share_container, "field 'chn_share_container'", LinearLayout.class);
    // The channel list container is bound as the project's WrapLinearLayout, so the layout must
    // declare that exact class for this id.
    target.chn_share_list_container = Utils.findRequiredViewAsType(source, R.id.chn_share_list_container, "field 'chn_share_list_container'", WrapLinearLayout.class);
  }

  @Override
  public void unbind() {
    LTShareUserPermissionActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding keeps no reference to the activity once unbinding
    // starts.
    this.target = null;

    // Nulling each field drops the activity's references to views.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.tv_share_phone_num = null;
    target.tv_friend_account = null;
    target.wait_spin_view = null;
    target.sb_play = null;
    target.sb_dev_set = null;
    target.sb_play_back = null;
    target.sb_ptz = null;
    target.sb_talk = null;
    target.ll_new_share_dev = null;
    target.tv_new_share = null;
    target.ll_modify_permission = null;
    target.tv_modify_permission = null;
    target.tv_cancel_share = null;
    target.chn_share_container = null;
    target.chn_share_list_container = null;
  }
}
