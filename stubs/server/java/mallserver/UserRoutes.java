// Stand-in for the mall's server (not part of the app): accounts, SMS codes, log-in, register,
// profile, WeChat binding, log-out, "is new" / "is vip". Answers are shaped as the app's beans
// parse them: BaseLoginResp {code, desc, userid}; BaseResult {code, result, msg};
// BaseResponse {code, data, msg}; UserInfoBean {birthday, head_img, nike_name, sex}.
// 1000 = success everywhere; 2000 = WeChat identity not bound yet / account already existed on
// register; 2001 = not logged in.
package mallserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static mallserver.MallServer.obj;

/**
 * Registers the account routes on MallServer, which read and change the shared MallState and hold
 * its lock around most changes. Log-in by SMS code, register and WeChat bind first use up the code
 * through useSms. They then call createAccount, which the code uses for new and existing mobiles
 * alike, and finally MallServer.logIn; log-in by password compares the stored password instead.
 * WeChat auth either logs in the account bound to the unionid, or clears the session's account and
 * keeps the unionid as pendingUnionId, which bind requires. Bind refuses a mobile already bound to
 * a different unionid. A mobile must be 1 followed by ten digits, and any password set here needs
 * at least six characters. Log-out removes the session and expires the session cookie.
 */
class UserRoutes {
    private static final String REG_LOGIN = "mall:/ajax/interface/user/user_reg_login";
    private static final String REG_LOGIN_S = "mall:/ajax_session/interface/user/user_reg_login";

    private final MallServer s;
    private final MallState st;

    UserRoutes(MallServer s) {
        this.s = s;
        this.st = s.state;
    }

    static Map<String, Object> resp(int code, String desc) {
        return obj("code", code, "desc", desc);
    }

    static Map<String, Object> resp(int code, String desc, MallState.Account a) {
        return obj("code", code, "desc", desc, "userid", a.userid);
    }

