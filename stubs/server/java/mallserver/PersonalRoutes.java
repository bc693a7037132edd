// Stand-in for the mall's server (not part of the app): the personal centre. Function buttons
// (ButtonResult: fix_button {title, button, more}, dynamic_button) and the personal data
// (PersonalInfoResult: card_info, user_level, real_name, birthday as epoch seconds, sex, head_img,
// coupon {online_coupon, coupon_url}, wallet_*, vip_info, level_desc, ad_img, promo_info,
// recommend_goods) of the session's account, from the catalogue's "personal" data. Logged out:
// no card (the app shows its logged-out state), no counts. The profile routes (set_user_info,
// upload_img, repaire_birth) and log-out live in UserRoutes. Also registers the address, order
// and message routes.
package mallserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.MallServer.obj;

class PersonalRoutes {
    private static final String INDEX = "mall:/ajax_session/interface/user/user_index_new";

    private final MallServer s;
    private final Catalogue c;

    PersonalRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route(INDEX + "?do=get_func",
                "ButtonResult: the order buttons (num = the account's orders in that state) and the service buttons of catalogue personal",
                q -> functions(q.user()));
        s.route(INDEX + "?do=get_data",
                "PersonalInfoResult of the session's account (card, level, profile, coupons, wallet, notices, ad, promo, recommendations); no card when logged out",
                q -> info(q.user()));
        new AddressRoutes(s).register();
        new OrderRoutes(s).register();
        new MessageRoutes(s).register();
    }

    private JsonObject data() {
        return c.root.getAsJsonObject("personal");
    }

    private Object functions(MallState.Account a) {
        List<Map<String, Object>> fixed = new ArrayList<>();
        for (JsonObject b : list(data(), "fix_buttons")) {
            String num = "";
            if (a != null) {
                int n = OrderRoutes.countInState(s, a, str(b, "order_state"));
                num = n > 0 ? String.valueOf(n) : "";
            }
            fixed.add(button(b, num));
        }
        List<Map<String, Object>> dynamic = new ArrayList<>();
        for (JsonObject b : list(data(), "dynamic_buttons")) {
            dynamic.add(button(b, ""));
        }
        return obj("fix_button", obj("title", str(data(), "fix_title"), "button", fixed, "more", obj()),
                "dynamic_button", dynamic);
    }

    private Map<String, Object> button(JsonObject b, String num) {
        return obj("id", str(b, "id"), "name", str(b, "name"), "img_url", c.img(str(b, "img")),
                "need_login", str(b, "need_login"), "num", num, "section", "", "text", str(b, "text"),
                "url", str(b, "url"));
    }

    private Object info(MallState.Account a) {
        JsonObject d = data();
        JsonObject ad = d.getAsJsonObject("ad_img");
        JsonObject promo = d.getAsJsonObject("promo");
        List<Map<String, Object>> icons = new ArrayList<>();
        for (JsonObject i : list(promo, "icon")) {
            icons.add(obj("name", str(i, "name"), "img", c.img(str(i, "img")), "color", str(i, "color"), "url", str(i, "url")));
        }
        List<Map<String, Object>> vipInfo = new ArrayList<>();
        for (JsonObject v : list(d, "vip_info")) {
            vipInfo.add(obj("id", str(v, "id"), "tag", str(v, "tag"), "content", str(v, "content"), "url", str(v, "url")));
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String id : Catalogue.strings(d, "recommend_goods")) {
            JsonObject g = c.goods(id);
            if (g == null) {
                continue;
            }
            JsonObject spec = list(g, "specs").get(0);
            goods.add(obj("id", id, "goods_name", str(g, "name"), "price", str(spec, "price"),
                    "show_price", str(spec, "show_price"), "discount", OrderRoutes.discount(spec),
                    "s_img", c.img(Catalogue.strings(g, "images").get(0))));
        }
        Map<String, Object> out = obj(
                "ad_img", obj("img", c.img(str(ad, "img")), "url", str(ad, "url")),
                "promo_info", obj("name", str(promo, "name"), "bg_img", c.img(str(promo, "bg_img")), "icon", icons),
                "vip_info", vipInfo,
                "level_desc", Catalogue.strings(d, "level_desc"),
                "recommend_goods", goods,
                "wallet_url", str(d, "wallet_url"),
                "wallet_kt", 0,
                "wallet_balance", "0.00");
        if (a == null) {
            out.put("card_info", new ArrayList<>());
            out.put("coupon", obj("online_coupon", "0", "coupon_url", ""));
            return out;
        }
        String name = !a.realName.isEmpty() ? a.realName : a.nickname;
        out.put("card_info", java.util.Collections.singletonList(obj(
                "card_info", HomeRoutes.cardNo(a), "card_no", HomeRoutes.cardNo(a),
                "card_type_name", str(d, "card_type_name"), "card_type_img", "", "chineseName", name,
                "company_no", a.companyNo, "integral", String.valueOf(a.coupons.size() * 10 + 100),
                "total_integral", String.valueOf(a.coupons.size() * 10 + 100), "parktime", "0",
                "offline_coupon", "0", "integral_url", "", "park_url", "", "coupon_url", str(d, "coupon_url"))));
        out.put("coupon", obj("online_coupon", String.valueOf(a.coupons.size()), "coupon_url", str(d, "coupon_url")));
        out.put("user_level", a.vip ? "3" : "1");
        out.put("real_name", a.realName);
        out.put("birthday", epochSeconds(a.birthday));
        out.put("sex", a.sex);
        out.put("head_img", a.headImg);
        out.put("wallet_kt", a.walletOpen ? 1 : 0);
        return out;
    }

    /** "yyyy-MM-dd" as epoch seconds at noon China time (the complete-info dialog reads the
     *  birthday that way; noon keeps the day in any time zone); "" stays "". */
    static String epochSeconds(String day) {
        if (day == null || day.isEmpty()) {
            return "";
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return String.valueOf(f.parse(day).getTime() / 1000 + 12 * 3600);
        } catch (Exception e) {
            return "";
        }
    }
}
