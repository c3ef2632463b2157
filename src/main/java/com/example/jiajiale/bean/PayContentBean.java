/*
 * Holds a result string and an id whose Gson key differs from its field name.
 */
package com.example.jiajiale.bean;

import com.google.gson.annotations.SerializedName;

public class PayContentBean {
    public String result;
    /**
     * Gson maps the JSON key literally named writeOff.id, dot included, onto this field; the dot
     * is not read as a nested path.
     */
    @SerializedName("writeOff.id")
    public String writeOffId;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getWriteOffId() {
        return writeOffId;
    }

    public void setWriteOffId(String writeOffId) {
        this.writeOffId = writeOffId;
    }
}
