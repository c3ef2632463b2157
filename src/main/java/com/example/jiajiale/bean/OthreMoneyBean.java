/*
 * Holds a flag, a price string and a message, all set at construction and replaceable later
 * through the setters.
 */
package com.example.jiajiale.bean;

/**
 * 收款情况
 */
public class OthreMoneyBean {

    public boolean istrue;
    public String price;
    public String message;

    /**
     * Declaring this constructor removes the default one, so every instance must supply all three
     * values, though either string may be null.
     */
    public OthreMoneyBean(boolean istrue, String price, String message) {
        this.istrue = istrue;
        this.price = price;
        this.message = message;
    }

    public boolean isIstrue() {
        return istrue;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
