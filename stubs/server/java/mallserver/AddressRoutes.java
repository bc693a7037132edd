// Stand-in for the mall's server (not part of the app): the session account's shipping addresses
// (AddressApi): list (a bare JSON array of AddressBean), add, edit, delete, set the selected one,
// and the ID-card image upload (UploadIdcardResult: result "" = done, url = stored path, all_url =
// the image's address). Operations answer Result {result: 1 done / 0 refused, msg}. The fields
// travel in the query string. A new address is the selected one when it is the first or asks to
// be the default; one default at a time.
package mallserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mallserver.MallServer.obj;

class AddressRoutes {
    private static final String ADDR = "mall:/ajax_session/interface/user/user_address_new";
    private static final String[] FIELDS = {"name", "mobile", "shen", "shi", "qu", "lu", "is_default",
            "id_card_no", "real_name", "real_mobile"};

    private final MallServer s;

    AddressRoutes(MallServer s) {
        this.s = s;
    }

    static Map<String, Object> result(int result, String msg) {
        return obj("result", result, "msg", msg);
    }

    void register() {
        s.route(ADDR + "?do=get_data", "List<AddressBean>: the session account's addresses ([] when logged out)", q -> {
            MallState.Account a = q.user();
            List<Map<String, String>> out = new ArrayList<>();
            if (a != null) {
                synchronized (s.state) {
                    for (Map<String, String> m : a.addresses) {
                        out.add(bean(a, m));
                    }
                }
            }
            return out;
        });
        s.route(ADDR + "?do=add", "Result: adds the address given in the query (checks receiver, mobile, region, street, ID number)", q -> {
            synchronized (s.state) {
                MallState.Account a = q.user();
                if (a == null) {
                    return result(0, "请先登录");
                }
                String refused = check(q);
                if (refused != null) {
                    return result(0, refused);
                }
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(90000 + ++a.addressSeq));
                copy(q, m);
                m.put("id_card_forward_img", q.p("id_card_forward_img"));
                m.put("id_card_back_img", q.p("id_card_back_img"));
                m.put("selected", "0");
                a.addresses.add(m);
                if (a.addresses.size() == 1 || "1".equals(m.get("is_default"))) {
                    makeDefault(a, m);
                }
                return result(1, "添加成功");
            }
        });
        s.route(ADDR + "?do=edit", "Result: changes address id with the fields of the query (new ID-card images under *_img_new)", q -> {
            synchronized (s.state) {
                MallState.Account a = q.user();
                Map<String, String> m = a == null ? null : find(a, q.p("id"));
                if (m == null) {
                    return result(0, "地址不存在");
                }
                String refused = check(q);
                if (refused != null) {
                    return result(0, refused);
                }
                copy(q, m);
                if (!q.p("forward_img_new").isEmpty()) {
                    m.put("id_card_forward_img", q.p("forward_img_new"));
                }
                if (!q.p("back_img_new").isEmpty()) {
                    m.put("id_card_back_img", q.p("back_img_new"));
                }
                if ("1".equals(m.get("is_default"))) {
                    makeDefault(a, m);
                }
                return result(1, "修改成功");
            }
        });
        s.route(ADDR + "?do=delete", "Result: deletes address id (the next one becomes the selected one if it was)", q -> {
            synchronized (s.state) {
                MallState.Account a = q.user();
                Map<String, String> m = a == null ? null : find(a, q.p("id"));
                if (m == null) {
                    return result(0, "地址不存在");
                }
                a.addresses.remove(m);
                if ("1".equals(m.get("selected")) && !a.addresses.isEmpty()) {
                    makeDefault(a, a.addresses.get(0));
                }
                return result(1, "删除成功");
            }
        });
        s.route(ADDR + "?do=set_select", "Result: makes address id the selected (default) one", q -> {
            synchronized (s.state) {
                MallState.Account a = q.user();
                Map<String, String> m = a == null ? null : find(a, q.p("id"));
                if (m == null) {
                    return result(0, "地址不存在");
                }
                makeDefault(a, m);
                return result(1, "设置成功");
            }
        });
        s.route("mall:/ajax_session/interface/user/user_address?do=upload_img",
                "UploadIdcardResult: stores an uploaded ID-card image; result \"\" with url (path) and all_url (image address)", q -> {
                    synchronized (s.state) {
                        MallState.Account a = q.user();
                        if (a == null) {
                            return obj("result", "请先登录");
                        }
                        if (q.body.length == 0) {
                            return obj("result", "请选择图片");
                        }
                        String path = "/uploads/idcard/" + a.userid + "_" + ++a.idCardUploads + ".png";
                        return obj("result", "", "url", path, "all_url", s.catalogue.img(path));
                    }
                });
    }

    /** The refusal of the query's fields, or null. */
    private static String check(MallServer.Req q) {
        if (q.p("name").isEmpty()) {
            return "请填写收货人";
        }
        if (!UserRoutes.validMobile(q.p("mobile"))) {
            return "手机号码格式不正确";
        }
        if (q.p("shen").isEmpty() || q.p("shi").isEmpty() || q.p("qu").isEmpty() || q.p("lu").isEmpty()) {
            return "请填写完整的收货地址";
        }
        if (!q.p("id_card_no").isEmpty() && !q.p("id_card_no").matches("\\d{17}[\\dXx]")) {
            return "身份证号码格式不正确";
        }
        return null;
    }

    private static void copy(MallServer.Req q, Map<String, String> m) {
        for (String f : FIELDS) {
            if (q.params.containsKey(f)) {
                m.put(f, q.p(f));
            }
        }
    }

    private static Map<String, String> find(MallState.Account a, String id) {
        for (Map<String, String> m : a.addresses) {
            if (m.get("id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static void makeDefault(MallState.Account a, Map<String, String> chosen) {
        for (Map<String, String> m : a.addresses) {
            boolean yes = m == chosen;
            m.put("selected", yes ? "1" : "0");
            m.put("is_default", yes ? "1" : "0");
        }
    }

    private Map<String, String> bean(MallState.Account a, Map<String, String> m) {
        Map<String, String> b = new LinkedHashMap<>(m);
        b.put("user_id", String.valueOf(a.userid));
        b.put("address", str(m, "shen") + str(m, "shi") + str(m, "qu") + str(m, "lu"));
        String front = str(m, "id_card_forward_img");
        String back = str(m, "id_card_back_img");
        // the stored paths go out as image addresses, as the real-name screen shows them
        b.put("id_card_forward_img", front.startsWith("/") ? s.catalogue.img(front) : front);
        b.put("id_card_back_img", back.startsWith("/") ? s.catalogue.img(back) : back);
        return b;
    }

    private static String str(Map<String, String> m, String k) {
        String v = m.get(k);
        return v == null ? "" : v;
    }
}
