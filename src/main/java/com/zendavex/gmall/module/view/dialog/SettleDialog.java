/*
 * Lets the user pick one of two item groups and confirm. setDataAndShow stores both id lists and
 * shows the dialog; show fills the count labels once the views exist. Tapping either icon marks it
 * selected and records the choice, and confirm does nothing until a choice is recorded. Both lists
 * and the listener must be set before show and confirm, because show reads the list sizes and
 * confirm calls the listener directly.
 */
package com.zendavex.gmall.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.gmall.R;

import java.util.List;

/**
 * Asks the user to settle foreign or internal items and, on confirm, hands the other group's id
 * list (the items to leave out) to the listener with the chosen group.
 */
public class SettleDialog extends Dialog {

    private TextView foreignCount;
    private TextView internalCount;
    private TextView back;
    private TextView confirm;
    private ImageView ivForeign;
    private ImageView ivInternal;

    private List<String> foreigns;
    private List<String> internals;

    private OnSettleChooseListener listener;
    /**
     * Holds one of the listener constants; it stays NONE until an icon is tapped.
     */
    private String selected = OnSettleChooseListener.NONE;

    public SettleDialog(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    public SettleDialog(@androidx.annotation.NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SettleDialog(@androidx.annotation.NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settle);

        initView();
        initListener();
    }

    private void initView() {
        foreignCount = findViewById(R.id.tvForeignCount);
        internalCount = findViewById(R.id.tvInternalCount);
        back = findViewById(R.id.tvBack);
        confirm = findViewById(R.id.tvConfirm);
        ivForeign = findViewById(R.id.ivForeign);
        ivInternal = findViewById(R.id.ivInternal);
    }

    private void initListener() {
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
                if (!selected.equals(OnSettleChooseListener.NONE)) {
                    // The dialog closes before the listener runs. Example: with 3 foreign ids and
                    // 2 internal ids, choosing foreign passes the 2 internal ids together with
                    // "foreign".
                    dismiss();
                    if (selected.equals(OnSettleChooseListener.FOREIGN)) {
                        listener.onSettleChoosed(SettleDialog.this.internals, OnSettleChooseListener.FOREIGN);
                    } else if (selected.equals(OnSettleChooseListener.INTERNAL)) {
                        listener.onSettleChoosed(SettleDialog.this.foreigns, OnSettleChooseListener.INTERNAL);
                    }
                }
            }
        });
    }

    /**
     * Each choose method resets the other icon to normal, so at most one icon looks selected;
     * tapping the same icon again changes nothing.
     */
    private void chooseForeign() {
        ivInternal.setImageResource(R.drawable.goods_normal);
        ivForeign.setImageResource(R.drawable.goods_selected);
        selected = OnSettleChooseListener.FOREIGN;
    }

    private void chooseInternal() {
        ivForeign.setImageResource(R.drawable.goods_normal);
        ivInternal.setImageResource(R.drawable.goods_selected);
        selected = OnSettleChooseListener.INTERNAL;
    }

    /**
     * 设置外贸和内贸的id集合并显示对话框
     *
     * @param foreignTeamIds  外贸的id集合
     * @param internalTeamIds 内贸的id集合
     */
    public void setDataAndShow(List<String> foreignTeamIds, List<String> internalTeamIds) {
        // Only the references are stored, so changes the caller makes to these lists before
        // confirm reach the listener.
        this.foreigns = foreignTeamIds;
        this.internals = internalTeamIds;
        show();
    }

    @Override
    public void show() {
        // On first display super.show runs onCreate, which binds the views, so the counts must be
        // set after it. Example: a list of 3 ids shows "3件".
        super.show();
        foreignCount.setText(foreigns.size() + "件");
        internalCount.setText(internals.size() + "件");
    }

    public void setOnSettleChooseListener(OnSettleChooseListener listener) {
        this.listener = listener;
    }
}
