/*
 * Groups an amount, fee, total, company and id, all as strings, so values stay exactly as
 * received. No sum or format check is done here, and total_str is not computed from amount_str and
 * fee_str.
 */
package com.example.jiajiale.bean;

public class PayMoneyBean {

    public String amount_str;
    public String company;
    public String fee_str;
    public String total_str;
    public String writeOff_id;

    public String getAmount_str() {
        return amount_str;
    }

    public void setAmount_str(String amount_str) {
        this.amount_str = amount_str;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFee_str() {
        return fee_str;
    }

    public void setFee_str(String fee_str) {
        this.fee_str = fee_str;
    }

    public String getTotal_str() {
        return total_str;
    }

    public void setTotal_str(String total_str) {
        this.total_str = total_str;
    }

    public String getWriteOff_id() {
        return writeOff_id;
    }

    public void setWriteOff_id(String writeOff_id) {
        this.writeOff_id = writeOff_id;
    }
}
