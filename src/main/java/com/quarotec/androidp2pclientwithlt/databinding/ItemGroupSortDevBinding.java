/*
 * Abstract binding type for item_group_sort_dev, with inflate and bind factories that produce the
 * concrete subclass. Inflation uses ViewDataBinding.inflateInternal with this layout id, and bind
 * wraps an existing view through the base helper. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Binding for R.layout.item_group_sort_dev. No code reads its views through the binding, so only
 * the root is reachable, through getRoot().
 */
public abstract class ItemGroupSortDevBinding extends ViewDataBinding {
  /**
   * Passes the local field count on to ViewDataBinding.
   */
  protected ItemGroupSortDevBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemGroupSortDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new view is added to root. Otherwise root is used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSortDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupSortDevBinding>inflateInternal(inflater, R.layout.item_group_sort_dev, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupSortDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSortDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ItemGroupSortDevBinding>inflateInternal(inflater, R.layout.item_group_sort_dev, null, false, component);
  }

  public static ItemGroupSortDevBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupSortDevBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result. The view must come from item_group_sort_dev.
    return (ItemGroupSortDevBinding)bind(component, view, R.layout.item_group_sort_dev);
  }
}
