/*
 * Holds two item lists, shared items in common and per-room items in room, and is Serializable
 * together with both entry types. PublicBean and PrivateBean have identical fields but are
 * separate classes, so an entry of one cannot go into the other list without copying.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 家具、家电信息类
 */

public class FurniBean  implements Serializable {

    /**
     * common : [{"id":1,"name":"电冰箱"}]
     * room : [{"id":1,"name":"床"}]
     */

    public List<PublicBean> common;
    public List<PrivateBean> room;

    public List<PublicBean> getCommon() {
        return common;
    }

    public void setCommon(List<PublicBean> common) {
        this.common = common;
    }

    public List<PrivateBean> getRoom() {
        return room;
    }

    public void setRoom(List<PrivateBean> room) {
        this.room = room;
    }

    public static class PublicBean  implements Serializable {
        /**
         * id : 1
         * name : 电冰箱
         */

        public int id;
        public String name;

        /**
         * Count not present in the sample; it starts at 0 for every entry and changes only through
         * setNums or direct assignment.
         */
        public int nums=0;

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class PrivateBean  implements Serializable {
        /**
         * id : 1
         * name : 床
         */

        public int id;
        public String name;

        /**
         * Same starting value of 0 as PublicBean.nums; the two counts are kept apart per list.
         */
        public int nums=0;

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
