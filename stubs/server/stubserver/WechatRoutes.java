package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * WeChat sign-in. The stand-in of WeChat's OAuth API trades a one-time authorisation code for an
 * access token and the user's openid, answering in WeChat's own shape, not wrapped in ApiResponse;
 * only {@link #authorise} (the WeChat app's part, for tests and over /stand-in/wechat-grant for the
 * start host) hands out codes. The backend's WeChat paths log in by openid, bind or register by
 * phone, bind and unbind in Settings. Also the agreement pages the app shows.
 */
public class WechatRoutes {

    static void register(StubServer server) {
        server.on("/sns/oauth2/access_token", call -> {
            // Any non-empty appid and secret pass here, unlike WeChat, which refuses those not
            // matching a registered app.
            if (!"authorization_code".equals(call.str("grant_type")) || call.str("appid").isEmpty() || call.str("secret").isEmpty()) {
                return wechat(Store.obj("errcode", 40013, "errmsg", "invalid appid"));
            }
            // A code here never expires until it is used, unlike WeChat's, which lapse after five
            // minutes unused.
            JsonObject grant = call.store.where("wx_codes", row -> call.str("code").equals(Store.text(row, "code"))).stream().findFirst().orElse(null);
            if (grant == null) return wechat(Store.obj("errcode", 40029, "errmsg", "invalid code"));
            call.store.all("wx_codes").remove(grant);
            String token = UUID.randomUUID().toString().replace("-", "");
            // No refresh_token comes back, unlike WeChat's reply, which carries one.
            return wechat(Store.obj("access_token", token, "expires_in", 7200, "openid", Store.text(grant, "openid"), "scope", "snsapi_userinfo"));
        });
        // Not an app API: the WeChat app's side, a WeChat user of that name granting the app's sign-in.
        server.on("/stand-in/wechat-grant", call -> authorise(call.store, call.need("user")));
        server.on("/piece/userHandle/loginWx", call -> {
            JsonObject user = byOpenid(call.store, call.need("openid"));
            if (user == null) throw Call.refuse("该微信未绑定手机号");
            return AccountRoutes.login(call.store, user);
        });
        server.on("/piece/userHandle/wxBindORegister", call -> {
            String openid = call.need("openid");
            JsonObject user = AccountRoutes.userOrNew(call, AccountRoutes.checkCode(call, call.need("phone")));
            bind(call.store, user, openid);
            return AccountRoutes.login(call.store, user);
        });
        server.on("/piece/UserHandle/wxBind", call -> {
            bind(call.store, call.user(), call.need("openid"));
            return null;
        });
        server.on("/piece/UserHandle/wxUnBind", call -> {
            JsonObject user = call.user();
            if (Store.num(user, "wxbind_status") == 0) throw Call.refuse("未绑定微信");
            user.remove("openid");
            user.addProperty("wxbind_status", 0);
            return null;
        });
        server.on("/public/brace/html/registration.html", call -> page("用户注册协议", "注册即表示您同意按本协议使用租房服务。"));
        server.on("/public/brace/html/privacy.html", call -> page("用户隐私协议", "我们只为提供租房服务收集和使用您的信息。"));
    }

    /** The WeChat app's part: the user grants the login, and the app gets a one-time code. */
    public static String authorise(Store store, String wechatUser) {
        String code = UUID.randomUUID().toString().replace("-", "");
        store.add("wx_codes", Store.obj("code", code, "openid", "openid-" + wechatUser));
        return code;
    }

    private static JsonObject byOpenid(Store store, String openid) {
        return store.where("users", user -> openid.equals(Store.text(user, "openid"))).stream().findFirst().orElse(null);
    }

    private static void bind(Store store, JsonObject user, String openid) {
        JsonObject owner = byOpenid(store, openid);
        if (owner != null && owner != user) throw Call.refuse("该微信已绑定其他账号");
        if (owner == null && Store.num(user, "wxbind_status") == 1) throw Call.refuse("该账号已绑定其他微信");
        user.addProperty("openid", openid);
        user.addProperty("wxbind_status", 1);
    }

    private static StubServer.Raw wechat(JsonObject answer) {
        return new StubServer.Raw("application/json; charset=utf-8", StubServer.GSON.toJson(answer));
    }

    private static StubServer.Raw page(String title, String text) {
        return new StubServer.Raw("text/html; charset=utf-8", "<html><meta charset=\"utf-8\"><body><h3>" + title + "</h3><p>" + text + "</p></body></html>");
    }
}
