/*
 * Describes one referral record: customer details, lease terms, status and commission fields, plus
 * a nested HouseBean with its district, business and image list. Money amounts in the outer class
 * are strings, while HouseBean prices are ints, so the two levels hold money in different forms.
 * All nested classes are static, so a HouseBean or its parts can be built without a RecommendBean.
 * Accessors only read or assign the public fields and never validate, copy or default values, so
 * unset objects and lists are null and numbers are 0.
 */
package com.example.jiajiale.bean;

import java.util.List;

public class RecommendBean {
    public String manager_name;
    public long id;
    public String customs_name;
    public String customs_sex;
    public String customs_phone;
    public String customs_remark;
    /**
     * lease_month and status are ints with no range check. A value of 0 means either unset or a
     * real zero, and the class cannot tell the two apart.
     */
    public int lease_month;
    public int status;
    /**
     * lease_price is a string, unlike HouseBean.price, so it can hold any text, decimals included,
     * and is never parsed here.
     */
    public String lease_price;
    public String create_time;
    /**
     * house is null until set, so reading getHouse().price on a record without a house throws
     * NullPointerException.
     */
    public HouseBean house;
    /**
     * commission_status is an int code, while the three commission fields after it are strings.
     * Nothing here links the status to them or computes the amount from commission_prop.
     */
    public int commission_status;
    public String commission_follow;
    public String commission_amount;
    public String commission_prop;

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getCommission_follow() {
        return commission_follow;
    }

    public void setCommission_follow(String commission_follow) {
        this.commission_follow = commission_follow;
    }

    public String getCommission_prop() {
        return commission_prop;
    }

    public void setCommission_prop(String commission_prop) {
        this.commission_prop = commission_prop;
    }

    public int getCommission_status() {
        return commission_status;
    }

    public void setCommission_status(int commission_status) {
        this.commission_status = commission_status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCustoms_name() {
        return customs_name;
    }

    public void setCustoms_name(String customs_name) {
        this.customs_name = customs_name;
    }

    public String getCustoms_sex() {
        return customs_sex;
    }

    public void setCustoms_sex(String customs_sex) {
        this.customs_sex = customs_sex;
    }

    public String getCustoms_phone() {
        return customs_phone;
    }

    public void setCustoms_phone(String customs_phone) {
        this.customs_phone = customs_phone;
    }

    public String getCustoms_remark() {
        return customs_remark;
    }

    public void setCustoms_remark(String customs_remark) {
        this.customs_remark = customs_remark;
    }

    public int getLease_month() {
        return lease_month;
    }

    public void setLease_month(int lease_month) {
        this.lease_month = lease_month;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLease_price() {
        return lease_price;
    }

    public void setLease_price(String lease_price) {
        this.lease_price = lease_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }


    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    /**
     * HouseBean is static, so it has no hidden link to an enclosing RecommendBean and can be
     * created on its own with new RecommendBean.HouseBean().
     */
    public static class HouseBean {
        public long id;
        /**
         * payfor_once and price are ints, so only whole amounts fit; a value such as 1500.5 cannot
         * be held.
         */
        public int payfor_once;//	 月租（单位：元）
        public String house_info_all;// 房屋信息全称 【房屋名称(楼层/总楼层)

        public int price;//	列表页显示价格（单位：元）
        public String cover;//	 列表页显示图片
        public int bedroom;// 卧室数量
        public int living_room;// 厅数量
        public int toilet;// 卫生间数量
        /**
         * built_up is an int as well, so only whole numbers fit.
         */
        public int built_up;// 使用面积（单位：平米）
        public String label;// 标签 【用于前台显示标签多个标签用 , 隔开】
        /**
         * mortgage, direction and in_floor are int codes that this class never interprets; each
         * defaults to 0.
         */
        public int mortgage;// 是否抵押
        public int direction;// 朝向
        public int in_floor;// 唯一确定 楼层
        public String remark;// 备注 描述
        /**
         * is_favorite is a plain int, so values other than the listed 0, 1 and 2 are stored
         * without complaint.
         */
        public int is_favorite;//我是否关注此房源  0:没有, 1:收藏, 2:关注
        /**
         * phone and its accessors sit in the middle of the field declarations. Their placement has
         * no effect, because these fields have no initializers and Java allows members in any
         * order.
         */
        public String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * district and business stay null until set; nothing here creates empty instances for
         * them.
         */
        public DistrictBean district;//区域 【就是地区 地址 经纬度】
        public BusinessBean business;//商家
        /**
         * max_floor is stored apart from in_floor and house_info_all, and nothing here checks that
         * in_floor does not exceed it.
         */
        public int max_floor;//	 总楼层
        public List<FilesListBean> files_list;//	 当前房源的 图片列表
        /**
         * source and elevator are stored as given; no check limits them to the values listed
         * beside them.
         */
        public int source;//	 房源来源 0:经纪人, 1:公寓 ,2公司,3:c端 4:租客
        public int elevator;//1 是 0 否  电梯

        /**
         * Returns the stored list itself, so changes made through it change this house's image
         * list.
         */
        public List<FilesListBean> getFiles_list() {
            return files_list;
        }

        public void setFiles_list(List<FilesListBean> files_list) {
            this.files_list = files_list;
        }

        public int getMax_floor() {
            return max_floor;
        }

        public void setMax_floor(int max_floor) {
            this.max_floor = max_floor;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getPayfor_once() {
            return payfor_once;
        }

        public void setPayfor_once(int payfor_once) {
            this.payfor_once = payfor_once;
        }

        public String getHouse_info_all() {
            return house_info_all;
        }

        public void setHouse_info_all(String house_info_all) {
            this.house_info_all = house_info_all;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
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

        public int getBuilt_up() {
            return built_up;
        }

        public void setBuilt_up(int built_up) {
            this.built_up = built_up;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getMortgage() {
            return mortgage;
        }

        public void setMortgage(int mortgage) {
            this.mortgage = mortgage;
        }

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public DistrictBean getDistrict() {
            return district;
        }

        public void setDistrict(DistrictBean district) {
            this.district = district;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public void setBusiness(BusinessBean business) {
            this.business = business;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getElevator() {
            return elevator;
        }

        public void setElevator(int elevator) {
            this.elevator = elevator;
        }

        /**
         * One image entry: an id and a url string, nothing more.
         */
        public static class FilesListBean {
            public String file_url;//url,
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

        /**
         * house_count is an int with no link to any list in this file; it is stored as given.
         */
        public static class BusinessBean {
            public int house_count;
            public String name;//名称,
            public String brief;//简介,
            public String logo_image;//logo 图标,
            public String license_image;//营业执照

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

            public int getHouse_count() {
                return house_count;
            }

            public void setHouse_count(int house_count) {
                this.house_count = house_count;
            }
        }

        /**
         * DistrictBean uses an int id, unlike the long ids of the other classes in this file, so
         * values above Integer.MAX_VALUE cannot be held.
         */
        public static class DistrictBean {

            public int id;
            public String name;
            /**
             * position is a single string, and this class does not split it into separate
             * coordinates.
             */
            public String position;

            public String address;


            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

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

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }

}
