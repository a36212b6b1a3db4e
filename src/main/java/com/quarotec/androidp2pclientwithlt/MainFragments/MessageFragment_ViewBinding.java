/*
 * Binds the message fragment's eleven views by id into the fragment's fields, and unbind() sets
 * those eleven fields back to null. They cover the toolbar, a SmartRefreshLayout, the RecyclerView
 * in alarmListView, a floating action button, the device name and calendar views, a loading
 * indicator and an empty view. The constructor and unbind() form a pair: bind once with the
 * inflated view, then unbind once when the views are no longer used.
 */
package com.quarotec.androidp2pclientwithlt.MainFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Each lookup throws IllegalStateException naming the field if source lacks the id or the view
   * there has another type, so the layout and these eleven ids must change together.
   */
  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", ResizableImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.alarmListView = Utils.findRequiredViewAsType(source, R.id.id_alarmListView, "field 'alarmListView'", RecyclerView.class);
    target.fb_select_date = Utils.findRequiredViewAsType(source, R.id.fb_select_date, "field 'fb_select_date'", FloatingActionButton.class);
    target.tv_dev_name = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tv_dev_name'", TextView.class);
    target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
    target.iv_calendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'iv_calendar'", ImageView.class);
    target.ll_loading_indicator = Utils.findRequiredViewAsType(source, R.id.ll_loading_indicator, "field 'll_loading_indicator'", LinearLayout.class);
    // empty_view is a required lookup like the others, so the layout must contain it even while
    // the list has items.
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // The target is set to null just below, so a second unbind finds nothing here and throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.toolbar_normal = null;
    target.main_toolbar_iv_right = null;
    target.mRefreshLayout = null;
    target.alarmListView = null;
    target.fb_select_date = null;
    target.tv_dev_name = null;
    target.tv_calendar = null;
    target.iv_calendar = null;
    target.ll_loading_indicator = null;
    target.empty_view = null;
  }
}
