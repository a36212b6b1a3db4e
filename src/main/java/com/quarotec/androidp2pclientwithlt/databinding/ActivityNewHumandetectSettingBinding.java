/*
 * Static entry points either inflate activity_new_humandetect_setting or attach to a copy that is
 * already inflated, and each returns a binding. The non-deprecated forms supply DataBindingUtil's
 * default component and delegate to the deprecated ones, which call the base class helpers with
 * the layout id.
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
 * Binding for R.layout.activity_new_humandetect_setting. No code reads its views through the binding, so only
 * the root is reachable, through getRoot().
 */
public abstract class ActivityNewHumandetectSettingBinding extends ViewDataBinding {
  /**
   * The local field count comes from the subclass, which passes 0 because it observes nothing.
   */
  protected ActivityNewHumandetectSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNewHumandetectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewHumandetectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewHumandetectSettingBinding>inflateInternal(inflater, R.layout.activity_new_humandetect_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewHumandetectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters from a container apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewHumandetectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewHumandetectSettingBinding>inflateInternal(inflater, R.layout.activity_new_humandetect_setting, null, false, component);
  }

  public static ActivityNewHumandetectSettingBinding bind(@NonNull View view) {
    // The view passed in must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewHumandetectSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper returns a general binding, which is cast here to this type.
    return (ActivityNewHumandetectSettingBinding)bind(component, view, R.layout.activity_new_humandetect_setting);
  }
}
