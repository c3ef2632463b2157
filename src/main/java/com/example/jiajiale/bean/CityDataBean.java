/*
 * Describes one city entry by name, id, open state and index letter, all set through the
 * constructor and changeable afterwards through setters.
 */
package com.example.jiajiale.bean;

public class CityDataBean {

    /**
     * The only constructor; arguments go in the order name, id, type, letter, and nothing checks
     * that citytype is 0 or 1.
     */
    public CityDataBean(String cityname, int cityid, int citytype, String localname) {
        this.cityname = cityname;
        this.cityid = cityid;
        this.citytype = citytype;
        this.localname = localname;
    }
    public String cityname;//城市名称
    public int cityid;//城市id
    public int citytype;//0开通城市，1未开通城市
    public String localname;//首字母

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getCitytype() {
        return citytype;
    }

    public void setCitytype(int citytype) {
        this.citytype = citytype;
    }

    public String getLocalname() {
        return localname;
    }

    public void setLocalname(String localname) {
        this.localname = localname;
    }
}
