/*
 * Shows a horizontal row of company goods and a more-brand link, and routes taps either to a goods
 * detail screen or to web pages. Listeners are attached once in the constructor and read the URL
 * fields at click time, so they use the URLs from the latest bindData. Before the first bind,
 * those fields are null.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.adapter.HomeCompanyGoodsAdapter;
import com.zendavex.gmall.home_module.model.HomeCompanyInfo;
import com.zendavex.gmall.home_module.model.HomeData;

/**
 * 响应公司相关信息 ViewHolder
 */
public class CompanyInfoViewHolder extends HomeBaseViewHolder<HomeCompanyInfo> {
  private HomeCompanyGoodsAdapter goodsAdapter;
  private TextView tvMoreBrand;
  private RecyclerView rcvCompanyGoods;
  private String moreBranUrl;
  private String moreGoodsUrl;

  public CompanyInfoViewHolder(View itemView) {
    super(itemView);
    tvMoreBrand = itemView.findViewById(R.id.tvMoreBrand);
    rcvCompanyGoods = itemView.findViewById(R.id.rcvCompanyGoods);
    // A horizontal layout whose canScrollVertically returns false, so this row never takes
    // vertical scrolling.
    rcvCompanyGoods.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    goodsAdapter = new HomeCompanyGoodsAdapter(itemView.getContext());
    goodsAdapter.setOnItemClickListener(new HomeCompanyGoodsAdapter.OnItemClickListener() {
      @Override
      public void onGoodsClick(HomeCompanyInfo.CompanyGoods goods) {
        // A goods tap opens the native detail screen by goods id instead of a web page.
        GmallRouter.goToGoodsDetailActivity(goods.getId());
      }

      // Reads moreGoodsUrl when tapped, not when the listener is created, so it follows later
      // binds.
      @Override
      public void onMoreGoodsClick() {
        // 跳转H5页面
        WebViewUtils.goToIntent(itemView.getContext(), moreGoodsUrl);
      }
    });
    rcvCompanyGoods.setAdapter(goodsAdapter);
    tvMoreBrand.setOnClickListener(new OnMoreClickListener());
  }

  @Override
  public void bindData(final HomeData<HomeCompanyInfo> data) {
    HomeCompanyInfo companyInfo = data.getData();
    // Both URLs are replaced on every bind with whatever the new data holds.
    moreBranUrl = companyInfo.getBrand_url();
    moreGoodsUrl = companyInfo.getMore_url();
    goodsAdapter.setData(companyInfo.getGoods_info());
  }

  /**
   * A non-static inner class, so it can read moreBranUrl from the enclosing holder at click time.
   */
  private class OnMoreClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // 跳转H5页面
      WebViewUtils.goToIntent(v.getContext(), moreBranUrl);
    }
  }
}
