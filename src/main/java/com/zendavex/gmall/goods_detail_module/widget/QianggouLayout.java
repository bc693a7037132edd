/*
 * Renders the price area of a goods detail page for one flash-sale state at a time. Each public
 * entry stores the SpecBean, removes the current child, reuses or inflates the cached view for
 * that state, fills it and adds it back. Every filler starts with setUpPrice for the shared price
 * fields; the normal view adds member pricing, the on-sale view a countdown and the upcoming view
 * a start time.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zendavex.gmall.base_module.bean.SpecBean;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.goods_detail_module.R;

import java.math.BigDecimal;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 抢购根视图
 */
public class QianggouLayout extends LinearLayout {
    /**
     * These values also serve as keys into the view cache.
     */
    public static final int QIANGGOU_NORMAL = 0; //非抢购状态
    public static final int QIANGGOU_ON = 1;     //抢购中
    public static final int QIANGGOU_WILL = 2;   //即将抢购
    public static final int QIANGGOU_PRE = 3;    //预约中

    @IntDef({QIANGGOU_NORMAL,QIANGGOU_ON,QIANGGOU_WILL,QIANGGOU_PRE})
    @Retention(RetentionPolicy.SOURCE)
    public  @interface QIANGGOU_TYPE {}


    /**
     * One inflated view per state, reused across calls. Both constructors create it.
     */
    private SparseArray<View> views ;

    /**
     * Set by each public entry before any setUp method reads it.
     */
    private SpecBean specBean;
    /**
     * Read by OnVipGuideClickListener at click time, so a tap opens the URL from the latest
     * generateNormalView call.
     */
    private String vipUrl;

