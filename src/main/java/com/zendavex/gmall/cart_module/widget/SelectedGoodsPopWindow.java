/*
 * Shows a full-width popup that lists makeup goods through a MakeupGoodsAdapter, or an empty-state
 * view when the list is empty, and sums their quantities. The constructor inflates the layout and
 * binds the views, then assigns the dismiss listener and installs the close click handler. The
 * close button and onDismiss both report to that listener.
 */
package com.zendavex.gmall.cart_module.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.sharesdk.ui.BasePopupWindow;
import com.zendavex.gmall.base_module.widgets.NoDataView;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.adapter.MakeupGoodsAdapter;
import com.zendavex.gmall.cart_module.model.MakeupGoodsBean;

import java.util.List;

public class SelectedGoodsPopWindow extends BasePopupWindow {
    private Context mContext;
    private View contentView;
    private FrameLayout flClose;
    private RecyclerView rcvGoods;
    private OnSelectedGoodsPopWindowDismissListener listener;
    private MakeupGoodsAdapter adapter;
    private NoDataView noDataView;


    public SelectedGoodsPopWindow(Activity context, OnSelectedGoodsPopWindowDismissListener listener) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_selected_goods, null);
        this.mContext = context;
        initView();
        this.listener = listener;
        initListener();
        // setFocusable(true) lets the popup take key focus while shown.
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void initListener() {
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs before the listener is told, so the listener sees the popup already
                // closing.
                dismiss();
                listener.onSelectedGoodsPopWindowDismiss();
            }
        });
    }

    private void initView() {
        flClose = contentView.findViewById(R.id.flClose);
        rcvGoods = contentView.findViewById(R.id.rcvGoods);
        noDataView = contentView.findViewById(R.id.nodataView);
        // The empty-state view is configured once here with the no-coupon tip and image.
        noDataView.setTip(R.string.cart_no_coupon);
        noDataView.setImage(R.drawable.icon_no_coupon);
        adapter = new MakeupGoodsAdapter(true);
        rcvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        rcvGoods.setAdapter(adapter);
    }

    @Override
    protected void onDismiss() {
        listener.onSelectedGoodsPopWindowDismiss();
    }

    public void setData(List<MakeupGoodsBean> data) {
        // data must not be null, since size() is read first. Both branches pass the list to the
        // adapter, so it gets the latest list even when that list is empty.
        if (data.size() > 0) {
            noDataView.setVisibility(View.GONE);
            rcvGoods.setVisibility(View.VISIBLE);
            adapter.setNewData(data);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            rcvGoods.setVisibility(View.GONE);
            adapter.setNewData(data);
        }
    }

    public interface OnSelectedGoodsPopWindowDismissListener {
        void onSelectedGoodsPopWindowDismiss();
    }

    /**
     * Parses each qty with Integer.parseInt; for example, qty values 2 and 3 give 5. A null or
     * non-numeric qty throws, the stack trace is printed, and the sum reached so far is returned,
     * so the later items are not counted.
     */
    public int getTotalQty() {
        int sum = 0;
        try {
            List<MakeupGoodsBean> data = adapter.getData();
            for (MakeupGoodsBean b : data) {
                sum += Integer.parseInt(b.getQty());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sum;
    }
}
