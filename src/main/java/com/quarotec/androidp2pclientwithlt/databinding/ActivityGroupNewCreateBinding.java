/*
 * Holds the five views of activity_group_new_create as public final fields and offers inflate and
 * bind factories. Each factory ends in ViewDataBinding.inflateInternal or bind with this layout
 * id, and DataBindingUtil's default component is used where none is given.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Views of activity_group_new_create: the group name and the grid of existing group names.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityGroupNewCreateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final EditText editGroupTitle;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final Button mainToolbarIvLeft;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The parameter order is the contract with subclasses: btnCreateGroup and mainToolbarIvLeft are
   * both Buttons, so passing them swapped compiles but binds the wrong views.
   */
  protected ActivityGroupNewCreateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreateGroup, EditText editGroupTitle, GridView gridView,
      Button mainToolbarIvLeft, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateGroup = btnCreateGroup;
    this.editGroupTitle = editGroupTitle;
    this.gridView = gridView;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityGroupNewCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupNewCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityGroupNewCreateBinding>inflateInternal(inflater, R.layout.activity_group_new_create, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupNewCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupNewCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached.
    return ViewDataBinding.<ActivityGroupNewCreateBinding>inflateInternal(inflater, R.layout.activity_group_new_create, null, false, component);
  }

  public static ActivityGroupNewCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupNewCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding type for the view, and the result is cast to this class.
    return (ActivityGroupNewCreateBinding)bind(component, view, R.layout.activity_group_new_create);
  }
}
