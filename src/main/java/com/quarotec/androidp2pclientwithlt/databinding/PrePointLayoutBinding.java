/*
 * Exposes typed references to the id-bearing views of the pre_point_layout resource. It also
 * provides static factories that either inflate that layout or attach to a view that is already
 * inflated. Every inflate and bind method goes through ViewDataBinding, which builds the concrete
 * subclass and passes the located views into the protected constructor, where each one is stored
 * in a final field. The layout declares no binding variables, so callers use the fields directly
 * to set listeners and content, and nothing in this class updates the views.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.google.android.material.imageview.ShapeableImageView;

import deadline.statebutton.StateButton;

/**
 * Abstract so the data binding runtime can return the concrete subclass for the layout while
 * callers hold only this type.
 */
public abstract class PrePointLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout afFivePresetLayout;

  @NonNull
  public final LinearLayout afFourPresetLayout;

  @NonNull
  public final Barrier barrier;

  /**
   * btnPreset0 to btnPreset5 form one group of six image views and btnPresetZero to btnPresetFive
   * a second group of six, each bound to a distinct id, so a listener set on one group does not
   * reach the other.
   */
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
   * btnPresetDel and btnPresetSet are StateButton widgets rather than ShapeableImageView, so code
   * that handles the preset controls uniformly must allow for both types.
   */
  @NonNull
  public final StateButton btnPresetDel;

  @NonNull
  public final ShapeableImageView btnPresetFive;

  @NonNull
  public final ShapeableImageView btnPresetFour;

  @NonNull
  public final ShapeableImageView btnPresetOne;

  @NonNull
  public final StateButton btnPresetSet;

  @NonNull
  public final ShapeableImageView btnPresetThree;

  @NonNull
  public final ShapeableImageView btnPresetTwo;

  @NonNull
  public final ShapeableImageView btnPresetZero;

  /**
   * The field type is fixed to PanControlView, so replacing that widget in the layout also means
   * changing this field, the constructor parameter and the cast that supplies it.
   */
  @NonNull
  public final PanControlView directionView;

  /**
   * Nothing in this class sets an adapter or layout manager on this RecyclerView, so caller code
   * must set them before any items appear.
   */
  @NonNull
  public final RecyclerView gridViewPrePoint;

  @NonNull
  public final LinearLayout llAf5Set;

  @NonNull
  public final LinearLayout llPeizhi;

  @NonNull
  public final LinearLayout llSaomiao;

  @NonNull
  public final LinearLayout llXunhang;

  @NonNull
  public final LinearLayout presetLayout;

  /**
   * ptzEtPreset is the only editable view here, and with no binding variables its text has to be
   * read and written directly by callers.
   */
  @NonNull
  public final EditText ptzEtPreset;

  @NonNull
  public final TextView tvAddPreset;

  @NonNull
  public final TextView tvAf5CuriseSet;

  @NonNull
  public final TextView tvAf5ScanSet;

  @NonNull
  public final TextView tvAf5Set;

  @NonNull
  public final TextView tvCallPreset;

  @NonNull
  public final TextView tvDelPreset;

  @NonNull
  public final TextView tvSetDelKanshouwei;

  @NonNull
  public final TextView tvSetDelPoint;

  @NonNull
  public final TextView tvSetFinish;

  @NonNull
  public final TextView tvSetKanshouwei;

  @NonNull
  public final TextView tvSetLeftBround;

  @NonNull
  public final TextView tvSetRightBround;

  @NonNull
  public final TextView tvStartScan;

  @NonNull
  public final TextView tvStartXunhang;

  @NonNull
  public final TextView tvStopScan;

  @NonNull
  public final TextView tvStopXunhang;

  /**
   * Views arrive in alphabetical field-name order, not layout order, for example btnPresetFive
   * before btnPresetFour. Many adjacent parameters share a type, so a swapped pair in the subclass
   * would still compile but would wire the wrong view to a field.
   */
  protected PrePointLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout afFivePresetLayout, LinearLayout afFourPresetLayout, Barrier barrier,
      ShapeableImageView btnPreset0, ShapeableImageView btnPreset1, ShapeableImageView btnPreset2,
      ShapeableImageView btnPreset3, ShapeableImageView btnPreset4, ShapeableImageView btnPreset5,
      StateButton btnPresetDel, ShapeableImageView btnPresetFive, ShapeableImageView btnPresetFour,
      ShapeableImageView btnPresetOne, StateButton btnPresetSet, ShapeableImageView btnPresetThree,
      ShapeableImageView btnPresetTwo, ShapeableImageView btnPresetZero, PanControlView directionView,
      RecyclerView gridViewPrePoint, LinearLayout llAf5Set, LinearLayout llPeizhi,
      LinearLayout llSaomiao, LinearLayout llXunhang, LinearLayout presetLayout, EditText ptzEtPreset,
      TextView tvAddPreset, TextView tvAf5CuriseSet, TextView tvAf5ScanSet, TextView tvAf5Set,
      TextView tvCallPreset, TextView tvDelPreset, TextView tvSetDelKanshouwei,
      TextView tvSetDelPoint, TextView tvSetFinish, TextView tvSetKanshouwei,
      TextView tvSetLeftBround, TextView tvSetRightBround, TextView tvStartScan,
      TextView tvStartXunhang, TextView tvStopScan, TextView tvStopXunhang) {
    // The local field count tells ViewDataBinding how many observable objects to track, and the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.afFivePresetLayout = afFivePresetLayout;
    this.afFourPresetLayout = afFourPresetLayout;
    this.barrier = barrier;
    this.btnPreset0 = btnPreset0;
    this.btnPreset1 = btnPreset1;
    this.btnPreset2 = btnPreset2;
    this.btnPreset3 = btnPreset3;
    this.btnPreset4 = btnPreset4;
    this.btnPreset5 = btnPreset5;
    this.btnPresetDel = btnPresetDel;
    this.btnPresetFive = btnPresetFive;
    this.btnPresetFour = btnPresetFour;
    this.btnPresetOne = btnPresetOne;
    this.btnPresetSet = btnPresetSet;
    this.btnPresetThree = btnPresetThree;
    this.btnPresetTwo = btnPresetTwo;
    this.btnPresetZero = btnPresetZero;
    this.directionView = directionView;
    this.gridViewPrePoint = gridViewPrePoint;
    this.llAf5Set = llAf5Set;
    this.llPeizhi = llPeizhi;
    this.llSaomiao = llSaomiao;
    this.llXunhang = llXunhang;
    this.presetLayout = presetLayout;
    this.ptzEtPreset = ptzEtPreset;
    this.tvAddPreset = tvAddPreset;
    this.tvAf5CuriseSet = tvAf5CuriseSet;
    this.tvAf5ScanSet = tvAf5ScanSet;
    this.tvAf5Set = tvAf5Set;
    this.tvCallPreset = tvCallPreset;
    this.tvDelPreset = tvDelPreset;
    this.tvSetDelKanshouwei = tvSetDelKanshouwei;
    this.tvSetDelPoint = tvSetDelPoint;
    this.tvSetFinish = tvSetFinish;
    this.tvSetKanshouwei = tvSetKanshouwei;
    this.tvSetLeftBround = tvSetLeftBround;
    this.tvSetRightBround = tvSetRightBround;
    this.tvStartScan = tvStartScan;
    this.tvStartXunhang = tvStartXunhang;
    this.tvStopScan = tvStopScan;
    this.tvStopXunhang = tvStopXunhang;
  }

  /**
   * Uses the default component. With attachToParent true the root is added to parent at once; with
   * false, parent only supplies layout params for the root.
   */
  @NonNull
  public static PrePointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.pre_point_layout under the given component and returns the
   * binding created for its root.
   */
  @Deprecated
  @NonNull
  public static PrePointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PrePointLayoutBinding>inflateInternal(inflater, R.layout.pre_point_layout, parent, attachToParent, component);
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and the caller must add
   * it to a hierarchy.
   */
  @NonNull
  public static PrePointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrePointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrePointLayoutBinding>inflateInternal(inflater, R.layout.pre_point_layout, null, false, component);
  }

  /**
   * Attaches to a view already inflated from pre_point_layout instead of inflating a new one,
   * using the default component.
   */
  public static PrePointLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrePointLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, hence the cast to this type.
    return (PrePointLayoutBinding)bind(component, view, R.layout.pre_point_layout);
  }
}
