/*
 * Static entry points either inflate activity_new_pyrotechnic_setting or wrap an existing root of
 * it, and each returns a binding. The short forms add DataBindingUtil's default component and
 * forward to the deprecated forms, which hand the layout id to the base class's inflateInternal or
 * bind helpers.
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
 * Binding for R.layout.activity_new_pyrotechnic_setting. No code reads its views through the binding, so only
 * the root is reachable, through getRoot().
 */
public abstract class ActivityNewPyrotechnicSettingBinding extends ViewDataBinding {
  /**
   * The subclass supplies the local field count and passes 0, since there is nothing to observe.
   */
  protected ActivityNewPyrotechnicSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNewPyrotechnicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; otherwise root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPyrotechnicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewPyrotechnicSettingBinding>inflateInternal(inflater, R.layout.activity_new_pyrotechnic_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewPyrotechnicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPyrotechnicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewPyrotechnicSettingBinding>inflateInternal(inflater, R.layout.activity_new_pyrotechnic_setting, null, false, component);
  }

  public static ActivityNewPyrotechnicSettingBinding bind(@NonNull View view) {
    // The view given must be a root inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewPyrotechnicSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding from the base helper to this type.
    return (ActivityNewPyrotechnicSettingBinding)bind(component, view, R.layout.activity_new_pyrotechnic_setting);
  }
}
