// Stand-in for Android-PickerView (com.bigkoo.pickerview): builder.TimePickerBuilder under its ProGuard name `b.b_2`.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class b_2 extends TimePickerBuilder {

    public b_2(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }
}
