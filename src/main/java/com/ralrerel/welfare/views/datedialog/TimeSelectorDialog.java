/*
 * Lets the user pick a date, a time or both on up to five WheelViews in a dialog pinned to the
 * bottom of the screen. Callers set the show type, title, first year, clear button and starting
 * time, then call show(), which rebuilds every wheel from mShowType and mCurrent. setCurrentDate
 * parses with the show type's pattern, so setIsShowtype must be called before it. While the dialog
 * is open, turning the year or month wheel resizes the day wheel. The OK button reads the wheels
 * into a Calendar and reports them formatted with that same pattern; picking never changes
 * mCurrent, so each show() starts from it again.
 */
package com.ralrerel.welfare.views.datedialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrerel.welfare.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date/time picker shown at the bottom of the screen, with one wheel per field. Which fields
 * are shown is the show type (TimeConfig: year-month-day-hour-minute, year-month-day-hour,
 * year-month-day, hour-minute). "确定" returns the picked time through
 * DateListener.onReturnDate(date, year, month, day, hour, minute, showType), the date formatted
 * like setCurrentDate takes it (for example "yyyy-MM-dd HH:mm"), month 1 to 12; "清空" (shown
 * only with setEmptyIsShow(true)) returns onReturnDate("").
 */
public class TimeSelectorDialog extends Dialog {

    private final WheelView mYear;
    private final WheelView mMonth;
    private final WheelView mDay;
    private final WheelView mHour;
    private final WheelView mMinute;
    private final TextView mTitle;
    private final TextView mEmpty;

    private DateListener mDateListener;
    private int mShowType = TimeConfig.YEAR_MONTH_DAY_HOUR_MINUTE;
    /**
     * Bounds of the year wheel, which setUpWheels widens to take in the starting year. Only the
     * start has a setter here; the end keeps the value worked out in the constructor.
     */
    private int mStartYear;
    private int mEndYear;
    /** The time the wheels start at. */
    private final Calendar mCurrent = Calendar.getInstance();

    public TimeSelectorDialog(Context context) {
        super(context, R.style.TimeSelectorDialog);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_time_selector, null, false);
        setContentView(content);
        setCanceledOnTouchOutside(true);

        mTitle = (TextView) content.findViewById(R.id.tv_time_title);
        mEmpty = (TextView) content.findViewById(R.id.tv_time_empty);
        mYear = (WheelView) content.findViewById(R.id.wheel_year);
        mMonth = (WheelView) content.findViewById(R.id.wheel_month);
        mDay = (WheelView) content.findViewById(R.id.wheel_day);
        mHour = (WheelView) content.findViewById(R.id.wheel_hour);
        mMinute = (WheelView) content.findViewById(R.id.wheel_minute);

        mYear.setLabel(context.getString(R.string.time_selector_year));
        mMonth.setLabel(context.getString(R.string.time_selector_month));
        mDay.setLabel(context.getString(R.string.time_selector_day));
        mHour.setLabel(context.getString(R.string.time_selector_hour));
        mMinute.setLabel(context.getString(R.string.time_selector_minute));
        // Month, hour and minute wrap around, so December is followed by January. Year and day
        // stop at their first and last item.
        mMonth.setCyclic(true);
        mHour.setCyclic(true);
        mMinute.setCyclic(true);

        // By default the years run from ten years back to ten years ahead.
        long now = System.currentTimeMillis();
        mStartYear = yearOf(now - TimeConfig.tenYears);
        mEndYear = yearOf(now + TimeConfig.tenYears);

        // The number of days follows the picked year and month.
        OnWheelChangedListener monthLength = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mYear.addChangingListener(monthLength);
        mMonth.addChangingListener(monthLength);

