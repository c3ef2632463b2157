package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Wallet and bank-card paths of the stand-in server: balances, wallet logs, landlord income and
 * withdrawals. The bank gateway is a stand-in: a card is recorded and its SMS code checked, but it
 * never becomes bound (bank_status stays below 2), so a withdrawal is refused.
 */
public class WalletRoutes {

    static void register(StubServer server) {
        server.on("/piece/WalletHandle/index", call -> {
            JsonObject user = call.user(), wallet = wallet(user), money = new JsonObject();
            money.addProperty("amount_all", String.format("%.2f", wallet.get("amount").getAsDouble()));
            money.addProperty("commission_all", String.format("%.2f", wallet.get("commission").getAsDouble()));
            money.add("logs", StubServer.GSON.toJsonTree(Store.page(logs(call, -1), 1, 10)));
            long self = call.userId();
            money.addProperty("recomm_count", call.store.where("recommends", recommend -> Store.id(recommend, "user_id") == self).size());
            return money;
        });
        server.on("/piece/WalletHandle/log_list", call -> Store.page(logs(call, call.num("source")), call.num("page"), call.num("limit")));
        server.on("/piece/WalletHandle/withdraw", WalletRoutes::withdraw);
        server.on("/piece/landlord/WalletHandle/withdraw", call -> {
            withdraw(call);
            return "提现申请已提交";
        });
        server.on("/piece/landlord/WalletHandle/balance", call -> {
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", String.format("%.2f", wallet(call.user()).get("amount").getAsDouble()));
            return balance;
        });
        server.on("/piece/landlord/WalletHandle/bills_list", call -> {
            Object[] flows = logs(call, -1).stream().map(log -> {
                JsonObject flow = new JsonObject();
                String time = Store.text(log, "update_time");
                flow.addProperty("collect_time_y", time.substring(0, 4));
                flow.addProperty("collect_time_md", time.substring(5, 10));
                flow.addProperty("collect_time_h", time.substring(11, 16));
                flow.add("flow_project", log.get("source"));
                flow.add("flow_project_str", log.get("remark"));
                flow.add("trade_obj", log.get("executor_name"));
                flow.add("name", log.get("executor_name"));
                flow.add("trade_amount_str", log.get("amount"));
                return flow;
            }).toArray();
            return Store.page(java.util.Arrays.asList(flows), call.num("page"), call.num("limit"));
        });

        server.on("/piece/userHandle/upBankInfo", call -> {
            JsonObject user = call.user();
            String phone = call.need("bank_phone");
            user.addProperty("bank_account", call.need("bank_account"));
            user.addProperty("bank_phone", phone);
            user.addProperty("bank_status", 1);
            String requestNo = UUID.randomUUID().toString().replace("-", "");
            user.addProperty("bank_request_no", requestNo);
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            call.store.smsCodes.put(phone, code);
            System.out.println("[stub server] bank SMS code for " + phone + ": " + code);
            return requestNo;
        });
        server.on("/piece/userHandle/authBankInfo", call -> {
            JsonObject user = call.user();
            if (!call.need("requestNo").equals(Store.text(user, "bank_request_no"))) throw Call.refuse("认证请求无效");
            AccountRoutes.checkCode(call, Store.text(user, "bank_phone"));
            throw Call.refuse("银行卡认证未通过，银行卡未绑定");
        });
        server.on("/piece/userHandle/unBindCard", call -> {
            JsonObject user = call.user();
            AccountRoutes.checkCode(call, Store.text(user, "phone"));
            for (String key : new String[]{"bank_account", "bank_phone", "bank_truename", "bank_request_no"}) user.remove(key);
            user.addProperty("bank_status", 0);
            return null;
        });
        StubServer.Route walletPassword = call -> {
            call.user();
            String page = "<html><meta charset=\"utf-8\"><body>钱包密码由银行网关设置（替身网关，未开通）</body></html>";
            return call.store.keepFile("wallet-pass.html", page.getBytes(StandardCharsets.UTF_8)).get("file_url").getAsString();
        };
        server.on("/piece/userHandle/upWalletPass", walletPassword);
        server.on("/piece/userHandle/loseWalletPass", walletPassword);
    }

    private static Object withdraw(Call call) {
        JsonObject user = call.user(), wallet = wallet(user);
        double amount = call.decimal("amount");
        if (amount <= 0) throw Call.refuse("请输入提现金额");
        if (amount > wallet.get("amount").getAsDouble()) throw Call.refuse("余额不足");
        if (Store.id(user, "bank_status") != 2) throw Call.refuse("请先绑定银行卡");
        credit(call.store, call.userId(), -amount, "提现", Store.text(user, "nickname"), 2);
        return null;
    }

    private static JsonObject wallet(JsonObject user) {
        if (!user.has("wallet")) {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("amount", 0.0);
            wallet.addProperty("commission", 0.0);
            user.add("wallet", wallet);
        }
        return user.getAsJsonObject("wallet");
    }

    /** The user's wallet logs, newest first; a source below 0 gives all of them. */
    private static List<JsonObject> logs(Call call, long source) {
        long user = call.userId();
        List<JsonObject> logs = call.store.where("wallet_logs", log -> Store.id(log, "user_id") == user && (source < 0 || Store.id(log, "source") == source));
        Collections.reverse(logs);
        return logs;
    }

    /** Adds the amount (negative takes off) to the user's wallet and logs it; source 1 is a commission. */
    static void credit(Store store, long userId, double amount, String remark, String executor, int source) {
        JsonObject wallet = wallet(store.find("users", userId));
        wallet.addProperty("amount", wallet.get("amount").getAsDouble() + amount);
        if (source == 1) wallet.addProperty("commission", wallet.get("commission").getAsDouble() + amount);
        JsonObject log = new JsonObject();
        log.addProperty("user_id", userId);
        log.addProperty("source", source);
        log.addProperty("amount", String.format("%.2f", amount));
        log.addProperty("remark", remark);
        log.addProperty("executor_name", executor);
        log.addProperty("update_time", Store.now());
        store.add("wallet_logs", log);
    }
}
