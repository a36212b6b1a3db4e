/*
 * Gives callers a typed handle on item_vp_1_live_player_layout, with clRootView exposed as a field
 * and the root through getRoot(). The static inflate and bind overloads resolve the layout through
 * ViewDataBinding and cast the result to this type, and the subclass fills clRootView from the
 * view tree when that happens.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * One single-player page: clRootView holds one player view.
 * Fields are set once by the subclass constructor.
 */
public abstract class ItemVp1LivePlayerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRootView;

  /**
   * clRootView arrives already found by the subclass, so the field is final and set only here.
   */
  protected ItemVp1LivePlayerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRootView = clRootView;
  }

  /**
   * root supplies layout params for the inflated tree and receives it only when attachToRoot is
   * true.
   */
  @NonNull
  public static ItemVp1LivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVp1LivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVp1LivePlayerLayoutBinding>inflateInternal(inflater, R.layout.item_vp_1_live_player_layout, root, attachToRoot, component);
  }

  /**
   * No parent is used, so layout_ attributes on the inflated root are ignored.
   */
  @NonNull
  public static ItemVp1LivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVp1LivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVp1LivePlayerLayoutBinding>inflateInternal(inflater, R.layout.item_vp_1_live_player_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_vp_1_live_player_layout, so no new view tree is
   * created.
   */
  public static ItemVp1LivePlayerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVp1LivePlayerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVp1LivePlayerLayoutBinding)bind(component, view, R.layout.item_vp_1_live_player_layout);
  }
}
