/*
 * Holds typed references to the views of one inflated layout and the static factories that create
 * them. Each field is a final reference to a view, or to a nested binding for an included
 * sub-layout, and is set once in the constructor. The inflate overloads build a new view tree from
 * R.layout.activity_lt_nvr_live_player. The bind overloads wrap a view tree that already exists.
 * All of them pass through ViewDataBinding, and they differ only in the parent view, the attach
 * flag and the binding component. Because the class is abstract, every instance they return is a
 * concrete subclass of it.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quarotec.androidp2pclientwithlt.customView.MarqueeTextView;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract, so code outside the ViewDataBinding machinery cannot construct it directly. Callers
 * obtain an instance through inflate or bind and then read the public fields, which never change
 * after construction.
 */
public abstract class ActivityLtNvrLivePlayerBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a View, so the included layout's own views are reached through
   * this object's fields, not through the root view.
   */
  @NonNull
  public final AdvanceConfigLayoutBinding advanceConfigLayout;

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
   * A custom PanControlView. The field name is used exactly as it appears in the layout, so
   * renaming it means renaming the view id too.
   */
  @NonNull
  public final PanControlView fullPpanControlView;

  @NonNull
  public final ImageView iv11;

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
  public final LinearLayout llCloudExpire;

  @NonNull
  public final FrameLayout llCloudRemind;

  @NonNull
  public final LinearLayout llCloudType;

  @NonNull
  public final LinearLayout llDueAndFlow;

  @NonNull
  public final LinearLayout llDueTo;

  @NonNull
  public final LinearLayout llFlow;

  @NonNull
  public final FrameLayout llFlowRemind;

  @NonNull
  public final LinearLayout llFlowWillExpireRemind;

  @NonNull
  public final ConstraintLayout llFuctionCtrl;

  @NonNull
  public final ImageView llFullScreen;

  @NonNull
  public final LinearLayout llLenCover;

  @NonNull
  public final LinearLayout llLowPower;

  @NonNull
  public final LinearLayout llRemainDueTo;

  @NonNull
  public final LinearLayout llRemind;

  /**
   * A nested binding, like the other fields typed as a Binding class. Its inner views belong to an
   * included layout and have no fields of their own on this class.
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
   * Refers to the view whose layout id maps to this name. It is separate from getRoot(), which
   * returns the top view passed to the constructor as _root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * TabItem fields are typed as the Material TabItem class. Any tab changes made at runtime go
   * through ptzTabBar, the TabLayout.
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
  public final MarqueeTextView tvCloudExpireTime;

  @NonNull
  public final MarqueeTextView tvCloudType;

  @NonNull
  public final TextView tvCloudWillExpire;

  @NonNull
  public final MarqueeTextView tvDueTo;

  @NonNull
  public final TextView tvFlowRemaining;

  @NonNull
  public final MarqueeTextView tvFlowWillExpire;

  @NonNull
  public final TextView tvGoBuy;

  @NonNull
  public final TextView tvLenCover;

  @NonNull
  public final TextView tvLowPower;

  @NonNull
  public final TextView tvRemainingTraffic;

  @NonNull
  public final TextView tvTalkContent;

  @NonNull
  public final TextView tvTimeRemind;

  @NonNull
  public final TextView tvTopUp;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final RelativeLayout vpPtzTabs;

  /**
   * The parameters arrive in the same order as the field declarations and are copied one to one.
   * Adding a field means changing this signature and every caller that supplies these arguments.
   */
  protected ActivityLtNvrLivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvanceConfigLayoutBinding advanceConfigLayout, LinearLayout bottomNavigationBar,
      ImgButton btnAudio, ImgButton btnDeloyAlarm, ImgButton btnDriveAway, ImgButton btnFlip,
      ImgButton btnFullScreen, ImgButton btnMsg, ImgButton btnPlayback, ImgButton btnRecord,
      ImgButton btnSettings, ImgButton btnSnap, ImgButton btnStreamSwitch, ImgButton btnTalk,
      ImageView btnTalkVertical, PanControlView fullPpanControlView, ImageView iv11,
      ImageView ivLenCover, ImageView ivLowPower, ImageView ivSwitchUpDown,
      LineWaveVoiceView lineWaveAnimation, LinearLayout llAds, LinearLayout llCloudExpire,
      FrameLayout llCloudRemind, LinearLayout llCloudType, LinearLayout llDueAndFlow,
      LinearLayout llDueTo, LinearLayout llFlow, FrameLayout llFlowRemind,
      LinearLayout llFlowWillExpireRemind, ConstraintLayout llFuctionCtrl, ImageView llFullScreen,
      LinearLayout llLenCover, LinearLayout llLowPower, LinearLayout llRemainDueTo,
      LinearLayout llRemind, TalkLandscapeScreenBinding llTalkLandscapeScreen,
      LinearLayout llTalkVertical, TalkVerticalScreenBinding llTalkVerticalScreen,
      ZoomLandscapeScreenBinding llZoomLandscapeScreen, ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft, LinearLayout nvrAllDev, PrePointLayoutBinding prePointLayout,
      ConstraintLayout ptzAllFunction, PtzCtrlLayoutBinding ptzCtrlLayout, TabLayout ptzTabBar,
      ConstraintLayout rlTalkLandscape, ConstraintLayout rlTalkVertical,
      ConstraintLayout rlZoomLandscape, ConstraintLayout rootView, TabItem tabItem1,
      TabItem tabItem2, MaterialTextView toolbarTitle, TextView tvAddPrePoint,
      MarqueeTextView tvCloudExpireTime, MarqueeTextView tvCloudType, TextView tvCloudWillExpire,
      MarqueeTextView tvDueTo, TextView tvFlowRemaining, MarqueeTextView tvFlowWillExpire,
      TextView tvGoBuy, TextView tvLenCover, TextView tvLowPower, TextView tvRemainingTraffic,
      TextView tvTalkContent, TextView tvTimeRemind, TextView tvTopUp, ViewPager2 viewPager2,
      RelativeLayout vpPtzTabs) {
    // Must run first, as Java requires. It hands the root view and _localFieldCount, the number of
    // observed local fields, to ViewDataBinding so that it can track them.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final, so this constructor is the only place it can be assigned. A null passed
    // here would stay null despite the @NonNull annotation.
    this.advanceConfigLayout = advanceConfigLayout;
    this.bottomNavigationBar = bottomNavigationBar;
    this.btnAudio = btnAudio;
    this.btnDeloyAlarm = btnDeloyAlarm;
    this.btnDriveAway = btnDriveAway;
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
    this.fullPpanControlView = fullPpanControlView;
    this.iv11 = iv11;
    this.ivLenCover = ivLenCover;
    this.ivLowPower = ivLowPower;
    this.ivSwitchUpDown = ivSwitchUpDown;
    this.lineWaveAnimation = lineWaveAnimation;
    this.llAds = llAds;
    this.llCloudExpire = llCloudExpire;
    this.llCloudRemind = llCloudRemind;
    this.llCloudType = llCloudType;
    this.llDueAndFlow = llDueAndFlow;
    this.llDueTo = llDueTo;
    this.llFlow = llFlow;
    this.llFlowRemind = llFlowRemind;
    this.llFlowWillExpireRemind = llFlowWillExpireRemind;
    this.llFuctionCtrl = llFuctionCtrl;
    this.llFullScreen = llFullScreen;
    this.llLenCover = llLenCover;
    this.llLowPower = llLowPower;
    this.llRemainDueTo = llRemainDueTo;
    this.llRemind = llRemind;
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
    this.tvCloudExpireTime = tvCloudExpireTime;
    this.tvCloudType = tvCloudType;
    this.tvCloudWillExpire = tvCloudWillExpire;
    this.tvDueTo = tvDueTo;
    this.tvFlowRemaining = tvFlowRemaining;
    this.tvFlowWillExpire = tvFlowWillExpire;
    this.tvGoBuy = tvGoBuy;
    this.tvLenCover = tvLenCover;
    this.tvLowPower = tvLowPower;
    this.tvRemainingTraffic = tvRemainingTraffic;
    this.tvTalkContent = tvTalkContent;
    this.tvTimeRemind = tvTimeRemind;
    this.tvTopUp = tvTopUp;
    this.viewPager2 = viewPager2;
    this.vpPtzTabs = vpPtzTabs;
  }

  /**
   * Three-argument form used when a parent view is known. It fills in the binding component by
   * calling DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ActivityLtNvrLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever component DataBindingUtil currently holds as its default, which may be null
    // if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated because it takes an explicit component. The non-deprecated overloads supply
   * the default component instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLtNvrLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource. As with LayoutInflater, root supplies layout params, and
    // the new tree is added to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ActivityLtNvrLivePlayerBinding>inflateInternal(inflater, R.layout.activity_lt_nvr_live_player, root, attachToRoot, component);
  }

  /**
   * For inflation without a parent. The root view's layout params are then not resolved against
   * any container.
   */
  @NonNull
  public static ActivityLtNvrLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument overload, so the null root and the false attach flag are decided in
    // one place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLtNvrLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false. The caller must add the returned getRoot() to
    // a container, for example through setContentView.
    return ViewDataBinding.<ActivityLtNvrLivePlayerBinding>inflateInternal(inflater, R.layout.activity_lt_nvr_live_player, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, for example one created by
   * setContentView, instead of inflating a new one.
   */
  public static ActivityLtNvrLivePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because the component is given explicitly. Callers should prefer bind(View), which
   * uses the default component.
   */
  @Deprecated
  public static ActivityLtNvrLivePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the static bind helper that ViewDataBinding provides, passing this layout's id so the
    // right binding type is chosen. The cast holds only when the view was inflated from this
    // layout.
    return (ActivityLtNvrLivePlayerBinding)bind(component, view, R.layout.activity_lt_nvr_live_player);
  }
}
