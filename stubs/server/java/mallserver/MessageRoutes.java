// Stand-in for the mall's server (not part of the app): the message centre on the MessageClient
// hosts (api.shop.example:8888 / api.mall.example:8888, /api/v1/...). Every answer is a
// BaseMessgeResponse {data, return_code, return_msg}. Categories per mobile
// (MessageCenterCategorySet: categories, unreads with count_messages, latest_msgs), the messages of
// a category page by page (MessageCategoryList: data, last_page, next_page_url as a full URL, null
// on the last page), clearing categories' unread flags (PUT batchupdate), subscription states
// (subscribes: category_id, category_name, status "1"/"0") and their update (PUT
// updatesubscribes). Messages come from the catalogue's "messages"; what is read and the
// subscriptions are kept on the mobile's account. It checks the signed headers
// MessageHeaderInterceptor adds: timestamp and sign = MD5Utils.encrypt("YOUR_SIGN_SECRET" +
// timestamp) (lower-case hex MD5), and refuses (403, return_code FAIL) a missing or wrong one;
// the device configuration (device/configs, MainScreenRoutes) is checked the same way.
package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.MallServer.obj;

class MessageRoutes {
    /** The secret literal of module/notification/net/MessageHeaderInterceptor.java. */
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String BASE = "/api/v1/notifications/";
    private static final String LIST_HOST = "http://api.mall.example:8888";

    private final MallServer s;
    private final Catalogue c;

    MessageRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route("api:" + BASE + "batchupdate", "PUT: clears the unread flag of categories (comma list) for mobile", q -> signed(q, () -> {
            MallState.Account a = s.state.createAccount(q.p("mobile"));
            synchronized (s.state) {
                for (String cat : q.p("categories").split(",")) {
                    for (JsonObject m : messages(cat.trim())) {
                        if (!a.readMessages.contains(str(m, "id"))) {
                            a.readMessages.add(str(m, "id"));
                        }
                    }
                }
            }
            return ok(null);
        }));
        s.route("api:" + BASE + "updatesubscribes", "PUT: sets the subscription status (1/0) of categories (comma list) for mobile", q -> signed(q, () -> {
            String status = q.p("status");
            if (!"1".equals(status) && !"0".equals(status)) {
                return obj("data", null, "return_code", "FAIL", "return_msg", "状态错误");
            }
            MallState.Account a = s.state.createAccount(q.p("mobile"));
            synchronized (s.state) {
                for (String cat : q.p("categories").split(",")) {
                    a.subscribes.put(cat.trim(), status);
                }
            }
            return ok(null);
        }));
        s.route("api:" + BASE + "*",
                "notifications/{mobile}: the categories with unread counts and latest messages; {mobile}/category/{id}?page=: a page of that category's messages;"
                        + " subscribes/{mobile}: the subscription states", q -> signed(q, () -> {
                    String[] parts = q.path.substring(BASE.length()).split("/");
                    if (parts.length == 2 && "subscribes".equals(parts[0])) {
                        return ok(obj("subscribes", subscribes(s.state.createAccount(parts[1]))));
                    }
                    if (parts.length == 1 && !parts[0].isEmpty()) {
                        return ok(categories(s.state.createAccount(parts[0])));
                    }
                    if (parts.length == 3 && "category".equals(parts[1])) {
                        return ok(page(parts[0], parts[2], q.p("page")));
                    }
                    return s.json(404, obj("data", null, "return_code", "FAIL", "return_msg", "no such path"));
                }));
        String configs = "api:/api/v1/device/configs";
        MallServer.Route plain = s.routes.get(configs);
        if (plain != null) {
            s.route(configs, s.descriptions.get(configs) + "; signed like the notifications", q -> signed(q, () -> plain.answer(q)));
        }
    }

    interface Answer {
        Object get() throws Exception;
    }

    private Object signed(MallServer.Req q, Answer a) throws Exception {
        String timestamp = q.headers.get("timestamp");
        String sign = q.headers.get("sign");
        if (timestamp == null || sign == null || !sign.equals(sign(timestamp))) {
            return s.json(403, obj("data", null, "return_code", "FAIL", "return_msg", "签名错误"));
        }
        return a.get();
    }

    /** sign as the app computes it. */
    static String sign(String timestamp) {
        return MallServer.hex("MD5", SIGN_SECRET + timestamp);
    }

    private static Map<String, Object> ok(Object data) {
        return obj("data", data, "return_code", "SUCCESS", "return_msg", "OK");
    }

    private JsonObject data() {
        return c.root.getAsJsonObject("messages");
    }

    /** The category's messages, newest first. */
    private List<JsonObject> messages(String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list(data(), "list")) {
            if (str(m, "category").equals(category)) {
                out.add(m);
            }
        }
        out.sort((x, y) -> str(y, "created_at").compareTo(str(x, "created_at")));
        return out;
    }

    private Object categories(MallState.Account a) {
        List<Map<String, Object>> cats = new ArrayList<>();
        List<Map<String, Object>> unreads = new ArrayList<>();
        List<Map<String, Object>> latest = new ArrayList<>();
        synchronized (s.state) {
            for (JsonObject cat : list(data(), "categories")) {
                String id = str(cat, "id");
                cats.add(obj("category_id", id, "category_name", str(cat, "name")));
                List<JsonObject> ms = messages(id);
                int unread = 0;
                for (JsonObject m : ms) {
                    if (!a.readMessages.contains(str(m, "id"))) {
                        unread++;
                    }
                }
                if (unread > 0) {
                    unreads.add(obj("category_id", id, "count_messages", unread));
                }
                if (!ms.isEmpty()) {
                    latest.add(obj("category_id", id, "title", str(ms.get(0), "title"), "created_at", str(ms.get(0), "created_at")));
                }
            }
        }
        return obj("categories", cats, "unreads", unreads, "latest_msgs", latest);
    }

    private Object page(String mobile, String category, String pageParam) {
        MallState.Account a = s.state.createAccount(mobile);
        List<JsonObject> ms = messages(category);
        int size = Math.max(1, data().get("page_size").getAsInt());
        int last = Math.max(1, (ms.size() + size - 1) / size);
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(pageParam));
        } catch (NumberFormatException ignored) {
            // first page
        }
        List<Map<String, Object>> items = new ArrayList<>();
        synchronized (s.state) {
            for (int i = (page - 1) * size; i < Math.min(ms.size(), page * size); i++) {
                JsonObject m = ms.get(i);
                boolean read = a.readMessages.contains(str(m, "id"));
                items.add(obj("notification_category_id", category, "mobile", mobile, "company_no", a.companyNo,
                        "title", str(m, "title"), "content", str(m, "content"), "created_at", str(m, "created_at"),
                        "template_id", m.get("template_id").getAsInt(),
                        "image", str(m, "image").isEmpty() ? "" : c.img(str(m, "image")),
                        "link_url", str(m, "link_url"), "status", read ? "1" : "0", "read_at", read ? str(m, "created_at") : null));
            }
        }
        String next = page < last ? LIST_HOST + BASE + mobile + "/category/" + category + "?page=" + (page + 1) : null;
        return obj("current_page", page, "data", items, "last_page", String.valueOf(last), "next_page_url", next,
                "total", ms.size());
    }

    private List<Map<String, Object>> subscribes(MallState.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s.state) {
            for (JsonObject cat : list(data(), "categories")) {
                String id = str(cat, "id");
                String status = a.subscribes.get(id);
                out.add(obj("category_id", id, "category_name", str(cat, "name"), "status", status == null ? "1" : status));
            }
        }
        return out;
    }
}