    public QianggouLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        views = new SparseArray<>();
    }

    public QianggouLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        views = new SparseArray<>();
    }

    /**
     * 抢购中商品详情视图
     */
    private void generateOnView() {
        // Clearing first keeps a single state view attached; the cached view may still be a child
        // from an earlier call, and a view that already has a parent cannot be added again.
        removeAllViews();
        View view = views.get(QIANGGOU_ON);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_qianggou_on,this,false);
            views.put(QIANGGOU_ON,view);
        }
        setUpOnContent(view);
        addView(view);
    }

    /**
     * 即将抢购视图
     */
    private void generateWillView() {
        removeAllViews();
        View view = views.get(QIANGGOU_WILL);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_qianggou_will,this,false);
            views.put(QIANGGOU_WILL,view);
        }
        setUpWillContent(view);
        addView(view);
    }


    /**
     * 正常价格（含非秒杀商品）
     */
    private void setUpNormalContent(View v, String savePrice) {
        setUpPrice(v);
        //vip
        RelativeLayout rlVipPrice = v.findViewById(R.id.rlVipPrice);
        CardView cvBackPoint = v.findViewById(R.id.cvBackPoint);

        //服务器数据表示该商品是否使用会员价格
        if ("1".equals(specBean.getIs_use_vip_price())){
            // Both branches set every view they toggle, because a cached view keeps whatever state
            // the previous call left on it.
            rlVipPrice.setVisibility(VISIBLE);
            cvBackPoint.setVisibility(VISIBLE);

            //会员价格=√
            TextView tvVipGuide = v.findViewById(R.id.tvVipGuide);
            TextView tvVipGuide2 = v.findViewById(R.id.tvVipGuide2);
            OnVipGuideClickListener listener = new OnVipGuideClickListener();
            TextView tvBackPoint = v.findViewById(R.id.tvBackPoint);
            //判断是否为会员
            String isVips = SPUtil.getStringContentPreferences(getContext(), "is_vip");

            // A non-empty is_vip preference other than "0" counts as a member, who sees no join
            // prompt; an empty or "0" value shows both guide texts, e.g. savePrice "88" gives
            // "加入会员，一年可省88元>".
            if (!TextUtils.isEmpty(isVips) && !"0".equals(isVips) ){
                tvVipGuide.setVisibility(GONE);
                tvVipGuide2.setVisibility(GONE);
            }
            else {
                tvVipGuide.setVisibility(VISIBLE);
                tvVipGuide.setText("加入会员，一年可省" + savePrice + "元>");
                tvVipGuide2.setVisibility(VISIBLE);
                tvVipGuide.setOnClickListener(listener);
                tvVipGuide2.setOnClickListener(listener);
            }

            //会员价格显示
            TextView tvVipPrice = v.findViewById(R.id.tvVipPrice);
            if ("discount".equals(specBean.getVip_price_type())){
                // The discount is parsed and multiplied by 10, e.g. "0.5" shows "会员专享5折". A
                // null or non-numeric value throws here.
                tvVipPrice.setText("会员专享" + new BigDecimal(specBean.getVip_discount()).movePointRight(1).stripTrailingZeros().toPlainString() + "折");
            }
            else {
                // Any other price type, including null, shows the fixed VIP price after a yen
                // sign.
                tvVipPrice.setText("VIP会员价  "+"\u00a5"+ specBean.getVip_price());
            }

            //积分
            tvBackPoint.setText("该商品最高可返" + specBean.getVip_back_point() + "积分");

        }
        else {
            rlVipPrice.setVisibility(GONE);
            cvBackPoint.setVisibility(GONE);
        }
    }

    /**
     * 抢购视图
     */
    private void setUpOnContent(View v) {
        setUpPrice(v);

        GoodsDetailTimerView timerView = v.findViewById(R.id.timerView);
        // Cancelling first stops a countdown still running on the cached view before the new end
        // time is set and restarted.
        timerView.cancelDownTime();
        // The 1000L operand makes the product long, so an int end time cannot overflow when
        // scaled.
        timerView.setDownTime(specBean.getQinggou_e_time() * 1000L);
        timerView.startDownTimer();
    }

    /**
     * 设置价格
     */
    private void setUpPrice(View v) {
        TextView tvPrice = v.findViewById(R.id.tvPrice);

        TextView tvShowPrice = v.findViewById(R.id.tvShowPrice);
        TextView tvQPrice = v.findViewById(R.id.tvQPrice);
        // tvQPrice is optional: the line is skipped for a state layout without that view.
        if (tvQPrice != null) {
            tvQPrice.setText("| \uffe5" + specBean.getQ_price());
        }

        tvPrice.setText("\uffe5" + specBean.getPrice());

        // The struck-through original price stays hidden when it is empty or equals the current
        // price; INVISIBLE rather than GONE keeps its space in the row.
        if (specBean.getPrice().equals(specBean.getShow_price()) || TextUtils.isEmpty(specBean.getShow_price())) {
            tvShowPrice.setVisibility(INVISIBLE);
        } else {
            tvShowPrice.setVisibility(VISIBLE);
            tvShowPrice.setText("\uffe5" + specBean.getShow_price());
            // setFlags replaces all paint flags, so anti-aliasing is passed again alongside the
            // strike-through.
            tvShowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            tvShowPrice.getPaint().setAntiAlias(true);
        }
    }

    /**
     * 即将抢购视图
     */
    private void setUpWillContent(View v) {
        setUpPrice(v);

        TextView tvTime = v.findViewById(R.id.tvTime);
        tvTime.setText("今日" + specBean.getQianggou_s_time() + "开抢  >");

    }




    /**
     * 按抢购状态生成视图
     * @param type 参照@QIANGGOU_TYPE
     */
    public void generateContent(@QIANGGOU_TYPE int type,SpecBean specBean) {
        this.specBean = specBean;
        // Only ON and WILL build views here; NORMAL and PRE only update the stored SpecBean and
        // leave the current children alone, those states being built by generateNormalView and the
        // prePrice overload.
        switch (type) {
            case QIANGGOU_ON:
                generateOnView();
                break;
            case QIANGGOU_WILL:
                generateWillView();
                break;
            case QIANGGOU_NORMAL:
                break;
            case QIANGGOU_PRE:
                break;
            default:
        }

    }

    /**
     * Builds the pre-sale view: prePrice is shown as given in tvPrePrice, then the shared price
     * fields are filled.
     */
    public void generateContent(String prePrice,SpecBean specBean) {
        this.specBean = specBean;

        removeAllViews();
        View view = views.get(QIANGGOU_PRE);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_qianggou_pre,this,false);
            views.put(QIANGGOU_PRE,view);
        }
        TextView tvPrice = view.findViewById(R.id.tvPrePrice);
        tvPrice.setText(prePrice);

        setUpPrice(view);

        addView(view);

    }

    public void generateNormalView (String vipUrl,String savePrice,SpecBean specBean){
        this.specBean = specBean;
        this.vipUrl = vipUrl;

        removeAllViews();
        View view = views.get(QIANGGOU_NORMAL);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_qianggou_normal,this,false);
            views.put(QIANGGOU_NORMAL,view);
        }
        setUpNormalContent(view,savePrice);
        addView(view);

    }

    private class OnVipGuideClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            WebViewUtils.goToIntent(v.getContext(),vipUrl);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only the cache is emptied; the attached child stays, and the next generate call inflates
        // a fresh view for its state.
        views.clear();
    }
}
