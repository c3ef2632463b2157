/*
 * Serializable holder of an int id, a name and a flag that starts false; the explicit initializer
 * matches the value Java would give it anyway.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;

public class RentBean implements Serializable{

    public int id;
    public String name;
    public boolean istrue=false;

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

    public boolean isIstrue() {
        return istrue;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }
}
