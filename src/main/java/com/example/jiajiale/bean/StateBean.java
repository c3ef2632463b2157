/*
 * Holds a value, a label and a sort-letters string, all set together by the constructor.
 */
package com.example.jiajiale.bean;

public class StateBean {
    public String label;
    public String value;
    public String sortLetters;


    /**
     * Parameter order is value, label, sortLetters, which differs from the field order of label
     * then value. Because both are strings, swapped arguments compile without error.
     */
    public StateBean(String value, String label, String sortLetters) {
        this.value = value;
        this.label = label;
        this.sortLetters = sortLetters;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
