package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Lease, bill and payment paths of the stand-in server, for tenants and landlords: lease lists
 * and details, the bill houses, bills by period, bill details, bill schedules worked out from
 * lease terms, and payment orders. The payment gateways are stand-ins: an order is only recorded
 * and its bills stay unpaid until a test calls {@link StubServer#markPaid(long)}.
 */
public class LeaseRoutes {

    static void register(StubServer server) {
        server.on("/piece/LeaseHandle/list", call -> {
            long user = call.userId(), status = call.num("status");
            List<JsonObject> leases = call.store.where("leases", lease -> Store.id(lease, "tenant_id") == user
                    && (status == -2 || Store.id(lease, "status") == status));
            return Store.page(leases, call.num("page"), call.num("limit")).stream().map(lease -> view(call, lease)).toArray();
        });
        server.on("/piece/LeaseHandle/detail", call -> view(call, visibleLease(call, call.num("lease_id"))));
        server.on("/piece/LeaseHandle/preview", call -> {
            JsonObject lease = call.params.containsKey("lease.id") ? visibleLease(call, call.num("lease.id")) : terms(call);
            StringBuilder page = new StringBuilder("<html><meta charset=\"utf-8\"><body><h3>租赁合同（预览）</h3>");
            for (String key : new String[]{"customs_name", "customs_phone", "rent_begin", "rent_end", "rent_price", "mort_price", "remark"}) {
                page.append("<p>").append(key).append(": ").append(Store.text(lease, key)).append("</p>");
            }
            byte[] html = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            return call.store.keepFile("lease-preview.html", html).get("file_url").getAsString();
        });
        server.on("/piece/LeaseHandle/checkTenancy", call -> {
            long house = call.num("house_id"), self = call.num("lease.id");
            String begin = call.need("rent_begin"), end = call.need("rent_end");
            for (JsonObject lease : call.store.all("leases")) {
                if (Store.id(lease, "house_id") == house && Store.id(lease, "id") != self && Store.id(lease, "status") == 2
                        && begin.compareTo(Store.text(lease, "rent_end")) <= 0 && end.compareTo(Store.text(lease, "rent_begin")) >= 0) {
                    throw Call.refuse("该时间段房屋已出租");
                }
            }
            return null;
        });
        server.on("/piece/BillsProce/myHouse", call -> billHouses(call, tenantLeases(call)));
        server.on("/piece/landlord/BillsProce/myHouse", call -> billHouses(call, landlordLeases(call)));
        server.on("/piece/BillsProce/myBills", call -> bills(call, tenantLeases(call)));
        server.on("/piece/landlord/BillsProce/myBills", call -> bills(call, landlordLeases(call)));
        server.on("/piece/BillsProce/billsDetail", call -> billDetail(call, tenantLeases(call)));
        server.on("/piece/landlord/BillsProce/billsDetail", call -> billDetail(call, landlordLeases(call)));
        server.on("/piece/BillsProce/billsPreview", call -> {
            List<JsonObject> bills = call.params.containsKey("lease.id")
                    ? call.store.where("bills", bill -> Store.id(bill, "lease_id") == Store.id(visibleLease(call, call.num("lease.id")), "id"))
                    : schedule(terms(call));
            Map<String, JsonObject> byPeriod = new TreeMap<>();
            for (JsonObject bill : bills) {
                JsonObject look = byPeriod.computeIfAbsent(Store.text(bill, "period"), period -> {
                    JsonObject first = new JsonObject();
                    first.addProperty("period", period);
                    first.addProperty("defray_time", Store.text(bill, "bills_start"));
                    first.addProperty("totalAmount", 0.0);
                    first.add("details", new JsonArray());
                    return first;
                });
                JsonObject detail = new JsonObject();
                detail.add("name", bill.get("bills_type_name"));
                detail.addProperty("range_str", Store.text(bill, "bills_start") + "至" + Store.text(bill, "bills_end"));
                detail.add("amount", bill.get("amount"));
                detail.add("remark", bill.get("remark"));
                look.getAsJsonArray("details").add(detail);
                look.addProperty("totalAmount", look.get("totalAmount").getAsDouble() + bill.get("amount").getAsDouble());
            }
            return byPeriod.values();
        });

        server.on("/piece/PaymentHandle/calculateAmount", call -> amount(call, payable(call, call.need("bills_ids"))));
        server.on("/piece/PaymentHandle/calculateAmountPartial", call -> amount(call, payable(call, call.need("bills_id"))));
        for (String channel : new String[]{"Bank", "Wx", "ZFB"}) {
            StubServer.Route order = call -> {
                String ids = call.params.containsKey("bills_ids") ? call.need("bills_ids") : call.need("bills_id");
                List<JsonObject> bills = payable(call, ids);
                JsonObject writeOff = new JsonObject();
                writeOff.addProperty("user_id", call.userId());
                writeOff.addProperty("bills_ids", ids);
                writeOff.addProperty("channel", channel);
                writeOff.addProperty("amount", total(bills));
                writeOff.addProperty("paid", false);
                String id = call.store.add("write_offs", writeOff).get("id").getAsString();
                if (!channel.equals("Bank")) return id;
                String page = "<html><meta charset=\"utf-8\"><body>银行卡支付（替身网关）：订单 " + id + "，金额 "
                        + String.format("%.2f", total(bills)) + " 元，未支付</body></html>";
                return call.store.keepFile("bank-pay.html", page.getBytes(StandardCharsets.UTF_8)).get("file_url").getAsString();
            };
            server.on("/piece/PaymentHandle/toPayBy" + channel, order);
            server.on("/piece/PaymentHandle/toPayBy" + channel + "Partial", order);
        }
    }

    /** The gateway's notice of payment, which only tests send: the bill is paid, the landlord credited. */
    static void pay(Store store, JsonObject bill) {
        if (Store.id(bill, "status") == 1) return;
        bill.addProperty("status", 1);
        bill.addProperty("actual_amount", String.format("%.2f", bill.get("amount").getAsDouble()));
        bill.addProperty("defray_time", Store.now());
        JsonObject lease = store.find("leases", Store.id(bill, "lease_id"));
        long landlord = Store.id(store.find("houses", Store.id(lease, "house_id")), "landlord_id");
        WalletRoutes.credit(store, landlord, bill.get("amount").getAsDouble(), bill.get("bills_type_name").getAsString(), Store.text(lease, "customs_name"), 0);
    }

    static JsonObject view(Call call, JsonObject lease) {
        JsonObject view = lease.deepCopy();
        JsonObject house = call.store.find("houses", Store.id(lease, "house_id"));
        view.add("house", HouseRoutes.view(call, house));
        view.add("business", HouseRoutes.business(call.store, Store.id(house, "business_id")));
        return view;
    }

    /** A lease its tenant, its house's landlord or a steward may see. */
    static JsonObject visibleLease(Call call, long id) {
        JsonObject lease = call.store.find("leases", id), user = call.user();
        long self = call.userId();
        boolean steward = Store.id(user, "business_id") != 0;
        if (!steward && Store.id(lease, "tenant_id") != self
                && Store.id(call.store.find("houses", Store.id(lease, "house_id")), "landlord_id") != self) {
            throw Call.refuse("无权查看该合同");
        }
        return lease;
    }

    private static List<JsonObject> tenantLeases(Call call) {
        long user = call.userId();
        return call.store.where("leases", lease -> Store.id(lease, "tenant_id") == user);
    }

    static List<JsonObject> landlordLeases(Call call) {
        long user = call.userId();
        return call.store.where("leases", lease -> Store.id(call.store.find("houses", Store.id(lease, "house_id")), "landlord_id") == user);
    }

    private static Object billHouses(Call call, List<JsonObject> leases) {
        List<JsonObject> houses = new ArrayList<>();
        for (JsonObject lease : leases) {
            JsonObject house = new JsonObject();
            house.add("customs_name", lease.get("customs_name"));
            house.add("customs_phone", lease.get("customs_phone"));
            house.add("house_id", lease.get("house_id"));
            house.add("lease_id", lease.get("id"));
            house.add("house_info", call.store.find("houses", Store.id(lease, "house_id")).get("house_info_all"));
            house.addProperty("online_payment", true);
            houses.add(house);
        }
        return houses;
    }

    /** Status 0 asks for the unpaid (and overdue) bills, 1 for the paid; an empty period means all. */
    private static Object bills(Call call, List<JsonObject> leases) {
        long house = call.num("house_id"), status = call.num("status");
        String period = call.str("period") == null ? "" : call.str("period");
        TreeSet<String> periods = new TreeSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject lease : leases) {
            if (Store.id(lease, "house_id") != house) continue;
            for (JsonObject bill : call.store.where("bills", bill -> Store.id(bill, "lease_id") == Store.id(lease, "id"))) {
                periods.add(Store.text(bill, "period"));
                boolean paid = Store.id(bill, "status") == 1;
                if (paid == (status == 1) && (period.isEmpty() || period.equals(Store.text(bill, "period")))) list.add(billView(call, bill));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("period_current", !period.isEmpty() ? period : periods.isEmpty() ? LocalDate.now().toString().substring(0, 7) : periods.last());
        answer.add("period_all", StubServer.GSON.toJsonTree(periods));
        answer.add("list", list);
        return answer;
    }

    private static Object billDetail(Call call, List<JsonObject> leases) {
        JsonObject bill = call.store.find("bills", call.num("bills_id"));
        if (leases.stream().noneMatch(lease -> Store.id(lease, "id") == Store.id(bill, "lease_id"))) throw Call.refuse("无权查看该账单");
        JsonObject view = billView(call, bill);
        view.add("collect_time", bill.get("defray_time"));
        view.add("vouchers_list", new JsonArray());
        view.add("write_off_list", new JsonArray());
        return view;
    }

    private static JsonObject billView(Call call, JsonObject bill) {
        JsonObject view = bill.deepCopy();
        JsonObject lease = call.store.find("leases", Store.id(bill, "lease_id"));
        JsonObject house = call.store.find("houses", Store.id(lease, "house_id"));
        view.add("customs_name", lease.get("customs_name"));
        view.add("customs_phone", lease.get("customs_phone"));
        view.add("house_info", house.get("house_info_all"));
        view.add("payee", HouseRoutes.business(call.store, Store.id(house, "business_id")).get("name"));
        view.addProperty("status_str", new String[]{"待支付", "已支付", "已逾期"}[(int) Store.id(bill, "status")]);
        return view;
    }

    /** The logged-in tenant's unpaid bills among the comma-separated ids. */
    private static List<JsonObject> payable(Call call, String ids) {
        List<JsonObject> leases = tenantLeases(call), bills = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject bill = call.store.find("bills", Long.parseLong(id.trim()));
            if (leases.stream().noneMatch(lease -> Store.id(lease, "id") == Store.id(bill, "lease_id"))) throw Call.refuse("无权支付该账单");
            if (Store.id(bill, "status") == 1) throw Call.refuse("账单已支付");
            bills.add(bill);
        }
        return bills;
    }

    private static double total(List<JsonObject> bills) {
        return bills.stream().mapToDouble(bill -> bill.get("amount").getAsDouble()).sum();
    }

    private static JsonObject amount(Call call, List<JsonObject> bills) {
        JsonObject amount = new JsonObject();
        amount.addProperty("amount_str", String.format("%.2f", total(bills)));
        amount.addProperty("total_str", String.format("%.2f", total(bills)));
        JsonObject lease = call.store.find("leases", Store.id(bills.get(0), "lease_id"));
        long business = Store.id(call.store.find("houses", Store.id(lease, "house_id")), "business_id");
        amount.add("company", HouseRoutes.business(call.store, business).get("name"));
        return amount;
    }

    /** The lease terms of a form, the "lease." prefix dropped. */
    static JsonObject terms(Call call) {
        JsonObject lease = new JsonObject();
        for (Map.Entry<String, String> field : call.params.entrySet()) {
            if (field.getKey().startsWith("lease.")) lease.addProperty(field.getKey().substring(6), field.getValue());
        }
        return lease;
    }

    /**
     * The bills that lease terms give: the deposit and the one-off bills first, then the rent for
     * each payfor_once months from rent_begin to rent_end, with the periodic bills each month.
     */
    static List<JsonObject> schedule(JsonObject terms) {
        List<JsonObject> bills = new ArrayList<>();
        LocalDate begin = LocalDate.parse(Store.text(terms, "rent_begin")), end = LocalDate.parse(Store.text(terms, "rent_end"));
        double rent = terms.get("rent_price").getAsDouble();
        int months = Math.max(1, terms.get("payfor_once").getAsInt());
        if (terms.has("mort_price") && terms.get("mort_price").getAsDouble() > 0) {
            bills.add(bill(12, "押金", terms.get("mort_price").getAsDouble(), begin, end, ""));
        }
        for (JsonObject once : listed(terms, "bills_text")) bills.add(bill(once, begin, begin));
        for (LocalDate from = begin; !from.isAfter(end); from = from.plusMonths(months)) {
            LocalDate to = from.plusMonths(months).minusDays(1);
            if (to.isAfter(end)) to = end;
            bills.add(bill(11, "房租", rent * months, from, to, ""));
        }
        for (LocalDate from = begin; !from.isAfter(end); from = from.plusMonths(1)) {
            for (JsonObject monthly : listed(terms, "periodic_bills_text")) bills.add(bill(monthly, from, from.plusMonths(1).minusDays(1)));
        }
        return bills;
    }

    /** A JSON list of {bills_type_id, bills_type_name, amount, remark} kept in a text field, or none. */
    private static List<JsonObject> listed(JsonObject terms, String key) {
        List<JsonObject> items = new ArrayList<>();
        String text = Store.text(terms, key);
        if (text != null && text.trim().startsWith("[")) {
            com.google.gson.JsonParser.parseString(text).getAsJsonArray().forEach(item -> items.add(item.getAsJsonObject()));
        }
        return items;
    }

    private static JsonObject bill(JsonObject item, LocalDate from, LocalDate to) {
        return bill(item.get("bills_type_id").getAsLong(), Store.text(item, "bills_type_name"), item.get("amount").getAsDouble(), from, to,
                Store.text(item, "remark"));
    }

    private static JsonObject bill(long type, String name, double amount, LocalDate from, LocalDate to, String remark) {
        JsonObject bill = new JsonObject();
        bill.addProperty("bills_type_id", type);
        bill.addProperty("bills_type_name", name);
        bill.addProperty("amount", amount);
        bill.addProperty("bills_start", from.toString());
        bill.addProperty("bills_end", to.toString());
        bill.addProperty("period", from.toString().substring(0, 7));
        bill.addProperty("status", 0);
        bill.addProperty("actual_amount", "0.00");
        bill.addProperty("split", 0);
        bill.addProperty("postponed", 0);
        bill.addProperty("remark", remark == null ? "" : remark);
        return bill;
    }
}
