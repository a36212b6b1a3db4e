/*
 * Declares typed, non-null fields for the views of the activity_over_step_draw layout, including a
 * nested toolbar binding, plus static factories that either inflate that layout or attach to an
 * already inflated view. The constructor only stores the views it is handed, and a subclass
 * supplies them from the mapped view tree. Each shorter factory forwards to a longer overload with
 * the default component, so every path ends in inflateInternal or the base bind with this layout's
 * resource id.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerSetView;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.BoundaryLineView;
import com.quarotec.androidp2pclientwithlt.new_module.textview.LivePlayerView;
import com.suke.widget.SwitchButton;

/**
 * Each field is final and set once in the constructor; idToolbarNormal is a binding object rather
 * than a plain view.
 */
public abstract class ActivityOverStepDrawBinding extends ViewDataBinding {
  @NonNull
  public final BoundaryLineView boundaryLineView;

  @NonNull
  public final Button btnAddLine;

  @NonNull
  public final Button btnChangeDirection;

  @NonNull
  public final Button btnDeleteBoundLine;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout drawHumanRectLayout;

  /**
   * The toolbar comes from an included layout, so its views are reached through this binding
   * object.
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
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView tvAlarmDate;

  @NonNull
  public final LivePlayerView videoPlayerFrag;

  /**
   * _localFieldCount tells the base class how many observable local fields the subclass tracks;
   * the other arguments are stored unchanged.
   */
  protected ActivityOverStepDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BoundaryLineView boundaryLineView, Button btnAddLine, Button btnChangeDirection,
      Button btnDeleteBoundLine, Button btnOk, LinearLayout drawHumanRectLayout,
      ToolbarNormal2Binding idToolbarNormal, LtLivePlayerSetView ltVideoPlayerFrag,
      RelativeLayout rlDrawRectArea, SwitchButton sbDrawHumanRect, SwitchButton sbEnableDrawRect,
      RelativeLayout topBar, AppCompatTextView tvAlarmDate, LivePlayerView videoPlayerFrag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boundaryLineView = boundaryLineView;
    this.btnAddLine = btnAddLine;
    this.btnChangeDirection = btnChangeDirection;
    this.btnDeleteBoundLine = btnDeleteBoundLine;
    this.btnOk = btnOk;
    this.drawHumanRectLayout = drawHumanRectLayout;
    this.idToolbarNormal = idToolbarNormal;
    this.ltVideoPlayerFrag = ltVideoPlayerFrag;
    this.rlDrawRectArea = rlDrawRectArea;
    this.sbDrawHumanRect = sbDrawHumanRect;
    this.sbEnableDrawRect = sbEnableDrawRect;
    this.topBar = topBar;
    this.tvAlarmDate = tvAlarmDate;
    this.videoPlayerFrag = videoPlayerFrag;
  }

  /**
   * Inflates with no parent and no attaching, using the default binding component.
   */
  @NonNull
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot decide whether the inflated tree is added to a parent; the layout id
    // fixes which binding type is produced.
    return ViewDataBinding.<ActivityOverStepDrawBinding>inflateInternal(inflater, R.layout.activity_over_step_draw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, but with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOverStepDrawBinding>inflateInternal(inflater, R.layout.activity_over_step_draw, null, false, component);
  }

  /**
   * Binds a view that already holds this layout instead of inflating a new one.
   */
  @NonNull
  public static ActivityOverStepDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverStepDrawBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast because the base bind is keyed only by the layout resource id.
    return (ActivityOverStepDrawBinding)bind(component, view, R.layout.activity_over_step_draw);
  }
}
