/*
 * Holds five values: an int code, a name, a description, a file path and an int flag. Every field
 * is public, and each getter or setter reads or writes its field directly, with no checks and no
 * defaults beyond Java's zero and null.
 */
package com.example.jiajiale.bean;

public class UpDataBean {

    public int version_code;
    public String version_name;
    public String version_desc;
    public String file_path;
    /**
     * An int, not a boolean; nothing here limits it to 0 or 1.
     */
    public int mandatory;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }
}
