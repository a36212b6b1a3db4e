/*
 * Fills the sharing screen's view fields and clears them again. The constructor finds each id
 * under a source view, casts it to the declared type, and writes it into the activity: the
 * toolbar, bottom StateButton, SwipeRefreshLayout, list container, empty-state picture and text,
 * and spinner. unbind nulls all eleven fields and the target, so it works only once per binder
 * instance.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import deadline.statebutton.StateButton;

public class DeviceSharingManageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private DeviceSharingManageActivity target;

  /**
   * Uses the decor view as the search root, so this must run after the content view is set.
   */
  @UiThread
  public DeviceSharingManageActivity_ViewBinding(DeviceSharingManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSharingManageActivity_ViewBinding(DeviceSharingManageActivity target, View source) {
    // Any id that is missing, or a view of the wrong type, throws IllegalStateException naming the
    // field. For example, ptr_layout must be a SwipeRefreshLayout and empty_pic a
    // ResizableImageView.
    this.target = target;

    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", StateButton.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    target.rooms_list_container = Utils.findRequiredViewAsType(source, R.id.id_rooms_list_container, "field 'rooms_list_container'", LinearLayout.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", SwipeRefreshLayout.class);
    target.empty_tip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'empty_tip'", TextView.class);
    target.empty_pic = Utils.findRequiredViewAsType(source, R.id.empty_pic, "field 'empty_pic'", ResizableImageView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
  }

  /**
   * Releases every view reference the constructor set; calling it twice throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceSharingManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgets the target before clearing fields, so a later call fails at the null check.
    this.target = null;

    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.toolbar_normal = null;
    target.btn_bottom = null;
    target.empty_view = null;
    target.rooms_list_container = null;
    target.ptr_layout = null;
    target.empty_tip = null;
    target.empty_pic = null;
    target.wait_spin_view = null;
  }
}
