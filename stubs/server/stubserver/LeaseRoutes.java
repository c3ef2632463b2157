package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Lease, bill and payment paths for tenants and landlords: leases, bill houses, bills by period,
 * bill details, bill previews, payment orders. The payment gateways are stand-ins: an order is
 * recorded and its bills stay unpaid until a test calls StubServer.markPaid.
 */
public class LeaseRoutes {

    static void register(StubServer server) {
        server.on("/piece/LeaseHandle/list", call -> {
            long status = call.num("status");
            List<JsonObject> leases = tenantLeases(call).stream().filter(lease -> status == -2 || Store.num(lease, "status") == status).collect(Collectors.toList());
            return Store.page(leases, call.num("page"), call.num("limit")).stream().map(lease -> view(call, lease)).toArray();
        });
        server.on("/piece/LeaseHandle/detail", call -> {
            JsonObject lease = visibleLease(call, call.num("lease_id"));
            if (!lease.has("contract_url")) {
                String url = contract(call.store, lease);
                lease.addProperty("contract_url", url);
                lease.addProperty("landlord_contract_url", url);
            }
            return view(call, lease);
        });
        // A stored lease's contract (lease.id), or a draft one from the lease.* fields of a form.
        server.on("/piece/LeaseHandle/preview", call -> {
            if (call.params.containsKey("lease.id")) return contract(call.store, visibleLease(call, call.num("lease.id")));
            JsonObject draft = new JsonObject();
            call.params.forEach((key, value) -> {
                if (key.startsWith("lease.")) draft.addProperty(key.substring(6).replace("house.id", "house_id"), value);
            });
            return contract(call.store, draft);
        });
        // The document viewer: shows the kept file named by its address.
        server.on("/common/pdfPreview/preview", call -> {
            String file = call.need("file");
            byte[] raw = call.store.files.get(file.substring(file.indexOf("/files/") + 7));
            if (raw == null) throw Call.refuse("文件不存在");
            return raw;
        });
        for (String role : new String[]{"", "landlord/"}) {
            server.on("/piece/" + role + "BillsProce/myHouse", call -> leases(call, role).stream().map(lease -> Store.obj("customs_name", lease.get("customs_name"),
                    "customs_phone", lease.get("customs_phone"), "house_id", lease.get("house_id"), "lease_id", lease.get("id"),
                    "house_info", call.store.find("houses", Store.num(lease, "house_id")).get("house_info_all"), "online_payment", true)).toArray());
            server.on("/piece/" + role + "BillsProce/myBills", call -> bills(call, leases(call, role)));
            server.on("/piece/" + role + "BillsProce/billsDetail", call -> {
                JsonObject bill = call.store.find("bills", call.num("bills_id"));
                if (leases(call, role).stream().noneMatch(lease -> Store.num(lease, "id") == Store.num(bill, "lease_id"))) throw Call.refuse("无权查看该账单");
                JsonObject view = billView(call, bill);
                view.add("collect_time", bill.get("defray_time"));
                return view;
            });
        }
        server.on("/piece/BillsProce/billsPreview", call -> {
            if (!call.params.containsKey("lease.id")) return StewardRoutes.previewBills(call);
            long lease = Store.num(visibleLease(call, call.num("lease.id")), "id");
            Map<String, JsonObject> byPeriod = new TreeMap<>();
            for (JsonObject bill : call.store.where("bills", bill -> Store.num(bill, "lease_id") == lease)) {
                JsonObject look = byPeriod.computeIfAbsent(Store.text(bill, "period"), period -> Store.obj("period", period,
                        "defray_time", bill.get("bills_start"), "totalAmount", 0.0, "details", new JsonArray()));
                look.getAsJsonArray("details").add(Store.obj("name", bill.get("bills_type_name"), "amount", bill.get("amount"), "remark", bill.get("remark"),
                        "range_str", Store.text(bill, "bills_start") + "至" + Store.text(bill, "bills_end")));
                look.addProperty("totalAmount", look.get("totalAmount").getAsDouble() + bill.get("amount").getAsDouble());
            }
            return byPeriod.values();
        });

        server.on("/piece/PaymentHandle/calculateAmount", call -> amount(call, payable(call)));
        server.on("/piece/PaymentHandle/calculateAmountPartial", call -> amount(call, payable(call)));
        for (String channel : new String[]{"Bank", "Wx", "ZFB"}) {
            StubServer.Route order = call -> {
                List<JsonObject> bills = payable(call);
                String amount = String.format("%.2f", total(bills));
                String id = Store.text(call.store.add("write_offs", Store.obj("user_id", call.userId(), "channel", channel, "amount", amount,
                        "bills_ids", bills.stream().map(bill -> bill.get("id").getAsString()).collect(Collectors.joining(",")), "paid", false)), "id");
                // The bank page asks for the order's result and hands a paid one to the app's takeResult.
                return channel.equals("Bank") ? call.store.page("bank-pay", "银行卡支付（替身网关）：订单 " + id + "，金额 " + amount + " 元，未支付"
                        + "<script>setInterval(function(){fetch('/piece/PaymentHandle/payResult?writeOff_id=" + id + "').then(function(r){return r.json()})"
                        + ".then(function(j){if(j.data.success)androidYZH.takeResult(JSON.stringify(j.data))})},3000)</script>") : id;
            };
            server.on("/piece/PaymentHandle/toPayBy" + channel, order);
            server.on("/piece/PaymentHandle/toPayBy" + channel + "Partial", order);
        }
        // An order is paid once all its bills are.
        server.on("/piece/PaymentHandle/payResult", call -> Store.obj("success", java.util.Arrays.stream(Store.text(call.store.find("write_offs",
                call.num("writeOff_id")), "bills_ids").split(",")).allMatch(bill -> Store.num(call.store.find("bills", Long.parseLong(bill)), "status") == 1)));
    }

