/*
 * Carries one user's profile as a Serializable object graph: identity fields, ID card text and
 * image fields, bank and wallet status, a token, and three nested records for a business, its
 * feature flags and a bank. Each accessor reads or writes its public field directly, so the class
 * enforces no rule of its own. The nested classes also implement Serializable, which Java
 * serialization requires of every non-transient field type reachable from an instance. Boxed
 * fields (id, plate_might, merch_might) can be null, while the int and boolean fields default to 0
 * and false when never set.
 */
package com.example.jiajiale.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serialization writes every non-transient field. Bitmap is Parcelable but not Serializable, so a
 * non-transient Bitmap field would make writing an instance throw NotSerializableException.
 */
public class UserBean implements Serializable {

    /**
     * Boxed Long: it is null until set, and unboxing it to a long in a caller then throws
     * NullPointerException.
     */
    public Long id;
    public String nickname;
    public String phone;
    public String head_image;
    public String truename;
    public String person_image_positive;
    public String person_image_back;
    public String person_image_wtihperson;
    public String person_code_num;
    public String person_sex;
    public int person_status;//主体状态
    /**
     * These status ints default to 0 when never set; the class gives their values no meaning.
     */
    public int bank_status;
    public int wallet_pass_status;
    // Bitmaps live on the client only: transient keeps them out of Gson and of the saved copy.
    public transient Bitmap personbitmap;//身份证人像
    public transient Bitmap positivebitmap;//身份证正面
    public transient Bitmap backbitmap;//身份证背面
    public transient Bitmap Bitmapimg;
    /**
     * Kept separate from person_image_positive and person_image_back; no setter copies one into
     * the other.
     */
    public String person_image_positive_url;
    public String person_image_back_url;
    public String bank_account;
    public String bank_truename;
    public String bank_phone;
    /**
     * Integer, unlike the int status fields, so an absent value is null rather than 0; check for
     * null before unboxing.
     */
    public Integer plate_might;
    public Integer merch_might;
    public int show_landlord;
    /**
     * Null until set; getBank and setBank pass the same reference through.
     */
    public BankBean bank;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Declared after its accessors, which Java allows. It is not transient, so it is written
     * whenever the user is serialized.
     */
    public String token;

    public int getWxbind_status() {
        return wxbind_status;
    }

    public void setWxbind_status(int wxbind_status) {
        this.wxbind_status = wxbind_status;
    }

    public int wxbind_status;

    /**
     * The Bitmap accessors hold images only in memory; after an instance is serialized and read
     * back, these return null.
     */
    public Bitmap getPersonbitmap() {
        return personbitmap;
    }

    public void setPersonbitmap(Bitmap personbitmap) {
        this.personbitmap = personbitmap;
    }

    public Bitmap getPositivebitmap() {
        return positivebitmap;
    }

    public void setPositivebitmap(Bitmap positivebitmap) {
        this.positivebitmap = positivebitmap;
    }

    public Bitmap getBackbitmap() {
        return backbitmap;
    }

    public void setBackbitmap(Bitmap backbitmap) {
        this.backbitmap = backbitmap;
    }

    public Bitmap getBitmapimg() {
        return Bitmapimg;
    }

    /**
     * The field name starts with a capital letter, so the parameter does not shadow it and no
     * this. is needed.
     */
    public void setBitmapimg(Bitmap bitmapimg) {
        Bitmapimg = bitmapimg;
    }

    public BankBean getBank() {
        return bank;
    }

