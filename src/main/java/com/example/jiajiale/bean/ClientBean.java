/*
 * Models a client's lease record: the customer, an appoint_time, the house with its district,
 * business and files, voucher images, deposit, lease type and status, and a list of follow-up log
 * entries. Among the nested types only VouchersListBean is Parcelable, so a voucher can go into an
 * Android Parcel on its own while ClientBean itself cannot. lease_id is a primitive long that
 * reads 0 when unset, whereas id is a boxed Long that can be null, so code must null-check id
 * before unboxing.
 */
package com.example.jiajiale.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClientBean {
    public long lease_id;//签约id

    public Long id;

    public List<VouchersListBean> vouchers_list;
    public String customs_name;
    public String customs_sex;
    public String customs_phone;
    public String customs_img;
    public String appoint_time;
    /**
     * status and lease_status are separate values; only lease_status has listed codes and a
     * non-zero starting value.
     */
    public int status;
    public HouseBean house;

    //合同状态说明(4:待发起 5:部门主管审批中 6:审核中 7:签约中 8:待收首笔 9:待起租  10：履约中)
    public int lease_status = 10;

    /**
     * One voucher image by id and URL. Parcel fields are written and read in the same order, id
     * then file_url; changing one side without the other would shift values between fields.
     */
    public static class VouchersListBean implements Parcelable {
        public long id;
        public String file_url;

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

        /**
         * The only constructor, so a voucher is built from a Parcel; it reads id then file_url,
         * the order writeToParcel writes them.
         */
        public VouchersListBean(Parcel in) {
            id = in.readLong();
            file_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(file_url);
        }

        /**
         * Returns 0 because the parcel holds only a long and a string, no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild vouchers from a parcel;
         * newArray returns an array of nulls of the requested size.
         */
        public static final Creator<VouchersListBean> CREATOR = new Creator<VouchersListBean>() {
            @Override
            public VouchersListBean createFromParcel(Parcel in) {
                return new VouchersListBean(in);
            }

            @Override
            public VouchersListBean[] newArray(int size) {
                return new VouchersListBean[size];
            }
        };
    }

    /**
     * House shown for the client. Its district, business and files_list fields use
     * LookBean.HouseBean's nested types, not the same-named classes nested below, so objects of
     * the two sets are not interchangeable.
     */
    public static class HouseBean {

        public String label;
        public LookBean.HouseBean.DistrictBean district;
        public LookBean.HouseBean.BusinessBean business;
        public int bedroom;
        public int living_room;
        public int toilet;
        public int price;
        public int built_up;
        public int direction;
        public int max_floor;
        public int in_floor;
        public int elevator;
        public String cover;
        public int payfor_once;
        public int mortgage;
        /**
         * is_favorite is an int, not a boolean, so a test for it compares a number.
         */
        public int is_favorite;
        public String house_info_all;

        /**
         * Accessors for remark, whose field is declared just below.
         */
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String remark;
        public int source;
        public String phone;
        /**
         * Primitive id, so an unset house reads 0.
         */
        public long id;

        public List<LookBean.HouseBean.FilesListBean> files_list;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public LookBean.HouseBean.DistrictBean getDistrict() {
            return district;
        }

        public void setDistrict(LookBean.HouseBean.DistrictBean district) {
            this.district = district;
        }

        public LookBean.HouseBean.BusinessBean getBusiness() {
            return business;
        }

        public void setBusiness(LookBean.HouseBean.BusinessBean business) {
            this.business = business;
        }

        public int getBedroom() {
            return bedroom;
        }

        public void setBedroom(int bedroom) {
            this.bedroom = bedroom;
        }

        public int getLiving_room() {
            return living_room;
        }

        public void setLiving_room(int living_room) {
            this.living_room = living_room;
        }

        public int getToilet() {
            return toilet;
        }

        public void setToilet(int toilet) {
            this.toilet = toilet;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getBuilt_up() {
            return built_up;
        }

        public void setBuilt_up(int built_up) {
            this.built_up = built_up;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public int getMax_floor() {
            return max_floor;
        }

        public void setMax_floor(int max_floor) {
            this.max_floor = max_floor;
        }

        public int getIn_floor() {
            return in_floor;
        }

        public void setIn_floor(int in_floor) {
            this.in_floor = in_floor;
        }

        public int getElevator() {
            return elevator;
        }

        public void setElevator(int elevator) {
            this.elevator = elevator;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getPayfor_once() {
            return payfor_once;
        }

        public void setPayfor_once(int payfor_once) {
            this.payfor_once = payfor_once;
        }

        public int getMortgage() {
            return mortgage;
        }

        public void setMortgage(int mortgage) {
            this.mortgage = mortgage;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getHouse_info_all() {
            return house_info_all;
        }

        public void setHouse_info_all(String house_info_all) {
            this.house_info_all = house_info_all;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public List<LookBean.HouseBean.FilesListBean> getFiles_list() {
            return files_list;
        }

        public void setFiles_list(List<LookBean.HouseBean.FilesListBean> files_list) {
            this.files_list = files_list;
        }

        /**
         * District with an int id and text name, address and position; position is kept as one
         * string and never split here.
         */
        public static class DistrictBean {

            public int id;
            public String name;
            public String address;
            public String position;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }

        /**
         * Business profile with the same five fields as BoundBean; the two types are separate, so
         * values cross between them only by copying.
         */
        public static class BusinessBean {

            public String logo_image;
            public String name;
            public String brief;
            public String license_image;
            public int house_count;

            public String getLogo_image() {
                return logo_image;
            }

            public void setLogo_image(String logo_image) {
                this.logo_image = logo_image;
            }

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
        }

        /**
         * File entry with the same id and file_url fields as VouchersListBean, but not Parcelable,
         * so it cannot be put in a Parcel as is.
         */
        public static class FilesListBean {

            public long id;
            public String file_url;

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
        }
    }

    public int lease_type;//签约类型(1:新签, 2:续签 3:减租)
    public float deposit;//定金金额(元)
    public List<ActLog_> logs;//签约跟进

    /**
     * Held as an int, not as date text like appoint_time, so it cannot be shown without
     * conversion.
     */
    public int release_date;//预计起租日期

    /**
     * Held as text, so checking the flag compares the string "1" rather than a number.
     */
    public String lease_follow;//房屋到收后该标志位变为1

    /**
     * One follow-up log line; the constructor sets all three fields and there are no setters,
     * though the fields stay public and can be reassigned.
     */
    public static class ActLog_ {
        public String notic;//内容
        public String remark;
        public String create_time;//操作时间

        public ActLog_(String notic, String remark, String create_time) {
            this.notic = notic;
            this.remark = remark;
            this.create_time = create_time;
        }
    }
}
