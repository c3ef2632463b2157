package stubserver;

import com.google.gson.JsonObject;

/**
 * Binding a user to a business (merchant) by its merchant code: look the code up, ask to bind (the
 * business then reviews it: merch_might stays unset while it waits), and unbind with an SMS code.
 */
public class BoundRoutes {

    static void register(StubServer server) {
        server.on("/piece/BusinessHandle/show", call -> {
            call.user();
            return HouseRoutes.business(call.store, byCode(call));
        });
        server.on("/piece/BusinessHandle/bind", call -> {
            JsonObject user = call.user();
            if (Store.num(user, "business_id") != 0) throw Call.refuse("已绑定商户");
            user.addProperty("business_id", byCode(call));
            user.remove("merch_might");
            return null;
        });
        server.on("/piece/BusinessHandle/unBind", call -> {
            JsonObject user = call.user();
            AccountRoutes.checkCode(call, Store.text(user, "phone"));
            user.remove("business_id");
            user.remove("merch_might");
            return null;
        });
    }

    /** The id of the business whose merchant code the call names. */
    private static long byCode(Call call) {
        String code = call.need("code");
        return call.store.all("business_codes").stream().filter(row -> code.equalsIgnoreCase(Store.text(row, "code")))
                .mapToLong(row -> Store.num(row, "business_id")).findFirst().orElseThrow(() -> Call.refuse("商户码不存在"));
    }
}
