/*
 * Identifies one lease's bill listing by customer name and phone, house, lease and an
 * online-payment flag. Customer name and phone have getters but no setters, and lease_id has no
 * accessor at all, so it is read or written only as the public field.
 */
package com.example.jiajiale.bean;

/**
 * 获取订单账单列表信息
 */
public class BillListBean {

    /**
     * house_id : 86377
     * lease_id : 50584
     * online_payment : true
     */

    public String customs_name;
    public String customs_phone;
    public long house_id;
    public long lease_id;
    public String house_info;
    public boolean online_payment;

    public String getCustoms_name() {
        return customs_name;
    }

    public String getCustoms_phone() {
        return customs_phone;
    }

    public long getHouse_id() {
        return house_id;
    }

    public void setHouse_id(long house_id) {
        this.house_id = house_id;
    }

    public String getHouse_info() {
        return house_info;
    }

    public void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    public boolean isOnline_payment() {
        return online_payment;
    }

    public void setOnline_payment(boolean online_payment) {
        this.online_payment = online_payment;
    }
}
