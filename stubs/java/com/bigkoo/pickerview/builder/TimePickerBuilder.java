// Stand-in for Android-PickerView (com.bigkoo.pickerview): builder.TimePickerBuilder. Looks-only settings
// (sizes, colours, labels) are accepted and ignored; the date, the range and the listener are kept.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.f.c_2;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    private String submitText = "确定";
    private String cancelText = "取消";

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setSubmitText */
    public TimePickerBuilder a(String text) {
        submitText = text;
        return this;
    }

    /** setCancelText */
    public TimePickerBuilder b(String text) {
        cancelText = text;
        return this;
    }

    /** setLineSpacingMultiplier */
    public TimePickerBuilder a(float lineSpacing) {
        return this;
    }

    /** setDate */
    public TimePickerBuilder a(Calendar date) {
        this.date = date;
        return this;
    }

    /** setRangDate */
    public TimePickerBuilder a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** setType: which of year, month, day, hour, minute, second are shown */
    public TimePickerBuilder a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setLabel */
    public TimePickerBuilder a(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    /** setTextXOffset */
    public TimePickerBuilder a(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    /** isCenterLabel */
    public TimePickerBuilder a(boolean centerLabel) {
        return this;
    }

    /** setSubmitColor */
    public TimePickerBuilder b(int color) {
        return this;
    }

    /** setCancelColor */
    public TimePickerBuilder c(int color) {
        return this;
    }

    /** setTitleBgColor */
    public TimePickerBuilder d(int color) {
        return this;
    }

    /** setBgColor */
    public TimePickerBuilder e(int color) {
        return this;
    }

    /** setSubCalSize */
    public TimePickerBuilder g(int size) {
        return this;
    }

    /** setTitleSize */
    public TimePickerBuilder h(int size) {
        return this;
    }

    /** setContentTextSize */
    public TimePickerBuilder i(int size) {
        return this;
    }

    /** setDividerColor */
    public TimePickerBuilder j(int color) {
        return this;
    }

    /** setTextColorCenter */
    public TimePickerBuilder m(int color) {
        return this;
    }

    /** build */
    public c_2 a() {
        // The type array and the submit and cancel texts are not passed to the view, while the
        // real picker shows only the wheels that type selects and puts those texts on its buttons.
        return new c_2(context, listener, date, start, end);
    }

    public c_2 build() {
        return a();
    }
}
