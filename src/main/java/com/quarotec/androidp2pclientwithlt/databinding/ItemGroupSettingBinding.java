/*
 * Abstract binding type for item_group_setting. Its factories inflate the layout through
 * ViewDataBinding.inflateInternal or wrap an existing view through the base bind helper, and the
 * result is returned as this type. Overloads without a component supply DataBindingUtil's default
 * component and delegate to the deprecated versions that accept one.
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
 * Binding for R.layout.item_group_setting. No code reads its views through the binding, so only
 * the root is reachable, through getRoot().
 */
public abstract class ItemGroupSettingBinding extends ViewDataBinding {
  /**
   * Hands the local field count to ViewDataBinding.
   */
  protected ItemGroupSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the view is added to root. When it is false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupSettingBinding>inflateInternal(inflater, R.layout.item_group_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the caller must add getRoot() to a container.
    return ViewDataBinding.<ItemGroupSettingBinding>inflateInternal(inflater, R.layout.item_group_setting, null, false, component);
  }

  public static ItemGroupSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from item_group_setting.
    return (ItemGroupSettingBinding)bind(component, view, R.layout.item_group_setting);
  }
}
