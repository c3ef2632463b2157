/*
 * Holds one furniture choice; id is a string here, while FurniActBean reads ids back as ints.
 */
package com.example.jiajiale.bean;

/**
 * One chosen furniture item and its count, as sent in lease.furniture_list.
 */
public class FurPopBean {
    public String id;
    public String name;
    public int count;

    public FurPopBean(String id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }
}
