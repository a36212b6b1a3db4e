/*
 * Gives typed access to the back button and title of the shared toolbar, and provides the static
 * factories that produce a binding for toolbar_normal2. The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind, each with
 * that layout id. Overloads without a component use DataBindingUtil.getDefaultComponent(). The
 * concrete subclass locates the two views and passes them to the protected constructor.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Views of toolbar_normal2, the title bar included by the settings screens: back button and
 * title.
 * Fields are set once by the subclass constructor.
 */
public abstract class ToolbarNormal2Binding extends ViewDataBinding {
  @NonNull
  public final Button mainToolbarIvLeft;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The left control is a Button, not an ImageView, so callers get Button methods on
   * mainToolbarIvLeft.
   */
  protected ToolbarNormal2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button mainToolbarIvLeft, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * root provides layout parameters; with attachToRoot true the toolbar is also added to it.
   */
  @NonNull
  public static ToolbarNormal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarNormal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarNormal2Binding>inflateInternal(inflater, R.layout.toolbar_normal2, root, attachToRoot, component);
  }

  /**
   * Returns a detached toolbar with no container layout parameters.
   */
  @NonNull
  public static ToolbarNormal2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarNormal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarNormal2Binding>inflateInternal(inflater, R.layout.toolbar_normal2, null, false, component);
  }

  /**
   * Wraps a toolbar_normal2 view that already exists, for example one inflated as part of another
   * screen.
   */
  public static ToolbarNormal2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarNormal2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarNormal2Binding)bind(component, view, R.layout.toolbar_normal2);
  }
}
