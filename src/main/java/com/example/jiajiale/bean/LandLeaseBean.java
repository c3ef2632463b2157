package com.example.jiajiale.bean;

/**
 * A lease on one of the landlord's houses: its tenant, term, rent and status
 * (-1 rejected, 0 pending review, 1 awaiting confirmation, 2 signed, 3 cancelled, 4 overdue, 5 checked out).
 */
public class LandLeaseBean {
    public long id;
    public String house_info_all;
    public String customs_name;
    public String rent_begin;
    public String rent_end;
    public double rent_price;
    public int status;

    public long getId() {
        return id;
    }
}
