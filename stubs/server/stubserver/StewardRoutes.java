package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Steward lease paths: signing a lease on a business ("merch") or platform ("plate") house, editing
 * a lease sent back or waiting, renewing a signed one, adding photos to a lease, the tenancy check,
 * the electronic signings left and the bill schedule built from a lease's terms. A lease needs no
 * review unless its business asks for it (function.lease_approval_0/1); then a paper lease (type 0)
 * is signed at once and gets its bills, an electronic one (type 1) waits for the tenant and uses
 * one of the business's electronic signings (lease_remain).
 */
public class StewardRoutes {
    private static final List<String> NUMBERS = Arrays.asList("orders_id", "house_id", "lease_type", "customs_code_type", "rent_price",
            "mort_price", "mortgage", "payfor_once", "charge_type", "charge_beforeday", "charge_onmonthday");

    static void register(StubServer server) {
        server.on("/piece/merch/LeaseHandle/add", call -> add(call, "merch", new JsonObject()));
        server.on("/piece/plate/LeaseHandle/add", call -> add(call, "plate", new JsonObject()));
        server.on("/piece/merch/leaseHandle/renewal", call -> {
            JsonObject old = LeaseRoutes.visibleLease(call, call.num("lease.old_id"));
            long status = Store.num(old, "status");
            if (status != 2 && status != 4) throw Call.refuse("只有已签约的租约可以续租");
            return add(call, "merch", Store.obj("old_id", old.get("id")));
        });
        server.on("/piece/merch/LeaseHandle/edit", call -> {
            JsonObject lease = LeaseRoutes.visibleLease(call, call.num("lease.id"));
            long status = Store.num(lease, "status");
            if (status != -1 && status != 0 && status != 1) throw Call.refuse("已签约的租约不能修改");
            boolean wasElectronic = Store.num(lease, "lease_type") == 1;
            JsonObject edited = terms(call, lease.deepCopy());
            sign(call, edited, "merch", wasElectronic);
            lease.entrySet().clear();
            edited.entrySet().forEach(entry -> lease.add(entry.getKey(), entry.getValue()));
            if (Store.num(lease, "status") == 2) makeBills(call.store, lease);
            toOrder(call.store, lease);
            return null;
        });
        server.on("/piece/LeaseHandle/checkTenancy", call -> {
            checkTenancy(call.store, call.num("house_id"), call.num("lease.id"), call.str("rent_begin"), call.str("rent_end"));
            return null;
        });
        StubServer.Route images = call -> {
            JsonObject lease = LeaseRoutes.visibleLease(call, call.num("lease_id"));
            for (String key : new String[]{"vouchers", "lease_images", "person_images"}) {
                if (call.params.containsKey(key)) setFiles(call.store, lease, key, call.str(key));
            }
            return null;
        };
        server.on("/piece/merch/LeaseHandle/addImages", images);
        server.on("/piece/plate/LeaseHandle/addImages", images);
        server.on("/piece/merch/LeaseHandle/leaseRemain", call -> Store.num(business(call.store, Store.num(call.user(), "business_id")), "lease_remain"));
        server.on("/piece/plate/LeaseHandle/leaseRemain", call -> {
            call.user();
            return Store.num(business(call.store, Store.num(call.store.find("houses", call.num("house.id")), "business_id")), "lease_remain");
        });
        server.on("/piece/HouseShow/checkHouseStatus", call -> Store.num(call.store.find("houses", call.num("house_id")), "status") == 0 ? 1 : 0);
    }

    /** The bill schedule of the terms in the request's lease.* fields, as BilllookBean reads it. */
    static Object previewBills(Call call) {
        call.user();
        return schedule(call.store, terms(call, new JsonObject()));
    }

    private static Object add(Call call, String kind, JsonObject lease) {
        terms(call, lease);
        lease.addProperty("create_time", Store.now());
        sign(call, lease, kind, false);
        call.store.add("leases", lease);
        if (Store.num(lease, "status") == 2) makeBills(call.store, lease);
        toOrder(call.store, lease);
        return null;
    }

    /** The client's order the lease was signed for takes its id and status; a signed lease makes it 已签约 (4). */
    private static void toOrder(Store store, JsonObject lease) {
        store.where("orders", order -> Store.num(order, "id") == Store.num(lease, "orders_id")).forEach(order -> {
            order.addProperty("lease_id", Store.num(lease, "id"));
            order.addProperty("lease_status", Store.num(lease, "status"));
            if (Store.num(lease, "status") == 2) order.addProperty("status", Math.max(4, Store.num(order, "status")));
        });
    }

