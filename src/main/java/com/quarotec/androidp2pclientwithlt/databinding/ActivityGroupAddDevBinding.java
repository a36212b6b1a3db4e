/*
 * Exposes the views of the activity_group_add_dev layout as typed, non-null fields, and offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * The inflate and bind overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and pass it on to the deprecated overloads. Those overloads hand the layout resource to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass finds the views and passes
 * them to the protected constructor, which only stores them, so every field is fixed once
 * construction returns.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.SwitchGroupTabsLayout;

/**
 * Abstract, so callers get an instance only through inflate or bind.
 * ActivityGroupAddDevBindingImpl supplies the concrete views.
 */
public abstract class ActivityGroupAddDevBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirmAdd;

  /**
   * Typed as the app's own SwitchGroupTabsLayout. The subclass casts the view found under this id
   * to that class, so the layout element must stay that class or one of its subclasses.
   */
  @NonNull
  public final SwitchGroupTabsLayout customCardTabLayout;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final Button mainToolbarIvLeft;

  /**
   * A plain RecyclerView on this screen, unlike the group manager and sort screens, which use
   * SwipeRecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerGroupManager;

  @NonNull
  public final RelativeLayout rlConfirm;

  @NonNull
  public final RelativeLayout rlGroupManagerRemind;

  @NonNull
  public final LinearLayout rlSearchDevice;

  @NonNull
  public final RelativeLayout rlSwitchGroup;

  /**
   * This is the AppCompat SearchView, not android.widget.SearchView, so the layout must declare
   * the AppCompat class for the subclass cast to succeed.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Arguments are matched by position, so the subclass call must keep this order. rlConfirm,
   * rlGroupManagerRemind and rlSwitchGroup are all RelativeLayouts, and swapping any two of them
   * would still compile but wire the wrong views.
   */
  protected ActivityGroupAddDevBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirmAdd, SwitchGroupTabsLayout customCardTabLayout,
      ConstraintLayout mainToolbar, Button mainToolbarIvLeft, RecyclerView recyclerGroupManager,
      RelativeLayout rlConfirm, RelativeLayout rlGroupManagerRemind, LinearLayout rlSearchDevice,
      RelativeLayout rlSwitchGroup, SearchView searchView, TextView toolbarTitle,
      TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmAdd = btnConfirmAdd;
    this.customCardTabLayout = customCardTabLayout;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recyclerGroupManager = recyclerGroupManager;
    this.rlConfirm = rlConfirm;
    this.rlGroupManagerRemind = rlGroupManagerRemind;
    this.rlSearchDevice = rlSearchDevice;
    this.rlSwitchGroup = rlSwitchGroup;
    this.searchView = searchView;
    this.toolbarTitle = toolbarTitle;
    this.tvGroupName = tvGroupName;
  }

  @NonNull
  public static ActivityGroupAddDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any BindingAdapters set globally through DataBindingUtil
    // apply. When attachToRoot is true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupAddDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id decides which layout is inflated. With a null root, LayoutInflater
    // ignores attachToRoot and gives the top view no parent layout params.
    return ViewDataBinding.<ActivityGroupAddDevBinding>inflateInternal(inflater, R.layout.activity_group_add_dev, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupAddDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupAddDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned tree is detached. The caller must add
    // binding.getRoot() itself, for example through setContentView.
    return ViewDataBinding.<ActivityGroupAddDevBinding>inflateInternal(inflater, R.layout.activity_group_add_dev, null, false, component);
  }

  public static ActivityGroupAddDevBinding bind(@NonNull View view) {
    // Use this when the view already exists. The view must come from activity_group_add_dev, or
    // the cast in the overload below does not match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityGroupAddDevBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class by the layout id given here, and the result is
    // cast to this type.
    return (ActivityGroupAddDevBinding)bind(component, view, R.layout.activity_group_add_dev);
  }
}
