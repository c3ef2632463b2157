package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * User and session paths: SMS codes (kept and printed to the log, never sent), register, password
 * and code login, the profile and its edits. Also the stand-in's inbox view of the codes it "sent".
 */
public class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.on("/common/smsHandle/sendSmsCode", call -> {
            sendCode(call.store, phone(call));
            return null;
        });
        // Not an app API: the stand-in's inbox view, the phone's SMS inbox showing the last code "sent" to it.
        server.on("/stand-in/sms-inbox", call -> {
            String code = call.store.smsCodes.get(phone(call));
            if (code == null) throw Call.refuse("no code sent to " + phone(call));
            return code;
        });
        server.on("/piece/userHandle/checkMobilePhone", call -> {
            if (byPhone(call.store, phone(call)) != null) throw Call.refuse("该手机号已注册");
            return null;
        });
        server.on("/piece/userHandle/register", call -> {
            String phone = checkCode(call, phone(call));
            if (byPhone(call.store, phone) != null) throw Call.refuse("该手机号已注册");
            newUser(call.store, phone, call.need("nickname")).addProperty("password", call.need("password"));
            return null;
        });
        server.on("/piece/userHandle/losePassword", call -> {
            JsonObject user = byPhone(call.store, checkCode(call, phone(call)));
            if (user == null) throw Call.refuse("该手机号未注册");
            user.addProperty("password", call.need("password"));
            return null;
        });
        server.on("/piece/userHandle/loginPassword", call -> {
            JsonObject user = byPhone(call.store, phone(call));
            if (user == null || !call.need("password").equals(Store.text(user, "password"))) throw Call.refuse("手机号或密码错误");
            return login(call.store, user);
        });
        server.on("/piece/userHandle/loginSmsCode", call -> login(call.store, userOrNew(call, checkCode(call, phone(call)))));
        server.on("/piece/userHandle/userInfo", call -> view(call.store, call.user(), call.token));
        server.on("/piece/userHandle/upNickname", call -> {
            call.user().addProperty("nickname", call.need("nickname"));
            return null;
        });
        server.on("/piece/userHandle/upHeadImg", call -> {
            JsonObject user = call.user();
            user.add("head_image", call.keepUpload().get("file_url"));
            return user.get("head_image");
        });
        server.on("/piece/userHandle/upPersonInfo", call -> {
            JsonObject user = call.user();
            user.addProperty("truename", call.need("truename"));
            user.addProperty("person_code_num", call.need("person_code_num"));
            user.add("person_image_back", call.store.find("files", call.num("person_image_back.id")).get("file_url"));
            user.add("person_image_positive", call.store.find("files", call.num("person_image_positive.id")).get("file_url"));
            user.addProperty("person_status", 2);
            return view(call.store, user, call.token);
        });
    }

    private static String phone(Call call) {
        String phone = call.need("phone");
        if (!phone.matches("1\\d{10}")) throw Call.refuse("请输入正确的手机号");
        return phone;
    }

    static void sendCode(Store store, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.smsCodes.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
    }

    /** The smscode must be the last one "sent" to the phone; it is then spent. Returns the phone. */
    static String checkCode(Call call, String phone) {
        if (!call.need("smscode").equals(call.store.smsCodes.get(phone))) throw Call.refuse("验证码错误");
        call.store.smsCodes.remove(phone);
        return phone;
    }

    static JsonObject byPhone(Store store, String phone) {
        return store.all("users").stream().filter(user -> phone.equals(Store.text(user, "phone"))).findFirst().orElse(null);
    }

    private static JsonObject newUser(Store store, String phone, String nickname) {
        return store.add("users", Store.obj("phone", phone, "nickname", nickname, "create_time", Store.now()));
    }

    /** The user of a checked phone; a code login of a new phone registers it. */
    static JsonObject userOrNew(Call call, String phone) {
        JsonObject user = byPhone(call.store, phone);
        return user != null ? user : newUser(call.store, phone, "用户" + phone.substring(7));
    }

    static JsonObject login(Store store, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, Store.num(user, "id"));
        return view(store, user, token);
    }

    /** The user as UserBean reads it: no password, wallet or openid, the session token, the business. */
    static JsonObject view(Store store, JsonObject user, String token) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("wallet");
        view.remove("openid");
        view.addProperty("token", token);
        view.add("business", HouseRoutes.business(store, Store.num(user, "business_id")));
        return view;
    }
}
