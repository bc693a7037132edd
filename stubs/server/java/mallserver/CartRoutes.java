// Stand-in for the mall's server (not part of the app): the cart screen's answers (cart_module's
// CartApi), computed from the session user's cart lines (MallState.Account.cart, filled by
// add_cart) and the "cart" part of catalogue.json: lines grouped into shop modules with their
// promotions, sold-out lines as invalid goods, recommendations, selection, quantity, spec change,
// delete, move to favourites, the amount to pay, the coupons of the cart's goods, make-up lists
// per promotion and their result, and settlement (1000 order page URL, 1001 message, 1002
// domestic/overseas split, 2001 not logged in). A guest has an empty cart.
package mallserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.Catalogue.strings;
import static mallserver.MallServer.obj;

class CartRoutes {
    static final String WEB = ShopRoutes.WEB;

    private final MallServer s;
    private final Catalogue c;
    private final JsonObject cart;

    CartRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
        this.cart = c.root.getAsJsonObject("cart");
    }

    interface UserAnswer {
        Object answer(MallState.Account a, MallServer.Req q);
    }

    /** Runs the answer under the state's lock with the session user (null for a guest). */
    private MallServer.Route locked(UserAnswer answer) {
        return q -> {
            synchronized (s.state) {
                return answer.answer(q.user(), q);
            }
        };
    }

    void register() {
        s.route("mall:/ajax_session/interface/cart/cart2019",
                "the session user's cart: promo_type, recommend_goods, shixiao_cart (sold-out lines), cart (modules by shop: shop_name, tag, promo by id {extra, list}, normal)",
                locked((a, q) -> cartList(a)));
        s.route("mall:/ajax/interface/goods/detail_h5?do=goods_speci",
                "List<SpecLevel1> of goods_id: spec1 value -> spec2 values (\"规格\" when none) with their SpecBean",
                q -> specs(q.p("goods_id")));
        s.route("mall:/cart/cart_new?do=cart_selecteds",
                "ticks (selected=1) or unticks (0) the lines of speci_ids (JSON array); SelectResult with the new amounts",
                locked((a, q) -> {
                    if (a == null) {
                        return selectResult(null, 0, "请先登录");
                    }
                    List<String> ids = ids(q.p("speci_ids"));
                    for (MallState.CartLine l : a.cart.values()) {
                        if (ids.contains(l.specId)) {
                            l.selected = "1".equals(q.p("selected"));
                        }
                    }
                    return selectResult(a, 1, "");
                }));
        s.route("mall:/cart/cart_new?do=need_pay",
                "SelectResult: amount to pay of the ticked lines less the met promotions' discounts, points, met promotions",
                locked((a, q) -> selectResult(a, 1, "")));
        s.route("mall:/cart/cart_new?do=cart_delete",
                "removes the lines of speci_ids (JSON array); SelectResult",
                locked((a, q) -> {
                    if (a == null) {
                        return selectResult(null, 0, "请先登录");
                    }
                    removeLines(a, ids(q.p("speci_ids")));
                    return selectResult(a, 1, "");
                }));
        s.route("mall:/cart/cart_new?do=shoucang",
                "moves the lines of speci_ids to favourites (their goods_ids); SelectResult",
                locked((a, q) -> {
                    if (a == null) {
                        return selectResult(null, 0, "请先登录");
                    }
                    removeLines(a, ids(q.p("speci_ids")));
                    for (String goodsId : ids(q.p("goods_ids"))) {
                        if (c.goods(goodsId) != null && !a.favourites.contains(goodsId)) {
                            a.favourites.add(goodsId);
                        }
                    }
                    return selectResult(a, 1, "");
                }));
        s.route("mall:/cart/cart_new?do=change_speci",
                "moves the line yuan_cart_id to the spec spec1/spec2 of goods_id (merging with a line of that spec); ChangeSpecResult",
                locked(this::changeSpec));
        s.route("mall:/cart/cart_new?do=get_coupon",
                "CartCouponResult: the brand coupons (brand_coupons, fetched through goods/coupon?do=fetch) of the brands of the goods ids in goods (JSON array); stime/etime as the dates CouponAdapter shows, in digits (yyyyMMdd) as CouponPopWindow parses etime as a number",
                q -> {
                    List<String> brands = new ArrayList<>();
                    for (String id : ids(q.p("goods"))) {
                        JsonObject g = c.goods(id);
                        if (g != null && !brands.contains(str(g, "brand"))) {
                            brands.add(str(g, "brand"));
                        }
                    }
                    JsonObject period = cart.getAsJsonObject("coupon_period");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (JsonObject cp : list(c.root, "brand_coupons")) {
                        if (brands.contains(str(cp, "brand"))) {
                            out.add(obj("coupon_id", str(cp, "id"), "name", str(cp, "name"), "amount", str(cp, "amount"),
                                    "desc", "满" + str(cp, "condition_amount") + "元可用", "stime", str(period, "stime"),
                                    "etime", str(period, "etime"), "condition_type", "满减券", "is_vip_only", "0"));
                        }
                    }
                    return obj("coupons", out);
                });
        s.route("mall:/cart/cart_new?do=before_submit",
                "settlement of the ticked lines: 2001 guest, 1001 message (none ticked, stock short), 1002 {guonei, haiwai} when domestic and overseas shops mix, 1000 order page URL",
                locked((a, q) -> settle(a)));
        s.route("mall:/interface/goods/promo_list_new?action=search",
                "MakeupGoodsResult: page of promo_id's goods in stock, sort qty_sell|price, sr ASC|DESC; page_count, promo_detail",
                q -> makeupList(q));
        s.route("mall:/cart/cart_new?do=coudan",
                "adds one of goods_id (first spec in stock) to the cart for promo_id; MakeupOrderResult of the promotion",
                locked((a, q) -> {
                    String memo = null;
                    if (a == null) {
                        memo = "请先登录";
                    } else {
                        memo = addOne(a, q.p("goods_id"));
                    }
                    return makeupResult(a, promotion(q.p("promo_id")), memo);
                }));
        s.route("mall:/cart/cart_new?do=pre_use_one_promo",
                "MakeupOrderResult of promo_id: its ticked lines, their total and what is still missing (memo)",
                locked((a, q) -> makeupResult(a, promotion(q.p("promo_id")), null)));
        s.route("mall:/cart/cart?operate=add_one_cart_by_speci",
                "quantity of the line of goods_speci_id one up (sub_op=add) or down (sub); QtyChangeBean newqty, result = message when the stock or 1 is the limit",
                locked((a, q) -> changeQty(a, q.p("goods_speci_id"), q.p("sub_op"))));
    }

    // ------------------------------------------------------------------ lines, shops, promotions

    private List<String> ids(String json) {
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> out = s.gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return out == null ? new ArrayList<>() : out;
    }

    private JsonObject spec(MallState.CartLine l) {
        JsonObject g = c.goods(l.goodsId);
        return g == null ? null : c.spec(g, l.specId);
    }

    private static int stock(JsonObject spec) {
        return spec == null ? 0 : spec.get("stock").getAsInt();
    }

    /** A line whose spec is gone or sold out is invalid (shixiao). */
    private boolean valid(MallState.CartLine l) {
        return stock(spec(l)) > 0;
    }

    private double price(MallState.CartLine l) {
        return Double.parseDouble(str(spec(l), "price"));
    }

    private List<MallState.CartLine> lines(MallState.Account a) {
        List<MallState.CartLine> out = new ArrayList<>();
        if (a != null) {
            for (MallState.CartLine l : a.cart.values()) {
                if (valid(l)) {
                    out.add(l);
                }
            }
        }
        return out;
    }

    private List<MallState.CartLine> ticked(MallState.Account a) {
        List<MallState.CartLine> out = new ArrayList<>();
        for (MallState.CartLine l : lines(a)) {
            if (l.selected) {
                out.add(l);
            }
        }
        return out;
    }

    private JsonObject shopOf(String goodsId) {
        List<JsonObject> shops = list(cart, "shops");
        for (JsonObject shop : shops) {
            if (strings(shop, "goods").contains(goodsId)) {
                return shop;
            }
        }
        return shops.get(0);
    }

    private JsonObject promotion(String id) {
        return Catalogue.byId(list(cart, "promotions"), id);
    }

    private JsonObject promotionOf(String goodsId) {
        for (JsonObject p : list(cart, "promotions")) {
            if (strings(p, "goods").contains(goodsId)) {
                return p;
            }
        }
        return null;
    }

    private static String key(String goodsId, String specId) {
        return goodsId + ":" + specId;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Ticked amount and quantity of the promotion's lines. */
    private double[] promoSums(MallState.Account a, JsonObject p) {
        double amount = 0;
        int qty = 0;
        for (MallState.CartLine l : ticked(a)) {
            if (strings(p, "goods").contains(l.goodsId)) {
                amount += price(l) * l.qty;
                qty += l.qty;
            }
        }
        return new double[]{amount, qty};
    }

    /** manjian: the ticked amount reaches "amount"; manzhe: the ticked quantity reaches "qty". */
    private boolean meets(MallState.Account a, JsonObject p) {
        double[] sums = promoSums(a, p);
        if ("manjian".equals(str(p, "discount_type"))) {
            return sums[1] > 0 && sums[0] >= p.get("amount").getAsDouble();
        }
        return sums[1] > 0 && sums[1] >= p.get("qty").getAsInt();
    }

    private double discount(MallState.Account a, JsonObject p) {
        if (!meets(a, p)) {
            return 0;
        }
        if ("manjian".equals(str(p, "discount_type"))) {
            return p.get("cut").getAsDouble();
        }
        return promoSums(a, p)[0] * (1 - p.get("rate").getAsDouble());
    }

    private Map<String, Object> desc(MallState.Account a, JsonObject p) {
        return obj("id", str(p, "id"), "name", str(p, "name"), "discount_type", str(p, "discount_type"), "meet", meets(a, p));
    }

    // ------------------------------------------------------------------ cart list

    private Map<String, Object> lineJson(MallState.CartLine l, String cartId) {
        JsonObject g = c.goods(l.goodsId);
        JsonObject sp = spec(l);
        return obj("cart_id", cartId, "goods_id", l.goodsId, "goods_speci_id", l.specId,
                "goods_name", g == null ? "" : str(g, "name"),
                "b_img", g == null ? "" : c.img(strings(g, "images").get(0)),
                "qty", String.valueOf(l.qty), "price", sp == null ? "0.00" : str(sp, "price"),
                "spec1_value", sp == null ? "" : str(sp, "spec1"), "spec2_value", sp == null ? "" : str(sp, "spec2"),
                "selected", l.selected && sp != null && stock(sp) > 0 ? "1" : "0",
                "pay_way", "pure_cash", "mix_cash", "", "mix_point", "", "pure_point", "",
                "is_vip", "N", "vip_price_type", "", "vip_discount_show", "", "qianggou_etime", 0);
    }

    private Object cartList(MallState.Account a) {
        Map<String, Object> modules = new LinkedHashMap<>();
        for (JsonObject shop : list(cart, "shops")) {
            Map<String, Object> promo = new LinkedHashMap<>();
            List<Object> normal = new ArrayList<>();
            boolean any = false;
            if (a != null) {
                for (Map.Entry<String, MallState.CartLine> e : a.cart.entrySet()) {
                    MallState.CartLine l = e.getValue();
                    if (!valid(l) || shopOf(l.goodsId) != shop) {
                        continue;
                    }
                    any = true;
                    JsonObject p = promotionOf(l.goodsId);
                    if (p == null) {
                        normal.add(lineJson(l, e.getKey()));
                    } else {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> group = (Map<String, Object>) promo.computeIfAbsent(str(p, "id"),
                                k -> obj("extra", desc(a, p), "list", new ArrayList<>()));
                        @SuppressWarnings("unchecked")
                        List<Object> goods = (List<Object>) group.get("list");
                        goods.add(lineJson(l, e.getKey()));
                    }
                }
            }
            if (any) {
                modules.put(str(shop, "id"), obj("shop_name", str(shop, "shop_name"), "tag", str(shop, "tag"),
                        "promo", promo, "normal", normal));
            }
        }
        List<Object> invalid = new ArrayList<>();
        List<String> inCart = new ArrayList<>();
        if (a != null) {
            for (Map.Entry<String, MallState.CartLine> e : a.cart.entrySet()) {
                inCart.add(e.getValue().goodsId);
                if (!valid(e.getValue())) {
                    invalid.add(lineJson(e.getValue(), e.getKey()));
                }
            }
        }
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject g : c.goods()) {
            int stock = 0;
            for (JsonObject sp : list(g, "specs")) {
                stock += stock(sp);
            }
            if (stock > 0 && !inCart.contains(str(g, "id"))) {
                candidates.add(g);
            }
        }
        candidates.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        List<Object> recommend = new ArrayList<>();
        for (JsonObject g : candidates.subList(0, Math.min(4, candidates.size()))) {
            List<JsonObject> specs = list(g, "specs");
            String low = str(specs.get(0), "price");
            for (JsonObject sp : specs) {
                if (Double.parseDouble(str(sp, "price")) < Double.parseDouble(low)) {
                    low = str(sp, "price");
                }
            }
            recommend.add(obj("goods_id", str(g, "id"), "goods_name", str(g, "name"),
                    "img_url", c.img(strings(g, "images").get(0)), "price", low,
                    "show_price", str(specs.get(0), "show_price"), "type", str(shopOf(str(g, "id")), "tag"),
                    "comment_count", String.valueOf(c.comments(str(g, "id")).size()),
                    "url", WEB + "/goods/detail?goods_id=" + str(g, "id")));
        }
        return obj("promo_type", cart.get("promo_type"), "recommend_goods", recommend, "shixiao_cart", invalid,
                "cart", modules);
    }

    // ------------------------------------------------------------------ amounts

    private Object selectResult(MallState.Account a, int result, String msg) {
        double cash = 0;
        for (MallState.CartLine l : ticked(a)) {
            cash += price(l) * l.qty;
        }
        List<Object> met = new ArrayList<>();
        for (JsonObject p : list(cart, "promotions")) {
            if (a != null && meets(a, p)) {
                met.add(desc(a, p));
                cash -= discount(a, p);
            }
        }
        String pay = money(cash);
        return obj("result", result, "msg", msg,
                "pay", obj("cash", pay, "point", String.valueOf((long) Math.floor(cash)), "this_pay", pay,
                        "float_point", "0", "gvoucher_amount", "0", "can_use_gvoucher", "0", "nextpay", "0",
                        "point_get", String.valueOf((long) Math.floor(cash)), "presale", "0"),
                "promos", met, "is_use_vipprice", false);
    }

    private void removeLines(MallState.Account a, List<String> specIds) {
        a.cart.values().removeIf(l -> specIds.contains(l.specId));
    }

    // ------------------------------------------------------------------ quantity and spec

    private Object changeQty(MallState.Account a, String specId, String op) {
        MallState.CartLine line = null;
        if (a != null) {
            for (MallState.CartLine l : a.cart.values()) {
                if (l.specId.equals(specId)) {
                    line = l;
                }
            }
        }
        if (line == null) {
            return obj("newqty", "0", "result", a == null ? "请先登录" : "商品不在购物车中");
        }
        String result = "";
        if ("add".equals(op)) {
            int stock = stock(spec(line));
            if (line.qty + 1 > stock) {
                result = "库存不足，最多可购买" + stock + "件";
            } else {
                line.qty++;
            }
        } else if ("sub".equals(op)) {
            if (line.qty <= 1) {
                result = "不能再减咯~";
            } else {
                line.qty--;
            }
        }
        return obj("newqty", String.valueOf(line.qty), "result", result);
    }

    private Object changeSpec(MallState.Account a, MallServer.Req q) {
        MallState.CartLine line = a == null ? null : a.cart.get(q.p("yuan_cart_id"));
        if (line == null) {
            return obj("code", 1001, "msg", a == null ? "请先登录" : "商品不在购物车中");
        }
        JsonObject g = c.goods(q.p("goods_id"));
        JsonObject target = null;
        if (g != null && str(g, "id").equals(line.goodsId)) {
            for (JsonObject sp : list(g, "specs")) {
                if (str(sp, "spec1").equals(q.p("spec1")) && str(sp, "spec2").equals(q.p("spec2"))) {
                    target = sp;
                }
            }
        }
        String oldKey = q.p("yuan_cart_id");
        if (target == null || stock(target) == 0) {
            return obj("code", 1001, "msg", target == null ? "规格不存在" : "该规格已售罄", "info", info(line, oldKey));
        }
        String newKey = key(line.goodsId, str(target, "id"));
        if (newKey.equals(oldKey)) {
            return obj("code", 1000, "info", info(line, oldKey));
        }
        MallState.CartLine merged = a.cart.get(newKey);
        if (merged != null) {
            merged.qty = Math.min(merged.qty + line.qty, stock(target));
            merged.selected = merged.selected || line.selected;
            a.cart.remove(oldKey);
            return obj("code", 1000, "info", info(merged, newKey));
        }
        MallState.CartLine moved = new MallState.CartLine(line.goodsId, str(target, "id"), Math.min(line.qty, stock(target)));
        moved.selected = line.selected;
        Map<String, MallState.CartLine> rebuilt = new LinkedHashMap<>();
        for (Map.Entry<String, MallState.CartLine> e : a.cart.entrySet()) {
            if (e.getKey().equals(oldKey)) {
                rebuilt.put(newKey, moved);
            } else {
                rebuilt.put(e.getKey(), e.getValue());
            }
        }
        a.cart.clear();
        a.cart.putAll(rebuilt);
        return obj("code", 1000, "info", info(moved, newKey));
    }

    private Map<String, Object> info(MallState.CartLine l, String cartId) {
        JsonObject sp = spec(l);
        return obj("speci_id", l.specId, "cart_id", cartId, "qty", l.qty, "price", str(sp, "price"),
                "spec1_value", str(sp, "spec1"), "spec2_value", str(sp, "spec2"),
                "vip_discount", "", "vip_price_type", "", "is_use_vipprice", false);
    }

    private Object specs(String goodsId) {
        JsonObject g = c.goods(goodsId);
        List<Object> out = new ArrayList<>();
        if (g == null) {
            return out;
        }
        Map<String, List<Object>> byLevel1 = new LinkedHashMap<>();
        for (JsonObject sp : list(g, "specs")) {
            String v2 = str(sp, "spec2");
            Map<String, Object> bean = obj("id", str(sp, "id"), "qty", String.valueOf(stock(sp)),
                    "price", str(sp, "price"), "show_price", str(sp, "show_price"),
                    "spec1_value", str(sp, "spec1"), "spec2_value", v2, "qianggou", "0", "teshu_good", "0",
                    "is_use_vip_price", "0", "is_fxz", "0",
                    "pay", List.of(obj("type", "pure_cash", "cash", str(sp, "price"), "point", "0", "name", "现金")));
            byLevel1.computeIfAbsent(str(sp, "spec1"), k -> new ArrayList<>())
                    .add(obj("name", v2.isEmpty() ? "规格" : v2, "detail", bean));
        }
        for (Map.Entry<String, List<Object>> e : byLevel1.entrySet()) {
            out.add(obj("name", e.getKey(), "list", e.getValue()));
        }
        return out;
    }

    // ------------------------------------------------------------------ settlement

    private Object settle(MallState.Account a) {
        if (a == null) {
            return obj("code", 2001, "desc", "请先登录");
        }
        List<MallState.CartLine> ticked = ticked(a);
        if (ticked.isEmpty()) {
            return obj("code", 1001, "desc", "请选择要结算的商品");
        }
        List<String> domestic = new ArrayList<>();
        List<String> overseas = new ArrayList<>();
        List<String> specIds = new ArrayList<>();
        for (MallState.CartLine l : ticked) {
            if (l.qty > stock(spec(l))) {
                return obj("code", 1001, "desc", str(c.goods(l.goodsId), "name") + " 库存不足");
            }
            JsonObject shop = shopOf(l.goodsId);
            (shop.has("overseas") && shop.get("overseas").getAsBoolean() ? overseas : domestic).add(l.specId);
            specIds.add(l.specId);
        }
        if (!domestic.isEmpty() && !overseas.isEmpty()) {
            return obj("code", 1002, "desc", obj("guonei", obj("list", domestic), "haiwai", obj("list", overseas)));
        }
        return obj("code", 1000, "desc", WEB + "/cart/submit3?src_from=cart&speci_ids=" + String.join(",", specIds));
    }

    // ------------------------------------------------------------------ make up an order

    private Object makeupList(MallServer.Req q) {
        JsonObject p = promotion(q.p("promo_id"));
        if (p == null) {
            return obj("list", new ArrayList<>(), "page_count", 0,
                    "promo_detail", obj("name", "活动不存在", "stime", "", "etime", ""));
        }
        List<JsonObject> goods = new ArrayList<>();
        for (String id : strings(p, "goods")) {
            JsonObject g = c.goods(id);
            if (g != null && firstInStock(g) != null) {
                goods.add(g);
            }
        }
        Comparator<JsonObject> order = "price".equals(q.p("sort"))
                ? Comparator.comparingDouble(g -> Double.parseDouble(str(firstInStock(g), "price")))
                : Comparator.comparingInt(g -> g.get("sales").getAsInt());
        goods.sort("DESC".equals(q.p("sr")) ? order.reversed() : order);
        int per = cart.get("makeup_page_size").getAsInt();
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.p("page")));
        } catch (NumberFormatException ignored) {
            page = 1;
        }
        int from = Math.min((page - 1) * per, goods.size());
        int to = Math.min(from + per, goods.size());
        List<Object> out = new ArrayList<>();
        for (JsonObject g : goods.subList(from, to)) {
            List<JsonObject> comments = c.comments(str(g, "id"));
            int good = 0;
            for (JsonObject cm : comments) {
                if (Integer.parseInt(str(cm, "rank")) >= 4) {
                    good++;
                }
            }
            out.add(obj("a_id", str(g, "id"), "a_name", str(g, "name"), "m_img", c.img(strings(g, "images").get(0)),
                    "price", str(firstInStock(g), "price"),
                    "rate", comments.isEmpty() ? "100%" : (good * 100 / comments.size()) + "%",
                    "is_use_vip_price", "0", "vip_price_type", "", "vip_discount_show", ""));
        }
        return obj("list", out, "page_count", (goods.size() + per - 1) / per,
                "promo_detail", obj("name", str(p, "name"), "stime", str(p, "stime"), "etime", str(p, "etime")));
    }

    private static JsonObject firstInStock(JsonObject g) {
        for (JsonObject sp : list(g, "specs")) {
            if (stock(sp) > 0) {
                return sp;
            }
        }
        return null;
    }

    /** Adds one of the goods' first spec that still has stock left; null, or the reason it could not. */
    private String addOne(MallState.Account a, String goodsId) {
        JsonObject g = c.goods(goodsId);
        if (g == null) {
            return "商品不存在";
        }
        for (JsonObject sp : list(g, "specs")) {
            String k = key(goodsId, str(sp, "id"));
            MallState.CartLine line = a.cart.get(k);
            int have = line == null ? 0 : line.qty;
            if (have + 1 <= stock(sp)) {
                if (line == null) {
                    a.cart.put(k, new MallState.CartLine(goodsId, str(sp, "id"), 1));
                } else {
                    line.qty++;
                    line.selected = true;
                }
                return null;
            }
        }
        return "库存不足";
    }

    /** The promotion's ticked lines, their total, and what is met or still missing (memo). */
    private Object makeupResult(MallState.Account a, JsonObject p, String message) {
        List<Object> list = new ArrayList<>();
        double total = 0;
        String memo = "活动不存在";
        if (p != null) {
            for (MallState.CartLine l : ticked(a)) {
                if (strings(p, "goods").contains(l.goodsId)) {
                    JsonObject g = c.goods(l.goodsId);
                    list.add(obj("goods_name", str(g, "name"), "img", c.img(strings(g, "images").get(0)),
                            "qty", String.valueOf(l.qty), "price", str(spec(l), "price")));
                    total += price(l) * l.qty;
                }
            }
            double[] sums = promoSums(a, p);
            if ("manjian".equals(str(p, "discount_type"))) {
                double need = p.get("amount").getAsDouble();
                memo = meets(a, p) ? "已满" + money(need) + "元，已减" + money(p.get("cut").getAsDouble()) + "元"
                        : "还差" + money(need - sums[0]) + "元，即可享受" + str(p, "name");
            } else {
                int need = p.get("qty").getAsInt();
                memo = meets(a, p) ? "已满" + need + "件，已享" + str(p, "name")
                        : "还差" + (need - (int) sums[1]) + "件，即可享受" + str(p, "name");
            }
        }
        if (message != null) {
            memo = message;
        }
        return obj("result", obj("list", list, "memo", memo, "total", money(total)));
    }
}
