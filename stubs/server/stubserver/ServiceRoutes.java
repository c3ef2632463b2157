package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Repair (type/source 0) and cleaning (1) orders for tenants and landlords: the houses that can
 * have them, the orders of a house, and new orders.
 */
public class ServiceRoutes {

    static void register(StubServer server) {
        for (String role : new String[]{"", "landlord/"}) {
            String base = "/piece/" + role + "maintenanceHandle/";
            server.on(base + "houses", call -> leases(call, role).stream().map(lease -> {
                JsonObject house = call.store.find("houses", Store.num(lease, "house_id"));
                JsonObject landlord = call.store.find("users", Store.num(house, "landlord_id"));
                return Store.obj("id", house.get("id"), "house_id", house.get("id"), "lease_id", lease.get("id"), "house_info", house.get("house_info_all"),
                        "house_info_all", house.get("house_info_all"), "customs_name", lease.get("customs_name"), "customs_phone", lease.get("customs_phone"),
                        "landlord_name", landlord.get("nickname"), "landlord_phone", landlord.get("phone"), "taker_phone", house.get("phone"), "online_payment", true);
            }).toArray());
            server.on(base + "list", call -> {
                long house = call.num("house_id");
                if (leases(call, role).stream().noneMatch(lease -> Store.num(lease, "house_id") == house)) throw Call.refuse("无权查看该房源");
                List<JsonObject> orders = call.store.where("services", order -> Store.num(order, "house_id") == house && Store.num(order, "source") == call.num("source"));
                return Store.page(orders, call.num("page"), call.num("limit"));
            });
            server.on(base + "addRepairOrder", call -> add(call, role, 0));
            server.on(base + "addCleanOrder", call -> add(call, role, 1));
        }
    }

    /** The user's signed leases (as tenant, or on the landlord's houses) whose business offers the service type. */
    private static List<JsonObject> leases(Call call, String role) {
        long type = call.params.containsKey("type") ? call.num("type") : -1;
        return LeaseRoutes.leases(call, role).stream().filter(lease -> Store.num(lease, "status") == 2 && (type < 0 || call.store.find("businesses",
                Store.num(call.store.find("houses", Store.num(lease, "house_id")), "business_id")).getAsJsonObject("function")
                .get(type == 0 ? "wb_repair" : "wb_clean").getAsBoolean())).collect(Collectors.toList());
    }

    private static Object add(Call call, String role, int source) {
        long house = call.num("house.id");
        if (leases(call, role).stream().noneMatch(lease -> Store.num(lease, "house_id") == house)) throw Call.refuse("该房源暂无履约中的租约");
        JsonObject user = call.user(), order = Store.obj("house_id", house, "source", source, "manage_type", source, "stage", 0,
                "clean_type", call.num("clean_type"), "images", call.str("images"), "depict", call.str("depict"),
                "customs_name", call.need("customs_name"), "customs_phone", call.need("customs_phone"),
                "create_user_name", user.get("nickname"), "create_user_phone", user.get("phone"),
                "house_info", call.store.find("houses", house).get("house_info_all"));
        Store.time(order, "create_time", Store.now());
        Store.time(order, "expected_time", call.need("expected_time"));
        call.store.add("services", order);
        return null;
    }
}
