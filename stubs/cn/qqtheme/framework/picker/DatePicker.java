// Stand-in for AndroidPicker (cn.qqtheme.framework): a working replacement written from the app's calls; not the library's code.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Year, month and day wheels bounded by the range; months and days follow the chosen year and
 * month. Reports the year as is and the month and day with two digits ("05").
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear, startMonth, startDay, endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean resetWhileWheel;
    private OnYearMonthDayPickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** When set, turning a wheel moves the wheels after it back to their first item. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected NumberPicker[] makeWheels() {
        yearWheel = wheel();
        monthWheel = wheel();
        dayWheel = wheel();
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return two(value);
            }
        };
        monthWheel.setFormatter(twoDigits);
        dayWheel.setFormatter(twoDigits);
        set(yearWheel, startYear, endYear, null, selectedYear);
        updateMonths(selectedMonth);
        updateDays(selectedDay);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths(resetWhileWheel ? 0 : monthWheel.getValue());
                updateDays(resetWhileWheel ? 0 : dayWheel.getValue());
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays(resetWhileWheel ? 0 : dayWheel.getValue());
            }
        });
        return new NumberPicker[]{yearWheel, monthWheel, dayWheel};
    }

    /** Months of the chosen year inside the range, on month (0: the first one). */
    private void updateMonths(int month) {
        int year = yearWheel.getValue();
        int min = year == startYear ? startMonth : 1;
        set(monthWheel, min, year == endYear ? endMonth : 12, null, month == 0 ? min : month);
    }

    /** Days of the chosen month inside the range, on day (0: the first one). */
    private void updateDays(int day) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        int min = year == startYear && month == startMonth ? startDay : 1;
        int max = year == endYear && month == endMonth ? endDay
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        set(dayWheel, min, max, null, day == 0 ? min : day);
    }

    @Override
    protected void onSubmit() {
        setSelectedItem(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
        if (listener != null) {
            listener.onDatePicked(String.valueOf(selectedYear), two(selectedMonth), two(selectedDay));
        }
    }

    private static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
