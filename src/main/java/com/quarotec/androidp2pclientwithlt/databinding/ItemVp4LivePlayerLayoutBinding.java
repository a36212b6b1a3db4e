/*
 * Gives callers a typed handle on item_vp_4_live_player_layout, exposing the four ConstraintLayout
 * containers viewPlayer1 to viewPlayer4 beside the root. The inflate overloads build a new tree
 * from the layout, and the bind overloads wrap an existing one. Both go through ViewDataBinding
 * and cast the result to this type, whose subclass supplies the four views.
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
 * One four-way split page: one container per player view.
 * Fields are set once by the subclass constructor.
 */
public abstract class ItemVp4LivePlayerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout viewPlayer1;

  @NonNull
  public final ConstraintLayout viewPlayer2;

  @NonNull
  public final ConstraintLayout viewPlayer3;

  @NonNull
  public final ConstraintLayout viewPlayer4;

  /**
   * The four containers share one type, so swapping two arguments still compiles but points a
   * viewPlayer field at the wrong view; callers pass them in slot order 1 to 4.
   */
  protected ItemVp4LivePlayerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout viewPlayer1, ConstraintLayout viewPlayer2,
      ConstraintLayout viewPlayer3, ConstraintLayout viewPlayer4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPlayer1 = viewPlayer1;
    this.viewPlayer2 = viewPlayer2;
    this.viewPlayer3 = viewPlayer3;
    this.viewPlayer4 = viewPlayer4;
  }

  /**
   * root supplies layout params for the new tree and receives it only if attachToRoot is true.
   */
  @NonNull
  public static ItemVp4LivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVp4LivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVp4LivePlayerLayoutBinding>inflateInternal(inflater, R.layout.item_vp_4_live_player_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout_ attributes on the XML root are ignored and the returned
   * root is not attached anywhere.
   */
  @NonNull
  public static ItemVp4LivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVp4LivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVp4LivePlayerLayoutBinding>inflateInternal(inflater, R.layout.item_vp_4_live_player_layout, null, false, component);
  }

  /**
   * Reuses views inflated earlier from item_vp_4_live_player_layout instead of creating new ones.
   */
  public static ItemVp4LivePlayerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVp4LivePlayerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVp4LivePlayerLayoutBinding)bind(component, view, R.layout.item_vp_4_live_player_layout);
  }
}
