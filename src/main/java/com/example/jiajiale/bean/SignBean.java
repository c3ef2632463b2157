/*
 * Gathers the many values of one entry into a single Serializable object. One 33-argument
 * constructor copies each argument to the public field of the same name. There are no getters or
 * setters, so code reads the fields directly, and no value is checked.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;

public class SignBean implements Serializable {

    public boolean isstatu;

    public long orderid;
    public long homeid;
    public int leasetype;
    public String name;
    public String phone;

    public String sex;
    public int cardtype;
    public String cardcode;
    public String state;
    public String address;

    public String renimg;

    public String huiimg;
    public String chiimg;
    public String cardphoto;
    /**
     * zumoney and yamoney are floats, so many decimal amounts are stored only approximately; 0.1f,
     * for example, is not exactly one tenth.
     */
    public float zumoney;
    public float yamoney;
    public int yanumber;
    public int zunumber;

    public String begintime;
    public String overtime;
    /**
     * list is a String, not a java.util.List, and nothing here parses it.
     */
    public String list;
    public String prostr;
    public int paytype;
    public int ahead;
    public int moneyday;
    public String photo;

    public String yerphoto;

    public String remark;

    public String billbegin;

    public String rent;

    public String fuini;
    public long leaseid;

    /**
     * Arguments are positional, and many neighbours share a type, such as name, phone and sex, or
     * renimg through cardphoto. Swapping two of them still compiles and silently stores values in
     * the wrong fields. With this constructor declared there is no no-argument one.
     */
    public SignBean(boolean isstatu, long orderid, long homeid,
                    int leasetype, String name, String phone, String sex, int cardtype,
                    String cardcode, String state, String address, String renimg, String huiimg,
                    String chiimg, String cardphoto, float zumoney, float yamoney, int yanumber,
                    int zunumber, String begintime, String overtime, String list, String prostr,
                    int paytype, int ahead, int moneyday, String photo,String yerphoto,String remark,
                    String billbegin, String rent, String fuini,long leaseid) {
        this.isstatu = isstatu;
        this.orderid=orderid;
        this.homeid=homeid;
        this.leasetype=leasetype;
        this.name=name;
        this.phone=phone;
        this.sex=sex;
        this.cardtype=cardtype;
        this.cardcode=cardcode;
        this.state=state;
        this.address=address;
        this.renimg = renimg;
        this.huiimg = huiimg;
        this.chiimg = chiimg;
        this.cardphoto = cardphoto;
        this.zumoney = zumoney;
        this.yamoney = yamoney;
        this.yanumber = yanumber;
        this.zunumber = zunumber;
        this.begintime = begintime;
        this.overtime = overtime;
        this.list = list;
        this.prostr = prostr;
        this.paytype = paytype;
        this.ahead = ahead;
        this.moneyday = moneyday;
        this.photo = photo;
        this.yerphoto = yerphoto;
        this.remark = remark;
        this.billbegin = billbegin;
        this.rent = rent;
        this.fuini=fuini;
        this.leaseid=leaseid;
    }

}
