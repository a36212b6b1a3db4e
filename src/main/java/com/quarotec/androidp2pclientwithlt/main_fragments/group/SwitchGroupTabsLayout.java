/*
 * A two-item switch built by inflating a layout into this linear layout. Clicking either item
 * slides the select indicator under it over 100 ms and reports the index to the registered
 * listener, but only when it differs from the last reported one. setCurrentIndex moves the
 * indicator without calling the listener and without touching lastIndex.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.quarotec.androidp2pclientwithlt.R;

public class SwitchGroupTabsLayout extends LinearLayoutCompat implements View.OnClickListener {

    private TextView select;
    private TextView item1;
    private TextView item2;
    private TextView notSelect;

    /**
     * 0 means item1 and 1 means item2; no other values are set here.
     */
    private int currentIndex = 0;

    public interface ITabSelect {
        void onTabSelect(int index);
    }

    private ITabSelect tabSelect;
    /**
     * Starts at -1 so the very first click notifies the listener, even for index 0.
     */
    private int lastIndex = -1;

    public SwitchGroupTabsLayout(Context context) {
        super(context);
        initAttribute();
    }

    public SwitchGroupTabsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttribute();
    }

    public SwitchGroupTabsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute();
    }

    private void initAttribute() {
        // Passing true attaches the inflated views to this layout, so the lookups in initView find
        // them.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.content_group_tabs_layout, this, true);

        initView(contentView);
    }

    private void initView(View v) {
        select = (TextView) v.findViewById(R.id.select);
        notSelect = (TextView) v.findViewById(R.id.notSelect);
        item1 = (TextView) v.findViewById(R.id.item1);
        item2 = (TextView) v.findViewById(R.id.item2);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item1) {
            currentIndex = 0;
            select.animate().x(0).setDuration(100);
        } else if (v.getId() == R.id.item2) {
            currentIndex = 1;
            // The indicator's x is item1's width times the index; for example, a 200 px item1 with
            // index 1 gives x = 200.
            select.animate().x(item1.getWidth() * currentIndex).setDuration(100);
        }

        // lastIndex only tracks clicks, so a programmatic setCurrentIndex can leave it out of step
        // with the shown tab.
        if (tabSelect != null && lastIndex != currentIndex) {
            tabSelect.onTabSelect(currentIndex);
        }

        if (currentIndex != lastIndex) {
            lastIndex = currentIndex;
        }
    }

    public void setTabSelect(ITabSelect tabSelect) {
        this.tabSelect = tabSelect;
    }

    public void setCurrentIndex(final int index) {
        // Posting defers the move until after layout, because before the first layout getWidth()
        // returns 0 and the indicator would stay at x = 0.
        post(new Runnable() {
            @Override
            public void run() {
                currentIndex = index;
                select.animate().x(item1.getWidth() * currentIndex).setDuration(100);
            }
        });
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Hides item1 and notSelect but leaves currentIndex and the indicator position unchanged.
     */
    public void cancelSelect() {
        item1.setVisibility(GONE);
        notSelect.setVisibility(GONE);
    }
}
