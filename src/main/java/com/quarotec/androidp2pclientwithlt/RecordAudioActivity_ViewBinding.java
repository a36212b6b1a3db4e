/*
 * Connects RecordAudioActivity's annotated fields to views in its layout and routes touches on
 * btRecord and btStop to onViewClicked. The constructor looks up each view once. unbind later
 * clears the fields and detaches the listeners, and it may run only once.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;

public class RecordAudioActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private RecordAudioActivity target;

  /**
   * Holds btRecord so that unbind can remove its touch listener.
   */
  private View view2131296515;

  /**
   * Holds btStop so that unbind can remove its touch listener.
   */
  private View view2131296516;

  public RecordAudioActivity_ViewBinding(RecordAudioActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecordAudioActivity_ViewBinding(final RecordAudioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error naming the field and method if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.btRecord, "field 'btRecord' and method 'onViewClicked'");
    target.btRecord = Utils.castView(view, R.id.btRecord, "field 'btRecord'", Button.class);
    view2131296515 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onViewClicked(p0);
        // Returning true consumes the touch, so the button's own click handling never receives it.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.btStop, "field 'btStop' and method 'onViewClicked'");
    target.btStop = Utils.castView(view, R.id.btStop, "field 'btStop'", Button.class);
    view2131296516 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onViewClicked(p0);
        return true;
      }
    });
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.ivMic, "field 'ivMic'", Button.class);
    target.line_wave_animation = Utils.findRequiredViewAsType(source, R.id.line_wave_animation, "field 'line_wave_animation'", LineWaveVoiceView.class);
  }

  @Override
  public void unbind() {
    RecordAudioActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRecord = null;
    target.btStop = null;
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.toolbar_title = null;
    target.ivMic = null;
    target.line_wave_animation = null;

    view2131296515.setOnTouchListener(null);
    view2131296515 = null;
    view2131296516.setOnTouchListener(null);
    view2131296516 = null;
  }
}
