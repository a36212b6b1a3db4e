/*
 * Rebuilds a Material TabLayout so it always starts with one fixed default tab, followed by one
 * tab per string in the given list, in list order.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class DeviceTabManager {
    public static final String TAG = DeviceTabManager.class.getSimpleName();
    private static final String DEFAULT_TAB = "全部设备";

    public static void resetTabs(final TabLayout tabLayout, final ArrayList<String> tabList) {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setText(DEFAULT_TAB));
        for (String s : tabList) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
    }
}
