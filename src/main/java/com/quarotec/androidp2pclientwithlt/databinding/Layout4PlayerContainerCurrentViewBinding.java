/*
 * Holds typed references to the views of a four-slot player layout and provides static factories
 * that either inflate R.layout.layout_4_player_container_current_view or attach to a view tree
 * that is already inflated. Slots 0 to 3 each have the same group of views: a ConstraintLayout
 * wrapper, a ZoomLayout, a selection View, a RecordIndicator, a mask TextView, a no-video
 * TextView, an ImageView and a ProgressBar. All four groups sit inside one outer container. The
 * overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind, and
 * the concrete subclass fills the final fields through the protected constructor.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;

/**
 * Instances come from the static inflate and bind methods, not from direct construction. Every
 * view field is final and assigned exactly once, in the constructor.
 */
public abstract class Layout4PlayerContainerCurrentViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ImageViewLt00;

  @NonNull
  public final ImageView ImageViewLt11;

  @NonNull
  public final ImageView ImageViewLt22;

  @NonNull
  public final ImageView ImageViewLt33;

  /**
   * Per-slot wrapper. Every field family below repeats once per slot, and its suffix gives the
   * slot order from 0 to 3.
   */
  @NonNull
  public final ConstraintLayout clPlayer0;

  @NonNull
  public final ConstraintLayout clPlayer1;

  @NonNull
  public final ConstraintLayout clPlayer2;

  @NonNull
  public final ConstraintLayout clPlayer3;

  /**
   * Outer container that holds the four slot wrappers. The subclass reads it from binding index 0,
   * which is the layout root.
   */
  @NonNull
  public final ConstraintLayout clPlayerContainer;

  @NonNull
  public final ProgressBar pdLiveDataLoading00;

  @NonNull
  public final ProgressBar pdLiveDataLoading11;

  @NonNull
  public final ProgressBar pdLiveDataLoading22;

  @NonNull
  public final ProgressBar pdLiveDataLoading33;

  /**
   * Each slot's ZoomLayout. Slot 0 through slot 3 map to playerContainer0 through
   * playerContainer3.
   */
  @NonNull
  public final ZoomLayout playerContainer0;

  @NonNull
  public final ZoomLayout playerContainer1;

  @NonNull
  public final ZoomLayout playerContainer2;

  @NonNull
  public final ZoomLayout playerContainer3;

  @NonNull
  public final RecordIndicator recordIndicator0;

  @NonNull
  public final RecordIndicator recordIndicator1;

  @NonNull
  public final RecordIndicator recordIndicator2;

  @NonNull
  public final RecordIndicator recordIndicator3;

  @NonNull
  public final TextView tvLiveViewNoVideo00;

  @NonNull
  public final TextView tvLiveViewNoVideo11;

  @NonNull
  public final TextView tvLiveViewNoVideo22;

  @NonNull
  public final TextView tvLiveViewNoVideo33;

  @NonNull
  public final TextView tvVideoMask0;

  @NonNull
  public final TextView tvVideoMask1;

  @NonNull
  public final TextView tvVideoMask2;

  @NonNull
  public final TextView tvVideoMask3;

  @NonNull
  public final View viewSelect0;

  @NonNull
  public final View viewSelect1;

  @NonNull
  public final View viewSelect2;

  @NonNull
  public final View viewSelect3;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0. Arguments are
   * assigned in declaration order, so a caller must pass the views in exactly this order. Two
   * views of the same type that were swapped would still type-check but would land in each other's
   * fields.
   */
  protected Layout4PlayerContainerCurrentViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ImageViewLt00, ImageView ImageViewLt11, ImageView ImageViewLt22,
      ImageView ImageViewLt33, ConstraintLayout clPlayer0, ConstraintLayout clPlayer1,
      ConstraintLayout clPlayer2, ConstraintLayout clPlayer3, ConstraintLayout clPlayerContainer,
      ProgressBar pdLiveDataLoading00, ProgressBar pdLiveDataLoading11, ProgressBar pdLiveDataLoading22,
      ProgressBar pdLiveDataLoading33, ZoomLayout playerContainer0, ZoomLayout playerContainer1,
      ZoomLayout playerContainer2, ZoomLayout playerContainer3, RecordIndicator recordIndicator0,
      RecordIndicator recordIndicator1, RecordIndicator recordIndicator2, RecordIndicator recordIndicator3,
      TextView tvLiveViewNoVideo00, TextView tvLiveViewNoVideo11, TextView tvLiveViewNoVideo22,
      TextView tvLiveViewNoVideo33, TextView tvVideoMask0, TextView tvVideoMask1, TextView tvVideoMask2,
      TextView tvVideoMask3, View viewSelect0, View viewSelect1, View viewSelect2, View viewSelect3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ImageViewLt00 = ImageViewLt00;
    this.ImageViewLt11 = ImageViewLt11;
    this.ImageViewLt22 = ImageViewLt22;
    this.ImageViewLt33 = ImageViewLt33;
    this.clPlayer0 = clPlayer0;
    this.clPlayer1 = clPlayer1;
    this.clPlayer2 = clPlayer2;
    this.clPlayer3 = clPlayer3;
    this.clPlayerContainer = clPlayerContainer;
    this.pdLiveDataLoading00 = pdLiveDataLoading00;
    this.pdLiveDataLoading11 = pdLiveDataLoading11;
    this.pdLiveDataLoading22 = pdLiveDataLoading22;
    this.pdLiveDataLoading33 = pdLiveDataLoading33;
    this.playerContainer0 = playerContainer0;
    this.playerContainer1 = playerContainer1;
    this.playerContainer2 = playerContainer2;
    this.playerContainer3 = playerContainer3;
    this.recordIndicator0 = recordIndicator0;
    this.recordIndicator1 = recordIndicator1;
    this.recordIndicator2 = recordIndicator2;
    this.recordIndicator3 = recordIndicator3;
    this.tvLiveViewNoVideo00 = tvLiveViewNoVideo00;
    this.tvLiveViewNoVideo11 = tvLiveViewNoVideo11;
    this.tvLiveViewNoVideo22 = tvLiveViewNoVideo22;
    this.tvLiveViewNoVideo33 = tvLiveViewNoVideo33;
    this.tvVideoMask0 = tvVideoMask0;
    this.tvVideoMask1 = tvVideoMask1;
    this.tvVideoMask2 = tvVideoMask2;
    this.tvVideoMask3 = tvVideoMask3;
    this.viewSelect0 = viewSelect0;
    this.viewSelect1 = viewSelect1;
    this.viewSelect2 = viewSelect2;
    this.viewSelect3 = viewSelect3;
  }

  /**
   * Convenience overload that supplies DataBindingUtil's default binding component.
   */
  @NonNull
  public static Layout4PlayerContainerCurrentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout4PlayerContainerCurrentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters. With attachToRoot true, root also becomes the parent of the
    // inflated tree, following LayoutInflater rules.
    return ViewDataBinding.<Layout4PlayerContainerCurrentViewBinding>inflateInternal(inflater, R.layout.layout_4_player_container_current_view, root, attachToRoot, component);
  }

  @NonNull
  public static Layout4PlayerContainerCurrentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout4PlayerContainerCurrentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the inflated views get no parent layout parameters until they
    // are added somewhere.
    return ViewDataBinding.<Layout4PlayerContainerCurrentViewBinding>inflateInternal(inflater, R.layout.layout_4_player_container_current_view, null, false, component);
  }

  /**
   * Wraps an already inflated view. The view is expected to be the root of this same layout.
   */
  public static Layout4PlayerContainerCurrentViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout4PlayerContainerCurrentViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the binding found or created for the view belongs to
    // layout_4_player_container_current_view.
    return (Layout4PlayerContainerCurrentViewBinding)bind(component, view, R.layout.layout_4_player_container_current_view);
  }
}
