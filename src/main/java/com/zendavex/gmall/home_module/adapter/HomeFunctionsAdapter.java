/*
 * Renders one page of function entries. It inflates item_home_function for each entry and lets
 * FunctionsItemViewHolder bind the entry together with its position in the page.
 */
package com.zendavex.gmall.home_module.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeFunction;
import com.zendavex.gmall.home_module.viewholder.FunctionsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionsAdapter extends RecyclerView.Adapter<FunctionsItemViewHolder> {

    private List<HomeFunction> data = new ArrayList<>();

    @Override
    public FunctionsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionsItemViewHolder(
                LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_function,parent,false)
        );
    }

    @Override
    public void onBindViewHolder(FunctionsItemViewHolder holder, int position) {
        // Along with the entry, the holder receives its index within this page.
        holder.bindData(data.get(position),position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<HomeFunction> data){
        // Stores the given list itself without copying it, then redraws every cell.
        this.data = data;
        notifyDataSetChanged();
    }
}
