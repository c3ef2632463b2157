/*
 * Holds the full detail of one bill: amounts, dates, payer, status, the write-off records as
 * PaysLog entries and the attached voucher files as HouseFile_ entries. The ids are boxed Long and
 * may be null, while the amounts are float and read 0 when unset. Both nested classes are inner
 * (non-static), so each instance keeps a hidden reference to a BillDetailBean and must be created
 * through one, as in detail.new PaysLog(). Java serialization of such an entry also writes that
 * enclosing bill.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;
import java.util.List;

public class BillDetailBean implements Serializable {

    public Long id;
    public Long lease_id;
    public Long bills_type_id;
    public float split_amount;
    public String period;
    public String payee;
    public String defray_time;
    public String collect_time;
    public float discount_amount;
    public float amount;
    public String bills_type_name;
    public String customs_name;
    public String customs_phone;
    public int status;
    public String status_str;
    public String vouchers;
    public String bills_start;
    public String bills_end;
    public String remark;
    public String create_time;
    public String discount_remark;
    public int collect_type;
    /**
     * Paid amount as text, while amount and discount_amount are float, so comparing them needs
     * parsing.
     */
    public String actual_amount;
    public List<PaysLog> write_off_list;
    public List<HouseFile_> vouchers_list;
    public String house_info;
    public int postponed;
    public int split;

    /**
     * Separate text fields next to defray_time and collect_time; nothing in this class fills them
     * from those values, so each is set on its own.
     */
    public String defray_time_y;
    public String defray_time_md;
    public String collect_time_y;
    public String collect_time_md;

    public class HouseFile_ implements Serializable {
        public Long id;
        public String file_url;
        public Integer file_type;
        public String file_ico;
        public String label;
    }

    public class PaysLog implements Serializable {
        public long id;
        public String collect_time;
        public int collect_type;
        public String collect_name;
        /**
         * Collected amount as a double, unlike the float amounts of the enclosing bill.
         */
        public double collect_amount;
        public String collect_remark;
        public String collect_vouchers;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCollect_time() {
            return collect_time;
        }

        public void setCollect_time(String collect_time) {
            this.collect_time = collect_time;
        }

        public int getCollect_type() {
            return collect_type;
        }

        public void setCollect_type(int collect_type) {
            this.collect_type = collect_type;
        }

        public String getCollect_name() {
            return collect_name;
        }

        public void setCollect_name(String collect_name) {
            this.collect_name = collect_name;
        }

        /**
         * Returns actual_amount, declared just below; that field has no setter, so it is set only
         * by direct assignment.
         */
        public double getActual_amount() {
            return actual_amount;
        }

        public double actual_amount;

        public double getCollect_amount() {
            return collect_amount;
        }

        public void setCollect_amount(double collect_amount) {
            this.collect_amount = collect_amount;
        }

        public String getCollect_remark() {
            return collect_remark;
        }

        public void setCollect_remark(String collect_remark) {
            this.collect_remark = collect_remark;
        }

        public String getCollect_vouchers() {
            return collect_vouchers;
        }

        public void setCollect_vouchers(String collect_vouchers) {
            this.collect_vouchers = collect_vouchers;
        }
    }
}
