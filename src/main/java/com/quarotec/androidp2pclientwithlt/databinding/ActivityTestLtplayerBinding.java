/*
 * Declares the typed view holder for the activity_test_ltplayer layout. It has one public final
 * field per view with an id and no included bindings. The static factories either inflate that
 * layout or bind to an existing root, and they use the default component when none is passed. The
 * fields are set once by the protected constructor, from arguments supplied by the concrete
 * subclass.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

public abstract class ActivityTestLtplayerBinding extends ViewDataBinding {
  @NonNull
  public final Button bt1;

  @NonNull
  public final Button btPlayer;

  @NonNull
  public final Button btVoice;

  @NonNull
  public final Button btnBack;

  /**
   * Declared as a plain View, so callers must cast it to reach any narrower type.
   */
  @NonNull
  public final View ltAView1;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final RelativeLayout rlFunction;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvLogcat;

  @NonNull
  public final RelativeLayout zlPlayer;

  /**
   * Stores each view reference unchanged. The parameter order is what the subclass's super call
   * relies on.
   */
  protected ActivityTestLtplayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bt1, Button btPlayer, Button btVoice, Button btnBack, View ltAView1,
      ConstraintLayout mainToolbar, RelativeLayout rlFunction, TextView toolbarTitle,
      TextView tvLogcat, RelativeLayout zlPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bt1 = bt1;
    this.btPlayer = btPlayer;
    this.btVoice = btVoice;
    this.btnBack = btnBack;
    this.ltAView1 = ltAView1;
    this.mainToolbar = mainToolbar;
    this.rlFunction = rlFunction;
    this.toolbarTitle = toolbarTitle;
    this.tvLogcat = tvLogcat;
    this.zlPlayer = zlPlayer;
  }

  /**
   * Delegates with the default component. The four-argument overload does the actual inflation.
   */
  @NonNull
  public static ActivityTestLtplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_test_ltplayer, optionally into root, and returns its binding.
   */
  @NonNull
  @Deprecated
  public static ActivityTestLtplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestLtplayerBinding>inflateInternal(inflater, R.layout.activity_test_ltplayer, root, attachToRoot, component);
  }

  /**
   * Same as the overload below with the default component. No parent is given, and the result is
   * not attached.
   */
  @NonNull
  public static ActivityTestLtplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestLtplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestLtplayerBinding>inflateInternal(inflater, R.layout.activity_test_ltplayer, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The view must be the root of activity_test_ltplayer for
   * the cast to succeed.
   */
  public static ActivityTestLtplayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestLtplayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTestLtplayerBinding)bind(component, view, R.layout.activity_test_ltplayer);
  }
}
