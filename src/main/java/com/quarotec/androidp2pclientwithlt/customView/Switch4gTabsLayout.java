package com.quarotec.androidp2pclientwithlt.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.quarotec.androidp2pclientwithlt.main_fragments.group.SwitchGroupTabsLayout;

/**
 * The two-tab switch between the device's own SIM card and the external card on the 4G screens;
 * it works as the group tabs do.
 */
public class Switch4gTabsLayout extends SwitchGroupTabsLayout {

    public interface OnTabSelectListener {
        void onSelect(int index);
    }

    public Switch4gTabsLayout(Context context) {
        super(context);
    }

    public Switch4gTabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch4gTabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabSelect(final OnTabSelectListener listener) {
        setTabSelect((ITabSelect) listener::onSelect);
    }
}
