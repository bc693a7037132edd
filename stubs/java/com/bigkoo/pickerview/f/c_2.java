// Stand-in for Android-PickerView (com.bigkoo.pickerview): view.TimePickerView under its ProGuard name `f.c_2`.
package com.bigkoo.pickerview.f;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class c_2 extends TimePickerView {

    public c_2(Context context, OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end) {
        super(context, listener, date, start, end);
    }
}
