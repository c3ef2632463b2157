package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A steward's clients, kept as orders: business orders ("merch", ClewOrdersHandle) and platform
 * orders ("plate", recommOrdersHandle). An order without an owner lies in a pool, the public one
 * (level 0) or a group's (level 1, organiz_id); taking it ("protect") makes it the steward's, and
 * releasing puts it back. An order keeps its follow-up log, house and viewing time, deposit and
 * vouchers; its status runs 1 跟进中, 2 已约看, 3 待签约 (deposit taken), 4 已签约, 5 已入住.
 * Pool orders show the phone masked; showPhone gives it whole.
 */
public class OrderRoutes {
    /** Days an order stays the steward's before the system releases it. */
    static final int RELEASE_DAYS = 15;

    static void register(StubServer server) {
        for (String kind : new String[]{"merch", "plate"}) {
            String base = "/piece/" + kind + ("merch".equals(kind) ? "/ClewOrdersHandle/" : "/recommOrdersHandle/");
            server.on(base + "listOwner", call -> list(call, kind, order -> Store.num(order, "owner_id") == call.userId()));
            server.on(base + "listPublic", call -> list(call, kind, order -> Store.num(order, "owner_id") == 0 && Store.num(order, "level") == 0));
            server.on(base + "listOrganiz", call -> list(call, kind, order -> Store.num(order, "owner_id") == 0 && Store.num(order, "level") == 1
                    && Store.num(order, "organiz_id") == call.num("organiz_id")));
            server.on(base + "detail", call -> view(call, visible(call, kind)));
            server.on(("merch".equals(kind) ? base : "/piece/plate/RecommOrdersHandle/") + "showPhone", call -> visible(call, kind).get("customs_phone"));
            server.on(base + "protect", call -> {
                JsonObject order = call.store.find("orders", call.num("orders_id"));
                if (!reach(call, kind).test(order)) throw Call.refuse("无权查看该订单");
                if (Store.num(order, "owner_id") != 0) throw Call.refuse("该客户已被领取");
                order.addProperty("owner_id", call.userId());
                order.addProperty("release_date", RELEASE_DAYS);
                log(call, order, "保护了客户", "");
                return null;
            });
            server.on(base + "release", call -> {
                JsonObject order = own(call, kind);
                long level = call.num("level"), group = call.num("organiz_id");
                if (level != 0 && groups(call, kind).stream().noneMatch(row -> Store.num(row, "id") == group)) throw Call.refuse("请选择小组");
                order.addProperty("owner_id", 0);
                order.addProperty("level", level);
                order.addProperty("organiz_id", level == 0 ? 0 : group);
                log(call, order, level == 0 ? "释放到公共客户池" : "释放到小组客户池", "");
                return null;
            });
            server.on(base + "addFollow", call -> log(call, own(call, kind), "添加了跟进", call.need("follow")));
            server.on(base + "addHouse", call -> {
                JsonObject order = own(call, kind), house = call.store.find("houses", call.num("house_id"));
                if (Store.num(house, "status") != 0) throw Call.refuse("该房源已出租");
                order.add("house_id", house.get("id"));
                order.addProperty("appoint_time", call.need("appoint_date"));
                order.addProperty("specific", call.num("specific"));
                order.addProperty("status", Math.max(2, Store.num(order, "status")));
                return log(call, order, "预约看房", Store.text(house, "house_info_all") + " " + call.str("appoint_date"));
            });
            server.on(base + "deposit", call -> {
                JsonObject order = own(call, kind);
                if (call.decimal("amount") <= 0) throw Call.refuse("定金金额不正确");
                if (Store.num(order, "deposit") != 0) throw Call.refuse("该订单已交定金");
                JsonArray vouchers = new JsonArray();
                for (String id : call.need("vouchers").split(",")) {
                    JsonObject file = call.store.find("files", Long.parseLong(id.trim()));
                    vouchers.add(Store.obj("id", file.get("id"), "file_url", file.get("file_url")));
                }
                order.addProperty("deposit", call.decimal("amount"));
                order.add("vouchers_list", vouchers);
                order.addProperty("status", Math.max(3, Store.num(order, "status")));
                return log(call, order, "收取了定金", call.str("amount") + "元");
            });
            server.on("/piece/" + kind + "/ManagerBase/organizList", call -> groups(call, kind));
        }
        server.on("/piece/merch/ClewOrdersHandle/addCustom", call -> {
            JsonObject user = steward(call, "merch");
            String phone = call.need("customs_phone");
            if (!phone.matches("1\\d{10}")) throw Call.refuse("手机号码不正确");
            JsonObject order = call.store.add("orders", Store.obj("kind", "merch", "business_id", user.get("business_id"), "owner_id", call.userId(),
                    "customs_name", call.need("customs_name"), "customs_sex", call.str("customs_sex"), "customs_phone", phone,
                    "customs_source", call.need("customs_source"), "appoint_time", call.need("appoint_date"), "specific", call.num("specific"),
                    "status", 1, "release_date", RELEASE_DAYS, "deposit", 0, "logs", new JsonArray()));
            if (call.num("house_id") > 0) {
                order.add("house_id", call.store.find("houses", call.num("house_id")).get("id"));
                order.addProperty("status", 2);
            }
            return log(call, order, "添加了客户", "来源：" + call.str("customs_source"));
        });
        // The leases signed for the order of the given lease, newest first, as the order's lease list shows them (row 0 may be renewed).
        server.on("/piece/merch/LeaseHandle/leases", call -> {
            JsonObject lease = call.store.find("leases", call.num("lease_id"));
            long order = Store.num(lease, "orders_id");
            return call.store.where("leases", row -> row == lease || order != 0 && Store.num(row, "orders_id") == order).stream()
                    .sorted((a, b) -> Long.compare(Store.num(b, "id"), Store.num(a, "id")))
                    .map(row -> Store.obj("id", row.get("id"), "lease_type", row.get("lease_type"), "status", row.get("status"), "follow", row.get("follow"),
                            "tenancy", Store.text(row, "rent_begin") + " 至 " + Store.text(row, "rent_end"))).toArray();
        });
    }

