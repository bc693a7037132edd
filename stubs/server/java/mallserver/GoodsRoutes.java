// Stand-in for the mall's server (not part of the app): what goods_detail_module calls besides the
// goods info, comments and add to cart (ShopRoutes): follow / unfollow goods and brands, buy now,
// the wallet check of "share to earn", the share QR image, brand detail and brand goods (sort,
// direction, pages) and fetching a brand coupon. Answers are computed from catalogue.json
// ("brands", "goods", "comments", "brand_coupons") and the per-account state (MallState.Account:
// followedGoods, followedBrands, coupons, buyNow, walletOpen). Shapes follow FollowResult,
// BrandDetail / BrandInfo / HotNewGoods / BrandCoupon, BrandGoodsResult, and the plain-text or
// {"code","msg"} answers GoodsDetailActivity, GoodsFragmentNew and BrandCouponAdapter read.
package mallserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.Catalogue.strings;
import static mallserver.MallServer.obj;
import static mallserver.MallServer.result;

class GoodsRoutes {
    static final String WEB = "http://go.shop.example";

    private final MallServer s;
    private final Catalogue c;

    GoodsRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route("mall:/ajax_session/interface/goods/guanzhu",
                "FollowResult: action=guanzhu toggles goods_id in the user's followed goods (关注成功 / 取消关注成功),"
                        + " action=isguanzhu tells 已关注 / 未关注; data -1 when logged out",
                q -> follow(q, q.p("goods_id"), c.goods(q.p("goods_id")) != null, false));
        s.route("mall:/ajax_session/interface/goods/guanzhu_shop",
                "FollowResult: action=guanzhu_shop toggles brand_id in the user's followed brands, action=isguanzhu_shop tells the state",
                q -> follow(q, q.p("brand_id"), c.brand(q.p("brand_id")) != null, true));
        s.route("mall:/cart/cart?operate=buyNow_normal",
                "buy now: goods_id + spec1/spec2 x qty becomes the user's pending checkout (Account.buyNow); empty body ="
                        + " go to checkout, 'nologin' when logged out, else the message as text",
                this::buyNow);
        s.route("mall:/user/wallet/wallet?do=is_kt",
                "{code}: 1000 wallet opened (Account.walletOpen), 1001 not opened, 1003 logged out", q -> {
                    MallState.Account a = q.user();
                    return result(a == null ? 1003 : a.walletOpen ? 1000 : 1001, a == null ? "请先登录" : "");
                });
        s.route("mall:/ajax/goods/get_share?do=get_share_img",
                "{result}: URL of the share QR image (mini-program page 'from' with the goods id 'text'), served as an image",
                q -> {
                    if (c.goods(q.p("text")) == null) {
                        return result(1001, "商品不存在");
                    }
                    return obj("code", 1000, "result", c.img("/uploads/qrcode/" + q.p("from").replace('/', '_') + "_" + q.p("text") + ".png"));
                });
        s.route("mall:/ajax_x/interface/brand",
                "BrandDetail for brand_id: brand_detail, hot_goods (best sellers), new_goods (newest ids), coupon_lists",
                q -> brandDetail(q.p("brand_id")));
        s.route("mall:/ajax_x/interface/list",
                "BrandGoodsResult: goods of brand_id, sort 1 popularity (comments, then sales) / 2 sales / 3 new / 4 price,"
                        + " type 1 ascending else descending, current_page of rows_page",
                this::brandGoods);
        s.route("mall:/ajax_session/interface/goods/coupon?do=fetch",
                "{code,msg}: the user fetches coupon id: 1000 领取成功, 1001 already fetched / none left / no such coupon; 1003 logged out",
                this::fetchCoupon);
    }

    // ------------------------------------------------------------------ follow

    private Object follow(MallServer.Req q, String id, boolean known, boolean brand) {
        synchronized (s.state) {
            MallState.Account a = q.user();
            if (a == null) {
                return obj("msg", "请先登录", "data", -1);
            }
            List<String> followed = brand ? a.followedBrands : a.followedGoods;
            String action = q.p("action");
            boolean query = action.startsWith("is");
            if (!query && !known) {
                return obj("msg", brand ? "品牌不存在" : "商品不存在", "data", 1);
            }
            if (query) {
                return obj("msg", followed.contains(id) ? "已关注" : "未关注", "data", 0);
            }
            if (followed.remove(id)) {
                return obj("msg", "取消关注成功", "data", 0);
            }
            followed.add(id);
            return obj("msg", "关注成功", "data", 0);
        }
    }

    // ------------------------------------------------------------------ buy now

    private Object buyNow(MallServer.Req q) {
        synchronized (s.state) {
            MallState.Account a = q.user();
            if (a == null) {
                return text("nologin");
            }
            JsonObject g = c.goods(q.p("goods_id"));
            if (g == null) {
                return text("商品不存在");
            }
            JsonObject spec = ShopRoutes.specOf(g, q);
            if (spec == null) {
                return text("请选择规格");
            }
            int qty = ShopRoutes.qtyOf(q);
            if (qty < 1) {
                return text("数量不正确");
            }
            if (qty > spec.get("stock").getAsInt()) {
                return text("库存不足");
            }
            a.buyNow = new MallState.CartLine(str(g, "id"), str(spec, "id"), qty);
            return text("");
        }
    }

    // ------------------------------------------------------------------ brand page

    private Object brandDetail(String brandId) {
        JsonObject b = c.brand(brandId);
        if (b == null) {
            return s.json(404, result(1404, "品牌不存在"));
        }
        List<JsonObject> goods = goodsOfBrand(brandId);
        List<JsonObject> hot = new ArrayList<>(goods);
        hot.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        List<JsonObject> fresh = new ArrayList<>(goods);
        fresh.sort(Comparator.comparing((JsonObject g) -> str(g, "id")).reversed());
        List<Map<String, Object>> hotOut = new ArrayList<>();
        for (JsonObject g : hot.subList(0, Math.min(2, hot.size()))) {
            hotOut.add(hotNew(g));
        }
        List<Map<String, Object>> newOut = new ArrayList<>();
        for (JsonObject g : fresh.subList(0, Math.min(2, fresh.size()))) {
            newOut.add(hotNew(g));
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (JsonObject cp : list(c.root, "brand_coupons")) {
            if (str(cp, "brand").equals(brandId)) {
                coupons.add(obj("id", str(cp, "id"), "name", str(cp, "name"), "amount", str(cp, "amount"),
                        "condition_amount", str(cp, "condition_amount"), "qty", String.valueOf(cp.get("qty").getAsInt()),
                        "desc", "满" + str(cp, "condition_amount") + "元可用"));
            }
        }
        Map<String, Object> info = obj("id", str(b, "id"), "brand_name", str(b, "name"), "logo", c.img(str(b, "logo")),
                "img", c.img(str(b, "logo").replace(".png", "_banner.jpg")), "url", WEB + "/brand?id=" + str(b, "id"),
                "intro", str(b, "desc"), "b_intro", str(b, "desc"), "on_shop", String.valueOf(goods.size()),
                "count", String.valueOf(goods.size()), "country_code", str(b, "country"), "country_name", str(b, "country"),
                "country_logo", c.img("/uploads/country/" + str(b, "country") + ".png"));
        return obj("brand_detail", info, "hot_goods", hotOut, "new_goods", newOut, "coupon_lists", coupons);
    }

    private List<JsonObject> goodsOfBrand(String brandId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.goods()) {
            if (str(g, "brand").equals(brandId)) {
                out.add(g);
            }
        }
        return out;
    }

    /** A HotNewGoods: image paths relative to the image host (the app prepends IMAGE_URL). */
    private Map<String, Object> hotNew(JsonObject g) {
        String img = strings(g, "images").get(0).replaceFirst("^/", "");
        int stock = 0;
        for (JsonObject sp : list(g, "specs")) {
            stock += sp.get("stock").getAsInt();
        }
        return obj("id", str(g, "id"), "this_goods_id", str(g, "id"), "goods_name", str(g, "name"),
                "price", minPrice(g), "show_price", str(list(g, "specs").get(0), "show_price"),
                "s_img", img, "m_img", img, "b_img", img,
                "is_hot", g.get("sales").getAsInt() >= 200 ? "1" : "0", "is_low", "0", "is_new", "0",
                "is_presale", "0", "is_saleout", stock == 0 ? "1" : "0", "water_print", "");
    }

    private static double minPrice(JsonObject g) {
        double best = Double.MAX_VALUE;
        for (JsonObject sp : list(g, "specs")) {
            best = Math.min(best, Double.parseDouble(str(sp, "price")));
        }
        return best;
    }

    private int commentCount(String goodsId) {
        return c.comments(goodsId).size();
    }

    private Object brandGoods(MallServer.Req q) {
        List<JsonObject> goods = goodsOfBrand(q.p("brand_id"));
        int sort = intOf(q.p("sort"), 1);
        boolean asc = intOf(q.p("type"), 2) == 1;
        Comparator<JsonObject> by;
        switch (sort) {
            case 2:
                by = Comparator.comparingInt(g -> g.get("sales").getAsInt());
                break;
            case 3:
                by = Comparator.comparing(g -> str(g, "id"));
                break;
            case 4:
                by = Comparator.comparingDouble(GoodsRoutes::minPrice);
                break;
            default:
                by = Comparator.comparingInt((JsonObject g) -> commentCount(str(g, "id")))
                        .thenComparingInt(g -> g.get("sales").getAsInt());
        }
        // price can go either way; the other sorts are always "most first"
        goods.sort(sort == 4 && asc ? by : by.reversed());
        int rows = Math.max(1, intOf(q.p("rows_page"), 10));
        int page = Math.max(1, intOf(q.p("current_page"), 1));
        int from = Math.min((page - 1) * rows, goods.size());
        int to = Math.min(from + rows, goods.size());
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : goods.subList(from, to)) {
            out.add(hotNew(g));
        }
        return obj("current_page", String.valueOf(page), "rows_page", String.valueOf(rows),
                "total_count", String.valueOf(goods.size()), "total_page", (goods.size() + rows - 1) / rows, "list", out);
    }

    // ------------------------------------------------------------------ coupons

    private Object fetchCoupon(MallServer.Req q) {
        if (Catalogue.byId(list(c.root, "brand_coupons"), q.p("id")) == null) {
            return new CouponRoutes(s).fetch(q);   // a goods coupon (catalogue "coupons")
        }
        synchronized (s.state) {
            MallState.Account a = q.user();
            if (a == null) {
                return result(1003, "请先登录");
            }
            JsonObject coupon = Catalogue.byId(list(c.root, "brand_coupons"), q.p("id"));
            if (coupon == null) {
                return result(1001, "优惠券不存在");
            }
            if (a.coupons.contains(q.p("id"))) {
                return result(1001, "您已领取过该优惠券");
            }
            int taken = 0;
            for (MallState.Account other : s.state.accounts.values()) {
                if (other.coupons.contains(q.p("id"))) {
                    taken++;
                }
            }
            if (taken >= coupon.get("qty").getAsInt()) {
                return result(1001, "优惠券已领完");
            }
            a.coupons.add(q.p("id"));
            return result(1000, "领取成功");
        }
    }

    private static int intOf(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static MallServer.Reply text(String message) {
        return new MallServer.Reply(200, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }
}
