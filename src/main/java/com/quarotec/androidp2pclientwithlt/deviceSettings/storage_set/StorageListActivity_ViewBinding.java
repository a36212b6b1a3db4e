/*
 * Binds the views of a StorageListActivity's layout into the activity's fields, then clears them
 * again. The one-argument constructor searches from the activity window's decor view. The
 * two-argument constructor looks up each view id under the given root and casts it to the field's
 * type, failing with an error that names the field if the view is missing or of another type.
 * unbind nulls its own reference first, so a second call throws, and then nulls every bound field
 * so the activity stops holding the views.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.storage_set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

public class StorageListActivity_ViewBinding implements Unbinder {
  private StorageListActivity target;

  public StorageListActivity_ViewBinding(StorageListActivity target) {
    // The window's decor view is the root of the whole window, so any view in the activity's
    // content can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public StorageListActivity_ViewBinding(StorageListActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ptr_frame_layout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptr_frame_layout'", SwipeRefreshLayout.class);
    target.storage_list_container = Utils.findRequiredViewAsType(source, R.id.id_storage_list_container, "field 'storage_list_container'", LinearLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.rlFormat = Utils.findRequiredViewAsType(source, R.id.rlFormat, "field 'rlFormat'", RelativeLayout.class);
    target.tvFormatPercent = Utils.findRequiredViewAsType(source, R.id.tvFormatPercent, "field 'tvFormatPercent'", TextView.class);
    target.pbDownloadingProgress1 = Utils.findRequiredViewAsType(source, R.id.pbDownloadingProgress1, "field 'pbDownloadingProgress1'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StorageListActivity target = this.target;
    // A cleared target marks these bindings as already released; calling unbind twice is treated
    // as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.ptr_frame_layout = null;
    target.storage_list_container = null;
    target.empty_view = null;
    target.wait_spin_view = null;
    target.rlFormat = null;
    target.tvFormatPercent = null;
    target.pbDownloadingProgress1 = null;
  }
}
