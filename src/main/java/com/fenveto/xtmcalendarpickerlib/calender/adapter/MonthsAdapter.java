/*
 * Shows a vertical list of months, each row holding a title and a nested seven-column grid of its
 * days backed by a fresh DaysAdapter. The two mode flags pass unchanged from this adapter to each
 * holder and then to each DaysAdapter. Every day adapter gets a callback that refreshes this whole
 * list, so a selection change in one month redraws the cells of the others.
 */
package com.fenveto.xtmcalendarpickerlib.calender.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.xtmcalendarpickerlib.R;
import com.fenveto.xtmcalendarpickerlib.calender.bean.MonthData;

import java.util.ArrayList;
import java.util.List;

public class MonthsAdapter extends RecyclerView.Adapter<MonthsAdapter.MonthViewHolder> {
    private List<MonthData> months = new ArrayList<>();
    private final boolean isMultipleChoiceMode;
    private final boolean canChoiceNextMonth;

    public MonthsAdapter(boolean isMultipleChoiceMode, boolean canChoiceNextMonth) {
        this.isMultipleChoiceMode = isMultipleChoiceMode;
        this.canChoiceNextMonth = canChoiceNextMonth;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setData(List<MonthData> days) {
        months = days;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.month_item, parent, false);
        return new MonthViewHolder(view,isMultipleChoiceMode, canChoiceNextMonth);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        // Rebinding all rows is what clears the highlight on a day deselected in another month.
        holder.bind(months.get(position), (view, position1) -> MonthsAdapter.this.notifyDataSetChanged());
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {

        private final boolean isMultipleChoiceMode;
        private final boolean canChoiceNextMonth;
        /**
         * Created per holder, so day cells are recycled only within that holder's own grid.
         */
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        TextView monthTitle;
        RecyclerView daysRecyclerView;

        public MonthViewHolder(View itemView, boolean isMultipleChoiceMode, boolean canChoiceNextMonth) {
            super(itemView);
            this.isMultipleChoiceMode = isMultipleChoiceMode;
            monthTitle = itemView.findViewById(R.id.monthTitle);
            daysRecyclerView = itemView.findViewById(R.id.daysRecyclerView);
            this.canChoiceNextMonth=canChoiceNextMonth;

            daysRecyclerView.setHasFixedSize(true);
            // The inner grid does not scroll by itself; the outer list does all the scrolling.
            daysRecyclerView.setNestedScrollingEnabled(false);
            daysRecyclerView.setRecycledViewPool(viewPool);
        }

        public void bind(MonthData month, DaysAdapter.IDayTextClick onDayTextClick) {
            // month is zero-based, so month 2 prints as "03" after the +1 and the zero padding.
            monthTitle.setText(String.format("%d年%02d月",month.year,month.month+1));
            final DaysAdapter daysAdapter = new DaysAdapter(isMultipleChoiceMode, canChoiceNextMonth, month.days);
            daysAdapter.setDayTextClick(onDayTextClick);
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(monthTitle.getContext(), 7);
            daysRecyclerView.setLayoutManager(gridLayoutManager);
            daysRecyclerView.setAdapter(daysAdapter);
        }
    }
}
