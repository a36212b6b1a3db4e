/*
 * Connects the playback screen's layout to the fields of LTSDCardPlaybackActivity, and later
 * releases them. A constructor looks up each view by its resource id under a root view, casts it
 * to the field's type and writes it straight into the activity's field. unbind() later sets every
 * one of those fields back to null. The calls must run in this order: bind after the activity's
 * content is set, use the fields, then unbind once, because a second unbind throws.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;

public class LTSDCardPlaybackActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is held until unbind(), and clearing it there is how
   * a repeated unbind is detected.
   */
  private LTSDCardPlaybackActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * before setContentView the lookups below find no views and throw.
   */
  @UiThread
  public LTSDCardPlaybackActivity_ViewBinding(LTSDCardPlaybackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each lookup either returns a view of the declared
   * class or throws IllegalStateException, with the quoted field name in its message, if the id is
   * absent or the view has another type. One missing or retyped view in the layout therefore stops
   * the whole binding, leaving only the fields assigned before it set.
   */
  @UiThread
  public LTSDCardPlaybackActivity_ViewBinding(LTSDCardPlaybackActivity target, View source) {
    this.target = target;

    // No assignment depends on another, so their order can change. Each activity field must be
    // visible from this package and of a type the found view can be cast to.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", TextView.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
    target.play_win = Utils.findRequiredViewAsType(source, R.id.id_play_win, "field 'play_win'", ConstraintLayout.class);
    // The render surface is a ZoomableTextureView from the linkvisual media package, so the layout
    // must use that class for this id; a plain TextureView fails the cast.
    target.render_view0 = Utils.findRequiredViewAsType(source, R.id.render_view0, "field 'render_view0'", ZoomableTextureView.class);
    target.RecordIndicator0 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator0, "field 'RecordIndicator0'", RecordIndicator.class);
    target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
    target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);
    target.tv_play_time_show = Utils.findRequiredViewAsType(source, R.id.id_play_time_show, "field 'tv_play_time_show'", TextView.class);
    target.timebar_layout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'timebar_layout'", LinearLayout.class);
    target.mScalableTimebarView = Utils.findRequiredViewAsType(source, R.id.id_timebar, "field 'mScalableTimebarView'", ScalableTimebarView.class);
    target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
    target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);
    target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);
    target.portrait_ctrl_btn0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field 'portrait_ctrl_btn0'", ImgButton.class);
    target.portrait_ctrl_btn1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field 'portrait_ctrl_btn1'", ImgButton.class);
    target.portrait_ctrl_btn2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field 'portrait_ctrl_btn2'", ImgButton.class);
    target.portrait_ctrl_btn3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field 'portrait_ctrl_btn3'", ImgButton.class);
    target.portrait_ctrl_btn4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field 'portrait_ctrl_btn4'", ImgButton.class);
    target.portrait_split_1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_1, "field 'portrait_split_1'", LinearLayout.class);
    target.portrait_split_2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_2, "field 'portrait_split_2'", LinearLayout.class);
    target.pb_speed_show = Utils.findRequiredViewAsType(source, R.id.pb_speed_show, "field 'pb_speed_show'", TextView.class);
    // The field name ends in 0 but the id has no index, unlike the numbered channel ids of the
    // live view screen; renaming either side must keep this pair matched.
    target.player_channel_win0 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout, "field 'player_channel_win0'", RelativeLayout.class);
    target.timebar_zoom_layout = Utils.findRequiredViewAsType(source, R.id.id_timebar_zoom_layout, "field 'timebar_zoom_layout'", LinearLayout.class);
    target.lv_alarm_list = Utils.findRequiredViewAsType(source, R.id.lv_alarm_list, "field 'lv_alarm_list'", RecyclerView.class);
    target.layout_bufferingTip = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip, "field 'layout_bufferingTip'", LinearLayout.class);
    target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", LinearLayout.class);
    target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", LinearLayout.class);
    target.btn_speed_up = Utils.findRequiredViewAsType(source, R.id.btn_speed_up, "field 'btn_speed_up'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LTSDCardPlaybackActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the activity first; the resets below work through the local copy.
    this.target = null;

    // After these resets, any use of one of these fields in the activity throws
    // NullPointerException, so unbind belongs after the last use of the views.
    target.rootView = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.icon_realplay = null;
    target.toolbar_normal = null;
    target.realplay_padding_area = null;
    target.play_win = null;
    target.render_view0 = null;
    target.RecordIndicator0 = null;
    target.fullscreen_toolbar = null;
    target.tv_time_show = null;
    target.tv_play_time_show = null;
    target.timebar_layout = null;
    target.mScalableTimebarView = null;
    target.fullscreen_back = null;
    target.fullscreen_minimize = null;
    target.portrait_realplay_ctrl = null;
    target.portrait_ctrl_btn0 = null;
    target.portrait_ctrl_btn1 = null;
    target.portrait_ctrl_btn2 = null;
    target.portrait_ctrl_btn3 = null;
    target.portrait_ctrl_btn4 = null;
    target.portrait_split_1 = null;
    target.portrait_split_2 = null;
    target.pb_speed_show = null;
    target.player_channel_win0 = null;
    target.timebar_zoom_layout = null;
    target.lv_alarm_list = null;
    target.layout_bufferingTip = null;
    target.btn_zoom_in = null;
    target.btn_zoom_out = null;
    target.btn_speed_up = null;
  }
}
