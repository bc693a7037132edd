/*
 * Shows one goods item as a three-page pager (goods, detail, rating) and runs its bottom bar:
 * follow, customer service, cart, add to cart and buy now. initView reads the goods and spec ids
 * from the launching intent, builds the pager and tabs, shows the cached cart count, asks whether
 * the item is followed and requests the goods info. parseGoodsInfo turns that reply into a
 * GoodsInfoBean and posts it over EventBus for the fragments; it also fills the tracking fields
 * that the cart, buy and follow calls read later. The selected spec, pay way, quantity and
 * validity flag live in goodsFragment, and the cart and buy requests read them from there.
 * EventBus registration in onCreate is paired with unregistration in onDestroy, and the
 * onEventMainThread methods are its subscribers.
 */
package com.zendavex.gmall.goods_detail_module.activity;

import okhttp3.ResponseBody;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.BaseActivity;
import com.zendavex.gmall.base_module.bean.CouponBean;
import com.zendavex.gmall.base_module.bean.SpecBean;
import com.zendavex.gmall.base_module.bean.SpecLevel1;
import com.zendavex.gmall.base_module.bean.SpecLevel2;
import com.zendavex.gmall.base_module.event.CartQtyChangeEvent;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.base_module.utils.JsonUtil;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.adapter.GoodsPagerAdapter;
import com.zendavex.gmall.goods_detail_module.api.GoodsApi;
import com.zendavex.gmall.goods_detail_module.event.AddCartFromSpecPop;
import com.zendavex.gmall.goods_detail_module.event.GetGoodsInfoFailedEvent;
import com.zendavex.gmall.goods_detail_module.event.GetGoodsInfoSuccessEvent;
import com.zendavex.gmall.goods_detail_module.event.GoodsSpecChangeEvent;
import com.zendavex.gmall.goods_detail_module.fragment.GoodsDetailFragment;
import com.zendavex.gmall.goods_detail_module.fragment.GoodsFragmentNew;
import com.zendavex.gmall.goods_detail_module.fragment.GoodsRateFragment;
import com.zendavex.gmall.goods_detail_module.model.BannerImgBean;
import com.zendavex.gmall.goods_detail_module.model.BrandBean;
import com.zendavex.gmall.goods_detail_module.model.ExtraTitleBean;
import com.zendavex.gmall.goods_detail_module.model.FollowResult;
import com.zendavex.gmall.goods_detail_module.model.GoodsInfoBean;
import com.zendavex.gmall.goods_detail_module.model.GoodsProductionBean;
import com.zendavex.gmall.goods_detail_module.model.GoodsRecommendBean;
import com.zendavex.gmall.goods_detail_module.model.PreUseCommentBean;
import com.zendavex.gmall.goods_detail_module.model.PromoBean;
import com.zendavex.gmall.goods_detail_module.model.TeYeBean;
import com.zendavex.gmall.goods_detail_module.model.TopCommentResult;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers this screen under a router path; the static startMe methods launch it directly with
 * the same extras.
 */
