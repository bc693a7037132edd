/*
 * Lays out brand coupons two to a row in a RecyclerView, with adapter position i holding coupons
 * 2i and 2i+1. Each bind first removes the coupon cells a recycled row added earlier. It then
 * inflates one or two cells and weights them against the row's tip area. A cell's fetch button
 * claims the coupon through CouponApi when the user is logged in and opens the login screen
 * otherwise. mContext, mInflater and screenWidth are captured in onCreateViewHolder and later used
 * by binding and fetching.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import okhttp3.ResponseBody;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.api.CouponApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.BrandCoupon;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BrandCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private int screenWidth;

    /**
     * Every coupon in display order; setData replaces it wholesale and rows are derived from it in
     * pairs.
     */
    private List<BrandCoupon> mData = new ArrayList();

    /**
     * couponViews records exactly the cells added to llCouponRow, so a rebind can remove those
     * while keeping llCouponTip in place.
     */
    class BrandCouponHolder extends RecyclerView.ViewHolder {

        public LinearLayout llCouponRow;
        public LinearLayout llCouponTip;
        public List<View> couponViews = new ArrayList<>();

        public BrandCouponHolder(View itemView) {
            super(itemView);
            this.llCouponRow = itemView.findViewById(R.id.llCouponRow);
            this.llCouponTip = itemView.findViewById(R.id.llCouponTip);
        }
    }

    /**
     * On success only the tapped button changes: its background turns grey and it shows a fixed
     * label. A failed call shows a server-error toast. Without login it shows a toast and starts
     * the login screen with a null argument.
     */
    private void fetchCoupon(TextView tvFetchCoupon, BrandCoupon brandCoupon) {
        if (Gmall.getInstance().getLoginService().isLogin()) {
            CouponApi.fetchCoupon(brandCoupon.getId(), new BaseJYGCallback<ResponseBody>() {
                @Override
                public void onFail(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(mContext, R.string.server_error_txt, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response<ResponseBody> response) {
                    tvFetchCoupon.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_common_gray_dark));
                    tvFetchCoupon.setText("已领取");
                }
            });
        } else {
            Toast.makeText(mContext, R.string.toast_login_first, Toast.LENGTH_SHORT).show();
            Gmall.getInstance().getLoginService().startLoginActivity(mContext, null);
        }
    }

    /**
     * The weights split the row among the tip and the cells. With two coupons they are 1.3 : 1 :
     * 1, so the tip gets 1.3/3.3 of the width. With one coupon they are 1.3 : 2, so a lone cell
     * spans the width two cells would.
     */
    private void inflateCouponRow(BrandCouponHolder brandCouponHolder, BrandCoupon brandCoupon, float itemRatio, float leftRatio) {
        View itemView = mInflater.inflate(R.layout.item_brand_coupon, null);
        LinearLayout llBrandCouponItem = (LinearLayout) itemView.findViewById(R.id.llBrandCouponItem);
        TextView tvAmount = itemView.findViewById(R.id.tvAmount);
        TextView tvCondition = itemView.findViewById(R.id.tvCondition);
        TextView tvFetchCoupon = itemView.findViewById(R.id.btFetchCoupon);

        tvAmount.setText("¥" + brandCoupon.getAmount());
        tvCondition.setText(brandCoupon.getDesc());
        tvFetchCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCoupon(tvFetchCoupon, brandCoupon);
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandCouponHolder.llCouponTip.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = leftRatio;
        brandCouponHolder.llCouponTip.setLayoutParams(layoutParams);
        brandCouponHolder.llCouponRow.addView(llBrandCouponItem);
        brandCouponHolder.couponViews.add(llBrandCouponItem);

        // The params are read after addView, because once the cell is inside the LinearLayout its
        // params are LinearLayout.LayoutParams and the cast holds. The left margin of 6 is in
        // pixels.
        layoutParams = (LinearLayout.LayoutParams) llBrandCouponItem.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = itemRatio;
        layoutParams.leftMargin = 6;
        llBrandCouponItem.setLayoutParams(layoutParams);
    }

    /**
     * Context, inflater and screen width are cached here for later binds and fetch calls; the row
     * is inflated without a parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        mContext = parent.getContext();
        mInflater = LayoutInflater.from(mContext);
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        View itemView = mInflater.inflate(R.layout.layout_brand_coupon_row, null);
        return new BrandCouponHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Rows are size/2 rounded up, so 5 coupons make 3 rows with the last holding one coupon.
        if (mData.size() == 0) {
            return 0;
        }
        if (mData.size() % 2 == 0) {
            return mData.size()/2;
        } else {
            return (mData.size()/2) + 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Each row is forced to the full screen width in pixels, with 5-pixel margins on the top,
        // left and right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 5;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        BrandCouponHolder brandCouponHolder = (BrandCouponHolder) viewHolder;
        brandCouponHolder.llCouponRow.setLayoutParams(layoutParams);
        // Without this removal a recycled row would keep its old cells and add new ones beside
        // them.
        for (View couponView : brandCouponHolder.couponViews) {
            brandCouponHolder.llCouponRow.removeView(couponView);
        }
        brandCouponHolder.couponViews.clear();
        // With 5 coupons: row 1 has size >= 4, so it shows the pair at indices 2 and 3. Row 2 has
        // 5 < 5 false and 5 >= 6 false, so it skips this block and shows index 4 alone with weight
        // 2. The inner return covers a row with no coupon at index 2i.
        if (mData.size() < (i * 2) + 1 || mData.size() >= (i * 2) + 2) {
            if (mData.size() < (i * 2) + 2) {
                return;
            }
            inflateCouponRow(brandCouponHolder, mData.get((i * 2) + 0), 1, 1.3f);
            inflateCouponRow(brandCouponHolder, mData.get((i * 2) + 1), 1, 1.3f);
            return;
        }
        inflateCouponRow(brandCouponHolder, mData.get((i * 2) + 0), 2, 1.3f);
    }

    /**
     * A null list is ignored and the current coupons stay shown.
     */
    public void setData(List<BrandCoupon> list) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }

    }
}
