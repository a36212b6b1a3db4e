/*
 * Binds the views of a second playback fragment's layout into its fields and releases them again,
 * on the same bind-once, unbind-once pattern as the other binding class. Apart from the shared
 * controls, it binds no render surfaces: it binds two ZoomLayout containers with their loading
 * panes, plus a log panel with empty and copy buttons and two text views. Any id listed here must
 * exist in the layout with the matching view class, or construction throws IllegalStateException
 * naming the field.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;

public class LTSDCardPlaybackGunBallFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which marks the binding as cleared.
   */
  private LTSDCardPlaybackGunBallFragment target;

  /**
   * Call with the fragment and the root of its inflated layout. The order of the lookups does not
   * matter, but each one is required, so the first missing or mistyped view stops the rest from
   * binding.
   */
  public LTSDCardPlaybackGunBallFragment_ViewBinding(LTSDCardPlaybackGunBallFragment target,
      View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
    target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);
    // The six ImgButton controls map ids btn0 to btn5 onto portrait_ctrl_btn0 to
    // portrait_ctrl_btn5 in order.
    target.portrait_ctrl_btn0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field 'portrait_ctrl_btn0'", ImgButton.class);
    target.portrait_ctrl_btn1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field 'portrait_ctrl_btn1'", ImgButton.class);
    target.portrait_ctrl_btn2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field 'portrait_ctrl_btn2'", ImgButton.class);
    target.portrait_ctrl_btn3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field 'portrait_ctrl_btn3'", ImgButton.class);
    target.portrait_ctrl_btn4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field 'portrait_ctrl_btn4'", ImgButton.class);
    target.portrait_ctrl_btn5 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn5, "field 'portrait_ctrl_btn5'", ImgButton.class);
    target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
    target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
    target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);
    target.mScalableTimebarView = Utils.findRequiredViewAsType(source, R.id.id_timebar, "field 'mScalableTimebarView'", ScalableTimebarView.class);
    target.timebar_layout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'timebar_layout'", LinearLayout.class);
    target.timebar_zoom_layout = Utils.findRequiredViewAsType(source, R.id.id_timebar_zoom_layout, "field 'timebar_zoom_layout'", LinearLayout.class);
    target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", LinearLayout.class);
    target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", LinearLayout.class);
    target.btn_speed_up = Utils.findRequiredViewAsType(source, R.id.btn_speed_up, "field 'btn_speed_up'", LinearLayout.class);
    target.lv_alarm_list = Utils.findRequiredViewAsType(source, R.id.lv_alarm_list, "field 'lv_alarm_list'", RecyclerView.class);
    target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", TextView.class);
    target.tv_play_time_show = Utils.findRequiredViewAsType(source, R.id.id_play_time_show, "field 'tv_play_time_show'", TextView.class);
    // The two ZoomLayout containers come from the app's live player view package, and each is
    // paired with its own loading RelativeLayout below.
    target.rlBallZoomLayout = Utils.findRequiredViewAsType(source, R.id.rlBallZoomLayout, "field 'rlBallZoomLayout'", ZoomLayout.class);
    target.rlGunZoomLayout = Utils.findRequiredViewAsType(source, R.id.rlGunZoomLayout, "field 'rlGunZoomLayout'", ZoomLayout.class);
    target.llBallLoading = Utils.findRequiredViewAsType(source, R.id.llBallLoading, "field 'llBallLoading'", RelativeLayout.class);
    target.llGunLoading = Utils.findRequiredViewAsType(source, R.id.llGunLoading, "field 'llGunLoading'", RelativeLayout.class);
    // Log panel views: two buttons and a text view, all inside clPrintLog and llEmptyCopy.
    target.clPrintLog = Utils.findRequiredViewAsType(source, R.id.clPrintLog, "field 'clPrintLog'", RelativeLayout.class);
    target.llEmptyCopy = Utils.findRequiredViewAsType(source, R.id.llEmptyCopy, "field 'llEmptyCopy'", RelativeLayout.class);
    target.btnEmptyContent = Utils.findRequiredViewAsType(source, R.id.btnEmptyContent, "field 'btnEmptyContent'", Button.class);
    target.btnCopyContent = Utils.findRequiredViewAsType(source, R.id.btnCopyContent, "field 'btnCopyContent'", Button.class);
    target.tvEmptyLog = Utils.findRequiredViewAsType(source, R.id.tvEmptyLog, "field 'tvEmptyLog'", TextView.class);
    // mInfoView is bound from the id tvPrintLog, so a search by id will not find this field by its
    // name.
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.tvPrintLog, "field 'mInfoView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so clearing this.target does not lose access to the fragment.
    LTSDCardPlaybackGunBallFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment keeps no reference to the old view hierarchy, and any
    // of its code that runs later must cope with null fields.
    target.rootView = null;
    target.realplay_padding_area = null;
    target.tv_time_show = null;
    target.tv_speed = null;
    target.portrait_realplay_ctrl = null;
    target.portrait_ctrl_btn0 = null;
    target.portrait_ctrl_btn1 = null;
    target.portrait_ctrl_btn2 = null;
    target.portrait_ctrl_btn3 = null;
    target.portrait_ctrl_btn4 = null;
    target.portrait_ctrl_btn5 = null;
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
    target.tv_play_time_show = null;
    target.rlBallZoomLayout = null;
    target.rlGunZoomLayout = null;
    target.llBallLoading = null;
    target.llGunLoading = null;
    target.clPrintLog = null;
    target.llEmptyCopy = null;
    target.btnEmptyContent = null;
    target.btnCopyContent = null;
    target.tvEmptyLog = null;
    target.mInfoView = null;
  }
}
