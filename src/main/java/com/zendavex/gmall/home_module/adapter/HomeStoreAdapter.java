/*
 * Shows a store picker built from one mixed list of Objects. Position 0 is always the nearby-store
 * header, other String entries are city headers, and every other entry is cast to
 * StoreCity.Company. In a GridLayoutManager, non-company rows take 3 spans and companies take 1
 * each. Each company name view carries its adapter position in its tag, and a shared listener
 * class reads that tag on tap to hand the Company object to OnCompanyClickListener.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.StoreCity;

import java.util.ArrayList;
import java.util.List;

public class HomeStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_NEARBY = 1;
    private final int TYPE_CITY = 2;
    private final int TYPE_COMPANY = 3;
    private LayoutInflater inflater;
    private OnCompanyClickListener onCompanyClickListener;

    /**
     * Index 0 must be a String or null, because it is cast to String when bound.
     */
    private List<Object> data = new ArrayList<>();

    public HomeStoreAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the nearby header whatever object sits there, so the list must always
        // reserve that slot.
        if (position == 0) {
            return TYPE_NEARBY;
        } else if (data.get(position) instanceof String) {
            return TYPE_CITY;
        }
        return TYPE_COMPANY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached, so the layout manager has to be set before the adapter.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) != TYPE_COMPANY) {
                        // A value of 3 fills a whole row when the grid has 3 spans, so companies
                        // sit three per row; e.g. [nearby, "CityA", c1, c2, c3, c4] lays out as
                        // nearby / CityA / c1 c2 c3 / c4.
                        return 3;
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This dispatches on the holder class; the holder was picked in onCreateViewHolder from
        // the type for the same position.
        if (holder instanceof NearByViewHolder) {
            ((NearByViewHolder) holder).bindData((String) data.get(position));
        } else if (holder instanceof CompanyViewHolder) {
            ((CompanyViewHolder) holder).bindData(((StoreCity.Company) data.get(position)).getCompany_name(), position);
        } else if (holder instanceof CityNameViewHolder) {
            ((CityNameViewHolder) holder).bindData((String) data.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NEARBY) {
            return new NearByViewHolder(inflater.inflate(R.layout.item_store_nearby, parent, false));
        } else if (viewType == TYPE_COMPANY) {
            return new CompanyViewHolder(inflater.inflate(R.layout.item_company, parent, false));
        }
        // Any type other than nearby or company falls through to the city header layout.
        return new CityNameViewHolder(inflater.inflate(R.layout.item_city_name, parent, false));
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show up only after a
     * notify.
     */
    public void setData(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnCompanyClickListener(OnCompanyClickListener onCompanyClickListener) {
        this.onCompanyClickListener = onCompanyClickListener;
    }

    /**
     * 公司名称点击事件接口
     */
    public interface OnCompanyClickListener {
        void onCompanyClick(StoreCity.Company company);
    }

    private class NearByViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCompanyNearBy;

        public NearByViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCompanyNearBy = (TextView) itemView.findViewById(R.id.tvCompanyNearBy);
        }

        public void bindData(String companyName) {
            // A null or empty name shows the fallback text saying no matching store is nearby.
            if (TextUtils.isEmpty(companyName)) {
                tvCompanyNearBy.setText("附近无匹配门店");
            } else {
                tvCompanyNearBy.setText(companyName);
            }
        }
    }

    private class CityNameViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCityName;

        public CityNameViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCityName = (TextView) itemView.findViewById(R.id.tvCityName);
        }

        public void bindData(String cityName) {
            tvCityName.setText(cityName);
        }
    }

    private class OnCompanyViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The position comes from the tapped view's tag, as set by the latest bindData, and is
            // used to fetch the Company from the current list.
            int position = (int) v.getTag();
            if (onCompanyClickListener != null) {
                onCompanyClickListener.onCompanyClick((StoreCity.Company) data.get(position));
            }
        }
    }

    private class CompanyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCompanyName;
        private OnCompanyViewClickListener listener;

        public CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCompanyName = (TextView) itemView.findViewById(R.id.tvCompanyName);

            // The listener is attached once and only to the name text, so only the name is
            // tappable, not the whole item.
            listener = new OnCompanyViewClickListener();
            tvCompanyName.setOnClickListener(listener);
        }

        public void bindData(String companyName, int position) {
            tvCompanyName.setText(companyName);
            // This tag stores the adapter position that OnCompanyViewClickListener reads back on
            // tap.
            tvCompanyName.setTag(position);
        }
    }
}
