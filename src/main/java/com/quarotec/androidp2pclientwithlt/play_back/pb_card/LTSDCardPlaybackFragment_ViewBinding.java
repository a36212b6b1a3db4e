/*
 * Binds the views of a second playback fragment's layout to that fragment's fields, and clears
 * them again on unbind. It follows the same lookup-then-release pattern as the other binder, with
 * a different set of views. That set includes a log panel with clear and copy buttons, a zoomable
 * video container and a loading overlay. The constructor must run against the inflated root before
 * the fragment touches these fields. unbind() may be called only once.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_card;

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

public class LTSDCardPlaybackFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment bound by the constructor. It becomes null after unbind(), and that null
     * is how a repeated unbind() is detected.
     */
    private LTSDCardPlaybackFragment target;

    /**
     * Each lookup requires the id to be present under source. A missing or mistyped view throws
     * IllegalStateException quoting the field description. Lookups run in order, so a failure
     * leaves the earlier fields set and the later ones untouched.
     */
    public LTSDCardPlaybackFragment_ViewBinding(LTSDCardPlaybackFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
        target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);
        target.portrait_split_1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_1, "field 'portrait_split_1'", LinearLayout.class);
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
        // This view and the five after it make up the on-screen log panel: the container, its
        // button row, the clear and copy buttons, an empty-state label and the log text itself.
        target.clPrintLog = Utils.findRequiredViewAsType(source, R.id.clPrintLog, "field 'clPrintLog'", RelativeLayout.class);
        target.llEmptyCopy = Utils.findRequiredViewAsType(source, R.id.llEmptyCopy, "field 'llEmptyCopy'", RelativeLayout.class);
        target.btnEmptyContent = Utils.findRequiredViewAsType(source, R.id.btnEmptyContent, "field 'btnEmptyContent'", Button.class);
        target.btnCopyContent = Utils.findRequiredViewAsType(source, R.id.btnCopyContent, "field 'btnCopyContent'", Button.class);
        target.tvEmptyLog = Utils.findRequiredViewAsType(source, R.id.tvEmptyLog, "field 'tvEmptyLog'", TextView.class);
        // mInfoView is bound to tvPrintLog. The field name does not follow the id, so search by id
        // when changing the layout.
        target.mInfoView = Utils.findRequiredViewAsType(source, R.id.tvPrintLog, "field 'mInfoView'", TextView.class);
        // The video area is the ZoomLayout with id lt_rl_play, kept in mVideowindow. It must be a
        // ZoomLayout or one of its subclasses in the XML, or the type check fails.
        target.mVideowindow = Utils.findRequiredViewAsType(source, R.id.lt_rl_play, "field 'mVideowindow'", ZoomLayout.class);
        // This is the only lookup without a type check. findRequiredView returns a plain View, so
        // the assignment compiles only if ltAview is declared as View, and any element type in the
        // layout is accepted.
        target.ltAview = Utils.findRequiredView(source, R.id.lt_aView, "field 'ltAview'");
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", RelativeLayout.class);
        // The record status container here has the id llRecordStatus, which differs from the
        // layoutRecordStatus id used by the other binder. The two layouts are not interchangeable.
        target.llRecordStatus = Utils.findRequiredViewAsType(source, R.id.llRecordStatus, "field 'llRecordStatus'", LinearLayout.class);
        target.tvRecordStatus = Utils.findRequiredViewAsType(source, R.id.tvRecordStatus, "field 'tvRecordStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local first so it can be set to null before the fragment's
        // fields are cleared.
        LTSDCardPlaybackFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this before the fields means that even a partial failure below leaves the
        // binder marked as cleared.
        this.target = null;

        // Nulls each bound field, in the same set as the constructor, so the fragment stops
        // referencing views of a layout that is being discarded.
        target.rootView = null;
        target.realplay_padding_area = null;
        target.tv_time_show = null;
        target.tv_speed = null;
        target.portrait_realplay_ctrl = null;
        target.portrait_split_1 = null;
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
        target.clPrintLog = null;
        target.llEmptyCopy = null;
        target.btnEmptyContent = null;
        target.btnCopyContent = null;
        target.tvEmptyLog = null;
        target.mInfoView = null;
        target.mVideowindow = null;
        // ltAview is cleared like the typed fields. Code that still holds it after unbind() will
        // see null.
        target.ltAview = null;
        target.llLoading = null;
        target.llRecordStatus = null;
        target.tvRecordStatus = null;
    }
}
