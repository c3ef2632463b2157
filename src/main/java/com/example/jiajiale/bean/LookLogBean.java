/*
 * Holds one log entry: its scalar details plus two attached lists, one of key/value pairs and one
 * of file entries. The outer class and both nested classes implement Serializable, so a whole
 * entry can go through Java object serialization, lists included. Every field is public, and the
 * getters and setters only read or assign it, so either path has the same effect. Nothing is
 * validated or defaulted here: object fields start as null and numeric fields as zero.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;
import java.util.List;

public class LookLogBean implements Serializable {

    public long id;
    /**
     * create_time_d and create_time_s are separate strings beside create_time. Nothing here
     * derives one from another, so each must be set on its own, and they can disagree.
     */
    public String create_time_d;
    public String create_time_s;
    public String executor_name;
    public String follow_notic;
    public String follow_remark;
    public long orders_id;
    /**
     * operate is a plain int with no constants or checks here; an entry that never had it set
     * reads as 0.
     */
    public int operate;
    public String create_time;
    public String house_info;
    public String manager_phone;
    public String meta_info;
    /**
     * Serializing the entry also serializes these lists. That works only if the List
     * implementation and each element are serializable, and the nested element classes meet the
     * second condition.
     */
    public List<MetaObjBean> meta_obj;
    public List<MetaImgBean> files_list;

    /**
     * A plain k/v pair with no other logic. Like MetaImgBean, it implements Serializable itself.
     */
    public static class MetaObjBean implements Serializable {
        public String k;
        public String v;

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

    }

    /**
     * Describes one attached file by id, URL string, int type code and icon string; this class
     * gives file_type no meaning.
     */
    public static class MetaImgBean implements Serializable{
        public long id;
        public String file_url;
        public int file_type;
        public String file_ico;

        public String getFile_ico() {
            return file_ico;
        }

        public void setFile_ico(String file_ico) {
            this.file_ico = file_ico;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getExecutor_name() {
        return executor_name;
    }

    public void setExecutor_name(String executor_name) {
        this.executor_name = executor_name;
    }

    public String getHouse_info() {
        return house_info;
    }

    public void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    public String getManager_phone() {
        return manager_phone;
    }

    public void setManager_phone(String manager_phone) {
        this.manager_phone = manager_phone;
    }

    public long getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(long orders_id) {
        this.orders_id = orders_id;
    }

    public String getFollow_notic() {
        return follow_notic;
    }

    public void setFollow_notic(String follow_notic) {
        this.follow_notic = follow_notic;
    }

    public String getFollow_remark() {
        return follow_remark;
    }

    public void setFollow_remark(String follow_remark) {
        this.follow_remark = follow_remark;
    }

    /**
     * files_list has a getter but no setter, so outside code assigns it through the public field.
     * The getter returns the stored list itself, so changes made through it show in this entry.
     */
    public List<LookLogBean.MetaImgBean> getFiles_list() {
        return files_list;
    }

    public String getMeta_info() {
        return meta_info;
    }

    public void setMeta_info(String meta_info) {
        this.meta_info = meta_info;
    }

    public List<LookLogBean.MetaObjBean> getMeta_obj() {
        return meta_obj;
    }

    public void setMeta_obj(List<LookLogBean.MetaObjBean> meta_obj) {
        this.meta_obj = meta_obj;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreate_time_d() {
        return create_time_d;
    }

    public void setCreate_time_d(String create_time_d) {
        this.create_time_d = create_time_d;
    }

    public String getCreate_time_s() {
        return create_time_s;
    }

    public void setCreate_time_s(String create_time_s) {
        this.create_time_s = create_time_s;
    }
}
