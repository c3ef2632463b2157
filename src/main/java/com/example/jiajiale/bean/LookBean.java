/*
 * Holds a record made of an id, an appoint_time String and a nested HouseBean with its own
 * district, business and file-list classes. All fields are public, and each accessor only reads or
 * assigns its field. None of these classes implements Serializable, so writing a LookBean with
 * ObjectOutputStream throws NotSerializableException. The nested types are distinct from
 * LeaseBean's classes of the same names, so values cannot be assigned across the two without
 * copying fields.
 */
package com.example.jiajiale.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit one leaves id at 0 and house and appoint_time null
 * until they are assigned.
 */
public class LookBean {

    public long id;
    public HouseBean house;
    /**
     * An unparsed String; nothing here checks its format.
     */
    public String appoint_time;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns null until setHouse or a direct field write supplies a house, so chained calls such
     * as getHouse().getDistrict() need a null check.
     */
    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public void setAppoint_time(String appoint_time) {
        this.appoint_time = appoint_time;
    }

    public String getAppoint_time() {
        return appoint_time;
    }

    /**
     * Declares the same scalar fields as LeaseBean.HouseBean but is a separate, non-Serializable
     * type. A LeaseBean house cannot be stored here without copying each field.
     */
    public static class HouseBean {

        public int direction;
        /**
         * in_floor and max_floor are independent ints; no check keeps in_floor at or below
         * max_floor.
         */
        public int in_floor;
        public int max_floor;
        public int living_room;
        public int toilet;
        public String label;
        public long id;
        public DistrictBean district;
        public String phone;
        public int built_up;
        /**
         * An int rather than a boolean, so any int value is accepted.
         */
        public int is_favorite;
        /**
         * Whole numbers only; casting a price such as 980.9 with (int) stores 980.
         */
        public int price;
        public int bedroom;
        public int source;
        public int mortgage;
        public int payfor_once;
        public int elevator;
        public String remark;
        public String cover;
        public String house_info_all;
        public BusinessBean business;
        public List<FilesListBean> files_list;

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public int getIn_floor() {
            return in_floor;
        }

        public void setIn_floor(int in_floor) {
            this.in_floor = in_floor;
        }

        public int getMax_floor() {
            return max_floor;
        }

        public void setMax_floor(int max_floor) {
            this.max_floor = max_floor;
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

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public DistrictBean getDistrict() {
            return district;
        }

        public void setDistrict(DistrictBean district) {
            this.district = district;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getBuilt_up() {
            return built_up;
        }

        public void setBuilt_up(int built_up) {
            this.built_up = built_up;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getBedroom() {
            return bedroom;
        }

        public void setBedroom(int bedroom) {
            this.bedroom = bedroom;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getMortgage() {
            return mortgage;
        }

        public void setMortgage(int mortgage) {
            this.mortgage = mortgage;
        }

        public int getPayfor_once() {
            return payfor_once;
        }

        public void setPayfor_once(int payfor_once) {
            this.payfor_once = payfor_once;
        }

        public int getElevator() {
            return elevator;
        }

        public void setElevator(int elevator) {
            this.elevator = elevator;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getHouse_info_all() {
            return house_info_all;
        }

        public void setHouse_info_all(String house_info_all) {
            this.house_info_all = house_info_all;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public void setBusiness(BusinessBean business) {
            this.business = business;
        }

        public List<FilesListBean> getFiles_list() {
            return files_list;
        }

        /**
         * Keeps the caller's list reference, so changes to that list after the call are visible
         * through getFiles_list().
         */
        public void setFiles_list(List<FilesListBean> files_list) {
            this.files_list = files_list;
        }

        /**
         * Its id is an int, unlike the long ids of the house and the record, so values above
         * 2147483647 cannot be held.
         */
        public static class DistrictBean {

            public String address;
            public String name;
            public int id;
            public String position;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }

        /**
         * Holds the same five fields as LeaseBean.HouseBean.BusinessBean in a different
         * declaration order. Declaration order does not affect the accessors, but the types remain
         * unrelated.
         */
        public static class BusinessBean {

            public String brief;
            public String name;
            public String logo_image;
            public String license_image;
            public int house_count;

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
        }

        /**
         * Carries only file_url and id. Copying from LeaseBean.HouseBean.FilesListBean therefore
         * drops that class's file_type and file_ico values.
         */
        public static class FilesListBean {

            public String file_url;
            public long id;

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }
        }
    }
}
