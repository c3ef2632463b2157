package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * User and session paths of the stand-in server: SMS codes (kept and printed, never sent),
 * register, password and code login, WeChat binding by openid, the profile and its edits.
 */
public class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.on("/common/smsHandle/sendSmsCode", call -> {
            String phone = phone(call);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            call.store.smsCodes.put(phone, code);
            System.out.println("[stub server] SMS code for " + phone + ": " + code);
            return null;
        });
        server.on("/piece/userHandle/checkMobilePhone", call -> {
            if (byPhone(call.store, phone(call)) != null) throw Call.refuse("该手机号已注册");
            return null;
        });
        server.on("/piece/userHandle/register", call -> {
            String phone = phone(call);
            checkCode(call, phone);
            if (byPhone(call.store, phone) != null) throw Call.refuse("该手机号已注册");
            JsonObject user = newUser(call.store, phone, call.need("nickname"));
            user.addProperty("password", call.need("password"));
            return null;
        });
        server.on("/piece/userHandle/losePassword", call -> {
            String phone = phone(call);
            checkCode(call, phone);
            JsonObject user = byPhone(call.store, phone);
            if (user == null) throw Call.refuse("该手机号未注册");
            user.addProperty("password", call.need("password"));
            return null;
        });
        server.on("/piece/userHandle/loginPassword", call -> {
            JsonObject user = byPhone(call.store, phone(call));
            if (user == null || !call.need("password").equals(Store.text(user, "password"))) {
                throw Call.refuse("手机号或密码错误");
            }
            return login(call.store, user);
        });
        server.on("/piece/userHandle/loginSmsCode", call -> {
            String phone = phone(call);
            checkCode(call, phone);
            JsonObject user = byPhone(call.store, phone);
            if (user == null) user = newUser(call.store, phone, "用户" + phone.substring(7));
            return login(call.store, user);
        });
        server.on("/piece/userHandle/loginWx", call -> {
            String openid = call.need("openid");
            for (JsonObject user : call.store.all("users")) {
                if (openid.equals(Store.text(user, "openid"))) return login(call.store, user);
            }
            throw Call.refuse("该微信未绑定手机号");
        });
        server.on("/piece/userHandle/wxBindORegister", call -> {
            String phone = phone(call);
            checkCode(call, phone);
            JsonObject user = byPhone(call.store, phone);
            if (user == null) user = newUser(call.store, phone, "用户" + phone.substring(7));
            bindWechat(user, call.need("openid"));
            return login(call.store, user);
        });
        server.on("/piece/UserHandle/wxBind", call -> {
            bindWechat(call.user(), call.need("openid"));
            return null;
        });
        server.on("/piece/UserHandle/wxUnBind", call -> {
            call.user().remove("openid");
            call.user().addProperty("wxbind_status", 0);
            return null;
        });
        server.on("/piece/userHandle/userInfo", call -> view(call.store, call.user(), call.token));
        server.on("/piece/userHandle/upNickname", call -> {
            call.user().addProperty("nickname", call.need("nickname"));
            return null;
        });
        server.on("/piece/userHandle/upHeadImg", call -> {
            if (call.files.isEmpty()) throw Call.refuse("请选择图片");
            Object[] file = call.files.values().iterator().next();
            String url = call.store.keepFile((String) file[0], (byte[]) file[1]).get("file_url").getAsString();
            call.user().addProperty("head_image", url);
            return url;
        });
        server.on("/piece/userHandle/upPersonInfo", call -> {
            JsonObject user = call.user();
            user.addProperty("truename", call.need("truename"));
            user.addProperty("person_code_num", call.need("person_code_num"));
            user.add("person_image_back", call.store.find("files", call.num("person_image_back.id")).get("file_url"));
            user.add("person_image_positive", call.store.find("files", call.num("person_image_positive.id")).get("file_url"));
            user.addProperty("person_status", 1);
            return view(call.store, user, call.token);
        });
    }

    private static String phone(Call call) {
        String phone = call.need("phone").trim();
        if (!phone.matches("1\\d{10}")) throw Call.refuse("请输入正确的手机号");
        return phone;
    }

    /** The code must be the last one "sent" to the phone; a used code is spent. */
    static void checkCode(Call call, String phone) {
        String sent = call.store.smsCodes.get(phone);
        if (sent == null || !sent.equals(call.need("smscode").trim())) throw Call.refuse("验证码错误");
        call.store.smsCodes.remove(phone);
    }

    static JsonObject byPhone(Store store, String phone) {
        for (JsonObject user : store.all("users")) {
            if (phone.equals(Store.text(user, "phone"))) return user;
        }
        return null;
    }

    private static JsonObject newUser(Store store, String phone, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("nickname", nickname);
        user.addProperty("create_time", Store.now());
        return store.add("users", user);
    }

    private static void bindWechat(JsonObject user, String openid) {
        user.addProperty("openid", openid);
        user.addProperty("wxbind_status", 1);
    }

    private static JsonObject login(Store store, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, user.get("id").getAsLong());
        return view(store, user, token);
    }

    /** The user as UserBean reads it: no password, the session token, the business expanded. */
    static JsonObject view(Store store, JsonObject user, String token) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("wallet");
        view.addProperty("token", token);
        long business = Store.id(user, "business_id");
        if (business != 0) view.add("business", HouseRoutes.business(store, business));
        return view;
    }
}
