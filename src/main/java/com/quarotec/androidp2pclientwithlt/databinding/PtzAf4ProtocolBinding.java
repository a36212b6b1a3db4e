/*
 * Supplies inflate and bind entry points for the ptz_af4_protocol layout, and exposes no view
 * fields. Each overload delegates to ViewDataBinding with R.layout.ptz_af4_protocol. Callers can
 * reach the content only through getRoot() or by searching the view tree themselves.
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

public abstract class PtzAf4ProtocolBinding extends ViewDataBinding {
  /**
   * Forwards straight to ViewDataBinding because there are no view fields to store.
   */
  protected PtzAf4ProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToParent true adds the root to parent at once; false only uses parent for the root's
   * layout params.
   */
  @NonNull
  public static PtzAf4ProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PtzAf4ProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PtzAf4ProtocolBinding>inflateInternal(inflater, R.layout.ptz_af4_protocol, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, so the root is returned unattached.
   */
  @NonNull
  public static PtzAf4ProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PtzAf4ProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PtzAf4ProtocolBinding>inflateInternal(inflater, R.layout.ptz_af4_protocol, null, false, component);
  }

  public static PtzAf4ProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base result to this type using the ptz_af4_protocol layout id.
   */
  @Deprecated
  public static PtzAf4ProtocolBinding bind(@NonNull View view, @Nullable Object component) {
    return (PtzAf4ProtocolBinding)bind(component, view, R.layout.ptz_af4_protocol);
  }
}
