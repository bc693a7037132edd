/*
 * Keeps an HTML string of goods parameters set through setAdapterData and renders it into a
 * WebView. The rendering happens in each holder's constructor, not on bind, since onBindViewHolder
 * does nothing.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.goods_detail_module.R;

public class GoodsParamsAdapter extends RecyclerView.Adapter<GoodsParamsAdapter.GoodsParamsViewHolder> {
    private String params;

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(GoodsParamsViewHolder holder, int position) {

    }

    @Override
    public GoodsParamsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GoodsParamsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_goods_params, null));
    }

    /**
     * A null string is ignored and the earlier value is kept; the current value is logged either
     * way.
     */
    public void setAdapterData(String params) {
        if (params != null) {
            this.params = params;
            notifyDataSetChanged();
        }
        Log.e("GoodsProductionAdapter", "setAdapterData: " + this.params);
    }

    public class GoodsParamsViewHolder extends RecyclerView.ViewHolder {
        WebView goodsParams;

        public GoodsParamsViewHolder(View view) {
            super(view);
            goodsParams = view.findViewById(R.id.tv_goods_params);
            // The holder reads the adapter's params when it is created, so later setAdapterData
            // calls do not reach existing holders. The "" + concatenation turns a null value into
            // the text "null". The content is loaded as UTF-8 HTML with no base URL.
            String bHtmlString = params;
            goodsParams.loadDataWithBaseURL(null, "" + bHtmlString, "text/html", "utf-8", null);
        }
    }
}
