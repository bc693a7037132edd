/*
 * Builds a horizontal bottom tab bar whose tabs come either from four built-in icons with labels
 * from a string array, or from a list of tab items whose icons load through Glide. Nothing is
 * drawn until setTabBarItems runs. It clears the old tabs, resets the selection to position 0 and
 * picks one of the two builders. Each tab click calls setChecked, which restyles the old and new
 * tabs, and then notifies the listener. itemViews, currentChecked and tabBarItems are shared by
 * all of these methods.
 */
package com.zendavex.gmall.module.view.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.home_module.model.GmallInterfaceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TabBarLayout extends LinearLayout {
    private Context mContext;
    /**
     * Position of the tab currently drawn as checked; every rebuild resets it to 0 to match the
     * tab the builders style as checked.
     */
    private int currentChecked = 0;
    /**
     * Unchecked icons by position; its length of 4 also decides which positions have a built-in
     * fallback icon.
     */
    private int[] DEFAULT_ICONS = {R.drawable.index_normal, R.drawable.category_normal,
            R.drawable.car_normal, R.drawable.my_normal};
    /**
     * Checked icons, parallel to DEFAULT_ICONS by position.
     */
    private int[] CHECKED_ICONS = {R.drawable.index_selected, R.drawable.category_selected,
            R.drawable.car_selected, R.drawable.my_selected};
    /**
     * Labels used only by the default layout, read by position 0 to 3.
     */
    private String[] DEFAULT_TEXTS;
    private static final String DEFAULT_TEXT_COLOR = "#666666";
    private static final String CHECKED_TEXT_COLOR = "#ff253d";
    /**
     * One holder per tab, added in the same order as the child views, so a list index equals a tab
     * position.
     */
    private List<ItemHolder> itemViews;
    private LayoutInflater inflater;
    /**
     * Every tab gets width 0 and weight 1, so the tabs split the bar's width equally at this fixed
     * pixel height.
     */
    private int itemHeight;

    /**
     * Null or empty selects the default layout; otherwise its size sets the number of tabs.
     */
    private List<GmallInterfaceInfoBean.TabBarItem> tabBarItems;

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Called after setChecked has already restyled the tabs, including on a click on the tab that
     * is already checked.
     */
    public interface OnCheckedChangedListener {
        public void onCheckedChanged(ItemHolder holder, int position);
    }

    private OnCheckedChangedListener listener;

    public TabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        itemViews = new ArrayList<>();
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.tabbar_height);
        DEFAULT_TEXTS = context.getResources().getStringArray(R.array.tab_names);
    }

    /**
     * Writes to the badge of position 2, the only tab whose badge is shown, so at least three tabs
     * must already be built.
     */
    public void setGoodsCount(String count) {
        itemViews.get(2).setGoodsCount(count);
    }


    /**
     * Creates exactly four tabs from local resources, with no network loading.
     */
    private void generateDefaultLayout() {
        for (int i = 0; i < DEFAULT_ICONS.length; i++) {
            final RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_tabbar, null);
            LayoutParams params = new LayoutParams(0, itemHeight, 1);
            view.setLayoutParams(params);
            addView(view);
            final ItemHolder holder = new ItemHolder(view);
            // Each click listener captures its own copy of the loop index.
            final int finalI = i;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(finalI);
                    if (listener != null) {
                        listener.onCheckedChanged(holder, finalI);
                    }
                }
            });
            holder.tabText.setText(DEFAULT_TEXTS[i]);

            if (i == 2) {
                holder.tvGoodsCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvGoodsCount.setVisibility(View.GONE);
            }


            // Position 0 starts checked, which matches currentChecked being reset to 0 before this
            // runs.
            if (i == 0) {
                holder.tabText.setTextColor(Color.parseColor(CHECKED_TEXT_COLOR));
                holder.tabIcon.setImageResource(CHECKED_ICONS[0]);
            } else {
                holder.tabText.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
                holder.tabIcon.setImageResource(DEFAULT_ICONS[i]);
            }
            itemViews.add(holder);
        }

    }

    /**
     * Creates one tab per item; positions 0 to 3 fall back to built-in icons, later positions have
     * no fallback.
     */
    private void generateDynamicLayout() {
        if (tabBarItems == null || tabBarItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < tabBarItems.size(); i++) {
            GmallInterfaceInfoBean.TabBarItem tabBarItem = tabBarItems.get(i);
            final RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_tabbar, null);
            LayoutParams params = new LayoutParams(0, itemHeight, 1);
            view.setLayoutParams(params);
            this.addView(view);
            final ItemHolder holder = new ItemHolder(view);
            final int finalI = i;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(finalI);
                    if (listener != null) {
                        listener.onCheckedChanged(holder, finalI);
                    }
                }
            });
            holder.tabText.setText(tabBarItem.getText());

            if (i == 2) {
                holder.tvGoodsCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvGoodsCount.setVisibility(View.GONE);
            }

            if (i == 0) {
                try {
                    // Item colors are stored without the leading '#'. For example, "ff253d"
                    // becomes "#ff253d". A null or malformed value makes parseColor throw, and the
                    // catch then uses the constant color.
                    holder.tabText.setTextColor(Color.parseColor("#" + tabBarItem.getColor2()));
                } catch (Exception e) {
                    holder.tabText.setTextColor(Color.parseColor(CHECKED_TEXT_COLOR));
                }


                RequestOptions requestOptions = new RequestOptions();
                // The checked icon shows while the image loads and if it fails.
                requestOptions.placeholder(CHECKED_ICONS[i]).error(CHECKED_ICONS[i]);
                Glide.with(mContext).load(tabBarItem.getImg2()).apply(requestOptions).into(holder.tabIcon);
            } else {
                try {
                    holder.tabText.setTextColor(Color.parseColor("#" + tabBarItem.getColor()));
                } catch (Exception e) {
                    holder.tabText.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
                }

                // No built-in icon exists past the fourth position, so the image loads with no
                // placeholder or error image.
                if (i >= DEFAULT_ICONS.length) {
                    Glide.with(mContext).load(tabBarItem.getImg()).into(holder.tabIcon);
                } else {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(DEFAULT_ICONS[i]).error(DEFAULT_ICONS[i]);
                    Glide.with(mContext).load(tabBarItem.getImg()).apply(requestOptions).into(holder.tabIcon);
                }
            }
            itemViews.add(holder);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Moves the checked styling from currentChecked to index. Icon fallbacks are chosen first. For
     * example, with six items, going from tab 1 to tab 5 gives checkId = CHECKED_ICONS[0] (5 is at
     * least 4) and placeId = DEFAULT_ICONS[1].
     */
    public void setChecked(int index) {
        int placeId = DEFAULT_ICONS[0];
        int checkId = CHECKED_ICONS[0];

        // Tabs beyond the built-in icon set fall back to the first icons
        if (index < DEFAULT_ICONS.length) {
            checkId = CHECKED_ICONS[index];
        }
        if (currentChecked < DEFAULT_ICONS.length) {
            placeId = DEFAULT_ICONS[currentChecked];
        }

        // Selecting the already-checked tab changes nothing and sends no tracking event.
        if (currentChecked != index) {
            if (tabBarItems != null && tabBarItems.size() > 0) {
                // Both positions index the item list, so index must be below its size.
                GmallInterfaceInfoBean.TabBarItem tabBarItem = tabBarItems.get(index);
                GmallInterfaceInfoBean.TabBarItem oldBarItem = tabBarItems.get(currentChecked);

                // A tracking event carrying the new tab's text is sent only when dynamic items are
                // in use.
                YgTrackManager.getInstance().getAppTrack().clickEventTrack("首页", tabBarItem.getText(), "示例商城", "", "");

                try {
                    itemViews.get(index).tabText.setTextColor(Color.parseColor("#" + tabBarItem.getColor2()));
                } catch (Exception e) {
                    itemViews.get(index).tabText.setTextColor(Color.parseColor(CHECKED_TEXT_COLOR));
                }

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop().placeholder(checkId).error(checkId);
                // The new tab's checked image loads as a center-cropped bitmap, with checkId as
                // placeholder and error image.
                Glide.with(mContext).asBitmap().load(tabBarItem.getImg2()).apply(requestOptions).
                        into(itemViews.get(index).tabIcon);


                // The old tab goes back to its unchecked color and image, with the same fallbacks
                // as when it was built.
                try {
                    itemViews.get(currentChecked).tabText.setTextColor(Color.parseColor("#" + oldBarItem.getColor()));
                } catch (Exception e) {
                    itemViews.get(currentChecked).tabText.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
                }


                RequestOptions deafultOptions = new RequestOptions();
                deafultOptions.centerCrop().placeholder(placeId).error(placeId);
                Glide.with(mContext).asBitmap().load(oldBarItem.getImg()).apply(deafultOptions).
                        into(itemViews.get(currentChecked).tabIcon);
            } else {
                // The default layout swaps local resources directly, with no loading.
                itemViews.get(index).tabText.setTextColor(Color.parseColor(CHECKED_TEXT_COLOR));
                itemViews.get(index).tabIcon.setImageResource(checkId);

                itemViews.get(currentChecked).tabText.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
                itemViews.get(currentChecked).tabIcon.setImageResource(placeId);
            }

            // Updated last because the steps above still need the old position to restyle the
            // previous tab.
            currentChecked = index;
        }
    }

    /**
     * Rebuilds the whole bar; the list is kept by reference and read again later by setChecked.
     */
    public void setTabBarItems(List<GmallInterfaceInfoBean.TabBarItem> tabBarItems) {
        this.tabBarItems = tabBarItems;

        // Both are cleared together so holders and child views stay index-aligned.
        itemViews.clear();
        removeAllViews();
        currentChecked = 0;
        if (this.tabBarItems == null || this.tabBarItems.size() == 0) {
            generateDefaultLayout();
        } else {
            generateDynamicLayout();
        }

    }

    /**
     * Caches the icon, label and badge views of one inflated item_tabbar layout.
     */
    public class ItemHolder {
        View itemView;
        ImageView tabIcon;
        TextView tabText;
        TextView tvGoodsCount;

        public ItemHolder(View view) {
            itemView = view;
            tabIcon = (ImageView) view.findViewById(R.id.tabIcon);
            tabText = (TextView) view.findViewById(R.id.tabText);
            tvGoodsCount = (TextView) view.findViewById(R.id.tvGoodsCount);
        }

        public void setGoodsCount(String count) {
            tvGoodsCount.setText(count);
        }
    }
}
