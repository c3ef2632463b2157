package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The landlord's light trusts (houses entrusted to a business, with their rooms), the leases on
 * the landlord's houses, and the logs of one house: viewings, leases, bills, repair and cleaning.
 */
public class LandlordRoutes {

    static void register(StubServer server) {
        server.on("/piece/landlord/LightTrustHandle/houseList", call -> Store.page(trusts(call), call.num("page"), call.num("limit")).stream().map(trust -> view(call, trust)).toArray());
        server.on("/piece/landlord/LightTrustHandle/trustList", call -> Store.page(trusts(call), call.num("page"), call.num("limit")).stream().map(trust -> view(call, trust)).toArray());
        server.on("/piece/landlord/LightTrustHandle/detail", call -> {
            long id = call.num("trust_id");
            JsonObject trust = trusts(call).stream().filter(row -> Store.num(row, "id") == id).findFirst().orElseThrow(() -> Call.refuse("委托合约不存在"));
            JsonObject view = view(call, trust), house = call.store.find("houses", trust.getAsJsonArray("house_ids").get(0).getAsLong());
            for (String key : new String[]{"built_up", "bedroom", "living_room", "toilet", "elevator", "max_floor", "in_floor", "rent_type"}) view.add(key, house.get(key));
            return view;
        });
        server.on("/piece/landlord/lightTrustHandle/detailByHouse", call -> {
            long house = Store.num(HouseRoutes.ownHouse(call, call.num("house_id")), "id");
            return call.store.where("leases", lease -> Store.num(lease, "house_id") == house && Store.num(lease, "status") == 2).stream()
                    .findFirst().map(lease -> lease(call, lease)).orElseThrow(() -> Call.refuse("该房间暂无履约中的租约"));
        });
        server.on("/piece/landlord/lightTrustHandle/leaseList", call -> {
            long status = call.num("status");
            List<JsonObject> leases = LeaseRoutes.leases(call, "landlord/").stream().filter(lease -> status == 0 || Store.num(lease, "status") == status).collect(Collectors.toList());
            return Store.page(leases, call.num("page"), call.num("limit")).stream().map(lease -> lease(call, lease)).toArray();
        });

        server.on("/piece/landlord/operateLogHandle/ordersLog", call -> logs(call, (house, logs) -> {
            for (JsonObject clew : call.store.where("clews", clew -> "reserv".equals(Store.text(clew, "type")) && Store.num(clew, "house_id") == house)) {
                logs.add(log(clew, Store.text(clew, "create_time"), "预约看房", "客户", clew.get("customs_name"), "电话", clew.get("customs_phone"), "看房时间", clew.get("appoint_time")));
            }
        }));
        server.on("/piece/landlord/operateLogHandle/leaseLog", call -> logs(call, (house, logs) -> {
            for (JsonObject lease : call.store.where("leases", lease -> Store.num(lease, "house_id") == house)) {
                String time = lease.has("create_time") ? Store.text(lease, "create_time") : Store.text(lease, "rent_begin") + " 00:00:00";
                logs.add(log(lease, time, LEASE_STATUS[(int) Store.num(lease, "status") + 1], "租客", lease.get("customs_name"),
                        "租期", Store.text(lease, "rent_begin") + " 至 " + Store.text(lease, "rent_end"), "租金", lease.get("rent_price").getAsString() + "元/月"));
            }
        }));
        server.on("/piece/landlord/operateLogHandle/billsLog", call -> logs(call, (house, logs) -> {
            for (JsonObject lease : call.store.where("leases", lease -> Store.num(lease, "house_id") == house)) {
                for (JsonObject bill : call.store.where("bills", bill -> Store.num(bill, "lease_id") == Store.num(lease, "id"))) {
                    boolean paid = Store.num(bill, "status") == 1;
                    logs.add(log(bill, paid ? Store.text(bill, "defray_time") : Store.text(bill, "bills_start") + " 00:00:00", paid ? "账单已支付" : "账单待支付",
                            "账单", bill.get("bills_type_name"), "账期", bill.get("period"), "金额", bill.get("amount").getAsString() + "元"));
                }
            }
        }));
        server.on("/piece/landlord/operateLogHandle/maintenanceLog", call -> logs(call, (house, logs) -> {
            for (JsonObject order : call.store.where("services", order -> Store.num(order, "house_id") == house)) {
                JsonObject log = log(order, Store.text(order, "create_time"), Store.num(order, "source") == 0 ? "报修" : "保洁",
                        "联系人", order.get("customs_name"), "期望时间", order.get("expected_time"), "描述", order.get("depict"));
                JsonArray files = new JsonArray();
                for (String url : Store.text(order, "images").split(",")) {
                    if (!url.trim().isEmpty()) files.add(Store.obj("file_url", url.trim(), "file_ico", url.trim(), "file_type", 0));
                }
                log.add("files_list", files);
                logs.add(log);
            }
        }));
    }