    /** The gateway's notice of payment, which only tests send: the bill is paid, the landlord credited. */
    static void pay(Store store, JsonObject bill) {
        if (Store.num(bill, "status") == 1) return;
        bill.addProperty("status", 1);
        bill.addProperty("defray_time", Store.now());
        JsonObject lease = store.find("leases", Store.num(bill, "lease_id"));
        long landlord = Store.num(store.find("houses", Store.num(lease, "house_id")), "landlord_id");
        WalletRoutes.credit(store, landlord, bill.get("amount").getAsDouble(), Store.text(bill, "bills_type_name"), Store.text(lease, "customs_name"), 0);
    }

    /** Writes the lease's contract as a page and returns its address. */
    static String contract(Store store, JsonObject lease) {
        JsonObject house = store.find("houses", Store.num(lease, "house_id"));
        return store.page("contract", "<h3>房屋租赁合同</h3><p>房屋：" + Store.text(house, "house_info_all") + "</p><p>承租人："
                + Store.text(lease, "customs_name") + " " + Store.text(lease, "customs_phone") + "</p><p>租期：" + Store.text(lease, "rent_begin")
                + " 至 " + Store.text(lease, "rent_end") + "</p><p>月租金：" + Store.text(lease, "rent_price") + " 元，押金：" + Store.text(lease, "mort_price") + " 元</p>");
    }

    static JsonObject view(Call call, JsonObject lease) {
        JsonObject view = lease.deepCopy(), house = call.store.find("houses", Store.num(lease, "house_id"));
        view.add("house", HouseRoutes.view(call, house));
        view.add("business", HouseRoutes.business(call.store, Store.num(house, "business_id")));
        return view;
    }

