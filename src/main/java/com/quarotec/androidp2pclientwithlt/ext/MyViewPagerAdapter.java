/*
 * PagerAdapter over a fixed list of already built views. Each page's key object is the View
 * itself, added to the pager when instantiated and removed when destroyed. Titles come from a
 * parallel list by position.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of ready-made views with a title each, for a ViewPager under a TabLayout.
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private final List<View> mViews;
	private final List<String> mTitles;

	public MyViewPagerAdapter(List<View> views, List<String> titles, Context context) {
		mViews = views;
		mTitles = titles;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the view itself as the key, so identity is enough to match a
		// page to its view.
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = mViews.get(position);
		// A view can have only one parent, so it must not be attached anywhere else when its page
		// is created.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null title list or a position past its end gives no title instead of throwing.
		return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
	}
}
