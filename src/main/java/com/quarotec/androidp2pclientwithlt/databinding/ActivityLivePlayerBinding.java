/*
 * Holds typed references to the views of the activity_live_player layout, so callers reach each
 * widget through a field instead of a lookup. Instances come from the static inflate overloads,
 * which build a new view tree from that layout resource, or from bind, which wraps a view tree
 * already built from it. Every overload ends in the ViewDataBinding machinery, carrying either the
 * default binding component or one the caller passes. The constructor receives each view and each
 * nested layout binding once and stores it in a final field, so the references do not change for
 * the life of the binding.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.quarotec.androidp2pclientwithlt.customView.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * The class is abstract and its constructor protected, so code outside this package and its
 * subclasses gets an instance only through inflate or bind.
 */
public abstract class ActivityLivePlayerBinding extends ViewDataBinding {
  /**
   * A binding for an included sub-layout rather than a single view; its own views are reached
   * through this object's fields, one level deeper than the plain view fields here.
   */
  @NonNull
  public final AdvanceConfigLayoutBinding advanceConfigLayout;

  @NonNull
  public final LinearLayout bottomNavigationBar;

  @NonNull
  public final ImgButton btnAudio;

  @NonNull
  public final Button btnCopyContent;

  @NonNull
  public final ImgButton btnDeloyAlarm;

  @NonNull
  public final ImgButton btnDriveAway;

  @NonNull
  public final Button btnEmptyContent;

  @NonNull
  public final ImgButton btnFlip;

  @NonNull
  public final ImgButton btnFullScreen;

  @NonNull
  public final ImgButton btnMsg;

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

  /**
   * A project-specific seek bar type, so its API comes from that class rather than from
   * android.widget.SeekBar.
   */
  @NonNull
  public final BubbleSeekBar bubbleSeekBar;

  @NonNull
  public final ConstraintLayout clPrintLog;

  @NonNull
  public final FrameLayout flCloud;

  @NonNull
  public final FrameLayout flFlow;

  /**
   * A project-specific view type held like any other widget; its behaviour lives in
   * PanControlView, not in this binding.
   */
  @NonNull
  public final PanControlView fullPpanControlView;

  @NonNull
  public final LinearLayout indicatorLayoutCloud;

  @NonNull
  public final LinearLayout indicatorLayoutFlow;

  @NonNull
  public final ImageView ivLenCover;

  @NonNull
  public final ImageView ivLowPower;

  @NonNull
  public final ImageView ivSwitchUpDown;

  @NonNull
  public final LineWaveVoiceView lineWaveAnimation;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final ConstraintLayout llBubbleSeekbar;

  @NonNull
  public final RelativeLayout llEmptyCopy;

  @NonNull
  public final ConstraintLayout llFuctionCtrl;

  @NonNull
  public final ImageView llFullScreen;

  @NonNull
  public final LinearLayout llLenCover;

  @NonNull
  public final LinearLayout llLowPower;

  @NonNull
  public final ConstraintLayout llShowEleZoom;

  /**
   * Like the other *Binding fields, this is a nested binding for an included layout, separate from
   * the same-named container views such as rlTalkLandscape.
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

  @NonNull
  public final PrePointLayoutBinding prePointLayout;

  @NonNull
  public final ConstraintLayout ptzAllFunction;

  @NonNull
  public final PtzCtrlLayoutBinding ptzCtrlLayout;

  @NonNull
  public final TabLayout ptzTabBar;

  @NonNull
  public final ConstraintLayout rlTalkLandscape;

  @NonNull
  public final ConstraintLayout rlTalkVertical;

  @NonNull
  public final ConstraintLayout rlZoomLandscape;

  /**
   * A view with this id inside the layout; getRoot() instead returns the _root view handed to the
   * superclass constructor, so the two are read through different members.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * TabItem only declares a tab's attributes in the layout XML; at runtime the tabs themselves are
   * read and changed through ptzTabBar.
   */
  @NonNull
  public final TabItem tabItem1;

  @NonNull
  public final TabItem tabItem2;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvAddPrePoint;

  @NonNull
  public final TextView tvEmptyLog;

  @NonNull
  public final TextView tvLenCover;

  @NonNull
  public final TextView tvLowPower;

  @NonNull
  public final TextView tvPrintLog;

  @NonNull
  public final TextView tvShowEleZoom;

  @NonNull
  public final TextView tvTalkContent;

  @NonNull
  public final ViewPager2 viewPagerCloud;

  @NonNull
  public final ViewPager2 viewPagerFlow;

  @NonNull
  public final ViewPager2 vpLivePlayer;

  @NonNull
  public final RelativeLayout vpLivePlayerContainer;

  @NonNull
  public final RelativeLayout vpPtzTabs;

