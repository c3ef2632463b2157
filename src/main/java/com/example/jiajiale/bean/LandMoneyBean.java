/*
 * The balance is kept as a string and is shown as received, with no number parsing.
 */
package com.example.jiajiale.bean;

/**
 * The landlord wallet balance.
 */
public class LandMoneyBean {
    public String balance;

    public String getBalance() {
        return balance;
    }
}
