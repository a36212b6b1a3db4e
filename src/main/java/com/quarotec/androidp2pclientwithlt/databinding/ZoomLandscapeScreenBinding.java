/*
 * Gives typed access to the two full-screen zoom buttons, and provides the static factories that
 * produce a binding for zoom_landscape_screen. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and both bind overloads end in ViewDataBinding.bind with that
 * layout id. Overloads without a component use DataBindingUtil.getDefaultComponent(). The concrete
 * subclass finds the buttons and passes them to the protected constructor.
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

/**
 * Views of zoom_landscape_screen: the zoom buttons shown in full screen.
 * Fields are set once by the subclass constructor.
 */
public abstract class ZoomLandscapeScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  /**
   * The zoom-in view comes first, then zoom-out; the subclass passes 0 observed fields.
   */
  protected ZoomLandscapeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivZoomIn, ImageView ivZoomOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
  }

  /**
   * Adds the inflated tree to root only when attachToRoot is true; otherwise root just supplies
   * layout parameters.
   */
  @NonNull
  public static ZoomLandscapeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoomLandscapeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoomLandscapeScreenBinding>inflateInternal(inflater, R.layout.zoom_landscape_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ZoomLandscapeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoomLandscapeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZoomLandscapeScreenBinding>inflateInternal(inflater, R.layout.zoom_landscape_screen, null, false, component);
  }

  /**
   * Wraps a view already inflated from zoom_landscape_screen.
   */
  public static ZoomLandscapeScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZoomLandscapeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ZoomLandscapeScreenBinding)bind(component, view, R.layout.zoom_landscape_screen);
  }
}
