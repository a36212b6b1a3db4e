/*
 * Gives callers a typed handle on ptz_ctrl_layout and exposes eleven of its views as public final
 * fields. The inflate overloads create a new tree from the layout, and the bind overloads wrap an
 * existing one. Both go through ViewDataBinding and cast the result, and the subclass fills every
 * field from the view tree in its constructor.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.xw.repo.BubbleSeekBar;

/**
 * Views of ptz_ctrl_layout: the direction pad, zoom and focus buttons and the PTZ speed bar.
 * Fields are set once by the subclass constructor.
 */
public abstract class PtzCtrlLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLiveFocusLayout;

  @NonNull
  public final ConstraintLayout clLiveZoomLayout;

  @NonNull
  public final ImageView ivFocusIn;

  @NonNull
  public final ImageView ivFocusOut;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final LinearLayout llDirectSpeech;

  /**
   * A view class from this app's live_player package, so its API is defined there rather than by
   * the platform.
   */
  @NonNull
  public final PanControlView panControlView;

  /**
   * A BubbleSeekBar from the com.xw.repo library, not a platform SeekBar, so listener and progress
   * calls follow that library.
   */
  @NonNull
  public final BubbleSeekBar sbSpeed;

  @NonNull
  public final TextView tvResetPtz;

  @NonNull
  public final TextView tvSpeedValue;

  /**
   * Arguments must follow the subclass's slot order 1 to 11. Several share a type, so swapping
   * ivZoomIn and ivZoomOut, for example, still compiles but crosses the fields.
   */
  protected PtzCtrlLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clLiveFocusLayout, ConstraintLayout clLiveZoomLayout, ImageView ivFocusIn,
      ImageView ivFocusOut, ImageView ivZoomIn, ImageView ivZoomOut, LinearLayout llDirectSpeech,
      PanControlView panControlView, BubbleSeekBar sbSpeed, TextView tvResetPtz,
      TextView tvSpeedValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLiveFocusLayout = clLiveFocusLayout;
    this.clLiveZoomLayout = clLiveZoomLayout;
    this.ivFocusIn = ivFocusIn;
    this.ivFocusOut = ivFocusOut;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.llDirectSpeech = llDirectSpeech;
    this.panControlView = panControlView;
    this.sbSpeed = sbSpeed;
    this.tvResetPtz = tvResetPtz;
    this.tvSpeedValue = tvSpeedValue;
  }

  /**
   * root supplies layout params for the inflated tree and receives it only when attachToRoot is
   * true.
   */
  @NonNull
  public static PtzCtrlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PtzCtrlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PtzCtrlLayoutBinding>inflateInternal(inflater, R.layout.ptz_ctrl_layout, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout_ attributes on the XML root are ignored.
   */
  @NonNull
  public static PtzCtrlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PtzCtrlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PtzCtrlLayoutBinding>inflateInternal(inflater, R.layout.ptz_ctrl_layout, null, false, component);
  }

  /**
   * Wraps views already inflated from ptz_ctrl_layout, so the fields point at those existing
   * views.
   */
  public static PtzCtrlLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PtzCtrlLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PtzCtrlLayoutBinding)bind(component, view, R.layout.ptz_ctrl_layout);
  }
}
