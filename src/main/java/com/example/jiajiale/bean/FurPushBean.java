/*
 * Same common and room shape as FurniBean, but both lists hold FurPopBean entries and the class is
 * not Serializable.
 */
package com.example.jiajiale.bean;

import java.util.List;

/**
 * 家具、家电信息类
 */

public class FurPushBean {

    /**
     * common : [{"id":1,"name":"电冰箱"}]
     * room : [{"id":1,"name":"床"}]
     */
    public List<FurPopBean> common;
    public List<FurPopBean> room;

    public List<FurPopBean> getCommon() {
        return common;
    }

    public void setCommon(List<FurPopBean> common) {
        this.common = common;
    }

    public List<FurPopBean> getRoom() {
        return room;
    }

    public void setRoom(List<FurPopBean> room) {
        this.room = room;
    }

}
