/*
 * A full-width, content-height popup that lists promotions. The constructor inflates pop_promo,
 * makes the close icon dismiss the popup, and sets up a vertical list backed by PromoPopupAdapter
 * before installing the view. setPromoData later feeds that list.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.widgets.SimpleDividerDecoration;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.adapter.PromoPopupAdapter;
import com.zendavex.gmall.goods_detail_module.model.PromoBean;

import java.util.List;

/**
 * Description: 促销
 */
public class PromoPopupWindow extends PopupWindow {

    private View contentView;

    private ImageView ivClose;
    private RecyclerView rcvPromo;


    private PromoPopupAdapter promoAdapter;

    public PromoPopupWindow(Context context) {
        // Inflated without a parent, so the popup's size comes from the setWidth and setHeight
        // calls below rather than from the layout's root.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_promo, null);

        // Must run after inflation because it looks up child views inside contentView.
        initView(context);

        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives input and the back key dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private View findView(int id) {
        return contentView.findViewById(id);
    }

    private void initView(Context context) {

        ivClose = (ImageView) findView(R.id.ivClose);
        rcvPromo = (RecyclerView) findView(R.id.rcvPromo);

        rcvPromo.setLayoutManager(new LinearLayoutManager(context));
        rcvPromo.addItemDecoration(new SimpleDividerDecoration(context, "#f4f4f4"));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        promoAdapter = new PromoPopupAdapter();
        rcvPromo.setAdapter(promoAdapter);

    }


    public void setPromoData(List<PromoBean> data) {
        // The adapter exists from construction on, so this works before or after the popup is
        // shown.
        promoAdapter.setNewData(data);
    }

}
