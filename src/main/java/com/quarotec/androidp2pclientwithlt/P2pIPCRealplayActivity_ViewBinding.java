/*
 * Binds the live view screen's layout to P2pIPCRealplayActivity. A constructor finds each view by
 * resource id under a root, casts it to the field's declared type and assigns it. unbind() later
 * resets every bound field to null and drops the activity reference. Many views come in four
 * numbered sets, indexes 0 to 3, each with a channel window, render surface, buffering tip,
 * timeout layout, record indicator and speed readouts. Binding must follow setContentView, and
 * unbind must run only once, after the last use of these fields.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.google.android.material.tabs.TabLayout;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

public class P2pIPCRealplayActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind() and null afterwards; that null is what marks the
   * bindings as cleared.
   */
  private P2pIPCRealplayActivity target;

  /**
   * Uses the window's decor view as the search root, which holds the content only once
   * setContentView has run; called earlier, the first lookup throws.
   */
  @UiThread
  public P2pIPCRealplayActivity_ViewBinding(P2pIPCRealplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. An id absent under source, or a view whose class cannot be cast
   * to the field's type, throws IllegalStateException with the quoted field name in its message.
   * The activity is then left with only the fields assigned before that point.
   */
  @UiThread
  public P2pIPCRealplayActivity_ViewBinding(P2pIPCRealplayActivity target, View source) {
    this.target = target;

    // play_win is a RelativeLayout here, while the playback screen binds a field of the same name
    // as a ConstraintLayout; the field types in each activity must match their own layout.
    target.play_win = Utils.findRequiredViewAsType(source, R.id.id_play_win, "field 'play_win'", RelativeLayout.class);
    target.play_win_line1 = Utils.findRequiredViewAsType(source, R.id.play_win_line1, "field 'play_win_line1'", LinearLayout.class);
    target.play_win_line2 = Utils.findRequiredViewAsType(source, R.id.play_win_line2, "field 'play_win_line2'", LinearLayout.class);
    // The channel windows use ids ending in 0 to 3, unlike the single unindexed channel window id
    // of the playback screen. In every numbered group below, index n matches window n only by
    // name. Supporting another window would need a new field, lookup and reset in each group.
    target.player_channel_win0 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout0, "field 'player_channel_win0'", RelativeLayout.class);
    target.player_channel_win1 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout1, "field 'player_channel_win1'", RelativeLayout.class);
    target.player_channel_win2 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout2, "field 'player_channel_win2'", RelativeLayout.class);
    target.player_channel_win3 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout3, "field 'player_channel_win3'", RelativeLayout.class);
    // The render surfaces are ZoomableTextureView from the linkvisual media package; a plain
    // TextureView under these ids fails the type check.
    target.render_view0 = Utils.findRequiredViewAsType(source, R.id.render_view0, "field 'render_view0'", ZoomableTextureView.class);
    target.render_view1 = Utils.findRequiredViewAsType(source, R.id.render_view1, "field 'render_view1'", ZoomableTextureView.class);
    target.render_view2 = Utils.findRequiredViewAsType(source, R.id.render_view2, "field 'render_view2'", ZoomableTextureView.class);
    target.render_view3 = Utils.findRequiredViewAsType(source, R.id.render_view3, "field 'render_view3'", ZoomableTextureView.class);
    // Buffering tips, timeout layouts, record indicators and speed layouts follow the same 0 to 3
    // pattern; a layout with fewer numbered copies fails at the first absent id.
    target.layout_bufferingTip0 = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip0, "field 'layout_bufferingTip0'", LinearLayout.class);
    target.layout_bufferingTip1 = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip1, "field 'layout_bufferingTip1'", LinearLayout.class);
    target.layout_bufferingTip2 = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip2, "field 'layout_bufferingTip2'", LinearLayout.class);
    target.layout_bufferingTip3 = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip3, "field 'layout_bufferingTip3'", LinearLayout.class);
    target.get_timeout_layout0 = Utils.findRequiredViewAsType(source, R.id.id_get_timeout_layout0, "field 'get_timeout_layout0'", LinearLayout.class);
    target.get_timeout_layout1 = Utils.findRequiredViewAsType(source, R.id.id_get_timeout_layout1, "field 'get_timeout_layout1'", LinearLayout.class);
    target.get_timeout_layout2 = Utils.findRequiredViewAsType(source, R.id.id_get_timeout_layout2, "field 'get_timeout_layout2'", LinearLayout.class);
    target.get_timeout_layout3 = Utils.findRequiredViewAsType(source, R.id.id_get_timeout_layout3, "field 'get_timeout_layout3'", LinearLayout.class);
    target.RecordIndicator0 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator0, "field 'RecordIndicator0'", RecordIndicator.class);
    target.RecordIndicator1 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator1, "field 'RecordIndicator1'", RecordIndicator.class);
    target.RecordIndicator2 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator2, "field 'RecordIndicator2'", RecordIndicator.class);
    target.RecordIndicator3 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator3, "field 'RecordIndicator3'", RecordIndicator.class);
    target.show_speed_layout0 = Utils.findRequiredViewAsType(source, R.id.id_show_speed_layout0, "field 'show_speed_layout0'", LinearLayout.class);
    target.show_speed_layout1 = Utils.findRequiredViewAsType(source, R.id.id_show_speed_layout1, "field 'show_speed_layout1'", LinearLayout.class);
    target.show_speed_layout2 = Utils.findRequiredViewAsType(source, R.id.id_show_speed_layout2, "field 'show_speed_layout2'", LinearLayout.class);
    target.show_speed_layout3 = Utils.findRequiredViewAsType(source, R.id.id_show_speed_layout3, "field 'show_speed_layout3'", LinearLayout.class);
    // realplay_ctrl is a single view, not one per index like the groups around it.
    target.realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_realplay_ctrl, "field 'realplay_ctrl'", LinearLayout.class);
    // The speed and stream-info labels are TextViews numbered 0 to 3 like the layouts above. Code
    // that sets their text goes through these fields, which are null after unbind.
    target.tv_show_speed0 = Utils.findRequiredViewAsType(source, R.id.tv_show_speed0, "field 'tv_show_speed0'", TextView.class);
    target.tv_show_speed1 = Utils.findRequiredViewAsType(source, R.id.tv_show_speed1, "field 'tv_show_speed1'", TextView.class);
    target.tv_show_speed2 = Utils.findRequiredViewAsType(source, R.id.tv_show_speed2, "field 'tv_show_speed2'", TextView.class);
    target.tv_show_speed3 = Utils.findRequiredViewAsType(source, R.id.tv_show_speed3, "field 'tv_show_speed3'", TextView.class);
    target.tv_show_stream_info0 = Utils.findRequiredViewAsType(source, R.id.tv_show_stream_info0, "field 'tv_show_stream_info0'", TextView.class);
    target.tv_show_stream_info1 = Utils.findRequiredViewAsType(source, R.id.tv_show_stream_info1, "field 'tv_show_stream_info1'", TextView.class);
    target.tv_show_stream_info2 = Utils.findRequiredViewAsType(source, R.id.tv_show_stream_info2, "field 'tv_show_stream_info2'", TextView.class);
    target.tv_show_stream_info3 = Utils.findRequiredViewAsType(source, R.id.tv_show_stream_info3, "field 'tv_show_stream_info3'", TextView.class);
    // ptz_ctrl_view here and ptz_ctrl_view_f further down are looked up under different ids, so
    // they are two distinct PTZNewCtrlView instances.
    target.center_ptz_area = Utils.findRequiredViewAsType(source, R.id.center_ptz_area, "field 'center_ptz_area'", RelativeLayout.class);
    target.portrait_ctrl_talk = Utils.findRequiredViewAsType(source, R.id.portrait_ctrl_talk, "field 'portrait_ctrl_talk'", Button.class);
    target.ptz_ctrl_view = Utils.findRequiredViewAsType(source, R.id.ptz_ctrl_view, "field 'ptz_ctrl_view'", PTZNewCtrlView.class);
    target.btn_buy_flow = Utils.findRequiredViewAsType(source, R.id.btn_buy_flow, "field 'btn_buy_flow'", Button.class);
    target.tv_time_remind = Utils.findRequiredViewAsType(source, R.id.tv_time_remind, "field 'tv_time_remind'", TextView.class);
    // Most toolbar and function buttons are the app's ImgButton, but btn_talk_text is a TextView;
    // the layout must use exactly these classes for these ids.
    target.btn_flip = Utils.findRequiredViewAsType(source, R.id.btn_flip, "field 'btn_flip'", ImgButton.class);
    target.bottom_navigation_bar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottom_navigation_bar'", LinearLayout.class);
    target.btn_playback = Utils.findRequiredViewAsType(source, R.id.btn_playback, "field 'btn_playback'", ImgButton.class);
    target.btn_full_screen = Utils.findRequiredViewAsType(source, R.id.btn_full_screen, "field 'btn_full_screen'", ImgButton.class);
    target.btn_stream_switch = Utils.findRequiredViewAsType(source, R.id.btn_stream_switch, "field 'btn_stream_switch'", ImgButton.class);
    target.btn_audio = Utils.findRequiredViewAsType(source, R.id.btn_audio, "field 'btn_audio'", ImgButton.class);
    target.btn_talk_text = Utils.findRequiredViewAsType(source, R.id.btn_talk_text, "field 'btn_talk_text'", TextView.class);
    target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", ImgButton.class);
    target.btn_snap = Utils.findRequiredViewAsType(source, R.id.btn_snap, "field 'btn_snap'", ImgButton.class);
    target.btn_settings = Utils.findRequiredViewAsType(source, R.id.btn_settings, "field 'btn_settings'", ImgButton.class);
    target.player_overlay_layout = Utils.findRequiredViewAsType(source, R.id.player_overlay_layout, "field 'player_overlay_layout'", LinearLayout.class);
    // The toolbar icons here are ResizableImageView, whereas the playback screen binds fields with
    // the same names as Button.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", ResizableImageView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", ResizableImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    // The traffic and remaining-flow views below are plain layouts and TextViews. Every one is
    // required, so the layout must contain them even when they are not visible.
    target.tip_traffic_attention_layout = Utils.findRequiredViewAsType(source, R.id.tip_traffic_attention_layout, "field 'tip_traffic_attention_layout'", RelativeLayout.class);
    target.ll_dis_surplusflow = Utils.findRequiredViewAsType(source, R.id.ll_dis_surplusflow, "field 'll_dis_surplusflow'", LinearLayout.class);
    target.tv_dis_surplusflow = Utils.findRequiredViewAsType(source, R.id.tv_dis_surplusflow, "field 'tv_dis_surplusflow'", TextView.class);
    target.ll_flow_remind = Utils.findRequiredViewAsType(source, R.id.ll_flow_remind, "field 'll_flow_remind'", LinearLayout.class);
    target.tv_flow_remaining = Utils.findRequiredViewAsType(source, R.id.tv_flow_remaining, "field 'tv_flow_remaining'", TextView.class);
    target.btn_drive_away = Utils.findRequiredViewAsType(source, R.id.btn_drive_away, "field 'btn_drive_away'", ImgButton.class);
    target.tv_remaining_traffic = Utils.findRequiredViewAsType(source, R.id.tv_remaining_traffic, "field 'tv_remaining_traffic'", TextView.class);
    target.ptz_ctrl_view_f = Utils.findRequiredViewAsType(source, R.id.ptz_ctrl_view_f, "field 'ptz_ctrl_view_f'", PTZNewCtrlView.class);
    target.ptz_layout_fullscreen = Utils.findRequiredViewAsType(source, R.id.ptz_layout_fullscreen, "field 'ptz_layout_fullscreen'", LinearLayout.class);
    // The overlay close button, tab strip and ViewPager are bound separately; nothing here links
    // the TabLayout to the ViewPager.
    target.player_overlay_close_btn = Utils.findRequiredViewAsType(source, R.id.player_overlay_close_btn, "field 'player_overlay_close_btn'", ImageView.class);
    target.player_overlay_tab = Utils.findRequiredViewAsType(source, R.id.player_overlay_tab, "field 'player_overlay_tab'", TabLayout.class);
    target.player_overlay_viewpager = Utils.findRequiredViewAsType(source, R.id.player_overlay_viewpager, "field 'player_overlay_viewpager'", ViewPager.class);
    target.btn_msg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'btn_msg'", ImgButton.class);
    target.ll_show_ele_zoom = Utils.findRequiredViewAsType(source, R.id.ll_show_ele_zoom, "field 'll_show_ele_zoom'", LinearLayout.class);
    target.tv_show_ele_zoom = Utils.findRequiredViewAsType(source, R.id.tv_show_ele_zoom, "field 'tv_show_ele_zoom'", TextView.class);
    // The fullscreen 3D and talk controls each need a FrameLayout and a Button from two separate
    // lookups, so all four ids must exist.
    target.ll_3d_fullscreen = Utils.findRequiredViewAsType(source, R.id.ll_3d_fullscreen, "field 'll_3d_fullscreen'", RelativeLayout.class);
    target.btn_3d_f_layout = Utils.findRequiredViewAsType(source, R.id.btn_3d_f_layout, "field 'btn_3d_f_layout'", FrameLayout.class);
    target.btn_3d_f = Utils.findRequiredViewAsType(source, R.id.btn_3d_f, "field 'btn_3d_f'", Button.class);
    target.btn_talk_f_layout = Utils.findRequiredViewAsType(source, R.id.btn_talk_f_layout, "field 'btn_talk_f_layout'", FrameLayout.class);
    target.btn_talk_f = Utils.findRequiredViewAsType(source, R.id.btn_talk_f, "field 'btn_talk_f'", Button.class);
    // Only the reference to the app's LineWaveVoiceView is set here; nothing is started on it.
    target.line_wave_animation = Utils.findRequiredViewAsType(source, R.id.line_wave_animation, "field 'line_wave_animation'", LineWaveVoiceView.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
    // rootView is a ConstraintLayout in this layout, while the playback screen's rootView is a
    // RelativeLayout.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.ll_talk_fullscreen = Utils.findRequiredViewAsType(source, R.id.ll_talk_fullscreen, "field 'll_talk_fullscreen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    P2pIPCRealplayActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than repeating the
    // resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity first; the resets below then work through the local
    // copy.
    this.target = null;

    // The resets follow the same order as the lookups. A field added to the constructor without a
    // reset here stays set after unbind and keeps that view reachable from the activity.
    target.play_win = null;
    target.play_win_line1 = null;
    target.play_win_line2 = null;
    target.player_channel_win0 = null;
    target.player_channel_win1 = null;
    target.player_channel_win2 = null;
    target.player_channel_win3 = null;
    target.render_view0 = null;
    target.render_view1 = null;
    target.render_view2 = null;
    target.render_view3 = null;
    target.layout_bufferingTip0 = null;
    target.layout_bufferingTip1 = null;
    target.layout_bufferingTip2 = null;
    target.layout_bufferingTip3 = null;
    target.get_timeout_layout0 = null;
    target.get_timeout_layout1 = null;
    target.get_timeout_layout2 = null;
    target.get_timeout_layout3 = null;
    target.RecordIndicator0 = null;
    target.RecordIndicator1 = null;
    target.RecordIndicator2 = null;
    target.RecordIndicator3 = null;
    target.show_speed_layout0 = null;
    target.show_speed_layout1 = null;
    target.show_speed_layout2 = null;
    target.show_speed_layout3 = null;
    target.realplay_ctrl = null;
    target.tv_show_speed0 = null;
    target.tv_show_speed1 = null;
    target.tv_show_speed2 = null;
    target.tv_show_speed3 = null;
    target.tv_show_stream_info0 = null;
    target.tv_show_stream_info1 = null;
    target.tv_show_stream_info2 = null;
    target.tv_show_stream_info3 = null;
    target.center_ptz_area = null;
    target.portrait_ctrl_talk = null;
    target.ptz_ctrl_view = null;
    target.btn_buy_flow = null;
    target.tv_time_remind = null;
    target.btn_flip = null;
    target.bottom_navigation_bar = null;
    target.btn_playback = null;
    target.btn_full_screen = null;
    target.btn_stream_switch = null;
    target.btn_audio = null;
    target.btn_talk_text = null;
    target.btn_record = null;
    target.btn_snap = null;
    target.btn_settings = null;
    target.player_overlay_layout = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.ll_function = null;
    target.tip_traffic_attention_layout = null;
    target.ll_dis_surplusflow = null;
    target.tv_dis_surplusflow = null;
    target.ll_flow_remind = null;
    target.tv_flow_remaining = null;
    target.btn_drive_away = null;
    target.tv_remaining_traffic = null;
    target.ptz_ctrl_view_f = null;
    target.ptz_layout_fullscreen = null;
    target.player_overlay_close_btn = null;
    target.player_overlay_tab = null;
    target.player_overlay_viewpager = null;
    target.btn_msg = null;
    target.ll_show_ele_zoom = null;
    target.tv_show_ele_zoom = null;
    target.ll_3d_fullscreen = null;
    target.btn_3d_f_layout = null;
    target.btn_3d_f = null;
    target.btn_talk_f_layout = null;
    target.btn_talk_f = null;
    target.line_wave_animation = null;
    target.top_bar = null;
    target.rootView = null;
    // After the last reset, activity code that still reads one of these fields gets null; for
    // example, a call on tv_show_speed0 at that point throws NullPointerException.
    target.ll_talk_fullscreen = null;
  }
}
