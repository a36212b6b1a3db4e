/*
 * Holds direct references to the views of the activity_step_over_set2 layout. It also exposes the
 * included toolbar as its own binding object. The protected constructor stores each view it
 * receives, and it is called by the Impl subclass once that subclass has mapped the inflated tree
 * into an array. Every static inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.activity_step_over_set2, while bind wraps a view that already exists. Overloads without
 * a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

/**
 * Views of activity_step_over_set2 (line crossing): the switches, target types, sensitivity,
 * schedules and alarm actions.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityStepOverSet2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  /**
   * Five humanSet rows and five switches (sbBicycle, sbCar, sbHuman, sbMoto, sbScooter) are
   * separate fields. Nothing in this class links a row to its switch, so the activity must pair
   * them itself.
   */
  @NonNull
  public final LinearLayout humanSetBicycle;

  @NonNull
  public final LinearLayout humanSetCar;

  @NonNull
  public final LinearLayout humanSetHuman;

  @NonNull
  public final LinearLayout humanSetMoto;

  @NonNull
  public final LinearLayout humanSetScooter;

  /**
   * This is the binding of the included toolbar layout, not a View, and it sits between the
   * humanSet rows and the ll rows in the constructor's parameter list.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  @NonNull
  public final LinearLayout llAudioFileSet;

  @NonNull
  public final LinearLayout llAudioInterval;

  @NonNull
  public final LinearLayout llAudioTimeSet;

  @NonNull
  public final LinearLayout llAudioTimes;

  @NonNull
  public final LinearLayout llDefenceTime;

  @NonNull
  public final LinearLayout llDrawRectSet;

  @NonNull
  public final LinearLayout llRedBlueLightSet;

  @NonNull
  public final LinearLayout llRedBlueTimeSet;

  @NonNull
  public final LinearLayout llWarningPushSet;

  @NonNull
  public final BubbleSeekBar mdSenseSeekBar;

  @NonNull
  public final SwitchButton sbBicycle;

  @NonNull
  public final SwitchButton sbCar;

  @NonNull
  public final SwitchButton sbEnableAudioSet;

  @NonNull
  public final SwitchButton sbEnableHumanAutoZoom;

  @NonNull
  public final SwitchButton sbEnableRedBlueLight;

  /**
   * The Impl subclass fills this field from the view with id sb_enable_region_invade. The field
   * name does not match the id spelling.
   */
  @NonNull
  public final SwitchButton sbEnableRegionInvade;

  @NonNull
  public final SwitchButton sbHuman;

  @NonNull
  public final SwitchButton sbMoto;

  @NonNull
  public final SwitchButton sbScooter;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView tvAudioIntervalChoice;

  @NonNull
  public final TextView tvAudioTimeChoice;

  @NonNull
  public final TextView tvAudioTimesChoice;

  @NonNull
  public final TextView tvDefenceTimeChoice;

  @NonNull
  public final TextView tvPushTimeChoice;

  @NonNull
  public final TextView tvRedBlueTimeChoice;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * The parameter order matches the order in which the Impl subclass passes its casts. That order
   * is not the order of the array slots: the toolbar, from slot 1, arrives seventh. Any new
   * parameter has to be inserted in the same place in both classes.
   */
  protected ActivityStepOverSet2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, LinearLayout humanSetBicycle, LinearLayout humanSetCar,
      LinearLayout humanSetHuman, LinearLayout humanSetMoto, LinearLayout humanSetScooter,
      ToolbarNormal2Binding idToolbarNormal, LinearLayout llAudioFileSet,
      LinearLayout llAudioInterval, LinearLayout llAudioTimeSet, LinearLayout llAudioTimes,
      LinearLayout llDefenceTime, LinearLayout llDrawRectSet, LinearLayout llRedBlueLightSet,
      LinearLayout llRedBlueTimeSet, LinearLayout llWarningPushSet, BubbleSeekBar mdSenseSeekBar,
      SwitchButton sbBicycle, SwitchButton sbCar, SwitchButton sbEnableAudioSet,
      SwitchButton sbEnableHumanAutoZoom, SwitchButton sbEnableRedBlueLight,
      SwitchButton sbEnableRegionInvade, SwitchButton sbHuman, SwitchButton sbMoto,
      SwitchButton sbScooter, ScrollView scrollContainer, TextView tvAudioIntervalChoice,
      TextView tvAudioTimeChoice, TextView tvAudioTimesChoice, TextView tvDefenceTimeChoice,
      TextView tvPushTimeChoice, TextView tvRedBlueTimeChoice, LoadingSpinView waitSpinView) {
    // The super call sets up the root view, the component and the count of observed local fields
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.humanSetBicycle = humanSetBicycle;
    this.humanSetCar = humanSetCar;
    this.humanSetHuman = humanSetHuman;
    this.humanSetMoto = humanSetMoto;
    this.humanSetScooter = humanSetScooter;
    this.idToolbarNormal = idToolbarNormal;
    this.llAudioFileSet = llAudioFileSet;
    this.llAudioInterval = llAudioInterval;
    this.llAudioTimeSet = llAudioTimeSet;
    this.llAudioTimes = llAudioTimes;
    this.llDefenceTime = llDefenceTime;
    this.llDrawRectSet = llDrawRectSet;
    this.llRedBlueLightSet = llRedBlueLightSet;
    this.llRedBlueTimeSet = llRedBlueTimeSet;
    this.llWarningPushSet = llWarningPushSet;
    this.mdSenseSeekBar = mdSenseSeekBar;
    this.sbBicycle = sbBicycle;
    this.sbCar = sbCar;
    this.sbEnableAudioSet = sbEnableAudioSet;
    this.sbEnableHumanAutoZoom = sbEnableHumanAutoZoom;
    this.sbEnableRedBlueLight = sbEnableRedBlueLight;
    this.sbEnableRegionInvade = sbEnableRegionInvade;
    this.sbHuman = sbHuman;
    this.sbMoto = sbMoto;
    this.sbScooter = sbScooter;
    this.scrollContainer = scrollContainer;
    this.tvAudioIntervalChoice = tvAudioIntervalChoice;
    this.tvAudioTimeChoice = tvAudioTimeChoice;
    this.tvAudioTimesChoice = tvAudioTimesChoice;
    this.tvDefenceTimeChoice = tvDefenceTimeChoice;
    this.tvPushTimeChoice = tvPushTimeChoice;
    this.tvRedBlueTimeChoice = tvRedBlueTimeChoice;
    this.waitSpinView = waitSpinView;
  }

  /**
   * Fills in the default binding component. If attachToRoot is true, the inflated tree is added to
   * root.
   */
  @NonNull
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params even when it is not attached. The returned object is the Impl
    // subclass built for this layout.
    return ViewDataBinding.<ActivityStepOverSet2Binding>inflateInternal(inflater, R.layout.activity_step_over_set2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the result detached. The caller has to add getRoot() to the
    // screen.
    return ViewDataBinding.<ActivityStepOverSet2Binding>inflateInternal(inflater, R.layout.activity_step_over_set2, null, false, component);
  }

  /**
   * For a view that was already inflated from activity_step_over_set2, such as the one set by
   * setContentView.
   */
  public static ActivityStepOverSet2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStepOverSet2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view really comes from activity_step_over_set2. The base bind
    // selects the binding class by that layout id.
    return (ActivityStepOverSet2Binding)bind(component, view, R.layout.activity_step_over_set2);
  }
}
