/*
 * Carries one bill line to be created: type id, type name, float amount and remark. It is
 * Serializable and has no logic beyond its accessors.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;

public class BillsBean  implements Serializable {
    public int bills_type_id;
    public float amount;
    public String remark;
    public String bills_type_name;

    /**
     * The only constructor, so every instance starts with all four values and no no-argument form
     * exists.
     */
    public BillsBean(int bills_type_id, float amount, String remark, String bills_type_name) {
        this.bills_type_id = bills_type_id;
        this.amount = amount;
        this.remark = remark;
        this.bills_type_name = bills_type_name;
    }

    public int getBills_type_id() {
        return bills_type_id;
    }

    public void setBills_type_id(int bills_type_id) {
        this.bills_type_id = bills_type_id;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBills_type_name() {
        return bills_type_name;
    }

    public void setBills_type_name(String bills_type_name) {
        this.bills_type_name = bills_type_name;
    }
}
