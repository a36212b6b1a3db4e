/*
 * Gives typed access to the portrait talk panel's views, and provides the static factories that
 * produce a binding for talk_vertical_screen. All inflate overloads end in
 * ViewDataBinding.inflateInternal and both bind overloads end in ViewDataBinding.bind, each with
 * that layout id. A missing component is replaced by DataBindingUtil.getDefaultComponent(). The
 * result is the concrete subclass, which locates four ImageViews and one TextView and passes them
 * to the protected constructor.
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
 * Views of talk_vertical_screen: the press-to-talk and call buttons of the portrait talk panel.
 * Fields are set once by the subclass constructor.
 */
public abstract class TalkVerticalScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnLiveTalk;

  @NonNull
  public final ImageView btnLiveTalkPhone;

  @NonNull
  public final ImageView ivTalkGone;

  @NonNull
  public final ImageView ivTalkSwitchButton;

  @NonNull
  public final TextView tvContentSwitch;

  /**
   * The views must be passed in field order. The subclass supplies 0 for _localFieldCount because
   * nothing is observed.
   */
  protected TalkVerticalScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnLiveTalk, ImageView btnLiveTalkPhone, ImageView ivTalkGone,
      ImageView ivTalkSwitchButton, TextView tvContentSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLiveTalk = btnLiveTalk;
    this.btnLiveTalkPhone = btnLiveTalkPhone;
    this.ivTalkGone = ivTalkGone;
    this.ivTalkSwitchButton = ivTalkSwitchButton;
    this.tvContentSwitch = tvContentSwitch;
  }

  /**
   * When attachToRoot is true the new tree is added to root; otherwise root only lends its layout
   * parameters.
   */
  @NonNull
  public static TalkVerticalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkVerticalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalkVerticalScreenBinding>inflateInternal(inflater, R.layout.talk_vertical_screen, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and no attachment, so the caller must add the returned root to a container.
   */
  @NonNull
  public static TalkVerticalScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkVerticalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalkVerticalScreenBinding>inflateInternal(inflater, R.layout.talk_vertical_screen, null, false, component);
  }

  /**
   * For a view already inflated from talk_vertical_screen; no new views are created.
   */
  public static TalkVerticalScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalkVerticalScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (TalkVerticalScreenBinding)bind(component, view, R.layout.talk_vertical_screen);
  }
}
