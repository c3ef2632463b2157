package stubserver;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Wallet and bank-card paths: balances, wallet logs, landlord income, withdrawals, the card and the
 * wallet password. The bank gateway is a stand-in until a real bank is had: a card is bound once the
 * SMS code sent to its phone comes back; the wallet password lives with the bank, set, changed and
 * reset on the bank's own pages (small HTML forms posting a one-time ticket to /bank/...), which
 * also take the password for a landlord's withdrawal.
 */
public class WalletRoutes {

    static void register(StubServer server) {
        server.on("/piece/WalletHandle/index", call -> {
            JsonObject wallet = wallet(call.user());
            long self = call.userId();
            return Store.obj("amount_all", money(wallet, "amount"), "commission_all", money(wallet, "commission"), "logs", Store.page(logs(call, -1), 1, 10),
                    "recomm_count", call.store.where("recommends", recommend -> Store.num(recommend, "user_id") == self
                    && Store.num(recommend, "status") == 5).size());
        });
        server.on("/piece/WalletHandle/log_list", call -> Store.page(logs(call, call.num("source")), call.num("page"), call.num("limit")));
        server.on("/piece/WalletHandle/withdraw", WalletRoutes::withdraw);
        server.on("/piece/landlord/WalletHandle/withdraw", call -> {
            JsonObject user = call.user();
            double amount = checkWithdraw(call, user);
            if (Store.num(user, "wallet_pass_status") != 1) throw Call.refuse("请先设置支付密码");
            return gatewayPage(call.store, user, "withdraw", amount, "password", "支付密码");
        });
        server.on("/piece/landlord/WalletHandle/balance", call -> Store.obj("balance", money(wallet(call.user()), "amount")));
        // The landlord's tabs send status 0 for all, 2 for the income and 1 for the outgoings: log_list's sources the other way round.
        server.on("/piece/landlord/WalletHandle/bills_list", call -> Store.page(logs(call, 3 - call.num("status")), call.num("page"), call.num("limit")).stream().map(log -> {
            JsonObject flow = Store.obj("flow_project", log.get("source"), "flow_project_str", log.get("remark"), "trade_obj", log.get("executor_name"),
                    "name", log.get("executor_name"), "trade_amount_str", log.get("amount"));
            Store.time(flow, "collect_time", Store.text(log, "update_time")).add("collect_time_h", flow.get("collect_time_hm"));
            return flow;
        }).toArray());

        server.on("/piece/userHandle/upBankInfo", call -> {
            JsonObject user = call.user();
            if (call.num("bank.id") == 0) throw Call.refuse("请选择开户行");
            JsonObject bank = call.store.find("banks", call.num("bank.id"));
            String requestNo = UUID.randomUUID().toString().replace("-", "");
            for (String key : new String[]{"bank_account", "bank_phone"}) user.addProperty(key, call.need(key));
            user.add("bank", Store.obj("id", Store.num(bank, "id"), "name", Store.text(bank, "name")));
            user.addProperty("bank_status", 1);
            user.addProperty("bank_request_no", requestNo);
            AccountRoutes.sendCode(call.store, call.need("bank_phone"));
            return requestNo;
        });
        server.on("/piece/userHandle/authBankInfo", call -> {
            JsonObject user = call.user();
            if (!call.need("requestNo").equals(Store.text(user, "bank_request_no"))) throw Call.refuse("认证请求无效");
            AccountRoutes.checkCode(call, Store.text(user, "bank_phone"));
            user.addProperty("bank_status", 2);
            user.remove("bank_request_no");
            if (Store.num(user, "wallet_pass_status") != 1) {
                // Bound, but the wallet has no password yet: code 361 carries the bank's page that sets it.
                StubServer.Refusal setPass = new StubServer.Refusal(361, "请设置支付密码");
                setPass.data = gatewayPage(call.store, user, "setpass", 0, "password", "支付密码(6位数字)");
                throw setPass;
            }
            return null;
        });
        server.on("/piece/userHandle/unBindCard", call -> {
            JsonObject user = call.user();
            AccountRoutes.checkCode(call, Store.text(user, "phone"));
            for (String key : new String[]{"bank_account", "bank_phone", "bank", "bank_request_no"}) user.remove(key);
            user.addProperty("bank_status", 0);
            return null;
        });
        server.on("/piece/userHandle/upWalletPass", call -> {
            JsonObject user = bound(call);
            return Store.num(user, "wallet_pass_status") != 1 ? gatewayPage(call.store, user, "setpass", 0, "password", "支付密码(6位数字)")
                    : gatewayPage(call.store, user, "uppass", 0, "old_password", "原支付密码", "password", "新支付密码(6位数字)");
        });
        server.on("/piece/userHandle/loseWalletPass", call -> {
            JsonObject user = bound(call);
            AccountRoutes.sendCode(call.store, Store.text(user, "bank_phone"));
            return gatewayPage(call.store, user, "losepass", 0, "smscode", "银行预留手机验证码", "password", "新支付密码(6位数字)");
        });

        // The stand-in bank gateway: its pages post their ticket and fields here.
        server.on("/bank/pass", call -> {
            JsonObject ticket = ticket(call), user = call.store.find("users", Store.num(ticket, "user_id"));
            if ("uppass".equals(Store.text(ticket, "kind")) && !call.str("old_password").equals(Store.text(wallet(user), "pass"))) {
                throw Call.refuse("原支付密码错误");
            }
            if ("losepass".equals(Store.text(ticket, "kind"))) AccountRoutes.checkCode(call, Store.text(user, "bank_phone"));
            if (!call.str("password").matches("\\d{6}")) throw Call.refuse("支付密码须为6位数字");
            wallet(user).addProperty("pass", call.str("password"));
            user.addProperty("wallet_pass_status", 1);
            call.store.all("bank_tickets").remove(ticket);
            return "支付密码已设置";
        });
        server.on("/bank/withdraw", call -> {
            JsonObject ticket = ticket(call), user = call.store.find("users", Store.num(ticket, "user_id"));
            if (!call.str("password").equals(Store.text(wallet(user), "pass"))) throw Call.refuse("支付密码错误");
            double amount = ticket.get("amount").getAsDouble();
            if (amount > wallet(user).get("amount").getAsDouble()) throw Call.refuse("余额不足");
            credit(call.store, Store.num(user, "id"), -amount, "提现", Store.text(user, "nickname"), 2);
            call.store.all("bank_tickets").remove(ticket);
            return "提现成功";
        });
    }

