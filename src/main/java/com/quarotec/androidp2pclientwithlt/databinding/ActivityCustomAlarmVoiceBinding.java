/*
 * Holds typed references to the views of the activity_custom_alarm_voice layout, plus static
 * factories that inflate it or attach to a view already built from it. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout id, and each bind overload in
 * ViewDataBinding.bind. The concrete subclass then fills the public final fields once through the
 * protected constructor. The field set and order match ActivityCustomAlarmPyrotechnicBinding, and
 * only the layout id differs.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import io.github.krtkush.lineartimer.LinearTimerView;

/**
 * Views of activity_custom_alarm_voice: the text-to-voice and record-voice tabs, the voice list
 * and the included toolbar.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityCustomAlarmVoiceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnListen;

  @NonNull
  public final Button btnListen1;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button btnUpload1;

  @NonNull
  public final ConstraintLayout clRecordVoice;

  @NonNull
  public final ConstraintLayout clText2Voice;

  @NonNull
  public final EditText etInputVoiceText;

  /**
   * Bound from the id id_rooms_list_container; the underscores are dropped in the field name.
   */
  @NonNull
  public final LinearLayout idRoomsListContainer;

  @NonNull
  public final ImageView ivTalk;

  /**
   * Kept alongside the Chronometer in timer; each of the two timing views has its own id and
   * field.
   */
  @NonNull
  public final LinearTimerView linearTimer;

  @NonNull
  public final LinearLayout llLayoutRecordVoice;

  @NonNull
  public final LinearLayout llLayoutText2Voice;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llReset1;

  @NonNull
  public final LinearLayout llShowInputText;

  @NonNull
  public final RadioButton rbBoyVoice;

  @NonNull
  public final Spinner spinnerVoiceList;

  @NonNull
  public final Chronometer timer;

  /**
   * Holds the binding of the included toolbar_normal2 layout, not a View, so toolbar views are
   * reached through this object. The subclass registers it as a contained binding.
   */
  @NonNull
  public final ToolbarNormal2Binding toolbar;

  @NonNull
  public final View viewBottomLineRecord;

  @NonNull
  public final View viewBottomLineText2Voice;

  /**
   * Parameters follow the field declaration order. _localFieldCount is forwarded unchanged, and
   * the subclass passes 1 for the observed toolbar.
   */
  protected ActivityCustomAlarmVoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnListen, Button btnListen1, Button btnUpload,
      Button btnUpload1, ConstraintLayout clRecordVoice, ConstraintLayout clText2Voice,
      EditText etInputVoiceText, LinearLayout idRoomsListContainer, ImageView ivTalk,
      LinearTimerView linearTimer, LinearLayout llLayoutRecordVoice,
      LinearLayout llLayoutText2Voice, LinearLayout llReset, LinearLayout llReset1,
      LinearLayout llShowInputText, RadioButton rbBoyVoice, Spinner spinnerVoiceList,
      Chronometer timer, ToolbarNormal2Binding toolbar, View viewBottomLineRecord,
      View viewBottomLineText2Voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnListen = btnListen;
    this.btnListen1 = btnListen1;
    this.btnUpload = btnUpload;
    this.btnUpload1 = btnUpload1;
    this.clRecordVoice = clRecordVoice;
    this.clText2Voice = clText2Voice;
    this.etInputVoiceText = etInputVoiceText;
    this.idRoomsListContainer = idRoomsListContainer;
    this.ivTalk = ivTalk;
    this.linearTimer = linearTimer;
    this.llLayoutRecordVoice = llLayoutRecordVoice;
    this.llLayoutText2Voice = llLayoutText2Voice;
    this.llReset = llReset;
    this.llReset1 = llReset1;
    this.llShowInputText = llShowInputText;
    this.rbBoyVoice = rbBoyVoice;
    this.spinnerVoiceList = spinnerVoiceList;
    this.timer = timer;
    this.toolbar = toolbar;
    this.viewBottomLineRecord = viewBottomLineRecord;
    this.viewBottomLineText2Voice = viewBottomLineText2Voice;
  }

  @NonNull
  public static ActivityCustomAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set through DataBindingUtil.setDefaultComponent, or null
    // if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<ActivityCustomAlarmVoiceBinding>inflateInternal(inflater, R.layout.activity_custom_alarm_voice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root view is created without a parent's layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false are fixed here; only the component comes from the caller.
    return ViewDataBinding.<ActivityCustomAlarmVoiceBinding>inflateInternal(inflater, R.layout.activity_custom_alarm_voice, null, false, component);
  }

  public static ActivityCustomAlarmVoiceBinding bind(@NonNull View view) {
    // Uses the default component, the same as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomAlarmVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind uses the layout id to pick the binding class for view, and the cast
    // narrows the result to this type.
    return (ActivityCustomAlarmVoiceBinding)bind(component, view, R.layout.activity_custom_alarm_voice);
  }
}
