/*
 * Binds HomeActivity's bottom navigation bar, page pager and container layout to the activity's
 * fields by view id, and sets those fields back to null on unbind. The one-argument constructor
 * searches the window's decor view, and unbind may run only once for each binding.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.quarotec.androidp2pclientwithlt.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view holds the activity's content only after its layout is set, so this
    // constructor must run after that or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the source view or the view found has another
    // type.
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomNavigationBar'", BottomNavigationBar.class);
    target.mVpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mVpHome'", ViewPager2.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationBar = null;
    target.mVpHome = null;
    target.flContainer = null;
  }
}
