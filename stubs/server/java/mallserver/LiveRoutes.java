// Stand-in for the mall's server (not part of the app): the live-video calls of module/api/LiveApi.
// Every answer is BaseResult {code, msg, result}; code 1000 = done, 2000 = not logged in (the pull
// screen toasts "请先登录" for it), 1001 = refused with a message.
// - /ajax/interface/live/live?do=get_push_stream: a push URL (String) for a new stream of app "jyg",
//   named after the logged-in user (or numbered for a guest); the stream is remembered as pushed.
// - ?do=describe_live_streams_online_list: the online streams (catalogue.json "live_streams" with
//   online=true, then the streams pushed here), shaped as LiveBean, pull_url computed per stream.
// - /ajax_session/...?do=add_trancode_sei: JSON body DanmuRequest {app_name, stream_name, sei};
//   sei is a SeiDataBean's JSON; a danmu with no text is refused; stored per stream in order.
// - ?do=zan: JSON body LiveZanRequest {app_name, stream_name, zan_num}: adds to the stream's count;
//   result is a list with the stream's new count.
// - ?do=guanzhu: JSON body {zhubo_id, operate}: operate "1" follows the anchor, anything else
//   unfollows; remembered per account in MallState.liveFollows.
package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.MallServer.obj;

/**
 * Every handler locks s.state while it reads or changes the pushed streams, SEI messages, like
 * counts and follows kept there, so requests to these routes run one at a time. A stream counts as
 * known, and an anchor id as valid, when the catalogue's live_streams list or the pushed-stream
 * map holds it. Once get_push_stream has added a stream to that map, the online list and the SEI,
 * zan and follow calls accept it.
 */
class LiveRoutes {
    static final String OPEN = "mall:/ajax/interface/live/live";
    static final String SESSION = "mall:/ajax_session/interface/live/live";
    static final String APP = "jyg";

    private final MallServer s;
    private final Catalogue c;

    LiveRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route(OPEN + "?do=get_push_stream",
                "BaseResult<String>: rtmp push URL of a new stream of app jyg (named after the session's user, or numbered)",
                q -> {
                    synchronized (s.state) {
                        MallState.Account a = q.user();
                        String stream = a != null ? "zb" + a.userid : "guest" + (s.state.livePushed.size() + 1);
                        if (!s.state.livePushed.containsKey(stream)) {
                            s.state.livePushed.put(stream, a == null ? null : a.nickname);
                        }
                        long expire = System.currentTimeMillis() / 1000 + 3600;
                        return ok("rtmp://push.live.example/" + APP + "/" + stream + "?expire=" + expire);
                    }
                });
        s.route(OPEN + "?do=describe_live_streams_online_list",
                "BaseResult<List<LiveBean>>: the catalogue's online live_streams, then the streams pushed here",
                q -> {
                    synchronized (s.state) {
                        List<Map<String, Object>> out = new ArrayList<>();
                        for (JsonObject l : list(c.root, "live_streams")) {
                            if (l.has("online") && l.get("online").getAsBoolean()) {
                                out.add(bean(str(l, "stream_name"), str(l, "title"), str(l, "zhubo_id"),
                                        str(l, "zhubo_name"), c.img(str(l, "snap_shot"))));
                            }
                        }
                        for (Map.Entry<String, String> e : s.state.livePushed.entrySet()) {
                            String name = e.getValue() == null || e.getValue().isEmpty() ? e.getKey() : e.getValue();
                            out.add(bean(e.getKey(), name + "的直播", e.getKey(), name,
                                    c.img("/uploads/live/" + e.getKey() + ".jpg")));
                        }
                        return ok(out);
                    }
                });
        s.route(SESSION + "?do=add_trancode_sei",
                "DanmuRequest body: adds the SEI message (danmu, goods card) to the stream; 2000 not logged in, 1001 unknown stream or empty danmu",
                q -> {
                    synchronized (s.state) {
                        if (q.user() == null) {
                            return MallServer.result(2000, "请先登录");
                        }
                        JsonObject body = body(q);
                        String stream = str(body, "stream_name");
                        if (!APP.equals(str(body, "app_name")) || !known(stream)) {
                            return MallServer.result(1001, "直播不存在");
                        }
                        JsonObject sei = new JsonParser().parse(str(body, "sei")).getAsJsonObject();
                        if ("danmu".equals(str(sei, "type")) && str(sei, "text").trim().isEmpty()) {
                            return MallServer.result(1001, "弹幕内容不能为空");
                        }
                        sei.addProperty("userid", String.valueOf(q.user().userid));
                        seiOf(stream).add(sei.toString());
                        return ok(str(sei, "random_value"));
                    }
                });
        s.route(SESSION + "?do=zan",
                "LiveZanRequest body: adds zan_num likes to the stream; result [{stream_name, zan_count}]; 2000 not logged in, 1001 unknown stream",
                q -> {
                    synchronized (s.state) {
                        if (q.user() == null) {
                            return MallServer.result(2000, "请先登录");
                        }
                        JsonObject body = body(q);
                        String stream = str(body, "stream_name");
                        if (!APP.equals(str(body, "app_name")) || !known(stream)) {
                            return MallServer.result(1001, "直播不存在");
                        }
                        int n;
                        try {
                            n = Integer.parseInt(str(body, "zan_num").trim());
                        } catch (NumberFormatException e) {
                            return MallServer.result(1001, "点赞数错误");
                        }
                        int count = s.state.liveZan.getOrDefault(stream, 0) + n;
                        s.state.liveZan.put(stream, count);
                        return ok(Collections.singletonList(obj("stream_name", stream, "zan_count", count)));
                    }
                });
        s.route(SESSION + "?do=guanzhu",
                "{zhubo_id, operate} body: operate 1 follows the anchor, otherwise unfollows; 2000 not logged in, 1001 unknown anchor",
                q -> {
                    synchronized (s.state) {
                        MallState.Account a = q.user();
                        if (a == null) {
                            return MallServer.result(2000, "请先登录");
                        }
                        JsonObject body = body(q);
                        String zhubo = str(body, "zhubo_id");
                        if (!anchor(zhubo)) {
                            return MallServer.result(1001, "主播不存在");
                        }
                        List<String> follows = s.state.liveFollows.computeIfAbsent(a.userid, k -> new ArrayList<>());
                        if ("1".equals(str(body, "operate"))) {
                            if (!follows.contains(zhubo)) {
                                follows.add(zhubo);
                            }
                            return MallServer.result(1000, "关注成功");
                        }
                        follows.remove(zhubo);
                        return MallServer.result(1000, "已取消关注");
                    }
                });
    }

    /** The stored SEI messages (JSON) of a stream, in order. */
    List<String> seiOf(String stream) {
        return s.state.liveSei.computeIfAbsent(stream, k -> new ArrayList<>());
    }

    boolean known(String stream) {
        if (s.state.livePushed.containsKey(stream)) {
            return true;
        }
        for (JsonObject l : list(c.root, "live_streams")) {
            if (str(l, "stream_name").equals(stream)) {
                return true;
            }
        }
        return false;
    }

    boolean anchor(String zhuboId) {
        if (zhuboId.isEmpty()) {
            return false;
        }
        if (s.state.livePushed.containsKey(zhuboId)) {
            return true;
        }
        for (JsonObject l : list(c.root, "live_streams")) {
            if (str(l, "zhubo_id").equals(zhuboId)) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> bean(String stream, String title, String zhuboId, String zhuboName, String snapShot) {
        return obj("app_name", APP, "stream_name", stream, "title", title, "zhubo_id", zhuboId,
                "zhubo_name", zhuboName, "snap_shot", snapShot,
                "pull_url", "http://pull.live.example/" + APP + "/" + stream + ".m3u8");
    }

    static JsonObject body(MallServer.Req q) {
        String text = new String(q.body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static Map<String, Object> ok(Object result) {
        return obj("code", 1000, "msg", "成功", "result", result);
    }
}
