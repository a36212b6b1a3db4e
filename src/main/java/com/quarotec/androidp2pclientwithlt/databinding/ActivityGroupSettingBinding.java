/*
 * Holds the eight views of activity_group_setting as public final fields and provides the inflate
 * and bind factories, each ending in ViewDataBinding.inflateInternal or bind with this layout id.
 * The overloads without a component pass DataBindingUtil's default component, and the deprecated
 * ones take it explicitly.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Views of activity_group_setting: the group name, its devices and the remove buttons.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityGroupSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRemoveCurrentGroup;

  @NonNull
  public final Button btnRemoveOtherGroup;

  @NonNull
  public final ConstraintLayout clGroupName;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final Button mainToolbarIvLeft;

  /**
   * This is a plain androidx RecyclerView, unlike the SwipeRecyclerView that the group-manager
   * binding receives for a view with the same id.
   */
  @NonNull
  public final RecyclerView recyclerGroupManager;

  @NonNull
  public final TextView tvGroupDevCount;

  @NonNull
  public final TextView tvGroupDevCountRemind;

  /**
   * The parameter order must match the subclass's casts: the three Buttons share a type, as do the
   * two TextViews, so a swap within either group compiles but binds the wrong views.
   */
  protected ActivityGroupSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRemoveCurrentGroup, Button btnRemoveOtherGroup, ConstraintLayout clGroupName,
      LinearLayout llAddDevice, Button mainToolbarIvLeft, RecyclerView recyclerGroupManager,
      TextView tvGroupDevCount, TextView tvGroupDevCountRemind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemoveCurrentGroup = btnRemoveCurrentGroup;
    this.btnRemoveOtherGroup = btnRemoveOtherGroup;
    this.clGroupName = clGroupName;
    this.llAddDevice = llAddDevice;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recyclerGroupManager = recyclerGroupManager;
    this.tvGroupDevCount = tvGroupDevCount;
    this.tvGroupDevCountRemind = tvGroupDevCountRemind;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ActivityGroupSettingBinding>inflateInternal(inflater, R.layout.activity_group_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the returned root is unattached.
    return ViewDataBinding.<ActivityGroupSettingBinding>inflateInternal(inflater, R.layout.activity_group_setting, null, false, component);
  }

  public static ActivityGroupSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding for the view, and the result is cast to this class.
    return (ActivityGroupSettingBinding)bind(component, view, R.layout.activity_group_setting);
  }
}