    /** Checks the form's lease and sets its steward, tenant and status; an electronic one uses up a signing. */
    private static void sign(Call call, JsonObject lease, String kind, boolean counted) {
        JsonObject steward = call.user(), house = call.store.find("houses", Store.num(lease, "house_id"));
        if (Store.num(steward, kind + "_might") != 1) throw Call.refuse("您没有签约权限");
        if (!kind.equals(Store.text(house, "kind")) || kind.equals("merch") && Store.num(house, "business_id") != Store.num(steward, "business_id")) {
            throw Call.refuse("该房源不能由您签约");
        }
        if (blank(lease, "customs_name") || blank(lease, "customs_phone")) throw Call.refuse("请填写承租人信息");
        if (decimal(lease, "rent_price") <= 0) throw Call.refuse("月租金须大于0");
        checkTenancy(call.store, Store.num(house, "id"), Store.num(lease, "id"), Store.text(lease, "rent_begin"), Store.text(lease, "rent_end"));
        JsonObject business = business(call.store, Store.num(house, "business_id"));
        long type = Store.num(lease, "lease_type");
        if (type == 1 && !counted) {
            if (Store.num(business, "lease_remain") <= 0) throw Call.refuse("电子签约份数已用完,联系平台人员充值");
            business.addProperty("lease_remain", Store.num(business, "lease_remain") - 1);
        }
        JsonObject function = business.getAsJsonObject("function");
        boolean review = function != null && function.has("lease_approval_" + type) && function.get("lease_approval_" + type).getAsBoolean();
        lease.addProperty("status", review ? 0 : type == 1 ? 1 : 2);
        lease.addProperty("follow", review ? "待审核" : type == 1 ? "待租客确认" : "已签约");
        lease.addProperty("steward_id", Store.num(steward, "id"));
        lease.addProperty("manager_name", Store.text(steward, "truename") != null ? Store.text(steward, "truename") : Store.text(steward, "nickname"));
        JsonObject tenant = AccountRoutes.byPhone(call.store, Store.text(lease, "customs_phone"));
        lease.addProperty("tenant_id", tenant == null ? 0 : Store.num(tenant, "id"));
    }

    /** Copies the request's lease.* fields onto the lease: numbers as numbers, bill lists and photos read out. */
    private static JsonObject terms(Call call, JsonObject lease) {
        call.params.forEach((key, value) -> {
            if (!key.startsWith("lease.") || key.equals("lease.id") || key.equals("lease.old_id")) return;
            String name = key.substring(6).replace("house.id", "house_id");
            if (NUMBERS.contains(name)) {
                lease.addProperty(name, value.isEmpty() ? 0 : Double.parseDouble(value));
            } else if (name.endsWith("bills_text")) {
                lease.add(name.replace("_text", ""), value.isEmpty() ? new JsonArray() : JsonParser.parseString(value));
            } else if (name.equals("vouchers") || name.equals("lease_images") || name.equals("person_images")) {
                setFiles(call.store, lease, name, value);
            } else {
                // Kept photos come back as the "/public/..." part of their address.
                lease.addProperty(name, name.startsWith("customs_image") && value.startsWith("/public/") ? "/files" + value : value);
            }
        });
        for (String key : new String[]{"rent_begin", "rent_end"}) {
            if (blank(lease, key) || !Store.text(lease, key).matches("\\d{4}-\\d{2}-\\d{2}")) throw Call.refuse("租约起止日期不完整");
        }
        return lease;
    }