    static boolean validMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    void register() {
        s.route("mall:/ajax_session/user/check_is_new",
                "BaseResult<Integer>: result 1 while the session's user has not completed the profile (or nobody is logged in), else 0",
                q -> {
                    MallState.Account a = q.user();
                    return obj("code", 1000, "result", a == null || !a.profileComplete ? 1 : 0, "msg", "");
                });
        s.route("mall:/ajax_session/interface/user/is_vip",
                "BaseResponse<VipStatusBean>: data.is_vip \"1\"/\"0\" for the session's user (\"0\" when logged out)",
                q -> {
                    MallState.Account a = q.user();
                    return obj("code", 1000, "data", obj("is_vip", a != null && a.vip ? "1" : "0"), "msg", "");
                });

        // --- SMS codes
        s.route(REG_LOGIN + "?do=get_login_verify_code", "sends a log-in SMS code to mobile", q -> sendCode(q, false));
        s.route(REG_LOGIN_S + "?do=get_reg_sms", "sends a register SMS code to mobile", q -> sendCode(q, false));
        s.route(REG_LOGIN_S + "?do=get_bind_sms", "sends a bind-phone SMS code to mobile", q -> sendCode(q, false));
        s.route(REG_LOGIN_S + "?do=get_change_sms", "sends a reset-password SMS code (account must exist)", q -> sendCode(q, true));

        // --- log in / register
        s.route(REG_LOGIN + "?do=login",
                "log in with mobile + verify_code; an unknown mobile gets a new account; sets GEIPSID", this::loginWithCode);
        s.route("mall:/ajax/interface/user/user_reg_new?do=login",
                "same as user_reg_login?do=login (IAllDownLoadService.login)", this::loginWithCode);
        s.route(REG_LOGIN + "?do=login2", "log in with mobile + password; sets GEIPSID", q -> {
            synchronized (st) {
                MallState.Account a = st.account(q.p("mobile"));
                if (a == null) {
                    return resp(1002, "该手机号尚未注册");
                }
                if (a.password == null || !a.password.equals(q.p("password"))) {
                    return resp(1004, "账号或密码错误");
                }
                remember(a, q);
                s.logIn(q, a);
                return resp(1000, "登录成功", a);
            }
        });
        s.route(REG_LOGIN_S + "?do=reg",
                "register mobile + sms_code: 1000 new account, 2000 existing account (both log in)", q -> {
                    synchronized (st) {
                        String m = q.p("mobile");
                        if (!validMobile(m)) {
                            return resp(1001, "请输入正确的手机号");
                        }
                        if (!st.useSms(m, q.p("sms_code"))) {
                            return resp(1003, "验证码错误");
                        }
                        boolean existed = st.account(m) != null;
                        MallState.Account a = st.createAccount(m);
                        remember(a, q);
                        s.logIn(q, a);
                        return existed ? resp(2000, "该账号已存在，已为您自动登录", a) : resp(1000, "注册成功", a);
                    }
                });
        s.route(REG_LOGIN_S + "?do=reg_success",
                "complete the profile of the session's user: nick_name, real_name, pass1 (optional), company_no (a store of the catalogue)", q -> {
                    synchronized (st) {
                        MallState.Account a = q.user();
                        if (a == null) {
                            return resp(2001, "请先登录");
                        }
                        if (q.p("nick_name").isEmpty()) {
                            return resp(1006, "请填写昵称");
                        }
                        if (s.catalogue.store(q.p("company_no")) == null) {
                            return resp(1005, "请选择门店");
                        }
                        String pass = q.p("pass1");
                        if (!pass.isEmpty() && pass.length() < 6) {
                            return resp(1007, "密码长度不能少于6位");
                        }
                        a.nickname = q.p("nick_name");
                        a.realName = q.p("real_name");
                        a.companyNo = q.p("company_no");
                        if (!pass.isEmpty()) {
                            a.password = pass;
                        }
                        a.profileComplete = true;
                        return resp(1000, "资料已完善", a);
                    }
                });
        s.route(REG_LOGIN_S + "?do=pass_change",
                "reset password: mobile + verify_code + password (6+ characters)", q -> {
                    synchronized (st) {
                        String m = q.p("mobile");
                        MallState.Account a = st.account(m);
                        if (a == null) {
                            return resp(1002, "该手机号尚未注册");
                        }
                        if (q.p("password").length() < 6) {
                            return resp(1007, "密码长度不能少于6位");
                        }
                        if (!st.useSms(m, q.p("verify_code"))) {
                            return resp(1003, "验证码错误");
                        }
                        a.password = q.p("password");
                        return resp(1000, "密码修改成功", a);
                    }
                });

        // --- WeChat
        s.route(REG_LOGIN_S + "?do=auth",
                "WeChat log-in by unionid: 1000 + session if bound to an account, else 2000 and the session remembers the unionid for do=bind", q -> {
                    synchronized (st) {
                        String union = q.p("unionid");
                        if (union.isEmpty()) {
                            return resp(1009, "微信授权失败");
                        }
                        MallState.Account a = st.account(st.wechat.get(union));
                        if (a != null) {
                            s.logIn(q, a);
                            return resp(1000, "登录成功", a);
                        }
                        MallState.Session session = s.sessionOf(q);
                        session.account = null;
                        session.pendingUnionId = union;
                        return resp(2000, "请绑定手机号");
                    }
                });
        s.route(REG_LOGIN_S + "?do=bind",
                "bind the session's pending WeChat unionid to mobile (sms_code checked; account made if new, company_no kept) and log in", q -> {
                    synchronized (st) {
                        String m = q.p("mobile");
                        MallState.Session session = q.session;
                        if (session == null || session.pendingUnionId == null) {
                            return resp(1008, "请先使用微信授权登录");
                        }
                        if (!validMobile(m)) {
                            return resp(1001, "请输入正确的手机号");
                        }
                        if (!st.useSms(m, q.p("sms_code"))) {
                            return resp(1003, "验证码错误");
                        }
                        MallState.Account a = st.createAccount(m);
                        if (a.unionId != null && !a.unionId.equals(session.pendingUnionId)) {
                            return resp(1010, "该手机号已绑定其他微信");
                        }
                        if (a.companyNo.isEmpty() && s.catalogue.store(q.p("company_no")) != null) {
                            a.companyNo = q.p("company_no");
                        }
                        a.unionId = session.pendingUnionId;
                        st.wechat.put(a.unionId, m);
                        if (!q.p("registration_id").isEmpty()) {
                            a.registrationId = q.p("registration_id");
                        }
                        s.logIn(q, a);
                        return resp(1000, "绑定成功", a);
                    }
                });

        // --- log out
        s.route("mall:/ajax/interface/user/user_reg_new?do=logout",
                "ends the session; the GEIPSID cookie is cleared", q -> {
                    synchronized (st) {
                        if (q.session != null) {
                            st.sessions.remove(q.session.id);
                            q.session = null;
                        }
                        q.setCookie(MallServer.SESSION_COOKIE + "=deleted; Path=/; Max-Age=0");
                        return resp(1000, "已退出登录");
                    }
                });

        // --- push token, profile
        s.route("mall:/ajax_session/interface/user/user_index?do=reg_device",
                "stores registration_id on the session's user; answers {code, mobile}", q -> {
                    MallState.Account a = q.user();
                    if (a == null) {
                        return resp(2001, "请先登录");
                    }
                    a.registrationId = q.p("registration_id");
                    return obj("code", 1000, "desc", "ok", "mobile", a.mobile);
                });
        s.route("mall:/ajax_session/interface/user/set_user_info",
                "UserInfoBean of the session's user: birthday, head_img, nike_name, sex", q -> {
                    MallState.Account a = q.user();
                    if (a == null) {
                        return resp(2001, "请先登录");
                    }
                    return obj("birthday", a.birthday, "head_img", a.headImg, "nike_name", a.nickname, "sex", a.sex);
                });
        s.route("mall:/ajax_session/interface/user/set_user_info?do=change_info",
                "changes birthday / sex / nike_name given in the query", q -> {
                    synchronized (st) {
                        MallState.Account a = q.user();
                        if (a == null) {
                            return resp(2001, "请先登录");
                        }
                        if (q.params.containsKey("birthday")) {
                            a.birthday = q.p("birthday");
                        }
                        if (q.params.containsKey("sex")) {
                            a.sex = q.p("sex");
                        }
                        if (q.params.containsKey("nike_name")) {
                            a.nickname = q.p("nike_name");
                        }
                        return resp(1000, "修改成功", a);
                    }
                });
        s.route("mall:/ajax_session/interface/user/set_user_info?do=upload_img",
                "takes a head image upload; answers {code, url} with the new head_img URL", q -> {
                    synchronized (st) {
                        MallState.Account a = q.user();
                        if (a == null) {
                            return resp(2001, "请先登录");
                        }
                        if (q.body.length == 0) {
                            return resp(1011, "请选择图片");
                        }
                        a.uploads++;
                        a.headImg = s.catalogue.img("/uploads/head/" + a.userid + "_" + a.uploads + ".png");
                        return obj("code", 1000, "desc", "上传成功", "url", a.headImg);
                    }
                });
        s.route("mall:/ajax_session/interface/wechat_applet/user_index?do=repaire_birth",
                "completes real name / birthday / gender from the query's userinfo JSON {nike_name, birthday, gender}", q -> {
                    synchronized (st) {
                        MallState.Account a = q.user();
                        if (a == null) {
                            return resp(2001, "请先登录");
                        }
                        JsonObject info = new JsonParser().parse(q.p("userinfo").isEmpty() ? "{}" : q.p("userinfo")).getAsJsonObject();
                        if (!Catalogue.str(info, "nike_name").isEmpty()) {
                            a.realName = Catalogue.str(info, "nike_name");
                        }
                        if (!Catalogue.str(info, "birthday").isEmpty()) {
                            a.birthday = Catalogue.str(info, "birthday");
                        }
                        if (!Catalogue.str(info, "gender").isEmpty()) {
                            a.sex = Catalogue.str(info, "gender");
                        }
                        return resp(1000, "保存成功", a);
                    }
                });
    }

    private Object sendCode(MallServer.Req q, boolean mustExist) {
        String m = q.p("mobile");
        if (!validMobile(m)) {
            return resp(1001, "请输入正确的手机号");
        }
        if (mustExist && st.account(m) == null) {
            return resp(1002, "该手机号尚未注册");
        }
        st.sendSms(m);
        return resp(1000, "验证码已发送");
    }

    private Object loginWithCode(MallServer.Req q) {
        synchronized (st) {
            String m = q.p("mobile");
            if (!validMobile(m)) {
                return resp(1001, "请输入正确的手机号");
            }
            if (!st.useSms(m, q.p("verify_code"))) {
                return resp(1003, "验证码错误");
            }
            MallState.Account a = st.createAccount(m);
            remember(a, q);
            s.logIn(q, a);
            return resp(1000, "登录成功", a);
        }
    }

    private static void remember(MallState.Account a, MallServer.Req q) {
        if (!q.p("registration_id").isEmpty()) {
            a.registrationId = q.p("registration_id");
        }
    }
}
