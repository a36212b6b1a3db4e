/*
 * Binds the device list fragment's views. The constructor looks up eight views by id under the
 * given root, casts each to its field's type and stores it in the fragment. unbind() clears the
 * same eight fields and the fragment reference. Bind once after the fragment's view exists and
 * unbind once, because a second unbind throws IllegalStateException.
 */
package com.quarotec.androidp2pclientwithlt.MainFragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import deadline.statebutton.StateButton;

public class DeviceListFragment2_ViewBinding implements Unbinder {
  private DeviceListFragment2 target;

  /**
   * There is no constructor that takes only the target here, so source must be the fragment's own
   * inflated view. Any id absent from it, or found with another view type, throws
   * IllegalStateException naming the field.
   */
  @UiThread
  public DeviceListFragment2_ViewBinding(DeviceListFragment2 target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tip_empty_list, "field 'mEmptyView'", RelativeLayout.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.lv_deviceList = Utils.findRequiredViewAsType(source, R.id.lv_deviceList, "field 'lv_deviceList'", RecyclerView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_in_empty_add = Utils.findRequiredViewAsType(source, R.id.btn_in_empty_add, "field 'btn_in_empty_add'", StateButton.class);
    // The toolbar icons here are the app's ResizableImageView, whereas the playback screen binds
    // fields with the same names as Button; each binding must match its own layout.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", ResizableImageView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", ResizableImageView.class);
    target.ptr_frame_layout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptr_frame_layout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.toolbar_normal = null;
    target.lv_deviceList = null;
    target.toolbar_title = null;
    target.btn_in_empty_add = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.ptr_frame_layout = null;
  }
}
