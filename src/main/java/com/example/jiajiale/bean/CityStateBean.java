/*
 * Holds one region entry with id, name, sort letter, open status and a selection flag, with plain
 * accessors.
 */
package com.example.jiajiale.bean;

public class CityStateBean {

    /**
     * id : 1948
     * name : 四川省
     * sortLetters : S
     * status : 0/1
     */

    public int id;
    public String name;
    public String sortLetters;
    /**
     * Selection flag not in the sample; it starts false and changes only through setIscheck or the
     * field itself.
     */
    public boolean ischeck;
    //0 开通,1 未开通
    public int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * Read-only accessor, since status has no setter.
     */
    public int getStatus() {
        return status;
    }
}
