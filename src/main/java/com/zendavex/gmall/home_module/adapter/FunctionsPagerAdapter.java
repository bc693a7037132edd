/*
 * Pages a list of function-entry groups, one inner list per page, with each page shown as a
 * five-column grid backed by HomeFunctionsAdapter. setData supplies the outer list and refreshes
 * the pager. instantiateItem builds a new RecyclerView for the page at the given position and
 * returns that view as the page key, which isViewFromObject compares against and destroyItem
 * removes.
 */
package com.zendavex.gmall.home_module.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.home_module.model.HomeFunction;

import java.util.ArrayList;
import java.util.List;

public class FunctionsPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * The outer index is the page; the inner list holds that page's entries.
     */
    private List<List<HomeFunction>> data = new ArrayList<>();

    public int getDataSize() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: always recreate pages on notifyDataSetChanged
        return -2;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        HomeFunctionsAdapter adapter = new HomeFunctionsAdapter();
        // Both scroll directions are disabled so the grid does not scroll inside the pager; for
        // example, 10 entries fill two rows of five.
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(),5){

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.setData(data.get(position));
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return recyclerView;
    }



    public void setData(List<List<HomeFunction>> data){
        // Null or empty input is ignored, so the pages already shown stay as they were.
        if(data == null || data.size() == 0){
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }
}