  /**
   * Each parameter maps one-to-one onto the final field of the same name, so adding or removing a
   * view in the layout means changing the parameter list, the field and the assignment together.
   * _localFieldCount tells ViewDataBinding how many observable local fields it must track for this
   * layout.
   */
  protected ActivityLivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvanceConfigLayoutBinding advanceConfigLayout, LinearLayout bottomNavigationBar,
      ImgButton btnAudio, Button btnCopyContent, ImgButton btnDeloyAlarm, ImgButton btnDriveAway,
      Button btnEmptyContent, ImgButton btnFlip, ImgButton btnFullScreen, ImgButton btnMsg,
      ImgButton btnPlayback, ImgButton btnRecord, ImgButton btnSettings, ImgButton btnSnap,
      ImgButton btnStreamSwitch, ImgButton btnTalk, ImageView btnTalkVertical,
      BubbleSeekBar bubbleSeekBar, ConstraintLayout clPrintLog, FrameLayout flCloud,
      FrameLayout flFlow, PanControlView fullPpanControlView, LinearLayout indicatorLayoutCloud,
      LinearLayout indicatorLayoutFlow, ImageView ivLenCover, ImageView ivLowPower,
      ImageView ivSwitchUpDown, LineWaveVoiceView lineWaveAnimation, LinearLayout llAds,
      ConstraintLayout llBubbleSeekbar, RelativeLayout llEmptyCopy, ConstraintLayout llFuctionCtrl,
      ImageView llFullScreen, LinearLayout llLenCover, LinearLayout llLowPower,
      ConstraintLayout llShowEleZoom, TalkLandscapeScreenBinding llTalkLandscapeScreen,
      LinearLayout llTalkVertical, TalkVerticalScreenBinding llTalkVerticalScreen,
      ZoomLandscapeScreenBinding llZoomLandscapeScreen, ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft, LinearLayout nvrAllDev, PrePointLayoutBinding prePointLayout,
      ConstraintLayout ptzAllFunction, PtzCtrlLayoutBinding ptzCtrlLayout, TabLayout ptzTabBar,
      ConstraintLayout rlTalkLandscape, ConstraintLayout rlTalkVertical,
      ConstraintLayout rlZoomLandscape, ConstraintLayout rootView, TabItem tabItem1, TabItem tabItem2,
      MaterialTextView toolbarTitle, TextView tvAddPrePoint, TextView tvEmptyLog, TextView tvLenCover,
      TextView tvLowPower, TextView tvPrintLog, TextView tvShowEleZoom, TextView tvTalkContent,
      ViewPager2 viewPagerCloud, ViewPager2 viewPagerFlow, ViewPager2 vpLivePlayer,
      RelativeLayout vpLivePlayerContainer, RelativeLayout vpPtzTabs) {
    // Java requires the superclass to be initialised before any field assignment, so
    // ViewDataBinding records the root view and binding component first.
    super(_bindingComponent, _root, _localFieldCount);
    this.advanceConfigLayout = advanceConfigLayout;
    this.bottomNavigationBar = bottomNavigationBar;
    this.btnAudio = btnAudio;
    this.btnCopyContent = btnCopyContent;
    this.btnDeloyAlarm = btnDeloyAlarm;
    this.btnDriveAway = btnDriveAway;
    this.btnEmptyContent = btnEmptyContent;
    this.btnFlip = btnFlip;
    this.btnFullScreen = btnFullScreen;
    this.btnMsg = btnMsg;
    this.btnPlayback = btnPlayback;
    this.btnRecord = btnRecord;
    this.btnSettings = btnSettings;
    this.btnSnap = btnSnap;
    this.btnStreamSwitch = btnStreamSwitch;
    this.btnTalk = btnTalk;
    this.btnTalkVertical = btnTalkVertical;
    this.bubbleSeekBar = bubbleSeekBar;
    this.clPrintLog = clPrintLog;
    this.flCloud = flCloud;
    this.flFlow = flFlow;
    this.fullPpanControlView = fullPpanControlView;
    this.indicatorLayoutCloud = indicatorLayoutCloud;
    this.indicatorLayoutFlow = indicatorLayoutFlow;
    this.ivLenCover = ivLenCover;
    this.ivLowPower = ivLowPower;
    this.ivSwitchUpDown = ivSwitchUpDown;
    this.lineWaveAnimation = lineWaveAnimation;
    this.llAds = llAds;
    this.llBubbleSeekbar = llBubbleSeekbar;
    this.llEmptyCopy = llEmptyCopy;
    this.llFuctionCtrl = llFuctionCtrl;
    this.llFullScreen = llFullScreen;
    this.llLenCover = llLenCover;
    this.llLowPower = llLowPower;
    this.llShowEleZoom = llShowEleZoom;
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
    this.tvAddPrePoint = tvAddPrePoint;
    this.tvEmptyLog = tvEmptyLog;
    this.tvLenCover = tvLenCover;
    this.tvLowPower = tvLowPower;
    this.tvPrintLog = tvPrintLog;
    this.tvShowEleZoom = tvShowEleZoom;
    this.tvTalkContent = tvTalkContent;
    this.viewPagerCloud = viewPagerCloud;
    this.viewPagerFlow = viewPagerFlow;
    this.vpLivePlayer = vpLivePlayer;
    this.vpLivePlayerContainer = vpLivePlayerContainer;
    this.vpPtzTabs = vpPtzTabs;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false root only supplies
   * layout parameters. A null root gives the tree no parent-derived layout parameters.
   */
  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component, which is
    // whatever was last set through setDefaultComponent, or null if none was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_live_player and returns its binding; the explicit
    // type argument fixes the return type, so no cast is needed here, unlike in bind.
    return ViewDataBinding.<ActivityLivePlayerBinding>inflateInternal(inflater, R.layout.activity_live_player, root, attachToRoot, component);
  }

  /**
   * Suited to cases with no parent yet, such as passing getRoot() to Activity.setContentView; it
   * goes through the component overload below.
   */
  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the same default component as the three-argument overload, so both paths bind with
    // identical adapters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates the tree detached, so its root has no LayoutParams until
    // something adds it to a parent.
    return ViewDataBinding.<ActivityLivePlayerBinding>inflateInternal(inflater, R.layout.activity_live_player, null, false, component);
  }

  /**
   * Wraps a view tree that already exists, for example one installed through setContentView with
   * the layout id, instead of inflating a new copy.
   */
  public static ActivityLivePlayerBinding bind(@NonNull View view) {
    // The default component is looked up at call time, so a component set later is used by later
    // bind calls.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLivePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding for the given layout id, hence the
    // cast to this type; the view passed in must come from activity_live_player for the ids to
    // match these fields.
    return (ActivityLivePlayerBinding)bind(component, view, R.layout.activity_live_player);
  }
}
