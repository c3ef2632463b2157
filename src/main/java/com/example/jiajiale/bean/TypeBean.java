/*
 * Holds one bill type name with its child types; only the children carry an id, the parent has
 * just a name.
 */
package com.example.jiajiale.bean;

import java.util.List;

/**
 * A bill type with its sub types (/common/BillsTypeShow/list).
 */
public class TypeBean {
    public String name;
    public List<ChildsBean> childs;

    public String getName() {
        return name;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    public static class ChildsBean {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
