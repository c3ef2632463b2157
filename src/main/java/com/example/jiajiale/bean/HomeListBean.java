/*
 * Holds what a house list row needs: a subset of HomeDetailBean's fields, with the same names and
 * types. Unlike HomeDetailBean it is Serializable, so a whole list can be saved as one value.
 * Fields are read through getters; there are no setters.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;

/**
 * One house of a house list. Serializable, because HomeFragment keeps the list as a Serializable.
 */
public class HomeListBean implements Serializable {
    public long id;
    public String cover;
    public String house_info_all;
    public String built_up;
    public int bedroom;
    public int living_room;
    public int toilet;
    public String label;
    public int price;

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getHouse_info_all() {
        return house_info_all;
    }

    public String getBuilt_up() {
        return built_up;
    }

    public int getBedroom() {
        return bedroom;
    }

    public int getLiving_room() {
        return living_room;
    }

    public int getToilet() {
        return toilet;
    }

    public String getLabel() {
        return label;
    }

    public int getPrice() {
        return price;
    }
}
