// Stand-in for the mall's server (not part of the app): the session account's orders (OrderApi).
// order_list?wc=N answers BaseResponse<OrderData> {act_img, orders, recommend_goods}: wc 0 all,
// 1 to pay, 2 to ship, 3 to receive, 4 to comment; with search= the orders whose number or goods
// name hold the word. Each order carries its goods grouped by brand counter (order_goods), its
// totals and, by state, the buttons with url (a page) and/or interface_url (an operation:
// order_operate?do=cancel|confirm|delete&id=, which changes the order's state). An empty list
// brings recommendations. Every account starts with the catalogue's "orders".
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.MallServer.obj;

class OrderRoutes {
    static final String OPERATE = "/ajax_session/interface/user/order_operate";
    private static final String WEB = "http://go.shop.example";
    private static final String[] STATE_NAMES = {"已取消", "待付款", "待发货", "待收货", "待评价", "已完成"};

    private final MallServer s;
    private final Catalogue c;

    OrderRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route("mall:/ajax_session/interface/user/order_list",
                "BaseResponse<OrderData>: the account's orders in state wc (0 all) or matching search, with their buttons; recommendations under an empty list (code 2001 logged out)",
                q -> {
                    MallState.Account a = q.user();
                    if (a == null) {
                        return MallServer.result(2001, "请先登录");
                    }
                    synchronized (s.state) {
                        return obj("code", 1000, "msg", "", "data", orderData(a, q.p("wc"), q.p("search")));
                    }
                });
        s.route("mall:" + OPERATE + "?do=cancel", "BaseResponse: cancels order id (to pay only)",
                q -> operate(q, "1", "0", "订单已取消"));
        s.route("mall:" + OPERATE + "?do=confirm", "BaseResponse: confirms receipt of order id (to receive only): it waits for a comment",
                q -> operate(q, "3", "4", "已确认收货"));
        s.route("mall:" + OPERATE + "?do=delete", "BaseResponse: deletes order id (cancelled, to comment or done only)",
                q -> operate(q, null, null, "订单已删除"));
    }

    /** The account's orders: id -> state, filled from the catalogue on first use. */
    static Map<String, String> orders(MallServer s, MallState.Account a) {
        if (a.orders == null) {
            a.orders = new LinkedHashMap<>();
            for (JsonObject o : list(s.catalogue.root.getAsJsonObject("orders"), "list")) {
                a.orders.put(str(o, "id"), str(o, "state"));
            }
        }
        return a.orders;
    }

    static int countInState(MallServer s, MallState.Account a, String state) {
        if (state.isEmpty()) {
            return 0;
        }
        synchronized (s.state) {
            int n = 0;
            for (String st : orders(s, a).values()) {
                if (st.equals(state)) {
                    n++;
                }
            }
            return n;
        }
    }

    /** "8.5折" from a spec's price and show_price ("" when not cheaper). */
    static String discount(JsonObject spec) {
        try {
            BigDecimal price = new BigDecimal(str(spec, "price"));
            BigDecimal show = new BigDecimal(str(spec, "show_price"));
            if (show.signum() <= 0 || price.compareTo(show) >= 0) {
                return "";
            }
            return price.multiply(BigDecimal.TEN).divide(show, 1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "折";
        } catch (Exception e) {
            return "";
        }
    }

    private Object operate(MallServer.Req q, String from, String to, String done) {
        MallState.Account a = q.user();
        if (a == null) {
            return MallServer.result(2001, "请先登录");
        }
        synchronized (s.state) {
            Map<String, String> orders = orders(s, a);
            String id = q.p("id");
            String state = orders.get(id);
            if (state == null) {
                return MallServer.result(1001, "订单不存在");
            }
            if (to == null) {   // delete
                if (!state.equals("0") && !state.equals("4") && !state.equals("5")) {
                    return MallServer.result(1002, "该订单不能删除");
                }
                orders.remove(id);
            } else {
                if (!state.equals(from)) {
                    return MallServer.result(1002, "订单状态已变化，请刷新");
                }
                orders.put(id, to);
            }
            return obj("code", 1000, "msg", done, "data", obj("id", id));
        }
    }

    private Object orderData(MallState.Account a, String wc, String search) {
        List<Map<String, Object>> out = new ArrayList<>();
        String word = search.trim();
        for (JsonObject o : list(c.root.getAsJsonObject("orders"), "list")) {
            String state = orders(s, a).get(str(o, "id"));
            if (state == null) {
                continue;
            }
            if (!word.isEmpty()) {
                if (!matches(o, word)) {
                    continue;
                }
            } else if (!wc.isEmpty() && !"0".equals(wc) && !wc.equals(state)) {
                continue;
            }
            out.add(order(o, state));
        }
        List<Map<String, Object>> recommend = new ArrayList<>();
        if (out.isEmpty()) {
            for (String id : Catalogue.strings(c.root.getAsJsonObject("personal"), "recommend_goods")) {
                JsonObject g = c.goods(id);
                if (g == null) {
                    continue;
                }
                JsonObject spec = list(g, "specs").get(0);
                String img = c.img(Catalogue.strings(g, "images").get(0));
                recommend.add(obj("goods_id", id, "goods_name", str(g, "name"), "price", str(spec, "price"),
                        "show_price", str(spec, "show_price"), "discount", discount(spec), "img_url", img,
                        "s_img", img, "url", WEB + "/goods/detail?id=" + id));
            }
        }
        JsonObject act = c.root.getAsJsonObject("personal").getAsJsonObject("order_act_img");
        return obj("act_img", obj("img", c.img(str(act, "img")), "url", str(act, "url")),
                "orders", out, "recommend_goods", recommend);
    }

    private boolean matches(JsonObject o, String word) {
        if (str(o, "order_no").contains(word)) {
            return true;
        }
        for (com.google.gson.JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = c.goods(e.getAsJsonArray().get(0).getAsString());
            if (g != null && str(g, "name").contains(word)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> order(JsonObject o, String state) {
        String id = str(o, "id");
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        BigDecimal amount = BigDecimal.ZERO;
        int count = 0;
        for (com.google.gson.JsonElement e : o.getAsJsonArray("goods")) {
            JsonArray line = e.getAsJsonArray();
            JsonObject g = c.goods(line.get(0).getAsString());
            if (g == null) {
                continue;
            }
            JsonObject spec = c.spec(g, line.get(1).getAsString());
            if (spec == null) {
                spec = list(g, "specs").get(0);
            }
            int qty = line.get(2).getAsInt();
            count += qty;
            amount = amount.add(new BigDecimal(str(spec, "price")).multiply(BigDecimal.valueOf(qty)));
            JsonObject brand = c.brand(str(g, "brand"));
            String shop = (brand == null ? "示例商城" : str(brand, "name")) + "专柜";
            Map<String, Object> group = groups.computeIfAbsent(str(g, "brand"),
                    k -> obj("shop_name", shop, "tag", "专柜", "normal", new ArrayList<Map<String, Object>>()));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> normal = (List<Map<String, Object>>) group.get("normal");
            normal.add(obj("goods_id", str(g, "id"), "goods_name", str(g, "name"),
                    "b_img", c.img(Catalogue.strings(g, "images").get(0)), "order_price", str(spec, "price"),
                    "qty", String.valueOf(qty), "spec1_name", str(spec, "spec1"), "spec2_name", str(spec, "spec2"),
                    "order_goods_id", id + "-" + str(g, "id")));
        }
        String total = amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        int st = Integer.parseInt(state);
        return obj("id", id, "order_no", str(o, "order_no"), "status", state,
                "final_status", STATE_NAMES[st], "count", count, "order_amount", total, "amount", total,
                "url", WEB + "/user/order/detail?id=" + id, "order_goods", groups, "buttons", buttons(id, st),
                "is_tuan", 0, "tuan_status", "");
    }

    private static List<Map<String, Object>> buttons(String id, int state) {
        List<Map<String, Object>> b = new ArrayList<>();
        switch (state) {
            case 1:
                b.add(button("取消订单", "normal", "", OPERATE + "?do=cancel&id=" + id));
                b.add(button("去付款", "action", WEB + "/cart/pay?order_id=" + id, ""));
                break;
            case 2:
                b.add(button("查看详情", "normal", WEB + "/user/order/detail?id=" + id, ""));
                break;
            case 3:
                b.add(button("查看物流", "normal", WEB + "/user/order/express?id=" + id, ""));
                b.add(button("确认收货", "action", "", OPERATE + "?do=confirm&id=" + id));
                break;
            case 4:
                b.add(button("删除订单", "normal", "", OPERATE + "?do=delete&id=" + id));
                b.add(button("去评价", "action", WEB + "/user/comment?order_id=" + id, ""));
                break;
            default:
                b.add(button("删除订单", "normal", "", OPERATE + "?do=delete&id=" + id));
                break;
        }
        return b;
    }

    private static Map<String, Object> button(String name, String type, String url, String interfaceUrl) {
        return obj("name", name, "type", type, "url", url, "interface_url", interfaceUrl);
    }
}
