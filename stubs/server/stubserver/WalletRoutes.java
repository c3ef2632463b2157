package stubserver;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Wallet and bank-card paths: balances, wallet logs, landlord income, withdrawals. The bank
 * gateway is a stand-in: a card is recorded and its SMS code checked, but it never becomes bound
 * (bank_status stays below 2), so withdrawals are refused.
 */
public class WalletRoutes {

    static void register(StubServer server) {
        server.on("/piece/WalletHandle/index", call -> {
            JsonObject wallet = wallet(call.user());
            long self = call.userId();
            return Store.obj("amount_all", money(wallet, "amount"), "commission_all", money(wallet, "commission"), "logs", Store.page(logs(call, -1), 1, 10),
                    "recomm_count", call.store.where("recommends", recommend -> Store.num(recommend, "user_id") == self).size());
        });
        server.on("/piece/WalletHandle/log_list", call -> Store.page(logs(call, call.num("source")), call.num("page"), call.num("limit")));
        server.on("/piece/WalletHandle/withdraw", WalletRoutes::withdraw);
        server.on("/piece/landlord/WalletHandle/withdraw", call -> withdraw(call) == null ? "提现申请已提交" : null);
        server.on("/piece/landlord/WalletHandle/balance", call -> Store.obj("balance", money(wallet(call.user()), "amount")));
        server.on("/piece/landlord/WalletHandle/bills_list", call -> Store.page(logs(call, -1), call.num("page"), call.num("limit")).stream().map(log -> {
            JsonObject flow = Store.obj("flow_project", log.get("source"), "flow_project_str", log.get("remark"), "trade_obj", log.get("executor_name"),
                    "name", log.get("executor_name"), "trade_amount_str", log.get("amount"));
            Store.time(flow, "collect_time", Store.text(log, "update_time")).add("collect_time_h", flow.get("collect_time_hm"));
            return flow;
        }).toArray());

        server.on("/piece/userHandle/upBankInfo", call -> {
            JsonObject user = call.user();
            String requestNo = UUID.randomUUID().toString().replace("-", "");
            for (String key : new String[]{"bank_account", "bank_phone"}) user.addProperty(key, call.need(key));
            user.addProperty("bank_status", 1);
            user.addProperty("bank_request_no", requestNo);
            AccountRoutes.sendCode(call.store, call.need("bank_phone"));
            return requestNo;
        });
        server.on("/piece/userHandle/authBankInfo", call -> {
            JsonObject user = call.user();
            if (!call.need("requestNo").equals(Store.text(user, "bank_request_no"))) throw Call.refuse("认证请求无效");
            AccountRoutes.checkCode(call, Store.text(user, "bank_phone"));
            throw Call.refuse("银行卡认证未通过，银行卡未绑定");
        });
    }

    private static Object withdraw(Call call) {
        JsonObject user = call.user();
        double amount = call.decimal("amount");
        if (amount <= 0) throw Call.refuse("请输入提现金额");
        if (amount > wallet(user).get("amount").getAsDouble()) throw Call.refuse("余额不足");
        if (Store.num(user, "bank_status") != 2) throw Call.refuse("请先绑定银行卡");
        credit(call.store, call.userId(), -amount, "提现", Store.text(user, "nickname"), 2);
        return null;
    }

    private static JsonObject wallet(JsonObject user) {
        if (!user.has("wallet")) user.add("wallet", Store.obj("amount", 0.0, "commission", 0.0));
        return user.getAsJsonObject("wallet");
    }

    private static String money(JsonObject wallet, String key) {
        return String.format("%.2f", wallet.get(key).getAsDouble());
    }

    /** The user's wallet logs, newest first; a source below 0 gives all. */
    private static List<JsonObject> logs(Call call, long source) {
        long user = call.userId();
        List<JsonObject> logs = call.store.where("wallet_logs", log -> Store.num(log, "user_id") == user && (source < 0 || Store.num(log, "source") == source));
        Collections.reverse(logs);
        return logs;
    }

    /** Adds the amount (a negative one takes off) to the user's wallet and logs it; source 1 is a commission. */
    static void credit(Store store, long userId, double amount, String remark, String executor, int source) {
        JsonObject wallet = wallet(store.find("users", userId));
        wallet.addProperty("amount", wallet.get("amount").getAsDouble() + amount);
        if (source == 1) wallet.addProperty("commission", wallet.get("commission").getAsDouble() + amount);
        store.add("wallet_logs", Store.obj("user_id", userId, "source", source, "amount", String.format("%.2f", amount), "remark", remark,
                "executor_name", executor, "update_time", Store.now()));
    }
}
