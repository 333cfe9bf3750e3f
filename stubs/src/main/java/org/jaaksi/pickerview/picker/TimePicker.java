// Stand-in for jaaksi pickerview (org.jaaksi.pickerview.picker.TimePicker), not served on Maven Central.
// Hour and minute wheels over the times of the range (the selected day when no range is set), minutes
// stepping by the interval; confirming reports the chosen time as a Date.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePicker extends BasePicker {
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final OnTimeSelectListener mListener;
    private final PickerView<String> mHourPicker;
    private final PickerView<String> mMinutePicker;
    /** Every time the wheels can show, in order; each is a whole minute on the interval. */
    private final List<Long> mTimes = new ArrayList<>();
    private final List<Integer> mHours = new ArrayList<>();
    private final List<Long> mMinuteTimes = new ArrayList<>();
    private long mSelectedTime;

    private TimePicker(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        mHourPicker = new PickerView<>(mContext);
        mMinutePicker = new PickerView<>(mContext);
        // Only the hour and minute bits of the type add a wheel here, and any other bits are
        // ignored; pickerview's TimePicker also reads bits for year, month, day and other wheel
        // layouts.
        if ((builder.type & TYPE_HOUR) != 0) {
            addPicker(mHourPicker);
        }
        if ((builder.type & TYPE_MINUTE) != 0) {
            addPicker(mMinutePicker);
        }
        long start = builder.startTime;
        long end = builder.endTime;
        if (start < 0 || end < start) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(builder.selectedTime);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            start = day.getTimeInMillis();
            end = start + 24 * 60 * 60 * 1000L - 1;
        }
        long step = Math.max(1, builder.interval) * 60 * 1000L;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(start);
        if (cal.get(Calendar.SECOND) != 0 || cal.get(Calendar.MILLISECOND) != 0) {
            cal.add(Calendar.MINUTE, 1);
        }
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int interval = Math.max(1, builder.interval);
        int minute = cal.get(Calendar.MINUTE);
        if (minute % interval != 0) {
            cal.add(Calendar.MINUTE, interval - minute % interval);
        }
        for (long t = cal.getTimeInMillis(); t <= end; t += step) {
            mTimes.add(t);
            int hour = hourOf(t);
            if (!mHours.contains(hour)) {
                mHours.add(hour);
            }
        }
        List<String> hourLabels = new ArrayList<>();
        for (int hour : mHours) {
            hourLabels.add(hour < 10 ? "0" + hour : String.valueOf(hour));
        }
        mHourPicker.setData(hourLabels);
        mSelectedTime = nearest(builder.selectedTime);
        mHourPicker.setSelectedPosition(mHours.indexOf(hourOf(mSelectedTime)));
        fillMinutes();
        mHourPicker.setOnSelectedListener((pickerView, position) -> {
            int hour = mHours.get(position);
            int minuteOfSelected = minuteOf(mSelectedTime);
            for (long t : mTimes) {
                if (hourOf(t) == hour) {
                    mSelectedTime = t;
                    if (minuteOf(t) >= minuteOfSelected) {
                        break;
                    }
                }
            }
            fillMinutes();
        });
        mMinutePicker.setOnSelectedListener((pickerView, position) -> mSelectedTime = mMinuteTimes.get(position));
        if (builder.pickerDialog != null) {
            setPickerDialog(builder.pickerDialog);
        }
    }

    private void fillMinutes() {
        mMinuteTimes.clear();
        List<String> labels = new ArrayList<>();
        int hour = hourOf(mSelectedTime);
        boolean inBlock = false;
        for (long t : mTimes) {
            if (hourOf(t) == hour) {
                inBlock = true;
                mMinuteTimes.add(t);
                int minute = minuteOf(t);
                labels.add(minute < 10 ? "0" + minute : String.valueOf(minute));
            } else if (inBlock) {
                break;
            }
        }
        mMinutePicker.setData(labels);
        mMinutePicker.setSelectedPosition(Math.max(0, mMinuteTimes.indexOf(mSelectedTime)));
    }

    private long nearest(long time) {
        long best = mTimes.isEmpty() ? time : mTimes.get(0);
        for (long t : mTimes) {
            if (Math.abs(t - time) < Math.abs(best - time)) {
                best = t;
            }
        }
        return best;
    }

    private static int hourOf(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    private static int minuteOf(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.MINUTE);
    }

    public Date getSelectedDate() {
        return new Date(mSelectedTime);
    }

    @Override
    public void onConfirm() {
        if (mListener != null) {
            mListener.onTimeSelect(this, getSelectedDate());
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long startTime = -1;
        private long endTime = -1;
        private long selectedTime = System.currentTimeMillis();
        private int interval = 1;
        private IPickerDialog pickerDialog;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        public Builder setSelectedDate(long selectedTime) {
            this.selectedTime = selectedTime;
            return this;
        }

        /** Minute step of the minute wheel. */
        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder dialog(IPickerDialog pickerDialog) {
            this.pickerDialog = pickerDialog;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}
