/*
 * Shows four sort and filter tabs and keeps exactly one of them marked after each click. initView
 * inflates view_searchfilter and wraps each tab's label and icons in a FilterItem subclass, stored
 * in filterItems at indices 0 general, 1 sales, 2 price and 3 filter. onClick maps the clicked
 * area to that index, setSelected restyles every item, and then the matching
 * SearchFilterSelectListener method is called. Callers read the result through getSelectedItem,
 * for example PriceFilterItem.getSort after a price click.
 */
package com.zendavex.gmall.home_module.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavex.gmall.home_module.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件view
 */

public class SearchFilterView extends RelativeLayout implements View.OnClickListener {

    private SearchFilterSelectListener listener;
    private LayoutInflater inflater;
    private Context mContext;
    private LinearLayout llGeneral;
    private LinearLayout llSales;
    private LinearLayout llPrice;
    private LinearLayout llFilter;
    /**
     * The order of this list is the index contract used by onClick and setSelected; reordering the
     * adds in initView changes which tab each index restyles.
     */
    private List<FilterItem> filterItems = new ArrayList<>();
    /**
     * Stays null until the first click, even though the general tab starts flagged as selected.
     */
    private FilterItem selectedItem;
    private TextView tvFilter;
    private TextView tvGeneral;
    private TextView tvSales;
    private TextView tvPrice;
    private ImageView ivFilter;
    private ImageView ivPriceUp;
    private ImageView ivPriceDown;
    private ImageView ivGeneral;

    public SearchFilterView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
        initListener();
    }

    private void initListener() {
        llGeneral.setOnClickListener(this);
        llSales.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llPrice.setOnClickListener(this);
    }

    private void initView() {
        inflater.inflate(R.layout.view_searchfilter, this, true);
        llGeneral = (LinearLayout) findViewById(R.id.ll_general);
        llSales = (LinearLayout) findViewById(R.id.ll_sales);
        llPrice = (LinearLayout) findViewById(R.id.ll_price);
        llFilter = (LinearLayout) findViewById(R.id.ll_filter);
        tvGeneral = (TextView) findViewById(R.id.tvGeneral);
        tvSales = (TextView) findViewById(R.id.tvSales);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        ivFilter = (ImageView) findViewById(R.id.ivFilter);
        ivGeneral = (ImageView) findViewById(R.id.ivGeneral);
        ivPriceDown = (ImageView) findViewById(R.id.ivPriceDown);
        ivPriceUp = (ImageView) findViewById(R.id.ivPriceUp);

        FilterItem generalFilterItem = new GeneralFilterItem();
        generalFilterItem.itemName = tvGeneral;
        generalFilterItem.imageViews = new ImageView[]{ivGeneral};
        // Sets only the flag and does not call selected(), so its colors and icon stay as the
        // layout defines them until a click.
        generalFilterItem.selected = true;
        filterItems.add(generalFilterItem);
        FilterItem salesFilterItem = new SalesFilterItem();
        salesFilterItem.itemName = tvSales;
        // An empty array is enough because SalesFilterItem never touches imageViews.
        salesFilterItem.imageViews = new ImageView[]{};
        filterItems.add(salesFilterItem);
        FilterItem priceFilterItem = new PriceFilterItem();
        priceFilterItem.itemName = tvPrice;
        // Up arrow first and down arrow second, matching imageViews[0] and imageViews[1] in
        // PriceFilterItem.
        priceFilterItem.imageViews = new ImageView[]{ivPriceUp, ivPriceDown};
        filterItems.add(priceFilterItem);
        FilterItem ffilterItem = new FFilterItem();
        ffilterItem.itemName = tvFilter;
        ffilterItem.imageViews = new ImageView[]{ivFilter};
        filterItems.add(ffilterItem);
    }

    /**
     * Calls selected() on the item at the index and normal() on every other one, so clicking price
     * after general turns general back to normal and leaves price with sort asc;
     * PriceFilterItem.toggle is never called from here, so a repeated price click gives asc again.
     */
    private void setSelected(int selectedItem) {
        for (int i = 0; i<filterItems.size();i++) {
            FilterItem filterItem = filterItems.get(i);
            if(i == selectedItem){
                filterItem.selected();
            }else{
                filterItem.normal();
            }
        }
        this.selectedItem = filterItems.get(selectedItem);
    }

    public FilterItem getSelectedItem(){
        return selectedItem;
    }

    /**
     * listener is used without a null check, so setSearchFilterSelectListener has to be called
     * before the first tap; the listener runs after setSelected, so getSelectedItem already
     * returns the new item inside it.
     */
    @Override
    public void onClick(View v) {
        // R.id values are not constants in a library module, so no switch here
        int id = v.getId();
        if (id == R.id.ll_general) {
            setSelected(0);
            listener.onGeneralSelected();
        } else if (id == R.id.ll_sales) {
            setSelected(1);
            listener.onSalesSelected();
        } else if (id == R.id.ll_price) {
            setSelected(2);
            listener.onPriceSelected();
        } else if (id == R.id.ll_filter) {
            setSelected(3);
            listener.onFilterSeleced();
        }
    }

    public void setSearchFilterSelectListener(SearchFilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per tab, called once per click on that tab, including a repeat click on the tab
     * already selected.
     */
    public interface SearchFilterSelectListener {
        void onGeneralSelected();

        void onSalesSelected();

        void onPriceSelected();

        void onFilterSeleced();
    }
}
