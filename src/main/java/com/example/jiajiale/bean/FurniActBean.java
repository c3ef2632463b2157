/*
 * Holds the two furniture groups of a lease, each item with an id, a name and a count. PublicBean
 * and PrivateBean have the same fields but are separate types, so an item of one group cannot be
 * put in the other list.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The furniture a lease holds, read back from its furniture_list text: the shared items (common)
 * and the room's own (room), each with a count. Serializable, because screens pass it in Intents.
 */
public class FurniActBean implements Serializable {
    public List<PublicBean> common;
    public List<PrivateBean> room;

    public List<PublicBean> getCommon() {
        return common;
    }

    public List<PrivateBean> getRoom() {
        return room;
    }

    /**
     * The nested item types must be Serializable too, or writing the outer object into an Intent
     * fails.
     */
    public static class PublicBean implements Serializable {
        public int id;
        public String name;
        public int count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    public static class PrivateBean implements Serializable {
        public int id;
        public String name;
        public int count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
