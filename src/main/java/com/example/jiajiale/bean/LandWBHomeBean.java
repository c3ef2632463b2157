/*
 * Holds the house id and address text with the landlord's name and phone, all read through
 * getters; id is a long like the other house ids.
 */
package com.example.jiajiale.bean;

/**
 * A landlord house that maintenance and cleaning orders can be made for.
 */
public class LandWBHomeBean {
    public long id;
    public String house_info_all;
    public String landlord_name;
    public String landlord_phone;

    public long getId() {
        return id;
    }

    public String getHouse_info_all() {
        return house_info_all;
    }

    public String getLandlord_name() {
        return landlord_name;
    }

    public String getLandlord_phone() {
        return landlord_phone;
    }
}
