// Stand-in for Android-PickerView (com.bigkoo.pickerview): view.OptionsPickerView. show() reports the selected
// option positions (the first option unless setSelectOptions chose another).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** setPicker */
    public void a(List<T> optionsItems) {
        setPicker(optionsItems);
    }

    public void setPicker(List<T> optionsItems) {
        this.options1Items = optionsItems;
    }

    public List<T> getOptions1Items() {
        return options1Items;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @Override
    protected void returnData(View v) {
        if (listener != null) {
            // The positions go out as stored, unchecked against the setPicker list, whereas the
            // real view reports the positions its wheels show.
            listener.onOptionsSelect(option1, option2, option3, v);
        }
    }
}
