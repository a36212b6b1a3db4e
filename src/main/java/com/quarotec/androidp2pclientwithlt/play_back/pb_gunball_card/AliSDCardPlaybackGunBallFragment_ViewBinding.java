/*
 * Binds the views of a playback fragment's layout into that fragment's fields and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each listed view by
 * resource id under the given root view and writes it straight into a field of the target, so
 * those fields must be reachable from this package and the layout must contain every id. The only
 * state is the target reference, which unbind clears before nulling the same fields, so one
 * binding allows one successful unbind.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;

public class AliSDCardPlaybackGunBallFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null after unbind, and that null is how a second
   * unbind is detected.
   */
  private AliSDCardPlaybackGunBallFragment target;

  /**
   * source must already hold the inflated layout. Each lookup throws IllegalStateException naming
   * the field if the id is missing or the view is not of the requested class, so removing or
   * retyping one of these views in the layout fails here at bind time rather than later as a
   * NullPointerException.
   */
  public AliSDCardPlaybackGunBallFragment_ViewBinding(AliSDCardPlaybackGunBallFragment target,
      View source) {
    this.target = target;

    // The quoted text only feeds the error message; the class argument must match the field's
    // declared type, because the result is assigned with no further cast.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
    target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.play_win = Utils.findRequiredViewAsType(source, R.id.id_play_win, "field 'play_win'", ConstraintLayout.class);
    target.play_win2 = Utils.findRequiredViewAsType(source, R.id.id_play_win2, "field 'play_win2'", ConstraintLayout.class);
    target._PortraitREalPlayCtrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field '_PortraitREalPlayCtrl'", LinearLayout.class);
    // The six control buttons share the ImgButton type, and ids btn0 to btn5 map in order onto
    // _BtnId0 to _BtnId5.
    target._BtnId0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field '_BtnId0'", ImgButton.class);
    target._BtnId1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field '_BtnId1'", ImgButton.class);
    target._BtnId2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field '_BtnId2'", ImgButton.class);
    target._BtnId3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field '_BtnId3'", ImgButton.class);
    target._BtnId4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field '_BtnId4'", ImgButton.class);
    target._BtnId5 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn5, "field '_BtnId5'", ImgButton.class);
    // The two render surfaces come in parallel sets of container, buffering tip and record
    // indicator: render_view0 goes with player_channel_win_layout, layout_bufferingTip and
    // RecordIndicator0, and render_view1 goes with player_channel_win_layout2,
    // layout_bufferingTip2 and RecordIndicator2. player_channel_win0 is bound from the id
    // player_channel_win_layout, so the field and id names differ.
    target.render_view0 = Utils.findRequiredViewAsType(source, R.id.render_view0, "field 'render_view0'", ZoomableTextureView.class);
    target.player_channel_win0 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout, "field 'player_channel_win0'", RelativeLayout.class);
    target.layout_bufferingTip = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip, "field 'layout_bufferingTip'", LinearLayout.class);
    target.RecordIndicator0 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator0, "field 'RecordIndicator0'", RecordIndicator.class);
    target.player_channel_win_layout2 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout2, "field 'player_channel_win_layout2'", RelativeLayout.class);
    target.render_view1 = Utils.findRequiredViewAsType(source, R.id.render_view1, "field 'render_view1'", ZoomableTextureView.class);
    target.layout_bufferingTip2 = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip2, "field 'layout_bufferingTip2'", LinearLayout.class);
    target.RecordIndicator2 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator2, "field 'RecordIndicator2'", RecordIndicator.class);
    target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
    target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
    target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);
    // The time bar type comes from an external library, and the same type-match rule applies to
    // it.
    target.mScalableTimebarView = Utils.findRequiredViewAsType(source, R.id.id_timebar, "field 'mScalableTimebarView'", ScalableTimebarView.class);
    target.timebar_layout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'timebar_layout'", LinearLayout.class);
    target.timebar_zoom_layout = Utils.findRequiredViewAsType(source, R.id.id_timebar_zoom_layout, "field 'timebar_zoom_layout'", LinearLayout.class);
    target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", LinearLayout.class);
    target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", LinearLayout.class);
    target.btn_speed_up = Utils.findRequiredViewAsType(source, R.id.btn_speed_up, "field 'btn_speed_up'", LinearLayout.class);
    target.lv_alarm_list = Utils.findRequiredViewAsType(source, R.id.lv_alarm_list, "field 'lv_alarm_list'", RecyclerView.class);
    target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", TextView.class);
    target.iv_gun_ = Utils.findRequiredViewAsType(source, R.id.iv_gun_, "field 'iv_gun_'", ImageView.class);
    target.iv_ball_ = Utils.findRequiredViewAsType(source, R.id.iv_ball_, "field 'iv_ball_'", ImageView.class);
    target.tv_play_time_show = Utils.findRequiredViewAsType(source, R.id.id_play_time_show, "field 'tv_play_time_show'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeping a local copy lets the method clear this.target first and still reach the fragment's
    // fields.
    AliSDCardPlaybackGunBallFragment target = this.target;
    // A repeated call finds the target already null and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that reads these fields gets null and must not run against the
    // released views.
    target.rootView = null;
    target.realplay_padding_area = null;
    target.tv_time_show = null;
    target.tv_speed = null;
    target.play_win = null;
    target.play_win2 = null;
    target._PortraitREalPlayCtrl = null;
    target._BtnId0 = null;
    target._BtnId1 = null;
    target._BtnId2 = null;
    target._BtnId3 = null;
    target._BtnId4 = null;
    target._BtnId5 = null;
    target.render_view0 = null;
    target.player_channel_win0 = null;
    target.layout_bufferingTip = null;
    target.RecordIndicator0 = null;
    target.player_channel_win_layout2 = null;
    target.render_view1 = null;
    target.layout_bufferingTip2 = null;
    target.RecordIndicator2 = null;
    target.fullscreen_toolbar = null;
    target.fullscreen_back = null;
    target.fullscreen_minimize = null;
    target.mScalableTimebarView = null;
    target.timebar_layout = null;
    target.timebar_zoom_layout = null;
    target.btn_zoom_in = null;
    target.btn_zoom_out = null;
    target.btn_speed_up = null;
    target.lv_alarm_list = null;
    target.icon_realplay = null;
    target.iv_gun_ = null;
    target.iv_ball_ = null;
    target.tv_play_time_show = null;
  }
}
