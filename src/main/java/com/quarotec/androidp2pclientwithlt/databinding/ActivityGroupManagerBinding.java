/*
 * Exposes the views of the activity_group_manager layout as typed, non-null fields, with static
 * factories that inflate the layout or bind an existing view. Its fields match those of the sort
 * screen's binding except for tvEdit, which takes the place of tvSaveData. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource. The
 * protected constructor only stores the views that a subclass found.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Abstract, so callers get an instance only through inflate or bind, never by construction.
 */
public abstract class ActivityGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final Button mainToolbarIvLeft;

  /**
   * Typed as the third-party SwipeRecyclerView, so the layout must declare that class, or the
   * subclass cast fails.
   */
  @NonNull
  public final SwipeRecyclerView recyclerGroupManager;

  @NonNull
  public final RelativeLayout rlCreateGroup;

  @NonNull
  public final RelativeLayout rlGroupManagerRemind;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEdit;

  /**
   * Arguments are matched by position. The two Buttons, the two RelativeLayouts and the two
   * TextViews (toolbarTitle and tvEdit) each share a type, so a swap inside a pair would compile
   * but bind the wrong views.
   */
  protected ActivityGroupManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreateGroup, ConstraintLayout mainToolbar,
      Button mainToolbarIvLeft, SwipeRecyclerView recyclerGroupManager, RelativeLayout rlCreateGroup,
      RelativeLayout rlGroupManagerRemind, TextView toolbarTitle, TextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateGroup = btnCreateGroup;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recyclerGroupManager = recyclerGroupManager;
    this.rlCreateGroup = rlCreateGroup;
    this.rlGroupManagerRemind = rlGroupManagerRemind;
    this.toolbarTitle = toolbarTitle;
    this.tvEdit = tvEdit;
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and when attachToRoot is true it adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id decides what is inflated. With a null root, LayoutInflater ignores
    // attachToRoot.
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the returned tree detached and without parent layout params.
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, null, false, component);
  }

  public static ActivityGroupManagerBinding bind(@NonNull View view) {
    // Binds a view that already exists. The view must have been inflated from
    // activity_group_manager.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind uses this layout id to choose the binding class, and the result is cast
    // to this type.
    return (ActivityGroupManagerBinding)bind(component, view, R.layout.activity_group_manager);
  }
}
