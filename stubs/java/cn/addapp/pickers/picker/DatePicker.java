// Stand-in for AndroidPicker (cn.addapp.pickers.picker): working replacement, written from the
// app's callers. DatePicker shows a dialog (an AlertDialog with a title and three NumberPicker
// wheels: year, month, day) limited to the range set with setRangeStart/setRangeEnd and starting
// at setSelectedItem. Turning a wheel tells the OnWheelListener; "确定" (the positive button)
// hands the chosen date to the OnYearMonthDayPickListener as zero-padded strings ("2024", "03",
// "07"), "取消" closes it. The look-only setters (loop, wheel mode, top padding, weights) are
// applied to the wheels where they mean something for them.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    private final Activity activity;
    private boolean canLoop = true;
    private int topPadding;
    private boolean weightEnable;
    private CharSequence titleText;

    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2050;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    private TextView titleView;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /** Whether a wheel wraps around from its last value to its first. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** Accepted: the wheels here are always NumberPicker wheels. */
    public void setWheelModeEnable(boolean enable) {
    }

    /** Space in dp above the wheels. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** With true the three wheels share the width equally. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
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

    /** Selects the date (kept inside the range); the wheels move to it without telling the listener. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        clampSelection();
        updateWheels();
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private int minMonth() {
        return selectedYear == startYear ? startMonth : 1;
    }

    private int maxMonth() {
        return selectedYear == endYear ? endMonth : 12;
    }

    private int minDay() {
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int maxDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return selectedYear == endYear && selectedMonth == endMonth ? Math.min(endDay, days) : days;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private void clampSelection() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        selectedMonth = clamp(selectedMonth, minMonth(), maxMonth());
        selectedDay = clamp(selectedDay, minDay(), maxDay());
    }

    /** Sets each wheel's range and value from the selection (NumberPicker.setValue tells no one). */
    private void updateWheels() {
        if (yearWheel == null) {
            return;
        }
        setWheel(yearWheel, startYear, endYear, selectedYear);
        setWheel(monthWheel, minMonth(), maxMonth(), selectedMonth);
        setWheel(dayWheel, minDay(), maxDay(), selectedDay);
    }

    private void setWheel(NumberPicker wheel, int min, int max, int value) {
        // Widen first, so setting the new bounds never conflicts with the old ones.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(Math.max(max, wheel.getMaxValue()));
        wheel.setValue(value);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(canLoop);
    }

    private NumberPicker makeWheel(final int which) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (which != 0) {
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return pad(value);
                }
            });
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheeled(which, picker, newVal);
            }
        });
        return wheel;
    }

    /** A wheel was turned: take its value, fit the other wheels to it, and tell the listener. */
    private void onWheeled(int which, NumberPicker picker, int value) {
        if (which == 0) {
            selectedYear = value;
        } else if (which == 1) {
            selectedMonth = value;
        } else {
            selectedDay = value;
        }
        clampSelection();
        updateWheels();
        if (onWheelListener != null) {
            int index = value - picker.getMinValue();
            if (which == 0) {
                onWheelListener.onYearWheeled(index, getSelectedYear());
            } else if (which == 1) {
                onWheelListener.onMonthWheeled(index, getSelectedMonth());
            } else {
                onWheelListener.onDayWheeled(index, getSelectedDay());
            }
        }
    }

    /** Opens the dialog. */
    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setPadding(0, Math.round(10 * density), 0, 0);
        titleView.setText(titleText);
        content.addView(titleView);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, Math.round(topPadding * density), 0, 0);
        yearWheel = makeWheel(0);
        monthWheel = makeWheel(1);
        dayWheel = makeWheel(2);
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            LinearLayout.LayoutParams lp = weightEnable
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            wheels.addView(wheel, lp);
        }
        content.addView(wheels);
        clampSelection();
        updateWheels();

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onDatePickListener != null) {
                            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /** Told the date chosen with "确定". */
    public interface OnYearMonthDayPickListener {

        void onDatePicked(String year, String month, String day);
    }

    /** Told each time a wheel stops on a new value: its index on the wheel and its text. */
    public interface OnWheelListener {

        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
