/*
 * Connects the fragment's view fields to views in an inflated layout and later detaches them. The
 * constructor looks up each id under the given root view, checks the view's class and stores it in
 * the matching fragment field. unbind sets the same fields back to null and drops the fragment
 * reference. The constructor must run after the layout exists and before the fragment reads these
 * fields, and unbind may succeed only once per binding.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_cloud;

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

public class AliCloudPlaybackFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null value marks the binding as cleared, which
     * unbind checks in order to reject a second call.
     */
    private AliCloudPlaybackFragment target;

    /**
     * Butter Knife's lookup throws IllegalStateException when an id is missing or its view has
     * another class, naming the field from the description string, so binding fails at once
     * instead of leaving a field null; source must be the root that contains every id below.
     */
    public AliCloudPlaybackFragment_ViewBinding(AliCloudPlaybackFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
        target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", ImageView.class);
        target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);

        // Only the list view is bound here; no adapter or layout manager is attached.
        target.lv_cloud_files = Utils.findRequiredViewAsType(source, R.id.lv_cloud_files, "field 'lv_cloud_files'", RecyclerView.class);
        target.play_win = Utils.findRequiredViewAsType(source, R.id.id_play_win, "field 'play_win'", ConstraintLayout.class);

        target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);

        target.portrait_split_1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_1, "field 'portrait_split_1'", LinearLayout.class);
        target.portrait_split_2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_2, "field 'portrait_split_2'", LinearLayout.class);

        target.portrait_ctrl_btn0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field 'portrait_ctrl_btn0'", ImgButton.class);
        target.portrait_ctrl_btn1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field 'portrait_ctrl_btn1'", ImgButton.class);
        target.portrait_ctrl_btn2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field 'portrait_ctrl_btn2'", ImgButton.class);
        target.portrait_ctrl_btn3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field 'portrait_ctrl_btn3'", ImgButton.class);
        target.portrait_ctrl_btn4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field 'portrait_ctrl_btn4'", ImgButton.class);

        // Video renders into the LinkVisual ZoomableTextureView, while its surrounding channel
        // window is a RelativeLayout found under the differently named id
        // player_channel_win_layout.
        target.render_view0 = Utils.findRequiredViewAsType(source, R.id.render_view0, "field 'render_view0'", ZoomableTextureView.class);
        target.player_channel_win0 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout, "field 'player_channel_win0'", RelativeLayout.class);

        target.layout_bufferingTip = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip, "field 'layout_bufferingTip'", LinearLayout.class);
        // The description string repeats the field name exactly, capital letter included, so a
        // rename must change both to keep error messages accurate.
        target.RecordIndicator0 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator0, "field 'RecordIndicator0'", RecordIndicator.class);

        target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
        target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
        target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);

        target.mScalableTimebarView = Utils.findRequiredViewAsType(source, R.id.id_timebar, "field 'mScalableTimebarView'", ScalableTimebarView.class);
        target.timebar_layout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'timebar_layout'", LinearLayout.class);
        target.timebar_zoom_layout = Utils.findRequiredViewAsType(source, R.id.id_timebar_zoom_layout, "field 'timebar_zoom_layout'", LinearLayout.class);
        // Both zoom controls are bound as LinearLayout, so the layout must declare them as
        // LinearLayout or a subclass, not as buttons.
        target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", LinearLayout.class);
        target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading into a local lets this.target be nulled right after the check, so a repeated
        // unbind throws instead of running twice.
        AliCloudPlaybackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means the fragment no longer holds these views once unbound, and any
        // later use of them fails with NullPointerException.
        target.rootView = null;
        target.realplay_padding_area = null;
        target.icon_realplay = null;
        target.tv_time_show = null;

        target.lv_cloud_files = null;
        target.play_win = null;

        target.portrait_realplay_ctrl = null;

        target.portrait_split_1 = null;
        target.portrait_split_2 = null;

        target.portrait_ctrl_btn0 = null;
        target.portrait_ctrl_btn1 = null;
        target.portrait_ctrl_btn2 = null;
        target.portrait_ctrl_btn3 = null;
        target.portrait_ctrl_btn4 = null;

        target.render_view0 = null;
        target.player_channel_win0 = null;

        target.layout_bufferingTip = null;
        target.RecordIndicator0 = null;

        target.fullscreen_toolbar = null;
        target.fullscreen_back = null;
        target.fullscreen_minimize = null;

        target.mScalableTimebarView = null;
        target.timebar_layout = null;
        target.timebar_zoom_layout = null;
        target.btn_zoom_in = null;
        // The fields cleared here are exactly those bound in the constructor; a field added there
        // needs a matching null here.
        target.btn_zoom_out = null;
    }
}
