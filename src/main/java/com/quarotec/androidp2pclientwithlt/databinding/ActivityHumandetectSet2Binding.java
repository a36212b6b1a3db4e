/*
 * Holds the views of activity_humandetect_set2 as public final fields, together with the binding
 * of an included toolbar, and provides the inflate and bind factories. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, using DataBindingUtil's default
 * component when none is passed. The protected constructor writes every field exactly once, and
 * callers then read the fields directly.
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
 * Views of activity_humandetect_set2 (region intrusion): the switches, target types, sensitivities,
 * schedules and alarm actions.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityHumandetectSet2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  /**
   * bycycleSeekbar, carSeekbar, gastankSeekbar, motoSeekbar, scooterSeekbar and mdSenseSeekBar all
   * share the BubbleSeekBar type, so their constructor positions are kept apart only by argument
   * order.
   */
  @NonNull
  public final BubbleSeekBar bycycleSeekbar;

  @NonNull
  public final BubbleSeekBar carSeekbar;

  @NonNull
  public final BubbleSeekBar gastankSeekbar;

  /**
   * The humanSet rows are all LinearLayouts; nothing in this class links a row to its switch or
   * seek bar, so the names are the only connection.
   */
  @NonNull
  public final LinearLayout humanSetBicycle;

  @NonNull
  public final LinearLayout humanSetCar;

  @NonNull
  public final LinearLayout humanSetGastank;

  @NonNull
  public final LinearLayout humanSetHuman;

  @NonNull
  public final LinearLayout humanSetMoto;

  @NonNull
  public final LinearLayout humanSetNonMotionFilter;

  @NonNull
  public final LinearLayout humanSetScooter;

  /**
   * This is a nested binding, not a view: the toolbar's own views are reached through its fields,
   * and its root through getRoot().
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
  public final LinearLayout llAutoZoom;

  @NonNull
  public final LinearLayout llBycycleSensitivity;

  @NonNull
  public final LinearLayout llCarSensitivity;

  @NonNull
  public final LinearLayout llDefenceTime;

  @NonNull
  public final LinearLayout llDrawRectSet;

  @NonNull
  public final LinearLayout llGastankSensitivity;

  @NonNull
  public final LinearLayout llHumanAutoZoom;

  @NonNull
  public final LinearLayout llMotoSensitivity;

  @NonNull
  public final LinearLayout llOldSensitivity;

  @NonNull
  public final LinearLayout llRedBlueLightSet;

  @NonNull
  public final LinearLayout llRedBlueTimeSet;

  @NonNull
  public final LinearLayout llScooterSensitivity;

  @NonNull
  public final LinearLayout llWarningPushSet;

  /**
   * mdSenseSeekBar and tvSensitivitySeekBarValue are separate fields; this class sets no value or
   * text on either of them.
   */
  @NonNull
  public final BubbleSeekBar mdSenseSeekBar;

  @NonNull
  public final BubbleSeekBar motoSeekbar;

  /**
   * The twelve SwitchButton fields share one type, so a misplaced constructor argument compiles
   * and binds the wrong switch.
   */
  @NonNull
  public final SwitchButton sbBicycle;

  @NonNull
  public final SwitchButton sbCar;

  @NonNull
  public final SwitchButton sbEnableAudioSet;

  @NonNull
  public final SwitchButton sbEnableAutoZoom;

  @NonNull
  public final SwitchButton sbEnableHumanAutoZoom;

  @NonNull
  public final SwitchButton sbEnableRedBlueLight;

  @NonNull
  public final SwitchButton sbEnableRegionInvade;

  @NonNull
  public final SwitchButton sbGastank;

  @NonNull
  public final SwitchButton sbHuman;

  @NonNull
  public final SwitchButton sbMoto;

  @NonNull
  public final SwitchButton sbNonMotionFilter;

  @NonNull
  public final SwitchButton sbScooter;

  @NonNull
  public final BubbleSeekBar scooterSeekbar;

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

  /**
   * The tvSeekbar TextViews are distinct from the seek bars, and no text is written to them here.
   */
  @NonNull
  public final TextView tvSeekbarBycycle;

  @NonNull
  public final TextView tvSeekbarCar;

  @NonNull
  public final TextView tvSeekbarGastank;

  @NonNull
  public final TextView tvSeekbarMoto;

  @NonNull
  public final TextView tvSeekbarScooter;

  @NonNull
  public final TextView tvSensitivitySeekBarValue;

  /**
   * LoadingSpinView is a view type from the app's ext package; the binding only keeps the
   * reference.
   */
  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * The parameters follow the alphabetical order of the field names, and a subclass must pass the
   * views in exactly this sequence. With six BubbleSeekBars, twelve SwitchButtons, twenty-four
   * LinearLayouts and twelve TextViews, a swap within one type is not caught by the compiler.
   */
  protected ActivityHumandetectSet2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, BubbleSeekBar bycycleSeekbar, BubbleSeekBar carSeekbar,
      BubbleSeekBar gastankSeekbar, LinearLayout humanSetBicycle, LinearLayout humanSetCar,
      LinearLayout humanSetGastank, LinearLayout humanSetHuman, LinearLayout humanSetMoto,
      LinearLayout humanSetNonMotionFilter, LinearLayout humanSetScooter,
      ToolbarNormal2Binding idToolbarNormal, LinearLayout llAudioFileSet,
      LinearLayout llAudioInterval, LinearLayout llAudioTimeSet, LinearLayout llAudioTimes,
      LinearLayout llAutoZoom, LinearLayout llBycycleSensitivity, LinearLayout llCarSensitivity,
      LinearLayout llDefenceTime, LinearLayout llDrawRectSet, LinearLayout llGastankSensitivity,
      LinearLayout llHumanAutoZoom, LinearLayout llMotoSensitivity, LinearLayout llOldSensitivity,
      LinearLayout llRedBlueLightSet, LinearLayout llRedBlueTimeSet,
      LinearLayout llScooterSensitivity, LinearLayout llWarningPushSet,
      BubbleSeekBar mdSenseSeekBar, BubbleSeekBar motoSeekbar, SwitchButton sbBicycle,
      SwitchButton sbCar, SwitchButton sbEnableAudioSet, SwitchButton sbEnableAutoZoom,
      SwitchButton sbEnableHumanAutoZoom, SwitchButton sbEnableRedBlueLight,
      SwitchButton sbEnableRegionInvade, SwitchButton sbGastank, SwitchButton sbHuman,
      SwitchButton sbMoto, SwitchButton sbNonMotionFilter, SwitchButton sbScooter,
      BubbleSeekBar scooterSeekbar, ScrollView scrollContainer, TextView tvAudioIntervalChoice,
      TextView tvAudioTimeChoice, TextView tvAudioTimesChoice, TextView tvDefenceTimeChoice,
      TextView tvPushTimeChoice, TextView tvRedBlueTimeChoice, TextView tvSeekbarBycycle,
      TextView tvSeekbarCar, TextView tvSeekbarGastank, TextView tvSeekbarMoto,
      TextView tvSeekbarScooter, TextView tvSensitivitySeekBarValue, LoadingSpinView waitSpinView) {
    // The base constructor runs before any field is assigned; it records the component, the root,
    // and the local field count used for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.bycycleSeekbar = bycycleSeekbar;
    this.carSeekbar = carSeekbar;
    this.gastankSeekbar = gastankSeekbar;
    this.humanSetBicycle = humanSetBicycle;
    this.humanSetCar = humanSetCar;
    this.humanSetGastank = humanSetGastank;
    this.humanSetHuman = humanSetHuman;
    this.humanSetMoto = humanSetMoto;
    this.humanSetNonMotionFilter = humanSetNonMotionFilter;
    this.humanSetScooter = humanSetScooter;
    // Only stored here; in the alarm-time binding, the field of this type is also passed to
    // setContainedBinding so that its rebind requests route through the parent binding.
    this.idToolbarNormal = idToolbarNormal;
    this.llAudioFileSet = llAudioFileSet;
    this.llAudioInterval = llAudioInterval;
    this.llAudioTimeSet = llAudioTimeSet;
    this.llAudioTimes = llAudioTimes;
    this.llAutoZoom = llAutoZoom;
    this.llBycycleSensitivity = llBycycleSensitivity;
    this.llCarSensitivity = llCarSensitivity;
    this.llDefenceTime = llDefenceTime;
    this.llDrawRectSet = llDrawRectSet;
    this.llGastankSensitivity = llGastankSensitivity;
    this.llHumanAutoZoom = llHumanAutoZoom;
    this.llMotoSensitivity = llMotoSensitivity;
    this.llOldSensitivity = llOldSensitivity;
    this.llRedBlueLightSet = llRedBlueLightSet;
    this.llRedBlueTimeSet = llRedBlueTimeSet;
    this.llScooterSensitivity = llScooterSensitivity;
    this.llWarningPushSet = llWarningPushSet;
    this.mdSenseSeekBar = mdSenseSeekBar;
    this.motoSeekbar = motoSeekbar;
    this.sbBicycle = sbBicycle;
    this.sbCar = sbCar;
    this.sbEnableAudioSet = sbEnableAudioSet;
    this.sbEnableAutoZoom = sbEnableAutoZoom;
    this.sbEnableHumanAutoZoom = sbEnableHumanAutoZoom;
    this.sbEnableRedBlueLight = sbEnableRedBlueLight;
    this.sbEnableRegionInvade = sbEnableRegionInvade;
    this.sbGastank = sbGastank;
    this.sbHuman = sbHuman;
    this.sbMoto = sbMoto;
    this.sbNonMotionFilter = sbNonMotionFilter;
    this.sbScooter = sbScooter;
    this.scooterSeekbar = scooterSeekbar;
    this.scrollContainer = scrollContainer;
    this.tvAudioIntervalChoice = tvAudioIntervalChoice;
    this.tvAudioTimeChoice = tvAudioTimeChoice;
    this.tvAudioTimesChoice = tvAudioTimesChoice;
    this.tvDefenceTimeChoice = tvDefenceTimeChoice;
    this.tvPushTimeChoice = tvPushTimeChoice;
    this.tvRedBlueTimeChoice = tvRedBlueTimeChoice;
    this.tvSeekbarBycycle = tvSeekbarBycycle;
    this.tvSeekbarCar = tvSeekbarCar;
    this.tvSeekbarGastank = tvSeekbarGastank;
    this.tvSeekbarMoto = tvSeekbarMoto;
    this.tvSeekbarScooter = tvSeekbarScooter;
    this.tvSensitivitySeekBarValue = tvSensitivitySeekBarValue;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ActivityHumandetectSet2Binding>inflateInternal(inflater, R.layout.activity_humandetect_set2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached.
    return ViewDataBinding.<ActivityHumandetectSet2Binding>inflateInternal(inflater, R.layout.activity_humandetect_set2, null, false, component);
  }

  public static ActivityHumandetectSet2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHumandetectSet2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding for the view, and the result is cast to this class.
    return (ActivityHumandetectSet2Binding)bind(component, view, R.layout.activity_humandetect_set2);
  }
}
