/*
 * Binds the views of a playback fragment's layout onto that fragment's fields and later releases
 * them. The constructor finds each view under a root by resource id, checks it against the
 * requested class, and assigns it to the target. unbind clears the same fields and drops the
 * target. The field set matches the Ali binding in this package except for three differences: the
 * record-status layout and its text view are absent, and a ZoomLayout video window and a loading
 * layout are added. Construction must come first, and unbind may run only once.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_card_d40;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.live_player.view.MyHorizontalScrollView;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;

public class LTSDCardPlaybackD40Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. The null it is reset to is what makes a
   * second unbind throw.
   */
  private LTSDCardPlaybackD40Fragment target;

  /**
   * source is the root view searched for every id. Each lookup throws, with the quoted field
   * description in its message, if the view is missing or not of the requested class. No field
   * from this list is ever silently left null.
   */
  public LTSDCardPlaybackD40Fragment_ViewBinding(LTSDCardPlaybackD40Fragment target,
      View source) {
    this.target = target;

    // The lookups are independent of one another, so reordering them changes nothing. Adding one
    // requires the matching field on the fragment and a null line in unbind.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
    target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.play_win = Utils.findRequiredViewAsType(source, R.id.id_play_win, "field 'play_win'", MyHorizontalScrollView.class);
    target.rl_play_in = Utils.findRequiredViewAsType(source, R.id.rl_play_in, "field 'rl_play_in'", RelativeLayout.class);
    target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);
    target.portrait_split_1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_1, "field 'portrait_split_1'", LinearLayout.class);
    // Ids id_portrait_ctrl_btn0 to btn5 map one to one onto the same-numbered ImgButton fields.
    target.portrait_ctrl_btn0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field 'portrait_ctrl_btn0'", ImgButton.class);
    target.portrait_ctrl_btn1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field 'portrait_ctrl_btn1'", ImgButton.class);
    target.portrait_ctrl_btn2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field 'portrait_ctrl_btn2'", ImgButton.class);
    target.portrait_ctrl_btn3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field 'portrait_ctrl_btn3'", ImgButton.class);
    target.portrait_ctrl_btn4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field 'portrait_ctrl_btn4'", ImgButton.class);
    target.portrait_ctrl_btn5 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn5, "field 'portrait_ctrl_btn5'", ImgButton.class);
    // render_view0 must be a ZoomableTextureView, or a subclass, in the layout, or this typed
    // lookup throws.
    target.render_view0 = Utils.findRequiredViewAsType(source, R.id.render_view0, "field 'render_view0'", ZoomableTextureView.class);
    target.layout_bufferingTip = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip, "field 'layout_bufferingTip'", LinearLayout.class);
    // Only the record indicator is bound here; this layout has no record-status container or text
    // view bound.
    target.RecordIndicator0 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator0, "field 'RecordIndicator0'", RecordIndicator.class);
    target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
    target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
    target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);
    target.mScalableTimebarView = Utils.findRequiredViewAsType(source, R.id.id_timebar, "field 'mScalableTimebarView'", ScalableTimebarView.class);
    target.timebar_layout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'timebar_layout'", LinearLayout.class);
    target.timebar_zoom_layout = Utils.findRequiredViewAsType(source, R.id.id_timebar_zoom_layout, "field 'timebar_zoom_layout'", LinearLayout.class);
    // The zoom and speed controls are LinearLayout containers rather than buttons; click handling
    // has to be attached to these containers.
    target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", LinearLayout.class);
    target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", LinearLayout.class);
    target.btn_speed_up = Utils.findRequiredViewAsType(source, R.id.btn_speed_up, "field 'btn_speed_up'", LinearLayout.class);
    target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", TextView.class);
    target.tv_play_time_show = Utils.findRequiredViewAsType(source, R.id.id_play_time_show, "field 'tv_play_time_show'", TextView.class);
    target.lv_alarm_list = Utils.findRequiredViewAsType(source, R.id.lv_alarm_list, "field 'lv_alarm_list'", RecyclerView.class);
    // The field name and the id differ (lt_rl_play). The view must be a ZoomLayout, and the
    // fragment holds it as a separate view from render_view0.
    target.mVideowindow = Utils.findRequiredViewAsType(source, R.id.lt_rl_play, "field 'mVideowindow'", ZoomLayout.class);
    // llLoading is a RelativeLayout, while layout_bufferingTip above is a LinearLayout; both are
    // required, so the layout must contain both.
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", RelativeLayout.class);
  }

  /**
   * May run once, after construction; calling it again throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // this.target is cleared before any field is touched, so the binding releases the fragment and
    // a repeated call fails at the null check.
    LTSDCardPlaybackD40Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor, including the two extra views at the end, is reset
    // here. A field left out would keep that view and its hierarchy reachable from the fragment.
    target.rootView = null;
    target.realplay_padding_area = null;
    target.tv_time_show = null;
    target.tv_speed = null;
    target.play_win = null;
    target.rl_play_in = null;
    target.portrait_realplay_ctrl = null;
    target.portrait_split_1 = null;
    target.portrait_ctrl_btn0 = null;
    target.portrait_ctrl_btn1 = null;
    target.portrait_ctrl_btn2 = null;
    target.portrait_ctrl_btn3 = null;
    target.portrait_ctrl_btn4 = null;
    target.portrait_ctrl_btn5 = null;
    target.render_view0 = null;
    target.layout_bufferingTip = null;
    target.RecordIndicator0 = null;
    target.fullscreen_toolbar = null;
    target.fullscreen_back = null;
    target.fullscreen_minimize = null;
    target.mScalableTimebarView = null;
    target.timebar_layout = null;
    target.timebar_zoom_layout = null;
    target.btn_zoom_in = null;
    target.btn_zoom_out = null;
    target.btn_speed_up = null;
    target.icon_realplay = null;
    target.tv_play_time_show = null;
    target.lv_alarm_list = null;
    // These last two match the two lookups added at the end of the constructor; removing either
    // lookup means removing its line here too.
    target.mVideowindow = null;
    target.llLoading = null;
  }
}
