/*
 * Binds each CommentBean to an item_comment row through BaseQuickAdapter. Each row gets a circular
 * avatar, the name, the comment and purchase dates, optional text, the spec line and a rating
 * image. Review images go in a nested three-column grid that is rebuilt on every bind.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideCircleTransform;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.CommentBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_comment, data);
    }

    /**
     * Rating drawables indexed by rank minus one; the last entry doubles as the image for
     * out-of-range ranks.
     */
    private int[] ratings = {R.drawable.rating_1,
            R.drawable.rating_2,
            R.drawable.rating_3,
            R.drawable.rating_4,
            R.drawable.rating_5
    };

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // The avatar is loaded as a bitmap and cropped to a circle by GlideCircleTransform.
        Glide.with(mContext).asBitmap().load(item.getHead_img())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform()))
                .into((ImageView) helper.getView(R.id.ivHead));

        // Each date keeps only its first 10 characters, so both date strings must be at least that
        // long or substring throws.
        helper.setText(R.id.tvUser, item.getUser_name())
                .setText(R.id.tvCommentDate, item.getComment_date().substring(0, 10))
                .setText(R.id.tvCreateDate, mContext.getString(R.string.buy_date) + item.getCreate_time().substring(0, 10));
        // Visibility is set in both branches because rows are recycled; otherwise a row hidden for
        // an empty comment would stay hidden for the next item.
        if (TextUtils.isEmpty(item.getComment())) {
            helper.getView(R.id.tvComment).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tvComment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvComment, item.getComment());
        }
        String spec1_value = item.getSpec1_value();
        String spec2_value = item.getSpec2_value();
        spec1_value = TextUtils.isEmpty(spec1_value) ? "" : spec1_value;
        spec2_value = TextUtils.isEmpty(spec2_value) ? "" : spec2_value;
        helper.setText(R.id.tvSpec, spec1_value + "  " + spec2_value);

        // Rank "1".."5" maps to rating_1..rating_5. Any other number shows the last image. A
        // missing or non-numeric rank clears ivRate.
        try {
            int i = Integer.parseInt(item.getRank1()) - 1;
            if (i >= 0 && i < ratings.length) {
                helper.setImageResource(R.id.ivRate, ratings[i]);
            } else {
                helper.setImageResource(R.id.ivRate, ratings[ratings.length - 1]);
            }
        } catch (NumberFormatException e) {
            helper.setImageDrawable(R.id.ivRate, null);
        }
        RecyclerView rvImage = helper.getView(R.id.rcvImage);
        // A null or empty image list hides the grid. Otherwise a new 3-column layout manager and
        // ImgAdapter replace whatever a recycled row held.
        if (item.getImg() == null || item.getImg().size() <= 0) {
            rvImage.setVisibility(View.GONE);
        } else {
            rvImage.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            rvImage.setLayoutManager(gridLayoutManager);
            rvImage.setAdapter(new ImgAdapter(R.layout.item_comment_img, item.getImg()));
        }
    }
}
