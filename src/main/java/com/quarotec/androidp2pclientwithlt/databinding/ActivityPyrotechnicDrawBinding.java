/*
 * Declares typed, non-null fields for the views of the activity_pyrotechnic_draw layout, which has
 * two player views, a drawing view, switches, buttons and a nested toolbar binding. It also offers
 * static factories that inflate that layout or attach to an existing view of it. The constructor
 * only stores what a subclass passes in from the mapped tree. Every factory ends in
 * inflateInternal or the base bind with this layout's resource id, using the default component
 * unless one is given.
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

public abstract class ActivityPyrotechnicDrawBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClearLines;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final PDAreaView drawAreaView0;

  @NonNull
  public final LinearLayout drawHumanRectLayout;

  /**
   * A binding object for an included layout, not a plain view; its own views are reached through
   * it.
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
   * The base class receives only the component, root and local field count; the other arguments
   * are stored as given.
   */
  protected ActivityPyrotechnicDrawBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnClearLines, Button btnOk, PDAreaView drawAreaView0,
      LinearLayout drawHumanRectLayout, ToolbarNormal2Binding idToolbarNormal,
      LtLivePlayerSetView ltVideoPlayerFrag, RelativeLayout rlDrawRectArea,
      SwitchButton sbDrawHumanRect, SwitchButton sbEnableDrawRect, TextView tipDrawLines,
      RelativeLayout topBar, LivePlayerView videoPlayerFrag) {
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
   * Delegates to the deprecated overload with the default component, which inflates with no parent
   * and no attaching.
   */
  @NonNull
  public static ActivityPyrotechnicDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPyrotechnicDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ActivityPyrotechnicDrawBinding>inflateInternal(inflater, R.layout.activity_pyrotechnic_draw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPyrotechnicDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated form of the four-argument overload, with the default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPyrotechnicDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPyrotechnicDrawBinding>inflateInternal(inflater, R.layout.activity_pyrotechnic_draw, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one.
   */
  @NonNull
  public static ActivityPyrotechnicDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPyrotechnicDrawBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast to this type because the base bind is keyed by this layout's resource id.
    return (ActivityPyrotechnicDrawBinding)bind(component, view, R.layout.activity_pyrotechnic_draw);
  }
}
