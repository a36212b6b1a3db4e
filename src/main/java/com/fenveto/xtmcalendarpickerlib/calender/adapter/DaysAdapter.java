/*
 * Renders one month's day cells as a grid of TextViews and turns taps on current-month cells into
 * selection changes. Selection is kept in two places that the click handler keeps in step: each
 * DayData's isSelect flag and the static mSelectCalendarDays collection imported from
 * CalendarPickerDialogFragment. Every adapter instance, one per month, therefore reads and writes
 * the same selections. In single-choice mode a tap also reports its position through
 * IDayTextClick, so the owner can redraw other months whose cells were deselected.
 */
package com.fenveto.xtmcalendarpickerlib.calender.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.xtmcalendarpickerlib.R;
import com.fenveto.xtmcalendarpickerlib.calender.bean.DayData;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import static com.fenveto.xtmcalendarpickerlib.calender.widget.CalendarPickerDialogFragment.mSelectCalendarDays;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.DayViewHolder> {
    private List<DayData> days;
    private IDayTextClick dayTextClick;
    /**
     * When true, taps toggle days independently; when false, a tap replaces whatever single day
     * was selected.
     */
    private final boolean isMultipleChoiceMode1;
    /**
     * When false, current-month days after today are greyed out and their item view is disabled.
     */
    private final boolean canChoiceNextMonth;

    public DaysAdapter(boolean isMultipleChoiceMode1, boolean canChoiceNextMonth, List<DayData> days) {
        this.isMultipleChoiceMode1 = isMultipleChoiceMode1;
        this.canChoiceNextMonth = canChoiceNextMonth;
        this.days = days;
    }

    public void setDayTextClick(IDayTextClick dayTextClick) {
        this.dayTextClick = dayTextClick;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.days_item, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, final int position) {
        DayData day = days.get(position);
        holder.dayText.setText(String.valueOf(day.day));


        if (day.isCurrentMonth) {
            // Set on every bind because holders are recycled; the lambda captures this bind's day
            // and position.
            holder.dayText.setOnClickListener(v -> {
                // The flag flips first, and each branch below reads the new value.
                day.isSelect = !day.isSelect;
                if (isMultipleChoiceMode1) {
                    showDayTextBg(holder.dayText, day);
                    // Adds the day on first selection and removes it when the tap deselected it; a
                    // contained day that is still selected is left alone.
                    if (mSelectCalendarDays.contains(day)){
                        if (!day.isSelect){
                            mSelectCalendarDays.remove(day);
                        }
                    }else {
                        mSelectCalendarDays.add(day);
                    }
                } else {
                    // An empty collection means there is nothing to unselect, so the day is simply
                    // added.
                    if (!mSelectCalendarDays.isEmpty()) {
                        if (!day.isSelect) {
                            mSelectCalendarDays.remove(day);
                        } else {
                            // Only the first element is unselected, which covers the single entry
                            // this mode keeps; it may belong to another month, so its cell is only
                            // redrawn once the callback refreshes the parent list.
                            Iterator<DayData> dayIterator = mSelectCalendarDays.iterator();
                            if (dayIterator.hasNext()) {
                                DayData yetSelectedDay = dayIterator.next();
                                yetSelectedDay.isSelect = false;
                            }
                            day.isSelect = true;
                            mSelectCalendarDays.clear();
                            mSelectCalendarDays.add(day);
                        }
                    } else {
                        mSelectCalendarDays.clear();
                        mSelectCalendarDays.add(day);
                    }
                    showDayTextBg(holder.dayText, day);
                    // Only single-choice mode notifies, since unselecting the previous day can
                    // change cells outside this adapter.
                    if (dayTextClick != null) {
                        dayTextClick.onDayTextClick(v, position);
                    }
                }
            });
        } else {
            // Clears a listener left on a recycled holder, so cells of adjacent months stay
            // untappable.
            holder.dayText.setOnClickListener(null);
        }

        // Runs on every bind so a recycled holder drops the previous day's background.
        showDayTextBg(holder.dayText, day);

        if (day.isCurrentMonth) {//判断是否为当前月份
            if (canChoiceNextMonth) {
                holder.dayText.
                        setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.black));
                holder.itemView.setEnabled(true);
            } else {
                if (day.isAfterToday()) {
                    holder.dayText.
                            setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.darker_gray));
                    holder.itemView.setEnabled(false);
                } else {
                    holder.dayText.
                            setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.black));
                    holder.itemView.setEnabled(true);
                }
            }
        } else {//非当前月份灰度显示
            holder.dayText.
                    setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.darker_gray));
            holder.itemView.setEnabled(false);
        }
    }

    /**
     * Picks the background from the day's state. Selected current-month days get the check shape
     * with white text, and today's unselected cell gets the today shape with its number replaced
     * by "今天". Every other cell gets the uncheck shape.
     */
    private void showDayTextBg(TextView dayText, DayData day) {
        if (day.isCurrentMonth) {//判断是否为当前月份
            if (day.isSelect) {
                dayText.setBackground(dayText.getContext().getDrawable(R.drawable.shape_day_bg_check));
                dayText.setTextColor(Color.WHITE);
            } else {
                dayText.setTextColor(Color.BLACK);
                Calendar dayCal = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so day.month must be too; a March day matches only
                // when month holds 2.
                if (day.year == dayCal.get(Calendar.YEAR)
                        && day.month == dayCal.get(Calendar.MONTH)
                        && day.day == dayCal.get(Calendar.DAY_OF_MONTH)) {
                    dayText.setBackground(dayText.getContext().getDrawable(R.drawable.shape_day_bg_today));
                    dayText.setText("今天");
                } else {
                    dayText.setBackground(dayText.getContext().getDrawable(R.drawable.shape_day_bg_uncheck));
                }
            }
        } else {
            dayText.setBackground(dayText.getContext().getDrawable(R.drawable.shape_day_bg_uncheck));
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tvDayText);
        }
    }

    public interface IDayTextClick {
        void onDayTextClick(View view, int position);
    }

}
