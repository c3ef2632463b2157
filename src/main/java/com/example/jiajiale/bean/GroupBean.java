/*
 * Holds the id and the display name of one group.
 */
package com.example.jiajiale.bean;

/**
 * An organization group of the steward's pool.
 */
public class GroupBean {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