        content.findViewById(R.id.tv_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateListener != null) {
                    // Clearing calls the one-argument onReturnDate with an empty string.
                    mDateListener.onReturnDate("");
                }
                dismiss();
            }
        });
        content.findViewById(R.id.tv_time_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels are read before dismissing; returnDate does nothing without a
                // listener.
                returnDate();
                dismiss();
            }
        });
    }

    public void setTimeTitle(String title) {
        mTitle.setText(title);
    }

    /** One of the TimeConfig show types; other values show all fields. */
    public void setIsShowtype(int showType) {
        // Read again at each show(), and by setCurrentDate and returnDate through pattern(). Set
        // it before setCurrentDate, or the date is parsed with the wrong pattern.
        mShowType = showType;
    }

    public void setEmptyIsShow(boolean show) {
        mEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The first year offered. */
    public void setStartYear(int startYear) {
        // Nothing checks it against the end year: setUpWheels stretches the range to the starting
        // year, so start 2040, end 2035 and starting year 2025 give 2025 to 2035.
        mStartYear = startYear;
    }

    /**
     * The time the wheels start at, written in the show type's format (for example
     * "2017-05-20 14:30"); empty or unreadable text leaves the current time.
     */
    public void setCurrentDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        // The pattern follows mShowType (for example "HH:mm" for HOUR_MINUTE), so the text must be
        // in that form.
        SimpleDateFormat format = new SimpleDateFormat(pattern(), Locale.getDefault());
        // Without leniency, out-of-range fields such as "2017-02-30" throw ParseException and are
        // ignored instead of rolling over into March.
        format.setLenient(false);
        try {
            Calendar parsed = Calendar.getInstance();
            // parse(String) reads from the start and ignores trailing text, so "2017-05-20 14:30"
            // under "yyyy-MM-dd" gives midnight of that day.
            parsed.setTime(format.parse(date.trim()));
            // An "HH:mm" parse puts the time on 1 January 1970. Copying only the hour and minute
            // keeps the date mCurrent already has, which returnDate later reports.
            if (mShowType == TimeConfig.HOUR_MINUTE) {
                mCurrent.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
                mCurrent.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
            } else {
                mCurrent.setTime(parsed.getTime());
            }
        } catch (ParseException e) {
            // Keeps the current time.
        }
    }

    public void setDateListener(DateListener listener) {
        mDateListener = listener;
    }

    @Override
    public void show() {
        // The wheels are filled before the window appears, from mShowType and mCurrent as they are
        // at this moment.
        setUpWheels();
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    private void setUpWheels() {
        // The date wheels hide only for HOUR_MINUTE and the hour wheel only for YEAR_MONTH_DAY.
        // returnDate later uses this visibility to decide which wheels to read.
        boolean showDate = mShowType != TimeConfig.HOUR_MINUTE;
        boolean showHour = mShowType != TimeConfig.YEAR_MONTH_DAY;
        // Minutes show for the two minute types and for values below 0 or above HOUR_MINUTE.
        boolean showMinute = mShowType == TimeConfig.YEAR_MONTH_DAY_HOUR_MINUTE || mShowType == TimeConfig.HOUR_MINUTE
                || mShowType < 0 || mShowType > TimeConfig.HOUR_MINUTE;
        mYear.setVisibility(showDate ? View.VISIBLE : View.GONE);
        mMonth.setVisibility(showDate ? View.VISIBLE : View.GONE);
        mDay.setVisibility(showDate ? View.VISIBLE : View.GONE);
        mHour.setVisibility(showHour ? View.VISIBLE : View.GONE);
        mMinute.setVisibility(showMinute ? View.VISIBLE : View.GONE);

        int year = mCurrent.get(Calendar.YEAR);
        // Both ends are widened so the starting year is always on the wheel and the range is never
        // empty. With years 2015 to 2035 and a starting year of 2010, the wheel runs from 2010 to
        // 2035.
        int startYear = Math.min(mStartYear, year);
        int endYear = Math.max(Math.max(mEndYear, startYear), year);
        mYear.setAdapter(new NumericWheelAdapter(startYear, endYear, "%04d"));
        // The index counts from startYear, so 2017 in 2010 to 2035 is index 7.
        mYear.setCurrentItem(year - startYear);
        mMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // Calendar.MONTH runs from 0 to 11, which is exactly the index of the month in the 1 to 12
        // adapter.
        mMonth.setCurrentItem(mCurrent.get(Calendar.MONTH));
        // The day wheel needs its adapter first, because setCurrentItem ignores any index on an
        // empty wheel and any index past the end of a shorter one.
        updateDays();
        // Days count from 1 and indexes from 0, so the 20th is index 19.
        mDay.setCurrentItem(mCurrent.get(Calendar.DAY_OF_MONTH) - 1);
        mHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        mHour.setCurrentItem(mCurrent.get(Calendar.HOUR_OF_DAY));
        mMinute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        mMinute.setCurrentItem(mCurrent.get(Calendar.MINUTE));
    }

    /** Gives the day wheel as many days as the picked month has, keeping the picked day if it can. */
    private void updateDays() {
        // On the first show, setting the year index fires the listener before the month wheel has
        // an adapter, and pickedYear casts the year adapter. Until setUpWheels has set both
        // adapters, this returns here.
        if (!(mYear.getAdapter() instanceof NumericWheelAdapter) || !(mMonth.getAdapter() instanceof NumericWheelAdapter)) {
            return;
        }
        Calendar month = Calendar.getInstance();
        // A cleared calendar set to day 1 of the picked month gives the month's length through
        // getActualMaximum: February has 29 days in 2016 and 28 in 2017.
        month.clear();
        month.set(pickedYear(), mMonth.getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The old day index is kept and cut to the new length. The 31st (index 30) becomes the
        // 29th (index 28) on moving to February 2016.
        int day = mDay.getCurrentItem();
        mDay.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
        mDay.setCurrentItem(Math.min(day, days - 1));
    }

    private int pickedYear() {
        // Turns the index back into a year, so index 3 counted from 2015 is 2018. This relies on
        // the adapter being the NumericWheelAdapter set in setUpWheels.
        return ((NumericWheelAdapter) mYear.getAdapter()).valueAt(mYear.getCurrentItem());
    }

    private void returnDate() {
        if (mDateListener == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        // Cleared fields stay zero, so a hidden hour or minute wheel leaves that field at 0 in
        // both the string and the numbers.
        picked.clear();
        if (mShowType == TimeConfig.HOUR_MINUTE) {
            // With no date wheels shown, the date comes from mCurrent. Seconds and milliseconds
            // are zeroed, so only the hour and minute come from the wheels below.
            picked.setTime(mCurrent.getTime());
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
        } else {
            // The month index (0 to 11) is Calendar's month, and the day index plus one is the
            // day.
            picked.set(pickedYear(), mMonth.getCurrentItem(), mDay.getCurrentItem() + 1);
        }
        // Visibility, set in setUpWheels from the show type, tells which of these wheels hold a
        // value.
        if (mHour.getVisibility() == View.VISIBLE) {
            picked.set(Calendar.HOUR_OF_DAY, mHour.getCurrentItem());
        }
        if (mMinute.getVisibility() == View.VISIBLE) {
            picked.set(Calendar.MINUTE, mMinute.getCurrentItem());
        }
        String date = new SimpleDateFormat(pattern(), Locale.getDefault()).format(picked.getTime());
        // The month is given from 1 to 12, so month index 4 is reported as 5.
        mDateListener.onReturnDate(date, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH) + 1,
                picked.get(Calendar.DAY_OF_MONTH), picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE),
                mShowType);
    }

    /**
     * One pattern serves both parsing in setCurrentDate and formatting in returnDate, so a date
     * the dialog returns can be passed back to setCurrentDate.
     */
    private String pattern() {
        switch (mShowType) {
            case TimeConfig.YEAR_MONTH_DAY_HOUR:
                return "yyyy-MM-dd HH";
            case TimeConfig.YEAR_MONTH_DAY:
                return "yyyy-MM-dd";
            case TimeConfig.HOUR_MINUTE:
                return "HH:mm";
            default:
                return "yyyy-MM-dd HH:mm";
        }
    }

    private static int yearOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /** The whole numbers from min to max, written with a format such as "%02d". */
    private static final class NumericWheelAdapter implements WheelAdapter {
        private final int mMin;
        private final int mMax;
        private final String mFormat;

        NumericWheelAdapter(int min, int max, String format) {
            mMin = min;
            mMax = max;
            mFormat = format;
        }

        /**
         * There is no bounds check; callers pass the current index of a wheel that uses this
         * adapter.
         */
        int valueAt(int index) {
            return mMin + index;
        }

        @Override
        public int getItemsCount() {
            return mMax - mMin + 1;
        }

        @Override
        public String getItem(int index) {
            // Out-of-range indexes give null, and WheelView.onDraw skips those.
            if (index < 0 || index >= getItemsCount()) {
                return null;
            }
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, mFormat, mMin + index);
        }

        @Override
        public int getMaximumLength() {
            // Takes the wider of the two end values, so "%04d" over 2010 to 2035 gives 4.
            // WheelView.onMeasure multiplies this by the width of one digit.
            return Math.max(String.format(Locale.US, mFormat, mMax).length(),
                    String.format(Locale.US, mFormat, mMin).length());
        }
    }
}
