/*
 * Holds one bill: the counterparty's head image and name, the flow kind as both a code and ready
 * text, the amount as text, and the collect time already split into year, month-day and hour
 * strings. Because these pieces come formatted, a row can show them with no date or number
 * handling.
 */
package com.example.jiajiale.bean;

/**
 * One landlord wallet bill of /piece/landlord/WalletHandle/bills_list.
 */
public class LandWallBean {
    public String head_image;
    public int flow_project;
    public String flow_project_str;
    public String trade_obj;
    public String trade_amount_str;
    public String collect_time_y;
    public String collect_time_md;
    public String collect_time_h;

    public String getHead_image() {
        return head_image;
    }

    public int getFlow_project() {
        return flow_project;
    }

    public String getFlow_project_str() {
        return flow_project_str;
    }

    public String getTrade_obj() {
        return trade_obj;
    }

    public String getTrade_amount_str() {
        return trade_amount_str;
    }

    public String getCollect_time_y() {
        return collect_time_y;
    }

    public String getCollect_time_md() {
        return collect_time_md;
    }

    public String getCollect_time_h() {
        return collect_time_h;
    }
}
