/*
 * Holds a step's label and its reached flag; setIstrue lets the bar mark a step as reached after
 * creation, while the text stays fixed.
 */
package com.example.jiajiale.bean;

/**
 * One step of an order's progress bar; istrue marks a reached step.
 */
public class PrograssBean {
    public boolean istrue;
    public String text;

    public PrograssBean(boolean istrue, String text) {
        this.istrue = istrue;
        this.text = text;
    }

    public boolean isIstrue() {
        return istrue;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }

    public String getText() {
        return text;
    }
}
