/*
 * Gives callers a typed handle on the ptz_af5_protocol layout, built either by inflating the
 * layout or by binding a view already inflated from it. Each overload hands
 * R.layout.ptz_af5_protocol to ViewDataBinding and casts the returned binding to this type.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Binding for R.layout.ptz_af5_protocol. No code reads its views through the binding, so only
 * the root is reachable, through getRoot().
 */
public abstract class PtzAf5ProtocolBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, so subclasses pass only the component, the root and the local field
   * count.
   */
  protected PtzAf5ProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PtzAf5ProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PtzAf5ProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PtzAf5ProtocolBinding>inflateInternal(inflater, R.layout.ptz_af5_protocol, root, attachToRoot, component);
  }

  @NonNull
  public static PtzAf5ProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so layout_ attributes on the XML root are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PtzAf5ProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PtzAf5ProtocolBinding>inflateInternal(inflater, R.layout.ptz_af5_protocol, null, false, component);
  }

  public static PtzAf5ProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the binding returned for R.layout.ptz_af5_protocol is of this type.
   */
  @Deprecated
  public static PtzAf5ProtocolBinding bind(@NonNull View view, @Nullable Object component) {
    return (PtzAf5ProtocolBinding)bind(component, view, R.layout.ptz_af5_protocol);
  }
}