    /** The logged-in steward, who must hold the right of this kind of order (merch_might, plate_might). */
    private static JsonObject steward(Call call, String kind) {
        JsonObject user = call.user();
        if (Store.num(user, kind + "_might") != 1) throw Call.refuse("您没有该权限");
        return user;
    }

    /** The groups the steward may release to: the business's groups, or the platform's. */
    private static List<JsonObject> groups(Call call, String kind) {
        long business = Store.num(steward(call, kind), "business_id");
        return call.store.where("groups", group -> kind.equals(Store.text(group, "kind")) && ("plate".equals(kind) || Store.num(group, "business_id") == business));
    }

    /** The orders of this kind the steward may see: platform orders, or the orders of the steward's business. */
    private static Predicate<JsonObject> reach(Call call, String kind) {
        long business = Store.num(steward(call, kind), "business_id");
        return order -> kind.equals(Store.text(order, "kind")) && ("plate".equals(kind) || Store.num(order, "business_id") == business);
    }

    /** The order of the request, the steward's own or one in a pool. */
    private static JsonObject visible(Call call, String kind) {
        JsonObject order = call.store.find("orders", call.num("orders_id"));
        long owner = Store.num(order, "owner_id");
        if (!reach(call, kind).test(order) || owner != 0 && owner != call.userId()) throw Call.refuse("无权查看该订单");
        return order;
    }

    /** The order of the request, which the steward must have taken. */
    private static JsonObject own(Call call, String kind) {
        JsonObject order = visible(call, kind);
        if (Store.num(order, "owner_id") != call.userId()) throw Call.refuse("请先保护该订单");
        return order;
    }

    /** One page of the orders passing the pool's test, the tab's status (0 all) and the search fields, newest first. */
    private static Object list(Call call, String kind, Predicate<JsonObject> pool) {
        long status = call.num("status");
        String name = call.str("customs_name"), phone = call.str("customs_phone"), house = call.str("house_info");
        List<JsonObject> orders = call.store.where("orders", reach(call, kind).and(pool)
                .and(order -> status == 0 || Store.num(order, "status") == status)
                .and(order -> Store.text(order, "customs_name").contains(name) && Store.text(order, "customs_phone").contains(phone))
                .and(order -> house.isEmpty() || Store.num(order, "house_id") != 0
                        && Store.text(call.store.find("houses", Store.num(order, "house_id")), "house_info_all").contains(house)));
        orders.sort(Comparator.comparingLong((JsonObject order) -> Store.num(order, "id")).reversed());
        return Store.page(orders, call.num("page"), call.num("limit")).stream().map(order -> view(call, order)).collect(Collectors.toList());
    }

    /** The order as ClientBean reads it: house expanded, log newest first, a pooled order's phone masked. */
    private static JsonObject view(Call call, JsonObject order) {
        JsonObject view = order.deepCopy();
        long house = Store.num(order, "house_id");
        view.add("house", house == 0 ? null : HouseRoutes.view(call, call.store.find("houses", house)));
        JsonArray logs = new JsonArray();
        JsonArray kept = order.getAsJsonArray("logs");
        for (int i = kept == null ? -1 : kept.size() - 1; i >= 0; i--) logs.add(kept.get(i));
        view.add("logs", logs);
        String phone = Store.text(order, "customs_phone");
        if (Store.num(order, "owner_id") == 0 && phone.length() == 11) view.addProperty("customs_phone", phone.substring(0, 3) + "****" + phone.substring(7));
        return view;
    }

    /** Adds a line to the order's log, in the steward's name. */
    private static JsonElement log(Call call, JsonObject order, String notic, String remark) {
        if (!order.has("logs")) order.add("logs", new JsonArray());
        order.getAsJsonArray("logs").add(Store.obj("notic", Store.text(call.user(), "nickname") + notic, "remark", remark, "create_time", Store.now()));
        return null;
    }
}