    public void setBank(BankBean bank) {
        this.bank = bank;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_truename() {
        return bank_truename;
    }

    public void setBank_truename(String bank_truename) {
        this.bank_truename = bank_truename;
    }

    public String getBank_phone() {
        return bank_phone;
    }

    public void setBank_phone(String bank_phone) {
        this.bank_phone = bank_phone;
    }

    public Integer getPlate_might() {
        return plate_might;
    }

    public void setPlate_might(Integer plate_might) {
        this.plate_might = plate_might;
    }

    public Integer getMerch_might() {
        return merch_might;
    }

    public void setMerch_might(Integer merch_might) {
        this.merch_might = merch_might;
    }

    public String getPerson_image_positive_url() {
        return person_image_positive_url;
    }

    public void setPerson_image_positive_url(String person_image_positive_url) {
        this.person_image_positive_url = person_image_positive_url;
    }

    public String getPerson_image_back_url() {
        return person_image_back_url;
    }

    public void setPerson_image_back_url(String person_image_back_url) {
        this.person_image_back_url = person_image_back_url;
    }

    /**
     * Null until set; getBusiness returns it as is, so callers must check it before reading name
     * or function.
     */
    public BusinessBean business;
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getPerson_image_positive() {
        return person_image_positive;
    }

    public void setPerson_image_positive(String person_image_positive) {
        this.person_image_positive = person_image_positive;
    }

    public String getPerson_image_back() {
        return person_image_back;
    }

    public void setPerson_image_back(String person_image_back) {
        this.person_image_back = person_image_back;
    }

    public String getPerson_image_wtihperson() {
        return person_image_wtihperson;
    }

    public void setPerson_image_wtihperson(String person_image_wtihperson) {
        this.person_image_wtihperson = person_image_wtihperson;
    }

    public String getPerson_code_num() {
        return person_code_num;
    }

    public void setPerson_code_num(String person_code_num) {
        this.person_code_num = person_code_num;
    }

    public String getPerson_sex() {
        return person_sex;
    }

    public void setPerson_sex(String person_sex) {
        this.person_sex = person_sex;
    }

    public int getPerson_status() {
        return person_status;
    }

    public void setPerson_status(int person_status) {
        this.person_status = person_status;
    }

    public int getBank_status() {
        return bank_status;
    }

    public void setBank_status(int bank_status) {
        this.bank_status = bank_status;
    }

    public int getWallet_pass_status() {
        return wallet_pass_status;
    }

    public void setWallet_pass_status(int wallet_pass_status) {
        this.wallet_pass_status = wallet_pass_status;
    }


    public BusinessBean getBusiness() {
        return business;
    }

    /**
     * There is no setter for show_landlord; it changes only by direct field assignment or by
     * deserialization.
     */
    public int getShow_landlord() {
        return show_landlord;
    }


    public void setBusiness(BusinessBean business) {
        this.business = business;
    }




    /**
     * Business record nested in the user. Its fields mirror the keys in the sample below, and
     * house_count is 0 if never set.
     */
    public static class BusinessBean implements Serializable {
        /**
         * brief : 房地产业
         * house_count : 36
         * function : {"workbench": true, "workbench_lease_0": true, "workbench_lease_1": true}
         */

        public String name;
        public String brief;
        public String logo_image;
        public String license_image;
        public int house_count;
        /**
         * Feature flags for the business; it has a getter only and is null until assigned.
         */
        public Gurisdiction function;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public void setLogo_image(String logo_image) {
            this.logo_image = logo_image;
        }

        public String getLicense_image() {
            return license_image;
        }

        public void setLicense_image(String license_image) {
            this.license_image = license_image;
        }

        public int getHouse_count() {
            return house_count;
        }

        public void setHouse_count(int house_count) {
            this.house_count = house_count;
        }

        /**
         * Returns the shared flags object, not a copy, so changes made through it show on the
         * business.
         */
        public Gurisdiction getFunction() {
            return function;
        }

    }



    /**
     * Flag record; any flag never assigned stays false, so a missing key reads as switched off.
     */
    public static class Gurisdiction implements Serializable {
        /**
         * workbench : true
         * workbench_lease_0 : true
         * workbench_lease_1 : true
         * sign_required_ID_card : true
         */

        public boolean workbench;
        public boolean workbench_lease_0;
        public boolean workbench_lease_1;
        public boolean sign_required_ID_card;

        public boolean isWorkbench() {
            return workbench;
        }

        public void setWorkbench(boolean workbench) {
            this.workbench = workbench;
        }

        public boolean isWorkbench_lease_0() {
            return workbench_lease_0;
        }

        public void setWorkbench_lease_0(boolean workbench_lease_0) {
            this.workbench_lease_0 = workbench_lease_0;
        }

        public boolean isWorkbench_lease_1() {
            return workbench_lease_1;
        }

        public void setWorkbench_lease_1(boolean workbench_lease_1) {
            this.workbench_lease_1 = workbench_lease_1;
        }

        /**
         * This flag has a getter but no setter.
         */
        public boolean isSign_required_ID_card() {
            return sign_required_ID_card;
        }

    }


    /**
     * Bank record with its own int id. That id is separate from the outer user's Long id and reads
     * 0, not null, when unset.
     */
    public static class BankBean implements Serializable{
        /**
         * id : 3
         * name : 招商银行
         */

        public int id;
        public String name;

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
