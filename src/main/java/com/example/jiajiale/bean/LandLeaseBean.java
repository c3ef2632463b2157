/*
 * Holds one lease row's house text, the tenant name, the rent dates as strings and the status
 * code, which LandLeaseAdapter turns into a label by adding one and indexing its table.
 */
package com.example.jiajiale.bean;

/**
 * A light-trust lease of the landlord.
 */
public class LandLeaseBean {
    public long id;
    public String house_info;
    public String tenant_name;
    public String rent_begin;
    public String rent_end;
    public int status;

    public long getId() {
        return id;
    }

    public String getHouse_info() {
        return house_info;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public String getRent_begin() {
        return rent_begin;
    }

    public String getRent_end() {
        return rent_end;
    }

    public int getStatus() {
        return status;
    }
}
