/*
 * Serves HomeActivity's ViewPager2 pages from a list of fragments, where position n shows the
 * list's n-th fragment.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * HomeActivity's tab pages: one page per fragment of the list, in the list's order.
 */
public class HomePagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> mFragments;

    public HomePagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        // The list is kept by reference, so createFragment and getItemCount read its current
        // contents.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
