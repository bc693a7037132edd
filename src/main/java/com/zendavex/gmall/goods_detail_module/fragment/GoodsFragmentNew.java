/*
 * Shows one product's detail page and handles the actions taken on it. Nothing is filled in until
 * an EventBus GetGoodsInfoSuccessEvent arrives; its handler copies the goods data into views,
 * popups and the two share beans, and it uses views and popups that initView creates, so initView
 * must run first. Picking a spec in the spec popup swaps currentSpec, resets the quantity to 1 and
 * refreshes the same widgets the first load filled. Calling, sharing images and customer service
 * first ask for runtime permissions through permissionUtil. The commission share first asks the
 * server for wallet status.
 */
package com.zendavex.gmall.goods_detail_module.fragment;

import okhttp3.ResponseBody;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseLazyFragment;
import com.zendavex.gmall.base_module.bean.CouponBean;
import com.zendavex.gmall.base_module.bean.SpecBean;
import com.zendavex.gmall.base_module.bean.SpecLevel1;
import com.zendavex.gmall.base_module.bean.SpecLevel2;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.permission.GmallPermissionUtil;
import com.zendavex.gmall.base_module.sharesdk.GenerateShareImageTask;
import com.zendavex.gmall.base_module.sharesdk.MyShareUtil;
import com.zendavex.gmall.base_module.sharesdk.ShareBean;
import com.zendavex.gmall.base_module.sharesdk.ShareBean2;
import com.zendavex.gmall.base_module.sharesdk.ui.ShareImagePopupWindow;
import com.zendavex.gmall.base_module.sharesdk.ui.SharePopupWindow;
import com.zendavex.gmall.base_module.utils.JsonUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.base_module.widgets.GoodsNameLabelView;
import com.zendavex.gmall.base_module.widgets.SimpleDialog;
import com.zendavex.gmall.base_module.widgets.popupwindow.CouponPopWindow;
import com.zendavex.gmall.base_module.widgets.popupwindow.SpecPopupwindow;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.activity.BrandActivity;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.goods_detail_module.adapter.EnsureTagAdapter;
import com.zendavex.gmall.goods_detail_module.adapter.LoopAdapter;
import com.zendavex.gmall.goods_detail_module.adapter.PayWayAdapter;
import com.zendavex.gmall.goods_detail_module.adapter.PreUseCommentAdapter;
import com.zendavex.gmall.goods_detail_module.adapter.RecommendGoodsLoopAdapter;
import com.zendavex.gmall.goods_detail_module.adapter.TopCommentAdapter;
import com.zendavex.gmall.goods_detail_module.api.GoodsApi;
import com.zendavex.gmall.goods_detail_module.event.AddCartFromSpecPop;
import com.zendavex.gmall.goods_detail_module.event.GetGoodsInfoSuccessEvent;
import com.zendavex.gmall.goods_detail_module.event.GoodsSpecChangeEvent;
import com.zendavex.gmall.goods_detail_module.model.BrandBean;
import com.zendavex.gmall.goods_detail_module.model.CommentBean;
import com.zendavex.gmall.goods_detail_module.model.ExtraTitleBean;
import com.zendavex.gmall.goods_detail_module.model.GoodsInfoBean;
import com.zendavex.gmall.goods_detail_module.model.PreUseCommentBean;
import com.zendavex.gmall.goods_detail_module.model.TeYeBean;
import com.zendavex.gmall.goods_detail_module.model.TopCommentResult;
import com.zendavex.gmall.goods_detail_module.widget.FxzSharePopupWindow;
import com.zendavex.gmall.goods_detail_module.widget.NumberHintView;
import com.zendavex.gmall.goods_detail_module.widget.PromoPopupWindow;
import com.zendavex.gmall.goods_detail_module.widget.QianggouLayout;
import com.zendavex.gmall.goods_detail_module.widget.StorePopupWindow;
import com.zendavex.gmall.goods_detail_module.widget.photo_view.PhotoViewActivity;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.quavenia.ui.view.JXInitActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements four listener interfaces so that view clicks, spec picks, pay-way picks and store
 * picks all come back to this one object, which holds the current selection state.
 */
