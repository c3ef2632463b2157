package com.example.jiajiale.bean;

/**
 * A lease on one of the landlord's houses: its tenant, term, rent and status
 * (1 signing, 2 in force, 3 ended).
 */
public class LandLeaseBean {
    public long id;
    public String house_info_all;
    public String customs_name;
    public String rent_begin;
    public String rent_end;
    public double rent_price;
    public int status;
    public String follow;

    public long getId() {
        return id;
    }
}
