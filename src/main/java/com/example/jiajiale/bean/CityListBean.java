/*
 * Holds a region's id and name; the constructor allows entries to be built locally, such as the
 * all-regions entry with id 0.
 */
package com.example.jiajiale.bean;

/**
 * A region of a city (/common/RegionShow/list); id 0 stands for all regions.
 */
public class CityListBean {
    public int id;
    public String name;

    public CityListBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