public class GoodsFragmentNew extends GeBaseLazyFragment implements View.OnClickListener, SpecPopupwindow.SpecPopupwindowListener, PayWayAdapter.OnPayWaySelectListener, StorePopupWindow.OnStoreSelectedListener {
    /**
     * Request code passed to permissionUtil when asking for CALL_PHONE before dialing the store.
     */
    private static final int PERMCODE_CALL = 0;
    String                       LOG_TAG                   = getClass().getSimpleName();
    /**
     * Wrapper around GoodsApi that initView registers as a lifecycle observer; both network calls
     * here go through its getService().
     */
    private LifeCycleApi<GoodsApi> goodsApi;
    /**
     * 头部海报轮播图
     */
    private RollPagerView          mRollPagerView;
    /**
     * Adapter for the header image carousel; its head-image list is also what the photo viewer
     * receives when an image is tapped.
     */
    private LoopAdapter            mLoopViewPagerAdapter;
    private RollPagerView          recomendPagerView;
    private RecommendGoodsLoopAdapter recommendGoodsLoopAdapter;
    /**
     * 商品头像
     */
    private ImageView ivBrandLogo;
    /**
     * 品牌名称
     */
    private TextView  tvBrandName;
    /**
     * 在售商品数量
     * */
    private TextView             tvShowSendGoodsCount;
    /**
     * 商品名
     */
    private GoodsNameLabelView goodsNameLabelView;
    /**
     * 商品标题
     */
    private TextView             tvTitle;
    private ImageView            ivExtra;
    private TagFlowLayout        ensureTagLayout;
    private EnsureTagAdapter     ensureTagAdapter;
    /**
     * 滚动的主Scrollview
     */
    private ScrollView           mScrollView;
    /**
     * 商品介绍图片
     */
    private LinearLayout         llIntroduce;
    /**
     * 选择商品规格弹出框
     */
    private SpecPopupwindow      specPopupwindow;
    private CouponPopWindow      couponPopWindow;
    private ShareImagePopupWindow shareImagePopupWindow;
    private FrameLayout          flContect;
    private LinearLayout         llBrand;
    /**
     * 去品牌页
     */
    private TextView tvGoBrand;
    private PromoPopupWindow   promoPopupwindow;
    private QianggouLayout     llXianshi;
    private RelativeLayout     rlLq;
    private RelativeLayout     llPromo;
    /**
     * 促销内容
     */
    private TextView           tvCxContent;
    /**
     * 领取优惠券内容
     */
    private TextView           tvLqContent;
    /**
     * 领取优惠券的数量
     */
    private TextView           tvLqAmount;
    private TextView           tvCxAmount;
    /**
     * 当前选中的商品规格
     */
    private TextView           tvSelectedGoods;
    /**
     * 单件商品详情
     */
    private RelativeLayout     rlCurrentGoods;
    private RecyclerView       rcvPayWay;
    private PayWayAdapter      payWayAdapter;
    /**
     * showPayWay clears and refills this same list instead of replacing it, then notifies
     * payWayAdapter, which was built with it in initView.
     */
    private List<SpecBean.PayBean> payWays               = new ArrayList<>();
    private RelativeLayout     flGoodsHead;
    private RecyclerView       rcvTopComment;
    private TopCommentAdapter  topCommentAdapter;
    private LinearLayout       llComment;
    private TextView           tvCommentAmount;
    private TextView           tvCommentRate;
    private ImageView          ivAdd;
    private ImageView          ivMinus;
    private TextView           tvNumber;
    private TextView           tvRemain;
    /**
     * Two-level spec tree: each SpecLevel1 group holds SpecLevel2 entries whose getDetail() is the
     * SpecBean that the rest of the class works with.
     */
    private List<SpecLevel1>   specBeanList;
    /**
     * 当前商品规格的索引
     */
    private int                specLevel1InitIndex    = 0;
    private int                specLevel2InitIndex    = 0;
    /**
     * Null until an event brings a non-empty spec list; after that it is replaced on every valid
     * spec pick.
     */
    public  SpecBean         currentSpec;
    /**
     * Starts as the first pay entry of the current spec (see showPayWay), then follows whatever
     * PayWayAdapter reports through onPayWaySelect.
     */
    public  SpecBean.PayBean currentPayWay;
    /**
     * Kept at 1 or more: minusGoodsNum stops at 1, and a spec change resets it to 1.
     */
    public  int                selectedNum            = 1;/* 被选中的商品数量*/
    BrandBean          brand;
    /**
     * First store of the teye list when that list is shown, then the store picked in
     * StorePopupWindow.
     */
    public  TeYeBean         currentTeye;
    private RelativeLayout     rlTeye;
    private TextView           tvStore;
    private StorePopupWindow   storePopupWindow;
    private LinearLayout                llPreUse;
    private RecyclerView                rcvPreUse;
    private TextView                    tvMorePreUse;
    private TextView                    tvGoodsLink;
    private PreUseCommentAdapter        preUseCommentAdapter;
    private List<PreUseCommentBean>     preUseCommentBeanList;
    /**
     * vipUrl and shengMoney are copied from the goods info and used only when the current spec is
     * in neither pre-sale nor flash-sale mode.
     */
    private String                      vipUrl;
    private String                      shengMoney;
    private SharePopupWindow            sharePopupWindow;
    /**
     * Null until the first goods event. The event handler returns early once it is set, so only
     * the first event is applied. Click handlers and share builders read it.
     */
    public  GoodsInfoBean   goodsInfoBean;
    private FrameLayout                 flFxzShare;
    private TextView                    tvFxzMoney;
    private FxzSharePopupWindow         fxzSharePopupWindow;
    /**
     * jjks and goodsValid are only copied from the goods info in this class.
     */
    public  List<?>         jjks;
    public  String                      goodsValid;
    private GmallPermissionUtil         permissionUtil;
    private SimpleDialog                walletDialog;
    /**
     * shareBean carries what the share utilities send: title, url, path and image. Its goodsId
     * comes from the fragment arguments.
     */
    public  ShareBean                 shareBean  = new ShareBean();
    /**
     * Tracking fields for share events. Price, commission rate and commission are kept as strings
     * and parsed with Float.parseFloat on every share, so they must hold numeric text.
     */
    public  ShareBean2                shareBean2 = new ShareBean2();

    /**
     * Raises the quantity and mirrors it into tvNumber.
     */
    private void addGoodsNum() {
        selectedNum++;
        tvNumber.setText(selectedNum + "");
    }

