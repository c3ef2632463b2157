/*
 * Holds one record: its id, several times each given as more than one preformatted string, int
 * codes for stage, source and two types, and names and phones for three parties. Nothing here
 * parses one time string or derives another from it, so every variant must be filled separately
 * and they may disagree. Accessors only read or assign the public fields, with no checks; unset
 * strings stay null and ints stay 0.
 */
package com.example.jiajiale.bean;

/**
 * 清洁保洁
 */

public class SweepBean {

    /**
     * id is an int, unlike several other beans in this package that use long, so values above
     * Integer.MAX_VALUE cannot be held.
     */
    public int id;
    /**
     * create_time and its _s, _hm, _md and _y variants are five independent strings for one
     * moment; setting one leaves the others unchanged.
     */
    public String create_time;
    public String create_time_s;
    public String create_time_hm;
    public String create_time_md;
    public String create_time_y;
    /**
     * expected_time has the same five variants as create_time and follows the same rule.
     */
    public String expected_time;
    public String expected_time_s;
    public String expected_time_hm;
    public String expected_time_md;
    public String expected_time_y;
    /**
     * finish_time has only a full form and an _s form; there is no _hm, _md or _y variant to fill
     * for it.
     */
    public String finish_time;
    public String finish_time_s;
    public String create_user_name;
    /**
     * stage, source, clean_type and manage_type are plain ints. Their codes are neither defined
     * nor checked in this class, and 0 is both the default and a possible real code.
     */
    public int stage;
    public String taker_head_img;
    public int source;
    public int clean_type;
    public int manage_type;
    /**
     * taker_name, taker_phone and taker_head_img describe one party, create_user_name and
     * create_user_phone another, and customs_name and customs_phone a third; each field is set
     * independently.
     */
    public String taker_name;
    public String taker_phone;
    /**
     * depict and house_info are free text, kept exactly as set.
     */
    public String depict;
    public String house_info;
    public String create_user_phone;
    public String customs_phone;
    public String customs_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Setters store what they receive, null included, with no trimming or format check; this holds
     * for every setter below.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_s() {
        return create_time_s;
    }

    public void setCreate_time_s(String create_time_s) {
        this.create_time_s = create_time_s;
    }

    public String getCreate_time_hm() {
        return create_time_hm;
    }

    public void setCreate_time_hm(String create_time_hm) {
        this.create_time_hm = create_time_hm;
    }

    public String getCreate_time_md() {
        return create_time_md;
    }

    public void setCreate_time_md(String create_time_md) {
        this.create_time_md = create_time_md;
    }

    public String getCreate_time_y() {
        return create_time_y;
    }

    public void setCreate_time_y(String create_time_y) {
        this.create_time_y = create_time_y;
    }

    public String getExpected_time() {
        return expected_time;
    }

    public void setExpected_time(String expected_time) {
        this.expected_time = expected_time;
    }

    public String getExpected_time_s() {
        return expected_time_s;
    }

    public void setExpected_time_s(String expected_time_s) {
        this.expected_time_s = expected_time_s;
    }

    public String getExpected_time_hm() {
        return expected_time_hm;
    }

    public void setExpected_time_hm(String expected_time_hm) {
        this.expected_time_hm = expected_time_hm;
    }

    public String getExpected_time_md() {
        return expected_time_md;
    }

    public void setExpected_time_md(String expected_time_md) {
        this.expected_time_md = expected_time_md;
    }

    public String getExpected_time_y() {
        return expected_time_y;
    }

    public void setExpected_time_y(String expected_time_y) {
        this.expected_time_y = expected_time_y;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getFinish_time_s() {
        return finish_time_s;
    }

    public void setFinish_time_s(String finish_time_s) {
        this.finish_time_s = finish_time_s;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public int getStage() {
        return stage;
    }

    /**
     * Any int is accepted for stage, so an unknown code is stored rather than rejected.
     */
    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getTaker_head_img() {
        return taker_head_img;
    }

    public void setTaker_head_img(String taker_head_img) {
        this.taker_head_img = taker_head_img;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getClean_type() {
        return clean_type;
    }

    public void setClean_type(int clean_type) {
        this.clean_type = clean_type;
    }

    public int getManage_type() {
        return manage_type;
    }

    public void setManage_type(int manage_type) {
        this.manage_type = manage_type;
    }

    public String getTaker_name() {
        return taker_name;
    }

    public void setTaker_name(String taker_name) {
        this.taker_name = taker_name;
    }

    public String getTaker_phone() {
        return taker_phone;
    }

    public void setTaker_phone(String taker_phone) {
        this.taker_phone = taker_phone;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getHouse_info() {
        return house_info;
    }

    public void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    public String getCreate_user_phone() {
        return create_user_phone;
    }

    public void setCreate_user_phone(String create_user_phone) {
        this.create_user_phone = create_user_phone;
    }

    public String getCustoms_phone() {
        return customs_phone;
    }

    public void setCustoms_phone(String customs_phone) {
        this.customs_phone = customs_phone;
    }

    public String getCustoms_name() {
        return customs_name;
    }

    public void setCustoms_name(String customs_name) {
        this.customs_name = customs_name;
    }
}
