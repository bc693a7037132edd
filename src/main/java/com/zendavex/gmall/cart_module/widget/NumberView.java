/*
 * Provides a quantity stepper: plus raises the shown count, minus lowers it down to a floor, and
 * each change goes to an optional OnNumberChangeListener with the operation name and the new
 * value. num and limit both start at 1. initWithNumber sets both of them, while reset returns num
 * to 1 and leaves limit unchanged.
 */
package com.zendavex.gmall.cart_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.gmall.cart_module.R;

public class NumberView extends LinearLayout {
    private int num = 1;
    private TextView minus;
    private TextView add;
    private TextView tvNum;
    private OnNumberChangeListener listener;
    private int limit = 1;
    private static final String OP_ADD = "add";
    private static final String OP_SUB = "sub";

    public NumberView(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.view_number, this);
        initView();
    }

    private void initView() {
        minus = findViewById(R.id.minus);
        add = findViewById(R.id.add);
        tvNum = findViewById(R.id.tvNum);

        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus has no upper bound; each tap adds one.
                num++;
                tvNum.setText(num + "");
                if (listener != null) {
                    listener.onChange(OP_ADD, num);
                }
            }
        });
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with limit 2 and num 3, one tap gives 2 and calls onChange with sub; a
                // second tap leaves num at 2 and calls onLimit instead.
                if (num > limit) {
                    num--;
                    tvNum.setText(num + "");
                    if (listener != null) {
                        listener.onChange(OP_SUB, num);
                    }
                } else if (listener != null) {
                    listener.onLimit();
                }
            }
        });
    }

    public void initWithNumber(int number) {
        initWithNumber(number, this.limit);
    }

    public void initWithNumber(int number, int limit) {
        // Numbers below 1 are raised to 1, but limit is stored as given, so a limit above num
        // makes the first minus tap call onLimit.
        num = number > 1 ? number : 1;
        tvNum.setText(num + "");
        this.limit = limit;
    }

    public void reset() {
        num = 1;
        tvNum.setText(num + "");
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    public interface OnNumberChangeListener {
        void onChange(String op, int newNum);

        void onLimit();
    }
}
