// Stand-in for the mall's server (not part of the app): what the main screen asks for besides the
// home page: the start-up advert (SplashInfoBean), the newest app version (UpdateInfo), the
// device configuration (BaseMessgeResponse<GlobalConfig>) and the categories tab (SortPageResult:
// top categories, the left categories of one top category, and the right-hand groups of one left
// category with their sub-categories). Computed from catalogue.json ("top_categories",
// "categories", "main_screen").
package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.MallServer.obj;

class MainScreenRoutes {
    static final String CATEGORY = "mall:/ajax_x/interface/category_v3";

    private final MallServer s;
    private final Catalogue c;

    MainScreenRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    private JsonObject data() {
        return c.root.getAsJsonObject("main_screen");
    }

    void register() {
        s.route("mall:/interface/app/get_open_img",
                "SplashInfoBean: the start-up advert's img (absolute), time in seconds and url from main_screen.splash",
                q -> {
                    JsonObject splash = data().getAsJsonObject("splash");
                    return obj("img", c.img(str(splash, "img")), "time", str(splash, "seconds"), "url", str(splash, "url"));
                });
        s.route("mall:/ajax/interface/android/config?do=version",
                "UpdateInfo: version, info (notes split by ';') and download_url of the newest app from main_screen.app_version",
                q -> {
                    JsonObject v = data().getAsJsonObject("app_version");
                    return obj("version", str(v, "version"), "info", str(v, "info"), "download_url", str(v, "download_url"));
                });
        s.route("api:/api/v1/device/configs",
                "BaseMessgeResponse<GlobalConfig>: the device configuration texts and URLs of main_screen.device_config",
                q -> obj("data", data().getAsJsonObject("device_config"), "return_code", "0", "return_msg", "success"));
        s.route(CATEGORY,
                "SortPageResult of the first top category: top (name, type = id), left (id, name) and right.list of its first left category",
                q -> page(null));
        s.route(CATEGORY + "?do=get_top",
                "SortPageResult of top category type: its left categories and right.list of the first of them (no top: the app keeps its tabs and choice)",
                q -> page(q.p("type")));
        s.route(CATEGORY + "?do=get_sub",
                "SortPageResult whose right.list holds the group of left category parent_id: name, hot URL when hot is 1, detail = its sub-categories (id, name, img, url)",
                q -> {
                    JsonObject left = Catalogue.byId(c.categories(), q.p("parent_id"));
                    List<Map<String, Object>> groups = new ArrayList<>();
                    if (left != null) {
                        groups.add(group(left));
                    }
                    return obj("right", obj("list", groups));
                });
    }

    /** The page for one top category (null or unknown: the first one); only the first page (type null) lists the tops. */
    private Object page(String type) {
        List<JsonObject> tops = c.topCategories();
        JsonObject top = Catalogue.byId(tops, type);
        if (top == null && !tops.isEmpty()) {
            top = tops.get(0);
        }
        List<Map<String, Object>> topList = new ArrayList<>();
        for (JsonObject t : tops) {
            topList.add(obj("name", str(t, "name"), "type", str(t, "id")));
        }
        List<Map<String, Object>> leftList = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonObject l : c.categories()) {
            if (top != null && str(l, "top").equals(str(top, "id"))) {
                leftList.add(obj("id", str(l, "id"), "name", str(l, "name")));
                if (groups.isEmpty()) {
                    groups.add(group(l));
                }
            }
        }
        return obj("top", type == null ? topList : null, "left", leftList, "right", obj("list", groups));
    }

    /** A right-hand group: the left category as header, its sub-categories as detail. */
    private Map<String, Object> group(JsonObject left) {
        List<Map<String, Object>> detail = new ArrayList<>();
        for (JsonObject sub : list(left, "subs")) {
            detail.add(obj("id", str(sub, "id"), "name", str(sub, "name"),
                    "img", c.img("/uploads/category/" + str(sub, "id") + ".png"),
                    "url", ShopRoutes.WEB + "/goods/category?id=" + str(sub, "id")));
        }
        boolean hot = "1".equals(str(left, "hot"));
        return obj("id", str(left, "id"), "name", str(left, "name"),
                "hot", hot ? str(data(), "hot_url") + str(left, "id") : "",
                "hot_name", hot ? str(left, "hot_name") : "",
                "detail", detail);
    }
}
