/*
 * Binds AlarmListActivity's view fields to views found by id under a root view, and unbind clears
 * them again. The constructor fills every field at once. unbind works only once per binding and
 * throws on a second call.
 */
package com.quarotec.androidp2pclientwithlt.live_player.alarm_msg;

import android.view.View;
import android.widget.Button;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AlarmListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AlarmListActivity target;

  @UiThread
  public AlarmListActivity_ViewBinding(AlarmListActivity target) {
    // Uses the window's whole decor view as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmListActivity_ViewBinding(AlarmListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has the wrong type, so a change to the layout shows up when the screen opens.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.main_toolbar_iv_right_ll = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right_ll, "field 'main_toolbar_iv_right_ll'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.alarmListView = Utils.findRequiredViewAsType(source, R.id.id_alarmListView, "field 'alarmListView'", RecyclerView.class);
    // Must be a ResizableImageView in the layout, not just any ImageView.
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ResizableImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ll_loading_indicator = Utils.findRequiredViewAsType(source, R.id.ll_loading_indicator, "field 'll_loading_indicator'", LinearLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
    target.iv_calendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'iv_calendar'", ImageView.class);
    target.fb_select_date = Utils.findRequiredViewAsType(source, R.id.fb_select_date, "field 'fb_select_date'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer holds the activity.
    this.target = null;

    // Clears every field set in the constructor; the activity must not use them after this.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.main_toolbar_iv_right_ll = null;
    target.toolbar_title = null;
    target.alarmListView = null;
    target.right_arrow = null;
    target.mRefreshLayout = null;
    target.ll_loading_indicator = null;
    target.empty_view = null;
    target.tv_calendar = null;
    target.iv_calendar = null;
    target.fb_select_date = null;
  }
}
