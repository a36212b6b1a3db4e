/*
 * Wires the views of the video encode layout to the fields of a VideoEncodeActivity and releases
 * them again. Each constructor looks up every view by resource id under a root view, checks it
 * against the field's declared type and stores it straight into the activity's field. unbind drops
 * its reference to the activity and sets each of those fields back to null. The lookups only work
 * once the activity's content view holds these ids, and unbind may be called only once per
 * binding.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.video_encode_set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.sevenheaven.segmentcontrol.SegmentControl;

import deadline.statebutton.StateButton;

public class VideoEncodeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to detect a second call.
   */
  private VideoEncodeActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the first required lookup fails.
   */
  public VideoEncodeActivity_ViewBinding(VideoEncodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view can be passed as source, so a caller can bind from a root other than the decor
   * view. Utils.findRequiredViewAsType throws IllegalStateException when an id is absent or its
   * view has another type, and names the quoted field in the message.
   */
  public VideoEncodeActivity_ViewBinding(VideoEncodeActivity target, View source) {
    this.target = target;

    // The lookups are independent of each other, but a throw stops the sequence partway, leaving
    // earlier fields set and later ones untouched.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    // mButtonLeft takes the same R.id.main_toolbar_iv_left id that VideoAcquisitionActivity binds
    // as main_toolbar_iv_left; field names differ between screens even where ids match.
    target.mButtonLeft = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'mButtonLeft'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // These are the main-stream widgets: the settings container, the quality segment control, the
    // custom bitrate and framerate editors with their range labels, and the custom bitrate row.
    // The sub-stream set follows further down with matching id names.
    target.id_main_stream_settings_layout = Utils.findRequiredViewAsType(source, R.id.id_main_stream_settings_layout, "field 'id_main_stream_settings_layout'", LinearLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", StateButton.class);
    target.main_stream_quality_list_view = Utils.findRequiredViewAsType(source, R.id.main_stream_quality_list_view, "field 'main_stream_quality_list_view'", SegmentControl.class);
    target.le_main_stream_custom_bitrate = Utils.findRequiredViewAsType(source, R.id.le_main_stream_custom_bitrate, "field 'le_main_stream_custom_bitrate'", SjLineEdit.class);
    target.le_main_stream_framerate = Utils.findRequiredViewAsType(source, R.id.le_main_stream_framerate, "field 'le_main_stream_framerate'", SjLineEdit.class);
    target.main_stream_bitrate_range = Utils.findRequiredViewAsType(source, R.id.main_stream_bitrate_range, "field 'main_stream_bitrate_range'", TextView.class);
    target.main_stream_framerate_range = Utils.findRequiredViewAsType(source, R.id.main_stream_framerate_range, "field 'main_stream_framerate_range'", TextView.class);
    target.main_custom_bitrate_layout = Utils.findRequiredViewAsType(source, R.id.main_custom_bitrate_layout, "field 'main_custom_bitrate_layout'", LinearLayout.class);
    target.le_main_codec = Utils.findRequiredViewAsType(source, R.id.le_main_codec, "field 'le_main_codec'", SjLineEdit.class);
    target.le_main_bitrate = Utils.findRequiredViewAsType(source, R.id.le_main_bitrate, "field 'le_main_bitrate'", SjLineEdit.class);
    target.le_sub_bitrate = Utils.findRequiredViewAsType(source, R.id.le_sub_bitrate, "field 'le_sub_bitrate'", SjLineEdit.class);
    target.le_main_resolution = Utils.findRequiredViewAsType(source, R.id.le_main_resolution, "field 'le_main_resolution'", SjLineEdit.class);
    target.le_main_qp = Utils.findRequiredViewAsType(source, R.id.le_main_qp, "field 'le_main_qp'", SjLineEdit.class);
    // The QP min/max labels are required views like the rest, so dropping one from the layout
    // makes binding throw at this point.
    target.tvMainQpMax = Utils.findRequiredViewAsType(source, R.id.tvMainQpMax, "field 'tvMainQpMax'", TextView.class);
    target.tvMainQpMin = Utils.findRequiredViewAsType(source, R.id.tvMainQpMin, "field 'tvMainQpMin'", TextView.class);
    target.tvSubQpMin = Utils.findRequiredViewAsType(source, R.id.tvSubQpMin, "field 'tvSubQpMin'", TextView.class);
    target.tvSubQpMax = Utils.findRequiredViewAsType(source, R.id.tvSubQpMax, "field 'tvSubQpMax'", TextView.class);
    target.le_main_stream_qpmax = Utils.findRequiredViewAsType(source, R.id.le_main_stream_qpmax, "field 'le_main_stream_qpmax'", SjLineEdit.class);
    target.le_main_stream_qpmin = Utils.findRequiredViewAsType(source, R.id.le_main_stream_qpmin, "field 'le_main_stream_qpmin'", SjLineEdit.class);
    target.le_sub_qp = Utils.findRequiredViewAsType(source, R.id.le_sub_qp, "field 'le_sub_qp'", SjLineEdit.class);
    target.le_sub_stream_qpmax = Utils.findRequiredViewAsType(source, R.id.le_sub_stream_qpmax, "field 'le_sub_stream_qpmax'", SjLineEdit.class);
    target.le_sub_stream_qpmin = Utils.findRequiredViewAsType(source, R.id.le_sub_stream_qpmin, "field 'le_sub_stream_qpmin'", SjLineEdit.class);
    // These are the sub-stream widgets, mirroring the main-stream set bound above.
    target.id_sub_stream_settings_layout = Utils.findRequiredViewAsType(source, R.id.id_sub_stream_settings_layout, "field 'id_sub_stream_settings_layout'", LinearLayout.class);
    target.sub_stream_quality_list_view = Utils.findRequiredViewAsType(source, R.id.sub_stream_quality_list_view, "field 'sub_stream_quality_list_view'", SegmentControl.class);
    target.le_sub_stream_custom_bitrate = Utils.findRequiredViewAsType(source, R.id.le_sub_stream_custom_bitrate, "field 'le_sub_stream_custom_bitrate'", SjLineEdit.class);
    target.le_sub_stream_framerate = Utils.findRequiredViewAsType(source, R.id.le_sub_stream_framerate, "field 'le_sub_stream_framerate'", SjLineEdit.class);
    target.sub_stream_bitrate_range = Utils.findRequiredViewAsType(source, R.id.sub_stream_bitrate_range, "field 'sub_stream_bitrate_range'", TextView.class);
    target.sub_stream_framerate_range = Utils.findRequiredViewAsType(source, R.id.sub_stream_framerate_range, "field 'sub_stream_framerate_range'", TextView.class);
    target.sub_custom_bitrate_layout = Utils.findRequiredViewAsType(source, R.id.sub_custom_bitrate_layout, "field 'sub_custom_bitrate_layout'", LinearLayout.class);
    target.le_sub_codec = Utils.findRequiredViewAsType(source, R.id.le_sub_codec, "field 'le_sub_codec'", SjLineEdit.class);
    target.le_sub_resolution = Utils.findRequiredViewAsType(source, R.id.le_sub_resolution, "field 'le_sub_resolution'", SjLineEdit.class);
    // The loading spinner is bound last, so a lookup failure anywhere above leaves this field
    // unset.
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
  }

  /**
   * Call this when the activity's views go away, so the activity no longer holds them.
   */
  @Override
  public void unbind() {
    VideoEncodeActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, and the fields are then reset through the local copy.
    this.target = null;

    // Every field assigned in the constructor is reset here. A field added there but not here
    // keeps its view referenced after unbind.
    target.toolbar_normal = null;
    target.mButtonLeft = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.id_main_stream_settings_layout = null;
    target.btn_save = null;
    target.main_stream_quality_list_view = null;
    target.le_main_stream_custom_bitrate = null;
    target.le_main_stream_framerate = null;
    target.main_stream_bitrate_range = null;
    target.main_stream_framerate_range = null;
    target.main_custom_bitrate_layout = null;
    target.le_main_codec = null;
    target.le_main_bitrate = null;
    target.le_sub_bitrate = null;
    target.le_main_resolution = null;
    target.le_main_qp = null;
    target.tvMainQpMax = null;
    target.tvMainQpMin = null;
    target.tvSubQpMin = null;
    target.tvSubQpMax = null;
    target.le_main_stream_qpmax = null;
    target.le_main_stream_qpmin = null;
    target.le_sub_qp = null;
    target.le_sub_stream_qpmax = null;
    target.le_sub_stream_qpmin = null;
    target.id_sub_stream_settings_layout = null;
    target.sub_stream_quality_list_view = null;
    target.le_sub_stream_custom_bitrate = null;
    target.le_sub_stream_framerate = null;
    target.sub_stream_bitrate_range = null;
    target.sub_stream_framerate_range = null;
    target.sub_custom_bitrate_layout = null;
    target.le_sub_codec = null;
    target.le_sub_resolution = null;
    target.wait_spin_view = null;
  }
}
