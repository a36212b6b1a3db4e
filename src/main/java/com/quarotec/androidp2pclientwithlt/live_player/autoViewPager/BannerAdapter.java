package com.quarotec.androidp2pclientwithlt.live_player.autoViewPager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Pages of a ViewPager2 banner (the players' 4G flow and cloud storage cards): each page is one of
 * the given, already inflated views, filling the pager.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    private final List<View> mViews;

    public BannerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per page, so each page gets its own view and holder.
        return position;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mViews.get(viewType);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mViews.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
