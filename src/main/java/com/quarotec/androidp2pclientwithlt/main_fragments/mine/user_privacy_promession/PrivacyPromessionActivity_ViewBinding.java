/*
 * Finds thirteen views of PrivacyPromessionActivity under source and stores them in its fields: a
 * RelativeLayout, two Buttons, nine TextViews and a LinearLayout, each checked against its field
 * type by the lookup. unbind sets every one back to null and clears target. After that the
 * activity no longer holds these views through the fields, and a second call throws.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_privacy_promession;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;

public class PrivacyPromessionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeat call.
   */
  private PrivacyPromessionActivity target;

  @UiThread
  public PrivacyPromessionActivity_ViewBinding(PrivacyPromessionActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPromessionActivity_ViewBinding(PrivacyPromessionActivity target, View source) {
    this.target = target;

    // The field takes its view from id_toolbar_normal, a name that differs from the field's own.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The TextViews bound from here on each use the id equal to the field name. A layout lacking
    // one of them makes the constructor throw IllegalStateException.
    target.tv_camera_permissions = Utils.findRequiredViewAsType(source, R.id.tv_camera_permissions, "field 'tv_camera_permissions'", TextView.class);
    target.tv_location_permissions = Utils.findRequiredViewAsType(source, R.id.tv_location_permissions, "field 'tv_location_permissions'", TextView.class);
    target.tv_mic_permissions = Utils.findRequiredViewAsType(source, R.id.tv_mic_permissions, "field 'tv_mic_permissions'", TextView.class);
    target.tv_storage_permissions = Utils.findRequiredViewAsType(source, R.id.tv_storage_permissions, "field 'tv_storage_permissions'", TextView.class);
    target.tv_push_permissions = Utils.findRequiredViewAsType(source, R.id.tv_push_permissions, "field 'tv_push_permissions'", TextView.class);
    target.tv_suspension_permissions = Utils.findRequiredViewAsType(source, R.id.tv_suspension_permissions, "field 'tv_suspension_permissions'", TextView.class);
    target.tv_popup_permissions = Utils.findRequiredViewAsType(source, R.id.tv_popup_permissions, "field 'tv_popup_permissions'", TextView.class);
    // ll_start_self is a LinearLayout, so the view with that id must be one, or the cast fails.
    target.ll_start_self = Utils.findRequiredViewAsType(source, R.id.ll_start_self, "field 'll_start_self'", LinearLayout.class);
    target.tv_start_self_permissions = Utils.findRequiredViewAsType(source, R.id.tv_start_self_permissions, "field 'tv_start_self_permissions'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPromessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds its views through them after unbind.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.tv_camera_permissions = null;
    target.tv_location_permissions = null;
    target.tv_mic_permissions = null;
    target.tv_storage_permissions = null;
    target.tv_push_permissions = null;
    target.tv_suspension_permissions = null;
    target.tv_popup_permissions = null;
    target.ll_start_self = null;
    target.tv_start_self_permissions = null;
  }
}
