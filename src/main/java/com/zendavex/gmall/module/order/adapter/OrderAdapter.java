/*
 * Builds one mixed list for an order screen in a RecyclerView. The list holds an optional banner,
 * then the user's orders followed by a search tip or an empty-state message, then a header image
 * and a grid of recommended goods. setData flattens all of these into the untyped allData list,
 * and getItemViewType picks each row's holder by the runtime class of its entry, so the class of
 * each added object decides how that row is drawn. Each bound row stores its position as the
 * itemView tag, and click handlers use that tag to look entries up in allData. firstGoodsPosition
 * is kept in step by setData and by the banner's remove button, and goods rows use it to tell
 * which grid column they sit in.
 */
package com.zendavex.gmall.module.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.module.bean.CommonImageBean;
import com.zendavex.gmall.module.order.model.OrderBean;
import com.zendavex.gmall.module.order.model.OrderButtonBean;
import com.zendavex.gmall.module.order.model.OrderRecommendGoodsBean;
import com.zendavex.gmall.module.order.model.OrderTipBean;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;
import com.zendavex.gmall.util.log.GELog;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds entries of several unrelated classes. Only the classes tested in getItemViewType are
     * drawn, and the order that setData builds is the display order.
     */
    private List allData = new ArrayList();

    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int typeImg = 1;
    private final int typeOrder = 2;
    private final int typeGoods = 3;
    private final int typeGoodsHeader = 4;
    private final int typeEmpty = 5;
    private final int typeMore = 6;
    /**
     * Index in allData of the first recommended goods entry. setData rebuilds it, and removing the
     * banner lowers it by one.
     */
    private int firstGoodsPosition =0;
    /**
     * The context argument is not kept. The listener is stored and receives taps on every order's
     * action buttons.
     */
    public OrderAdapter(Context context,OnOperationBtnClickListener operationBtnClickListener) {
        this.operationBtnClickListener = operationBtnClickListener;
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A plain Integer entry is the header's drawable id and a plain String is the empty-state
        // message. These instanceof tests alone decide the row type.
        if (allData.get(position) instanceof CommonImageBean) {
            return typeImg;
        } else if (allData.get(position) instanceof OrderBean) {
            return typeOrder;
        } else if (allData.get(position) instanceof OrderRecommendGoodsBean) {
            return typeGoods;
        } else if (allData.get(position) instanceof Integer) {
            return typeGoodsHeader;
        } else if (allData.get(position) instanceof String) {
            return typeEmpty;
        } else if (allData.get(position) instanceof OrderTipBean) {
            return typeMore;
        } else {
            return super.getItemViewType(position);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Goods rows take one span and every other row spans the full width, so with
                    // two spans the goods form two columns.
                    if (getItemViewType(position) != typeGoods) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }

            });
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The click handlers read this tag back to find the row's entry. It is refreshed on every
        // bind, which is why removing the banner triggers a range rebind.
        holder.itemView.setTag(i);
        if (getItemViewType(i) == typeImg)
            ((ActImgHolder) holder).bindData((CommonImageBean) allData.get(i));
        else if (getItemViewType(i) == typeOrder)
            ((OrderHolder) holder).bindData((OrderBean) allData.get(i));
        else if (getItemViewType(i) == typeGoods)
            ((RecommendGoodsHolder) holder).bindData((OrderRecommendGoodsBean) allData.get(i));
        else if (getItemViewType(i) == typeEmpty)
            ((EmptyViewHolder) holder).bindData((String) allData.get(i));
        else if (getItemViewType(i) == typeMore)
            ((SearchMoreTipHolder) holder).bindData((OrderTipBean) allData.get(i));
        else if (getItemViewType(i) == typeGoodsHeader)
            ((RecommendGoodsHeaderHolder) holder).bindData((Integer) allData.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == typeImg) {
            return new ActImgHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_actimg, viewGroup, false));
        } else if (i == typeOrder) {
            return new OrderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false));
        } else if (i == typeGoods) {
            return new RecommendGoodsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_recommend, viewGroup, false));
        } else if (i == typeEmpty) {
            return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_no_order, viewGroup, false));
        } else if (i == typeMore) {
            return new SearchMoreTipHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_serach_more, viewGroup, false));
        } else {
            return new RecommendGoodsHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommend_goods_header, viewGroup, false)) {
            };
        }
    }


    class ActImgHolder extends RecyclerView.ViewHolder {
        ImageView ivActImg;
        ImageView ivRemove;

        public ActImgHolder(View itemView) {
            super(itemView);
            ivActImg = (ImageView) itemView.findViewById(R.id.ivAct);
            FrameLayout.LayoutParams actImgLayoutParams = (FrameLayout.LayoutParams) ivActImg.getLayoutParams();
            int marginSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.common_space_l);
            // The banner spans the screen minus a margin on each side, at a 4:1 aspect. For a 1080
            // px screen and a 40 px margin this gives 1000 by 250 px.
            int width = ScreenUtil.getScreenWidth(itemView.getContext()) - 2 * marginSize;
            int height = width / 4;
            actImgLayoutParams.width = width;
            actImgLayoutParams.height = height;
            ivActImg.setLayoutParams(actImgLayoutParams);
            ivRemove = (ImageView) itemView.findViewById(R.id.ivRemove);
            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setData only ever places the banner at index 0, so removing index 0 drops
                    // it. firstGoodsPosition moves down with the shift so the goods keep their
                    // column parity.
                    allData.remove(0);
                    firstGoodsPosition--;
                    notifyItemRemoved(0);
                    // Rebind the remaining rows so their position tags match allData again
                    notifyItemRangeChanged(0, allData.size());
                }
            });

            ivActImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a tracking event with the banner's url and then opens that url. Both
                    // read index 0 rather than the tag, because the banner can only sit in the
                    // first row.
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("01021201", "顶部广告", "无", "banner", "顶部", 1, ((CommonImageBean) allData.get(0)).getUrl(), "", "订单系统", "金鹰购", "", "");

                    ConstantUtil.goToIntent(itemView.getContext(), ((CommonImageBean) allData.get(0)).getUrl());
                }
            });
        }

        public void bindData(CommonImageBean commonImageBean) {
            // Loads the banner image with rounded corners of radius 8.
            Glide.with(itemView.getContext()).load(commonImageBean.getImg()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(itemView.getContext(), 8))).into(ivActImg);
        }
    }


    class OrderHolder extends RecyclerView.ViewHolder {
        RecyclerView rcvOrderGoods;
        StateButton btnRight;
        StateButton btnMiddle;
        StateButton btnLeft;
        OrderGoodsAdapter orderGoodsAdapter;
        /**
         * Each holder has its own listener instance, but every instance forwards to the adapter's
         * single OnOperationBtnClickListener.
         */
        OperationBtnClickListener operationBtnClickListener;
        OrderGoodsClickListener orderGoodsClickListener;


        public OrderHolder(View itemView) {
            super(itemView);
            rcvOrderGoods = itemView.findViewById(R.id.rcvOrderGoods);
            btnRight = (StateButton) itemView.findViewById(R.id.btnRight);
            btnMiddle = (StateButton) itemView.findViewById(R.id.btnMiddle);
            btnLeft = (StateButton) itemView.findViewById(R.id.btnLeft);
            operationBtnClickListener = new OperationBtnClickListener();
            orderGoodsClickListener = new OrderGoodsClickListener();
        }

        private void setBtnStyle(StateButton stateButton, OrderButtonBean bean) {
            stateButton.setText(bean.getName());
            // The bean is stored as the button's tag so the shared click listener can tell which
            // action was tapped.
            stateButton.setTag(bean);
            // Buttons of type "action" get an orange stroke and text. Any other type, null
            // included, gets gray.
            if ("action".equals(bean.getType())) {
                stateButton.setNormalStrokeColor(itemView.getContext().getResources().getColor(R.color.global_orange_light));
                stateButton.setNormalTextColor(itemView.getContext().getResources().getColor(R.color.global_orange_light));
            } else {
                stateButton.setNormalStrokeColor(itemView.getContext().getResources().getColor(R.color.text_color_common_gray));
                stateButton.setNormalTextColor(itemView.getContext().getResources().getColor(R.color.text_color_common_gray));
            }
            stateButton.setOnClickListener(operationBtnClickListener);
        }

        public void bindData(OrderBean o) {
            // The nested adapter and its layout manager are created once per holder and reused
            // when the holder is rebound to another order.
            if (orderGoodsAdapter == null) {
                orderGoodsAdapter = new OrderGoodsAdapter();
                orderGoodsAdapter.setOnItemClickListener(orderGoodsClickListener);
                // Vertical scrolling is turned off so the goods list does not scroll on its own
                // inside the outer list.
                rcvOrderGoods.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                rcvOrderGoods.setAdapter(orderGoodsAdapter);
            }
            // These order-level values are set before setNewData so that the goods rows, once
            // rebound, show this order's status, totals and group-buy state.
            orderGoodsAdapter.setOrderStatus(o.getFinal_status());
            orderGoodsAdapter.setCount(o.getCount() + "");
            orderGoodsAdapter.setAmount(o.getOrder_amount());
            orderGoodsAdapter.setGroupBuyInfo(o.getIs_tuan(), o.getTuan_status());
            orderGoodsAdapter.setNewData(o.getOrder_goods_list());

            List<OrderButtonBean> rightBtns = o.getButtons();

            // Buttons fill from the right, so the last of up to three beans goes to btnRight. With
            // two beans, index 0 goes to the middle and index 1 to the right. Entries after the
            // third are not shown.
            if (rightBtns == null || rightBtns.size() == 0) {
                btnRight.setVisibility(View.GONE);
                btnMiddle.setVisibility(View.GONE);
                btnLeft.setVisibility(View.GONE);
            } else if (rightBtns.size() == 1) {
                btnRight.setVisibility(View.VISIBLE);
                btnMiddle.setVisibility(View.GONE);
                btnLeft.setVisibility(View.GONE);
                setBtnStyle(btnRight, rightBtns.get(0));
            } else if (rightBtns.size() == 2) {
                btnRight.setVisibility(View.VISIBLE);
                btnMiddle.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                setBtnStyle(btnRight, rightBtns.get(1));
                setBtnStyle(btnMiddle, rightBtns.get(0));
            } else if (rightBtns.size() >= 3) {
                btnRight.setVisibility(View.VISIBLE);
                btnMiddle.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                setBtnStyle(btnRight, rightBtns.get(2));
                setBtnStyle(btnMiddle, rightBtns.get(1));
                setBtnStyle(btnLeft, rightBtns.get(0));
            }
        }

        class OrderGoodsClickListener implements BaseQuickAdapter.OnItemClickListener {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any goods tap opens the whole order. The outer row's position tag finds the
                // OrderBean, and the tapped goods position is not used.
                Object object = allData.get(((Integer) itemView.getTag()));
                if (object instanceof OrderBean) {
                    ConstantUtil.goToIntent(itemView.getContext(), ((OrderBean) object).getUrl());
                }
            }
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView tvNoData;
        ImageView ivNoData;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            GELog.e("EmptyViewHolder", "EmptyViewHolder create");
            tvNoData = (TextView) itemView.findViewById(R.id.tvNodata);
            ivNoData = (ImageView) itemView.findViewById(R.id.ivNodata);
            // The icon never changes, so it is set once here; only the message changes on each
            // bind.
            ivNoData.setImageResource(R.drawable.icon_no_order);
        }

        public void bindData(String s) {
            GELog.e("EmptyViewHolder", "EmptyViewHolder bindData");
            tvNoData.setText(s);
        }
    }

    class OperationBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // setBtnStyle set this tag, so every button using this listener carries an
            // OrderButtonBean.
            OrderButtonBean buttonBean = (OrderButtonBean) v.getTag();
            // This resolves to the adapter's OnOperationBtnClickListener field, not the holder's
            // field of the same name, because this class is nested in the adapter, not in
            // OrderHolder.
            operationBtnClickListener.onOperationBtnClick(buttonBean);
        }
    }

    class RecommendGoodsHolder extends RecyclerView.ViewHolder {
        CardView itemViewRoot;
        ImageView ivGoods;
        TextView tvPrice;
        TextView tvShowPrice;
        TextView tvDiscount;
        TextView tvGoodsName;
        private int marginPixel;
        LinearLayout.LayoutParams ivGoodsLayoutParams;
        private RequestOptions placeholderOption;

        public RecommendGoodsHolder(View itemView) {
            super(itemView);
            itemViewRoot = (CardView) itemView.findViewById(R.id.cvGoodsRoot);
            ivGoods = (ImageView) itemView.findViewById(R.id.ivGoods);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvShowPrice = (TextView) itemView.findViewById(R.id.tvShowPrice);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvTitle);
            ivGoodsLayoutParams = (LinearLayout.LayoutParams) ivGoods.getLayoutParams();
            marginPixel = itemView.getResources().getDimensionPixelSize(R.dimen.common_space_m);
            // Three margins are taken out: left edge, centre gap and right edge. For a 1080 px
            // screen and a 30 px margin, (1080 − 90) / 2.0 = 495. Any .5 rounds up.
            ivGoodsLayoutParams.width = (int) Math.ceil((ScreenUtil.getScreenWidth(itemView.getContext()) - 3 * marginPixel) / 2.0);
            // Height is 1.1 times the width, truncated, so a width of 495 gives a height of 544.
            ivGoodsLayoutParams.height = (int) (ivGoodsLayoutParams.width * 1.1);
            ivGoods.setLayoutParams(ivGoodsLayoutParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens goods detail for the entry at the tag position that onBindViewHolder
                    // stored.
                    int position = ((int) itemView.getTag());
                    OrderRecommendGoodsBean goodsBean = ((OrderRecommendGoodsBean) allData.get(position));
                    GoodsDetailActivity.startMe(itemView.getContext(), goodsBean.getGoods_id());
                }
            });
            placeholderOption = new RequestOptions();
            // The same default image is shown while loading and when loading fails.
            placeholderOption.placeholder(R.drawable.default_square).error(R.drawable.default_square);
        }

        public void bindData(OrderRecommendGoodsBean o) {
            int position = ((int) itemView.getTag());
            // The cast requires the list to use a GridLayoutManager.
            GridLayoutManager.LayoutParams layoutParams = ((GridLayoutManager.LayoutParams) itemView.getLayoutParams());
            // Goods at the same parity as the first goods row sit in the left column
            if (position % 2 == firstGoodsPosition % 2) {
                GELog.e("OrderRecommendGoodsBean","bind margin");
                // A left-column card gets margins on both sides and a right-column card only on
                // its right, which gives the three gaps used in the width calculation. If the
                // first goods entry is at 6, positions 6 and 8 are left and 7 is right.
                layoutParams.rightMargin = marginPixel;
                layoutParams.leftMargin = marginPixel;
            } else {
                GELog.e("OrderRecommendGoodsBean","bind margin2");
                layoutParams.rightMargin = marginPixel;
                layoutParams.leftMargin = 0;
            }
            itemView.setLayoutParams(layoutParams);
            Glide.with(itemView.getContext()).load(o.getImg_url()).apply(placeholderOption).into(ivGoods);
            tvPrice.setText("¥" + o.getPrice());
            // Strikes through the shown price to mark it as the original price.
            tvShowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvShowPrice.setText("¥" + o.getShow_price());
            tvDiscount.setText(o.getDiscount());
            tvGoodsName.setText(o.getGoods_name());
        }
    }

    /**
     * Rebuilds the whole list in display order and counts firstGoodsPosition alongside. With a
     * banner, three orders and some goods, the banner is at 0, the orders at 1–3, the tip at 4 and
     * the header at 5, so firstGoodsPosition is 1 + 4 + 1 = 6, the index of the first goods entry.
     */
    public void setData(List<OrderBean> data, CommonImageBean actBean, List<OrderRecommendGoodsBean> recommendGoods) {
        allData.clear();
        firstGoodsPosition = 0;
        if (actBean != null) {
            allData.add(actBean);
            firstGoodsPosition++;
        }
        if (data != null && data.size() > 0) {
            allData.addAll(data);
            // The tip row follows the orders only when there is at least one order; otherwise the
            // String empty message takes its place.
            allData.add(new OrderTipBean("可搜索查看更多订单"));
            firstGoodsPosition += data.size() + 1;
        } else {
            allData.add("您还没有相关订单");
            firstGoodsPosition++;
        }
        if (recommendGoods != null && recommendGoods.size() > 0) {
            // The header entry is the drawable id itself, boxed as an Integer, which
            // getItemViewType maps to the header row.
            allData.add(R.drawable.icon_recommend_title);
            allData.addAll(recommendGoods);
            firstGoodsPosition += 1;
        }
        GELog.e("OrderAdapter","firstGoodsPosition:" + firstGoodsPosition);
        // A full refresh, because any row may have changed type or position.
        notifyDataSetChanged();
    }

    /**
     * Set once in the constructor; receives the OrderButtonBean of any tapped order button.
     */
    private OnOperationBtnClickListener operationBtnClickListener;


    public interface OnOperationBtnClickListener {
        public void onOperationBtnClick(OrderButtonBean bean);
    }


    class RecommendGoodsHeaderHolder extends RecyclerView.ViewHolder {
        ImageView ivHeader;

        public RecommendGoodsHeaderHolder(View itemView) {
            super(itemView);
            ivHeader = (ImageView) itemView.findViewById(R.id.ivRecommendHeader);
        }

        public void bindData(int o) {
            // o is the drawable resource id that setData put into allData.
            ivHeader.setImageResource(o);
        }
    }

    public class SearchMoreTipHolder extends RecyclerView.ViewHolder {
        TextView tvTip;

        public SearchMoreTipHolder(View itemView) {
            super(itemView);
            tvTip = ((TextView) itemView.findViewById(R.id.tvTip));

        }

        public void bindData(OrderTipBean tb) {
            tvTip.setText(tb.getTip());
        }
    }
}
