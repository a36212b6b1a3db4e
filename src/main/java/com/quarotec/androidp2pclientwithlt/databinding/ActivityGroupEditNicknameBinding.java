/*
 * Exposes the views of the activity_group_edit_nickname layout as typed, non-null fields, with
 * static factories that inflate the layout or bind an existing view. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout resource. The protected
 * constructor only stores the views handed in by a subclass.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * Abstract, so callers get an instance only through inflate or bind.
 * ActivityGroupEditNicknameBindingImpl supplies the concrete views.
 */
public abstract class ActivityGroupEditNicknameBinding extends ViewDataBinding {
  /**
   * Typed as the third-party TagGroup, so the layout element must be that class for the subclass
   * cast to succeed.
   */
  @NonNull
  public final TagGroup idDevNameTagGroup;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final Button mainToolbarIvLeft;

  @NonNull
  public final LinearLayout rlSearchDevice;

  @NonNull
  public final RelativeLayout rlSwitchGroup;

  /**
   * Although it has the same name as the field on the add-device screen, here it is a plain
   * EditText. Only EditText methods apply, not the SearchView query API.
   */
  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Arguments are matched by position. EditText extends TextView, so searchView and toolbarTitle
   * passed the wrong way round would still compile, because an EditText fits the TextView
   * parameter.
   */
  protected ActivityGroupEditNicknameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TagGroup idDevNameTagGroup, ConstraintLayout mainToolbar,
      Button mainToolbarIvLeft, LinearLayout rlSearchDevice, RelativeLayout rlSwitchGroup,
      EditText searchView, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idDevNameTagGroup = idDevNameTagGroup;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.rlSearchDevice = rlSearchDevice;
    this.rlSwitchGroup = rlSwitchGroup;
    this.searchView = searchView;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityGroupEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityGroupEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id decides what is inflated. With a null root, LayoutInflater ignores
    // attachToRoot.
    return ViewDataBinding.<ActivityGroupEditNicknameBinding>inflateInternal(inflater, R.layout.activity_group_edit_nickname, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the returned tree detached.
    return ViewDataBinding.<ActivityGroupEditNicknameBinding>inflateInternal(inflater, R.layout.activity_group_edit_nickname, null, false, component);
  }

  public static ActivityGroupEditNicknameBinding bind(@NonNull View view) {
    // Binds a view that already exists. The view must come from activity_group_edit_nickname.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityGroupEditNicknameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind uses this layout id to choose the binding class, and the result is cast
    // to this type.
    return (ActivityGroupEditNicknameBinding)bind(component, view, R.layout.activity_group_edit_nickname);
  }
}
