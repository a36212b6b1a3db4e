/*
 * Connects each @BindView field of AudioSettingActivity to its view and clears those fields again.
 * The one-argument constructor searches the window's decor view, and the two-argument one looks up
 * every id with Utils.findRequiredViewAsType, which throws when a view is missing or has another
 * type. unbind nulls every bound field and works once per binding; a later call throws
 * IllegalStateException.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.audio_set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.github.rubensousa.previewseekbar.PreviewSeekBar;
import com.github.rubensousa.previewseekbar.PreviewSeekBarLayout;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

public class AudioSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AudioSettingActivity target;

  public AudioSettingActivity_ViewBinding(AudioSettingActivity target) {
    // The decor view spans the whole window, so this form only finds the views after the activity
    // has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AudioSettingActivity_ViewBinding(AudioSettingActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name so a failed lookup can report which field it was
    // binding.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", StateButton.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.aec_layout = Utils.findRequiredViewAsType(source, R.id.aec_layout, "field 'aec_layout'", LinearLayout.class);
    target.sb_pick_up = Utils.findRequiredViewAsType(source, R.id.sb_pick_up, "field 'sb_pick_up'", SwitchButton.class);
    target.pick_up_layout = Utils.findRequiredViewAsType(source, R.id.pick_up_layout, "field 'pick_up_layout'", LinearLayout.class);
    target.amplify_layout = Utils.findRequiredViewAsType(source, R.id.amplify_layout, "field 'amplify_layout'", LinearLayout.class);
    target.sb_amplify_on = Utils.findRequiredViewAsType(source, R.id.sb_amplify_on, "field 'sb_amplify_on'", SwitchButton.class);
    target.remindVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.remindVoiceSwitch, "field 'remindVoiceSwitch'", LinearLayout.class);
    target.sbRemindVoice = Utils.findRequiredViewAsType(source, R.id.sbRemindVoice, "field 'sbRemindVoice'", SwitchButton.class);
    target.sb_aec_on = Utils.findRequiredViewAsType(source, R.id.sb_aec_on, "field 'sb_aec_on'", SwitchButton.class);
    target.volume_play_seek_bar = Utils.findRequiredViewAsType(source, R.id.volume_play_seek_bar, "field 'volume_play_seek_bar'", PreviewSeekBar.class);
    target.volume_seek_bar = Utils.findRequiredViewAsType(source, R.id.volume_seek_bar, "field 'volume_seek_bar'", PreviewSeekBar.class);
    target.tv_show_progress_volume_play = Utils.findRequiredViewAsType(source, R.id.tv_show_progress_volume_play, "field 'tv_show_progress_volume_play'", TextView.class);
    target.tv_show_progress_volume = Utils.findRequiredViewAsType(source, R.id.tv_show_progress_volume, "field 'tv_show_progress_volume'", TextView.class);
    target.volume_preview_layout = Utils.findRequiredViewAsType(source, R.id.volume_preview_layout, "field 'volume_preview_layout'", PreviewSeekBarLayout.class);
    target.volume_play_preview_layout = Utils.findRequiredViewAsType(source, R.id.volume_play_preview_layout, "field 'volume_play_preview_layout'", PreviewSeekBarLayout.class);
  }

  @Override
  public void unbind() {
    AudioSettingActivity target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; code in the activity
    // that reads these fields after unbind gets null.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.btn_save = null;
    target.wait_spin_view = null;
    target.aec_layout = null;
    target.sb_pick_up = null;
    target.pick_up_layout = null;
    target.amplify_layout = null;
    target.sb_amplify_on = null;
    target.remindVoiceSwitch = null;
    target.sbRemindVoice = null;
    target.sb_aec_on = null;
    target.volume_play_seek_bar = null;
    target.volume_seek_bar = null;
    target.tv_show_progress_volume_play = null;
    target.tv_show_progress_volume = null;
    target.volume_preview_layout = null;
    target.volume_play_preview_layout = null;
  }
}
