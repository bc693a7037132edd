/*
 * Shows one product review on its own screen. startMe passes a CommentBean as a Serializable
 * intent extra. initView binds the views, reads the bean back and attaches the image list.
 * initData then fills the avatar, name, rating, dates, text and spec line from that bean, so it
 * relies on initView having run first.
 */
package com.zendavex.gmall.goods_detail_module.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.base_module.baseui.GeBaseActivity;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideCircleTransform;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.adapter.ImgAdapter;
import com.zendavex.gmall.goods_detail_module.model.CommentBean;

public class CommentDetailActivity extends GeBaseActivity implements View.OnClickListener {
    /**
     * Key shared by startMe, which writes the extra, and initView, which reads it back.
     */
    private static final String EXTRA_COMMENT = "comment";

    RelativeLayout rlBack;
    ImageView ivHead;
    TextView tvUser;
    ImageView ivRate;
    TextView tvCommentDate;
    TextView tvComment;
    RecyclerView rcvImage;
    TextView tvSpec;
    TextView tvCreateDate;

    /**
     * Rating images indexed by rank minus one, so index 0 holds the one-step image and index 4 the
     * five-step image.
     */
    private int[] ratings = {R.drawable.rating_1,
            R.drawable.rating_2,
            R.drawable.rating_3,
            R.drawable.rating_4,
            R.drawable.rating_5
    };
    CommentBean commentBean;
    ImgAdapter imgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    /**
     * The bean goes in as a Serializable extra, which is why initView reads it with
     * getSerializableExtra under the same key.
     */
    public static void startMe(Context context, CommentBean commentBean) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT, commentBean);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Glide.with(this).load(commentBean.getHead_img())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform()))
                .into(ivHead);
        tvUser.setText(commentBean.getUser_name());
        try {
            // Rank "3" gives index 2 and shows rating_3. "0" or "7" fall outside 0..4 and show the
            // last image. A null or non-numeric rank throws NumberFormatException, which is
            // swallowed, so ivRate keeps whatever image it already had.
            int i = Integer.parseInt(commentBean.getRank1()) - 1;
            if (i >= 0 && i < ratings.length) {
                ivRate.setImageResource(ratings[i]);
            } else {
                ivRate.setImageResource(ratings[ratings.length - 1]);
            }
        } catch (NumberFormatException e) {
        }
        // Keeps only the first 10 characters, so comment_date and create_time must each be at
        // least 10 characters long or substring throws.
        tvCommentDate.setText(commentBean.getComment_date().substring(0, 10));
        tvCreateDate.setText(getString(R.string.buy_date) + commentBean.getCreate_time().substring(0, 10));
        // A null or empty comment hides the text view entirely instead of leaving a blank gap.
        if (TextUtils.isEmpty(commentBean.getComment())) {
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(commentBean.getComment());
        }
        String spec1_value = commentBean.getSpec1_value();
        String spec2_value = commentBean.getSpec2_value();
        // Null or empty spec values become "" so that the word "null" never appears; the two
        // values are separated by two spaces.
        spec1_value = TextUtils.isEmpty(spec1_value) ? "" : spec1_value;
        spec2_value = TextUtils.isEmpty(spec2_value) ? "" : spec2_value;
        tvSpec.setText(spec1_value + "  " + spec2_value);
    }

    @Override
    protected void initView() {
        rlBack = (RelativeLayout) findV(R.id.rlBack);
        ivHead = (ImageView) findV(R.id.ivHead);
        tvUser = (TextView) findV(R.id.tvUser);
        ivRate = (ImageView) findV(R.id.ivRate);
        tvCommentDate = (TextView) findV(R.id.tvCommentDate);
        tvComment = (TextView) findV(R.id.tvComment);
        rcvImage = (RecyclerView) findV(R.id.rcvImage);
        tvSpec = (TextView) findV(R.id.tvSpec);
        tvCreateDate = (TextView) findV(R.id.tvCreateDate);
        // commentBean is first assigned here, and both the image adapter below and initData
        // dereference it, so the extra must be present.
        commentBean = (CommentBean) getIntent().getSerializableExtra(EXTRA_COMMENT);
        imgAdapter = new ImgAdapter(R.layout.item_comment_detail_img, commentBean.getImg());

        // One column with vertical scrolling turned off, so the images stack one per row and the
        // list does not scroll by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcvImage.setLayoutManager(gridLayoutManager);
        rcvImage.setAdapter(imgAdapter);
        findV(R.id.rlBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlBack) {
            finish();
        }
    }
}
