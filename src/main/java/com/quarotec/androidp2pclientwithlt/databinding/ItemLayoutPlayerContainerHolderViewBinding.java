/*
 * Abstract binding type for item_layout_player_container_holder_view. It exposes the root
 * ConstraintLayout as a public final field and provides factories that inflate or bind the layout
 * and return the concrete subclass. The inflate overloads go through
 * ViewDataBinding.inflateInternal, and bind goes through the base bind helper. Overloads without a
 * component use DataBindingUtil's default component.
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
 * One page of the player pager: a container the activity fills with player views.
 * Fields are set once by the subclass constructor.
 */
public abstract class ItemLayoutPlayerContainerHolderViewBinding extends ViewDataBinding {
  /**
   * The layout's root view, non-null and fixed after construction. Callers add child views to it
   * directly.
   */
  @NonNull
  public final ConstraintLayout clHolderPlayerContainer;

  /**
   * The subclass passes the root cast to ConstraintLayout. The local field count goes unchanged to
   * ViewDataBinding.
   */
  protected ItemLayoutPlayerContainerHolderViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHolderPlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHolderPlayerContainer = clHolderPlayerContainer;
  }

  @NonNull
  public static ItemLayoutPlayerContainerHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated container is added to root. Otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutPlayerContainerHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutPlayerContainerHolderViewBinding>inflateInternal(inflater, R.layout.item_layout_player_container_holder_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutPlayerContainerHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutPlayerContainerHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add getRoot(), which is the same object as
    // clHolderPlayerContainer, to a container.
    return ViewDataBinding.<ItemLayoutPlayerContainerHolderViewBinding>inflateInternal(inflater, R.layout.item_layout_player_container_holder_view, null, false, component);
  }

  public static ItemLayoutPlayerContainerHolderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutPlayerContainerHolderViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view and casts the result. The view should have been inflated from this
    // layout, or the cast or lookup cannot yield this type.
    return (ItemLayoutPlayerContainerHolderViewBinding)bind(component, view, R.layout.item_layout_player_container_holder_view);
  }
}
