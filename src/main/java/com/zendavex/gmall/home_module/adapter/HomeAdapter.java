/*
 * Drives the home page list, where each HomeData item picks its row kind through getType and a
 * matching view holder renders it. getItemViewType returns that type. onCreateViewHolder maps
 * types 1 to 7 to a banner, function grid, guide image, ZhuanTi, selected acts, channel and
 * company info holder, each with its own layout. onBindViewHolder hands the whole item to the
 * holder's bindData.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeData;
import com.zendavex.gmall.home_module.viewholder.BannerViewHolder;
import com.zendavex.gmall.home_module.viewholder.ChannelViewHolder;
import com.zendavex.gmall.home_module.viewholder.CompanyInfoViewHolder;
import com.zendavex.gmall.home_module.viewholder.FunctionsViewHolder;
import com.zendavex.gmall.home_module.viewholder.GuideImgViewHolder;
import com.zendavex.gmall.home_module.viewholder.HomeBaseViewHolder;
import com.zendavex.gmall.home_module.viewholder.SelectedActsViewHolder;
import com.zendavex.gmall.home_module.viewholder.ZhuanTiViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeBaseViewHolder> {

    /**
     * Replaced by setData rather than copied, so getData returns the very list the caller passed
     * in.
     */
    private List<HomeData> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;



    public List<HomeData> getData() {
        return mData;
    }

    public HomeAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value is also the viewType that onCreateViewHolder receives, so each type returned
        // here needs a branch there.
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(HomeBaseViewHolder holder, int position) {
        // Each holder receives the full HomeData and takes out its own section.
        holder.bindData(mData.get(position));
    }

    @Override
    public HomeBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view types are the values returned by HomeData.getType()
        if(viewType == 1){
            return new BannerViewHolder(inflater.inflate(R.layout.layout_home_loop_banner,parent,false));
        }else if(viewType == 2){
            return new FunctionsViewHolder(inflater.inflate(R.layout.layout_home_functions,parent,false));
        }
        else if(viewType == 3){
            return new GuideImgViewHolder(inflater.inflate(R.layout.item_guide_img,parent,false));
        }
        else if(viewType == 4){
            return new ZhuanTiViewHolder(inflater.inflate(R.layout.layout_home_zhuanti,parent,false));
        }
        else if(viewType == 5){
            return new SelectedActsViewHolder(inflater.inflate(R.layout.layout_home_selected_act,parent,false));
        }
        else if(viewType == 6){
            return new ChannelViewHolder(inflater.inflate(R.layout.layout_home_channel,parent,false));
        }
        else if (viewType == 7){
            return new CompanyInfoViewHolder(inflater.inflate(R.layout.layout_home_company_info,parent,false));
        }
        return null;
    }

    public void setData(List<HomeData> data) {
        // Stores the caller's list itself; any later change to that list needs another notify call
        // to show.
        mData = data;
        notifyDataSetChanged();
    }
}
