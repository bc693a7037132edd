/*
 * Shows one ViewPager page per membership card, with the card's points, parking time, a combined
 * coupon total and a wallet balance shared by all pages. Taps on those four blocks become
 * navigation through ConstantUtil.goToIntent. setData supplies the card list plus one online
 * coupon figure and URL for all cards, and setWalletData supplies the wallet URL and balance. Both
 * only store values, so text already on created pages stays until the pager builds them again.
 * Each clickable block carries its page index as a tag, so the single onClick can find the card
 * behind it.
 */
package com.zendavex.gmall.module.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.module.personal.model.CardInfoBean;
import com.zendavex.gmall.module.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardInfoPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;

    /**
     * Starts as an empty list, so getCount returns 0 until setData is called.
     */
    private List<CardInfoBean> data = new ArrayList<>();

    /**
     * Held once for the whole adapter and applied to every card page, unlike the per-card offline
     * coupon count.
     */
    private String onlineCoupon,onlineCouponUrl;
    private String walletUrl;
    private String walletBalance;
    private int walletKt;

    public CardInfoPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page is keyed by its inflated view, which instantiateItem returns as the page
        // object.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated on every instantiation and no views are reused, so current field
        // values are read each time.
        View item=createItemView(position);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    private View createItemView(int position) {
        // Inflated without a parent, because instantiateItem attaches it to the container itself.
        View item_view = LayoutInflater.from(context).inflate(R.layout.item_card_info, null);
        TextView tvIntegral = item_view.findViewById(R.id.tvIntegral);
        TextView tvParkTime = item_view.findViewById(R.id.tvParkTime);
        TextView tvCoupon = item_view.findViewById(R.id.tvCoupon);
        TextView tvWallet = item_view.findViewById(R.id.tvWallet);
        LinearLayout llIntegral = item_view.findViewById(R.id.llIntegral);
        LinearLayout llParkTime = item_view.findViewById(R.id.llParkTime);
        LinearLayout llCoupon = item_view.findViewById(R.id.llCoupon);
        LinearLayout llWallet = item_view.findViewById(R.id.llWallet);

        // The position tag lets the shared onClick map a tapped block back to its entry in data.
        llIntegral.setTag(position);
        llParkTime.setTag(position);
        llCoupon.setTag(position);
        llWallet.setTag(position);

        llIntegral.setOnClickListener(this);
        llParkTime.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
        llWallet.setOnClickListener(this);

        tvIntegral.setText(data.get(position).getIntegral());
        tvParkTime.setText(data.get(position).getParktime());
        tvCoupon.setText(getTotalCouponText(position));
        // Every page shows the same balance, because the wallet is not stored per card.
        tvWallet.setText(walletBalance);

        return item_view;
    }

    /**
     * Adds the shared online coupon count to this card's offline count. For "3" and "2" the result
     * is "5.0", because the double sum is turned into text as written. If either value is null or
     * not a number, parsing throws and "**" is shown instead.
     */
    private String getTotalCouponText(int position) {
        String result;
        try {
            double online=Double.parseDouble(onlineCoupon);
            double offline=Double.parseDouble(data.get(position).getOffline_coupon());
            result=""+(online+offline);
        } catch (Exception e) {
            result="**";
        }
        return result;
    }

    /**
     * Keeps the caller's list reference and does not notify the pager, so the caller must start
     * any refresh.
     */
    public void setData(List<CardInfoBean> data,String onlineCoupon,String onlineCouponUrl) {
        this.data = data;
        this.onlineCoupon=onlineCoupon;
        this.onlineCouponUrl=onlineCouponUrl;
    }

    /**
     * These values are read by pages created after this call and by the wallet click.
     */
    public void setWalletData(String url,int kt,String balance) {
        this.walletUrl=url;
        this.walletKt=kt;
        this.walletBalance=balance;
        Log.e("sssssss","balance:"+walletBalance);
    }

    @Override
    public void onClick(View view) {
        // Reads the Integer tag set in createItemView, which selects the card whose URL or card
        // number is used.
        int position=(int)view.getTag();
        HashMap<String, Object> map = new HashMap<>();
        String url;
        switch (view.getId()) {
            case R.id.llIntegral:
                // The click is tracked before the URL check, so a tap is recorded even when
                // nothing opens.
                YgTrackManager.getInstance().getAppTrack().clickEventTrack("个人中心", "积分", "示例商城", "", "");
                if (TextUtils.isEmpty(data.get(position).getIntegral_url())){
                    return;
                }
                url=data.get(position).getIntegral_url();
                break;
            case R.id.llParkTime:
                YgTrackManager.getInstance().getAppTrack().clickEventTrack("个人中心", "停车券", "示例商城", "", "");
                if (TextUtils.isEmpty(data.get(position).getPark_url())){
                    return;
                }
                url=data.get(position).getPark_url();
                break;
            case R.id.llCoupon:
                YgTrackManager.getInstance().getAppTrack().clickEventTrack("个人中心", "优惠券", "示例商城", "", "");
                if (TextUtils.isEmpty(onlineCouponUrl)){
                    return;
                }
                // The card number and index are appended to the shared coupon URL. For example,
                // base URL B and card 123 give B?card_no=123&index=0.
                url=onlineCouponUrl+"?card_no="+data.get(position).getCard_no()+"&index=0";
                break;
            case R.id.llWallet:
                YgTrackManager.getInstance().getAppTrack().clickEventTrack("个人中心", "钱包", "示例商城", "", "");
                if (TextUtils.isEmpty(walletUrl)){
                    return;
                }
                url=walletUrl;
                break;
            // Any other view id returns here, so url is never used unset.
            default:return;
        }
        ConstantUtil.goToIntent(context,url);
    }
}
