/*
 * Gives typed access to the PTZ pad, zoom and focus views, and provides the static factories that
 * produce a binding for ptz_ctrl_layout_lt_nvr. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind with it. The overloads without a component first fill in
 * DataBindingUtil.getDefaultComponent(). The object returned is the concrete subclass, which looks
 * the views up and passes them to the protected constructor.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;

/**
 * Views of ptz_ctrl_layout_lt_nvr: the direction pad and the zoom and focus buttons.
 * Fields are set once by the subclass constructor.
 */
public abstract class PtzCtrlLayoutLtNvrBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFocusIn;

  @NonNull
  public final ImageView ivFocusOut;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final PanControlView panControlView;

  /**
   * The subclass calls this after finding the views, passing them in field order; _localFieldCount
   * is the number of observed fields, which the subclass passes as 0.
   */
  protected PtzCtrlLayoutLtNvrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFocusIn, ImageView ivFocusOut, ImageView ivZoomIn, ImageView ivZoomOut,
      PanControlView panControlView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFocusIn = ivFocusIn;
    this.ivFocusOut = ivFocusOut;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.panControlView = panControlView;
  }

  /**
   * Inflates a new view tree: root supplies layout parameters, and when attachToRoot is true the
   * tree is also added to root.
   */
  @NonNull
  public static PtzCtrlLayoutLtNvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PtzCtrlLayoutLtNvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PtzCtrlLayoutLtNvrBinding>inflateInternal(inflater, R.layout.ptz_ctrl_layout_lt_nvr, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root gets no layout parameters from a container and is not
   * attached.
   */
  @NonNull
  public static PtzCtrlLayoutLtNvrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PtzCtrlLayoutLtNvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PtzCtrlLayoutLtNvrBinding>inflateInternal(inflater, R.layout.ptz_ctrl_layout_lt_nvr, null, false, component);
  }

  /**
   * Wraps a view already inflated from ptz_ctrl_layout_lt_nvr instead of inflating a new one.
   */
  public static PtzCtrlLayoutLtNvrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PtzCtrlLayoutLtNvrBinding bind(@NonNull View view, @Nullable Object component) {
    return (PtzCtrlLayoutLtNvrBinding)bind(component, view, R.layout.ptz_ctrl_layout_lt_nvr);
  }
}
