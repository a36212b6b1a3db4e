/*
 * Declares typed references to the views of the activity_other_lt_nvr_player layout, plus static
 * entry points that inflate or bind that layout. The inflate and bind overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. The constructor only
 * copies the references it receives into final fields, so a binding's views never change after it
 * is built.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract. The inflate and bind methods return an instance cast to this type, and callers reach
 * the views through these fields and the inherited ViewDataBinding methods.
 */
public abstract class ActivityOtherLtNvrPlayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomNavigationBar;

  @NonNull
  public final ImgButton btnAudio;

  @NonNull
  public final ImgButton btnDeloyAlarm;

  @NonNull
  public final ImgButton btnDriveAway;

  @NonNull
  public final ImgButton btnFlip;

  @NonNull
  public final ImgButton btnFullScreen;

  @NonNull
  public final ImgButton btnPlayback;

  @NonNull
  public final ImgButton btnRecord;

  @NonNull
  public final ImgButton btnSettings;

  @NonNull
  public final ImgButton btnSnap;

  @NonNull
  public final ImgButton btnStreamSwitch;

  @NonNull
  public final ImgButton btnTalk;

  @NonNull
  public final ImageView btnTalkVertical;

  @NonNull
  public final PanControlView fullPpanControlView;

  @NonNull
  public final ImageView ivSwitchUpDown;

  @NonNull
  public final LineWaveVoiceView lineWaveAnimation;

  @NonNull
  public final ConstraintLayout llFuctionCtrl;

  @NonNull
  public final ImageView llFullScreen;

  /**
   * An included layout held as its own binding. Its views are reached through this object, not
   * through fields of this class, and the same holds for the other Binding-typed fields.
   */
  @NonNull
  public final TalkLandscapeScreenBinding llTalkLandscapeScreen;

  @NonNull
  public final LinearLayout llTalkVertical;

  @NonNull
  public final TalkVerticalScreenBinding llTalkVerticalScreen;

  @NonNull
  public final ZoomLandscapeScreenBinding llZoomLandscapeScreen;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final LinearLayout nvrAllDev;

  /**
   * Uses PrePointLayoutLtNvrBinding, a different class from the PrePointLayoutBinding that the
   * live player binding holds, so code written against one field's type does not accept the other.
   */
  @NonNull
  public final PrePointLayoutLtNvrBinding prePointLayout;

  @NonNull
  public final ConstraintLayout ptzAllFunction;

  /**
   * Likewise a separate class, PtzCtrlLayoutLtNvrBinding, rather than the PtzCtrlLayoutBinding
   * used by the live player binding.
   */
  @NonNull
  public final PtzCtrlLayoutLtNvrBinding ptzCtrlLayout;

  @NonNull
  public final TabLayout ptzTabBar;

  @NonNull
  public final ConstraintLayout rlTalkLandscape;

  @NonNull
  public final ConstraintLayout rlTalkVertical;

  @NonNull
  public final ConstraintLayout rlZoomLandscape;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabItem tabItem1;

  @NonNull
  public final TabItem tabItem2;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvTalkContent;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final RelativeLayout vpLivePlayerContainer;

  @NonNull
  public final RelativeLayout vpPtzTabs;

  protected ActivityOtherLtNvrPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomNavigationBar, ImgButton btnAudio, ImgButton btnDeloyAlarm,
      ImgButton btnDriveAway, ImgButton btnFlip, ImgButton btnFullScreen, ImgButton btnPlayback,
      ImgButton btnRecord, ImgButton btnSettings, ImgButton btnSnap, ImgButton btnStreamSwitch,
      ImgButton btnTalk, ImageView btnTalkVertical, PanControlView fullPpanControlView,
      ImageView ivSwitchUpDown, LineWaveVoiceView lineWaveAnimation,
      ConstraintLayout llFuctionCtrl, ImageView llFullScreen,
      TalkLandscapeScreenBinding llTalkLandscapeScreen, LinearLayout llTalkVertical,
      TalkVerticalScreenBinding llTalkVerticalScreen,
      ZoomLandscapeScreenBinding llZoomLandscapeScreen, ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft, LinearLayout nvrAllDev,
      PrePointLayoutLtNvrBinding prePointLayout, ConstraintLayout ptzAllFunction,
      PtzCtrlLayoutLtNvrBinding ptzCtrlLayout, TabLayout ptzTabBar,
      ConstraintLayout rlTalkLandscape, ConstraintLayout rlTalkVertical,
      ConstraintLayout rlZoomLandscape, ConstraintLayout rootView, TabItem tabItem1,
      TabItem tabItem2, MaterialTextView toolbarTitle, TextView tvTalkContent,
      ViewPager2 viewPager2, RelativeLayout vpLivePlayerContainer, RelativeLayout vpPtzTabs) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks; it is
    // passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationBar = bottomNavigationBar;
    this.btnAudio = btnAudio;
    this.btnDeloyAlarm = btnDeloyAlarm;
    this.btnDriveAway = btnDriveAway;
    this.btnFlip = btnFlip;
    this.btnFullScreen = btnFullScreen;
    this.btnPlayback = btnPlayback;
    this.btnRecord = btnRecord;
    this.btnSettings = btnSettings;
    this.btnSnap = btnSnap;
    this.btnStreamSwitch = btnStreamSwitch;
    this.btnTalk = btnTalk;
    this.btnTalkVertical = btnTalkVertical;
    this.fullPpanControlView = fullPpanControlView;
    this.ivSwitchUpDown = ivSwitchUpDown;
    this.lineWaveAnimation = lineWaveAnimation;
    this.llFuctionCtrl = llFuctionCtrl;
    this.llFullScreen = llFullScreen;
    this.llTalkLandscapeScreen = llTalkLandscapeScreen;
    this.llTalkVertical = llTalkVertical;
    this.llTalkVerticalScreen = llTalkVerticalScreen;
    this.llZoomLandscapeScreen = llZoomLandscapeScreen;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.nvrAllDev = nvrAllDev;
    this.prePointLayout = prePointLayout;
    this.ptzAllFunction = ptzAllFunction;
    this.ptzCtrlLayout = ptzCtrlLayout;
    this.ptzTabBar = ptzTabBar;
    this.rlTalkLandscape = rlTalkLandscape;
    this.rlTalkVertical = rlTalkVertical;
    this.rlZoomLandscape = rlZoomLandscape;
    this.rootView = rootView;
    this.tabItem1 = tabItem1;
    this.tabItem2 = tabItem2;
    this.toolbarTitle = toolbarTitle;
    this.tvTalkContent = tvTalkContent;
    this.viewPager2 = viewPager2;
    this.vpLivePlayerContainer = vpLivePlayerContainer;
    this.vpPtzTabs = vpPtzTabs;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root (if given) only
   * supplies layout parameters. The default component is used.
   */
  @NonNull
  public static ActivityOtherLtNvrPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherLtNvrPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component and the layout id go to inflateInternal together; the layout id here fixes
    // which layout is inflated.
    return ViewDataBinding.<ActivityOtherLtNvrPlayerBinding>inflateInternal(inflater, R.layout.activity_other_lt_nvr_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root gets no layout parameters
   * until it is added to a parent.
   */
  @NonNull
  public static ActivityOtherLtNvrPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherLtNvrPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOtherLtNvrPlayerBinding>inflateInternal(inflater, R.layout.activity_other_lt_nvr_player, null, false, component);
  }

  /**
   * view is expected to be the root of an already inflated activity_other_lt_nvr_player layout;
   * the default component is used.
   */
  public static ActivityOtherLtNvrPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherLtNvrPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the data binding library which binding to build for view, and the result
    // is cast to this type.
    return (ActivityOtherLtNvrPlayerBinding)bind(component, view, R.layout.activity_other_lt_nvr_player);
  }
}
