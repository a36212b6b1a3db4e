/*
 * Gives typed access to the nine id-bearing views of pre_point_layout_lt_nvr: six preset image
 * views, set and delete StateButtons, and the presetLayout container. It also provides static
 * inflate and bind entry points. All factories go through ViewDataBinding, which builds the
 * concrete subclass and hands the views to the protected constructor. The layout has no variables,
 * so callers work with the fields directly.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.google.android.material.imageview.ShapeableImageView;

import deadline.statebutton.StateButton;

/**
 * Its fields share names with fields in PrePointLayoutBinding, but it is a separate type, so code
 * written against one binding cannot accept the other.
 */
public abstract class PrePointLayoutLtNvrBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView btnPreset0;

  @NonNull
  public final ShapeableImageView btnPreset1;

  @NonNull
  public final ShapeableImageView btnPreset2;

  @NonNull
  public final ShapeableImageView btnPreset3;

  @NonNull
  public final ShapeableImageView btnPreset4;

  @NonNull
  public final ShapeableImageView btnPreset5;

  /**
   * btnPresetDel and btnPresetSet are StateButton instances, unlike the six ShapeableImageView
   * preset fields above.
   */
  @NonNull
  public final StateButton btnPresetDel;

  @NonNull
  public final StateButton btnPresetSet;

  @NonNull
  public final LinearLayout presetLayout;

  /**
   * Parameters are in alphabetical order by field name. btnPresetDel and btnPresetSet share a
   * type, so swapping them in the subclass would compile yet wire the wrong buttons.
   */
  protected PrePointLayoutLtNvrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView btnPreset0, ShapeableImageView btnPreset1, ShapeableImageView btnPreset2,
      ShapeableImageView btnPreset3, ShapeableImageView btnPreset4, ShapeableImageView btnPreset5,
      StateButton btnPresetDel, StateButton btnPresetSet, LinearLayout presetLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPreset0 = btnPreset0;
    this.btnPreset1 = btnPreset1;
    this.btnPreset2 = btnPreset2;
    this.btnPreset3 = btnPreset3;
    this.btnPreset4 = btnPreset4;
    this.btnPreset5 = btnPreset5;
    this.btnPresetDel = btnPresetDel;
    this.btnPresetSet = btnPresetSet;
    this.presetLayout = presetLayout;
  }

  /**
   * parent is required here, unlike in the deprecated overload. attachToParent decides whether the
   * root joins parent immediately.
   */
  @NonNull
  public static PrePointLayoutLtNvrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrePointLayoutLtNvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PrePointLayoutLtNvrBinding>inflateInternal(inflater, R.layout.pre_point_layout_lt_nvr, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, leaving the caller to add the returned root to a hierarchy.
   */
  @NonNull
  public static PrePointLayoutLtNvrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrePointLayoutLtNvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrePointLayoutLtNvrBinding>inflateInternal(inflater, R.layout.pre_point_layout_lt_nvr, null, false, component);
  }

  public static PrePointLayoutLtNvrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses R.layout.pre_point_layout_lt_nvr as the layout id and casts the ViewDataBinding result to
   * this type.
   */
  @Deprecated
  public static PrePointLayoutLtNvrBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrePointLayoutLtNvrBinding)bind(component, view, R.layout.pre_point_layout_lt_nvr);
  }
}
