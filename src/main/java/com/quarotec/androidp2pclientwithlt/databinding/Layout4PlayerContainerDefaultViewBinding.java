/*
 * Holds typed references to a four-slot layout and provides static factories that inflate
 * R.layout.layout_4_player_container_default_view or attach to an existing view. Each slot is a
 * ConstraintLayout paired with a status TextView, and all four slots sit inside one holder
 * container. The overloads without a component argument forward DataBindingUtil's default
 * component to the deprecated ones, which call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

public abstract class Layout4PlayerContainerDefaultViewBinding extends ViewDataBinding {
  /**
   * Holder for the four slots. The subclass reads it from binding index 0, which is the layout
   * root.
   */
  @NonNull
  public final ConstraintLayout clHolderPlayerContainer;

  @NonNull
  public final ConstraintLayout player0;

  @NonNull
  public final ConstraintLayout player1;

  @NonNull
  public final ConstraintLayout player2;

  @NonNull
  public final ConstraintLayout player3;

  /**
   * Status text for slot 0. tvStatus1 through tvStatus3 pair with player1 through player3 in the
   * same way.
   */
  @NonNull
  public final TextView tvStatus0;

  @NonNull
  public final TextView tvStatus1;

  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final TextView tvStatus3;

  /**
   * Fields are assigned in parameter order, so a caller must pass the containers first and the
   * status views second, each group in slot order.
   */
  protected Layout4PlayerContainerDefaultViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHolderPlayerContainer, ConstraintLayout player0,
      ConstraintLayout player1, ConstraintLayout player2, ConstraintLayout player3, TextView tvStatus0,
      TextView tvStatus1, TextView tvStatus2, TextView tvStatus3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHolderPlayerContainer = clHolderPlayerContainer;
    this.player0 = player0;
    this.player1 = player1;
    this.player2 = player2;
    this.player3 = player3;
    this.tvStatus0 = tvStatus0;
    this.tvStatus1 = tvStatus1;
    this.tvStatus2 = tvStatus2;
    this.tvStatus3 = tvStatus3;
  }

  @NonNull
  public static Layout4PlayerContainerDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout4PlayerContainerDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<Layout4PlayerContainerDefaultViewBinding>inflateInternal(inflater, R.layout.layout_4_player_container_default_view, root, attachToRoot, component);
  }

  @NonNull
  public static Layout4PlayerContainerDefaultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout4PlayerContainerDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned root view in a hierarchy
    // itself.
    return ViewDataBinding.<Layout4PlayerContainerDefaultViewBinding>inflateInternal(inflater, R.layout.layout_4_player_container_default_view, null, false, component);
  }

  public static Layout4PlayerContainerDefaultViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout4PlayerContainerDefaultViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of layout_4_player_container_default_view.
    return (Layout4PlayerContainerDefaultViewBinding)bind(component, view, R.layout.layout_4_player_container_default_view);
  }
}
