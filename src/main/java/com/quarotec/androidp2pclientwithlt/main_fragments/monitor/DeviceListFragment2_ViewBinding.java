/*
 * Binds twelve view fields of a DeviceListFragment2 to views found by resource id inside a given
 * root view, and later clears them. The constructor looks up each view, casts it to the field's
 * type, and assigns it straight into the fragment. unbind drops the held fragment and sets every
 * field back to null. A binding can be cleared only once, and its fields are usable only between
 * construction and unbind.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.monitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import deadline.statebutton.StateButton;

public class DeviceListFragment2_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; null means unbind has already run.
   */
  private DeviceListFragment2 target;

  /**
   * Every lookup is required: Butter Knife's Utils.findRequiredViewAsType throws if source lacks
   * the id or the view is not of the given class. The error names the field from the description
   * string, so the layout must contain all twelve ids.
   */
  public DeviceListFragment2_ViewBinding(DeviceListFragment2 target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", ResizableImageView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", ResizableImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tip_empty_list, "field 'mEmptyView'", RelativeLayout.class);
    target.btn_in_empty_add = Utils.findRequiredViewAsType(source, R.id.btn_in_empty_add, "field 'btn_in_empty_add'", StateButton.class);
    target.lv_deviceList = Utils.findRequiredViewAsType(source, R.id.lv_deviceList, "field 'lv_deviceList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.groupFunction = Utils.findRequiredViewAsType(source, R.id.groupFunction, "field 'groupFunction'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the fields still be cleared after this.target is nulled. A second
    // call finds null and throws instead of running twice.
    DeviceListFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field leaves the fragment holding no references to views from the layout bound
    // here.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.rl_main = null;
    target.mEmptyView = null;
    target.btn_in_empty_add = null;
    target.lv_deviceList = null;
    target.swipeRefreshLayout = null;
    target.searchView = null;
    target.tabLayout = null;
    target.groupFunction = null;
  }
}