    private static final String[] LEASE_STATUS = {"审核驳回", "待审核", "待确认", "签约成功", "已取消", "已逾期", "已退房"};

    private interface LogSource {
        void collect(long house, List<JsonObject> logs);
    }

    /** The logs of one of the landlord's houses, newest first, one page, with the house's steward phone. */
    private static Object logs(Call call, LogSource source) {
        long house = Store.num(HouseRoutes.ownHouse(call, call.num("house_id")), "id");
        List<JsonObject> logs = new ArrayList<>();
        source.collect(house, logs);
        JsonObject trust = trusts(call).stream().filter(row -> row.getAsJsonArray("house_ids").contains(new JsonPrimitive(house))).findFirst().orElse(null);
        logs.forEach(log -> log.add("manager_phone", trust == null ? null : trust.get("manager_phone")));
        logs.sort(Comparator.comparing((JsonObject log) -> Store.text(log, "create_time")).reversed());
        return Store.page(logs, call.num("page"), call.num("limit"));
    }

    /** A log entry at that "yyyy-MM-dd HH:mm:ss" time, with its key/value lines. */
    private static JsonObject log(JsonObject source, String time, String notice, Object... lines) {
        JsonArray meta = new JsonArray();
        for (int i = 0; i < lines.length; i += 2) meta.add(Store.obj("k", lines[i], "v", lines[i + 1]));
        return Store.obj("id", source.get("id"), "create_time", time, "create_time_d", time.substring(0, 10),
                "create_time_s", time.length() >= 16 ? time.substring(11, 16) : "", "follow_notic", notice, "meta_obj", meta);
    }

    /** The logged-in landlord's trusts. */
    private static List<JsonObject> trusts(Call call) {
        long landlord = call.userId();
        return call.store.where("trusts", trust -> Store.num(trust, "landlord_id") == landlord);
    }

    /** A trust with its first house's cover and name, and its rooms: status 2 let (a signed lease), else 1 to let. */
    private static JsonObject view(Call call, JsonObject trust) {
        JsonObject view = trust.deepCopy();
        JsonArray rooms = new JsonArray();
        for (JsonElement id : trust.getAsJsonArray("house_ids")) {
            JsonObject house = call.store.find("houses", id.getAsLong());
            boolean let = !call.store.where("leases", lease -> Store.num(lease, "house_id") == id.getAsLong() && Store.num(lease, "status") == 2).isEmpty();
            rooms.add(Store.obj("id", house.get("id"), "status", let ? 2 : 1, "price", house.get("price"), "code_num", "FY" + house.get("id"), "house_cover", house.get("cover")));
            if (rooms.size() == 1) {
                view.add("house_cover", house.get("cover"));
                view.add("house_info_all", house.get("house_info_all"));
            }
        }
        view.add("house_list", rooms);
        return view;
    }

    private static JsonObject lease(Call call, JsonObject lease) {
        return Store.obj("id", lease.get("id"), "house_info", call.store.find("houses", Store.num(lease, "house_id")).get("house_info_all"),
                "tenant_name", lease.get("customs_name"), "rent_begin", lease.get("rent_begin"), "rent_end", lease.get("rent_end"), "status", lease.get("status"));
    }
}