    /**
     * 打电话
     **/
    private void call() {
        // Without a phone number nothing happens. ACTION_CALL dials directly, which is why onClick
        // asks for CALL_PHONE before reaching here.
        if (TextUtils.isEmpty(goodsInfoBean.getPhone()))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + goodsInfoBean.getPhone()));
        startActivity(intent);
    }

    /**
     * Shows "spec1,spec2", or only spec1 when spec2 is empty; for example "Red" and "XL" give
     * "Red,XL". The quantity is parsed as an integer, so "3" gives the in-stock label and "0" the
     * out-of-stock label.
     */
    private void changeSelectGoodstext(SpecBean currentSpec) {
        if (!TextUtils.isEmpty(currentSpec.getSpec2_value()))
            tvSelectedGoods.setText(currentSpec.getSpec1_value() + "," + currentSpec.getSpec2_value());
        else
            tvSelectedGoods.setText(currentSpec.getSpec1_value());
        tvNumber.setText(selectedNum + "");
        tvRemain.setText(Integer.parseInt(currentSpec.getQty()) > 0 ? "有货" : "无货");
    }

    /**
     * Argument keys shared by newInstance, which writes them, and initDataLazy, which reads them.
     */
    private static String EXTRA_GOODSID     = "goodsId";
    private static String EXTRA_GOODS_SPECID = "goodsSpecId";

    private String goodsId;
    private String goodsSpecId;

    /**
     * Scans every SpecLevel2 in every group for a detail id equal to goodsSpecId. On a match it
     * records the group and child indices and returns that detail; for example, a match at group
     * 1, item 2 sets the indices to 1 and 2. Callers only check that the list is non-empty, so the
     * first group must hold at least one entry for the fallback to work.
     */
    private SpecBean getCurrentSpec(List<SpecLevel1> specBeanList) {
        if (!TextUtils.isEmpty(goodsSpecId)) {
            for (int i = 0; i < specBeanList.size(); i++) {
                for (int j = 0; j < specBeanList.get(i).getList().size(); j++) {
                    SpecLevel2 specLevel2 = (SpecLevel2) specBeanList.get(i).getList().get(j);
                    if (goodsSpecId.equals(specLevel2.getDetail().getId())) {
                        specLevel1InitIndex = i;
                        specLevel2InitIndex = j;
                        return specLevel2.getDetail();
                    }
                }
            }
        }
        // Fallback when goodsSpecId is empty or not found: the first child of the first group. The
        // init indices are left as they were, which is 0 on the first load.
        return ((SpecLevel2) specBeanList.get(0).getList().get(0)).getDetail();
    }



    /**
     * Asks the server for a share QR code for this goods id, with a fixed page path. The "result"
     * field of the reply is used as the QR code address. A ShareBean extra is built from the goods
     * info and the first header image, then serialized with Gson for MyShareUtil to render into a
     * bitmap.
     */
    private void getQrcode() {
        goodsApi.getService().getGoodsQrcode("get_share_img", 1, "pages/details/details", goodsId).enqueue(new BaseJYGCallback<ResponseBody>() {
            @Override
            public void onFail(Call<ResponseBody> call, Throwable e) {
                toast("生成分享图片失败");
            }

            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Log.e("Goodsdetail","onsuccess");
                try {
                    String string = response.body().string();
                    JSONObject object = new JSONObject(string);
                    String qrcodeUrl = JsonUtil.getString(object, "result");
                    ShareBean.Extra extra = new ShareBean.Extra();
                    extra.goods_name = goodsInfoBean.getGoodsName();
                    // shareBean.imgUrl is filled by the event handler from the first header image,
                    // so it is set only when that list was non-empty.
                    extra.photo = shareBean.imgUrl;
                    extra.price = goodsInfoBean.getPrice();
                    extra.show_price = goodsInfoBean.getShow_price();
                    extra.tag = goodsInfoBean.getTag();
                    extra.type = "goods";
                    extra.qrcode = qrcodeUrl;
                    ShareBean bean = new ShareBean();
                    bean.extra = extra;
                    MyShareUtil.generateShareImg(new Gson().toJson(bean), getActivity(), new GenerateShareImageTask.GenerateImageListener() {
                        @Override
                        public void onImageGenerated(Bitmap bitmap) {
                            // A null bitmap means rendering failed; the user sees the same failure
                            // toast as for a network error.
                            if (bitmap == null) {
                                toast("生成分享图片失败");
                                return;
                            }
                            showShareImagePopWindow(bitmap);
                        }
                    });
                } catch (Exception e) {
                    toast("生成分享图片失败");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initDataLazy() {
        // Reads the arguments written by newInstance. goodsSpecId may be null, in which case
        // getCurrentSpec falls back to the first spec.
        goodsId = getArguments().getString(EXTRA_GOODSID);
        // 商品的id
        shareBean.goodsId = goodsId;
        goodsSpecId = getArguments().getString(EXTRA_GOODS_SPECID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_new;
    }


    @Override
    public void initView() {
        // Registering the wrapper as an observer ties it to this fragment's lifecycle events.
        goodsApi = new LifeCycleApi<>(GoodsApi.class);
        getLifecycle().addObserver(goodsApi);
        // The popups are created before any data exists. Each is filled later by the event
        // handler, and the store popup's listener is attached at the end of this method.
        storePopupWindow = new StorePopupWindow(mActivity);
        couponPopWindow = new CouponPopWindow(mActivity);
        specPopupwindow = new SpecPopupwindow(mActivity, this);
        promoPopupwindow = new PromoPopupWindow(getActivity());
        llIntroduce = (LinearLayout) rootView.findViewById(R.id.llIntroduce);
        flContect = (FrameLayout) rootView.findViewById(R.id.flContect);
        tvGoBrand = (TextView) rootView.findViewById(R.id.tvGoBrand);
        llBrand = (LinearLayout) rootView.findViewById(R.id.llBrand);
        llXianshi = (QianggouLayout) rootView.findViewById(R.id.llXianshi);
        rlLq = (RelativeLayout) rootView.findViewById(R.id.rlLq);
        llPromo = (RelativeLayout) rootView.findViewById(R.id.llPromo);
        tvCxContent = (TextView) rootView.findViewById(R.id.tvCxContent);
        tvLqContent = (TextView) rootView.findViewById(R.id.tvLqContent);
        tvLqAmount = (TextView) rootView.findViewById(R.id.tvLqAmount);
        tvCxAmount = (TextView) rootView.findViewById(R.id.tvCxAmount);
        tvSelectedGoods = (TextView) rootView.findViewById(R.id.tv_select_goods);
        rlCurrentGoods = (RelativeLayout) rootView.findViewById(R.id.rl_current_goods);
        mRollPagerView = (RollPagerView) rootView.findViewById(R.id.goods_roll_rollView);
        flGoodsHead = (RelativeLayout) rootView.findViewById(R.id.rl_goods_head);
        ivExtra = (ImageView) rootView.findViewById(R.id.iv_extra);
        ivBrandLogo = (ImageView) rootView.findViewById(R.id.goods_logo);
        goodsNameLabelView = (GoodsNameLabelView) rootView.findViewById(R.id.tv_goods_name);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_goods_title);
        tvGoodsLink = (TextView) rootView.findViewById(R.id.tvGoodsLink);
        tvBrandName = (TextView) rootView.findViewById(R.id.tv_logo_name);
        tvShowSendGoodsCount = rootView.findViewById(R.id.sole_in);
        ensureTagLayout = (TagFlowLayout) rootView.findViewById(R.id.ensureTagLayout);
        mScrollView = (ScrollView) rootView.findViewById(R.id.sv_goods_info);
        rcvPayWay = (RecyclerView) rootView.findViewById(R.id.rcvPayWay);
        llComment = (LinearLayout) rootView.findViewById(R.id.llComment);
        tvCommentAmount = (TextView) rootView.findViewById(R.id.tvCommentAmount);
        tvCommentRate = (TextView) rootView.findViewById(R.id.tvCommentRate);
        rcvTopComment = (RecyclerView) rootView.findViewById(R.id.rcvComment);
        recomendPagerView = (RollPagerView) rootView.findViewById(R.id.recommendGoodsRollView);
        ivAdd = (ImageView) rootView.findViewById(R.id.ivAdd);
        ivMinus = (ImageView) rootView.findViewById(R.id.ivMinus);
        tvNumber = (TextView) rootView.findViewById(R.id.tvNumber);
        tvRemain = (TextView) rootView.findViewById(R.id.tvRemain);
        rlTeye = (RelativeLayout) rootView.findViewById(R.id.rlTeye);
        tvStore = (TextView) rootView.findViewById(R.id.tvStore);
        llPreUse = (LinearLayout) rootView.findViewById(R.id.llPreUse);
        tvMorePreUse = (TextView) rootView.findViewById(R.id.tvMorePreUse);
        rcvPreUse = (RecyclerView) rootView.findViewById(R.id.rcvPreUseComment);
        flFxzShare = (FrameLayout) rootView.findViewById(R.id.flFxzShare);
        tvFxzMoney = (TextView) rootView.findViewById(R.id.tvFxzMoney);

        // Horizontal list of top comments. Tapping any item switches the host to fragment index 2,
        // the same target as the comment header; the cast requires the host to be
        // GoodsDetailActivity.
        rcvTopComment.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        topCommentAdapter = new TopCommentAdapter();
        topCommentAdapter.setOnItemClickListener(new TopCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ((GoodsDetailActivity) mActivity).switchFragment(2);
            }
        });
        rcvTopComment.setAdapter(topCommentAdapter);
        rcvPayWay.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        payWayAdapter = new PayWayAdapter(payWays, this);
        rcvPayWay.setAdapter(payWayAdapter);
        //初始化商品头部图片的比例
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        ViewGroup.LayoutParams linearParams = flGoodsHead.getLayoutParams();
        linearParams.height = outMetrics.widthPixels;
        flGoodsHead.setLayoutParams(linearParams);
        // 轮播图指示器
        NumberHintView hintView = new NumberHintView(mActivity);
        hintView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mRollPagerView.setHintView(hintView);
        // 设置指示器的上下左右间隔
        mRollPagerView.setHintPadding(0, 0, 40, 30);
        mLoopViewPagerAdapter = new LoopAdapter(mRollPagerView, mActivity);
        mRollPagerView.setAdapter(mLoopViewPagerAdapter);
        mRollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Opens the full-screen photo viewer at the tapped position with the adapter's
                // full image list.
                PhotoViewActivity.startMe(getActivity(), pos, (ArrayList) mLoopViewPagerAdapter.getHeadImgsBeanList());
            }
        });
        // 推荐商品轮播图指示器
        NumberHintView hintViewRecommend = new NumberHintView(mActivity);
        hintViewRecommend.setGravity(Gravity.CENTER);
        recomendPagerView.setHintView(hintViewRecommend);
        // 设置指示器的上下左右间隔
        recomendPagerView.setHintPadding(0, 0, 0, 40);
        recommendGoodsLoopAdapter = new RecommendGoodsLoopAdapter(recomendPagerView);
        recomendPagerView.setAdapter(recommendGoodsLoopAdapter);
        // Every clickable row is routed to onClick below. tvMorePreUse is the exception: it gets
        // its listener only in the event handler, and only when pre-use comments exist.
        llIntroduce.setOnClickListener(this);
        flContect.setOnClickListener(this);
        tvGoBrand.setOnClickListener(this);
        rlLq.setOnClickListener(this);
        llPromo.setOnClickListener(this);
        rlCurrentGoods.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        tvGoodsLink.setOnClickListener(this);
        rlTeye.setOnClickListener(this);
        storePopupWindow.setOnStoreSelectedListener(this);
        llComment.setOnClickListener(this);
        flFxzShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch either finishes its own action and returns, or sets url (and sometimes ac)
        // and falls through to the single WebViewUtils.goToIntent call at the end. ac defaults to
        // mActivity; the brand and pre-use branches use getActivity() instead.
        int id = v.getId();
        Activity ac = mActivity;
        String url;
        if (id == R.id.llIntroduce) {
            if (TextUtils.isEmpty(goodsInfoBean.getIntroduce_url()))
                return;
            url = goodsInfoBean.getIntroduce_url();

        } else if (id == R.id.flContect) {//联系店家
            // Dialing needs CALL_PHONE. When granted, call() dials; when denied, a toast explains
            // that the permission is needed. The branch returns because no page is opened.
            permissionUtil.requestPermissions(this, PERMCODE_CALL, new String[]{Manifest.permission.CALL_PHONE}, new GmallPermissionUtil.OnPermissionCallback() {
                @Override
                public void onGranted() {
                    call();
                }

                @Override
                public void onDenied() {
                    Toast.makeText(mActivity, "联系专柜需要拨打电话权限，请到设置中授权", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        } else if (id == R.id.tvGoBrand) {
            // With no brand nothing happens. A brand without brand_url opens the native
            // BrandActivity by brand id; otherwise the brand web page opens.
            if (brand == null) {
                return;
            } else {
                if (TextUtils.isEmpty(brand.getBrand_url())) {
                    BrandActivity.startMe(mActivity, brand.getId());
                    return;
                } else {
                    ac = getActivity();
                    url = brand.getBrand_url();
                }
            }
        } else if (id == R.id.rlLq) {
            showPopWindow(couponPopWindow);
            return;
        } else if (id == R.id.llPromo) {
            showPopWindow(promoPopupwindow);
            return;
        } else if (id == R.id.rl_current_goods) {
            showPopWindow(specPopupwindow);
            return;
        } else if (id == R.id.llComment) {//查看所有评论
            ((GoodsDetailActivity) mActivity).switchFragment(2);
            return;
        } else if (id == R.id.ivAdd) {
            addGoodsNum();
            return;
        } else if (id == R.id.ivMinus) {
            minusGoodsNum();
            return;
        } else if (id == R.id.tvGoodsLink) {
            // Opens the extra-title link; the link view is visible only when setGoodsLink found
            // content.
            url = goodsInfoBean.getExtra_title().getUrl();
        } else if (id == R.id.rlTeye) {
            showPopWindow(storePopupWindow);
            return;
        } else if (id == R.id.tvMorePreUse) {
            ac = getActivity();
            // Uses the first entry's more_url. The listener is attached only when the list is
            // non-empty, and the blank bean is appended at the end, so index 0 is a real entry.
            url = preUseCommentBeanList.get(0).getMore_url();
        } else if (id == R.id.flFxzShare) {
            // The commission share does not open directly; the wallet status check decides what
            // appears.
            isWalletKt();
            return;
        } else {
            return;
        }
        WebViewUtils.goToIntent(ac, url);
    }

    /**
     * 减少商品数量
     */
    private void minusGoodsNum() {
        // The quantity never goes below 1; a tap at 1 does nothing.
        if (selectedNum <= 1)
            return;
        selectedNum--;
        tvNumber.setText(selectedNum + "");
    }

    /**
     * Both values go into arguments so they survive fragment re-creation. specId may be null,
     * which selects the first spec.
     */
    public static GoodsFragmentNew newInstance(String goodsId, String specId) {
        GoodsFragmentNew fragment = new GoodsFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GOODSID, goodsId);
        bundle.putString(EXTRA_GOODS_SPECID, specId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. EventBus of this package finds handlers
        // by the onEvent method-name convention, so onEventMainThread receives
        // GetGoodsInfoSuccessEvent on the main thread.
        EventBus.getDefault().register(this);
        permissionUtil = new GmallPermissionUtil();
    }


    /**
     * Window attributes shared by showPopWindow and the dismiss listeners it installs.
     */
    android.view.WindowManager.LayoutParams params;

    /**
     * Ignores a null popup, shows it at the bottom of rootView and dims the host window to alpha
     * 0.7. The dismiss listener sets alpha back to 1. Each call replaces the popup's dismiss
     * listener, and the host activity must still be attached when the popup closes.
     */
    private void showPopWindow(final PopupWindow window) {
        if (window == null)
            return;
        window.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加蒙板效果
        params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        //当spw消失的时候，去掉蒙板效果
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 消息总线接收到商品信息后，更新显示UI
     */
    public void onEventMainThread(final GetGoodsInfoSuccessEvent event) {

        // Makes the handler run once: later events are dropped because goodsInfoBean is already
        // set.
        if (goodsInfoBean != null)
            return;
        goodsInfoBean = event.mGoodsInfoBean;
        shengMoney = goodsInfoBean.getSheng_money();
        vipUrl = goodsInfoBean.getVip_url();
        setGoodsLink(goodsInfoBean.getExtra_title());
        // A teye_flag of 0 hides the store row. Any other value preselects the first store, so the
        // teye list must then hold at least one entry.
        if (goodsInfoBean.getTeye_flag() == 0) {
            rlTeye.setVisibility(View.GONE);
        } else {
            rlTeye.setVisibility(View.VISIBLE);
            currentTeye = goodsInfoBean.getTeye_list().get(0);
            tvStore.setText(goodsInfoBean.getTeye_list().get(0).getName());
            storePopupWindow.setStoreData(goodsInfoBean.getTeye_list());
        }
        if (TextUtils.isEmpty(goodsInfoBean.getIntroduce_url()))
            llIntroduce.setVisibility(View.GONE);
        else
            llIntroduce.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(goodsInfoBean.getExtra())) {
            Glide.with(mActivity).load(goodsInfoBean.getExtra()).into(ivExtra);
        }
        // Only a show_phone value of 1 shows the contact-store button.
        if (goodsInfoBean.getShow_phone() == 1) {
            flContect.setVisibility(View.VISIBLE);
        } else {
            flContect.setVisibility(View.GONE);
        }
        goodsValid = goodsInfoBean.getGoods_valid();
        jjks = goodsInfoBean.getJijiangkaishou();
        setGoodsNameAndLabel();
        if (TextUtils.isEmpty(goodsInfoBean.getGoodsTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(goodsInfoBean.getGoodsTitle());
        }
        specBeanList = goodsInfoBean.getSpecBeen();
        // With a null or empty spec list this whole block is skipped and currentSpec stays null.
        // The share tracking fields below check for that case.
        if (specBeanList != null && specBeanList.size() > 0) {
            currentSpec = getCurrentSpec(specBeanList);
            changeSelectGoodstext(currentSpec);
            showPayWay(currentSpec);
            showOrHideXianshi(currentSpec);
            showFxzMoney(currentSpec);
            // The indices found by getCurrentSpec make the popup open on the same spec shown on
            // the page.
            specPopupwindow.setSpecData(specBeanList, specLevel1InitIndex, specLevel2InitIndex);
        }
        // Without a brand, the brand sent in share tracking is an empty string.
        brand = goodsInfoBean.getBrand();
        if (brand == null) {
            llBrand.setVisibility(View.GONE);
            shareBean2.share_item_brand = "";
        } else {
            llBrand.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(brand.getLogo()).into(ivBrandLogo);
            tvBrandName.setText(brand.getBrand_name());
            tvShowSendGoodsCount.setText("在售商品" + brand.getOn_shop() + "件");
            shareBean2.share_item_brand = brand.getBrand_name();
        }
        // The header and recommended-goods carousels take their lists straight from the event, not
        // from goodsInfoBean.
        mLoopViewPagerAdapter.setAdapterData(event.mList);
        mLoopViewPagerAdapter.notifyDataSetChanged();
        recommendGoodsLoopAdapter.setAdapterData(event.mGoodsRecommendList);
        recommendGoodsLoopAdapter.notifyDataSetChanged();
        ensureTagAdapter = new EnsureTagAdapter(event.serviceList);
        ensureTagLayout.setAdapter(ensureTagAdapter);
        // getPromo() must be non-null here. A non-empty list shows its first name and the count;
        // for example, 3 promos give "共3条".
        if (goodsInfoBean.getPromo().size() > 0) {
            llPromo.setVisibility(View.VISIBLE);
            tvCxContent.setText(goodsInfoBean.getPromo().get(0).getName());
            tvCxAmount.setText("共" + goodsInfoBean.getPromo().size() + "条");
            promoPopupwindow.setPromoData(goodsInfoBean.getPromo());
        } else {
            llPromo.setVisibility(View.GONE);
        }
        // Title and content share the goods name.
        shareBean.content = shareBean.title = goodsInfoBean.getGoodsName();
        shareBean.url = goodsInfoBean.getGoods_detail_target();
        shareBean.sharePath = goodsInfoBean.getShare_path();
        if (event.mList != null && event.mList.size() > 0)
            shareBean.imgUrl = event.mList.get(0).getS_img();
        // Fixed notify address for every share.
        shareBean.notifyUrl = "http://go.shop.example";
        TopCommentResult comment = goodsInfoBean.getComment();
        // The comment row is hidden when no comment block exists or when all_count is the string
        // "0".
        if (comment == null || "0".equals(comment.getAll_count())) {
            llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            tvCommentAmount.setText("商品评论/共" + comment.getAll_count() + "条");
            tvCommentRate.setText("好评率" + comment.getGood_rate());
            // Appends a blank CommentBean as the last item of the list inside goodsInfoBean before
            // the adapter gets it. The run-once guard above keeps this from happening twice.
            comment.getList().add(new CommentBean());
            topCommentAdapter.setData(comment.getList());
        }
        preUseCommentBeanList = goodsInfoBean.getPre_use();
        if (preUseCommentBeanList == null || preUseCommentBeanList.size() <= 0) {
            llPreUse.setVisibility(View.GONE);
        } else {
            llPreUse.setVisibility(View.VISIBLE);
            rcvPreUse.setLayoutManager(new LinearLayoutManager(getContext(),
                    RecyclerView.HORIZONTAL, false));
            preUseCommentAdapter = new PreUseCommentAdapter();
            preUseCommentAdapter.setOnItemClickListener(new PreUseCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Every item, whatever its position, opens the list_url of the first pre-use
                    // entry.
                    WebViewUtils.goToIntent(getActivity(), preUseCommentBeanList.get(0).getList_url());
                }
            });
            rcvPreUse.setAdapter(preUseCommentAdapter);
            // Same trailing blank entry as for top comments, added to the list that goodsInfoBean
            // holds.
            preUseCommentBeanList.add(new PreUseCommentBean());
            preUseCommentAdapter.setData(preUseCommentBeanList);
            tvMorePreUse.setOnClickListener(this);
        }
        showCoupon(goodsInfoBean.getCoupon());
        // Embeds the detail body as a child fragment. commitAllowingStateLoss lets the commit go
        // through even if the fragment state was already saved when the event arrived.
        getChildFragmentManager().beginTransaction().replace(R.id.goodsDetailFragmentContainer, GoodsDetailFragment.newInstance(
                true, goodsInfoBean.getGood_detail(), goodsInfoBean.getGoods_memo())).commitAllowingStateLoss();
        String activityType = "";
        // Only a qianggou value of "Y" marks the share as a flash-sale activity.
        if (currentSpec != null && "Y".equals(currentSpec.getQianggou())) {
            activityType = "限时抢购";
        }
        shareBean2.share_item_id = goodsId;
        shareBean2.share_item_name = goodsInfoBean.getGoodsName();
        shareBean2.share_item_activity_type = activityType;
        shareBean2.share_first_category = goodsInfoBean.getTag();
        shareBean2.share_second_category = "";
        shareBean2.share_price = goodsInfoBean.getPrice();
        // Rate comes from fxz_k and commission from fxz_v. Both default to "0" when there is no
        // spec or no value, so the Float.parseFloat calls in the share callbacks get numbers for
        // these two fields.
        shareBean2.share_commission_rate = (currentSpec == null || currentSpec.getFxz_k() == null) ? "0" : currentSpec.getFxz_k();
        shareBean2.share_commission = (currentSpec == null || currentSpec.getFxz_v() == null) ? "0" : currentSpec.getFxz_v();
    }


    /**
     * Hides the link when there is no extra title or its content is empty; otherwise it shows the
     * content underlined.
     */
    private void setGoodsLink(ExtraTitleBean extra_title) {
        if (extra_title == null || TextUtils.isEmpty(extra_title.getContent())) {
            tvGoodsLink.setVisibility(View.GONE);
        } else {
            tvGoodsLink.setVisibility(View.VISIBLE);
            tvGoodsLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvGoodsLink.setText(extra_title.getContent());
        }
    }

    @Override
    public void onPayWaySelect(SpecBean.PayBean payWay) {
        // Called by PayWayAdapter; only the stored choice changes here.
        currentPayWay = payWay;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so permissionUtil can run the onGranted or onDenied callback registered
        // with requestPermissions.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending permission callback and stops event delivery, pairing the registration
        // in onCreate.
        permissionUtil.unRigisterCallback();
        EventBus.getDefault().unregister(this);
    }

    private void shareImage() {
        // Storage read and write permission must be granted before the QR request and image
        // rendering start.
        permissionUtil.requestPermissions(GoodsFragmentNew.this, 0, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new GmallPermissionUtil.OnPermissionCallback() {
                    @Override
                    public void onGranted() {
                        getQrcode();
                    }

                    @Override
                    public void onDenied() {
                        toast("授权失败,无法分享图片");
                    }
                });
    }

    /**
     * 展示分享图片弹框
     */
    private void showShareImagePopWindow(Bitmap bitmap) {
        // The previous share-image popup is recycled before a new one wraps the new bitmap, so
        // only one lives at a time.
        if (shareImagePopupWindow != null) {
            shareImagePopupWindow.doRecycle();
        }
        shareImagePopupWindow = new ShareImagePopupWindow(getActivity(), bitmap);
        showPopWindow(shareImagePopupWindow);
    }

    @Override
    public void onSepcSelected(int groupPosition, int childPosition) {
        // Indices outside the spec tree are ignored and leave the current spec unchanged.
        if (specBeanList.size() <= groupPosition)
            return;
        if (specBeanList.get(groupPosition).getList().size() <= childPosition)
            return;
        currentSpec = ((SpecLevel2) specBeanList.get(groupPosition).getList().get(childPosition)).getDetail();
        // A new spec starts again at quantity 1. Then the same four refreshes as the first load
        // run, and GoodsSpecChangeEvent is posted for other subscribers.
        selectedNum = 1;
        changeSelectGoodstext(currentSpec);
        showPayWay(currentSpec);
        showOrHideXianshi(currentSpec);
        showFxzMoney(currentSpec);
        EventBus.getDefault().post(new GoodsSpecChangeEvent());
    }

    @Override
    public void onSpecOkBtnClick(SpecBean currentSpec) {
        // Turns the popup's confirm button into an AddCartFromSpecPop event for whoever subscribes
        // to it.
        EventBus.getDefault().post(new AddCartFromSpecPop());
    }

    @Override
    public void onStoreSelected(TeYeBean currentTeye) {
        // Stores the picked store and shows its name on the store row.
        this.currentTeye = currentTeye;
        tvStore.setText(this.currentTeye.getName());
    }


    public void setGoodsNameAndLabel() {
        // Four known tags pick a text color and background for the label. Any other tag keeps the
        // label's existing style, but the tag and name text are still set.
        String tag = goodsInfoBean.getTag();
        if ("自营".equals(tag)) {
            goodsNameLabelView.setTextColorAndBg(R.color.goods_detail_self_label_color, R.drawable.bg_round_orange);
        } else if ("专柜".equals(tag)) {
            goodsNameLabelView.setTextColorAndBg(R.color.goods_detail_zhuangui_label_color, R.drawable.bg_label_zhuangui);
        } else if ("海外购".equals(tag)) {
            goodsNameLabelView.setTextColorAndBg(R.color.goods_detail_sea_label_color, R.drawable.bg_label_sea);
        } else if ("超市".equals(tag)) {
            goodsNameLabelView.setTextColorAndBg(R.color.goods_detail_mart_label_color, R.drawable.bg_label_mart);
        }
        goodsNameLabelView.setText(goodsInfoBean.getTag(), goodsInfoBean.getGoodsName());
    }


    public void connectKefu() {
        // Runtime permissions exist from API 23. Below that, permissions are granted at install,
        // so the customer-service screen starts directly.
        if (Build.VERSION.SDK_INT >= 23) { //6.0才用动态权限
            permissionUtil.requestPermissions(this, 2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}, new GmallPermissionUtil.OnPermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(getActivity(), JXInitActivity.class));
                }

                @Override
                public void onDenied() {
                    Toast.makeText(getActivity(), "无法获取权限，请允许权限后重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            startActivity(new Intent(getActivity(), JXInitActivity.class));
        }
    }

    /**
     * The share popup is built once and reused. Both social options log a share event before
     * sharing, and the image option goes through shareImage.
     */
    public void showSharePopWindow() {
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(getActivity());
            sharePopupWindow.setSharePopupWindowListener(new SharePopupWindow.SharePopupWindowListener() {

                @Override
                public void onShareImage() {
                    shareImage();
                }

                @Override
                public void onShareToFriends() {
                    // The price and commission strings are parsed here, so a non-numeric
                    // share_price throws before the mini-program share call.
                    YgTrackManager.getInstance().getAppTrack().shareItem(goodsId, shareBean2.share_item_name,
                            "", shareBean2.share_first_category,
                            shareBean2.share_second_category,
                            shareBean2.share_item_brand,
                            Float.parseFloat(shareBean2.share_price),
                            Float.parseFloat(shareBean2.share_commission_rate),
                            Float.parseFloat(shareBean2.share_commission),
                            "微信", "示例商城",
                            "", "");
                    MyShareUtil.shareMiniProgram(getActivity(), shareBean);
                }

                @Override
                public void onShareToMoments() {
                    YgTrackManager.getInstance().getAppTrack().shareItem(goodsId, shareBean2.share_item_name,
                            "", shareBean2.share_first_category,
                            shareBean2.share_second_category,
                            shareBean2.share_item_brand,
                            Float.parseFloat(shareBean2.share_price),
                            Float.parseFloat(shareBean2.share_commission_rate),
                            Float.parseFloat(shareBean2.share_commission),
                            "朋友圈", "示例商城",
                            "", "");
                    MyShareUtil.shareMoments(getActivity(), shareBean);

                }
            });
        }
        showPopWindow(sharePopupWindow);
    }

    public void showCoupon(List<CouponBean> couponBeen) {
        // The popup always receives the list, even when it is empty or null. The row shows only
        // when the list has entries; for example, 2 coupons show the first description and "共2张".
        couponPopWindow.setCouponData(couponBeen);
        if (couponBeen != null && couponBeen.size() > 0) {
            rlLq.setVisibility(View.VISIBLE);
            tvLqContent.setText(couponBeen.get(0).getDesc());
            tvLqAmount.setText("共" + couponBeen.size() + "张");
        } else {
            rlLq.setVisibility(View.GONE);
        }
    }

    /**
     * 显示商品促销信息
     */
    private void showOrHideXianshi(SpecBean currentSpec) {
        // Pre-sale ("1") wins over every other mode: it shows the pre-sale price, and a tap opens
        // the pre-sale page only when its URL is non-empty.
        if ("1".equals(goodsInfoBean.getIs_pre_sale())) {
            llXianshi.generateContent(goodsInfoBean.getPre_sale_price(), currentSpec);
            llXianshi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(goodsInfoBean.getPre_sale_url()))
                        WebViewUtils.goToIntent(getActivity(), goodsInfoBean.getPre_sale_url());
                }
            });
            return;
        }

        // qianggou "Y" selects mode 1 and "T" mode 2; any other value shows the normal view with
        // the VIP link and saved amount.
        if ("Y".equals(currentSpec.getQianggou())) {
            llXianshi.generateContent(1, currentSpec);
        } else if ("T".equals(currentSpec.getQianggou())) {
            llXianshi.generateContent(2, currentSpec);
        } else {
            llXianshi.generateNormalView(vipUrl, shengMoney, currentSpec);
        }
    }

    public void dismissSpecPopWindow() {
        // Lets the host close the spec picker, for example after it handled an add-to-cart.
        specPopupwindow.dismiss();
    }

    /**
     * Opens the spec picker from the host activity (add to cart / buy now with no spec chosen).
     */
    public void showSpecPopWindow() {
        showPopWindow(specPopupwindow);
    }

    private void showPayWay(SpecBean spec) {
        // The spec must have at least one pay entry, since the first becomes the current pay way
        // before the list is refilled.
        currentPayWay = spec.getPay().get(0);
        payWays.clear();
        payWays.addAll(spec.getPay());
        payWayAdapter.notifyDataSetChanged();
    }

    private void isWalletKt() {
        // The loading indicator is hidden on both success and failure, before the reply is read.
        showLoading();
        goodsApi.getService().getIsWalletKt().enqueue(new BaseJYGCallback<ResponseBody>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                hideLoading();
                String string;
                try {
                    string = response.body().string();
                    JSONObject object = new JSONObject(string);
                    int code = JsonUtil.getInt(object, "code");
                    // 1000 opens the commission share popup. 1003 shows a login toast and opens
                    // the login screen. Any other code offers to open the wallet.
                    if (code == 1000) {
                        showFxzSharePopWindow();
                    } else if (code == 1003) {
                        toast(R.string.toast_login_first);
                        Gmall.getInstance().getLoginService().startLoginActivity(getActivity(), null);
                    } else {
                        showWalletDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<ResponseBody> call, Throwable e) {
                toast(R.string.server_error_txt);
                hideLoading();
            }
        });
    }

    private void showFxzMoney(SpecBean spec) {
        // The commission share button shows only when is_fxz is "1". fxz_v is parsed as a double,
        // so "12" shows as "12.0%". If parsing fails, the button is already visible but its text
        // is not updated.
        if ("1".equals(spec.getIs_fxz())) {
            try {
                flFxzShare.setVisibility(View.VISIBLE);
                tvFxzMoney.setText("佣金" + Double.parseDouble(spec.getFxz_v()) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            flFxzShare.setVisibility(View.GONE);
        }
    }

    private void showFxzSharePopWindow() {
        // The popup is built once. Its amount, rate and end date are refreshed from currentSpec on
        // every show, so currentSpec must be non-null here.
        if (fxzSharePopupWindow == null) {
            fxzSharePopupWindow = new FxzSharePopupWindow(getActivity());
            fxzSharePopupWindow.setSharePopupWindowListener(new FxzSharePopupWindow.FxzSharePopupWindowListener() {
                @Override
                public void onShareToFriends() {
                    MyShareUtil.shareMiniProgram(getActivity(), shareBean);
                    YgTrackManager.getInstance().getAppTrack().shareItem(goodsId, shareBean2.share_item_name,
                            "", shareBean2.share_first_category,
                            shareBean2.share_second_category,
                            shareBean2.share_item_brand,
                            Float.parseFloat(shareBean2.share_price),
                            Float.parseFloat(shareBean2.share_commission_rate),
                            Float.parseFloat(shareBean2.share_commission),
                            "微信", "示例商城",
                            "", "");
                }

                @Override
                public void onShareToMoments() {
                    MyShareUtil.shareMoments(getActivity(), shareBean);
                    YgTrackManager.getInstance().getAppTrack().shareItem(goodsId, shareBean2.share_item_name,
                            "", shareBean2.share_first_category,
                            shareBean2.share_second_category,
                            shareBean2.share_item_brand,
                            Float.parseFloat(shareBean2.share_price),
                            Float.parseFloat(shareBean2.share_commission_rate),
                            Float.parseFloat(shareBean2.share_commission),
                            "朋友圈", "示例商城",
                            "", "");
                }
            });
        }
        fxzSharePopupWindow.setMoney(currentSpec.getCommission());
        // Same double formatting as the button text, so the two show matching rates.
        fxzSharePopupWindow.setMoney_rate(Double.parseDouble(currentSpec.getFxz_v()) + "%");
        fxzSharePopupWindow.setShareEndDate(currentSpec.getShare_end_time());
        fxzSharePopupWindow.showFromBottom(rootView);
    }

    private void showWalletDialog() {
        // Built once and reused. Cancel only closes it; confirm closes it and opens the wallet web
        // page.
        if (walletDialog == null) {
            walletDialog = new SimpleDialog(getContext(), R.style.gmall_base_module_dialog_style);
            walletDialog.cancelText("等一等")
                    .confirmText("去开通")
                    .message(R.string.toast_wallet)
                    .onCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            walletDialog.dismiss();
                        }
                    }).onConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    walletDialog.dismiss();
                    WebViewUtils.goToIntent(getContext(),"https://go.shop.example/user/wallet/wallet");
                }
            });
        }

        walletDialog.show();
    }
}
