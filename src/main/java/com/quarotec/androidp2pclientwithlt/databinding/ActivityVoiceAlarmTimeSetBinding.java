/*
 * Holds direct references to the views of the activity_voice_alarm_time_set layout: a confirm
 * button, a radio group with five radio buttons, a custom-time container, and four start and end
 * time text views. The included toolbar is exposed as its own binding object. The protected
 * constructor stores each reference, and the static inflate and bind overloads produce an instance
 * tied to R.layout.activity_voice_alarm_time_set. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Views of activity_voice_alarm_time_set: the schedule type choice and four custom time ranges.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityVoiceAlarmTimeSetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout llCustomTime;

  @NonNull
  public final RadioButton rbAllDay;

  @NonNull
  public final RadioButton rbCustom;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final RadioButton rbNoDay;

  /**
   * The radio group and the five radio buttons are separate fields. Reading the current choice,
   * for example through getCheckedRadioButtonId, goes through this group.
   */
  @NonNull
  public final RadioGroup rgTimeSelectType;

  /**
   * Unlike the other bindings in this package, the included toolbar binding here is named toolbar.
   * It is a binding object, not a View.
   */
  @NonNull
  public final ToolbarNormal2Binding toolbar;

  /**
   * The start and end time views come in numbered pairs, 1 to 4, and are matched only by the digit
   * in their names.
   */
  @NonNull
  public final TextView tvEndTime1;

  @NonNull
  public final TextView tvEndTime2;

  @NonNull
  public final TextView tvEndTime3;

  @NonNull
  public final TextView tvEndTime4;

  @NonNull
  public final TextView tvStartTime1;

  @NonNull
  public final TextView tvStartTime2;

  @NonNull
  public final TextView tvStartTime3;

  @NonNull
  public final TextView tvStartTime4;

  /**
   * Each argument is stored unchanged, in the order given. A subclass must pass the views in
   * exactly this parameter order.
   */
  protected ActivityVoiceAlarmTimeSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, LinearLayout llCustomTime, RadioButton rbAllDay,
      RadioButton rbCustom, RadioButton rbDay, RadioButton rbLight, RadioButton rbNoDay,
      RadioGroup rgTimeSelectType, ToolbarNormal2Binding toolbar, TextView tvEndTime1,
      TextView tvEndTime2, TextView tvEndTime3, TextView tvEndTime4, TextView tvStartTime1,
      TextView tvStartTime2, TextView tvStartTime3, TextView tvStartTime4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.llCustomTime = llCustomTime;
    this.rbAllDay = rbAllDay;
    this.rbCustom = rbCustom;
    this.rbDay = rbDay;
    this.rbLight = rbLight;
    this.rbNoDay = rbNoDay;
    this.rgTimeSelectType = rgTimeSelectType;
    this.toolbar = toolbar;
    this.tvEndTime1 = tvEndTime1;
    this.tvEndTime2 = tvEndTime2;
    this.tvEndTime3 = tvEndTime3;
    this.tvEndTime4 = tvEndTime4;
    this.tvStartTime1 = tvStartTime1;
    this.tvStartTime2 = tvStartTime2;
    this.tvStartTime3 = tvStartTime3;
    this.tvStartTime4 = tvStartTime4;
  }

  @NonNull
  public static ActivityVoiceAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_voice_alarm_time_set through data binding. root supplies layout params,
    // and attachToRoot decides whether the tree is added to root.
    return ViewDataBinding.<ActivityVoiceAlarmTimeSetBinding>inflateInternal(inflater, R.layout.activity_voice_alarm_time_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoiceAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false produce a detached tree that the caller must place on screen.
    return ViewDataBinding.<ActivityVoiceAlarmTimeSetBinding>inflateInternal(inflater, R.layout.activity_voice_alarm_time_set, null, false, component);
  }

  public static ActivityVoiceAlarmTimeSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceAlarmTimeSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view that was inflated from activity_voice_alarm_time_set.
    return (ActivityVoiceAlarmTimeSetBinding)bind(component, view, R.layout.activity_voice_alarm_time_set);
  }
}
