/*
 * Declares the typed view holder for the activity_region_draw layout. It exposes one public final
 * reference per view with an id, plus the binding of the included toolbar. The static inflate
 * overloads create the views from that layout, and the bind overloads attach to views that already
 * exist. Both paths pass the default component when none is given and return an instance built by
 * the concrete subclass.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerSetView;
import com.quarotec.androidp2pclientwithlt.new_module.PDAreaView;
import com.quarotec.androidp2pclientwithlt.new_module.textview.LivePlayerView;
import com.suke.widget.SwitchButton;

public abstract class ActivityRegionDrawBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClearLines;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final PDAreaView drawAreaView0;

  @NonNull
  public final LinearLayout drawHumanRectLayout;

  /**
   * This holds the included toolbar layout's own binding object, not a view. Its views are reached
   * through its fields.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  @NonNull
  public final LtLivePlayerSetView ltVideoPlayerFrag;

  @NonNull
  public final RelativeLayout rlDrawRectArea;

  @NonNull
  public final SwitchButton sbDrawHumanRect;

  @NonNull
  public final SwitchButton sbEnableDrawRect;

  @NonNull
  public final TextView tipDrawLines;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final LivePlayerView videoPlayerFrag;

  /**
   * _localFieldCount tells the base class how many observable fields a subclass will register. The
   * view arguments are stored as given, and their order must match the subclass's super call.
   */
  protected ActivityRegionDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClearLines, Button btnOk, PDAreaView drawAreaView0, LinearLayout drawHumanRectLayout,
      ToolbarNormal2Binding idToolbarNormal, LtLivePlayerSetView ltVideoPlayerFrag,
      RelativeLayout rlDrawRectArea, SwitchButton sbDrawHumanRect, SwitchButton sbEnableDrawRect,
      TextView tipDrawLines, RelativeLayout topBar, LivePlayerView videoPlayerFrag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearLines = btnClearLines;
    this.btnOk = btnOk;
    this.drawAreaView0 = drawAreaView0;
    this.drawHumanRectLayout = drawHumanRectLayout;
    this.idToolbarNormal = idToolbarNormal;
    this.ltVideoPlayerFrag = ltVideoPlayerFrag;
    this.rlDrawRectArea = rlDrawRectArea;
    this.sbDrawHumanRect = sbDrawHumanRect;
    this.sbEnableDrawRect = sbEnableDrawRect;
    this.tipDrawLines = tipDrawLines;
    this.topBar = topBar;
    this.videoPlayerFrag = videoPlayerFrag;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters. The returned binding's root
   * is then not added to it.
   */
  @NonNull
  public static ActivityRegionDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the two-argument variant below. inflateInternal
   * inflates the layout and returns the binding for its root.
   */
  @NonNull
  @Deprecated
  public static ActivityRegionDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegionDrawBinding>inflateInternal(inflater, R.layout.activity_region_draw, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent-supplied layout parameters.
   */
  @NonNull
  public static ActivityRegionDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegionDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegionDrawBinding>inflateInternal(inflater, R.layout.activity_region_draw, null, false, component);
  }

  /**
   * The view must be the root of an activity_region_draw layout. The cast in the deprecated
   * overload fails if it holds a different binding.
   */
  public static ActivityRegionDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegionDrawBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegionDrawBinding)bind(component, view, R.layout.activity_region_draw);
  }
}
