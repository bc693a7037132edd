// Stand-in for the mall's server (not part of the app): shop data (global config, home page per
// store, goods detail, comments, add to cart), computed from catalogue.json and the per-account
// state. Shapes follow home_module/model (GmallInterfaceInfoBean, HomeResult), the JSON that
// GoodsDetailActivity.parseGoodsInfo reads, CommentResult, and add_cart's plain-text answer.
package mallserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.Catalogue.strings;
import static mallserver.MallServer.obj;

/**
 * Registers six routes on the shared MallServer that build shop answers from the Catalogue and the
 * per-account state: global config, a store's home page, goods of one top category, goods detail,
 * paged comments and add to cart. The home route saves the chosen store's company_no on the
 * session, and get_cate_goods reads it back; both fall back to the first store of the first
 * catalogue city when Catalogue.store finds none. A goods' price is its lowest spec price, and
 * share-to-earn amounts are price times rate over 100, so 50.00 at rate 10 gives 5.00. Comments
 * count rank 4 and up as good, 3 as mid and lower ranks as bad, and are paged ten at a time; a
 * page below 1 or one that is not a number reads as page 1. Add to cart holds the state lock and
 * keys each line by goods id and spec id. It refuses a quantity that would take the line past the
 * spec's stock. On success it answers an empty text body and sets a cart_qty cookie with the total
 * quantity; otherwise it answers the message as text.
 */
class ShopRoutes {
    static final String WEB = "http://go.shop.example";

    private final MallServer s;
    private final Catalogue c;

    ShopRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route("mall:/ajax_x/interface/interface",
                "GmallInterfaceInfoBean: img_server, detail/setting/search URLs, hot search text, top_cates and tabbar2 from the catalogue",
                q -> config());
        s.route("mall:/ajax_x/interface/index_v7",
                "HomeResult for company_no (default: first store; the session keeps it): banners, functions, topcates,"
                        + " jp_goods (the first category's goods), company_info from the store's goods",
                q -> home(q));
        s.route("mall:/ajax_x/interface/index_v6?do=get_cate_goods",
                "List<HomeGoods> of the top category id that the store of the session's last home page (default: first store) sells",
                q -> cateGoods(str(store(q.session == null ? null : q.session.companyNo), "company_no"), q.p("id")));
        s.route("mall:/ajax_x/interface/goods_new",
                "goods detail JSON for goods_id (banner, new_spec by spec1/spec2, brand, comment summary, match, good_detail, ...)",
                q -> {
                    JsonObject g = c.goods(q.p("goods_id"));
                    if (g == null) {
                        return s.json(404, obj("code", 1404, "desc", "商品不存在"));
                    }
                    return goods(g);
                });
        s.route("mall:/ajax/interface/goods/comment",
                "CommentResult for goods_id: counts by rank (all/good/mid/bad/img), page of 10; action all|good|mid|bad|img filters",
                q -> comments(q.p("goods_id"), q.p("action"), q.p("page")));
        s.route("mall:/ajax_session/interface/cart/add_cart",
                "adds goods_id + spec1/spec2 values x qty to the session user's cart; empty body = success (Set-Cookie cart_qty), else the message as text",
                this::addCart);
    }

    // ------------------------------------------------------------------ global config

    private Object config() {
        List<Map<String, Object>> topCates = new ArrayList<>();
        int seq = 1;
        for (JsonObject t : c.topCategories()) {
            topCates.add(obj("id", str(t, "id"), "category_id", str(t, "id"), "text", str(t, "name"), "type", "cate",
                    "url", WEB + "/goods/category?id=" + str(t, "id"), "seq", String.valueOf(seq++), "deleted", "0"));
        }
        String hot = c.goods().isEmpty() ? "" : str(c.goods().get(0), "title");
        Map<String, Object> tabbar = obj(
                "index", tab("首页", "index"),
                "category", tab("分类", "category"),
                "cart", tab("购物车", "cart"),
                "user", tab("我的", "user"));
        return obj(
                "host", WEB,
                "img_server", str(c.root, "image_host") + "/",
                "file_server", str(c.root, "image_host") + "/uploads/",
                "detail", WEB + "/goods/detail?goods_id=",
                "setting", WEB + "/user/setting",
                "tjr_mobile", WEB + "/ajax_session/interface/user/tjr_mobile",
                "serach_hot", hot,
                "serach_hot_new", hot,
                "hotsearch", WEB + "/ajax/interface/hot-search-new",
                "hoturl", WEB + "/goods/hot-search-v3",
                "top_cates", topCates,
                "tag_img", obj("is_new", c.img("/uploads/tag/new.png"), "is_hot", c.img("/uploads/tag/hot.png")),
                "tabbar2", tabbar);
    }

    private Map<String, Object> tab(String text, String key) {
        return obj("text", text, "text2", text, "img", c.img("/uploads/tab/" + key + ".png"),
                "img2", c.img("/uploads/tab/" + key + "_on.png"), "color", "666666", "color2", "E4393C", "url", "");   // colours without '#': TabBarLayout puts it in front
    }

    // ------------------------------------------------------------------ home page

    private List<JsonObject> goodsOfStore(String companyNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.goods()) {
            if (strings(g, "companys").contains(companyNo)) {
                out.add(g);
            }
        }
        return out;
    }

    /** The goods of top category topId that the store sells, as the home page's goods floor lists them. */
    private List<Map<String, Object>> cateGoods(String companyNo, String topId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : goodsOfStore(companyNo)) {
            JsonObject left = c.categoryOfSub(str(g, "category"));
            if (left != null && str(left, "top").equals(topId)) {
                out.add(homeGoods(g));
            }
        }
        return out;
    }

    /** The store of companyNo, else the first store. */
    private JsonObject store(String companyNo) {
        JsonObject store = c.store(companyNo);
        return store != null ? store : list(c.cities().get(0), "stores").get(0);
    }

    private Object home(MallServer.Req q) {
        JsonObject store = store(q.p("company_no"));
        String no = str(store, "company_no");
        s.sessionOf(q).companyNo = no;
        List<JsonObject> goods = goodsOfStore(no);

        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonObject g : goods.subList(0, Math.min(3, goods.size()))) {
            banners.add(obj("img", c.img(strings(g, "images").get(0)), "url", WEB + "/goods/detail?goods_id=" + str(g, "id"),
                    "width", "750", "height", "360", "stime", "", "etime", ""));
        }
        List<Map<String, Object>> functions = new ArrayList<>();
        List<Map<String, Object>> topcates = new ArrayList<>();
        List<Map<String, Object>> catesList = new ArrayList<>();
        for (JsonObject t : c.topCategories()) {
            String url = WEB + "/goods/category?id=" + str(t, "id") + "&company_no=" + no;
            functions.add(obj("name", str(t, "name"), "img", c.img("/uploads/func/" + str(t, "id") + ".png"), "url", url,
                    "bg_color", "#FFFFFF", "font_color", "#333333", "tag", "", "stime", "", "etime", ""));
            topcates.add(obj("text", str(t, "name"), "url", url));
            catesList.add(obj("id", str(t, "id"), "name", str(t, "name")));
        }
        List<List<Map<String, Object>>> functionRows = new ArrayList<>();
        functionRows.add(functions);

        List<Map<String, Object>> companyGoods = new ArrayList<>();
        for (JsonObject g : goods) {
            companyGoods.add(obj("id", str(g, "id"), "goods_name", str(g, "name"), "img", c.img(strings(g, "images").get(0)),
                    "price", price(g), "url", WEB + "/goods/detail?goods_id=" + str(g, "id")));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("company_no", no);
        r.put("company_name", str(store, "company_name"));
        r.put("banners", banners);
        r.put("functions", functionRows);
        r.put("topcates", topcates);
        r.put("jp_goods", obj("act_logo", c.img("/uploads/act/jp.png"), "cates_list", catesList,
                "goods_list", cateGoods(no, str(c.topCategories().get(0), "id"))));
        r.put("company_info", obj("brand_url", WEB + "/brand/list?company_no=" + no,
                "more_url", WEB + "/goods/list?company_no=" + no, "goods_info", companyGoods));
        return r;
    }

    private Map<String, Object> homeGoods(JsonObject g) {
        return obj("id", str(g, "id"), "goods_name", str(g, "name"), "img", c.img(strings(g, "images").get(0)),
                "price", price(g), "type", "goods", "scale", 1.0, "url", WEB + "/goods/detail?goods_id=" + str(g, "id"));
    }

    /** Lowest spec price of the goods. */
    private static String price(JsonObject g) {
        String best = null;
        for (JsonObject sp : list(g, "specs")) {
            if (best == null || Double.parseDouble(str(sp, "price")) < Double.parseDouble(best)) {
                best = str(sp, "price");
            }
        }
        return best == null ? "" : best;
    }

    private static String showPrice(JsonObject g) {
        List<JsonObject> specs = list(g, "specs");
        return specs.isEmpty() ? "" : str(specs.get(0), "show_price");
    }

    // ------------------------------------------------------------------ goods detail

    private Object goods(JsonObject g) {
        String id = str(g, "id");
        List<Map<String, Object>> banner = new ArrayList<>();
        ArrayList<Map<String, Object>> detailImgs = new ArrayList<>();
        for (String img : strings(g, "images")) {
            banner.add(obj("s_img", c.img(img), "url", c.img(img)));
            detailImgs.add(obj("goods_id", id, "b_img", c.img(img)));
        }
        // new_spec: spec1 value -> spec2 value -> SpecBean
        Map<String, Map<String, Object>> newSpec = new LinkedHashMap<>();
        int totalQty = 0;
        for (JsonObject sp : list(g, "specs")) {
            String v1 = str(sp, "spec1");
            String v2 = str(sp, "spec2");
            int stock = sp.get("stock").getAsInt();
            totalQty += stock;
            Map<String, Object> bean = obj("id", str(sp, "id"), "spec1_value", v1, "spec2_value", v2,
                    "price", str(sp, "price"), "show_price", str(sp, "show_price"), "qty", String.valueOf(stock),
                    "qianggou", "0", "teshu_good", "0", "is_fxz", "0",
                    "pay", List.of(obj("type", "pure_cash", "cash", str(sp, "price"), "point", "0", "name", "现金")));
            JsonObject fxz = Catalogue.byId(list(c.root, "share_to_earn"), id);   // 分享赚: rate (%) and end date
            if (fxz != null) {
                double rate = Double.parseDouble(str(fxz, "rate"));
                bean.put("is_fxz", "1");
                bean.put("fxz_v", str(fxz, "rate"));
                bean.put("fxz_k", String.format("%.2f", Double.parseDouble(str(sp, "price")) * rate / 100));
                bean.put("commission", String.format("%.2f", Double.parseDouble(str(sp, "price")) * rate / 100));
                bean.put("share_end_time", str(fxz, "end"));
            }
            // a goods with one spec level names its only second level "规格" (SpecPopupwindow hides that row)
            newSpec.computeIfAbsent(v1, k -> new LinkedHashMap<>()).put(v2.isEmpty() ? "规格" : v2, bean);
        }
        JsonObject brand = c.brand(str(g, "brand"));
        List<JsonObject> comments = c.comments(id);
        List<Map<String, Object>> top = new ArrayList<>();
        int good = 0;
        for (JsonObject cm : comments) {
            if (Integer.parseInt(str(cm, "rank")) >= 4) {
                good++;
            }
            if (top.size() < 2) {
                top.add(comment(g, cm));
            }
        }
        List<Map<String, Object>> match = new ArrayList<>();
        for (JsonObject o : c.goods()) {
            if (!str(o, "id").equals(id) && str(o, "brand").equals(str(g, "brand"))) {
                String img = c.img(strings(o, "images").get(0));
                match.add(obj("id", str(o, "id"), "goods_name", str(o, "name"), "price", price(o), "show_price", showPrice(o),
                        "s_img", img, "m_img", img, "b_img", img, "target", WEB + "/goods/detail?goods_id=" + str(o, "id")));
            }
        }
        List<String> params = new ArrayList<>();
        StringBuilder paramsHtml = new StringBuilder("<table>");   // extra_memo: the 规格参数 tab's page
        for (com.google.gson.JsonElement p : g.getAsJsonArray("params")) {
            params.add(p.getAsJsonArray().get(0).getAsString() + ":" + p.getAsJsonArray().get(1).getAsString());
            paramsHtml.append("<tr><td>").append(p.getAsJsonArray().get(0).getAsString()).append("</td><td>")
                    .append(p.getAsJsonArray().get(1).getAsString()).append("</td></tr>");
        }
        paramsHtml.append("</table>");
        double saved = Double.parseDouble(showPrice(g).isEmpty() ? "0" : showPrice(g)) - Double.parseDouble(price(g));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("goods_id", id);
        r.put("goods_name", str(g, "name"));
        r.put("title", str(g, "title"));
        r.put("extra_memo", paramsHtml.toString());
        r.put("banner", obj("detail", banner, "extra", ""));
        r.put("price", price(g));
        r.put("show_price", showPrice(g));
        r.put("sheng_money", String.format("%.2f", saved));
        r.put("goods_valid", totalQty > 0 ? "1" : "0");
        r.put("spec_content", String.join(" ", str(g, "spec1_name"), str(g, "spec2_name")).trim());
        r.put("pack_memo", String.join("；", params));
        r.put("phone", str(c.root, "service_phone"));
        r.put("show_phone", 1);
        r.put("tag", "");
        r.put("get_coupon", "0");
        r.put("is_pre_sale", "0");
        r.put("pre_sale_price", "");
        r.put("pre_sale_url", "");
        r.put("vip_url", WEB + "/user/vip");
        r.put("share_path", "/pages/goods/detail?goods_id=" + id);
        r.put("introduce_url", WEB + "/goods/introduce?goods_id=" + id);
        r.put("goods_detail_target", WEB + "/goods/detail?goods_id=" + id);
        r.put("promo", new ArrayList<>());
        List<Map<String, Object>> coupons = new ArrayList<>();   // 领券: the goods' coupons not expired (CouponRoutes fetches them)
        for (JsonObject cp : new CouponRoutes(s).forGoods(id)) {
            if (!CouponRoutes.expired(cp)) {
                coupons.add(CouponRoutes.bean(cp));
            }
        }
        r.put("coupon", coupons);
        r.put("comment", obj("all_count", String.valueOf(comments.size()),
                "good_rate", comments.isEmpty() ? "100%" : (good * 100 / comments.size()) + "%", "list", top));
        r.put("new_spec", newSpec);
        if (brand != null) {
            r.put("brand", obj("id", str(brand, "id"), "brand_name", str(brand, "name"), "logo", c.img(str(brand, "logo")),
                    "intro", str(brand, "desc"), "on_shop", String.valueOf(countBrand(str(brand, "id"))),
                    "brand_url", "", "country_code", str(brand, "country")));   // "": the app opens its own BrandActivity
        }
        r.put("service", List.of("正品保证", "门店自提"));
        r.put("extra_title", obj("content", str(g, "memo")));
        r.put("teye_flag", 0);
        r.put("match", match);
        r.put("good_detail", detailImgs);
        r.put("pre_use", new ArrayList<>());
        return r;
    }

    private int countBrand(String brandId) {
        int n = 0;
        for (JsonObject g : c.goods()) {
            if (str(g, "brand").equals(brandId)) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ comments

    private Map<String, Object> comment(JsonObject g, JsonObject cm) {
        JsonObject spec = c.spec(g, str(cm, "spec"));
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String img : strings(cm, "images")) {
            imgs.add(obj("url", c.img(img)));
        }
        String date = str(cm, "date");
        return obj("user_name", str(cm, "user"), "head_img", c.img("/uploads/head/default.png"),
                "create_time", date, "comment_date", date.length() >= 10 ? date.substring(0, 10) : date,
                "rank1", str(cm, "rank"), "comment", str(cm, "text"),
                "spec1_value", spec == null ? "" : str(spec, "spec1"), "spec2_value", spec == null ? "" : str(spec, "spec2"),
                "img", imgs);
    }

    private Object comments(String goodsId, String action, String page) {
        JsonObject g = c.goods(goodsId);
        List<JsonObject> all = c.comments(goodsId);
        int good = 0, mid = 0, bad = 0, img = 0;
        List<Map<String, Object>> picked = new ArrayList<>();
        for (JsonObject cm : all) {
            int rank = Integer.parseInt(str(cm, "rank"));
            boolean hasImg = !strings(cm, "images").isEmpty();
            String kind = rank >= 4 ? "good" : rank == 3 ? "mid" : "bad";
            if (rank >= 4) {
                good++;
            } else if (rank == 3) {
                mid++;
            } else {
                bad++;
            }
            if (hasImg) {
                img++;
            }
            if (action.isEmpty() || "all".equals(action) || kind.equals(action) || ("img".equals(action) && hasImg)) {
                picked.add(comment(g, cm));
            }
        }
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException ignored) {
            p = 1;
        }
        int per = 10;
        int from = Math.min((p - 1) * per, picked.size());
        int to = Math.min(from + per, picked.size());
        return obj("all", String.valueOf(all.size()), "good", String.valueOf(good), "mid", String.valueOf(mid),
                "bad", String.valueOf(bad), "img", String.valueOf(img),
                "page_count", (picked.size() + per - 1) / per, "list", picked.subList(from, to));
    }

    // ------------------------------------------------------------------ cart

    private Object addCart(MallServer.Req q) {
        synchronized (s.state) {
            MallState.Account a = q.user();
            if (a == null) {
                return text("请先登录");
            }
            JsonObject g = c.goods(q.p("goods_id"));
            if (g == null) {
                return text("商品不存在");
            }
            JsonObject spec = specOf(g, q);
            if (spec == null) {
                return text("请选择规格");
            }
            int qty = qtyOf(q);
            if (qty < 1) {
                return text("数量不正确");
            }
            String key = str(g, "id") + ":" + str(spec, "id");
            MallState.CartLine line = a.cart.get(key);
            int have = line == null ? 0 : line.qty;
            if (have + qty > spec.get("stock").getAsInt()) {
                return text("库存不足");
            }
            if (line == null) {
                a.cart.put(key, new MallState.CartLine(str(g, "id"), str(spec, "id"), qty));
            } else {
                line.qty += qty;
            }
            int total = 0;
            for (MallState.CartLine l : a.cart.values()) {
                total += l.qty;
            }
            q.setCookie("cart_qty=" + total + "; Path=/");
            return new MallServer.Reply(200, "text/plain; charset=utf-8", new byte[0]);
        }
    }

    /** The goods' spec that the request names by its two values (spec1, spec2), or null. */
    static JsonObject specOf(JsonObject g, MallServer.Req q) {
        for (JsonObject sp : list(g, "specs")) {
            if (str(sp, "spec1").equals(q.p("spec1")) && str(sp, "spec2").equals(q.p("spec2"))) {
                return sp;
            }
        }
        return null;
    }

    /** The request's quantity: 1 when none is given, 0 when it is not a number. */
    static int qtyOf(MallServer.Req q) {
        try {
            return Integer.parseInt(q.p("qty").isEmpty() ? "1" : q.p("qty"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static MallServer.Reply text(String message) {
        return new MallServer.Reply(200, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }
}
