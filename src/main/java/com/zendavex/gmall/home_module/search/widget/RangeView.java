/*
 * Lets the user pick one range, either a row from the list filled through setChoiceBeen or a
 * custom from-to range typed into the two input boxes. The constructor inflates view_range into
 * this layout and wires the row click, the input-row click and both text watchers; setChoiceBeen
 * then builds the GeneralAdapter and takes its current selection. Every path ends in selectInput
 * or selectOther, which keep one shared selectedBean pointing at either inputBean or the adapter's
 * selected bean, and getSelectItem hands it out. Since adapter starts null, setChoiceBeen has to
 * run before any click or typing reaches those two methods.
 */
package com.zendavex.gmall.home_module.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.search.ChoiceBean;
import com.zendavex.gmall.home_module.search.adapter.GeneralAdapter;

import java.util.List;

/**
 * 筛选项的自定义view
 */

public class RangeView extends LinearLayout{
    private Context mContext;
    private List<ChoiceBean> choiceBeen;
    /**
     * Either inputBean or the bean the adapter reports as selected; selectInput and selectOther
     * set it together with the input check mark.
     */
    private ChoiceBean selectedBean;
    private LayoutInflater inflater;
    private View view;
    private ListView lvRange;
    private InputHolder inputHolder;

    /**
     * Last trimmed text of each box, cached because each watcher sees only its own box while
     * inputRange needs both ends.
     */
    private String inputfrom;
    private String inputTo;
    private ChoiceBean inputBean;
    private GeneralAdapter adapter;

    public RangeView(Context context,AttributeSet attr) {
        super(context,attr);
        inflater = LayoutInflater.from(context);
        mContext = context;
        initView();
        initData();
    }

    private void initData() {
        inputBean = new ChoiceBean();
    }

    private void initInputListener() {
        inputHolder.etForm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputRange(s.toString().trim(),inputTo);
            }
        });

        inputHolder.etTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputRange(inputfrom,s.toString().trim());
            }
        });
    }

    private void initView() {
        inputHolder = new InputHolder();
       view = inflater.inflate(R.layout.view_range,this,true);
        lvRange = (ListView) findViewById(R.id.lvRange);
        inputHolder.etForm = (EditText) findViewById(R.id.etFrom);
        inputHolder.etTo = (EditText) findViewById(R.id.etTo);
        inputHolder.ivChecked = (ImageView) findViewById(R.id.ivChecked);
        inputHolder.rlInput = (RelativeLayout) findViewById(R.id.rlInput);

        // Tapping the input row selects it even when the boxes are empty, so getSelectItem can
        // then return inputBean with a null choiceName.
        inputHolder.rlInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectInput();
            }
        });

        lvRange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectOther(position);
            }
        });


        initInputListener();
    }

    /**
     * With both ends filled, for example 100 and 200, the name becomes 100-200 and the input row
     * is selected.
     */
    private void inputRange(String form,String to) {
        this.inputfrom = form;
        this.inputTo = to;
        // If either end is empty the name is cleared, and when the input row was the selection it
        // falls back to row 0 of the list.
        if(TextUtils.isEmpty(inputfrom)||TextUtils.isEmpty(inputTo)){
            inputBean.choiceName = null;
            if(selectedBean == inputBean){
                selectOther(0);
            }
            return;
        }
        inputBean.choiceName = inputfrom+"-"+inputTo;
        selectInput();
    }

    /**
     * 选择输入
     */
    private void selectInput() {
        // Clears the list highlight by passing -1 instead of a row position.
        adapter.selectItem(-1);
        inputHolder.ivChecked.setVisibility(View.VISIBLE);
        selectedBean = inputBean;
    }

    /**
     * Only hides the input row; the current selection is left as it is.
     */
    public void disableInput(){
        inputHolder.rlInput.setVisibility(GONE);
    }

    public ChoiceBean getSelectItem(){
        return selectedBean;
    }

    public void selectOther(int position) {
        adapter.selectItem(position);
        inputHolder.ivChecked.setVisibility(View.GONE);
        selectedBean = adapter.getSeleted();
    }

    /**
     * Replaces the adapter on each call, so the selection becomes whatever the new adapter reports
     * and an earlier row choice is not carried over.
     */
    public void setChoiceBeen(List<ChoiceBean> choiceBeen) {
        this.choiceBeen = choiceBeen;
        adapter = new GeneralAdapter(mContext,choiceBeen);
        lvRange.setAdapter(adapter);
        selectedBean = adapter.getSeleted();
    }

    class  InputHolder{
        EditText etForm;
        EditText etTo;
        ImageView ivChecked;
        RelativeLayout rlInput;
    }
}
