/*
 * Holds direct references to the views of the activity_pyrotechnic_set layout, so an activity can
 * use them without calling findViewById. Each field is filled through the protected constructor,
 * which the Impl subclass calls after it has mapped the inflated view tree. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.activity_pyrotechnic_set. The bind
 * overloads wrap a view that has already been inflated. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The included toolbar is exposed as its own binding object
 * rather than as a plain view.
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
 * Views of activity_pyrotechnic_set (flame and smoke): the switches, sensitivities, schedules and
 * alarm actions.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityPyrotechnicSetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  /**
   * This is the binding of the included toolbar layout, not a View. Reach the toolbar's own views
   * through this object's fields.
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
  public final LinearLayout llDefenceTime;

  @NonNull
  public final LinearLayout llDrawRectSet;

  @NonNull
  public final LinearLayout llHumanAutoZoom;

  @NonNull
  public final LinearLayout llRedBlueLightSet;

  @NonNull
  public final LinearLayout llRedBlueTimeSet;

  @NonNull
  public final LinearLayout llWarningPushSet;

  /**
   * Two separate BubbleSeekBar widgets are exposed, the unsuffixed one and the Smoke one. Nothing
   * in this class ties either of them to a value TextView further down.
   */
  @NonNull
  public final BubbleSeekBar mdSenseSeekBar;

  @NonNull
  public final BubbleSeekBar mdSenseSeekBarSmoke;

  @NonNull
  public final SwitchButton sbEnableAudioSet;

  @NonNull
  public final SwitchButton sbEnableRedBlueLight;

  /**
   * The Impl subclass fills this field from the view with id sb_enable_region_invade. The field
   * name differs from that id, so search for the id when you edit the XML.
   */
  @NonNull
  public final SwitchButton sbEnableRegionInvade;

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
  public final TextView tvSensitivitySeekBarValue;

  @NonNull
  public final TextView tvSensitivitySeekBarValueSmoke;

  /**
   * LoadingSpinView is the app's own widget class from the ext package, not a framework view.
   */
  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Arguments arrive in the fixed order in which the Impl subclass casts its bindings array.
   * Adding or reordering a parameter here means changing that cast list too. _localFieldCount
   * tells the base class how many observed local fields exist; the Impl passes 1, for the toolbar
   * binding.
   */
  protected ActivityPyrotechnicSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, ToolbarNormal2Binding idToolbarNormal,
      LinearLayout llAudioFileSet, LinearLayout llAudioInterval, LinearLayout llAudioTimeSet,
      LinearLayout llAudioTimes, LinearLayout llAutoZoom, LinearLayout llDefenceTime,
      LinearLayout llDrawRectSet, LinearLayout llHumanAutoZoom, LinearLayout llRedBlueLightSet,
      LinearLayout llRedBlueTimeSet, LinearLayout llWarningPushSet, BubbleSeekBar mdSenseSeekBar,
      BubbleSeekBar mdSenseSeekBarSmoke, SwitchButton sbEnableAudioSet,
      SwitchButton sbEnableRedBlueLight, SwitchButton sbEnableRegionInvade,
      ScrollView scrollContainer, TextView tvAudioIntervalChoice, TextView tvAudioTimeChoice,
      TextView tvAudioTimesChoice, TextView tvDefenceTimeChoice, TextView tvPushTimeChoice,
      TextView tvRedBlueTimeChoice, TextView tvSensitivitySeekBarValue,
      TextView tvSensitivitySeekBarValueSmoke, LoadingSpinView waitSpinView) {
    // The base class records the component and the root view before any field is assigned. Java
    // requires the super call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.idToolbarNormal = idToolbarNormal;
    this.llAudioFileSet = llAudioFileSet;
    this.llAudioInterval = llAudioInterval;
    this.llAudioTimeSet = llAudioTimeSet;
    this.llAudioTimes = llAudioTimes;
    this.llAutoZoom = llAutoZoom;
    this.llDefenceTime = llDefenceTime;
    this.llDrawRectSet = llDrawRectSet;
    this.llHumanAutoZoom = llHumanAutoZoom;
    this.llRedBlueLightSet = llRedBlueLightSet;
    this.llRedBlueTimeSet = llRedBlueTimeSet;
    this.llWarningPushSet = llWarningPushSet;
    this.mdSenseSeekBar = mdSenseSeekBar;
    this.mdSenseSeekBarSmoke = mdSenseSeekBarSmoke;
    this.sbEnableAudioSet = sbEnableAudioSet;
    this.sbEnableRedBlueLight = sbEnableRedBlueLight;
    this.sbEnableRegionInvade = sbEnableRegionInvade;
    this.scrollContainer = scrollContainer;
    this.tvAudioIntervalChoice = tvAudioIntervalChoice;
    this.tvAudioTimeChoice = tvAudioTimeChoice;
    this.tvAudioTimesChoice = tvAudioTimesChoice;
    this.tvDefenceTimeChoice = tvDefenceTimeChoice;
    this.tvPushTimeChoice = tvPushTimeChoice;
    this.tvRedBlueTimeChoice = tvRedBlueTimeChoice;
    this.tvSensitivitySeekBarValue = tvSensitivitySeekBarValue;
    this.tvSensitivitySeekBarValueSmoke = tvSensitivitySeekBarValueSmoke;
    this.waitSpinView = waitSpinView;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload. When
   * attachToRoot is true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityPyrotechnicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout through data binding and returns the matching Impl binding. A non-null
   * root supplies layout params even when attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static ActivityPyrotechnicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPyrotechnicSetBinding>inflateInternal(inflater, R.layout.activity_pyrotechnic_set, root, attachToRoot, component);
  }

  /**
   * With no parent, the view is inflated without any parent layout params.
   */
  @NonNull
  public static ActivityPyrotechnicSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPyrotechnicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the result is detached. The caller must pass getRoot() to
    // setContentView or add it to a parent.
    return ViewDataBinding.<ActivityPyrotechnicSetBinding>inflateInternal(inflater, R.layout.activity_pyrotechnic_set, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from activity_pyrotechnic_set, for example
   * through setContentView.
   */
  public static ActivityPyrotechnicSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPyrotechnicSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by layout id. This cast holds only when the view really
    // comes from activity_pyrotechnic_set.
    return (ActivityPyrotechnicSetBinding)bind(component, view, R.layout.activity_pyrotechnic_set);
  }
}
