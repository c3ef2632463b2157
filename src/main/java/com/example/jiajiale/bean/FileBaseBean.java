/*
 * Describes one stored file by id, URL, numeric type and icon, with plain accessors.
 * BillDetailBean.HouseFile_ has these four fields plus label, but as boxed types; here id and
 * file_type are primitives and read 0 when unset.
 */
package com.example.jiajiale.bean;

public class FileBaseBean {

    /**
     * id : 1249355
     * file_type : 图片  2
     * file_ico :
     */

    public long id;
    public String file_url;
    public int file_type;
    public String file_ico;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getFile_ico() {
        return file_ico;
    }

    public void setFile_ico(String file_ico) {
        this.file_ico = file_ico;
    }
}
