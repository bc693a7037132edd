/*
 * Splits a list of flash-sale products into pages of at most four and builds each page on demand
 * as a two-column grid RecyclerView backed by QianggouPagerGoodsAdapter. setData is the only way
 * in: it clears the pages, re-splits the list and notifies the pager. A tap on any product in any
 * page makes the same two tracking calls and opens the same fixed web page, whatever the position.
 */
package com.zendavex.gmall.home_module.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.model.HomeChannelInfo;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class HomeQianggouPagerAdapter extends b_2 {

    private String TAG = "HomeQianggouPagerAdapter";

    private List<List<HomeChannelInfo.QianggouProduct>> goodsList = new ArrayList<>();//每页显示4个数据

    public HomeQianggouPagerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    //将这组数据按每页4个拆分成若干页
    private void splitData(List<HomeChannelInfo.QianggouProduct> list) {
        // Example: 10 products become pages of 4, 4 and 2; exactly 4 become one page; an empty
        // list adds no pages.
        if (list.size() == 0) return;
        if (list.size() > 0 && list.size() <= 4) {
            goodsList.add(list);
            return;
        }
        // Pages are subList views sharing the caller's list, not copies of it.
        goodsList.add(list.subList(0, 4));//获取前四个数据
        splitData(list.subList(4, list.size()));
    }

    @Override
    public int getRealCount() {
        return goodsList.size();
    }

    @Override
    public View getView(final ViewGroup container, final int position) {
        if (goodsList.size() == 0) return null;
        RecyclerView rec = new RecyclerView(container.getContext());
        rec.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Two columns with at most four items per page give a grid of at most two rows.
        GridLayoutManager grid = new GridLayoutManager(container.getContext(), 2);
        rec.setLayoutManager(grid);
        QianggouPagerGoodsAdapter adapter = new QianggouPagerGoodsAdapter(container.getContext());
        adapter.setNewData(goodsList.get(position));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppTrackManager.getInstance().getAppTrack().channel2QianggouClick();
                YgTrackManager.getInstance().getAppTrack().resourceTrack("010107", "限时抢", "无", "资源位", "中部", 1, "http://go.shop.example/activity_free/miao_sha", "", "首页", "示例购", "", "");
                WebViewUtils.goToIntent(container.getContext(), "http://go.shop.example/activity_free/miao_sha");
            }
        });
        rec.setAdapter(adapter);
        return rec;
    }

    public void setData(List<HomeChannelInfo.QianggouProduct> qianggouProducts) {
        // splitData only appends, so the old pages must be removed first or they would stay in
        // front of the new ones.
        goodsList.clear();
        splitData(qianggouProducts);
        notifyDataSetChanged();
    }
}
