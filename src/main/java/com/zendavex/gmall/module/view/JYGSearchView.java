/*
 * Builds a search bar from layout_search_common: a keyword field, a search icon and a clear icon.
 * A text watcher shows the clear icon only while the field has text, and tapping it empties the
 * field. The hint and whether the field is editable come from XML attributes. Search taps go to a
 * listener set by the caller.
 */
package com.zendavex.gmall.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavex.gmall.R;

public class JYGSearchView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private EditText etKeyWord;
    private ImageView ivSearch;
    private ImageView ivClear;

    /**
     * This constructor delegates to the XML constructor with no attributes, so the child views
     * are set up the same way.
     */
    public JYGSearchView(Context context) {
        this(context, null);
    }

    public JYGSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as root, so the child views are children of this LinearLayout
        // and can be found right away.
        LayoutInflater.from(context).inflate(R.layout.layout_search_common, this);
        etKeyWord = (EditText) findViewById(R.id.etKeyWord);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        etKeyWord.addTextChangedListener(this);
        ivClear.setOnClickListener(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JYGSearchView);
        // Index 1 is the editable flag and index 0 is the hint. Editable defaults to true when the
        // attribute is absent or attrs is null.
        boolean editable = ta.getBoolean(1, true);
        CharSequence hint = ta.getText(0);
        etKeyWord.setHint(hint);
        etKeyWord.setEnabled(editable);
        etKeyWord.setClickable(editable);
        ta.recycle();
    }


    public void setOnSearchClickListener(OnClickListener l) {
        ivSearch.setOnClickListener(l);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Clearing the text fires afterTextChanged, which then hides the clear icon.
                etKeyWord.setText("");
                break;

            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon's first state comes from the layout. It is updated only after the first
        // text change, including one from setEtText.
        if (TextUtils.isEmpty(s.toString())) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
    }

    public void setHintText(String hintText) {
        etKeyWord.setHint(hintText);
    }

    public void setEtText(String text) {
        etKeyWord.setText(text);
    }
}
