/*
 * Pairs an item id with its name; only the name has a getter, so the id is read as a field.
 */
package com.example.jiajiale.bean;

/**
 * One item the rent includes.
 */
public class RentpopBean {
    public String id;
    public String name;

    public RentpopBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
