package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A tenant's viewings and recommendations: booking a viewing of a house, the viewing list,
 * cancelling one, a call about a house (kept as a lead), and recommending a customer for a house.
 */
public class ClewRoutes {

    static void register(StubServer server) {
        server.on("/piece/ClewHandle/reserv", call -> {
            JsonObject house = call.store.find("houses", call.num("house_id"));
            if (Store.num(house, "status") != 0) throw Call.refuse("该房源已出租");
            call.store.add("clews", Store.obj("type", "reserv", "user_id", call.userId(), "house_id", house.get("id"), "customs_name", call.need("customs_name"),
                    "customs_sex", call.str("customs_sex"), "customs_phone", call.need("customs_phone"), "appoint_time", call.need("appoint_date"),
                    "specific", call.num("specific"), "create_time", Store.now()));
            return null;
        });
        server.on("/piece/ClewHandle/myReserv", call -> page(call, mine(call, "clews", "reserv")));
        server.on("/piece/ClewHandle/delReserv", call -> {
            JsonObject clew = call.store.find("clews", call.num("clew_id"));
            if (Store.num(clew, "user_id") != call.userId()) throw Call.refuse("无权取消该预约");
            call.store.all("clews").remove(clew);
            return null;
        });
        server.on("/piece/ClewHandle/convert", call -> {
            JsonObject user = call.user(), house = call.store.find("houses", call.num("house_id"));
            call.store.add("clews", Store.obj("type", "call", "user_id", call.userId(), "house_id", house.get("id"), "customs_name", user.get("nickname"),
                    "customs_phone", user.get("phone"), "create_time", Store.now()));
            return null;
        });

        // A recommendation names a house or, made from the recommend page without picking one, none (house_id 0).
        server.on("/piece/recommHandle/add", call -> {
            long houseId = call.num("house_id");
            JsonObject house = houseId == 0 ? null : call.store.find("houses", houseId);
            if (house != null && Store.num(house, "commission") <= 0) throw Call.refuse("该房源暂不支持推荐");
            call.store.add("recommends", Store.obj("user_id", call.userId(), "house_id", houseId, "status", 0,
                    "customs_name", call.need("customs_name"), "customs_sex", call.str("customs_sex"), "customs_phone", call.need("customs_phone"),
                    "customs_remark", call.str("customs_remark"), "create_time", Store.now(), "lease_price", house == null ? "" : house.get("price").getAsString(),
                    "commission_amount", house == null ? "" : house.get("commission").getAsString(), "commission_status", 0));
            return null;
        });
        // The list's status is the tab: 0 all, 1 going on (stages 0 to 4), 2 completed (stage 5), 3 cancelled (stage 6).
        server.on("/piece/recommHandle/list", call -> {
            long tab = call.num("status"), user = call.userId();
            return page(call, call.store.where("recommends", row -> Store.num(row, "user_id") == user
                    && (tab == 0 || (tab == 1 ? Store.num(row, "status") < 5 : Store.num(row, "status") == tab + 3))));
        });
        server.on("/piece/recommHandle/detail", call -> {
            JsonObject recommend = call.store.find("recommends", call.num("recomm_id"));
            if (Store.num(recommend, "user_id") != call.userId()) throw Call.refuse("无权查看该推荐");
            return view(call, recommend);
        });
    }

    /** The logged-in user's records of that type; a status field other than 0 picks one status. */
    private static List<JsonObject> mine(Call call, String table, String type) {
        long user = call.userId(), status = call.num("status");
        return call.store.where(table, row -> Store.num(row, "user_id") == user && (type == null || type.equals(Store.text(row, "type")))
                && (status == 0 || Store.num(row, "status") == status));
    }

    private static Object page(Call call, List<JsonObject> rows) {
        return Store.page(rows, call.num("page"), call.num("limit")).stream().map(row -> view(call, row)).toArray();
    }

    private static JsonObject view(Call call, JsonObject row) {
        JsonObject view = row.deepCopy();
        if (Store.num(row, "house_id") == 0) return view;
        JsonObject house = call.store.find("houses", Store.num(row, "house_id"));
        view.add("house", HouseRoutes.view(call, house));
        view.add("manager_name", call.store.find("businesses", Store.num(house, "business_id")).get("name"));
        return view;
    }
}
