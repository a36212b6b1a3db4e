/*
 * Dialog that shows a swipeable month-by-month date grid and reports the picked dates. When its
 * view is built it clears the shared selection set, builds MonthData pages around the current
 * month, gives them to a MonthsAdapter in a ViewPager2 and opens the current month's page; the
 * arrow buttons step one page at a time. Confirm passes the shared set to the callback and
 * dismisses, cancel clears it and dismisses, and onStart makes the window full width.
 */
package com.fenveto.xtmcalendarpickerlib.calender.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fenveto.xtmcalendarpickerlib.R;
import com.fenveto.xtmcalendarpickerlib.calender.adapter.MonthsAdapter;
import com.fenveto.xtmcalendarpickerlib.calender.bean.DayData;
import com.fenveto.xtmcalendarpickerlib.calender.bean.MonthData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarPickerDialogFragment extends DialogFragment {
    private final boolean isMultipleChoiceMode;
    private final boolean canChoiceNextMonth;
    /**
     * Number of months loaded before the current month, and also after it when canChoiceNextMonth
     * is set; it is also the page index of the current month.
     */
    private int mLoadPageOffset = 60;
    private ICalendarSelectCallBack calendarSelectCallBack;
    /**
     * Static, so a single set is shared by every instance of this dialog; it is cleared whenever a
     * view is built and on cancel.
     */
    public final static Set<DayData> mSelectCalendarDays =  new HashSet<>();



    /** For the FragmentManager, which re-creates a shown dialog this way: no callback, defaults. */
    public CalendarPickerDialogFragment() {
        this(null, false, false);
    }

    public CalendarPickerDialogFragment(ICalendarSelectCallBack calendarSelectCallback, boolean isMultipleChoiceMode, boolean canChoiceNextMonth) {
        this.calendarSelectCallBack = calendarSelectCallback;
        this.isMultipleChoiceMode = isMultipleChoiceMode;
        this.canChoiceNextMonth = canChoiceNextMonth;
    }

    public CalendarPickerDialogFragment(ICalendarSelectCallBack calendarSelectCallback, boolean isMultipleChoiceMode, boolean canChoiceNextMonth,int mLoadPageOffset) {
        this.calendarSelectCallBack = calendarSelectCallback;
        this.isMultipleChoiceMode = isMultipleChoiceMode;
        this.canChoiceNextMonth = canChoiceNextMonth;
        this.mLoadPageOffset = mLoadPageOffset;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 使用自定义布局
        View view = inflater.inflate(R.layout.canlendar_main, container, false);
        initMyView(view);
        return view;
    }

    private void initMyView(View view) {
        mSelectCalendarDays.clear();
        ViewPager2 viewPager = view.findViewById(R.id.rvMonth);
        ImageView ivLastMonth = view.findViewById(R.id.ivPreMonth);
        ImageView ivNextMonth = view.findViewById(R.id.ivNextMonth);
        TextView btnConfirm = view.findViewById(R.id.btnConfirm);
        TextView btnCancel = view.findViewById(R.id.btnCancel);

        MonthsAdapter adapter = new MonthsAdapter(isMultipleChoiceMode,canChoiceNextMonth);
        viewPager.setAdapter(adapter);


        Calendar calendar = Calendar.getInstance();
        // With the default offset of 60, canChoiceNextMonth gives 121 pages (60 back, this month,
        // 60 ahead) and otherwise 61 pages ending at this month; either way the current month is
        // at index 60, which the call below opens without animation.
        List<MonthData> monthDataList = canChoiceNextMonth ? loadInitialMonths(calendar) : loadInitialPreMonths(calendar);

        adapter.setData(monthDataList);
        viewPager.setCurrentItem(mLoadPageOffset,false);


        ivLastMonth.setOnClickListener(v -> {
            // 翻到上个月
                int currentItem = viewPager.getCurrentItem();
                // Stops at the first page, the oldest month loaded.
                if(currentItem>0){
                    currentItem = currentItem-1;
                    viewPager.setCurrentItem(currentItem,false);
                }

        });

        ivNextMonth.setOnClickListener(v -> {
            // 翻到下个月
            int currentItem = viewPager.getCurrentItem();
            int maxItem = adapter.getItemCount();
           if(canChoiceNextMonth){
               // Moves only while a later page exists, so on the past-only list the current
               // month's page is the last one reachable.
               if(currentItem<maxItem-1){
                   currentItem = currentItem+1;
                   viewPager.setCurrentItem(currentItem,false);
               }
           }else{
               if(currentItem<maxItem-1){
                   currentItem = currentItem+1;
                   viewPager.setCurrentItem(currentItem,false);
               }
           }

        });
        btnConfirm.setOnClickListener(v -> {
            if(calendarSelectCallBack != null){
                // The callback receives the shared set itself, not a copy, so a later clear also
                // empties what it was given.
                calendarSelectCallBack.onCalendarSelect(mSelectCalendarDays);
            }
            if(getDialog()!=null){
                getDialog().dismiss();
            }
        });

        btnCancel.setOnClickListener(v -> {
            mSelectCalendarDays.clear();
            if(getDialog()!=null){
                getDialog().dismiss();
            }
        });


    }





    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Lets the back key dismiss the dialog; the window then fills the screen width and
            // sizes its height to the content.
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT; // 横向宽度充满屏幕
                window.setAttributes(params);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据内容自适应
                window.setAttributes(params);
                window.setGravity(Gravity.CENTER); // 居中显示

            }
        }
    }

    private List<MonthData> loadInitialPreMonths(Calendar startMonth) {
        List<MonthData> monthDataList = new ArrayList<>();
        for (int i =  -mLoadPageOffset; i <= 0; i++) {
            // Each month works on a clone so startMonth stays at today; add shifts the month and
            // keeps the day within the target month's length.
            Calendar calendar = (Calendar) startMonth.clone();
            calendar.add(Calendar.MONTH, i);
            monthDataList.add(generateMonthData(calendar));
        }
        return monthDataList;
    }

    // 创建初始月份数据列表
    private List<MonthData> loadInitialMonths(Calendar startMonth) {
        List<MonthData> monthDataList = new ArrayList<>();
        // Runs mLoadPageOffset months ahead too, giving 2 * offset + 1 months in date order.
        for (int i =  -mLoadPageOffset; i <= mLoadPageOffset; i++) {
            Calendar calendar = (Calendar) startMonth.clone();
            calendar.add(Calendar.MONTH, i);
            monthDataList.add(generateMonthData(calendar));
        }
        return monthDataList;
    }

    /**
     * Builds a fixed 42-cell grid of six Sunday-first weeks: leading cells numbered from the end
     * of the previous month, then every day of this month flagged as current, then trailing cells
     * numbered from 1 to fill the grid.
     */
    private MonthData generateMonthData(Calendar calendar) {
        MonthData monthData = new MonthData();
        monthData.year = calendar.get(Calendar.YEAR);
        monthData.month = calendar.get(Calendar.MONTH);

        List<DayData> dayList = new ArrayList<>();

        // 获取当前月的天数
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar calendar1 = (Calendar) calendar.clone();
        calendar1.set(Calendar.DATE,1); // 设置当前日历对象为当前月的第一天

        // 计算当月第一天是周几
        int firstDayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK) - 1;  // 获取当前月的第一天是星期几

        Calendar preCalendar = (Calendar) calendar.clone();
        preCalendar.add(Calendar.MONTH, -1);  // 获取上一个月日历
        // 上个月天数
        int preDays =  preCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 填充日历开始的空白日期，使用上个月的日期
        for (int i = firstDayOfWeek - 1; i >= 0; i--) {
            dayList.add(new DayData(monthData.year, monthData.month, preDays - i, false));
            // 上一个月的天数据，false表示是上一个月的数据
        }

        // 添加当前月的数据
        for (int i = 1; i <= days; i++) {
            dayList.add(new DayData(monthData.year, monthData.month, i, true));
            //true 这个月的数据
        }


        // 计算剩余天数并填充
        int remainingDays = 42 - dayList.size();
        for (int i = 1; i <= remainingDays; i++) {
            dayList.add(new DayData(monthData.year, monthData.month, i, false));
            // 下一个月的天数据，false表示不是当前月的数据
        }
        monthData.days = dayList;
        return monthData;
    }

    /**
     * Implemented by the caller to receive the selected days when Confirm is pressed.
     */
    public interface ICalendarSelectCallBack {
        void onCalendarSelect(Set<DayData> selectList);
    }
}
