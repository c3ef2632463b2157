/*
 * Carries two totals kept as strings, a count and a list of log rows. No arithmetic is done here,
 * so the totals are kept as given rather than recomputed from the rows.
 */
package com.example.jiajiale.bean;

import java.util.List;

public class MoneyBean {
    public String amount_all;
    public String commission_all;
    public List<WalletLogView_> logs;
    public int recomm_count;

    public String getAmount_all() {
        return amount_all;
    }

    public void setAmount_all(String amount_all) {
        this.amount_all = amount_all;
    }

    public String getCommission_all() {
        return commission_all;
    }

    public void setCommission_all(String commission_all) {
        this.commission_all = commission_all;
    }

    public List<WalletLogView_> getLogs() {
        return logs;
    }

    public void setLogs(List<WalletLogView_> logs) {
        this.logs = logs;
    }

    public int getRecomm_count() {
        return recomm_count;
    }

    public void setRecomm_count(int recomm_count) {
        this.recomm_count = recomm_count;
    }

    /**
     * WalletLogView_ is a non-static inner class, so each instance is tied to an enclosing
     * MoneyBean and is created as outer.new WalletLogView_(). id and source are boxed and may be
     * null; unboxing a null into long or int throws NullPointerException.
     */
    public class WalletLogView_ {
        public Long id;
        public String executor_img;
        public String executor_name;
        public String update_time;
        public String amount;
        public String remark;
        public Integer source;

    }

}
