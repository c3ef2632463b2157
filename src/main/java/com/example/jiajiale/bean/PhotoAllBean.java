/*
 * Keeps a code and two image strings, one named as a URL and one as a path, all set together by
 * the constructor.
 */
package com.example.jiajiale.bean;

public class PhotoAllBean {

    public String code;
    public String imgurl;
    public String imgpath;

    /**
     * With this constructor declared there is no no-argument one, so callers pass all three values
     * in the order code, imgurl, imgpath.
     */
    public PhotoAllBean(String code, String imgurl, String imgpath) {
        this.code = code;
        this.imgurl = imgurl;
        this.imgpath = imgpath;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
