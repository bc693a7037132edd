// Stand-in for Android-PickerView (com.bigkoo.pickerview): view.TimePickerView. show() reports the set date
// (the builder's date, else now), kept inside the builder's range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private Calendar date;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar start, Calendar end) {
        super(context);
        this.listener = listener;
        this.date = date;
        this.start = start;
        this.end = end;
    }

    /** setDate */
    public void a(Calendar date) {
        setDate(date);
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    /** The date show() reports. */
    public Calendar getDate() {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTimeInMillis(date.getTimeInMillis());
        }
        if (start != null && c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        return c;
    }

    @Override
    protected void returnData(View v) {
        // Unlike the library, which reports the date the wheels show when submit is pressed, this
        // stub reports getDate(): the preset date, or now, clamped into start..end.
        if (listener != null) {
            listener.onTimeSelect(getDate().getTime(), v);
        }
    }
}