    /** Sets the comma list of file ids under key and the files themselves under key_list. */
    private static void setFiles(Store store, JsonObject lease, String key, String ids) {
        JsonArray files = new JsonArray();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject file = store.find("files", Long.parseLong(id.trim()));
                files.add(Store.obj("id", file.get("id"), "file_url", file.get("file_url")));
            }
        }
        lease.addProperty(key, ids);
        lease.add(key + "_list", files);
    }

    /** A lease still in force on the house (not rejected, cancelled or ended) may not overlap the dates. */
    static void checkTenancy(Store store, long houseId, long leaseId, String begin, String end) {
        store.find("houses", houseId);
        if (begin.isEmpty() || end.isEmpty()) throw Call.refuse("租约起止日期不完整");
        if (end.compareTo(begin) < 0) throw Call.refuse("结束日期不得早于开始日期");
        for (JsonObject other : store.where("leases", lease -> Store.num(lease, "house_id") == houseId && Store.num(lease, "id") != leaseId)) {
            long status = Store.num(other, "status");
            if (status != -1 && status != 3 && status != 5 && begin.compareTo(Store.text(other, "rent_end")) <= 0
                    && end.compareTo(Store.text(other, "rent_begin")) >= 0) {
                throw Call.refuse("该房源在" + Store.text(other, "rent_begin") + "至" + Store.text(other, "rent_end") + "已有租约");
            }
        }
    }

    /**
     * The bills by period: a period covers payfor_once months from rent_begin (the last one ends
     * with the lease) and holds the rent of its months and the periodic bills of its months; the
     * first also holds the deposit and the one-off bills. Periods before period_begin (yyyy-MM) are
     * left out. A period is due charge_beforeday days before it starts (charge_type 0), or on day
     * charge_onmonthday of its first month (1) or of the month before (2).
     */
    static List<JsonObject> schedule(Store store, JsonObject lease) {
        LocalDate begin = LocalDate.parse(Store.text(lease, "rent_begin")), end = LocalDate.parse(Store.text(lease, "rent_end"));
        if (end.isBefore(begin)) throw Call.refuse("结束日期不得早于开始日期");
        int months = (int) Math.max(1, Store.num(lease, "payfor_once"));
        String from = Store.text(lease, "period_begin") == null ? "" : Store.text(lease, "period_begin");
        List<JsonObject> looks = new ArrayList<>();
        for (int index = 0; !begin.plusMonths((long) index * months).isAfter(end); index++) {
            LocalDate start = begin.plusMonths((long) index * months), next = begin.plusMonths((long) (index + 1) * months);
            LocalDate stop = next.minusDays(1).isAfter(end) ? end : next.minusDays(1);
            String period = start.toString().substring(0, 7);
            if (!from.isEmpty() && period.compareTo(from.substring(0, Math.min(7, from.length()))) < 0) continue;
            long span = ChronoUnit.MONTHS.between(start, stop.plusDays(1));
            if (start.plusMonths(span).isBefore(stop.plusDays(1))) span++;
            JsonArray details = new JsonArray();
            String range = start + "至" + stop;
            detail(details, typeId(store, "房租"), "房租", decimal(lease, "rent_price") * span, "", range);
            if (index == 0) {
                if (decimal(lease, "mort_price") > 0) detail(details, typeId(store, "押金"), "押金", decimal(lease, "mort_price"), "", range);
                bills(lease, "bills").forEach(bill -> detail(details, Store.num(bill, "bills_type_id"), Store.text(bill, "bills_type_name"),
                        bill.get("amount").getAsDouble(), Store.text(bill, "remark"), range));
            }
            long spanMonths = span;
            bills(lease, "periodic_bills").forEach(bill -> detail(details, Store.num(bill, "bills_type_id"), Store.text(bill, "bills_type_name"),
                    bill.get("amount").getAsDouble() * spanMonths, Store.text(bill, "remark"), range));
            LocalDate month = Store.num(lease, "charge_type") == 2 ? start.minusMonths(1) : start;
            LocalDate due = Store.num(lease, "charge_type") == 0 ? start.minusDays(Store.num(lease, "charge_beforeday"))
                    : month.withDayOfMonth((int) Math.min(Math.max(1, Store.num(lease, "charge_onmonthday")), month.lengthOfMonth()));
            double total = 0;
            for (JsonElement detail : details) total += detail.getAsJsonObject().get("amount").getAsDouble();
            looks.add(Store.obj("period", period, "defray_time", due.toString(), "totalAmount", total, "details", details,
                    "bills_start", start.toString(), "bills_end", stop.toString()));
        }
        return looks;
    }

    /** The bills of a signed lease, one for each detail of its schedule, unpaid. */
    static void makeBills(Store store, JsonObject lease) {
        for (JsonObject look : schedule(store, lease)) {
            for (JsonElement element : look.getAsJsonArray("details")) {
                JsonObject detail = element.getAsJsonObject();
                store.add("bills", Store.obj("lease_id", lease.get("id"), "bills_type_id", detail.get("bills_type_id"), "bills_type_name", detail.get("name"),
                        "amount", detail.get("amount"), "period", look.get("period"), "bills_start", look.get("bills_start"), "bills_end", look.get("bills_end"),
                        "status", 0, "split", 0, "postponed", 0, "remark", detail.get("remark")));
            }
        }
    }

    static double decimal(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsDouble() : 0;
    }

    private static boolean blank(JsonObject row, String key) {
        return Store.text(row, key) == null || Store.text(row, key).trim().isEmpty();
    }

    private static void detail(JsonArray details, long typeId, String name, double amount, String remark, String range) {
        details.add(Store.obj("bills_type_id", typeId, "name", name, "amount", amount, "remark", remark == null ? "" : remark, "range_str", range));
    }

    private static List<JsonObject> bills(JsonObject lease, String key) {
        List<JsonObject> bills = new ArrayList<>();
        if (lease.has(key) && lease.get(key).isJsonArray()) lease.getAsJsonArray(key).forEach(bill -> bills.add(bill.getAsJsonObject()));
        return bills;
    }

    /** The id of the bill type of that name, 0 when there is none. */
    private static long typeId(Store store, String name) {
        for (JsonObject type : store.all("bill_types")) {
            for (JsonElement child : type.getAsJsonArray("childs")) {
                if (name.equals(Store.text(child.getAsJsonObject(), "name"))) return Store.num(child.getAsJsonObject(), "id");
            }
        }
        return 0;
    }

    private static JsonObject business(Store store, long id) {
        if (id == 0) throw Call.refuse("该房源不属于任何商户");
        return store.find("businesses", id);
    }
}
