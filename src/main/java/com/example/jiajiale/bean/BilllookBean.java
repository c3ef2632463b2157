/*
 * Holds a payment summary: when it was paid, the period label, a total and the itemized
 * DetailsBean lines. The class and its lines are Serializable, so the whole summary can be written
 * with Java serialization. Values are stored as given; nothing here parses dates or adds up lines.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;
import java.util.List;

public class BilllookBean  implements Serializable {

    /**
     * defray_time : 2018-07-18
     * period : 2018年7月
     * totalAmount : 9200
     * details : [{"name":"半年物业费","range_str":"2018-07-18 ~ 2018-07-18","amount":1200,"remark":""},{"name":"半年物业费","range_str":"2018-07-18 ~ 2018-07-18","amount":1200,"remark":""},{"name":"季度水费","range_str":"2018-07-18 ~ 2018-07-18","amount":1200,"remark":""},{"name":"半年燃气费","range_str":"2018-07-18 ~ 2018-07-18","amount":1200,"remark":""},{"name":"季度电费","range_str":"2018-07-18 ~ 2018-07-18","amount":3000,"remark":""},{"name":"房租减免","range_str":"2018-07-18 ~ 2018-07-18","amount":200,"remark":"以旧换新"}]
     */

    public String defray_time;
    public String period;
    /**
     * Stored total, not computed from details; in the sample the six detail amounts add to 8000
     * while totalAmount is 9200, so code must not assume the two agree.
     */
    public double totalAmount;
    public List<DetailsBean> details;

    public String getDefray_time() {
        return defray_time;
    }

    public void setDefray_time(String defray_time) {
        this.defray_time = defray_time;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public static class DetailsBean  implements Serializable {
        /**
         * name : 半年物业费
         * range_str : 2018-07-18 ~ 2018-07-18
         * amount : 1200
         * remark :
         */

        public String name;
        /**
         * Start and end dates joined into one display string with " ~ " in the sample; no separate
         * start or end field exists to read them apart.
         */
        public String range_str;
        public double amount;
        public String remark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRange_str() {
            return range_str;
        }

        public void setRange_str(String range_str) {
            this.range_str = range_str;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
