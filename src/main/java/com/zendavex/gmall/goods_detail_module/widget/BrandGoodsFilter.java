/*
 * Sort bar with four tappable options (popularity, sales, newest and price) that highlights one at
 * a time and reports each tap. The constructor inflates the layout into this view, wraps each
 * label in a FilterItem held in filterItems, then registers this view as click handler for the
 * four containers. A tap maps the container id to a list index, restyles all items through
 * setSelected and calls the matching FilterSelectListener method. That method is called without a
 * null check, so setFilterSelectListener must run before the first tap.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.gmall.goods_detail_module.R;

import java.util.ArrayList;
import java.util.List;

public class BrandGoodsFilter extends LinearLayout implements View.OnClickListener{

    private LinearLayout llPopularity,llSales,llPrice,llNew;
    private TextView tvPopularity,tvSales,tvPrice,tvNew;
    private ImageView ivPriceUp,ivPriceDown;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Order matters here: onClick and setSelected address items by position, with popularity at 0,
     * sales at 1, new at 2 and price at 3.
     */
    private List<FilterItem> filterItems = new ArrayList<>();
    private FilterItem selectedItem;
    private FilterSelectListener listener;

    public interface FilterSelectListener {
        void onPopularitySelected();
        void onSalesSelected();
        void onPriceSelected();
        void onNewSelected();
    }

    public BrandGoodsFilter(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
        initListener();
    }

    private void initListener(){
        llPopularity.setOnClickListener(this);
        llSales.setOnClickListener(this);
        llNew.setOnClickListener(this);
        llPrice.setOnClickListener(this);
    }

    private void initView(){
        inflater.inflate(R.layout.view_brandgoods_filter,this,true);

        llPopularity = findViewById(R.id.ll_popularity);
        llSales = findViewById(R.id.ll_sales);
        llPrice = findViewById(R.id.ll_price);
        llNew = findViewById(R.id.ll_new);

        tvPopularity = findViewById(R.id.tvPopularity);
        tvSales = findViewById(R.id.tvSales);
        tvPrice = findViewById(R.id.tvPrice);
        tvNew = findViewById(R.id.tvNew);

        ivPriceDown = findViewById(R.id.ivPriceDown);
        ivPriceUp = findViewById(R.id.ivPriceUp);

        FilterItem filterPopularityItem = new SalesFilterItem();
        filterPopularityItem.itemName = tvPopularity;
        filterPopularityItem.imageViews = new ImageView[0];
        filterItems.add(filterPopularityItem);

        FilterItem filterSalesItem = new SalesFilterItem();
        filterSalesItem.itemName = tvSales ;
        filterSalesItem.imageViews = new ImageView[0];
        filterItems.add(filterSalesItem);

        FilterItem filterNewItem = new SalesFilterItem();
        filterNewItem.itemName = tvNew ;
        filterNewItem.imageViews = new ImageView[0];
        filterItems.add(filterNewItem);

        FilterItem filterPriceItem = new PriceFilterItem();
        filterPriceItem.itemName = tvPrice;
        // Only the price item carries icons, up first and then down; the other three get empty
        // arrays rather than null.
        filterPriceItem.imageViews = new ImageView[]{ivPriceUp,ivPriceDown};
        filterItems.add(filterPriceItem);
    }

    public FilterItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_popularity) {
            setSelected(0);
            listener.onPopularitySelected();
        } else if (id == R.id.ll_price) {
            setSelected(3);
            listener.onPriceSelected();
        } else if (id == R.id.ll_new) {
            setSelected(2);
            listener.onNewSelected();
        } else if (id == R.id.ll_sales) {
            setSelected(1);
            listener.onSalesSelected();
        }
    }

    public void setFilterSelectListener(FilterSelectListener filterSelectListener) {
        listener = filterSelectListener;
    }

    /**
     * Calls selected() on the item at index and normal() on every other item, then records it. An
     * index outside 0 to 3 throws IndexOutOfBoundsException at filterItems.get. Tapping the item
     * that is already selected calls selected() on it again.
     */
    public void setSelected(int index){
        for (int i = 0; i < filterItems.size(); i++) {
            FilterItem filterItem = filterItems.get(i);
            if (i == index){
                filterItem.selected();
            }else{
                filterItem.normal();
            }
        }
        selectedItem = filterItems.get(index);
    }

}