    /** The user of the call, who must have a bound card. */
    private static JsonObject bound(Call call) {
        JsonObject user = call.user();
        if (Store.num(user, "bank_status") != 2) throw Call.refuse("请先绑定银行卡");
        return user;
    }

    /** A page of the stand-in bank: a form posting a one-time ticket and the named fields (name, label pairs) to /bank/... */
    private static String gatewayPage(Store store, JsonObject user, String kind, double amount, String... fields) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        store.add("bank_tickets", Store.obj("ticket", ticket, "user_id", Store.num(user, "id"), "kind", kind, "amount", amount));
        StringBuilder form = new StringBuilder(amount > 0 ? String.format("<p>提现金额 %.2f 元</p>", amount) : "");
        form.append("<form method=\"post\" action=\"/bank/").append(kind.equals("withdraw") ? "withdraw" : "pass")
                .append("\"><input type=\"hidden\" name=\"ticket\" value=\"").append(ticket).append("\">");
        for (int i = 0; i < fields.length; i += 2) {
            form.append("<p>").append(fields[i + 1]).append(" <input type=\"password\" name=\"").append(fields[i]).append("\"></p>");
        }
        return store.page("bank-" + kind, form.append("<button>确定</button></form>").toString());
    }

    private static JsonObject ticket(Call call) {
        String ticket = call.need("ticket");
        return call.store.all("bank_tickets").stream().filter(row -> ticket.equals(Store.text(row, "ticket"))).findFirst()
                .orElseThrow(() -> Call.refuse("页面已失效"));
    }

    private static Object withdraw(Call call) {
        JsonObject user = call.user();
        credit(call.store, call.userId(), -checkWithdraw(call, user), "提现", Store.text(user, "nickname"), 2);
        return null;
    }

    /** The amount asked for, which must be above 0 and within the balance, to a bound card. */
    private static double checkWithdraw(Call call, JsonObject user) {
        double amount = call.decimal("amount");
        if (amount <= 0) throw Call.refuse("请输入提现金额");
        if (amount > wallet(user).get("amount").getAsDouble()) throw Call.refuse("余额不足");
        if (Store.num(user, "bank_status") != 2) throw Call.refuse("请先绑定银行卡");
        return amount;
    }

    private static JsonObject wallet(JsonObject user) {
        if (!user.has("wallet")) user.add("wallet", Store.obj("amount", 0.0, "commission", 0.0));
        return user.getAsJsonObject("wallet");
    }

    private static String money(JsonObject wallet, String key) {
        return String.format("%.2f", wallet.get(key).getAsDouble());
    }

    /** The user's wallet logs, newest first: source 1 gives the income, 2 the outgoings, any other all. */
    private static List<JsonObject> logs(Call call, long source) {
        long user = call.userId();
        List<JsonObject> logs = call.store.where("wallet_logs", log -> Store.num(log, "user_id") == user
                && (source != 1 && source != 2 || Double.parseDouble(Store.text(log, "amount")) < 0 == (source == 2)));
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
