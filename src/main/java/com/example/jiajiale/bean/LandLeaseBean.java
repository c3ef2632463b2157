package com.example.jiajiale.bean;

/**
 * A light-trust lease of the landlord.
 */
public class LandLeaseBean {
    public long id;

    public long getId() {
        return id;
    }
}
