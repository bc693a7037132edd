// Stand-in for the mall's server (not part of the app): the push and update jobs around the main
// screen. Binding the push registration id to the session's account (user_index?do=reg_device,
// answered with the account's mobile, which DownLoadService.bindDeviceToken saves) and the
// download of the newest app file named by catalogue main_screen.app_version.download_url (an
// apk is a zip: this one holds a version.txt with that version). The version check itself and the
// device configuration live in MainScreenRoutes.
package mallserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static mallserver.Catalogue.str;
import static mallserver.MallServer.obj;
import static mallserver.MallServer.result;

class PushRoutes {
    private final MallServer s;
    private final Catalogue c;

    PushRoutes(MallServer s) {
        this.s = s;
        this.c = s.catalogue;
    }

    void register() {
        s.route("mall:/ajax_session/interface/user/user_index?do=reg_device",
                "binds registration_id to the session's account: {code 1000, mobile}; logged out: {code 2001} (no mobile)",
                q -> {
                    MallState.Account a = q.user();
                    if (a == null) {
                        return result(2001, "请先登录");
                    }
                    if (q.p("registration_id").isEmpty()) {
                        return result(1001, "缺少设备号");
                    }
                    synchronized (s.state) {
                        a.registrationId = q.p("registration_id");
                    }
                    return obj("code", 1000, "msg", "绑定成功", "mobile", a.mobile);
                });
        s.route("mall:/download/*",
                "the newest app file (main_screen.app_version.download_url): a zip holding version.txt; any other file: 404",
                q -> {
                    JsonObject v = c.root.getAsJsonObject("main_screen").getAsJsonObject("app_version");
                    String path = URI.create(str(v, "download_url")).getPath();
                    if (!q.path.equals(path)) {
                        return s.json(404, result(404, "no such file: " + q.path));
                    }
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(buf)) {
                        zip.putNextEntry(new ZipEntry("version.txt"));
                        zip.write(str(v, "version").getBytes(StandardCharsets.UTF_8));
                        zip.closeEntry();
                    }
                    return new MallServer.Reply(200, "application/vnd.android.package-archive", buf.toByteArray());
                });
    }
}
