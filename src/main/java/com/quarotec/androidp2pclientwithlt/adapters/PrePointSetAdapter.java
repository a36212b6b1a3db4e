/*
 * Shows a device's presets as tiles followed by one add tile, so the position equal to the preset
 * count is the add tile. setData copies the given list into the adapter's own list and redraws
 * everything, so later changes to the caller's list show only after another setData. Holder builds
 * each tile in code. Binding decodes a preset's snapshot file when it exists and marks the home
 * preset and edit checks in the corner. Taps report the current position and whether the add tile
 * was hit.
 */
package com.quarotec.androidp2pclientwithlt.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The preset grid of the live view: one tile per preset (snapshot and name, a check mark while
 * editing, "H" on the home position) and a last "+" tile for adding one.
 */
public class PrePointSetAdapter extends RecyclerView.Adapter<PrePointSetAdapter.Holder> {

    public interface OnItemClick {
        void onItemClick(int position, boolean isAddBtn);
    }

    private final Context mContext;
    /**
     * The adapter's own copy, never null; only setData empties and refills it.
     */
    private final List<PrePointBean> mData = new ArrayList<>();
    private OnItemClick mOnItemClick;

    public PrePointSetAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PrePointBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // A full refresh is used because the count and every index may change.
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        // The extra item is the add tile, so an empty list still shows one tile, at position 0.
        return mData.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // For example, with 3 presets, positions 0 to 2 are presets and position 3 is the add
        // tile.
        final boolean isAdd = position == mData.size();
        if (isAdd) {
            // Every view the preset branch sets is reset here, because a recycled holder may have
            // shown a preset.
            holder.image.setImageBitmap(null);
            holder.image.setBackgroundColor(0xFFDDDDDD);
            holder.name.setText("+");
            holder.mark.setText("");
        } else {
            PrePointBean bean = mData.get(position);
            holder.image.setBackgroundColor(0xFF333333);
            String path = bean.getPicPath();
            // The whole file is decoded during binding; an empty path or a missing file leaves the
            // tile without a picture.
            holder.image.setImageBitmap(!TextUtils.isEmpty(path) && new File(path).exists()
                    ? BitmapFactory.decodeFile(path) : null);
            // An unnamed preset is labelled with its number; for example, value 5 shows as "5".
            holder.name.setText(TextUtils.isEmpty(bean.getName()) ? String.valueOf(bean.getPrePointValue()) : bean.getName());
            String mark = bean.isHomePoint() == 1 ? "H" : "";
            if (bean.isEditMode()) {
                // In edit mode a checked or empty box follows the home mark, so a checked home
                // preset shows "H ☑".
                mark += bean.isCheck() ? " \u2611" : " \u2610";
            }
            holder.mark.setText(mark);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                // isAdd is fixed when the tile is bound, while the position is read when the tap
                // happens.
                mOnItemClick.onItemClick(holder.getAdapterPosition(), isAdd);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView mark;

        Holder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (4 * density);
            root.setPadding(pad, pad, pad, pad);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout frame = new FrameLayout(context);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is full width and a fixed 56 dp high; the mark is laid over its top-right
            // corner in the same FrameLayout.
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density)));
            mark = new TextView(context);
            mark.setTextColor(Color.WHITE);
            frame.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
