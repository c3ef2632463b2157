/*
 * A plain holder with public fields and no getters; the amount and the time are kept as text.
 */
package com.example.jiajiale.bean;

/**
 * One wallet log row of /piece/WalletHandle/log_list.
 */
public class WalletLogView_ {
    public String executor_img;
    public String executor_name;
    public String update_time;
    public String amount;
    public String remark;
}
