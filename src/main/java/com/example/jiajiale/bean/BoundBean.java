/*
 * Holds a business's public profile, with a getter and setter for each field. It has the same five
 * fields as ClientBean.HouseBean.BusinessBean, yet the two types are unrelated, so converting
 * between them means copying field by field.
 */
package com.example.jiajiale.bean;

public class BoundBean {
    public String logo_image;//品牌logo
    public String name;//名称
    public String brief;//品牌简介
    public String license_image;//营业执照
    public int house_count;//房源数量


    public String getLogo_image() {
        return logo_image;
    }

    public void setLogo_image(String logo_image) {
        this.logo_image = logo_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLicense_image() {
        return license_image;
    }

    public void setLicense_image(String license_image) {
        this.license_image = license_image;
    }

    public int getHouse_count() {
        return house_count;
    }

    public void setHouse_count(int house_count) {
        this.house_count = house_count;
    }
}
