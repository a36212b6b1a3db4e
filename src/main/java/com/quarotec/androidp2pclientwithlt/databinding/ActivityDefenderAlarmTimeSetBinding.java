/*
 * Holds typed references to the views of activity_defender_alarm_time_set, plus static factories
 * that inflate that layout or attach to a view already built from it. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads in
 * ViewDataBinding.bind. The concrete subclass then fills the public final fields once through the
 * protected constructor. Callers read the schedule-type controls, the grid view and the four
 * buttons from these fields after a factory returns.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.textview.WeekHourDrawView;

/**
 * Views of activity_defender_alarm_time_set: the schedule type choice and the week/hour grid.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityDefenderAlarmTimeSetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnReverse;

  /**
   * This is the binding of an included toolbar_normal2 layout, not a View, so the toolbar's own
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llCustomTime;

  @NonNull
  public final LinearLayout llDrawTips;

  /**
   * The five RadioButton fields are separate references next to the RadioGroup in
   * rgTimeSelectType, so code can check or set each one directly.
   */
  @NonNull
  public final RadioButton rbAllDay;

  @NonNull
  public final RadioButton rbCustom;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbDisable;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final RadioGroup rgTimeSelectType;

  /**
   * An app view class, not a platform widget; the field type ties this binding to WeekHourDrawView
   * in new_module.textview.
   */
  @NonNull
  public final WeekHourDrawView timeDrawView;

  /**
   * Arguments arrive in the order the fields are declared, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ActivityDefenderAlarmTimeSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAll, Button btnClear, Button btnOk, Button btnReverse,
      ToolbarNormal2Binding idToolbarNormal, LinearLayout llButtons, LinearLayout llCustomTime,
      LinearLayout llDrawTips, RadioButton rbAllDay, RadioButton rbCustom, RadioButton rbDay,
      RadioButton rbDisable, RadioButton rbLight, RadioGroup rgTimeSelectType,
      WeekHourDrawView timeDrawView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAll = btnAll;
    this.btnClear = btnClear;
    this.btnOk = btnOk;
    this.btnReverse = btnReverse;
    this.idToolbarNormal = idToolbarNormal;
    this.llButtons = llButtons;
    this.llCustomTime = llCustomTime;
    this.llDrawTips = llDrawTips;
    this.rbAllDay = rbAllDay;
    this.rbCustom = rbCustom;
    this.rbDay = rbDay;
    this.rbDisable = rbDisable;
    this.rbLight = rbLight;
    this.rgTimeSelectType = rgTimeSelectType;
    this.timeDrawView = timeDrawView;
  }

  @NonNull
  public static ActivityDefenderAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDefenderAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityDefenderAlarmTimeSetBinding>inflateInternal(inflater, R.layout.activity_defender_alarm_time_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDefenderAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root view gets no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDefenderAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDefenderAlarmTimeSetBinding>inflateInternal(inflater, R.layout.activity_defender_alarm_time_set, null, false, component);
  }

  public static ActivityDefenderAlarmTimeSetBinding bind(@NonNull View view) {
    // Takes the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDefenderAlarmTimeSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind choose the binding class for view, and the cast
    // narrows the result to this type.
    return (ActivityDefenderAlarmTimeSetBinding)bind(component, view, R.layout.activity_defender_alarm_time_set);
  }
}
