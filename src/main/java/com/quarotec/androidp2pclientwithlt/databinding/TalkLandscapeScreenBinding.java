/*
 * Gives typed access to the full-screen talk panel's views, and provides the static factories that
 * produce a binding for talk_landscape_screen. The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind, each with
 * that layout id. The overloads without a component use DataBindingUtil.getDefaultComponent(). The
 * object returned is the concrete subclass, which locates the three image views and two text views
 * and passes them to the protected constructor.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Views of talk_landscape_screen: the talk panel shown in full screen.
 * Fields are set once by the subclass constructor.
 */
public abstract class TalkLandscapeScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloseFullTalk;

  @NonNull
  public final ImageView ivFullTalkStart;

  @NonNull
  public final ImageView ivFullTalkStartPhone;

  @NonNull
  public final TextView tvFullTalkTips;

  @NonNull
  public final TextView tvFullTalkTipsPhone;

  /**
   * Parameters arrive in field order: three ImageViews, then two TextViews. The subclass passes 0
   * observed fields.
   */
  protected TalkLandscapeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCloseFullTalk, ImageView ivFullTalkStart, ImageView ivFullTalkStartPhone,
      TextView tvFullTalkTips, TextView tvFullTalkTipsPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseFullTalk = ivCloseFullTalk;
    this.ivFullTalkStart = ivFullTalkStart;
    this.ivFullTalkStartPhone = ivFullTalkStartPhone;
    this.tvFullTalkTips = tvFullTalkTips;
    this.tvFullTalkTipsPhone = tvFullTalkTipsPhone;
  }

  /**
   * root only supplies layout parameters unless attachToRoot is true, in which case the inflated
   * tree is also added to it.
   */
  @NonNull
  public static TalkLandscapeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkLandscapeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalkLandscapeScreenBinding>inflateInternal(inflater, R.layout.talk_landscape_screen, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned root is detached and has no container layout
   * parameters.
   */
  @NonNull
  public static TalkLandscapeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkLandscapeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalkLandscapeScreenBinding>inflateInternal(inflater, R.layout.talk_landscape_screen, null, false, component);
  }

  /**
   * Expects a view inflated from talk_landscape_screen and wraps it rather than inflating a new
   * one.
   */
  public static TalkLandscapeScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed on as a plain Object and may be null.
   */
  @Deprecated
  public static TalkLandscapeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (TalkLandscapeScreenBinding)bind(component, view, R.layout.talk_landscape_screen);
  }
}
