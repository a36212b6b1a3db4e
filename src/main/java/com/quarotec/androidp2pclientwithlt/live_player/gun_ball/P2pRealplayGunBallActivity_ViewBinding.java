/*
 * Looks up about a hundred views by resource id in an inflated layout and stores each in a field
 * of P2pRealplayGunBallActivity, then clears those fields again on request. The two-argument
 * constructor does every lookup in one pass, and the one-argument constructor simply supplies the
 * activity window's decor view as the place to search. Each lookup goes through ButterKnife's
 * Utils, which fails with an exception naming the field if the id is absent or the view is of a
 * different class. The object keeps a reference to the activity until unbind(), which nulls every
 * field it set and then refuses to run a second time.
 */
package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ButterKnife's Unbinder so the activity can hold this object after binding and later
 * release all of its view references with a single unbind() call.
 */
public class P2pRealplayGunBallActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It stays non-null from construction until unbind(),
   * and unbind() uses its null state to detect a repeated call.
   */
  private P2pRealplayGunBallActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set before this runs. Otherwise the first required id is not found and construction throws.
   */
  public P2pRealplayGunBallActivity_ViewBinding(P2pRealplayGunBallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in the order written, and each lookup is independent of the others. If one
   * id is missing or has the wrong class, an exception stops the constructor at that line. Fields
   * above it stay assigned, fields below keep their previous values, and the caller gets no
   * binding object to unbind.
   */
  public P2pRealplayGunBallActivity_ViewBinding(P2pRealplayGunBallActivity target, View source) {
    // The target is stored before any lookup, so it is already set even when a later lookup
    // throws.
    this.target = target;

    // Each call takes the search root, a layout id, a description string used only in the failure
    // message, and the class the field expects. The view found must be that class or a subclass,
    // so changing a tag in the layout XML has to match the field type here.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
    target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", TextView.class);
    target.tv_play_time_show = Utils.findRequiredViewAsType(source, R.id.id_play_time_show, "field 'tv_play_time_show'", TextView.class);
    target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);
    target.tip_traffic_attention_layout = Utils.findRequiredViewAsType(source, R.id.tip_traffic_attention_layout, "field 'tip_traffic_attention_layout'", RelativeLayout.class);
    target.play_win = Utils.findRequiredViewAsType(source, R.id.id_play_win, "field 'play_win'", RelativeLayout.class);
    target.play_win2 = Utils.findRequiredViewAsType(source, R.id.id_play_win2, "field 'play_win2'", RelativeLayout.class);
    target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);
    target.iv_close_ptz_full = Utils.findRequiredViewAsType(source, R.id.iv_close_ptz_full, "field 'iv_close_ptz_full'", ImageView.class);
    target.portrait_ctrl_btn0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field 'portrait_ctrl_btn0'", ImgButton.class);
    target.portrait_ctrl_btn1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field 'portrait_ctrl_btn1'", ImgButton.class);
    target.portrait_ctrl_btn2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field 'portrait_ctrl_btn2'", ImgButton.class);
    target.portrait_ctrl_btn3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field 'portrait_ctrl_btn3'", ImgButton.class);
    target.portrait_ctrl_btn4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field 'portrait_ctrl_btn4'", ImgButton.class);
    // The btn6 lookup comes before btn5. Order only changes which missing view is reported first,
    // since no lookup depends on another.
    target.portrait_ctrl_btn6 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn6, "field 'portrait_ctrl_btn6'", ImgButton.class);
    target.portrait_ctrl_btn5 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn5, "field 'portrait_ctrl_btn5'", ImgButton.class);
    target.portrait_ctrl_btn10 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn10, "field 'portrait_ctrl_btn10'", ImgButton.class);
    // The layout id here is id_portrait_ctrl_btn11 but the message names the field
    // portrait_ctrl_talk. When this line fails, search the layout for the id, not the field name.
    // The view must be a plain Button, unlike the neighbouring ImgButton lookups.
    target.portrait_ctrl_talk = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn11, "field 'portrait_ctrl_talk'", Button.class);
    target.btn_talk_text = Utils.findRequiredViewAsType(source, R.id.btn_talk_text, "field 'btn_talk_text'", TextView.class);
    target.portrait_ctrl_btn12 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn12, "field 'portrait_ctrl_btn12'", ImgButton.class);
    target.portrait_ctrl_btn14 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn14, "field 'portrait_ctrl_btn14'", ImgButton.class);
    target.portrait_ctrl_btn15 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn15, "field 'portrait_ctrl_btn15'", ImgButton.class);
    // The two render views use the media library's ZoomableTextureView, so the layout must declare
    // that class or a subclass at render_view0 and render_view1. A plain TextureView there would
    // fail the type check.
    target.render_view0 = Utils.findRequiredViewAsType(source, R.id.render_view0, "field 'render_view0'", ZoomableTextureView.class);
    target.render_view1 = Utils.findRequiredViewAsType(source, R.id.render_view1, "field 'render_view1'", ZoomableTextureView.class);
    // The channel windows, buffering tips, timeout layouts, stream-info texts, speed layouts and
    // record indicators come in matching pairs with suffix 0 and 1. A new per-channel view needs
    // both ids present in the layout.
    target.player_channel_win0 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout0, "field 'player_channel_win0'", RelativeLayout.class);
    target.player_channel_win1 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout1, "field 'player_channel_win1'", RelativeLayout.class);
    target.ptzAllFunction = Utils.findRequiredViewAsType(source, R.id.ptzAllFunction, "field 'ptzAllFunction'", ConstraintLayout.class);
    target.ptzTabBar = Utils.findRequiredViewAsType(source, R.id.ptzTabBar, "field 'ptzTabBar'", TabLayout.class);
    target.clPrintLog = Utils.findRequiredViewAsType(source, R.id.clPrintLog, "field 'clPrintLog'", RelativeLayout.class);
    target.llEmptyCopy = Utils.findRequiredViewAsType(source, R.id.llEmptyCopy, "field 'llEmptyCopy'", RelativeLayout.class);
    target.btnEmptyContent = Utils.findRequiredViewAsType(source, R.id.btnEmptyContent, "field 'btnEmptyContent'", Button.class);
    target.btnCopyContent = Utils.findRequiredViewAsType(source, R.id.btnCopyContent, "field 'btnCopyContent'", Button.class);
    target.tvEmptyLog = Utils.findRequiredViewAsType(source, R.id.tvEmptyLog, "field 'tvEmptyLog'", TextView.class);
    // The field mInfoView is bound to the id tvPrintLog, so a failure message names mInfoView
    // while the layout uses tvPrintLog.
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.tvPrintLog, "field 'mInfoView'", TextView.class);
    target.layout_bufferingTip0 = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip0, "field 'layout_bufferingTip0'", LinearLayout.class);
    target.layout_bufferingTip1 = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip1, "field 'layout_bufferingTip1'", LinearLayout.class);
    target.ivPlayerBackgroud1 = Utils.findRequiredViewAsType(source, R.id.ivPlayerBackgroud1, "field 'ivPlayerBackgroud1'", ImageView.class);
    target.ivPlayerBackgroud2 = Utils.findRequiredViewAsType(source, R.id.ivPlayerBackgroud2, "field 'ivPlayerBackgroud2'", ImageView.class);
    target.get_timeout_layout0 = Utils.findRequiredViewAsType(source, R.id.id_get_timeout_layout0, "field 'get_timeout_layout0'", LinearLayout.class);
    target.get_timeout_layout1 = Utils.findRequiredViewAsType(source, R.id.id_get_timeout_layout1, "field 'get_timeout_layout1'", LinearLayout.class);
    target.id_ptz_location = Utils.findRequiredViewAsType(source, R.id.id_ptz_location, "field 'id_ptz_location'", RelativeLayout.class);
    target.iv_ptz_location = Utils.findRequiredViewAsType(source, R.id.iv_ptz_location, "field 'iv_ptz_location'", ImageView.class);
    target.iv_ptz_location1 = Utils.findRequiredViewAsType(source, R.id.iv_ptz_location1, "field 'iv_ptz_location1'", ImageView.class);
    target.tv_show_stream_info0 = Utils.findRequiredViewAsType(source, R.id.tv_show_stream_info0, "field 'tv_show_stream_info0'", TextView.class);
    target.tv_show_stream_info1 = Utils.findRequiredViewAsType(source, R.id.tv_show_stream_info1, "field 'tv_show_stream_info1'", TextView.class);
    target.show_speed_layout0 = Utils.findRequiredViewAsType(source, R.id.id_show_speed_layout0, "field 'show_speed_layout0'", LinearLayout.class);
    target.show_speed_layout1 = Utils.findRequiredViewAsType(source, R.id.id_show_speed_layout1, "field 'show_speed_layout1'", LinearLayout.class);
    target.iv_zoom_in = Utils.findRequiredViewAsType(source, R.id.iv_zoom_in, "field 'iv_zoom_in'", ImageView.class);
    target.iv_zoom_out = Utils.findRequiredViewAsType(source, R.id.iv_zoom_out, "field 'iv_zoom_out'", ImageView.class);
    target.tv_show_speed0 = Utils.findRequiredViewAsType(source, R.id.tv_show_speed0, "field 'tv_show_speed0'", TextView.class);
    target.tv_show_speed1 = Utils.findRequiredViewAsType(source, R.id.tv_show_speed1, "field 'tv_show_speed1'", TextView.class);
    // RecordIndicator is a class from this project's ext package. The layout view at
    // RecordIndicator0 and RecordIndicator1 must be that class or a subclass.
    target.RecordIndicator0 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator0, "field 'RecordIndicator0'", RecordIndicator.class);
    target.RecordIndicator1 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator1, "field 'RecordIndicator1'", RecordIndicator.class);
    target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
    target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
    target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);
    target.player_overlay_layout = Utils.findRequiredViewAsType(source, R.id.player_overlay_layout, "field 'player_overlay_layout'", LinearLayout.class);
    target.rl_full_zoom = Utils.findRequiredViewAsType(source, R.id.rl_full_zoom, "field 'rl_full_zoom'", LinearLayout.class);
    // The full-screen pan control is checked against the project's PanControlView type. Any other
    // view class at ptz_layout_fullscreen makes construction throw.
    target.ptz_layout_fullscreen = Utils.findRequiredViewAsType(source, R.id.ptz_layout_fullscreen, "field 'ptz_layout_fullscreen'", PanControlView.class);
    target.tv_content_switch = Utils.findRequiredViewAsType(source, R.id.tv_content_switch, "field 'tv_content_switch'", TextView.class);
    target.line_wave_animation = Utils.findRequiredViewAsType(source, R.id.line_wave_animation, "field 'line_wave_animation'", LineWaveVoiceView.class);
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomNavigationBar'", LinearLayout.class);
    target.player_overlay_tab = Utils.findRequiredViewAsType(source, R.id.player_overlay_tab, "field 'player_overlay_tab'", TabLayout.class);
    // player_overlay_viewpager expects the older androidx ViewPager, while viewPagerFlow below
    // expects ViewPager2. The two classes are unrelated, so each id must use the matching widget
    // in the layout.
    target.player_overlay_viewpager = Utils.findRequiredViewAsType(source, R.id.player_overlay_viewpager, "field 'player_overlay_viewpager'", ViewPager.class);
    target.player_overlay_close_btn = Utils.findRequiredViewAsType(source, R.id.player_overlay_close_btn, "field 'player_overlay_close_btn'", ImageView.class);
    target.iv_gun_ = Utils.findRequiredViewAsType(source, R.id.iv_gun_, "field 'iv_gun_'", ImageView.class);
    target.iv_ball_ = Utils.findRequiredViewAsType(source, R.id.iv_ball_, "field 'iv_ball_'", ImageView.class);
    target.viewPagerFlow = Utils.findRequiredViewAsType(source, R.id.viewPagerFlow, "field 'viewPagerFlow'", ViewPager2.class);
    target.indicatorLayoutFlow = Utils.findRequiredViewAsType(source, R.id.indicatorLayoutFlow, "field 'indicatorLayoutFlow'", LinearLayout.class);
    target.llWakeUp00 = Utils.findRequiredViewAsType(source, R.id.llWakeUp00, "field 'llWakeUp00'", LinearLayout.class);
    target.llWakeUp11 = Utils.findRequiredViewAsType(source, R.id.llWakeUp11, "field 'llWakeUp11'", LinearLayout.class);
    // Unlike its neighbours, this lookup passes no class, so ivWakeUp only has to exist and may be
    // any kind of view. The same holds for ivWakeUp3 below.
    target.ivWakeUp = Utils.findRequiredView(source, R.id.ivWakeUp, "field 'ivWakeUp'");
    target.ivWakeUp1 = Utils.findRequiredViewAsType(source, R.id.ivWakeUp1, "field 'ivWakeUp1'", ImageView.class);
    target.ivWakeUp2 = Utils.findRequiredViewAsType(source, R.id.ivWakeUp2, "field 'ivWakeUp2'", ImageView.class);
    // No type is checked here either, so ivWakeUp3 can be any view class, unlike ivWakeUp1,
    // ivWakeUp2, ivWakeUp4 and ivWakeUp5, which must be ImageViews.
    target.ivWakeUp3 = Utils.findRequiredView(source, R.id.ivWakeUp3, "field 'ivWakeUp3'");
    target.ivWakeUp4 = Utils.findRequiredViewAsType(source, R.id.ivWakeUp4, "field 'ivWakeUp4'", ImageView.class);
    target.ivWakeUp5 = Utils.findRequiredViewAsType(source, R.id.ivWakeUp5, "field 'ivWakeUp5'", ImageView.class);
    target.tvRemind00 = Utils.findRequiredViewAsType(source, R.id.tvRemind00, "field 'tvRemind00'", TextView.class);
    target.tvRemind11 = Utils.findRequiredViewAsType(source, R.id.tvRemind11, "field 'tvRemind11'", TextView.class);
    target.rlSpeech = Utils.findRequiredViewAsType(source, R.id.rlSpeech, "field 'rlSpeech'", RelativeLayout.class);
    target.btnLiveTalk = Utils.findRequiredViewAsType(source, R.id.btnLiveTalk, "field 'btnLiveTalk'", ImageView.class);
    target.btnLiveTalkPhone = Utils.findRequiredViewAsType(source, R.id.btnLiveTalkPhone, "field 'btnLiveTalkPhone'", ImageView.class);
    target.ivTalkSwitchButton = Utils.findRequiredViewAsType(source, R.id.ivTalkSwitchButton, "field 'ivTalkSwitchButton'", ImageView.class);
    target.ivCloseFullTalk = Utils.findRequiredViewAsType(source, R.id.ivCloseFullTalk, "field 'ivCloseFullTalk'", ImageView.class);
    target.tvFullTalkTips = Utils.findRequiredViewAsType(source, R.id.tvFullTalkTips, "field 'tvFullTalkTips'", TextView.class);
    target.tvFullTalkTipsPhone = Utils.findRequiredViewAsType(source, R.id.tvFullTalkTipsPhone, "field 'tvFullTalkTipsPhone'", TextView.class);
    target.ivFullTalkStart = Utils.findRequiredViewAsType(source, R.id.ivFullTalkStart, "field 'ivFullTalkStart'", ImageView.class);
    target.ivFullTalkStartPhone = Utils.findRequiredViewAsType(source, R.id.ivFullTalkStartPhone, "field 'ivFullTalkStartPhone'", ImageView.class);
    target.llLayoutFullTalk = Utils.findRequiredViewAsType(source, R.id.llLayoutFullTalk, "field 'llLayoutFullTalk'", LinearLayout.class);
    target.iv_talk_gone = Utils.findRequiredViewAsType(source, R.id.iv_talk_gone, "field 'iv_talk_gone'", ImageView.class);
    // Both zoom containers must be the project's ZoomLayout type. The ball and gun views are
    // looked up as separate ids, so each needs its own element in the layout.
    target.rlBallZoomLayout = Utils.findRequiredViewAsType(source, R.id.rlBallZoomLayout, "field 'rlBallZoomLayout'", ZoomLayout.class);
    target.rlGunZoomLayout = Utils.findRequiredViewAsType(source, R.id.rlGunZoomLayout, "field 'rlGunZoomLayout'", ZoomLayout.class);
    target.check_ptz = Utils.findRequiredViewAsType(source, R.id.check_ptz, "field 'check_ptz'", LinearLayout.class);
    target.btn_check_ptz = Utils.findRequiredViewAsType(source, R.id.btn_check_ptz, "field 'btn_check_ptz'", Button.class);
    target.llBallLoading = Utils.findRequiredViewAsType(source, R.id.llBallLoading, "field 'llBallLoading'", RelativeLayout.class);
    target.llGunLoading = Utils.findRequiredViewAsType(source, R.id.llGunLoading, "field 'llGunLoading'", RelativeLayout.class);
    target.ivLtBall = Utils.findRequiredViewAsType(source, R.id.ivLtBall, "field 'ivLtBall'", ImageView.class);
    target.tvPowerLevel = Utils.findRequiredViewAsType(source, R.id.tvPowerLevel, "field 'tvPowerLevel'", TextView.class);
    target.ivLtGun = Utils.findRequiredViewAsType(source, R.id.ivLtGun, "field 'ivLtGun'", ImageView.class);
    // This is the last lookup. Any failure above it leaves flFlow unassigned, which matters if the
    // activity reads these fields after catching the exception.
    target.flFlow = Utils.findRequiredViewAsType(source, R.id.flFlow, "field 'flFlow'", FrameLayout.class);
  }

  /**
   * Releases the view references taken by the constructor. It is meant to be called once per
   * binding, typically when the activity's views go away.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the fields below can still be cleared after this.target is
    // set to null.
    P2pRealplayGunBallActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    // Callers that may unbind twice must avoid the repeat call themselves.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means that if anything below fails, a later call still sees
    // the binding as cleared and will not repeat the work.
    this.target = null;

    // Each field assigned in the constructor is set back to null so the activity no longer refers
    // to the old view tree. A field added to the constructor needs a matching line here, or its
    // view stays referenced after unbind.
    target.rootView = null;
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.realplay_padding_area = null;
    target.icon_realplay = null;
    target.tv_play_time_show = null;
    target.tv_time_show = null;
    target.tip_traffic_attention_layout = null;
    target.play_win = null;
    target.play_win2 = null;
    target.portrait_realplay_ctrl = null;
    target.iv_close_ptz_full = null;
    target.portrait_ctrl_btn0 = null;
    target.portrait_ctrl_btn1 = null;
    target.portrait_ctrl_btn2 = null;
    target.portrait_ctrl_btn3 = null;
    target.portrait_ctrl_btn4 = null;
    target.portrait_ctrl_btn6 = null;
    target.portrait_ctrl_btn5 = null;
    target.portrait_ctrl_btn10 = null;
    target.portrait_ctrl_talk = null;
    target.btn_talk_text = null;
    target.portrait_ctrl_btn12 = null;
    target.portrait_ctrl_btn14 = null;
    target.portrait_ctrl_btn15 = null;
    target.render_view0 = null;
    target.render_view1 = null;
    target.player_channel_win0 = null;
    target.player_channel_win1 = null;
    target.ptzAllFunction = null;
    target.ptzTabBar = null;
    target.clPrintLog = null;
    target.llEmptyCopy = null;
    target.btnEmptyContent = null;
    target.btnCopyContent = null;
    target.tvEmptyLog = null;
    target.mInfoView = null;
    target.layout_bufferingTip0 = null;
    target.layout_bufferingTip1 = null;
    target.ivPlayerBackgroud1 = null;
    target.ivPlayerBackgroud2 = null;
    target.get_timeout_layout0 = null;
    target.get_timeout_layout1 = null;
    target.id_ptz_location = null;
    target.iv_ptz_location = null;
    target.iv_ptz_location1 = null;
    target.tv_show_stream_info0 = null;
    target.tv_show_stream_info1 = null;
    target.show_speed_layout0 = null;
    target.show_speed_layout1 = null;
    target.iv_zoom_in = null;
    target.iv_zoom_out = null;
    target.tv_show_speed0 = null;
    target.tv_show_speed1 = null;
    target.RecordIndicator0 = null;
    target.RecordIndicator1 = null;
    target.fullscreen_toolbar = null;
    target.fullscreen_back = null;
    target.fullscreen_minimize = null;
    target.player_overlay_layout = null;
    target.rl_full_zoom = null;
    target.ptz_layout_fullscreen = null;
    target.tv_content_switch = null;
    target.line_wave_animation = null;
    target.mBottomNavigationBar = null;
    target.player_overlay_tab = null;
    target.player_overlay_viewpager = null;
    target.player_overlay_close_btn = null;
    target.iv_gun_ = null;
    target.iv_ball_ = null;
    target.viewPagerFlow = null;
    target.indicatorLayoutFlow = null;
    target.llWakeUp00 = null;
    target.llWakeUp11 = null;
    // ivWakeUp and ivWakeUp3 are nulled like the rest even though their lookups skipped the type
    // check, because unbinding does not depend on the field type.
    target.ivWakeUp = null;
    target.ivWakeUp1 = null;
    target.ivWakeUp2 = null;
    target.ivWakeUp3 = null;
    target.ivWakeUp4 = null;
    target.ivWakeUp5 = null;
    target.tvRemind00 = null;
    target.tvRemind11 = null;
    target.rlSpeech = null;
    target.btnLiveTalk = null;
    target.btnLiveTalkPhone = null;
    target.ivTalkSwitchButton = null;
    target.ivCloseFullTalk = null;
    target.tvFullTalkTips = null;
    target.tvFullTalkTipsPhone = null;
    target.ivFullTalkStart = null;
    target.ivFullTalkStartPhone = null;
    target.llLayoutFullTalk = null;
    target.iv_talk_gone = null;
    target.rlBallZoomLayout = null;
    target.rlGunZoomLayout = null;
    target.check_ptz = null;
    target.btn_check_ptz = null;
    target.llBallLoading = null;
    target.llGunLoading = null;
    target.ivLtBall = null;
    target.tvPowerLevel = null;
    target.ivLtGun = null;
    // flFlow is the last field cleared, matching the constructor's final lookup. After this the
    // activity holds none of the views listed in this binding.
    target.flFlow = null;
  }
}
