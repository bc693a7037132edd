// Stand-in for the mall's server (not part of the app): goods coupons, as base_module's CouponApi
// calls them. do=get_can_fetch lists the coupons a goods can use (by goods id or by its brand),
// not expired and not yet fetched by the session's user, shaped as CouponBean. do=fetch gives one
// to the session's user and answers {code, msg[, url]} as CouponPopWindow reads it: 1000 fetched,
// 1001 refused (message), 1002 member-only coupon for a non-member (message + page to become one).
// Coupons are catalogue.json's "coupons"; what each account fetched is Account.coupons.
package mallserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.Catalogue.strings;
import static mallserver.MallServer.obj;

class CouponRoutes {
    static final String PATH = "mall:/ajax_session/interface/goods/coupon";

    private final MallServer s;
    private final Catalogue c;

    CouponRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route(PATH + "?do=get_can_fetch",
                "List<CouponBean> for goods_id: coupons of the goods or its brand, not expired, not yet fetched by the session's user",
                q -> {
                    synchronized (s.state) {
                        List<Map<String, Object>> out = new ArrayList<>();
                        for (JsonObject coupon : forGoods(q.p("goods_id"))) {
                            if (!expired(coupon) && !fetched(q.user(), str(coupon, "id"))) {
                                out.add(bean(coupon));
                            }
                        }
                        return out;
                    }
                });
        s.route(PATH + "?do=fetch",
                "the session's user fetches coupon id: 1000 done, 1001 not logged in/unknown/expired/fetched before, 1002 member-only (url: become a member); brand coupons: see GoodsRoutes",
                this::fetch);
    }

    /** Fetches a goods or brand coupon of the catalogue's "coupons". */
    Object fetch(MallServer.Req q) {
        synchronized (s.state) {
            MallState.Account a = q.user();
            if (a == null) {
                return MallServer.result(1001, "请先登录");
            }
            JsonObject coupon = Catalogue.byId(list(c.root, "coupons"), q.p("id"));
            if (coupon == null) {
                return MallServer.result(1001, "优惠券不存在");
            }
            if (expired(coupon)) {
                return MallServer.result(1001, "优惠券已过期");
            }
            if (a.coupons.contains(str(coupon, "id"))) {
                return MallServer.result(1001, "您已领取过该优惠券");
            }
            if ("1".equals(str(coupon, "vip_only")) && !a.vip) {
                return obj("code", 1002, "msg", "该券为会员专享，开通会员即可领取",
                        "url", ShopRoutes.WEB + "/user/vip");
            }
            a.coupons.add(str(coupon, "id"));
            return MallServer.result(1000, "领取成功");
        }
    }

    /** The coupons a goods can use: those naming the goods, and those of its brand. */
    List<JsonObject> forGoods(String goodsId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject g = c.goods(goodsId);
        if (g == null) {
            return out;
        }
        for (JsonObject coupon : list(c.root, "coupons")) {
            if (strings(coupon, "goods").contains(goodsId)
                    || (!str(coupon, "brand").isEmpty() && str(coupon, "brand").equals(str(g, "brand")))) {
                out.add(coupon);
            }
        }
        return out;
    }

    /** A coupon as CouponBean parses it; times are dates in digits (yyyyMMdd): CouponAdapter shows them, CouponPopWindow parses end_time as a number. */
    static Map<String, Object> bean(JsonObject coupon) {
        return obj("id", str(coupon, "id"), "name", str(coupon, "name"), "amount", str(coupon, "amount"),
                "desc", str(coupon, "desc"), "start_time", str(coupon, "start_time"), "end_time", str(coupon, "end_time"));
    }

    static boolean expired(JsonObject coupon) {
        return str(coupon, "end_time").compareTo(new SimpleDateFormat("yyyyMMdd").format(new Date())) < 0;
    }

    static boolean fetched(MallState.Account a, String couponId) {
        return a != null && a.coupons.contains(couponId);
    }
}