@Route(path = "/detailModule/goodsDetailActivity")
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlGoodsBackLayout;
    private RelativeLayout rlGoodsShareLayout;
    /**
     * tvSaleOut and llBuy take turns: changeBuyButton shows exactly one of them, the status text
     * when the spec cannot be bought and the buy buttons when it can.
     */
    private TextView tvSaleOut;
    private TextView tvBuyNow;

    private ViewPager mViewPager;
    private SlidingTabLayout tabLayout;
    private LinearLayout llBuy;
    private LinearLayout llKefu;
    private LinearLayout llCart, llFollow;
    private ImageView ivFollow;
    private TextView tvAddCart, tvCartNum, tvFollow;
    /**
     * Both ids come from intent extras; goodsSpecId is null when the one-argument startMe was
     * used.
     */
    private String goodsId;
    private String goodsSpecId;
    private GoodsPagerAdapter mPagerAdapter;
    /**
     * Handed to GoodsPagerAdapter; the tab strip takes its own titles from string resources in
     * initToolBar.
     */
    private String[] mTitle = {"商品", "详情", "评价"};
    /**
     * goodsFragment owns the selection state (currentSpec, currentPayWay, selectedNum, goodsValid,
     * jjks) that the buy, cart and status logic here read.
     */
    private GoodsFragmentNew goodsFragment;
    private GoodsDetailFragment detailFragment;
    private GoodsRateFragment commentFragment;
    /**
     * Pager order is goods, detail, rating; the goods-info success handler casts the fragment
     * manager's entry at index 1 to GoodsDetailFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private LifeCycleApi<GoodsApi> goodsApi;
    /**
     * Tracking fields, filled only at the end of a successful parseGoodsInfo; before that they are
     * null, and parsePrice reports the null prices as 0.
     */
    private String itemActivityType;
    private String firstCategory;
    private String secondCategory;
    private String itemBrand;
    private String itemStatus;
    private String originalPrice;
    private String price;
    private String goodsName;

    /**
     * Extra keys shared by the startMe launchers and initView, so both sides must use the same
     * constants.
     */
    private static String EXTRA_GOODSID = "goodsId";
    private static String EXTRA_GOODS_SPECID = "goodsSpecId";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // initView runs before EventBus registration; unregistration happens in onDestroy.
        initView();
        EventBus.getDefault().register(this);
        // Records a page view for tracking, with a page label and a fixed shop label.
        YgTrackManager.getInstance().getAppTrack().pageView("商品详情页", "示例商城", "", "");

    }

    private void initView() {
        // Adding the API wrapper as a lifecycle observer ties it to this activity's lifecycle
        // events; every request below goes through goodsApi.
        goodsApi = new LifeCycleApi<>(GoodsApi.class);
        getLifecycle().addObserver(goodsApi);
        goodsId = getIntent().getStringExtra(EXTRA_GOODSID);
        goodsSpecId = getIntent().getStringExtra(EXTRA_GOODS_SPECID);
        tvSaleOut = (TextView) findViewById(R.id.tvSaleOut);
        tvBuyNow = (TextView) findViewById(R.id.tvBuyNow);
        llBuy = (LinearLayout) findViewById(R.id.llBuy);
        llKefu = (LinearLayout) findViewById(R.id.llKefu);
        llCart = (LinearLayout) findViewById(R.id.llCart);
        tvAddCart = (TextView) findViewById(R.id.tvAddCart);
        tvCartNum = (TextView) findViewById(R.id.tvCartNum);
        ivFollow = (ImageView) findViewById(R.id.ivFollow);
        tvFollow = (TextView) findViewById(R.id.tvFollow);
        llFollow = (LinearLayout) findViewById(R.id.llFollow);

        rlGoodsBackLayout = (RelativeLayout) findViewById(R.id.rl_goods_back);
        rlGoodsShareLayout = (RelativeLayout) findViewById(R.id.rl_goods_share);
        tabLayout = (SlidingTabLayout) findViewById(R.id.goods_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.goods_view_pager);

        // Every clickable bottom-bar and toolbar view shares this activity as listener, and
        // onClick dispatches on the view id.
        tvBuyNow.setOnClickListener(this);
        llCart.setOnClickListener(this);
        tvAddCart.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        llKefu.setOnClickListener(this);
        rlGoodsBackLayout.setOnClickListener(this);
        rlGoodsShareLayout.setOnClickListener(this);

        // The pager gets its adapter before initToolBar binds the tab strip to it, so this order
        // must stay.
        initViewPager();
        initToolBar();


        // Shows the cart count last saved in preferences until an add-to-cart reply updates it.
        setCartNum();

        isFollowed(goodsId);

        // The reply is parsed into events: success goes to parseGoodsInfo, and a transport failure
        // posts GetGoodsInfoFailedEvent, whose handler shows a server-error toast.
        goodsApi.getService().getGoodsInfo(goodsId).enqueue(new BaseJYGCallback<ResponseBody>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                parseGoodsInfo(response.body());
            }

            @Override
            public void onFail(Call call, Throwable t) {
                EventBus.getDefault().post(new GetGoodsInfoFailedEvent());
            }
        });
    }

    /**
     * Launches without a spec id, so goodsFragment is created with a null spec id.
     */
    public static void startMe(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODSID, goodsId);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String goodsId, String goodsSpecId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODSID, goodsId);
        intent.putExtra(EXTRA_GOODS_SPECID, goodsSpecId);
        context.startActivity(intent);
    }

    private void initViewPager() {
        // Only the goods and rating fragments get the goods id; the detail fragment receives its
        // images and memo later through the GetGoodsInfoSuccessEvent handler.
        goodsFragment = GoodsFragmentNew.newInstance(goodsId, goodsSpecId);
        detailFragment = GoodsDetailFragment.newInstance();
        commentFragment = GoodsRateFragment.newInstance(goodsId);
        fragments.add(goodsFragment);
        fragments.add(detailFragment);
        fragments.add(commentFragment);

        mPagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager(), mTitle, fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 on each side of the current page keeps all three pages alive, so switching
        // tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes move the tab indicator here; tab taps go the other way through
                // switchFragment.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initToolBar() {
        tabLayout.setVisibility(View.VISIBLE);
        // The three tab titles must stay in the same order as the fragments list, since tab
        // position and page position are used interchangeably.
        String[] tabNames = new String[]{getResources().getString(R.string.goods_txt),
                getResources().getString(R.string.goods_detail_txt),
                getResources().getString(R.string.goods_rate_txt)};
        tabLayout.setViewPager(mViewPager, tabNames);
        // Tapping a tab selects the matching page; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void switchFragment(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Picks between the buy buttons and a status text for the given spec. Order of checks: no spec
     * means restocking; zero stock gives off-shelf, then coming-soon when jjks is non-empty, then
     * restocking; goods marked invalid is off-shelf; unknown stock is restocking; otherwise the
     * qianggou flag decides. Example: qty "5", goodsValid "1", qianggou "T" gives the
     * not-yet-started text and hides llBuy; the same spec with qianggou "Y" shows the buy buttons.
     */
    private void changeBuyButton(SpecBean spec) {
        String status;
        boolean canBuy = false;
        if (spec != null) {
            String qty = spec.getQty();
            String qianggou = spec.getQianggou();

            String teshugood = spec.getTeshu_good();
            // goodsValid must be an integer string; 0 means the item is off the shelf.
            int validResult = Integer.parseInt(goodsFragment.goodsValid);
            // -1 stands for an empty qty; a qty string of "-1" lands on the same restocking
            // branch.
            int qtyResult = -1;
            if (!TextUtils.isEmpty(qty)) {
                qtyResult = Integer.parseInt(qty);
            }
            // With zero stock the off-shelf text wins over coming-soon, which wins over
            // restocking.
            if (qtyResult == 0) {
                if (validResult == 0) {
                    tvSaleOut.setText("此商品已下架");
                } else if (goodsFragment.jjks != null && goodsFragment.jjks.size() > 0) {
                    status = "即将震撼开售";
                    tvSaleOut.setText(status);
                } else {
                    status = "商品补货中";
                    tvSaleOut.setText(status);
                }
            } else if (validResult == 0) {
                status = "此商品已下架";
                tvSaleOut.setText(status);
            } else {
                if (-1 == qtyResult) {
                    status = "商品补货中";
                    tvSaleOut.setText(status);
                } else {
                    // "Y", and "G" unless teshu_good is "TG", allow buying; "T" and "TE" show
                    // timing texts; any other flag, including null, allows buying.
                    if ("Y".equals(qianggou)) {
                        canBuy = true;
                        tvBuyNow.setText("立即购买");
                    } else if ("G".equals(qianggou)) {
                        if ("TG".equals(teshugood)) {
                            status = "抢光了";
                            tvSaleOut.setText(status);
                        } else {
                            canBuy = true;
                            tvBuyNow.setText("立即购买");
                        }
                    } else if ("T".equals(qianggou)) {
                        status = "未到抢购时间";
                        tvSaleOut.setText(status);
                    } else if ("TE".equals(qianggou)) {
                        status = "抢购已经结束";
                        tvSaleOut.setText(status);
                    } else {
                        canBuy = true;
                        tvBuyNow.setText("立即购买");
                    }
                }
            }
        } else {
            status = "商品补货中";
            tvSaleOut.setText(status);
        }

        // Exactly one of the buy row and the status text ends up visible.
        if (canBuy) {
            llBuy.setVisibility(View.VISIBLE);
            tvSaleOut.setVisibility(View.GONE);
        } else {
            llBuy.setVisibility(View.GONE);
            tvSaleOut.setVisibility(View.VISIBLE);
        }
    }

    private void addToCart() {
        // With no spec chosen, the spec popup opens; confirming there posts AddCartFromSpecPop,
        // whose handler calls this method again.
        if (goodsFragment.currentSpec == null) {
            goodsFragment.showSpecPopWindow();
            Toast.makeText(this, R.string.toast_no_spec, Toast.LENGTH_SHORT).show();
            return;
        }
        if (goodsFragment.currentPayWay == null) {
            Toast.makeText(this, R.string.toast_no_payway, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The cart endpoint takes "action" while buyNow sends "operate"; the other parameters are
        // built the same way in both.
        params.put("action", "add_cart_by_qty");
        params.put("goods_id", goodsId);
        params.put("spec1", goodsFragment.currentSpec.getSpec1_value());
        // Single-level specs have an empty spec2 value and send only spec1.
        if (!TextUtils.isEmpty(goodsFragment.currentSpec.getSpec2_value()))
            params.put("spec2", goodsFragment.currentSpec.getSpec2_value());
        params.put("qty", goodsFragment.selectedNum);
        params.put("pay_way", goodsFragment.currentPayWay.getType());
        // teye_id is sent only when goodsFragment has a selected teye entry.
        if (goodsFragment.currentTeye != null) {
            params.put("teye_id", goodsFragment.currentTeye.getId());
        }
        // Tracking fires before the request, using the fields parseGoodsInfo filled; it is
        // reported even if the request later fails.
        YgTrackManager.getInstance().getAppTrack().addToCart(
                goodsId,
                goodsName,
                itemActivityType,
                firstCategory,
                secondCategory,
                itemBrand,
                itemStatus,
                parsePrice(originalPrice),
                parsePrice(price),
                goodsFragment.selectedNum, "示例商城", "", "");
        // The loading indicator is hidden in both callbacks; an IOException while reading the body
        // happens after hideLoading, so it cannot leave the indicator up.
        showLoading();
        goodsApi.getService().addToCart(params).enqueue(new BaseJYGCallback<ResponseBody>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                hideLoading();
                try {
                    // An empty body means the item was added; any other text is a server message
                    // shown as a toast. The body can be read only once.
                    String result = response.body().string();
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(GoodsDetailActivity.this, R.string.toast_addcart_success, Toast.LENGTH_SHORT).show();
                        // Every Set-Cookie line is joined, so the cart count is found in any of
                        // them.
                        String cookies = TextUtils.join(";", response.headers().values("Set-Cookie"));
                        getAndSetCartQty(cookies);
                        // This activity's own CartQtyChangeEvent handler then reloads the count
                        // from the preference that getAndSetCartQty just wrote.
                        EventBus.getDefault().post(new CartQtyChangeEvent());
                    } else {
                        Toast.makeText(GoodsDetailActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Call call, Throwable t) {
                Log.e("GoodsDetail", String.valueOf(t.getMessage()));
                hideLoading();
                Toast.makeText(GoodsDetailActivity.this, R.string.toast_addcart_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finds the first ';'-separated piece containing "cart_qty=" and takes the text after its
     * first '='. Example: "sid=ab; Path=/;cart_qty=3; Path=/" gives piece "cart_qty=3", split to
     * ["cart_qty","3"], so "3" is stored under "cartNum" and shown. Null or empty input, or no
     * such piece, changes nothing.
     */
    private void getAndSetCartQty(String cookies) {
        if (!TextUtils.isEmpty(cookies)) {
            String cartCookie[] = cookies.split(";");
            for (String cookie : cartCookie) {
                if (cookie.contains("cart_qty=")) {
                    // A limit of -1 keeps trailing empty strings, so "cart_qty=" yields index 1 as
                    // "" instead of a one-element array.
                    String qty = cookie.split("=", -1)[1];
                    SPUtil.setStringContentPreferences(this,"cartNum", qty);
                    tvCartNum.setText(qty);
                    break;
                }
            }
        }
    }

    /**
     * Validates and builds the same parameters as addToCart, then asks the buy-now endpoint, and
     * reports the same add-to-cart tracking event first.
     */
    private void buyNow() {
        if (goodsFragment.currentSpec == null) {
            goodsFragment.showSpecPopWindow();
            Toast.makeText(this, R.string.toast_no_spec, Toast.LENGTH_SHORT).show();
            return;
        }
        if (goodsFragment.currentPayWay == null) {
            Toast.makeText(this, R.string.toast_no_payway, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("operate", "buyNow_normal");
        params.put("goods_id", goodsId);
        params.put("spec1", goodsFragment.currentSpec.getSpec1_value());
        if (!TextUtils.isEmpty(goodsFragment.currentSpec.getSpec2_value()))
            params.put("spec2", goodsFragment.currentSpec.getSpec2_value());
        params.put("qty", goodsFragment.selectedNum);
        params.put("pay_way", goodsFragment.currentPayWay.getType());
        if (goodsFragment.currentTeye != null) {
            params.put("teye_id", goodsFragment.currentTeye.getId());
        }
        YgTrackManager.getInstance().getAppTrack().addToCart(
                goodsId,
                goodsName,
                itemActivityType,
                firstCategory,
                secondCategory,
                itemBrand,
                itemStatus,
                parsePrice(originalPrice),
                parsePrice(price),
                goodsFragment.selectedNum, "示例商城", "", "");
        showLoading();
        goodsApi.getService().buyNow(params).enqueue(new BaseJYGCallback<ResponseBody>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                hideLoading();
                try {
                    String result = response.body().string();
                    // Empty body: the order is accepted and the checkout page opens in a web view;
                    // "nologin" opens login; any other text is a server message.
                    if (TextUtils.isEmpty(result)) {
                        String nextUrl = "https://shop.example/cart/submit3?src_from=select";
                        WebViewUtils.goToIntent(GoodsDetailActivity.this, nextUrl);
                    } else if ("nologin".equals(result)) {
                        Toast.makeText(GoodsDetailActivity.this, R.string.toast_login_first, Toast.LENGTH_SHORT).show();
                        Gmall.getInstance().getLoginService().startLoginActivity(GoodsDetailActivity.this, null);
                    } else {
                        Toast.makeText(GoodsDetailActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(GoodsDetailActivity.this, R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the "guanzhu" action. data -1 means the user must log in. data 0 with the
     * follow-success message records a favourite event and shows the followed icon; data 0 with
     * any other message shows the unfollowed icon. Other data values and transport failures leave
     * the icon unchanged.
     */
    private void followGoods(final String goodsId) {
        goodsApi.getService().followGoods("guanzhu", goodsId).enqueue(new BaseJYGCallback<FollowResult>() {
            @Override
            public void onSuccess(Response<FollowResult> response) {
                FollowResult result = response.body();
                if (result.getData() == -1) {
                    Toast.makeText(GoodsDetailActivity.this, R.string.toast_login_first, Toast.LENGTH_SHORT).show();
                    Gmall.getInstance().getLoginService().startLoginActivity(GoodsDetailActivity.this, null);
                } else if (result.getData() == 0) {
                    if ("关注成功".equals(result.getMsg())) {
                        YgTrackManager.getInstance().getAppTrack().favourItem(
                                goodsId,
                                goodsName,
                                firstCategory,
                                secondCategory,
                                itemBrand,
                                parsePrice(price),
                                "示例商城", "", ""
                        );
                        setFollowed(true);
                    } else {
                        setFollowed(false);
                    }
                }
            }

            @Override
            public void onFail(Call call, Throwable t) {

            }
        });
    }

    /**
     * Read-only query with the "isguanzhu" action; only data 0 updates the icon, which shows
     * followed when the message is the already-followed text. No login prompt happens here.
     */
    private void isFollowed(String goodsId) {
        goodsApi.getService().followGoods("isguanzhu", goodsId).enqueue(new BaseJYGCallback<FollowResult>() {
            @Override
            public void onSuccess(Response<FollowResult> response) {
                FollowResult result = response.body();
                if (result.getData() == 0) {
                    if ("已关注".equals(result.getMsg())) {
                        setFollowed(true);
                    } else {
                        setFollowed(false);
                    }
                }
            }

            @Override
            public void onFail(Call call, Throwable t) {

            }
        });
    }

    /**
     * Only changes the icon and label colour; the follow state itself is held by the server.
     */
    private void setFollowed(boolean isFollowed) {
        if (isFollowed) {
            ivFollow.setImageResource(R.drawable.goods_guanzhu_enable);
            tvFollow.setTextColor(getResources().getColor(R.color.global_orange));
        } else {
            ivFollow.setImageResource(R.drawable.goods_guanzhu);
            tvFollow.setTextColor(getResources().getColor(R.color.goods_detail_text_light_black));
        }
    }

    @Override
    public void onClick(View v) {
        // Customer service and sharing are handled by goodsFragment; the cart icon opens the cart
        // screen through the router.
        if (v.getId() == R.id.llKefu) {
            goodsFragment.connectKefu();
        } else if (v.getId() == R.id.tvBuyNow) {
            buyNow();
        } else if (v.getId() == R.id.llCart) {
            GmallRouter.goToCartActivity();
        } else if (v.getId() == R.id.tvAddCart) {
            addToCart();
        } else if (v.getId() == R.id.llFollow) {
            followGoods(goodsId);
        } else if (v.getId() == R.id.rl_goods_back) {
            finish();
        } else if (v.getId() == R.id.rl_goods_share) {
            goodsFragment.showSharePopWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus finds the onEventMainThread methods below by name and delivers their events on
        // the main thread while registered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 购物车数量变化事件
     */
    public void onEventMainThread(CartQtyChangeEvent event) {
        // Re-reads the count from preferences; an empty stored value leaves the text as it is.
        setCartNum();
    }

    /**
     * Price for tracking; an empty or absent value is reported as 0.
     */
    private static float parsePrice(String value) {
        // A non-empty value must be a float string, for example "59.90" gives 59.9f; anything else
        // makes Float.parseFloat throw NumberFormatException.
        return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
    }

    private void setCartNum() {
        // "cartNum" is the same key getAndSetCartQty writes.
        String cartNum = SPUtil.getStringContentPreferences(this, "cartNum");
        if (!TextUtils.isEmpty(cartNum)) {
            tvCartNum.setText(cartNum);
        }
    }


    /**
     * 商品规格改变的Event
     */
    public void onEventMainThread(GoodsSpecChangeEvent event) {
        // The only caller of changeBuyButton here, so the bottom bar reflects the spec
        // goodsFragment holds at the time of the event.
        changeBuyButton(goodsFragment.currentSpec);
    }

    /**
     * Spec确定了，加入购物车
     */
    public void onEventMainThread(AddCartFromSpecPop event) {
        // The popup is dismissed before adding; addToCart can still stop with a toast when no pay
        // way is selected.
        if (goodsFragment.currentSpec != null) {
            goodsFragment.dismissSpecPopWindow();
            addToCart();
        } else {
            Toast.makeText(this, R.string.toast_no_spec, Toast.LENGTH_SHORT).show();
        }
    }


    public void onEventMainThread(GetGoodsInfoFailedEvent event) {
        Toast.makeText(this, R.string.server_error_txt, Toast.LENGTH_LONG).show();
    }

    public void onEventMainThread(GetGoodsInfoSuccessEvent event) {
        // Hands the detail images and memo text to the second pager fragment, relying on the
        // fragment manager listing it at index 1, as the fragments list orders it.
        Log.e("tttttttttttttt", "img1:" + event.mGoodsInfoBean.getGoods_memo());
        ((GoodsDetailFragment) getSupportFragmentManager().getFragments().get(1)).setData(event.mGoodsInfoBean.getGood_detail(), event.mGoodsInfoBean.getGoods_memo());
    }

    /**
     * Turns the goods-info JSON into one GoodsInfoBean plus banner, recommendation and service
     * lists, then fills the fields the tracking calls read. The keys read with obj.getJSONArray or
     * obj.getJSONObject ("promo", "coupon", "comment") must be present, and each banner item needs
     * "s_img" and "url". If any is missing, JSONException ends the whole parse: no success event
     * is posted, a failure event is posted instead, and the tracking fields stay unset.
     */
    private void parseGoodsInfo(ResponseBody result) {
        // Locals start as empty strings, so unset values reach the bean and tracking as "" rather
        // than null.
        String url = "";
        String detailAreaUrl = "";
        String extra = "";
        String goods_name = "";
        String title = "";
        String spec_content = "";
        String pack_memo = "";
        String phone = "";
        String show_price = "";
        String price = "";
        String get_coupon = "";
        String sheng_money = "";
        String tag = "";
        String share_path = "";
        String vip_url = "";
        String is_pre_sale = "";
        String pre_sale_price = "";
        String pre_sale_url = "";
        String goods_valid = "";
        String goods_detail_target = "";
        String extra_memo = "";
        int show_phone = 0;
        //banner中的数据
        List<BannerImgBean> bannerImgBeans = new ArrayList<>();
        //猜你喜欢的数据
        List<GoodsRecommendBean> recommedList = new ArrayList<>();
        //服务数组
        List<String> services = new ArrayList<>();
        //商品详情
        ArrayList<GoodsProductionBean> goodsProductionBeans = new ArrayList<>();
        //其用使用方法介绍
        List<PreUseCommentBean> mPreUse;

        List<SpecLevel1> specLevels = new ArrayList<>();
        GoodsInfoBean goodsInfoBean;
        List<PromoBean> promoBeans;
        List<CouponBean> couponBeans;
        BrandBean brandBean;
        ExtraTitleBean extra_title;
        List<TeYeBean> teyeBeans;
        List jijiangkaishous;
        TopCommentResult comment;
        String comment_json = "";

        Gson gson = new Gson();
        String type;
        try {
            goodsInfoBean = new GoodsInfoBean();
            // string() consumes the body; an IOException here goes to the catch that only prints
            // the trace.
            JSONObject obj = new JSONObject(result.string());
            // When JsonUtil returns null for the banner list, no banner beans are built and the
            // list stays empty.
            JSONObject bannerJson = JsonUtil.getJsonObject(obj, "banner");
            JSONArray detail = JsonUtil.getJsonArray(bannerJson, "detail");
            if (detail != null) {
                for (int i = 0; i < detail.length(); i++) {
                    BannerImgBean bannerImgBean = new BannerImgBean();
                    JSONObject tempJson = detail.getJSONObject(i);
                    url = tempJson.getString("s_img");
                    detailAreaUrl = tempJson.getString("url");

                    bannerImgBean.setS_img(url);
                    bannerImgBean.setUrl(detailAreaUrl);
                    bannerImgBeans.add(bannerImgBean);
                }
            }

            JSONArray promoJson = obj.getJSONArray("promo");
            promoBeans = gson.fromJson(promoJson.toString(), new TypeToken<List<PromoBean>>() {
            }.getType());

            JSONArray couponJson = obj.getJSONArray("coupon");
            couponBeans = gson.fromJson(couponJson.toString(), new TypeToken<List<CouponBean>>() {
            }.getType());

            comment_json = obj.getJSONObject("comment").toString();

            comment = gson.fromJson(comment_json, TopCommentResult.class);
            goodsInfoBean.setComment(comment);
            tag = JsonUtil.getString(obj, "tag");
            goodsInfoBean.setTag(tag);
            get_coupon = JsonUtil.getString(obj, "get_coupon");
            goodsInfoBean.setGet_coupon(get_coupon);
            goods_valid = JsonUtil.getString(obj, "goods_valid");
            goodsInfoBean.setGoods_valid(goods_valid);

            show_phone = JsonUtil.getInt(obj, "show_phone");
            goodsInfoBean.setShow_phone(show_phone);

            phone = JsonUtil.getString(obj, "phone");
            goodsInfoBean.setPhone(phone);

            sheng_money = JsonUtil.getString(obj, "sheng_money");
            goodsInfoBean.setSheng_money(sheng_money);

            vip_url = JsonUtil.getString(obj, "vip_url");
            goodsInfoBean.setVip_url(vip_url);

            share_path = JsonUtil.getString(obj, "share_path");
            goodsInfoBean.setShare_path(share_path);

            extra_memo = JsonUtil.getString(obj, "extra_memo");
            goodsInfoBean.setGoods_memo(extra_memo);
            // Kept as an untyped list, since its items are not mapped to a bean here.
            JSONArray jijiangKaishou = JsonUtil.getJsonArray(obj, "jijiangkaishou");
            if (jijiangKaishou != null) {
                jijiangkaishous = gson.fromJson(jijiangKaishou.toString(), new TypeToken<List<?>>() {
                }.getType());
                goodsInfoBean.setJijiangkaishou(jijiangkaishous);
            }

            String introduce_url = JsonUtil.getString(obj, "introduce_url");
            goodsInfoBean.setIntroduce_url(introduce_url);

            // Two-level map from option names to SpecBean. Example: {"Red":{"S":{...},"M":{...}}}
            // yields one SpecLevel1 "Red" holding SpecLevel2 "S" and "M", each with its SpecBean.
            // Order follows the JSONObject's key iteration.
            JSONObject new_spec = JsonUtil.getJsonObject(obj, "new_spec");
            if(new_spec != null) {

                Iterator<String> iterator = new_spec.keys();

                while (iterator.hasNext()) {
                    SpecLevel1 specLevel1 = new SpecLevel1();
                    String key = iterator.next();
                    specLevel1.setName(key);

                    JSONObject keyObj = new_spec.getJSONObject(key);

                    Iterator<String> it = keyObj.keys();
                    while (it.hasNext()) {
                        SpecLevel2 specBeenChild = new SpecLevel2();
                        String secondLeve = it.next();
                        specBeenChild.setName(secondLeve);
                        SpecBean specBean = gson.fromJson(keyObj.getJSONObject(secondLeve).toString(), SpecBean.class);
                        specBeenChild.setDetail(specBean);
                        specLevel1.addSpecLevel2(specBeenChild);
                    }
                    specLevels.add(specLevel1);
                }
            }

            JSONObject brand = JsonUtil.getJsonObject(obj, "brand");
            // Stays empty without a brand object and becomes itemBrand for tracking.
            String brand_name = "";
            if (brand != null) {
                brandBean = gson.fromJson(brand.toString(), BrandBean.class);
                goodsInfoBean.setBrand(brandBean);
                brand_name = brandBean.getBrand_name();
            }


            JSONArray serviceArr = JsonUtil.getJsonArray(obj, "service");
            if (serviceArr != null) {
                for (int i = 0; i < serviceArr.length(); i++) {
                    services.add(serviceArr.getString(i));
                }
            }

            // Unlike the neighbouring optional objects, extra_title is used without a null check,
            // so the parse relies on it being present.
            JSONObject extraTitle = JsonUtil.getJsonObject(obj, "extra_title");
            extra_title = gson.fromJson(extraTitle.toString(), ExtraTitleBean.class);
            goodsInfoBean.setExtra_title(extra_title);


            // The teye list is read only when teye_flag is 1; an empty or absent list leaves
            // teye_list unset on the bean.
            int teYeFlag = JsonUtil.getInt(obj, "teye_flag");
            if (teYeFlag == 1) {
                goodsInfoBean.setTeye_flag(1);
                JSONArray teyeList = JsonUtil.getJsonArray(obj, "teye_list");
                if (teyeList != null && teyeList.length() > 0) {
                    teyeBeans = new ArrayList<>();
                    for (int i = 0; i < teyeList.length(); i++) {
                        JSONObject json = teyeList.getJSONObject(i);
                        TeYeBean teYeBean = new TeYeBean();
                        type = JsonUtil.getString(json, "id");
                        teYeBean.setId(type);
                        type = JsonUtil.getString(json, "name");
                        teYeBean.setName(type);
                        teyeBeans.add(teYeBean);
                    }
                    goodsInfoBean.setTeye_list(teyeBeans);
                }
            }
            // type is reused as a scratch holder; each value is also copied to its own local.
            type = JsonUtil.getString(obj, "is_pre_sale");
            is_pre_sale = type;
            goodsInfoBean.setIs_pre_sale(is_pre_sale);

            type = JsonUtil.getString(obj, "pre_sale_price");
            pre_sale_price = type;
            goodsInfoBean.setPre_sale_price(pre_sale_price);

            type = JsonUtil.getString(obj, "pre_sale_url");
            pre_sale_url = type;
            goodsInfoBean.setPre_sale_url(pre_sale_url);

            type =  JsonUtil.getString(obj, "goods_detail_target");
            goods_detail_target = type;
            goodsInfoBean.setGoods_detail_target(goods_detail_target);

            // extra comes from the banner object, not the top level.
            type =  JsonUtil.getString(bannerJson, "extra");
            extra = type;
            goodsInfoBean.setExtra(extra);

            type =  JsonUtil.getString(obj, "goods_name");
            goods_name = type;
            goodsInfoBean.setGoodsName(goods_name);

            type =  JsonUtil.getString(obj, "title");
            title = type;
            goodsInfoBean.setGoodsTitle(title);

            goodsInfoBean.setSpecBeen(specLevels);


            goodsInfoBean.setPromo(promoBeans);

            goodsInfoBean.setCoupon(couponBeans);

            type =  JsonUtil.getString(obj, "spec_content");
            spec_content = type;
            goodsInfoBean.setSpec_content(spec_content);

            type =  JsonUtil.getString(obj, "pack_memo");
            pack_memo = type;
            goodsInfoBean.setPack_memo(pack_memo);

            // price and show_price stay strings; tracking later sends show_price as the original
            // price and price as the sale price.
            type =  JsonUtil.getString(obj, "price");
            price = type;
            goodsInfoBean.setPrice(price);

            type =  JsonUtil.getString(obj, "show_price");
            show_price = type;
            goodsInfoBean.setShow_price(show_price);

            //猜你喜欢中的推荐
            JSONArray matchArray = JsonUtil.getJsonArray(obj, "match");
            if (matchArray != null) {
                for (int i = 0; i < matchArray.length(); i++) {
                    String goodsRecommentJson = matchArray.getJSONObject(i).toString();
                    GoodsRecommendBean recommendsBean = gson.fromJson(goodsRecommentJson, GoodsRecommendBean.class);
                    recommedList.add(recommendsBean);
                }
            }

            //商品详情界面
            JSONArray carouselImg = JsonUtil.getJsonArray(obj, "good_detail");
            if (carouselImg != null) {
                for (int i = 0; i < carouselImg.length(); i++) {
                    JSONObject imgUrlJson = carouselImg.getJSONObject(i);
                    GoodsProductionBean goodsProductionBean = new GoodsProductionBean();
                    // Every detail image must have "b_img"; a missing key throws JSONException and
                    // the whole parse fails.
                    String imgUrl = imgUrlJson.getString("b_img");
                    goodsProductionBean.setB_img(imgUrl);
                    goodsProductionBeans.add(goodsProductionBean);
                }
            }
            goodsInfoBean.setGood_detail(goodsProductionBeans);
            JSONArray preUseJson = JsonUtil.getJsonArray(obj, "pre_use");
            if(preUseJson != null) {
                String preUseJsonStr = preUseJson.toString();
                mPreUse = gson.fromJson(preUseJsonStr, new TypeToken<List<PreUseCommentBean>>() {
                }.getType());
                goodsInfoBean.setPre_use(mPreUse);
            }

            // Sets the same extra_memo value that was already stored as goods_memo above.
            type =  JsonUtil.getString(obj, "extra_memo");
            extra_memo = type;
            goodsInfoBean.setGoods_memo(extra_memo);

            // The tracking values below read goodsFragment after this event is posted, and the
            // tracked names come from this reply.
            EventBus.getDefault().post(new GetGoodsInfoSuccessEvent(bannerImgBeans, recommedList, services, goodsInfoBean));
            // Tracking status: no spec gives the restocking label; goodsValid 0 gives off-shelf;
            // qty of zero or less, empty counting as -1, gives out of stock; otherwise in stock.
            // Example: qty "3" with goodsValid "1" gives the in-stock label.
            if (goodsFragment.currentSpec == null) {
                itemStatus = "商品补货中";
            } else {
                // As in changeBuyButton, an empty qty counts as -1; a non-empty qty must be an
                // integer string.
                String specQty = goodsFragment.currentSpec.getQty();
                int qty = TextUtils.isEmpty(specQty) ? -1 : Integer.parseInt(specQty);
                int validResult = Integer.parseInt(goodsFragment.goodsValid);
                if (validResult == 0) {
                    itemStatus = "商品下架中";
                } else {
                    if (qty <= 0) {
                        itemStatus = "无货";
                    } else {
                        itemStatus = "有货";
                    }
                }

            }

            // Only a spec with qianggou "Y" is tracked as a flash-sale item; every other case
            // sends an empty type.
            if (goodsFragment.currentSpec != null && "Y".equals(goodsFragment.currentSpec.getQianggou())) {
                itemActivityType = "限时抢购";
            } else {
                itemActivityType = "";
            }
            goodsName = JsonUtil.getString(obj, "goods_name");
            // The tag string is used as the first category and the second category is always
            // empty.
            firstCategory = tag;
            secondCategory = "";
            itemBrand = brand_name;

            originalPrice = show_price;
            // this.price is the field; the bare price is the local parsed above.
            this.price = price;
            // One view event per successful parse, sent after the success event.
            YgTrackManager.getInstance().getAppTrack().viewItem(
                    goodsId,
                    goodsName,
                    itemActivityType,
                    firstCategory,
                    secondCategory,
                    itemBrand,
                    itemStatus,
                    parsePrice(show_price),
                    parsePrice(price),
                    "示例商城", "", "");
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSON errors post the failure event; an IOException only prints, so no toast
            // follows it.
            EventBus.getDefault().post(new GetGoodsInfoFailedEvent());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume and pause tracking calls are paired so the tracker can measure time on this
        // page.
        AppTrackManager.getInstance().getAppTrack().trackPageResume(GoodsDetailActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppTrackManager.getInstance().getAppTrack().trackPagePause(GoodsDetailActivity.this);
    }
}
