/*
 * Models a bill listing: the period currently shown, the periods that can be picked, and the bills
 * as ListBean rows. Every field is public and also has a plain getter and setter. Nothing here
 * checks or derives values, so any field that is never assigned stays at its Java default (null, 0
 * or false). BillBean itself is not Serializable but ListBean is, so a single bill can be written
 * with Java serialization apart from its container, losing only its selection flag.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;
import java.util.List;

public class BillBean {

    /**
     * period_current : 2018
     * period_all : ["2018","2017","2016","2015"]
     */

    public String period_current;
    /**
     * Period labels as strings, kept in the order supplied; the sample lists the current year
     * first and then earlier years, and period_current is one of its entries.
     */
    public List<String> period_all;
    /**
     * Bills of the listing as ListBean rows; nothing here initializes it, so it stays null until
     * assigned and callers must check for null before iterating.
     */
    public List<ListBean> list;


    public String getPeriod_current() {
        return period_current;
    }

    public void setPeriod_current(String period_current) {
        this.period_current = period_current;
    }

    public List<String> getPeriod_all() {
        return period_all;
    }

    public void setPeriod_all(List<String> period_all) {
        this.period_all = period_all;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One bill row. Its field names follow the sample's snake_case keys, but several sample keys
     * such as vouchers or discount_amount have no field here, while customs_name, customs_phone,
     * payee, house_info and remark exist here but not in the sample.
     */
    public static class ListBean implements Serializable {

        /**
         * id : 69919
         * business_id : 5
         * bills_type_id : 12
         * bills_type_name : 半年物业费
         * lease_id : 39965
         * amount : 1
         * bills_start : 2018-01-18
         * bills_end : 2018-07-17
         * actual_amount : 0
         * defray_time :
         * status : 1
         * status_str : 待缴费
         * vouchers :
         * split : 0
         * collect_type :
         * period : 2018
         * create_time : 2018-07-18 11:28:02
         * update_time : 2018-07-18 11:28:02
         * receiver :
         * discount_amount : 0
         * discount_remark :
         * bills_order_id :
         * contract_lease_fee_id : 0
         * quotation_payfor_deposit_id : 0
         * quotation_receivable_info_id : 0
         * postponed : 1
         * write_off_time :
         */

        public long id;

        /**
         * Selection flag for the list on screen and not part of the sample payload. It starts
         * false for every new bill, and for every bill brought back from a fragment's saved state.
         */
        public transient boolean ischeck = false;

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        /**
         * Lease the bill belongs to; it is a primitive, so an unset value reads as 0 rather than
         * null.
         */
        public long lease_id;
        public String customs_name;
        public String customs_phone;
        /**
         * Amount due as a double; the sample gives whole numbers, and nothing here rounds, so
         * formatting for display is left to callers.
         */
        public double amount;
        /**
         * Start and end of the billing range as date text in the sample's yyyy-MM-dd form; they
         * are never parsed here, so ordering or comparing them needs parsing first.
         */
        public String bills_start;
        public String bills_end;
        /**
         * Amount actually paid, kept as text unlike amount, so sums or comparisons with amount
         * require parsing it first.
         */
        public String actual_amount;
        /**
         * Payment time as text; in the sample it is empty while the bill is still awaiting
         * payment.
         */
        public String defray_time;
        /**
         * Numeric status, with status_str holding its display text; the sample pairs 1 with an
         * awaiting-payment label, and nothing here maps one to the other.
         */
        public int status;
        public String status_str;
        public String payee;
        public int split;

        public String period;
        public String house_info;

        public int postponed;

        public int bills_type_id;
        public String bills_type_name;

        public String remark;
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }


        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getLease_id() {
            return lease_id;
        }

        public void setLease_id(long lease_id) {
            this.lease_id = lease_id;
        }

        public String getCustoms_name() {
            return customs_name;
        }

        public void setCustoms_name(String customs_name) {
            this.customs_name = customs_name;
        }

        public String getCustoms_phone() {
            return customs_phone;
        }

        public void setCustoms_phone(String customs_phone) {
            this.customs_phone = customs_phone;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getBills_start() {
            return bills_start;
        }

        public void setBills_start(String bills_start) {
            this.bills_start = bills_start;
        }

        public String getBills_end() {
            return bills_end;
        }

        public void setBills_end(String bills_end) {
            this.bills_end = bills_end;
        }

        public String getActual_amount() {
            return actual_amount;
        }

        public void setActual_amount(String actual_amount) {
            this.actual_amount = actual_amount;
        }

        public String getDefray_time() {
            return defray_time;
        }

        public void setDefray_time(String defray_time) {
            this.defray_time = defray_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getPayee() {
            return payee;
        }

        public void setPayee(String payee) {
            this.payee = payee;
        }

        public int getSplit() {
            return split;
        }

        public void setSplit(int split) {
            this.split = split;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getHouse_info() {
            return house_info;
        }

        public void setHouse_info(String house_info) {
            this.house_info = house_info;
        }


        public int getPostponed() {
            return postponed;
        }

        public void setPostponed(int postponed) {
            this.postponed = postponed;
        }

        public int getBills_type_id() {
            return bills_type_id;
        }

        public void setBills_type_id(int bills_type_id) {
            this.bills_type_id = bills_type_id;
        }

        public String getBills_type_name() {
            return bills_type_name;
        }

        public void setBills_type_name(String bills_type_name) {
            this.bills_type_name = bills_type_name;
        }

    }

}
