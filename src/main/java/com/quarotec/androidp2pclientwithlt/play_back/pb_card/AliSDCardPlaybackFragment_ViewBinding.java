/*
 * Connects the playback fragment's layout views to that fragment's fields, and later releases
 * them. The constructor looks up each view by its resource id inside the given root view. It
 * checks each view's type and stores it in the matching field of the fragment, so the fragment's
 * code can use those fields directly. unbind() reverses this. It nulls the same set of fields and
 * puts the binder into a cleared state, and a second call then fails.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_card;

import android.view.View;
import android.widget.Button;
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

public class AliSDCardPlaybackFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binder filled. It is kept so unbind() can clear that same
     * instance, and it is set to null once unbind() has run, which marks the binder as cleared.
     */
    private AliSDCardPlaybackFragment target;

    /**
     * Every id below must exist in the view tree under source with a compatible type. Butter
     * Knife's required-view lookup throws IllegalStateException naming the quoted field when the
     * id is missing or the view is of another type. Fields assigned before a failing lookup keep
     * their views.
     */
    public AliSDCardPlaybackFragment_ViewBinding(AliSDCardPlaybackFragment target, View source) {
        this.target = target;

        // The quoted text is used only in the exception message when this lookup fails. It names
        // the target field, not the id.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
        target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);
        target.pb_speed_show = Utils.findRequiredViewAsType(source, R.id.pb_speed_show, "field 'pb_speed_show'", TextView.class);
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        target.play_win = Utils.findRequiredViewAsType(source, R.id.id_play_win, "field 'play_win'", ConstraintLayout.class);
        target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);
        target.portrait_split_1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_1, "field 'portrait_split_1'", LinearLayout.class);
        target.portrait_ctrl_btn0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field 'portrait_ctrl_btn0'", ImgButton.class);
        target.portrait_ctrl_btn1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field 'portrait_ctrl_btn1'", ImgButton.class);
        target.portrait_ctrl_btn2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field 'portrait_ctrl_btn2'", ImgButton.class);
        target.portrait_ctrl_btn3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field 'portrait_ctrl_btn3'", ImgButton.class);
        target.portrait_ctrl_btn4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field 'portrait_ctrl_btn4'", ImgButton.class);
        target.portrait_ctrl_btn5 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn5, "field 'portrait_ctrl_btn5'", ImgButton.class);
        // The video surface is a zoomable texture view, so any code that renders into it or
        // handles pinch zoom works on this field.
        target.render_view0 = Utils.findRequiredViewAsType(source, R.id.render_view0, "field 'render_view0'", ZoomableTextureView.class);
        // The field name and the id differ here: player_channel_win0 is bound to
        // player_channel_win_layout. Renaming either one needs care.
        target.player_channel_win0 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout, "field 'player_channel_win0'", RelativeLayout.class);
        target.layout_bufferingTip = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip, "field 'layout_bufferingTip'", LinearLayout.class);
        target.layoutRecordStatus = Utils.findRequiredViewAsType(source, R.id.layoutRecordStatus, "field 'layoutRecordStatus'", LinearLayout.class);
        target.tvRecordStatus = Utils.findRequiredViewAsType(source, R.id.tvRecordStatus, "field 'tvRecordStatus'", TextView.class);
        target.RecordIndicator0 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator0, "field 'RecordIndicator0'", RecordIndicator.class);
        target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
        target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
        target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);
        // The timebar field is bound to id_timebar, not to an id named after the field.
        target.mScalableTimebarView = Utils.findRequiredViewAsType(source, R.id.id_timebar, "field 'mScalableTimebarView'", ScalableTimebarView.class);
        target.timebar_layout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'timebar_layout'", LinearLayout.class);
        target.timebar_zoom_layout = Utils.findRequiredViewAsType(source, R.id.id_timebar_zoom_layout, "field 'timebar_zoom_layout'", LinearLayout.class);
        // The zoom and speed controls are bound as LinearLayout, not Button. Click handling
        // therefore has to work on a plain layout, and changing the XML element type would break
        // the type check.
        target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", LinearLayout.class);
        target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", LinearLayout.class);
        target.btn_speed_up = Utils.findRequiredViewAsType(source, R.id.btn_speed_up, "field 'btn_speed_up'", LinearLayout.class);
        target.lv_alarm_list = Utils.findRequiredViewAsType(source, R.id.lv_alarm_list, "field 'lv_alarm_list'", RecyclerView.class);
        target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", TextView.class);
        // This is the last lookup. Any field added above must also be nulled in unbind() so the
        // two lists stay matched.
        target.tv_play_time_show = Utils.findRequiredViewAsType(source, R.id.id_play_time_show, "field 'tv_play_time_show'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared first while the fields of the same fragment are
        // still reachable through the local variable.
        AliSDCardPlaybackFragment target = this.target;
        // A second unbind() call reaches this point with target already null and throws instead of
        // clearing anything again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field drops the fragment's references to the old view tree. After
        // this, any use of these fields before a new binding gives a NullPointerException.
        target.rootView = null;
        target.realplay_padding_area = null;
        target.tv_time_show = null;
        target.pb_speed_show = null;
        target.tv_speed = null;
        target.play_win = null;
        target.portrait_realplay_ctrl = null;
        target.portrait_split_1 = null;
        target.portrait_ctrl_btn0 = null;
        target.portrait_ctrl_btn1 = null;
        target.portrait_ctrl_btn2 = null;
        target.portrait_ctrl_btn3 = null;
        target.portrait_ctrl_btn4 = null;
        target.portrait_ctrl_btn5 = null;
        target.render_view0 = null;
        target.player_channel_win0 = null;
        target.layout_bufferingTip = null;
        target.layoutRecordStatus = null;
        target.tvRecordStatus = null;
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
        target.lv_alarm_list = null;
        target.icon_realplay = null;
        target.tv_play_time_show = null;
    }
}