    /** A lease its tenant, its house's landlord or a steward may see. */
    static JsonObject visibleLease(Call call, long id) {
        JsonObject lease = call.store.find("leases", id), user = call.user();
        if (Store.num(user, "business_id") == 0 && Store.num(lease, "tenant_id") != call.userId()
                && Store.num(call.store.find("houses", Store.num(lease, "house_id")), "landlord_id") != call.userId()) throw Call.refuse("无权查看该合同");
        return lease;
    }

    private static List<JsonObject> tenantLeases(Call call) {
        return leases(call, "");
    }

    /** The logged-in user's leases: as tenant, or for "landlord/" those on the landlord's houses. */
    static List<JsonObject> leases(Call call, String role) {
        long user = call.userId();
        return call.store.where("leases", lease -> role.isEmpty() ? Store.num(lease, "tenant_id") == user
                : Store.num(call.store.find("houses", Store.num(lease, "house_id")), "landlord_id") == user);
    }

    /** Status 0 asks for the unpaid (and overdue) bills, 1 for the paid; an empty period or "0" (the app's 全部账单) means all. */
    private static Object bills(Call call, List<JsonObject> leases) {
        String period = call.str("period").equals("0") ? "" : call.str("period");
        TreeSet<String> periods = new TreeSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject lease : leases) {
            if (Store.num(lease, "house_id") != call.num("house_id")) continue;
            for (JsonObject bill : call.store.where("bills", bill -> Store.num(bill, "lease_id") == Store.num(lease, "id"))) {
                periods.add(Store.text(bill, "period"));
                if ((Store.num(bill, "status") == 1) == (call.num("status") == 1) && (period.isEmpty() || period.equals(Store.text(bill, "period")))) {
                    list.add(billView(call, bill));
                }
            }
        }
        return Store.obj("period_current", period, "period_all", periods, "list", list);
    }

    private static JsonObject billView(Call call, JsonObject bill) {
        JsonObject view = bill.deepCopy(), lease = call.store.find("leases", Store.num(bill, "lease_id"));
        JsonObject house = call.store.find("houses", Store.num(lease, "house_id"));
        // An unpaid bill is due on its first day, as in the bill preview; a paid one keeps its payment time.
        if (!bill.has("defray_time")) view.add("defray_time", bill.get("bills_start"));
        view.add("customs_name", lease.get("customs_name"));
        view.add("customs_phone", lease.get("customs_phone"));
        view.add("house_info", house.get("house_info_all"));
        view.add("payee", HouseRoutes.business(call.store, Store.num(house, "business_id")).get("name"));
        view.addProperty("actual_amount", String.format("%.2f", bill.get("amount").getAsDouble() - StewardRoutes.decimal(bill, "discount_amount")));
        view.addProperty("status_str", new String[]{"待支付", "已支付", "已逾期"}[(int) Store.num(bill, "status")]);
        return view;
    }

    /** The logged-in tenant's unpaid bills named in bills_ids (or bills_id for a part payment). */
    private static List<JsonObject> payable(Call call) {
        List<JsonObject> leases = tenantLeases(call);
        String ids = call.params.containsKey("bills_ids") ? call.need("bills_ids") : call.need("bills_id");
        return java.util.Arrays.stream(ids.split(",")).map(id -> {
            JsonObject bill = call.store.find("bills", Long.parseLong(id.trim()));
            if (leases.stream().noneMatch(lease -> Store.num(lease, "id") == Store.num(bill, "lease_id"))) throw Call.refuse("无权支付该账单");
            if (Store.num(bill, "status") == 1) throw Call.refuse("账单已支付");
            return bill;
        }).collect(Collectors.toList());
    }

    private static double total(List<JsonObject> bills) {
        return bills.stream().mapToDouble(bill -> bill.get("amount").getAsDouble()).sum();
    }

    private static JsonObject amount(Call call, List<JsonObject> bills) {
        String total = String.format("%.2f", total(bills));
        return Store.obj("amount_str", total, "total_str", total, "company", billView(call, bills.get(0)).get("payee"));
    }
}
