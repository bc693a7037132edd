/*
 * Splits recommended goods into pages of six, each page a non-scrolling three-column grid of
 * GoodsRecommendAdapter cards. getRealCount derives the page count from the list size. getView
 * builds page position fresh each time and gives it the slice of goods for that page. Tapping any
 * card opens the detail screen for that good's id.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.goods_detail_module.model.GoodsRecommendBean;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsLoopAdapter extends b_2 {
    private static final int PAGE_SIZE = 6;
    private List<GoodsRecommendBean> mData;
    public RecommendGoodsLoopAdapter(RollPagerView viewPager) {
        super(viewPager);
        mData = new ArrayList<>();
    }

    @Override
    public int getRealCount() {
        // Rounds up so a partial last page still counts: 13 goods give ceil(13 / 6.0) = 3 pages,
        // and an empty list gives 0.
        return (int) Math.ceil((double)mData.size() / PAGE_SIZE);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        params.bottomMargin = container.getContext().getResources().getDimensionPixelSize(R.dimen.recommend_goods_rcv_margin_bottom);
        recyclerView.setLayoutParams(params);
        // Vertical scrolling is turned off so the grid stays fixed inside the page; three columns
        // and six items per page make two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(),3,RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        GoodsRecommendAdapter adapter = new GoodsRecommendAdapter();
        // Example with 13 goods at position 2: start = 12 and end = 17, which is clamped to 12, so
        // subList(12, 13) yields one item.
        int start = PAGE_SIZE * position;
        int end = start + PAGE_SIZE - 1;
        end = end >= mData.size() ? mData.size() - 1 : end;
        adapter.setOnGoodsRecyclerViewClickListener(new GoodsRecommendAdapter.OnGoodsRecyclerViewClickListener() {
            @Override
            public void OnGoodsRecommendItem(View view, GoodsRecommendBean goodsRecommendBean) {
                GoodsDetailActivity.startMe(view.getContext(),goodsRecommendBean.getId());
            }
        });
        recyclerView.setAdapter(adapter);
        // subList's end index is exclusive, hence end + 1. The data is handed over right after
        // setAdapter, while the new RecyclerView has not yet laid out.
        adapter.setAdapterData(mData.subList(start,end + 1));


        return recyclerView;
    }

    public void setAdapterData(List<GoodsRecommendBean> data){
        // Keeps the caller's list reference and raises notifyDataSetChanged.
        mData = data;
        notifyDataSetChanged();
    }
}
