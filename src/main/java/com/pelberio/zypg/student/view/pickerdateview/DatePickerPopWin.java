/*
 * A date chooser popup. Builder collects labels, colours, text sizes, the year range and the start
 * date; the private constructor reads it once, inflates view_date_picker and styles the buttons
 * and pickers. It then uses parseDate and the year range to set the three pickers. A year or month
 * change recalculates how many days the day picker offers. The window fills the screen, and every
 * click it handles closes it, with confirm first passing the picked values to the listener.
 */
package com.pelberio.zypg.student.view.pickerdateview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelberio.zypg.student.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日选择器: a pop-up at the bottom of the screen with year, month and day pickers and a
 * cancel / confirm bar. Confirm reports the date with a 1-based month and as "yyyy-MM-dd".
 * Built with {@link Builder}; the start date is the one given to dateChose ("yyyy-MM-dd..."),
 * or today when that is empty or unreadable.
 */
public class DatePickerPopWin extends PopupWindow implements View.OnClickListener {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "确定";
        private String textCancel = "取消";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;
        /**
         * Computed when the Builder is created: the current year plus one.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        /**
         * Left null unless set, which makes the popup open on today.
         */
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        /** Text size of the two buttons, in sp. */
        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        /** Text size of the pickers, in sp. */
        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        /**
         * Options are copied in the constructor, so changing the Builder afterwards does not
         * affect a built popup.
         */
        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private final OnDatePickedListener mListener;
    private final View mContentView;
    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private final TextView mCancel;
    private final TextView mConfirm;

    private DatePickerPopWin(Builder builder) {
        Context context = builder.context;
        mListener = builder.listener;

        mContentView = LayoutInflater.from(context).inflate(R.layout.view_date_picker, null);
        mCancel = (TextView) mContentView.findViewById(R.id.tv_date_picker_cancel);
        mConfirm = (TextView) mContentView.findViewById(R.id.tv_date_picker_confirm);
        mYearPicker = (NumberPicker) mContentView.findViewById(R.id.np_date_picker_year);
        mMonthPicker = (NumberPicker) mContentView.findViewById(R.id.np_date_picker_month);
        mDayPicker = (NumberPicker) mContentView.findViewById(R.id.np_date_picker_day);

        mCancel.setText(builder.textCancel);
        mConfirm.setText(builder.textConfirm);
        mCancel.setTextColor(builder.colorCancel);
        mConfirm.setTextColor(builder.colorConfirm);
        mCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        // NumberPicker.setTextSize exists only from API 29, and it takes pixels, hence the sp
        // conversion; older systems keep the picker's default size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize,
                    context.getResources().getDisplayMetrics());
            mYearPicker.setTextSize(px);
            mMonthPicker.setTextSize(px);
            mDayPicker.setTextSize(px);
        }

        int[] date = parseDate(builder.dateChose);
        // The month and day are already valid, but the year is not checked by parseDate, so a year
        // outside the range opens at minYear or maxYear.
        int year = Math.min(Math.max(date[0], builder.minYear), builder.maxYear);

        mYearPicker.setMinValue(builder.minYear);
        mYearPicker.setMaxValue(builder.maxYear);
        mYearPicker.setValue(year);
        mYearPicker.setWrapSelectorWheel(false);
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        mMonthPicker.setValue(date[1]);
        mDayPicker.setMinValue(1);
        // The day range must fit the chosen year and month before the day is set: a start text
        // with day 31 in a 30-day month opens on day 30.
        updateDayRange();
        mDayPicker.setValue(Math.min(date[2], mDayPicker.getMaxValue()));
        for (NumberPicker picker : new NumberPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            // Blocking the pickers' inner edit fields from focus means values change by scrolling
            // only, and no keyboard appears.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        // Only year and month affect the day count. When the maximum shrinks below the current
        // day, NumberPicker moves the day down to the new maximum.
        NumberPicker.OnValueChangeListener rangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mYearPicker.setOnValueChangedListener(rangeListener);
        mMonthPicker.setOnValueChangedListener(rangeListener);

        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        // The content view spans the whole window, so taps that no inner view takes reach onClick
        // and close the popup.
        mContentView.setOnClickListener(this);

        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets the popup handle outside touches and back dismissal on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The days of the chosen month, e.g. 1-29 for February of a leap year. */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear drops the time fields, and day 1 stays valid in every month. Picker months are
        // 1-based and Calendar months 0-based: picker month 2 is Calendar month 1, whose maximum
        // is 28 or 29.
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayPicker.setMaxValue(days);
    }

    /** {year, month (1-12), day} from "yyyy-MM-dd..."; today when the text does not hold one. */
    private static int[] parseDate(String text) {
        Calendar today = Calendar.getInstance();
        int[] date = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        if (text == null) {
            return date;
        }
        // Any run of non-digits separates fields, so "yyyy-M-d hh:mm" gives five groups, of which
        // the first three are used. Text that starts with a non-digit yields an empty first group,
        // which fails to parse and keeps today.
        String[] parts = text.trim().split("[^0-9]+");
        if (parts.length < 3) {
            return date;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            // A day of 31 is accepted for any month and later cut to the month length by the
            // constructor; numbers too large for an int throw and keep today.
            if (month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                date[0] = year;
                date[1] = month;
                date[2] = day;
            }
        } catch (NumberFormatException e) {
            // not a date: keep today
        }
        return date;
    }

    public void showPopWin(Activity activity) {
        if (activity != null) {
            // Anchored to the decor view with bottom gravity; a null activity shows nothing.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The month picker is already 1-based. The format pads month and day to two digits, e.g.
        // month 3 and day 5 give "yyyy-03-05", and Locale.US keeps the digits ASCII.
        if (v == mConfirm) {
            int year = mYearPicker.getValue();
            int month = mMonthPicker.getValue();
            int day = mDayPicker.getValue();
            if (mListener != null) {
                mListener.onDatePickCompleted(year, month, day,
                        String.format(Locale.US, "%d-%02d-%02d", year, month, day));
            }
        }
        // Confirm, cancel and a tap on the dimmed area all close the pop-up.
        dismiss();
    }
}
