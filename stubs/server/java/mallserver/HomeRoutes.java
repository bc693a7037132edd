// Stand-in for the mall's server (not part of the app): the home module's paths: hot search words,
// goods lists by keyword and by category (sort, price range, pages), the member card's code,
// video likes, the pull-down "second floor" added to the global config, and the home page sections
// beyond the store goods (channels with the flash sale countdown, themes, activities) added to
// index_v7 (the catalogue cannot fill the six "more" flash-sale picks the app reads, so none go out). Shapes follow
// home_module's beans (HotSearchModel, GoodsListResult/GoodsBean, BaseResponse<HomeVipCardInfo>,
// HomePullDownData); answers are computed from catalogue.json and the like counts kept here.
package mallserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.Catalogue.strings;
import static mallserver.MallServer.obj;

/**
 * Each home route answers from catalogue data read through Catalogue, plus the like counts in the
 * likes map, which every read and write locks on. A goods list is built in two steps: byKeyword or
 * byCategory picks the candidates, then goodsList keeps those in the price range, sorts them and
 * cuts one page. The index_v7 and global-config routes are rebuilt around the handlers already
 * stored under those keys in s.routes, so register() has to run after those routes exist; each
 * rebuilt route then adds sections or pull_down to the earlier route's answer map.
 */
class HomeRoutes {
    static final String WEB = ShopRoutes.WEB;
    /** Goods per page of a goods list. */
    static final int PAGE_SIZE = 3;

    private final MallServer s;
    private final Catalogue c;
    /** Likes given to each video since the server started, by video id. */
    private final Map<String, Integer> likes = new LinkedHashMap<>();

    HomeRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route("mall:/ajax/interface/hot-search-new",
                "HotSearchModel: gjz (hint word) and keys (hot words, valid=1 when highlighted) from the catalogue's hot_search",
                q -> hotSearch());
        s.route("mall:/interface/goods/list",
                "GoodsListResult: goods whose name/title/memo/brand/category holds goods_name; sort price|qty_sell|is_new|comment_count"
                        + " with sr asc|desc, low_price..high_price; page of " + PAGE_SIZE,
                q -> goodsList(q, byKeyword(q.p("goods_name"))));
        s.route("mall:/interface/goods/category_list",
                "GoodsListResult: goods in category_id (sub, left or top category), then as /interface/goods/list",
                q -> {
                    List<JsonObject> found = byCategory(q.p("category_id"));
                    if (!q.p("goods_name").isEmpty()) {
                        found.retainAll(byKeyword(q.p("goods_name")));
                    }
                    return goodsList(q, found);
                });
        s.route("mall:/ajax_session/interface/user/get_vip_info?action=get_card_info",
                "BaseResponse<HomeVipCardInfo>: the session user's member card number (code 2001 when logged out)",
                q -> {
                    MallState.Account a = q.user();
                    if (a == null) {
                        return MallServer.result(2001, "请先登录");
                    }
                    return obj("code", 1000, "msg", "", "data", obj("card_info", cardNo(a)));
                });
        s.route("mall:/ajax_x/activity/index_data?do=zan",
                "likes the video category_id once more; answers the new count",
                q -> {
                    JsonObject video = video();
                    if (video == null || !str(video, "id").equals(q.p("category_id"))) {
                        return s.json(404, MallServer.result(1404, "视频不存在"));
                    }
                    synchronized (likes) {
                        likes.merge(q.p("category_id"), 1, Integer::sum);
                    }
                    return obj("code", 1000, "msg", "点赞成功", "zan", likeCount(video));
                });
        // The home page (ShopRoutes: banners, functions, goods) gets the other sections HomeFragment shows.
        MallServer.Route home = s.routes.get("mall:/ajax_x/interface/index_v7");
        s.route("mall:/ajax_x/interface/index_v7", s.descriptions.get("mall:/ajax_x/interface/index_v7")
                + "; backgrounds, order tips, guide image, float/popup ads, channels (new user, flash sale with its"
                + " countdown to the sale's end, news), themes and selected activities with the store's goods", q -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) home.answer(q);
            addSections(answer);
            return answer;
        });
        // The global config (ShopRoutes) carries the second floor as pull_down.
        MallServer.Route config = s.routes.get("mall:/ajax_x/interface/interface");
        s.route("mall:/ajax_x/interface/interface", s.descriptions.get("mall:/ajax_x/interface/interface")
                + "; pull_down: the second floor's video (like count included) and its goods", q -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) config.answer(q);
            answer.put("pull_down", pullDown());
            return answer;
        });
    }

    // ------------------------------------------------------------------ home sections

    private void addSections(Map<String, Object> answer) {
        JsonObject extra = c.root.getAsJsonObject("home_extra");
        String no = String.valueOf(answer.get("company_no"));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : c.goods()) {
            if (strings(g, "companys").contains(no)) {
                goods.add(g);
            }
        }
        answer.put("background", str(extra, "background"));
        answer.put("top_bg", c.img(str(extra, "top_bg")));
        answer.put("icon_bg", c.img(str(extra, "icon_bg")));
        answer.put("channel_bg", c.img(str(extra, "channel_bg")));
        answer.put("pull_down_img", c.img(str(c.root.getAsJsonObject("second_floor"), "img")));
        // new-order tips: the store's best sellers
        List<JsonObject> bySales = new ArrayList<>(goods);
        bySales.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        List<String> orders = new ArrayList<>();
        for (JsonObject g : bySales.subList(0, Math.min(3, bySales.size()))) {
            orders.add(answer.get("company_name") + "的顾客刚刚购买了" + str(g, "name"));
        }
        answer.put("order_info", orders);
        answer.put("guide_img", pureImg(extra.getAsJsonObject("guide_img")));
        answer.put("xuanfu", pureImg(extra.getAsJsonObject("xuanfu")));
        answer.put("tan", pureImg(extra.getAsJsonObject("tan")));

        List<Map<String, Object>> channels = new ArrayList<>();
        JsonObject newUser = extra.getAsJsonObject("newuser");
        channels.add(obj("id", "1", "name", "新人专享", "type", "img_goods", "datas",
                obj("img", c.img(str(newUser, "img")), "url", WEB + str(newUser, "url"), "scale", newUser.get("scale").getAsDouble())));
        channels.add(obj("id", "2", "name", "限时抢购", "type", "qianggou", "datas", flashSale(extra, goods)));
        List<Map<String, Object>> news = new ArrayList<>();
        for (JsonObject n : list(extra, "news")) {
            news.add(obj("content", str(n, "content"), "url", WEB + str(n, "url")));
        }
        channels.add(obj("id", "3", "name", "快报", "type", "news", "datas", obj("logo", c.img(str(extra, "news_logo")), "list", news)));
        answer.put("channel_info", channels);

        List<List<Map<String, Object>>> themes = new ArrayList<>();
        for (com.google.gson.JsonElement group : extra.getAsJsonArray("zhuanti")) {
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (com.google.gson.JsonElement img : group.getAsJsonArray()) {
                imgs.add(pureImg(img.getAsJsonObject()));
            }
            themes.add(imgs);
        }
        answer.put("zhuantis", themes);
        List<Map<String, Object>> selected = new ArrayList<>();
        for (JsonObject act : list(extra, "selected")) {
            selected.add(obj("name", str(act, "name"), "name2", str(act, "name2"), "img", c.img(str(act, "img")),
                    "url", WEB + str(act, "url"), "scale", act.get("scale").getAsDouble(), "etime", str(act, "etime")));
        }
        answer.put("selected", selected);
        List<Map<String, Object>> subs = new ArrayList<>();
        for (JsonObject g : goods.subList(0, Math.min(4, goods.size()))) {
            subs.add(obj("img", c.img(strings(g, "images").get(0)), "text", str(g, "name"),
                    "text3", "¥" + String.format("%.2f", price(g)), "url", WEB + "/goods/detail?goods_id=" + str(g, "id"), "scale", 1.0));
        }
        answer.put("selected_add", subs);
    }

    private Map<String, Object> pureImg(JsonObject o) {
        Map<String, Object> m = obj("img", c.img(str(o, "img")), "url", WEB + str(o, "url"));
        if (o.has("scale")) {
            m.put("scale", o.get("scale").getAsDouble());
        }
        return m;
    }

    /**
     * The flash sale running now: its goods of the store, a countdown (les, seconds) to the end
     * hour today (or tomorrow's once today's has passed), the two top categories' picks beside it.
     */
    private Map<String, Object> flashSale(JsonObject extra, List<JsonObject> storeGoods) {
        JsonObject sale = extra.getAsJsonObject("flash_sale");
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai"));
        java.time.ZonedDateTime end = now.with(java.time.LocalTime.parse(str(sale, "end")));
        if (!end.isAfter(now)) {
            end = end.plusDays(1);
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (String id : strings(sale, "goods")) {
            JsonObject g = c.goods(id);
            if (storeGoods.contains(g)) {
                List<JsonObject> specs = list(g, "specs");
                products.add(obj("id", id, "goods_name", str(g, "name"), "s_img", c.img(strings(g, "images").get(0)),
                        "b_img", c.img(strings(g, "images").get(0)), "price", String.format("%.2f", price(g)),
                        "show_price", specs.isEmpty() ? "" : str(specs.get(0), "show_price"),
                        "q_qty", String.valueOf(stock(g)), "y_qty", String.valueOf(g.get("sales").getAsInt()),
                        "is_saleout", stock(g) > 0 ? "0" : "1"));
            }
        }
        List<Map<String, Object>> right = new ArrayList<>();
        for (JsonObject top : c.topCategories()) {
            List<Map<String, Object>> picks = new ArrayList<>();
            for (JsonObject g : storeGoods) {
                JsonObject left = c.categoryOfSub(str(g, "category"));
                if (left != null && str(left, "top").equals(str(top, "id")) && picks.size() < 2) {
                    picks.add(obj("img", c.img(strings(g, "images").get(0)), "url", WEB + "/goods/detail?goods_id=" + str(g, "id"), "scale", "1"));
                }
            }
            right.add(obj("name", str(top, "name"), "name2", "精选好物", "img", c.img("/uploads/func/" + str(top, "id") + ".png"),
                    "url", WEB + "/goods/category?id=" + str(top, "id"), "goods_info", picks));
        }
        return obj("now_qianggou", obj("id", "1", "memo", str(sale, "start").substring(0, 2), "s_time", str(sale, "start"),
                        "e_time", str(sale, "end"), "les", java.time.Duration.between(now, end).getSeconds(),
                        "now_time", now.toEpochSecond(), "product", products),
                "right_data", right, "more", new ArrayList<>());
    }

    // ------------------------------------------------------------------ hot search

    private Object hotSearch() {
        JsonObject hs = c.root.getAsJsonObject("hot_search");
        List<String> hot = strings(hs, "hot");
        List<Map<String, Object>> keys = new ArrayList<>();
        for (String k : strings(hs, "keys")) {
            keys.add(obj("keyword", k, "valid", hot.contains(k) ? "1" : "0", "url", WEB + "/goods/hot-search-v3?keyword=" + enc(k)));
        }
        return obj("gjz", obj("text", str(hs, "gjz"), "url", ""), "keys", keys);
    }

    // ------------------------------------------------------------------ goods lists

    private List<JsonObject> byKeyword(String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.goods()) {
            if (keyword.isEmpty() || text(g).contains(keyword)) {
                out.add(g);
            }
        }
        return out;
    }

    /** What a keyword is matched against: names, memo, brand and category names. */
    private String text(JsonObject g) {
        StringBuilder b = new StringBuilder(str(g, "name")).append(' ').append(str(g, "title")).append(' ').append(str(g, "memo"));
        JsonObject brand = c.brand(str(g, "brand"));
        if (brand != null) {
            b.append(' ').append(str(brand, "name"));
        }
        JsonObject left = c.categoryOfSub(str(g, "category"));
        if (left != null) {
            b.append(' ').append(str(left, "name"));
            for (JsonObject sub : list(left, "subs")) {
                if (str(sub, "id").equals(str(g, "category"))) {
                    b.append(' ').append(str(sub, "name"));
                }
            }
        }
        return b.toString();
    }

    private List<JsonObject> byCategory(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.goods()) {
            JsonObject left = c.categoryOfSub(str(g, "category"));
            if (str(g, "category").equals(id)
                    || (left != null && (str(left, "id").equals(id) || str(left, "top").equals(id)))) {
                out.add(g);
            }
        }
        return out;
    }

    private Object goodsList(MallServer.Req q, List<JsonObject> found) {
        List<JsonObject> goods = new ArrayList<>();
        Double low = number(q.p("low_price"));
        Double high = number(q.p("high_price"));
        for (JsonObject g : found) {
            double price = price(g);
            if ((low == null || price >= low) && (high == null || price <= high)) {
                goods.add(g);
            }
        }
        Comparator<JsonObject> order = null;
        switch (q.p("sort")) {
            case "price":
                order = Comparator.comparingDouble(HomeRoutes::price);
                break;
            case "qty_sell":
                order = Comparator.comparingInt(g -> g.get("sales").getAsInt());
                break;
            case "is_new":   // newer goods have larger ids
                order = Comparator.comparingLong(g -> Long.parseLong(str(g, "id")));
                break;
            case "comment_count":
                order = Comparator.comparingInt(g -> c.comments(str(g, "id")).size());
                break;
            default:
                break;
        }
        if (order != null) {
            goods.sort("asc".equals(q.p("sr")) ? order : order.reversed());
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.p("page")));
        } catch (NumberFormatException ignored) {
            page = 1;
        }
        int from = Math.min((page - 1) * PAGE_SIZE, goods.size());
        int to = Math.min(from + PAGE_SIZE, goods.size());
        List<Map<String, Object>> beans = new ArrayList<>();
        for (JsonObject g : goods.subList(from, to)) {
            beans.add(goodsBean(g));
        }
        return obj("count", goods.size(), "page_count", (goods.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", beans);
    }

    private Map<String, Object> goodsBean(JsonObject g) {
        List<JsonObject> specs = list(g, "specs");
        JsonObject brand = c.brand(str(g, "brand"));
        return obj("a_id", Integer.parseInt(str(g, "id")), "a_name", str(g, "name"), "fubiaoti", str(g, "memo"),
                "m_img", c.img(strings(g, "images").get(0)), "price", String.format("%.2f", price(g)),
                "show_price", specs.isEmpty() ? "" : str(specs.get(0), "show_price"),
                "qty_sell", g.get("sales").getAsInt(), "comment_count", c.comments(str(g, "id")).size(),
                "tag", brand == null ? "" : str(brand, "name"),
                "is_vip_good", 0, "is_fxz", 0, "is_saleout", stock(g) > 0 ? 0 : 1);
    }

    static double price(JsonObject g) {
        double best = Double.MAX_VALUE;
        for (JsonObject sp : list(g, "specs")) {
            best = Math.min(best, Double.parseDouble(str(sp, "price")));
        }
        return best == Double.MAX_VALUE ? 0 : best;
    }

    private static int stock(JsonObject g) {
        int n = 0;
        for (JsonObject sp : list(g, "specs")) {
            n += sp.get("stock").getAsInt();
        }
        return n;
    }

    private static Double number(String v) {
        try {
            return v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ member card, second floor

    /** The member card number printed on the card and encoded in the member code. */
    static String cardNo(MallState.Account a) {
        return String.format("8866%08d", a.userid);
    }

    private JsonObject video() {
        JsonObject floor = c.root.getAsJsonObject("second_floor");
        return floor == null ? null : floor.getAsJsonObject("video");
    }

    private int likeCount(JsonObject video) {
        synchronized (likes) {
            return video.get("base_likes").getAsInt() + likes.getOrDefault(str(video, "id"), 0);
        }
    }

    private Object pullDown() {
        JsonObject floor = c.root.getAsJsonObject("second_floor");
        JsonObject video = video();
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String id : strings(video, "goods")) {
            JsonObject g = c.goods(id);
            List<JsonObject> comments = c.comments(id);
            int good = 0;
            for (JsonObject cm : comments) {
                if (Integer.parseInt(str(cm, "rank")) >= 4) {
                    good++;
                }
            }
            goods.add(obj("id", id, "goods_name", str(g, "name"), "img", c.img(strings(g, "images").get(0)),
                    "price", String.format("%.2f", price(g)), "qty_sell", String.valueOf(g.get("sales").getAsInt()),
                    "goods_rate", comments.isEmpty() ? "100%" : (good * 100 / comments.size()) + "%", "url", ""));
        }
        return obj("name", str(floor, "name"), "title", str(floor, "title"), "img_url", c.img(str(floor, "img")),
                "video_info", obj("id", str(video, "id"), "img", c.img(str(video, "head")), "video_url", str(video, "url"),
                        "share_url", WEB + "/activity/live?id=" + str(video, "id"), "text3", String.valueOf(likeCount(video)),
                        "live_status", str(video, "status"), "live_wait_img", c.img(str(video, "wait_img")),
                        "live_pass_img", c.img(str(video, "pass_img")), "goods_info", goods));
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            return v;
        }
    }
}
