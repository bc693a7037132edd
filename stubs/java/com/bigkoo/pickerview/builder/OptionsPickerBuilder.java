// Stand-in for Android-PickerView (com.bigkoo.pickerview): builder.OptionsPickerBuilder. Looks-only settings
// are accepted and ignored; the listener is kept.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private String submitText = "确定";
    private String cancelText = "取消";

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setSubmitText */
    public OptionsPickerBuilder a(String text) {
        submitText = text;
        return this;
    }

    /** setCancelText */
    public OptionsPickerBuilder b(String text) {
        cancelText = text;
        return this;
    }

    /** setTitleText */
    public OptionsPickerBuilder c(String text) {
        title = text;
        return this;
    }

    /** setLineSpacingMultiplier */
    public OptionsPickerBuilder a(float lineSpacing) {
        return this;
    }

    /** setSubmitColor */
    public OptionsPickerBuilder a(int color) {
        return this;
    }

    /** setCancelColor */
    public OptionsPickerBuilder b(int color) {
        return this;
    }

    /** isCenterLabel / isDialog */
    public OptionsPickerBuilder c(boolean flag) {
        return this;
    }

    /** setTitleBgColor */
    public OptionsPickerBuilder e(int color) {
        return this;
    }

    /** setBgColor */
    public OptionsPickerBuilder f(int color) {
        return this;
    }

    /** setTitleColor */
    public OptionsPickerBuilder g(int color) {
        return this;
    }

    /** setContentTextSize */
    public OptionsPickerBuilder h(int size) {
        return this;
    }

    /** setTitleSize */
    public OptionsPickerBuilder i(int size) {
        return this;
    }

    /** setSubCalSize */
    public OptionsPickerBuilder j(int size) {
        return this;
    }

    /** setDividerColor */
    public OptionsPickerBuilder k(int color) {
        return this;
    }

    /** setTextColorCenter */
    public OptionsPickerBuilder l(int color) {
        return this;
    }

    /** build */
    public <T> OptionsPickerView<T> a() {
        // Only the context and listener reach the view: the title and the submit and cancel texts
        // kept above are not passed on, whereas the real builder shows them on the picker.
        return new OptionsPickerView<>(context, listener);
    }

    public <T> OptionsPickerView<T> build() {
        return a();
    }
}
