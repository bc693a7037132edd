/*
 * Brand page showing a header, coupons, hot and new goods rows, and a paged two-column grid of the
 * brand's goods sorted through a filter bar. onCreate binds views and adapters in initView, then
 * initData fires three independent requests: the first goods page, the brand detail (header, share
 * data, hot and new rows, coupons) and the follow status. sort, type and currentPage are shared
 * state read by buildQueryMap. Each filter callback resets to page 1 and refetches, and pull-up
 * loading advances the page until totalPage. There are two filter bars, one in the content and a
 * floating copy shown once the content scrolls under the toolbar, and their selections are
 * mirrored.
 */
package com.zendavex.gmall.goods_detail_module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideCircleTransform;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.sharesdk.MyShareUtil;
import com.zendavex.gmall.base_module.sharesdk.ShareBean;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.adapter.BrandCouponAdapter;
import com.zendavex.gmall.goods_detail_module.adapter.HotNewGoodsAdapter;
import com.zendavex.gmall.goods_detail_module.api.BrandApi;
import com.zendavex.gmall.goods_detail_module.model.BrandCoupon;
import com.zendavex.gmall.goods_detail_module.model.BrandDetail;
import com.zendavex.gmall.goods_detail_module.model.BrandGoodsResult;
import com.zendavex.gmall.goods_detail_module.model.BrandInfo;
import com.zendavex.gmall.goods_detail_module.model.FollowResult;
import com.zendavex.gmall.goods_detail_module.model.HotNewGoods;
import com.zendavex.gmall.goods_detail_module.widget.BrandGoodsFilter;
import com.zendavex.gmall.goods_detail_module.widget.BrandToolbar;
import com.zendavex.gmall.goods_detail_module.widget.ExpandableTextView;
import com.zendavex.gmall.goods_detail_module.widget.MyScrollView;
import com.zendavex.gmall.goods_detail_module.widget.PriceFilterItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BrandActivity extends AppCompatActivity implements View.OnClickListener, BrandGoodsFilter.FilterSelectListener, com.scwang.smartrefresh.layout.d.b_2 {

    /**
     * Key for the brand id extra; startMe writes it and initView reads it back.
     */
    private static final String EXTRA_BRANDID = "brandId";
    /**
     * Sent as rows_page in every goods request.
     */
    private static final int ROWS_PAGE = 10;
    private HotNewGoodsAdapter brandGoodsAdapter;
    private HotNewGoodsAdapter hotGoodsAdapter;
    private HotNewGoodsAdapter newGoodsAdapter;

    private BrandCouponAdapter couponAdapter;

    ImageView ivLogo, ivCountry, ivBrand;
    BrandToolbar toolbar;
    BrandGoodsFilter brandGoodsFilter;
    BrandGoodsFilter filterCopy;
    RecyclerView rcvCoupons, rcvBrandGoods,rcvHot,rcvNew;
    MyScrollView myScrollView;
    TextView tvBrandName, tvOnSale, tvFollow, tvCountry;
    ExpandableTextView tvIntroduce;
    SmartRefreshLayout srl;
    TextView tvLoadFinished;
    /**
     * 第一次进来是按人气排的，所以 先设置为1
     * 1代表人气
     * 2代表销量
     * 3代表新品
     * 4代表价格
     */
    private int sort = 1;
    private int type = 2;//价格排序方向：1升序，2降序



    /**
     * Last page requested. It is reset to 1 by every filter change and incremented by onLoadmore.
     */
    private int currentPage = 1;
    /**
     * Replaced by total_page on each successful goods response; until the first one arrives, a
     * pull-up already counts as past the end.
     */
    private int totalPage = 1;
    private String brandId;

    private static final String TAG = "BrandActivity";
    private List<HotNewGoods> brandGoods = new ArrayList<>();
    private List<HotNewGoods> newGoods = new ArrayList<>();
    private List<HotNewGoods> hotGoods = new ArrayList<>();
    private List<BrandCoupon> brandCoupons = new ArrayList<>();
    LinearLayout llNew, llHot;

    /**
     * Screen width in pixels; the hot and new rows use half of it per item, so two items fit
     * across.
     */
    private int SCREEN_WIDTH;

    private ShareBean shareBean = new ShareBean();//分享的数据放在这里，showShare()的时候直接使用
    private String brandName; // 埋点

    /**
     * brandId must be a numeric string, since buildQueryMap runs it through Integer.parseInt and
     * would throw NumberFormatException on anything else.
     */
    public static void startMe(Context context, String brandId) {
        Log.e(TAG, "brandId: " + brandId);
        Intent intent = new Intent(context, BrandActivity.class);
        intent.putExtra(EXTRA_BRANDID, brandId);
        context.startActivity(intent);
    }

    /**
     * Reads the current sort and type fields, so callers set them before calling. For example,
     * page 2 of price ascending gives current_page=2, rows_page=10, sort=4, type=1 along with
     * brand_id.
     */
    private Map<String, Integer> buildQueryMap(int currentPage) {
        Map<String, Integer> queryMap = new HashMap<>();
        queryMap.put("brand_id", Integer.parseInt(brandId));
        queryMap.put("current_page", currentPage);
        queryMap.put("rows_page", ROWS_PAGE);
        queryMap.put("sort", sort);
        queryMap.put("type", type);
        return queryMap;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        // initView must run before initData: it reads brandId and creates the adapters and views
        // that the request callbacks write into.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        //获取品牌直卖下的全部商品
        getBrandGoods(currentPage);
        //品牌详情信息-头部+活动列表
        BrandApi.getBrandDetail(brandId, new BaseJYGCallback<BrandDetail>() {
            @Override
            public void onSuccess(Response<BrandDetail> response) {
                Log.e(TAG, "getBrandDetail");
                // The brand detail response feeds four parts of the screen: share data, the
                // header, the hot and new rows, and the coupon list.
                BrandInfo brand = response.body().getBrand_detail();
                initShareBean(brand);
                fillHead(brand);
                initHotGoods(response.body().getHot_goods());
                initNewGoods(response.body().getNew_goods());
                couponAdapter.setData(response.body().getCoupon_lists());
            }

            @Override
            public void onFail(Call call, Throwable t) {
                Log.e(TAG, "getBrandDetail err:" + t.getMessage());
            }
        });

        //是否已关注
        isBrandFollowed();
    }

    private void initShareBean(BrandInfo brand) {
        Log.e(TAG, "name:" + brand.getBrand_name());
        Log.e(TAG, "url:" + brand.getUrl());
        Log.e(TAG, "imgurl:" + brand.getLogo());
        shareBean.title = brand.getBrand_name();
        shareBean.content = brand.getBrand_name();
        shareBean.url = brand.getUrl();
        shareBean.imgUrl = brand.getLogo();

        brandName = brand.getBrand_name();//埋点使用
    }

    /**
     * The hot section is made visible only for a non-empty list. A null or empty list leaves the
     * section as the layout sets it and keeps the old hotGoods contents. The adapter is rebuilt on
     * each call over the same hotGoods list, so click positions index straight into it.
     */
    private void initHotGoods(List<HotNewGoods> list) {
        if(list != null && list.size() > 0) {
            llHot.setVisibility(View.VISIBLE);
            hotGoods.clear();
            hotGoods.addAll(list);
        }
        hotGoodsAdapter = new HotNewGoodsAdapter(hotGoods);
        hotGoodsAdapter.setItemWidth(SCREEN_WIDTH / 2);
        hotGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotNewGoods hotNewGoods = hotGoods.get(position);
                //埋点 商品详情页打开
                trackDetailPageOpen(hotNewGoods);
                // Hot and new items open details by getId, while the brand grid uses
                // getThis_goods_id.
                GoodsDetailActivity.startMe(BrandActivity.this, hotNewGoods.getId());
            }
        });
        rcvHot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvHot.setAdapter(hotGoodsAdapter);
    }

    /**
     * Same handling as initHotGoods, applied to the new-goods row and newGoods.
     */
    private void initNewGoods(List<HotNewGoods> list) {
        if(list != null && list.size() > 0) {
            llNew.setVisibility(View.VISIBLE);
            newGoods.clear();
            newGoods.addAll(list);
        }
        newGoodsAdapter = new HotNewGoodsAdapter(newGoods);
        newGoodsAdapter.setItemWidth(SCREEN_WIDTH / 2);
        newGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotNewGoods hotNewGoods = newGoods.get(position);
                //埋点 商品详情页打开
                trackDetailPageOpen(hotNewGoods);
                GoodsDetailActivity.startMe(BrandActivity.this, hotNewGoods.getId());
            }
        });
        rcvNew.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvNew.setAdapter(newGoodsAdapter);
    }

    /**
     * Only a data value of 0 counts as a valid answer, and the message "已关注" means followed. Any
     * other data value leaves the button as it is.
     */
    private void isBrandFollowed() {
        BrandApi.isFollowed(brandId, new BaseJYGCallback<FollowResult>() {
            @Override
            public void onSuccess(Response<FollowResult> response) {
                FollowResult followResult = response.body();
                if(followResult.getData() == 0) {
                    setFollowed("已关注".equals(followResult.getMsg()));
                }
            }

            @Override
            public void onFail(Call call, Throwable t) {
            }
        });
    }

    /**
     * The same call follows or unfollows, and the result is read from the response. Data -1 means
     * not logged in, which shows a toast and opens login. Data 0 with "关注成功" marks followed and
     * records a tracking event, and "取消关注成功" marks unfollowed. Any other message changes nothing
     * on screen.
     */
    private void followBrand() {
        BrandApi.followBrand(brandId, new BaseJYGCallback<FollowResult>() {
            @Override
            public void onSuccess(Response<FollowResult> response) {
                FollowResult followResult = response.body();
                if(followResult.getData() == -1) {
                    Toast.makeText(BrandActivity.this, R.string.toast_login_first, Toast.LENGTH_SHORT).show();
                    Gmall.getInstance().getLoginService().startLoginActivity(BrandActivity.this, null);
                } else if(followResult.getData() == 0) {
                    if("关注成功".equals(followResult.getMsg())) {
                        Toast.makeText(BrandActivity.this, R.string.follow_ok, Toast.LENGTH_SHORT).show();
                        setFollowed(true);
                        //关注品牌
                        YgTrackManager.getInstance().getAppTrack().favourBussiness(brandId, brandName, "金鹰购", "", "");
                    } else if("取消关注成功".equals(followResult.getMsg())) {
                        Toast.makeText(BrandActivity.this, R.string.unfollow_ok, Toast.LENGTH_SHORT).show();
                        setFollowed(false);
                    }
                }
            }

            @Override
            public void onFail(Call call, Throwable t) {
                Toast.makeText(BrandActivity.this, R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Followed shows orange text on an orange outline; not followed shows white text on solid
     * orange.
     */
    private void setFollowed(boolean isFollowed) {
        if(isFollowed) {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.global_orange));
            tvFollow.setBackgroundResource(R.drawable.bg_corner4dp_orange);
        } else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(Color.WHITE);
            tvFollow.setBackgroundResource(R.drawable.bg_corner4dp_orange_solid);
        }
    }

    private void shareBrand() {
        // The share fields are filled by initShareBean when the brand detail arrives. Sharing
        // before that sends whatever ShareBean holds by default.
        MyShareUtil.showShare(this, shareBean.content, shareBean.imgUrl, shareBean.title, shareBean.url, shareBean.notifyUrl);
    }

    /**
     * 品牌头部详情数据
     */
    private void fillHead(BrandInfo head) {
        toolbar.setText(head.getBrand_name());
        loadBrandImg(head.getImg());
        loadCountryImg(head.getCountry_logo());
        loadLogoImg(head.getLogo());

        tvCountry.setText(head.getCountry_name());
        tvIntroduce.setText(head.getIntro());
        tvBrandName.setText(head.getBrand_name());
        // The on-sale count is shown as "在售商品N个", for example "在售商品12个".
        tvOnSale.setText("在售商品" + head.getOn_shop() + "个");
    }

    /**
     * 同步另一个筛选菜单的选中位置
     */
    private void setFilterCopySelectPostion(int pos) {
        // The user tapped whichever bar is visible, so the other one is updated. If the copy is
        // hidden, the tap came from brandGoodsFilter and the copy follows; otherwise the copy was
        // tapped and the original follows.
        if(filterCopy.getVisibility() != View.VISIBLE) {
            filterCopy.setSelected(pos);
        } else {
            brandGoodsFilter.setSelected(pos);
        }
    }

    /**
     * page is captured by the callback, so each response knows which page it answers. A page-1
     * response replaces the list and hides the finished label; later pages append to it.
     */
    private void getBrandGoods(int page) {
        BrandApi.getBrandGoods(buildQueryMap(page), new BaseJYGCallback<BrandGoodsResult>() {
            @Override
            public void onSuccess(Response<BrandGoodsResult> response) {
                // Drops stale later pages. For example, load-more asks for page 3, then the user
                // picks a new sort and currentPage becomes 1; the page-3 response then fails this
                // test and is ignored.
                if(page > 1 && page != currentPage) {
                    return;
                }
                totalPage = response.body().getTotal_page();
                if(page == 1) {
                    brandGoods.clear();
                    srl.a(true);
                    tvLoadFinished.setVisibility(View.GONE);
                }
                brandGoods.addAll(response.body().getList());
                brandGoodsAdapter.notifyDataSetChanged();
                srl.p();
            }

            @Override
            public void onFail(Call call, Throwable t) {
                // Rolls back the page that failed so the next pull-up retries it. For example,
                // page 3 fails, currentPage returns to 2, and the next onLoadmore asks for 3
                // again.
                if(page > 1 && page == currentPage) {
                    currentPage--;
                }
                srl.p();
                Toast.makeText(BrandActivity.this, R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        findViews();
        SCREEN_WIDTH = ScreenUtil.getScreenWidth(this);
        // brandId is read here, before any request in initData uses it.
        brandId = getIntent().getStringExtra(EXTRA_BRANDID);

        brandGoodsAdapter = new HotNewGoodsAdapter(brandGoods);
        brandGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotNewGoods goods = brandGoods.get(position);
                //埋点 商品详情页打开
                trackDetailPageOpen(goods);
                GoodsDetailActivity.startMe(BrandActivity.this, goods.getThis_goods_id());
            }
        });
        // The grid itself does not scroll vertically; page scrolling is tracked on myScrollView.
        rcvBrandGoods.setLayoutManager(new GridLayoutManager(this, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvBrandGoods.setAdapter(brandGoodsAdapter);

        couponAdapter = new BrandCouponAdapter();
        rcvCoupons.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvCoupons.setAdapter(couponAdapter);

        myScrollView.setOnScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int x, int y) {
                handleChildBehaviorOnScroll(x, y);
            }
        });
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBrand();
            }
        });

        //上拉加载更多
        srl.b(false);
        srl.g(false);
        srl.a(this);

        // Both bars report to this activity, and each callback mirrors the choice onto the other
        // bar through setFilterCopySelectPostion.
        brandGoodsFilter.setFilterSelectListener(this);
        filterCopy.setFilterSelectListener(this);
    }

    /**
     * 滚动时，toolbar 状态处理
     */
    private void handleChildBehaviorOnScroll(int x, int y) {
        // h is the fade distance: the toolbar's bottom edge plus 100 px.
        int h = toolbar.getBottom() + 100;
        if(y <= 0) {
            //图标变白
            toolbar.setLightVisiable();
            //完全透明
            toolbar.setBackgroundColor(0x00000000);
        } else {
            // Icons turn dark once the scroll passes half of h; with h = 300 that happens after
            // 150 px.
            if(y > h / 2){
                //越过位置一半了， 图标变黑
                toolbar.setDarkVisiable();
            } else {
                toolbar.setLightVisiable();
            }
            // Opacity grows with the scroll and is capped at 0.7. With h = 300, y = 90 gives 0.3 ×
            // 255 = 76, and any y of 210 or more gives 178.
            int alpha = (int) ((y / (float)h >= 0.7f ? 0.7f : (y / (float)h)) * 0xff);
            toolbar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
            // The floating bar gets the same translucent white, so it matches the toolbar above
            // it.
            filterCopy.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
        }
        //筛选菜单滚动到 toolbar 下方时，显示悬浮的筛选菜单
        if(y >= brandGoodsFilter.getTop() - toolbar.getBottom()){
            filterCopy.setVisibility(View.VISIBLE);
            brandGoodsFilter.setVisibility(View.INVISIBLE);
        } else {
            filterCopy.setVisibility(View.GONE);
            brandGoodsFilter.setVisibility(View.VISIBLE);
        }
    }


    private void findViews() {
        ivLogo = findViewById(R.id.ivLogo);
        tvBrandName = findViewById(R.id.tvBrandName);
        tvOnSale = findViewById(R.id.tvOnSale);
        tvFollow = findViewById(R.id.tvFollow);
        ivBrand = findViewById(R.id.ivBrand);

        toolbar = findViewById(R.id.mToolbar);
        brandGoodsFilter = findViewById(R.id.brandGoodsFilter);
        filterCopy = findViewById(R.id.filterCopy);
        rcvBrandGoods = findViewById(R.id.rcvBrandGoods);
        rcvCoupons = findViewById(R.id.rcvCoupons);
        rcvNew = findViewById(R.id.rcvNew);
        rcvHot = findViewById(R.id.rcvHot);
        myScrollView = findViewById(R.id.svContainer);
        ivCountry = findViewById(R.id.ivCountry);
        tvCountry = findViewById(R.id.tvCountry);
        tvIntroduce = findViewById(R.id.tvIntroduce);
        llNew = findViewById(R.id.llNew);
        llHot = findViewById(R.id.llHot);
        srl = findViewById(R.id.srl);
        tvLoadFinished = findViewById(R.id.loadFinished);

        // Only tvFollow uses the activity as its click listener; onClick dispatches on this id.
        tvFollow.setOnClickListener(this);
    }

    private void loadLogoImg(String url) {
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .into(ivLogo);
    }

    private void loadCountryImg(String url) {
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform()))
                .into(ivCountry);
    }

    private void loadBrandImg(String url) {
        RequestOptions options = new RequestOptions();
        // The placeholder shows until the brand image loads as a bitmap.
        options.placeholder(R.drawable.default_square);
        Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(ivBrand);


    }

    private void trackDetailPageOpen(HotNewGoods goods){
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvFollow) {
            followBrand();
        }
    }

    /**
     * Each non-price sort starts again at page 1 and always sends type 2.
     */
    @Override
    public void onPopularitySelected() { //人气
        setFilterCopySelectPostion(0);
        currentPage = 1;
        sort = 1;
        type = 2;
        getBrandGoods(currentPage);
    }

    @Override
    public void onSalesSelected() { // 销量
        setFilterCopySelectPostion(1);
        currentPage = 1;
        sort = 2;
        type = 2;
        getBrandGoods(currentPage);
    }

    @Override
    public void onNewSelected() { // 新品
        setFilterCopySelectPostion(2);
        currentPage = 1;
        sort = 3;
        type = 2;
        getBrandGoods(currentPage);
    }

    @Override
    public void onPriceSelected() {
        // The mirroring runs first so that getSelectedItem on both bars returns the price item.
        setFilterCopySelectPostion(3);
        currentPage = 1;
        PriceFilterItem priceFilterItem = (PriceFilterItem) brandGoodsFilter.getSelectedItem();
        // When the price item's selected flag is already set, both bars' price items are toggled
        // together so their direction stays matched.
        if(priceFilterItem.selected) {
            priceFilterItem.toggle();
            PriceFilterItem priceFilterItemCopy = (PriceFilterItem) filterCopy.getSelectedItem();
            priceFilterItemCopy.toggle();
        }
        sort = 4;
        // The direction comes from the original bar: asc sends 1, anything else sends 2.
        type = priceFilterItem.getSort() == PriceFilterItem.Sort.asc ? 1 : 2;
        getBrandGoods(currentPage);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore(h refreshLayout) {
        // The page is advanced before the check. For example, with totalPage 3 a pull-up at page 3
        // makes currentPage 4, which is past the end, so loading stops.
        currentPage++;
        if(currentPage <= totalPage) {
            getBrandGoods(currentPage);
        } else {
            srl.p();
            srl.a(false);
            tvLoadFinished.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again after the 2-second delay, because a filter change in the
                    // meantime resets currentPage to 1 and the finished label should then stay
                    // hidden.
                    if(currentPage > totalPage) {
                        tvLoadFinished.setVisibility(View.VISIBLE);
                    }
                }
            }, 2 * 1000);

        }
    }
}
