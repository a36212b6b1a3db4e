/*
 * Gives callers typed access to a form with six setting rows and their value texts, an MTU entry
 * field, a confirm button, a loading spinner and the toolbar, plus factories that inflate or
 * attach it. Each factory passes the activity_net_set layout id to the androidx base class, which
 * returns the concrete subclass. The fields are assigned only in the constructor and read directly
 * by callers.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

/**
 * Views of activity_net_set: IP mode, address, mask, gateway, DNS and MTU.
 * Fields are set once by the subclass constructor.
 */
public abstract class ActivityNetSetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  /**
   * The only editable field here; the other values are shown in TextViews.
   */
  @NonNull
  public final EditText etMtuValue;

  /**
   * Binding of the included toolbar, not a view.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  @NonNull
  public final LinearLayout llDns1;

  @NonNull
  public final LinearLayout llDns2;

  @NonNull
  public final LinearLayout llGateway;

  @NonNull
  public final LinearLayout llIpAddress;

  @NonNull
  public final LinearLayout llIpConfigMode;

  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final TextView tvDns1;

  @NonNull
  public final TextView tvDns2;

  @NonNull
  public final TextView tvGateway;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvIpConfigMode;

  @NonNull
  public final TextView tvMask;

  /**
   * Loading indicator view class from the app's ext package.
   */
  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Called by the concrete subclass with views already found; each is stored as given.
   */
  protected ActivityNetSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, EditText etMtuValue, ToolbarNormal2Binding idToolbarNormal, LinearLayout llDns1,
      LinearLayout llDns2, LinearLayout llGateway, LinearLayout llIpAddress,
      LinearLayout llIpConfigMode, LinearLayout llMask, TextView tvDns1, TextView tvDns2,
      TextView tvGateway, TextView tvIpAddress, TextView tvIpConfigMode, TextView tvMask,
      LoadingSpinView waitSpinView) {
    // The field count is the number of observable slots the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.etMtuValue = etMtuValue;
    this.idToolbarNormal = idToolbarNormal;
    this.llDns1 = llDns1;
    this.llDns2 = llDns2;
    this.llGateway = llGateway;
    this.llIpAddress = llIpAddress;
    this.llIpConfigMode = llIpConfigMode;
    this.llMask = llMask;
    this.tvDns1 = tvDns1;
    this.tvDns2 = tvDns2;
    this.tvGateway = tvGateway;
    this.tvIpAddress = tvIpAddress;
    this.tvIpConfigMode = tvIpConfigMode;
    this.tvMask = tvMask;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the tree joins root or root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding creation both happen in the base class, keyed by this layout id.
    return ViewDataBinding.<ActivityNetSetBinding>inflateInternal(inflater, R.layout.activity_net_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the views are built standalone for the caller to place.
    return ViewDataBinding.<ActivityNetSetBinding>inflateInternal(inflater, R.layout.activity_net_set, null, false, component);
  }

  public static ActivityNetSetBinding bind(@NonNull View view) {
    // Attaches to an already inflated tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for view, creating it if needed; the cast assumes view came from this
    // layout.
    return (ActivityNetSetBinding)bind(component, view, R.layout.activity_net_set);
  }
}
