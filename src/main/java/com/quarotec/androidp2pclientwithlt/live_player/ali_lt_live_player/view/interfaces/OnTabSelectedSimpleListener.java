package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab listener for the players' PTZ / preset / advanced tab bar that only needs the selection:
 * unselect and reselect do nothing.
 */
public interface OnTabSelectedSimpleListener extends TabLayout.OnTabSelectedListener {

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}
