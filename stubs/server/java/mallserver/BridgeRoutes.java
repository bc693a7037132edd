// Stand-in for the mall's server (not part of the app): what the web shell's JS bridge reaches
// besides the pages themselves. The page hands the app an upload URL (jsUploadPhoto and its
// variants: FileApi.uploadImage posts a multipart form with one part "file") and a share notify
// URL (touched by Util.TouchUrl after a share). The upload answers TestActivity.UploadInfo
// {result, url}: the stored image's address, named by the session account (or "guest"), a
// running number and the image's size as read from the posted bytes; a post without a readable
// image answers result "fail" and no url. The share notify counts the shares of the account (by
// the notify URL's share id) and answers {code, msg, shares}. The pay page's order info
// (app_pay, way wechat / union / alipay) is computed from the session account's order waiting
// for payment (OrderRoutes): WxBaseInfo (appid, partnerId, prepayId, nonceStr, timestamp,
// packageValue, sign), UpBaseInfo (tn, mode "01" test) or Alipay's order string (order_info);
// nothing here is ever paid, so the order stays waiting.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.MallServer.obj;

class BridgeRoutes {
    static final String UPLOAD = "mall:/interface/app/upload_photo";
    static final String SHARE_NOTIFY = "mall:/interface/app/share_notify";
    static final String PAY = "mall:/ajax_session/interface/pay/app_pay";
    static final String WX_APPID = "wx0000000000000000";
    static final String WX_PARTNER = "1900000109";

    private final MallServer s;
    private int uploads;
    private final Map<String, Integer> shares = new HashMap<>();

    BridgeRoutes(MallServer s) {
        this.s = s;
    }

    void register() {
        s.route(UPLOAD, "UploadInfo: stores the posted \"file\" image; result success and url (…/uploads/h5/<user>_<n>_<w>x<h>.png), or result fail", q -> {
            byte[] image = filePart(q);
            BufferedImage read = null;
            if (image != null && image.length > 0) {
                try {
                    read = ImageIO.read(new ByteArrayInputStream(image));
                } catch (Exception e) {
                    read = null;
                }
            }
            if (read == null) {
                return obj("result", "fail", "url", "");
            }
            synchronized (s.state) {
                MallState.Account a = q.user();
                String who = a == null ? "guest" : String.valueOf(a.userid);
                String path = "/uploads/h5/" + who + "_" + ++uploads + "_" + read.getWidth() + "x" + read.getHeight() + ".png";
                return obj("result", "success", "url", s.catalogue.img(path));
            }
        });
        s.route(PAY, "the pay page's order info for the account's order_id waiting for payment: way wechat WxBaseInfo, union UpBaseInfo, alipay {order_info}; {code, msg} otherwise", this::pay);
        s.route(SHARE_NOTIFY, "{code, msg, shares}: counts a finished share of the session account for the query's share id", q -> {
            synchronized (s.state) {
                MallState.Account a = q.user();
                if (a == null) {
                    return obj("code", 1001, "msg", "请先登录", "shares", 0);
                }
                String key = a.userid + "/" + q.p("id");
                int n = shares.getOrDefault(key, 0) + 1;
                shares.put(key, n);
                return obj("code", 1000, "msg", "分享成功", "shares", n);
            }
        });
    }

    private Object pay(MallServer.Req q) throws Exception {
        synchronized (s.state) {
            MallState.Account a = q.user();
            if (a == null) {
                return obj("code", 2001, "msg", "请先登录");
            }
            String id = q.p("order_id");
            JsonObject order = null;
            for (JsonObject o : list(s.catalogue.root.getAsJsonObject("orders"), "list")) {
                if (str(o, "id").equals(id)) {
                    order = o;
                }
            }
            if (order == null || !"1".equals(OrderRoutes.orders(s, a).get(id))) {
                return obj("code", 1002, "msg", "订单无需支付");
            }
            String no = str(order, "order_no");
            String total = amount(order).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            switch (q.p("way")) {
                case "wechat": {
                    String prepay = "wx" + stamp + MallServer.hex("SHA-1", no).substring(0, 10);
                    String nonce = MallServer.hex("SHA-1", no + stamp + a.userid).substring(0, 32);
                    String sign = MallServer.hex("SHA-1", "appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                            + WX_PARTNER + "&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase();
                    return obj("appid", WX_APPID, "partnerId", WX_PARTNER, "prepayId", prepay, "nonceStr", nonce,
                            "timestamp", stamp, "packageValue", "Sign=WXPay", "sign", sign);
                }
                case "union":
                    return obj("tn", stamp + no.replaceAll("\\D", ""), "mode", "01");
                case "alipay":
                    return obj("order_info", "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8"
                            + "&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + total
                            + "\",\"subject\":\"" + no + "\"}&timestamp=" + stamp + "&sign=" + MallServer.hex("SHA-1", no + total + stamp));
                default:
                    return obj("code", 1003, "msg", "不支持的支付方式");
            }
        }
    }

    /** The order's goods at their spec prices. */
    private BigDecimal amount(JsonObject order) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonArray line = e.getAsJsonArray();
            JsonObject g = s.catalogue.goods(line.get(0).getAsString());
            if (g == null) {
                continue;
            }
            JsonObject spec = s.catalogue.spec(g, line.get(1).getAsString());
            if (spec == null) {
                spec = list(g, "specs").get(0);
            }
            amount = amount.add(new BigDecimal(str(spec, "price")).multiply(BigDecimal.valueOf(line.get(2).getAsInt())));
        }
        return amount;
    }

    /** The bytes of the multipart part named "file", or null. */
    static byte[] filePart(MallServer.Req q) {
        String type = q.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = type.substring(b + 9).replace("\"", "").trim();
        byte[] body = q.body;
        String text = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        int name = text.indexOf("name=\"file\"");
        if (name < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", name);
        int end = text.indexOf("\r\n--" + boundary, start);
        if (start < 0 || end < 0) {
            return null;
        }
        start += 4;
        byte[] out = new byte[end - start];
        System.arraycopy(body, start, out, 0, out.length);
        return out;
    }
}
