/*
 * One class serves both the list entry and the detail, so a field one answer leaves out stays at
 * the Java default: null for lists and strings, 0 for ints. The outer class is not Serializable;
 * only the two image item types are.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A light trust of the landlord: the list entry with its houses, and the detail with the
 * certificate and contract images. The image lists go through Intents, so their items are
 * Serializable.
 */
public class LandHouseBean {
    public long id;
    public String manager_phone;
    public List<HouseListBean> house_list;
    public String house_cover;
    public String house_info_all;
    public String built_up;
    public int bedroom;
    public int living_room;
    public int toilet;
    public String trust_begin;
    public String trust_end;
    public String rate;
    /**
     * price is a String here but an int in HouseListBean, so comparing the two needs parsing.
     */
    public String price;
    public int elevator;
    public int max_floor;
    public int in_floor;
    /**
     * rent_type, elevator and the floor numbers are raw ints; nothing here maps them to text.
     */
    public int rent_type;
    public String certificate_code;
    public String remark;
    public List<CertificateImagesBean> certificate_images;
    public List<ContractImagesBean> contract_images;

    /**
     * status: 1 not let, 2 let, 0 details missing, -1 deleted.
     */
    public static class HouseListBean {
        public long id;
        public int status;
        public int price;
        public String code_num;
        public String house_cover;
    }

    public static class CertificateImagesBean implements Serializable {
        public String file_url;

        public String getFile_url() {
            return file_url;
        }
    }

    public static class ContractImagesBean implements Serializable {
        public String file_url;

        public String getFile_url() {
            return file_url;
        }
    }
}
