/*
 * Shows the cart as one flat list in which promotion title rows and goods rows are mixed, and
 * tracks which goods rows are selected. setData loads the rows, counts the goods rows and the
 * selected ones, and reports to the listener whether all are selected. The toggle, select-all,
 * unselect-all and unSelectGoods paths set each bean's "selected" string, keep selectedCount in
 * step and redraw. They then pass the beans they changed, collected in the shared
 * stateChangedGoods buffer, to the CartEventCenter. setData calls the listener and binding calls
 * the event center without null checks, so both setters must run before data is loaded or shown.
 */
package com.zendavex.gmall.cart_module.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.cart_module.CartEventCenter;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.activity.MakeupOrderActivity;
import com.zendavex.gmall.cart_module.model.ActivityDesc;
import com.zendavex.gmall.cart_module.model.CartGoodsBean;
import com.zendavex.gmall.cart_module.widget.CartModuleLayout;
import com.zendavex.gmall.cart_module.widget.NumberView;

import java.util.ArrayList;
import java.util.List;

public class CartModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static String TAG = CartModuleAdapter.class.getSimpleName();
    /**
     * Title rows and goods rows in display order; an adapter position indexes this list directly.
     */
    private List<CartGoodsBean> mData;
    private Context mContext;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_GOODS = 1;

    private LayoutInflater inflater;
    private CartEventCenter mCartEventCenter;
    /**
     * A single reused buffer: each selection operation clears it and refills it before passing it
     * on, so getStateChangedGoods only ever reflects the most recent operation.
     */
    private List<CartGoodsBean> stateChangedGoods;

    private OnGoodsSelectChangeListener listener;

    /**
     * Pixel sizes read once in the constructor and used as the bounds of the VIP-only price icon
     * placed before the goods name.
     */
    private int vip_only_icon_height = 0;
    private int vip_only_icon_width = 0;

    /**
     * 订单中商品的数量
     */
    private int realGoodsCount;
    /**
     * 订单中处于选中状态的商品数量
     */
    private int selectedCount;

    /**
     * onInitGoodsState is fired by setData. onGoodsSelectStateChanged is fired by toogleGoodsState
     * and unSelectGoods, with allSelected true when selectedCount equals realGoodsCount.
     */
    public interface OnGoodsSelectChangeListener {
        void onInitGoodsState(boolean allSelect);

        void onGoodsSelectStateChanged(boolean selected, boolean allSelected);
    }

    public void setOnGoodsSelectChangeListener(OnGoodsSelectChangeListener listener) {
        this.listener = listener;
    }

    public CartModuleAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        stateChangedGoods = new ArrayList<>();
        vip_only_icon_height = context.getResources().getDimensionPixelOffset(R.dimen.height_cart_vip_only);
        vip_only_icon_width = context.getResources().getDimensionPixelOffset(R.dimen.width_cart_vip_only);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType only yields TYPE_TITLE or TYPE_GOODS, so one of these two branches is
        // always taken.
        if (viewType == TYPE_GOODS) {
            return new CartGoodsHolder(inflater.inflate(R.layout.item_cart_goods, viewGroup, false));
        } else if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_cart_goods_title, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CartGoodsHolder) {
            bindCartGoodsHolder((CartGoodsHolder) viewHolder, position);
        } else if (viewHolder instanceof TitleHolder) {
            // The meet flag read here is the one that changeActivityTitle sets, so the header
            // wording follows the last activity list passed in.
            final ActivityDesc activityDesc = mData.get(position).getActivityDesc();
            if (activityDesc.isMeet()) {
                ((TitleHolder) viewHolder).name.setText("【已享受】" + activityDesc.getName());
                ((TitleHolder) viewHolder).operation.setText("再逛逛");
            } else {
                ((TitleHolder) viewHolder).name.setText("【以下商品享受】" + activityDesc.getName());
                ((TitleHolder) viewHolder).operation.setText("去凑单");
            }

            ((TitleHolder) viewHolder).tvLabel.setText(mCartEventCenter.getPromoType(activityDesc.getDiscount_type()));

            ((TitleHolder) viewHolder).operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YgTrackManager.getInstance().getAppTrack().clickEventTrack("购物车", "去凑单", "金鹰购", "", "");
                    MakeupOrderActivity.startMe(mContext, activityDesc.getId());
                }
            });
        }
    }

    private void bindCartGoodsHolder(CartGoodsHolder holder, int position) {
        final CartGoodsBean goodsBean = mData.get(position);
        // "1" means selected; any other value shows the unselected icon.
        if (goodsBean.getSelected().equals("1")){
            holder.ivSelect.setImageResource(R.drawable.goods_selected);
        }else {
            holder.ivSelect.setImageResource(R.drawable.goods_normal);
        }

        // Only the last goods row of a group shows the divider; recycled holders need the explicit
        // GONE to hide it again.
        if (goodsBean.isLastOne()) {
            //如果是最后一个商品，要显示分割线
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(goodsBean.getB_img())
                .into(holder.ivGoodsImg);

        //标签
        CharSequence labelName = null;
        //如果是正常的商品（非抢购）
        if(0 == goodsBean.getQianggou_etime()){
            //如果是vip价格
            if ("Y".equals(goodsBean.getIs_vip())) {
                //如果是专享特惠标签，vip_price_type 等于 "discount"
                if("discount".equals(goodsBean.getVip_price_type()))
                {
                    // A VIP discount item shows the discount badge, for example "8.5折" when
                    // vip_discount_show is 8.5, and keeps a plain name.
                    holder.llVipDiscount.setVisibility(View.VISIBLE);
                    holder.tvVipDiscount.setText(goodsBean.getVip_discount_show()+"折");
                    labelName = goodsBean.getGoods_name();
                }else{
                    holder.llVipDiscount.setVisibility(View.GONE);
                    // The name gets two leading spaces: the ImageSpan over index 0 replaces the
                    // first one with the icon, and the second keeps a gap before the name.
                    SpannableString sp = new SpannableString("  " + goodsBean.getGoods_name());
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_cart_vip_only_price);
                    drawable.setBounds(0,0,vip_only_icon_width,vip_only_icon_height);

                    ImageSpan span = new ImageSpan(drawable);
                    sp.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    labelName = sp;

                }
            }else{
                holder.llVipDiscount.setVisibility(View.GONE);
                labelName = goodsBean.getGoods_name();
            }
        }else{
            // Flash-sale items get a square tag icon over the first of the two leading spaces, the
            // same way the VIP icon is placed.
            SpannableString sp = new SpannableString("  " + goodsBean.getGoods_name());

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_qiang);
            int width = mContext.getResources().getDimensionPixelSize(R.dimen.goods_tag_qiang_size);
            int height = width;
            drawable.setBounds(0,0,width,height);

            ImageSpan span = new ImageSpan(drawable);
            sp.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            labelName = sp;
        }
        holder.tvName.setText(labelName);

        // Both spec values are shown on one line, separated by a space.
        holder.btSpec.setText("商品规格：" + goodsBean.getSpec1_value() + " " + goodsBean.getSpec2_value());

        holder.btSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this adapter along with the bean so the event center can act on the list
                // once the spec is chosen.
                mCartEventCenter.notifyGetSpec(CartModuleAdapter.this,goodsBean);
            }
        });


        // The cash price is the default; pay_way then picks the format, and an unknown pay_way
        // keeps the cash text. For example, "mix" with cash 10 and points 200 shows "¥10+积分200".
        holder.tvPrice.setText("¥" + goodsBean.getPrice());
        if ("pure_cash".equals(goodsBean.getPay_way())){

            holder.tvPrice.setText("¥"+goodsBean.getPrice());

        }else if ("pure_point".equals(goodsBean.getPay_way())){

            holder.tvPrice.setText("积分"+goodsBean.getPure_point());

        }else if ("mix".equals(goodsBean.getPay_way())){

            holder.tvPrice.setText("¥"+goodsBean.getMix_cash()+"+积分"+goodsBean.getMix_point());
        }
        // qty is held as a string; a value that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        holder.numberView.initWithNumber(Integer.parseInt(goodsBean.getQty()));

        holder.numberView.setOnNumberChangeListener(new NumberView.OnNumberChangeListener() {
            @Override
            public void onChange(String goodsCount, int direction) {
                // Only the new count is forwarded; the direction argument is not used.
                mCartEventCenter.notifyGoodsQtyChange(goodsCount, goodsBean);
            }

            @Override
            public void onLimit() {
                // Called when the number view refuses to go lower; the toast says the count cannot
                // be reduced further.
                Toast.makeText(mContext, "不能再减咯~", Toast.LENGTH_SHORT).show();
            }
        });

        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the full redraw after each toggle
                // rebinds every row with a fresh position.
                toogleGoodsState(position);
            }
        });

        //默认设置成LayDown显示模式
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        holder.llGoodsContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //抢购商品
                if(0 != goodsBean.getQianggou_etime()){
                    GmallRouter.goToGoodsDetailActivity(goodsBean.getGoods_id(),goodsBean.getGoods_speci_id());
                }else{
                    GmallRouter.goToGoodsDetailActivity(goodsBean.getGoods_id());
                }
            }
        });


        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and collect take the list from the listener, so the listener must be a
                // CartModuleLayout or this cast throws ClassCastException.
                mCartEventCenter.notifyGoodsDelete(((CartModuleLayout)listener).getData(), goodsBean);
            }
        });

        holder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCartEventCenter.notifyGoodsCollect(((CartModuleLayout)listener).getData(),goodsBean);

            }
        });

        // The countdown line is shown only for flash-sale items, so recycled rows hide it again
        // here.
        if(0 != goodsBean.getQianggou_etime()){
            holder.tvCountDown.setVisibility(View.VISIBLE);
            holder.tvCountDown.setText("抢购中 还剩"+getHMS(goodsBean.getQianggou_etime())+"结束");
        }else{
            holder.tvCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * Treats time as seconds and keeps only hours mod 24 and minutes, each padded to two digits.
     * 3725 becomes "01时02分", and 90000 (25 hours) becomes "01时00分" because whole days are dropped.
     */
    private String getHMS(long time) {
        String min = ((time / 60)%60) +"" ;
        String hour = ((time / 60 /60)%24) +"";

        if(hour.length() == 1){
            hour = "0"+hour;
        }

        if(min.length() == 1){
            min = "0"+min;
        }

        StringBuilder builder = new StringBuilder(hour);
        builder.append("时").append(min).append("分");
        return builder.toString();

    }

    /**
     * First clears meet on every title row, then sets it on each title whose activity id equals an
     * id in the new list; an empty list just leaves every title unmet.
     */
    public void changeActivityTitle(List<ActivityDesc> newActivityDesList) {
        if (newActivityDesList.size() == 0) {
            for (CartGoodsBean goodsBean : mData
                    ) {
                if (goodsBean.isTitle()) {
                    goodsBean.getActivityDesc().setMeet(false);
                }
            }
        } else {
            for (CartGoodsBean goodsBean : mData
                    ) {
                if (goodsBean.isTitle()) {
                    goodsBean.getActivityDesc().setMeet(false);
                }
            }
            for (ActivityDesc des : newActivityDesList) {
                for (CartGoodsBean goodsBean : mData
                        ) {
                    if (goodsBean.isTitle()) {
                        if (goodsBean.getActivityDesc().getId().equals(des.getId())) {
                            goodsBean.getActivityDesc().setMeet(true);
                        }
                    }
                }
            }
        }
        // Every header may change, so the whole list is redrawn.
        this.notifyDataSetChanged();
    }

    public List<CartGoodsBean> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own isTitle flag decides the row type, and onBindViewHolder relies on the
        // resulting holder class.
        if (mData.get(position).isTitle()) {
            return TYPE_TITLE;
        } else {
            return TYPE_GOODS;
        }
    }

    /**
     * Looks up each child view once per holder so that binding only sets values.
     */
    class CartGoodsHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        ImageView ivGoodsImg;
        TextView tvName;
        TextView btSpec;
        TextView tvPrice;
        NumberView numberView;
        SwipeLayout swipeLayout;
        TextView tvDelete;
        TextView tvCollect;

        TextView tvLabel;

        LinearLayout llGoodsContent;
        View divider;
        TextView tvCountDown;

        LinearLayout llVipDiscount;
        TextView tvVipDiscount;

        public CartGoodsHolder(View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            ivGoodsImg = itemView.findViewById(R.id.ivGoodsImg);
            tvName = itemView.findViewById(R.id.tvName);
            btSpec = itemView.findViewById(R.id.btSpec);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            numberView = itemView.findViewById(R.id.numberView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvCollect = itemView.findViewById(R.id.tvCollect);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            llGoodsContent =itemView.findViewById(R.id.llGoodsContent);
            divider = itemView.findViewById(R.id.divider);
            tvCountDown = itemView.findViewById(R.id.tvCountDown);
            llVipDiscount = itemView.findViewById(R.id.llVipDiscount);
            tvVipDiscount = itemView.findViewById(R.id.tvVipDiscount);
        }
    }

    /**
     * Holder for a promotion header: activity name, the operation link and the promo type label.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView operation;
        public TextView tvLabel;

        public TitleHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            operation = itemView.findViewById(R.id.tvOperation);
            tvLabel= itemView.findViewById(R.id.tvLabel);
        }
    }

    /**
     * Returns the live buffer, which the next selection operation clears and refills.
     */
    public List<CartGoodsBean> getStateChangedGoods() {
        return stateChangedGoods;
    }

    public void setCartStateCenter(CartEventCenter center) {
        mCartEventCenter = center;
    }

    /**
     * 功能：设置购物车的数据
     * 参数：购物车数据列表
     */
    public void setData(List<CartGoodsBean> goodsBeanList) {
        // Counters and the change buffer are reset before the new rows are copied into the
        // adapter's own list, so later changes to the caller's list do not alter the rows.
        Log.e(TAG, "setData");
        selectedCount = 0;
        realGoodsCount = 0;
        mData.clear();
        stateChangedGoods.clear();
        mData.addAll(goodsBeanList);
        notifyDataSetChanged();

        // Only goods rows count. For example, rows [title, goods "1", goods "0"] give
        // realGoodsCount 2 and selectedCount 1.
        for (CartGoodsBean cartGoodsBean : mData
                ) {
            if (cartGoodsBean.isTitle()) {
                continue;
            } else {
                realGoodsCount++;
                if ("1".equals(cartGoodsBean.getSelected())) {
                    selectedCount++;
                }
            }
        }
        // An empty cart or one with only title rows gives 0 == 0, so it is reported as all
        // selected.
        if (realGoodsCount == selectedCount){
            listener.onInitGoodsState(true);
        }else {
            listener.onInitGoodsState(false);
        }
    }

    /**
     * 功能：切换指定位置的商品的选择状态
     * 参数：位置idx
     */
    public void toogleGoodsState(int idx) {
        CartGoodsBean cartGoodsBean = mData.get(idx);
        // |selected - 1| turns "1" into 0 and "0" into 1, flipping the flag.
        int state = Integer.parseInt(cartGoodsBean.getSelected()) - 1;
        state = Math.abs(state);
        cartGoodsBean.setSelected(String.valueOf(state));

        // The count moves by one in the direction of the flip, so it stays equal to the number of
        // rows marked "1".
        selectedCount = state == 1 ? selectedCount + 1 : selectedCount - 1;
        notifyDataSetChanged();
        // The listener is told first; the event center then receives a buffer that holds only this
        // bean.
        listener.onGoodsSelectStateChanged(state == 1, selectedCount == realGoodsCount);

        stateChangedGoods.clear();
        stateChangedGoods.add(cartGoodsBean);
        mCartEventCenter.notifyGoodsChanged(stateChangedGoods);


    }

    /**
     * 功能：获取已选择商品的列表
     */
    public List<CartGoodsBean> getSelectedGoods() {
        // Builds a new list each call, holding the goods rows marked "1" in display order.
        List<CartGoodsBean> selectList = new ArrayList<>();
        for (CartGoodsBean cartGoodsBean : mData
                ) {
            if (cartGoodsBean.isTitle()) {
                continue;
            } else {
                if ("1".equals(cartGoodsBean.getSelected())) {
                    selectList.add(cartGoodsBean);
                }
            }
        }
        return selectList;
    }

    /**
     * 功能：选择所有的商品
     * 参数：是否通知商品状态变化 shouldNotify
     */
    public void selectAll( boolean shouldNotify) {
        // Only rows that were not already "1" go into the buffer, so the event center sees just
        // the real changes. The listener is not called here.
        stateChangedGoods.clear();
        for (CartGoodsBean cartGoodsBean : mData) {
            //只处理未处于选中状态的商品
            if (!cartGoodsBean.isTitle() && !"1".equals(cartGoodsBean.getSelected())) {
                cartGoodsBean.setSelected("1");
                stateChangedGoods.add(cartGoodsBean);
            }
        }
        // Every goods row is now "1", so the count can be set directly instead of recounted.
        selectedCount = realGoodsCount;
        notifyDataSetChanged();

        if (shouldNotify){
            mCartEventCenter.notifyGoodsChanged(stateChangedGoods);
        }
    }

    /**
     * 功能：取消选择所有的商品
     * 参数：是否通知商品状态变化 shouldNotify
     */
    public void unSelectAll(boolean shouldNotify) {
        // Mirrors selectAll: any goods row not already "0" is cleared and recorded, and the count
        // drops to zero.
        Log.e(TAG, "unSelectAll");
        stateChangedGoods.clear();
        for (CartGoodsBean cartGoodsBean : mData
                ) {
            if (cartGoodsBean.isTitle()) {
                continue;
            } else {
                if (!"0".equals(cartGoodsBean.getSelected())) {
                    cartGoodsBean.setSelected("0");
                    cartGoodsBean.setSelected("0");
                    stateChangedGoods.add(cartGoodsBean);
                }
            }
        }
        selectedCount = 0;
        notifyDataSetChanged();

        if (shouldNotify){
            mCartEventCenter.notifyGoodsChanged(stateChangedGoods);

        }
    }

    /**
     * 功能：不选中一些商品
     * 参数：商品的goods_speci_id 集合
     */
    public void unSelectGoods(List<String> goods_speci_id_list) {
        // Every row is checked against every id, so an id listed twice adds the same bean to the
        // buffer twice, though it is only counted down once.
        stateChangedGoods.clear();
        for (String goods_speci_id : goods_speci_id_list
                ) {
            for (CartGoodsBean cartGoodsBean : mData
                    ) {
                // Every row whose goods_speci_id matches is deselected; selectedCount drops by one
                // only for goods rows that were counted as selected.
                if (goods_speci_id.equals(cartGoodsBean.getGoods_speci_id())) {
                    if (!cartGoodsBean.isTitle() && "1".equals(cartGoodsBean.getSelected())) {
                        selectedCount--;
                    }
                    cartGoodsBean.setSelected("0");
                    stateChangedGoods.add(cartGoodsBean);
                }
            }
        }

        notifyDataSetChanged();

        // The first argument is always false here, since this path only deselects.
        listener.onGoodsSelectStateChanged(false, selectedCount == realGoodsCount);
        mCartEventCenter.notifyGoodsChanged(stateChangedGoods);
    }
    /**
     * 获取订单中商品的数量
     */
    public int getRealGoodsCount() {
        return realGoodsCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Collects the goods id of every goods row, selected or not, in display order; a goods id that
     * appears in several rows is repeated.
     */
    public void notifyGetCoupon() {
        List<String> ids = new ArrayList<>();
        for (CartGoodsBean cartGoodsBean : mData
                ) {
            if (!cartGoodsBean.isTitle()) {
                ids.add(cartGoodsBean.getGoods_id());
            }
        }
        mCartEventCenter.notifyGetCoupon(ids);
    }

}
