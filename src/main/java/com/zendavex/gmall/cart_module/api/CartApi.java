/*
 * Exposes the cart's HTTP calls to the UI. Each public method supplies the fixed action value for
 * one Retrofit request on the service from getService() and enqueues it, so results reach the
 * caller's callback asynchronously. Most calls hand back typed result beans converted by Retrofit.
 * The cart list and the pre-settlement check instead read the raw body and walk it with org.json,
 * because their JSON uses objects keyed by ids and a field whose type varies. Those two report
 * through their own callback interfaces, and a body that fails to parse still yields a bean
 * holding whatever fields were set before the failure.
 */
package com.zendavex.gmall.cart_module.api;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavex.gmall.base_module.bean.SpecLevel1;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.JsonUtil;
import com.zendavex.gmall.cart_module.model.ActivityBean;
import com.zendavex.gmall.cart_module.model.ActivityDesc;
import com.zendavex.gmall.cart_module.model.CartCouponResult;
import com.zendavex.gmall.cart_module.model.CartGoodsBean;
import com.zendavex.gmall.cart_module.model.CartInfoBean;
import com.zendavex.gmall.cart_module.model.CartModule;
import com.zendavex.gmall.cart_module.model.ChangeSpecResult;
import com.zendavex.gmall.cart_module.model.MakeupGoodsResult;
import com.zendavex.gmall.cart_module.model.MakeupOrderResult;
import com.zendavex.gmall.cart_module.model.QtyChangeBean;
import com.zendavex.gmall.cart_module.model.RecomendGoodsBean;
import com.zendavex.gmall.cart_module.model.SelectResult;
import com.zendavex.gmall.cart_module.model.SettleResultBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class CartApi extends LifeCycleApi<CartApi.CartService> {

    /**
     * Many methods share /cart/cart_new and are told apart only by the "do" value the wrapper
     * passes. Methods marked FormUrlEncoded send their arguments as form fields in the request
     * body; the others put them in the query string.
     */
    public interface CartService {
        /**
         * 购物车加商品
         */
        @POST("/ajax_session/interface/cart/add_cart")
        Call<ResponseBody> addGoods(@Query("action") String action,
                                    @Query("goods_id") String goodsId);

        /**
         * 获取商品规格
         */
        @POST("/ajax/interface/goods/detail_h5")
        Call<List<SpecLevel1>> getSpec(@Query("do") String action,
                                       @Query("goods_id") String goodsId);

        /**
         * 加车加凑单
         */
        @POST("/cart/cart_new")
        Call<MakeupOrderResult> addCartForMakeup(@Query("do") String action,
                                                 @Query("promo_id") String promoId,
                                                 @Query("goods_id") String goodsId,
                                                 @Query("pay_way") String payWay);

        /**
         * 获取购物车列表
         */
        @GET("/ajax_session/interface/cart/cart2019")
        Call<ResponseBody> getCartList();

        /**
         * 商品已选/未选
         */
        @FormUrlEncoded
        @POST("/cart/cart_new")
        Call<SelectResult> doOrUndoSelectGoods(@Field("do") String action,
                                               @Field("selected") String selected,
                                               @Field("speci_ids") String speciIds);

        /**
         * 获取凑单商品
         */
        @POST("/interface/goods/promo_list_new")
        Call<MakeupGoodsResult> getMakeupList(@QueryMap Map<String, String> params);

        /**
         * 收藏商品
         */
        @FormUrlEncoded
        @POST("/cart/cart_new")
        Call<SelectResult> collectGoods(@Field("do") String action,
                                        @Field("speci_ids") String speciIds,
                                        @Field("goods_ids") String goodsIds);

        /**
         * 删除购物车商品
         */
        @FormUrlEncoded
        @POST("/cart/cart_new")
        Call<SelectResult> deleteGoods(@Field("do") String action,
                                       @Field("speci_ids") String speciIds);

        @POST("/cart/cart_new")
        Call<SelectResult> getNeedPay(@Query("do") String action);

        @POST("/cart/cart_new")
        Call<MakeupOrderResult> getMakeupOrderResult(@Query("do") String action,
                                                     @Query("promo_id") String promoId);

        /**
         * 去结算之前
         */
        @POST("/cart/cart_new")
        Call<ResponseBody> goSettle(@Query("do") String action);

        /**
         * 获取优惠券
         */
        @FormUrlEncoded
        @POST("/cart/cart_new")
        Call<CartCouponResult> getCoupons(@Field("do") String action,
                                          @Field("goods") String goods);

        @POST("/cart/cart_new")
        Call<ChangeSpecResult> changeSpec(@Query("do") String action,
                                          @Query("yuan_cart_id") String yuanCartId,
                                          @Query("goods_id") String goodsId,
                                          @Query("spec1") String spec1,
                                          @Query("spec2") String spec2);

        @POST("/cart/cart")
        Call<QtyChangeBean> changeQty(@Query("goods_speci_id") String goodsSpecId,
                                      @Query("operate") String operate,
                                      @Query("sub_op") String subOp);
    }

    /**
     * The interface class is handed to the base class, which builds the service that getService()
     * returns.
     */
    public CartApi(Class<CartService> service) {
        super(service);
    }

    public void addGoods(String goodsId, Callback<ResponseBody> callback) {
        getService()
                .addGoods("add_cart_by_goods_id", goodsId)
                .enqueue(callback);
    }

    public void getSpec(String goodsId, Callback<List<SpecLevel1>> callback) {
        getService()
                .getSpec("goods_speci", goodsId)
                .enqueue(callback);
    }

    public void addCartForMakeup(String promoId,String goodsId,String payWay, Callback<MakeupOrderResult> callback) {
        getService()
                .addCartForMakeup("coudan", promoId, goodsId,payWay)
                .enqueue(callback);
    }

    public void changeSpec(String cartId, String goodsId, String spec1, String spec2, Callback<ChangeSpecResult> callback) {
        getService()
                .changeSpec("change_speci", cartId, goodsId, spec1, spec2)
                .enqueue(callback);
    }

    /**
     * The operate value is fixed here, so the caller only chooses the spec id and the
     * sub-operation.
     */
    public void changeQty(String specId, String subOp, Callback<QtyChangeBean> callback) {
        getService()
                .changeQty(specId, "add_one_cart_by_speci", subOp)
                .enqueue(callback);
    }

    /**
     * Unlike the typed calls, this receives the raw body and converts it with parseCartResponse
     * before invoking the caller's callback.
     */
    public void getCartList(CartResultCallback callback) {
        getService()
                .getCartList()
                .enqueue(new BaseJYGCallback<ResponseBody>() {
                    @Override
                    public void onFail(Call call, Throwable throwable) {
                        callback.onFail(call, throwable);
                    }

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        try {
                            // Reading the body with string() can throw IOException; that is
                            // reported through onFail with a null call because no Call is in scope
                            // here.
                            callback.onSuccess(parseCartResponse(response.body().string()));
                        } catch (IOException e) {
                            callback.onFail(null, e);
                        }

                    }
                });
    }

    /**
     * onFail is reached both for request failures and for body-read failures, in which case call
     * is null.
     */
    public interface CartResultCallback {
        void onFail(Call call, Throwable throwable);

        void onSuccess(CartInfoBean cartInfoBean);
    }

    /**
     * Fills the bean in a fixed order: promo_type, recommend_goods, shixiao_cart, then the cart.
     * The getJSONObject and getJSONArray calls throw when a key is missing or has another type,
     * and the catch below swallows the error. Fields before the failing step stay set and later
     * ones are left as the bean's defaults, so callers may receive a partly filled bean.
     */
    private CartInfoBean parseCartResponse(String source) {

        CartInfoBean cartInfoBean = new CartInfoBean();

        Gson gson = new Gson();

        try {
            JSONObject jsonObject = new JSONObject(source);

            // Gson maps the object into a Map from the raw Map.class, so the String value type in
            // the declaration is not checked at runtime.
            Map<String, String> promoTypes = gson.fromJson(jsonObject.getJSONObject("promo_type").toString(), Map.class);
            cartInfoBean.setPromoType(promoTypes);

            List<RecomendGoodsBean> recommendGoods = gson.fromJson(jsonObject.getJSONArray("recommend_goods").toString(), new TypeToken<List<RecomendGoodsBean>>() {
            }.getType());
            cartInfoBean.setRecommend_goods(recommendGoods);

            List<CartGoodsBean> shixiaoGoods = gson.fromJson(jsonObject.getJSONArray("shixiao_cart").toString(), new TypeToken<List<CartGoodsBean>>() {
            }.getType());
            cartInfoBean.setShixiao_cart(shixiaoGoods);

            // The cart is an object rather than an array, so its keys are iterated and each value
            // becomes one CartModule. Values that are not objects are skipped without adding a
            // module.
            JSONObject cartObj = jsonObject.getJSONObject("cart");
            List<CartModule> cartModules = new ArrayList<>();
            Iterator<String> iterator = cartObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object item = cartObj.get(key);
                if (item instanceof JSONObject) {
                    CartModule cartModule = new CartModule();
                    JSONObject moduleObject = (JSONObject) item;

                    String shopName = JsonUtil.getString(moduleObject, "shop_name");
                    cartModule.setShop_name(shopName);
                    String tag = JsonUtil.getString(moduleObject, "tag");
                    cartModule.setTag(tag);

                    // promo is itself keyed by activity id. For example,
                    // {"12":{"extra":{...},"list":[...]}} becomes one ActivityBean with id "12",
                    // its desc built from extra and its goods from list. Each activity must
                    // contain both keys, or the whole parse stops at the outer catch.
                    if (moduleObject.has("promo")) {
                        List<ActivityBean> promos = new ArrayList<>();
                        JSONObject promoObject = moduleObject.getJSONObject("promo");
                        Iterator<String> iterator1 = promoObject.keys();
                        while (iterator1.hasNext()) {
                            ActivityBean activityBean = new ActivityBean();

                            String activityId = iterator1.next();
                            JSONObject activityObject = promoObject.getJSONObject(activityId);

                            activityBean.setActivityId(activityId);

                            ActivityDesc desc = gson.fromJson(activityObject.getJSONObject("extra").toString(), ActivityDesc.class);
                            activityBean.setDesc(desc);

                            List<CartGoodsBean> promoList = gson.fromJson(activityObject.getJSONArray("list").toString(), new TypeToken<List<CartGoodsBean>>() {
                            }.getType());
                            activityBean.setList(promoList);

                            promos.add(activityBean);
                        }
                        cartModule.setPromo(promos);
                    }

                    // A shop may have promo goods, normal goods, both or neither; absent sections
                    // leave that list unset on the module.
                    if (moduleObject.has("normal")) {
                        List<CartGoodsBean> normal = gson.fromJson(moduleObject.getJSONArray("normal").toString(), new TypeToken<List<CartGoodsBean>>() {
                        }.getType());
                        cartModule.setNormal(normal);
                    }

                    cartModules.add(cartModule);
                }

            }

            // Runs only after every shop parsed, so any failure inside the cart loop leaves the
            // module list unset even if some shops had already been read.
            cartInfoBean.setCartModules(cartModules);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cartInfoBean;
    }

    public void doOrUndoSelectGoods(String selected, String speciIds, Callback<SelectResult> callback) {
        getService()
                .doOrUndoSelectGoods("cart_selecteds", selected,speciIds)
                .enqueue(callback);
    }

    public void collectGoods(String speciIds, String goodsIds, Callback<SelectResult> callback) {
        getService()
                .collectGoods("shoucang", speciIds, goodsIds)
                .enqueue(callback);
    }

    public void deleteGoods(String speciIds, Callback<SelectResult> callback) {
        getService()
                .deleteGoods("cart_delete", speciIds)
                .enqueue(callback);
    }

    public void getNeedPay(Callback<SelectResult> callback) {
        getService()
                .getNeedPay("need_pay")
                .enqueue(callback);
    }

    public void getMakeupOrderResult(String promoId,Callback<MakeupOrderResult> callback) {
        getService()
                .getMakeupOrderResult("pre_use_one_promo", promoId)
                .enqueue(callback);
    }

    /**
     * Same raw-body flow as getCartList, but parsed by parseSettleResult into a settlement check
     * result.
     */
    public void goSettle(SettleResultCallback callback) {
        getService()
                .goSettle("before_submit")
                .enqueue(new BaseJYGCallback<ResponseBody>() {
                    @Override
                    public void onFail(Call call, Throwable throwable) {
                        callback.onFail(call, throwable);
                    }

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        try {
                            callback.onSuccess(parseSettleResult(response.body().string()));
                        } catch (IOException e) {
                            callback.onFail(null, e);
                        }

                    }
                });
    }

    public interface SettleResultCallback {
        void onFail(Call call, Throwable throwable);

        void onSuccess(SettleResultBean settleResultBean);
    }

    /**
     * code is required; a missing or non-integer code ends parsing with an empty bean. desc
     * decides the shape: as an object it must hold both guonei and haiwai, which become
     * ConflictGoods, while as a string it is stored as the message. Any other desc type sets
     * neither.
     */
    private SettleResultBean parseSettleResult(String source) {
        SettleResultBean resultBean = new SettleResultBean();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(source);
            int code = jsonObject.getInt("code");
            resultBean.setCode(code);

            Object desc = jsonObject.get("desc");
            if (desc instanceof JSONObject) {
                resultBean.setGuonei(gson.fromJson(((JSONObject) desc).getJSONObject("guonei").toString(), SettleResultBean.ConflictGoods.class));
                resultBean.setHaiwai(gson.fromJson(((JSONObject) desc).getJSONObject("haiwai").toString(), SettleResultBean.ConflictGoods.class));
            } else if (desc instanceof String) {
                resultBean.setDesc((String) desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public void getCoupons(String goods, Callback<CartCouponResult> callback) {
        getService()
                .getCoupons("get_coupon", goods)
                .enqueue(callback);
    }

    public void getMakeupList(Map<String,String> map, Callback<MakeupGoodsResult> callback) {
        // The caller's map is modified in place, and any existing "action" entry is overwritten
        // with search before all entries are sent as query parameters.
        map.put("action","search");

        getService()
                .getMakeupList(map)
                .enqueue(callback);
    }
}
