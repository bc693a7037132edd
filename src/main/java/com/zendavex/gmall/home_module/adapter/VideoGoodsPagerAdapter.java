/*
 * Feeds a looping pager of goods cards, each showing a name, price, sales-and-rating text, a
 * rounded image and a buy button. getRealCount reports the list size to the looping pager, and
 * getView inflates a new card for a list position on every call. The adapter itself handles all
 * buy clicks. Each button carries its position as a tag, which onClick reads to pick the goods
 * item, send a tracking event and open either its url or its detail page.
 */
package com.zendavex.gmall.home_module.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomePullDownData;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoGoodsPagerAdapter extends LoopPagerAdapter implements View.OnClickListener {

    /**
     * Empty until setData is called, so the pager reports zero real pages before then.
     */
    private List<HomePullDownData.GoodsInfo> goodsInfoList = new ArrayList<>();

    public VideoGoodsPagerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    public int getRealCount() {
        return goodsInfoList.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_video_goods_pager, container, false);
        TextView tvGoodsName = view.findViewById(R.id.tvGoodsName);
        TextView tvRate = view.findViewById(R.id.tvRate);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        StateButton btBuy = view.findViewById(R.id.btBuy);
        ImageView ivGoodsImg = view.findViewById(R.id.ivGoodsImg);

        // The position is used directly as an index into the list.
        HomePullDownData.GoodsInfo goodsInfo = goodsInfoList.get(position);
        tvGoodsName.setText(goodsInfo.getGoods_name());
        tvPrice.setText("¥" + goodsInfo.getPrice());
        // Joins the sold quantity and the rating into one line of text.
        String rate = goodsInfo.getQty_sell() + "人已买，" + goodsInfo.getGoods_rate() + "好评";
        tvRate.setText(rate);
        Glide.with(container.getContext()).
                load(goodsInfo.getImg()).
                apply(RequestOptions.bitmapTransform(new GlideRoundTransform(container.getContext(), 6))).
                into(ivGoodsImg);

        // The tag ties the shared click handler back to this card's item, since one listener
        // serves every button.
        btBuy.setTag(position);
        btBuy.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btBuy) {
            // The tag was set as an Integer in getView, so this unboxes it back to the list index.
            int position = (int) v.getTag();
            AppTrackManager.getInstance().getAppTrack().secondFloorGoodsClick();
            // A non-empty url wins and opens in a web view. Only when there is no url does the
            // goods id go to the detail page.
            if (!TextUtils.isEmpty(goodsInfoList.get(position).getUrl())) {
                WebViewUtils.goToIntent(v.getContext(), goodsInfoList.get(position).getUrl());
            } else {
                GmallRouter.goToGoodsDetailActivity(goodsInfoList.get(position).getId());
            }

        }
    }

    public void setData(List<HomePullDownData.GoodsInfo> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // at the next redraw.
        this.goodsInfoList = data;
        notifyDataSetChanged();
    }
}
