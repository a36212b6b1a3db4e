/*
 * Connects the fragment's view fields to views in an inflated layout, including a log panel, a
 * zoomable video container and a loading overlay, and later detaches them. The constructor finds
 * each id under the given root, checks the view's class and stores it in the fragment field.
 * unbind clears the same fields and drops the fragment reference. The constructor must run before
 * the fragment reads these fields, and unbind may succeed only once.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_cloud;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class LTCloudPlaybackFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only until unbind; null marks the binding as cleared and makes a repeated unbind
     * throw.
     */
    private LTCloudPlaybackFragment target;

    /**
     * Each lookup throws IllegalStateException through Butter Knife when its id is missing or the
     * view has another class, naming the field from the description string, so the layout must
     * contain every id below.
     */
    public LTCloudPlaybackFragment_ViewBinding(LTCloudPlaybackFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
        target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", ImageView.class);
        target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);

        target.lv_cloud_files = Utils.findRequiredViewAsType(source, R.id.lv_cloud_files, "field 'lv_cloud_files'", RecyclerView.class);
        // The log panel: containers, an empty and a copy button, and two text views; all are bound
        // here, but no click handlers are attached.
        target.clPrintLog = Utils.findRequiredViewAsType(source, R.id.clPrintLog, "field 'clPrintLog'", RelativeLayout.class);
        target.llEmptyCopy = Utils.findRequiredViewAsType(source, R.id.llEmptyCopy, "field 'llEmptyCopy'", RelativeLayout.class);
        target.btnEmptyContent = Utils.findRequiredViewAsType(source, R.id.btnEmptyContent, "field 'btnEmptyContent'", Button.class);
        target.btnCopyContent = Utils.findRequiredViewAsType(source, R.id.btnCopyContent, "field 'btnCopyContent'", Button.class);
        target.tvEmptyLog = Utils.findRequiredViewAsType(source, R.id.tvEmptyLog, "field 'tvEmptyLog'", TextView.class);
        // The field name differs from its id, so the layout must keep the tvPrintLog id for this
        // TextView or binding fails.
        target.mInfoView = Utils.findRequiredViewAsType(source, R.id.tvPrintLog, "field 'mInfoView'", TextView.class);

        target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);

        target.portrait_split_1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_1, "field 'portrait_split_1'", LinearLayout.class);
        target.portrait_split_2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_2, "field 'portrait_split_2'", LinearLayout.class);

        // The five control buttons use the app's own ImgButton class; declaring one as a plain
        // button in the layout would fail the class check.
        target.portrait_ctrl_btn0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field 'portrait_ctrl_btn0'", ImgButton.class);
        target.portrait_ctrl_btn1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field 'portrait_ctrl_btn1'", ImgButton.class);
        target.portrait_ctrl_btn2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field 'portrait_ctrl_btn2'", ImgButton.class);
        target.portrait_ctrl_btn3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field 'portrait_ctrl_btn3'", ImgButton.class);
        target.portrait_ctrl_btn4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field 'portrait_ctrl_btn4'", ImgButton.class);

        target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
        target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
        target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);

        target.mScalableTimebarView = Utils.findRequiredViewAsType(source, R.id.id_timebar, "field 'mScalableTimebarView'", ScalableTimebarView.class);
        target.timebar_layout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'timebar_layout'", LinearLayout.class);
        target.timebar_zoom_layout = Utils.findRequiredViewAsType(source, R.id.id_timebar_zoom_layout, "field 'timebar_zoom_layout'", LinearLayout.class);
        // Both zoom controls are bound as LinearLayout, so the layout must declare them as
        // LinearLayout or a subclass.
        target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", LinearLayout.class);
        target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", LinearLayout.class);

        // Video is shown inside the app's ZoomLayout under the id ltRlPlay; no texture view is
        // bound here.
        target.mVideowindow = Utils.findRequiredViewAsType(source, R.id.ltRlPlay, "field 'mVideowindow'", ZoomLayout.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading into a local lets this.target be nulled right after the check, so a second call
        // sees null and throws.
        LTCloudPlaybackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means the fragment no longer holds these views once unbound, and any
        // later use of them fails with NullPointerException.
        target.rootView = null;
        target.realplay_padding_area = null;
        target.icon_realplay = null;
        target.tv_time_show = null;

        target.lv_cloud_files = null;
        target.clPrintLog = null;

        target.llEmptyCopy = null;

        target.btnEmptyContent = null;

        target.btnCopyContent = null;

        target.tvEmptyLog = null;

        target.mInfoView = null;

        target.portrait_realplay_ctrl = null;

        target.portrait_split_1 = null;
        target.portrait_split_2 = null;

        target.portrait_ctrl_btn0 = null;
        target.portrait_ctrl_btn1 = null;
        target.portrait_ctrl_btn2 = null;
        target.portrait_ctrl_btn3 = null;
        target.portrait_ctrl_btn4 = null;

        target.fullscreen_toolbar = null;
        target.fullscreen_back = null;
        target.fullscreen_minimize = null;

        target.mScalableTimebarView = null;
        target.timebar_layout = null;
        target.timebar_zoom_layout = null;
        target.btn_zoom_in = null;
        target.btn_zoom_out = null;
        target.mVideowindow = null;
        // The fields cleared match those bound in the constructor, including the last two added
        // there; any new binding needs a matching null here.
        target.llLoading = null;
    }
}
