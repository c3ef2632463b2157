/*
 * Pairs a flag with a line of text; both are set at construction but can be replaced through the
 * setters.
 */
package com.example.jiajiale.bean;

/**
 * 推荐看房进度
 */
public class RecomPrograssBean {

    public boolean istrue;
    public String text;

    public RecomPrograssBean(boolean istrue, String text) {
        this.istrue = istrue;
        this.text = text;
    }

    /**
     * Named isIstrue by the JavaBeans rule for boolean getters, so the property name is istrue.
     */
    public boolean isIstrue() {
        return istrue;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
