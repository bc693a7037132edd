/*
 * Compound bar that inflates four filter tabs and keeps one of them highlighted. The constructor
 * inflates the layout and wraps each tab's label and icons in a FilterItem, stored in a fixed
 * order. It then makes this view the click handler for all four tab containers. A click selects
 * the matching index, resets the others, and then notifies the listener, which has to be
 * registered before the first click.
 */
package com.zendavex.gmall.module.view.search_filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavex.gmall.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterView extends RelativeLayout implements View.OnClickListener{

    private LinearLayout llGeneral;
    private LinearLayout llSales;
    private LinearLayout llPrice;
    private LinearLayout llFilter;
    private TextView tvGeneral;
    private TextView tvSales;
    private TextView tvPrice;
    private TextView tvFilter;
    private ImageView ivFilter;
    private ImageView ivGeneral;
    private ImageView ivPriceDown;
    private ImageView ivPriceUp;

    /**
     * onClick addresses items by index, so 0 general, 1 sales, 2 price and 3 filter must match the
     * add order in initView.
     */
    private List<FilterItem> filterItems = new ArrayList<>();
    /**
     * Stays null until the first click, because initView flags the general item as selected but
     * never assigns this field.
     */
    private FilterItem selectedItem;

    private Context mContext;
    private LayoutInflater inflater;

    private SearchFilterSelectListener listener;

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(mContext);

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
        // Passing true attaches the inflated children to this view, so the findViewById calls
        // below can find them.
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

        FilterItem generalItem = new GeneralFilterItem();
        generalItem.itemName = tvGeneral;
        generalItem.imageViews = new ImageView[]{ivGeneral};
        // Only the flag is set here, so the label keeps its layout color until a setSelected call
        // styles it.
        generalItem.selected = true;
        filterItems.add(generalItem);

        FilterItem salesItem = new SalesFilterItem();
        salesItem.itemName = tvSales;
        // An empty array is enough because SalesFilterItem never indexes imageViews.
        salesItem.imageViews = new ImageView[]{};
        filterItems.add(salesItem);

        FilterItem priceItem = new PriceFilterItem();
        priceItem.itemName = tvPrice;
        // PriceFilterItem expects the up arrow at index 0 and the down arrow at index 1.
        priceItem.imageViews = new ImageView[]{ivPriceUp, ivPriceDown};
        filterItems.add(priceItem);

        FilterItem filterItem = new FFilterItem();
        filterItem.itemName = tvFilter;
        filterItem.imageViews = new ImageView[]{ivFilter};
        filterItems.add(filterItem);
    }


    /**
     * Walks every item so the chosen one gets selected() and all the others get normal(). For
     * example, position 2 makes price ascending and resets general, sales and filter. A position
     * outside 0..3 makes filterItems.get throw.
     */
    private void setSelected(int position) {
        for (int i = 0; i < filterItems.size(); i ++) {
            FilterItem item = filterItems.get(i);
            if (i == position) {
                item.selected();
            } else {
                item.normal();
            }
        }
        selectedItem = filterItems.get(position);
    }


    public FilterItem getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    public void onClick(View v) {
        // Each case selects before notifying, so the listener already sees the updated
        // getSelectedItem result and the price sort. Clicks from any other view ID are ignored.
        switch (v.getId()) {
            case R.id.ll_general:
                setSelected(0);
                listener.onGeneralSelected();
                break;
            case R.id.ll_sales:
                setSelected(1);
                listener.onSalesSelected();
                break;
            case R.id.ll_price:
                setSelected(2);
                listener.onPriceSelected();
                break;
            case R.id.ll_filter:
                setSelected(3);
                listener.onFilterSeleced();
                break;
        }
    }

    public void setSearchFilterSelectListener(SearchFilterSelectListener listener) {
        this.listener = listener;
    }

    public interface SearchFilterSelectListener {

        void onGeneralSelected();

        void onSalesSelected();

        void onPriceSelected();

        void onFilterSeleced();
    }

}
