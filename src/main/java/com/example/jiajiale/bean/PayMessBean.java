/*
 * Holds a single flag; it is also false when success is never set.
 */
package com.example.jiajiale.bean;

/**
 * The payment result the bank page hands back.
 */
public class PayMessBean {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
