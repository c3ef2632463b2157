/*
 * Plain holder for one order's id, two int codes and two text fields, with pass-through accessors.
 * lease_type and status are not interpreted here and read as 0 until set.
 */
package com.example.jiajiale.bean;

public class OrderLeaseBean {
    public long id;
    public int lease_type;
    public int status;
    public String follow;
    public String tenancy;

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLease_type() {
        return lease_type;
    }

    public void setLease_type(int lease_type) {
        this.lease_type = lease_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTenancy() {
        return tenancy;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }
}
