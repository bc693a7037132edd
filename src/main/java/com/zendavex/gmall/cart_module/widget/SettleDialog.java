/*
 * Lets the user pick one of two settlement groups in the cart, each shown with its item count. The
 * caller passes both lists through setDataAndShow, which shows the dialog. The first show runs
 * onCreate, which inflates the layout, binds the views and attaches the click handlers. Tapping an
 * icon highlights it and records the choice in selected, and confirm hands a list plus the choice
 * key to the OnSettleChooseListener.
 */
package com.zendavex.gmall.cart_module.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.gmall.cart_module.R;

import java.util.List;

public class SettleDialog extends Dialog {
    /**
     * Both lists come from setDataAndShow; the dialog only reads their sizes for display and
     * passes one of them on to the listener.
     */
    private List<String> foreigns;
    private List<String> internals;

    private TextView foreignCount; //海外购数量
    private TextView internalCount;//国内区
    private TextView back;
    private TextView confirm;

    private ImageView ivForeign;
    private ImageView ivInternal;

    //默认none
    private String selected = "none";
    /**
     * Must be set before the user confirms, because the confirm handler calls it without a null
     * check.
     */
    private OnSettleChooseListener listener;

    public SettleDialog(Context context) {
        super(context);
    }

    public SettleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SettleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Needs the dialog_settle layout already set, so it runs only from onCreate after
     * setContentView.
     */
    private void initView(){
        foreignCount = findViewById(R.id.tvForeignCount);
        internalCount = findViewById(R.id.tvInternalCount);
        back = findViewById(R.id.tvBack);
        confirm = findViewById(R.id.tvConfirm);

        ivForeign = findViewById(R.id.ivForeign);
        ivInternal = findViewById(R.id.ivInternal);
    }

    private void initListener(){
        ivForeign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               chooseForeign();
            }
        });
        ivInternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseInternal();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected stays "none" until an icon is tapped, so confirm does nothing before a
                // choice. The dialog is dismissed before the callback fires.
                if(!selected.equals("none")){
                    dismiss();
                    if(selected.equals("foreign")){
                        listener.onSettleChoosed(internals,"foreign");
                    }else if(selected.equals("internal")){
                        listener.onSettleChoosed(foreigns,"internal");
                    }
                }
            }
        });
    }

    /**
     * Acts like a radio pair: the tapped icon gets the selected drawable and the other is reset.
     * Tapping the same icon again keeps the choice.
     */
    private void chooseForeign(){
        ivInternal.setImageResource(R.drawable.goods_normal);
        ivForeign.setImageResource(R.drawable.goods_selected);
        selected = "foreign";
    }

    private void chooseInternal(){
        ivForeign.setImageResource(R.drawable.goods_normal);
        ivInternal.setImageResource(R.drawable.goods_selected);
        selected = "internal";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settle);
        initView();
        initListener();
    }

    /**
     * Neither list may be null, because show reads both sizes right after super.show().
     */
    public void setDataAndShow(List<String> foreign, List<String> internal){
        this.foreigns = foreign;
        this.internals = internal;
        show();
    }

    public void setOnSettleChooseListener(OnSettleChooseListener listener){
        this.listener = listener;
    }
    /**
     * super.show() runs first because the first display triggers onCreate, which creates the count
     * views. Three items, for example, display as "3件".
     */
    @Override
    public void show() {
        super.show();
        foreignCount.setText(foreigns.size()+"件");
        internalCount.setText(internals.size()+"件");
    }
}
