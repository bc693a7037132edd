/*
 * Binds each sale product as a square image with rounded corners and a price label prefixed with
 * ¥. The image side is worked out once in the constructor from the screen width and reused for
 * every item.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeChannelInfo;

//限时抢购商品列表
public class QianggouPagerGoodsAdapter extends BaseQuickAdapter<HomeChannelInfo.QianggouProduct, BaseViewHolder> {

    String TAG = "QianggouPagerGoodsAdapter";

    int screenWidth;
    int imgWidth; //图片宽度

    /**
     * 37.5 is a double, so this divides in floating point and gives about 0.1867 rather than 0.
     */
    double imgWithRatio = 7 / 37.5;

    public QianggouPagerGoodsAdapter(Context context) {
        super(R.layout.item_home_qianggou_goods);
        screenWidth = ScreenUtil.getScreenWidth(context);
        //图片宽度等于屏幕宽度乘以图片宽度比值
        imgWidth = (int) (screenWidth * imgWithRatio) - 10;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChannelInfo.QianggouProduct item) {
        ImageView imageView = helper.getView(R.id.ivGoods);


        // This cast needs the image's parent in the item layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgWidth;
        imageView.setLayoutParams(layoutParams);

        // Each bind builds a new rounded-corner transform, passing the context and 8.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 8));
        Glide.with(mContext).load(item.getS_img()).apply(requestOptions).into(imageView);

        helper.setText(R.id.tvPrice, "¥" + item.getPrice());

    }
}
