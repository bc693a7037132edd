// Stand-in for the mall's server (not part of the app): GeMobileClient's store list
// (http://api.shop.example:8888/api/v1/companys). Answers GMobileBaseResponse<List<StoreCity>>:
// {return_code, return_msg, data: [{city_name, company_list: [{company_no, company_name, ...}]}]}.
// It checks the signed headers GeMobileHeaderInterceptor adds: timestamp and
// sign = MD5Utils.encrypt("SIGN_SALT_PLACEHOLDER" + timestamp) (lower-case hex MD5).
package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.str;
import static mallserver.MallServer.obj;

/**
 * Answers the companys route only when a timestamp header is present and the sign header equals
 * MallServer.hex of MD5 over SIGN_SALT plus that timestamp; otherwise it answers 403 with
 * return_code FAIL. When lat and lng both parse as numbers, it sorts each city's stores by
 * great-circle distance in metres. Cities are then ordered by their nearest store, with a city
 * that has no stores placed last. Without both coordinates, the catalogue order is kept.
 */
class StoreRoutes {
    /** The salt literal of base_module/network/interceptor/GeMobileHeaderInterceptor.java. */
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    private final MallServer s;

    StoreRoutes(MallServer s) {
        this.s = s;
    }

    void register() {
        s.route("api:/api/v1/companys",
                "stores by city (GMobileBaseResponse<List<StoreCity>>), nearest first when lat/lng are in the query;"
                        + " refuses (403, return_code FAIL) a missing or wrong timestamp/sign header", q -> {
                    String timestamp = q.headers.get("timestamp");
                    String sign = q.headers.get("sign");
                    if (timestamp == null || sign == null || !sign.equals(sign(timestamp))) {
                        return s.json(403, obj("return_code", "FAIL", "return_msg", "签名错误", "data", null));
                    }
                    return obj("return_code", "SUCCESS", "return_msg", "OK", "data", cities(q.p("lat"), q.p("lng")));
                });
    }

    /** sign as the app computes it. */
    static String sign(String timestamp) {
        return MallServer.hex("MD5", SIGN_SALT + timestamp);
    }

    private List<Map<String, Object>> cities(String lat, String lng) {
        Double la = num(lat);
        Double lo = num(lng);
        boolean near = la != null && lo != null;
        List<Map<String, Object>> out = new ArrayList<>();
        List<Double> cityDistance = new ArrayList<>();
        for (JsonObject city : s.catalogue.cities()) {
            List<JsonObject> stores = Catalogue.list(city, "stores");
            if (near) {
                stores.sort(Comparator.comparingDouble(st -> distance(la, lo, st)));
                cityDistance.add(stores.isEmpty() ? Double.MAX_VALUE : distance(la, lo, stores.get(0)));
            }
            List<Map<String, Object>> companies = new ArrayList<>();
            for (JsonObject st : stores) {
                companies.add(obj(
                        "company_no", str(st, "company_no"),
                        "company_name", str(st, "company_name"),
                        "company_address", str(st, "company_address"),
                        "telephone", str(st, "telephone"),
                        "latitude", str(st, "latitude"),
                        "longitude", str(st, "longitude"),
                        // HomeFragment splits this on "," and reads [0] as latitude, [1] as longitude
                        "center_coordinates", str(st, "latitude") + "," + str(st, "longitude"),
                        "show_floor_flag", st.has("show_floor_flag") ? st.get("show_floor_flag").getAsInt() : 0,
                        "weight", st.has("weight") ? st.get("weight").getAsInt() : 0));
            }
            out.add(obj("city_name", str(city, "city_name"), "company_list", companies));
        }
        if (near) {
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < out.size(); i++) {
                order.add(i);
            }
            order.sort(Comparator.comparingDouble(cityDistance::get));
            List<Map<String, Object>> sorted = new ArrayList<>();
            for (int i : order) {
                sorted.add(out.get(i));
            }
            return sorted;
        }
        return out;
    }

    private static Double num(String v) {
        try {
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat, double lng, JsonObject store) {
        double lat2 = Double.parseDouble(str(store, "latitude"));
        double lng2 = Double.parseDouble(str(store, "longitude"));
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
