/*
 * A full-width popup for switching between several stores. The constructor inflates pop_store,
 * makes the OK button and close icon both dismiss it, and sets up a list backed by
 * StorePopupAdapter. setStoreData fills the list with its first entry preselected; tapping a row
 * marks it in the adapter and passes that row's TeYeBean to the registered
 * OnStoreSelectedListener.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.base_module.widgets.SimpleDividerDecoration;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.adapter.StorePopupAdapter;
import com.zendavex.gmall.goods_detail_module.model.TeYeBean;

import java.util.List;

/**
 * Description: 多店铺选择切换
 */
public class StorePopupWindow extends PopupWindow implements View.OnClickListener {


    private View contentView;

    private TextView btOk;
    private ImageView ivClose;
    private RecyclerView rcvStore;

    /**
     * May be set before or after the data, since it is read on each tap.
     */
    private OnStoreSelectedListener listener;

    private StorePopupAdapter storePopupAdapter;

    public StorePopupWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_store, null);

        initView(context);

        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }


    /**
     * The return type is inferred from the assignment target, so callers receive the view already
     * typed.
     */
    private <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }


    private void initView(Context context) {
        btOk = (TextView) findView(R.id.btOk);
        ivClose = (ImageView) findView(R.id.ivClose);
        rcvStore = (RecyclerView) findView(R.id.rcvStore);

        rcvStore.setLayoutManager(new LinearLayoutManager(context));
        rcvStore.addItemDecoration(new SimpleDividerDecoration(context, "#f4f4f4"));

        btOk.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        storePopupAdapter = new StorePopupAdapter();
        storePopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener a tap changes nothing, not even the marked row.
                if (listener != null) {
                    storePopupAdapter.select(position);
                    listener.onStoreSelected(storePopupAdapter.getItem(position));
                }
            }
        });
        rcvStore.setAdapter(storePopupAdapter);
    }


    @Override
    public void onClick(View v) {
        // Shared by btOk and ivClose, so both only dismiss; a choice is reported on the row tap,
        // not on OK.
        dismiss();
    }

    public void setOnStoreSelectedListener(OnStoreSelectedListener listener) {
        this.listener = listener;
    }

    public void setStoreData(List<TeYeBean> data) {
        // The list must contain at least one entry, because its first store is marked selected
        // before the adapter receives it.
        data.get(0).setSelected(true);
        storePopupAdapter.setNewData(data);
    }

    public interface OnStoreSelectedListener {
        void onStoreSelected(TeYeBean masterBean);
    }

}
