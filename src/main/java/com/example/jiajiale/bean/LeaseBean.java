/*
 * Holds a nested record built from rent dates and price, charge settings, customer (customs_*)
 * details, uploaded file entries, a house and bill lists, using static nested classes for the
 * business, the house with its district, business and files, and the bill lines. Every field is
 * public, and every accessor only reads or assigns its own field, with no checks, copying or
 * conversion, so callers may use either path. Each class in the tree implements Serializable, and
 * its non-primitive fields are Strings, Lists or other classes from the same tree. A whole
 * instance can therefore go through Java serialization as long as the List objects stored in it
 * are serializable too. Unset fields keep Java defaults: 0, false or null.
 */
package com.example.jiajiale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and data serialized before the change then fails to
 * deserialize with InvalidClassException.
 */
public class LeaseBean implements Serializable {

    /**
     * Stays 0 until assigned, because no constructor sets it.
     */
    public long id;
    /**
     * Of type BusinessBeanX, which is not the HouseBean.BusinessBean held under house. The two
     * share only a name field, and neither type can be assigned to the other.
     */
    public BusinessBeanX business;
    public String rent_include;
    public String manager_name;
    public String follow;
    /**
     * rent_begin and rent_end are unparsed Strings. Nothing here checks their format or that the
     * begin value comes before the end value.
     */
    public String rent_begin;
    public String rent_end;
    /**
     * rent_price is a double, so sums carry binary rounding: 0.1 + 0.2 evaluates to
     * 0.30000000000000004. Round or format before comparing or displaying a total.
     */
    public double rent_price;
    /**
     * status and charge_type are bare ints with no constant or enum in this class to limit them.
     * Any int is accepted, and an unset value reads as 0, which callers cannot tell apart from an
     * explicitly stored 0.
     */
    public int status;
    public int charge_type;
    /**
     * charge_beforeday and charge_onmonthday have no range checks, so a negative number or one
     * above 31 is stored as given.
     */
    public int charge_beforeday;
    public int charge_onmonthday;
    /**
     * vouchers and vouchers_list are separate fields, and nothing here derives one from the other.
     * Code that changes one must keep the other consistent itself.
     */
    public String vouchers;
    public List<VouchersListBean> vouchers_list;
    /**
     * Same split as the vouchers pair: person_images and person_images_list are kept
     * independently.
     */
    public String person_images;
    public List<PersonImagesListBean> person_images_list;
    /**
     * lease_images and lease_images_list are likewise independent of each other.
     */
    public String lease_images;
    public List<LeaseImagesListBean> lease_images_list;
    public String contract_url;
    /**
     * Reuses LeaseImagesListBean as its element type, so entries in lease_pdf_list and
     * lease_images_list have the same shape and can be moved between the two lists.
     */
    public List<LeaseImagesListBean> lease_pdf_list;
    public String customs_name;
    public String customs_sex;
    public String customs_phone;
    public String customs_region;
    /**
     * A boxed Integer, unlike the other int fields, so it can hold null. Unboxing a null from
     * getCustoms_code_type() into an int throws NullPointerException.
     */
    public Integer customs_code_type;
    public String customs_code_num;
    public String customs_image_positive;
    public String customs_image_back;
    public String customs_image_wtihperson;
    public String customs_address;
    /**
     * A single String rather than a list; nothing in this class splits it into items.
     */
    public String furniture_list;
    /**
     * Typed as this class's Serializable HouseBean. LookBean.HouseBean has matching scalar fields
     * but is a different type.
     */
    public HouseBean house;
    /**
     * HouseBean also declares mortgage and payfor_once, and nothing keeps those lease-level and
     * house-level values equal.
     */
    public int mortgage;
    public double mort_price;
    public String remark;
    /**
     * bills and periodic_bills are two independent lists of the same BillsBean type. Setting one
     * never touches the other.
     */
    public List<BillsBean> bills;
    public String period_begin;
    public int payfor_once;
    public int orders_source;
    public List<BillsBean> periodic_bills;
    /**
     * Has a getter but no setter, so within this class it can only be written by assigning the
     * public field.
     */
    public String landlord_contract_url;
    public int lease_type;

    /**
     * The accessors that follow store or return the field as is, without validation or
     * notification. Calling a setter has exactly the same effect as writing the field directly.
     */
    public void setOrders_source(int orders_source) {
        this.orders_source = orders_source;
    }

    public int getOrders_source() {
        return orders_source;
    }

    public void setPayfor_once(int payfor_once) {
        this.payfor_once = payfor_once;
    }

    public int getPayfor_once() {
        return payfor_once;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes made through that list
     * show up here, and getBills() returns the same reference.
     */
    public void setBills(List<BillsBean> bills) {
        this.bills = bills;
    }

    public List<BillsBean> getBills() {
        return bills;
    }

    public void setMortgage(int mortgage) {
        this.mortgage = mortgage;
    }

    public int getMortgage() {
        return mortgage;
    }

    public void setMort_price(double mort_price) {
        this.mort_price = mort_price;
    }

    public double getMort_price() {
        return mort_price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public BusinessBeanX getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBeanX business) {
        this.business = business;
    }

    /**
     * Reads the public field, which is assigned only by direct field access since there is no
     * matching setter.
     */
    public String getLandlord_contract_url() {
        return landlord_contract_url;
    }

    public int getLease_type() {
        return lease_type;
    }

    public void setLease_type(int lease_type) {
        this.lease_type = lease_type;
    }

    public void setRent_include(String rent_include) {
        this.rent_include = rent_include;
    }

    public String getRent_include() {
        return rent_include;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFollow() {
        return follow;
    }

    public void setRent_begin(String rent_begin) {
        this.rent_begin = rent_begin;
    }

    public String getRent_begin() {
        return rent_begin;
    }

    public void setRent_end(String rent_end) {
        this.rent_end = rent_end;
    }

    public String getRent_end() {
        return rent_end;
    }

    public void setRent_price(double rent_price) {
        this.rent_price = rent_price;
    }

    public double getRent_price() {
        return rent_price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_beforeday(int charge_beforeday) {
        this.charge_beforeday = charge_beforeday;
    }

    public int getCharge_beforeday() {
        return charge_beforeday;
    }

    public void setCharge_onmonthday(int charge_onmonthday) {
        this.charge_onmonthday = charge_onmonthday;
    }

    public int getCharge_onmonthday() {
        return charge_onmonthday;
    }

    public void setVouchers(String vouchers) {
        this.vouchers = vouchers;
    }

    public String getVouchers() {
        return vouchers;
    }

    public void setVouchers_list(List<VouchersListBean> vouchers_list) {
        this.vouchers_list = vouchers_list;
    }

    public List<VouchersListBean> getVouchers_list() {
        return vouchers_list;
    }

    public void setPerson_images(String person_images) {
        this.person_images = person_images;
    }

    public String getPerson_images() {
        return person_images;
    }

    public void setPerson_images_list(List<PersonImagesListBean> person_images_list) {
        this.person_images_list = person_images_list;
    }

    public List<PersonImagesListBean> getPerson_images_list() {
        return person_images_list;
    }

    public void setLease_images(String lease_images) {
        this.lease_images = lease_images;
    }

    public String getLease_images() {
        return lease_images;
    }

    public void setLease_images_list(List<LeaseImagesListBean> lease_images_list) {
        this.lease_images_list = lease_images_list;
    }

    public List<LeaseImagesListBean> getLease_images_list() {
        return lease_images_list;
    }

    public void setContract_url(String contract_url) {
        this.contract_url = contract_url;
    }

    public String getContract_url() {
        return contract_url;
    }

    public void setLease_pdf_list(List<LeaseImagesListBean> lease_pdf_list) {
        this.lease_pdf_list = lease_pdf_list;
    }

    public List<LeaseImagesListBean> getLease_pdf_list() {
        return lease_pdf_list;
    }

    public void setCustoms_name(String customs_name) {
        this.customs_name = customs_name;
    }

    public String getCustoms_name() {
        return customs_name;
    }

    public void setCustoms_sex(String customs_sex) {
        this.customs_sex = customs_sex;
    }

    public String getCustoms_sex() {
        return customs_sex;
    }

    public void setCustoms_phone(String customs_phone) {
        this.customs_phone = customs_phone;
    }

    public String getCustoms_phone() {
        return customs_phone;
    }

    public void setCustoms_region(String customs_region) {
        this.customs_region = customs_region;
    }

    public String getCustoms_region() {
        return customs_region;
    }

    /**
     * Accepts null, which is the only way this class can hold a "no value" code, since every other
     * code field is a primitive int.
     */
    public void setCustoms_code_type(Integer customs_code_type) {
        this.customs_code_type = customs_code_type;
    }

    public Integer getCustoms_code_type() {
        return customs_code_type;
    }

    public void setCustoms_code_num(String customs_code_num) {
        this.customs_code_num = customs_code_num;
    }

    public String getCustoms_code_num() {
        return customs_code_num;
    }

    public void setCustoms_image_positive(String customs_image_positive) {
        this.customs_image_positive = customs_image_positive;
    }

    public String getCustoms_image_positive() {
        return customs_image_positive;
    }

    public void setCustoms_image_back(String customs_image_back) {
        this.customs_image_back = customs_image_back;
    }

    public String getCustoms_image_back() {
        return customs_image_back;
    }

    public void setCustoms_image_wtihperson(String customs_image_wtihperson) {
        this.customs_image_wtihperson = customs_image_wtihperson;
    }

    public String getCustoms_image_wtihperson() {
        return customs_image_wtihperson;
    }

    public void setCustoms_address(String customs_address) {
        this.customs_address = customs_address;
    }

    public String getCustoms_address() {
        return customs_address;
    }

    public void setFurniture_list(String furniture_list) {
        this.furniture_list = furniture_list;
    }

    public String getFurniture_list() {
        return furniture_list;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public HouseBean getHouse() {
        return house;
    }

    public String getPeriod_begin() {
        return period_begin;
    }

    public void setPeriod_begin(String period_begin) {
        this.period_begin = period_begin;
    }

    public List<BillsBean> getPeriodic_bills() {
        return periodic_bills;
    }

    public void setPeriodic_bills(List<BillsBean> periodic_bills) {
        this.periodic_bills = periodic_bills;
    }

    /**
     * Business data carried by the lease: name, phone and a FunctionBean of switches. The function
     * field is null until assigned, so a chain such as getFunction().isWb_repair() needs a null
     * check first.
     */
    public static class BusinessBeanX implements Serializable {

        public String name;
        public String phone;
        public FunctionBean function;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public FunctionBean getFunction() {
            return function;
        }

        public void setFunction(FunctionBean function) {
            this.function = function;
        }

        /**
         * A set of independent boolean switches plus two counts. A new instance has every flag
         * false and both counts 0. Nothing ties overdue_notify_count to overdue_notify, or
         * maturity_notify_count to maturity_notify.
         */
        public static class FunctionBean implements Serializable {

            public boolean wb_workbench;
            public boolean wb_repair;
            public boolean wb_clean;
            public boolean sign_required_ID_card;
            public boolean overdue_notify;
            /**
             * Count fields accept any int, including negative values; no bound is enforced here.
             */
            public int overdue_notify_count;
            public boolean maturity_notify;
            public int maturity_notify_count;
            public boolean workbench_lease_0;
            public boolean workbench_lease_1;
            public boolean lease_approval_0;
            public boolean lease_approval_1;
            public boolean assume_fee;

            /**
             * Boolean accessors use the is prefix and int accessors the get prefix, following the
             * JavaBeans convention, so introspection reports property names such as wb_repair and
             * overdue_notify_count.
             */
            public boolean isWb_workbench() {
                return wb_workbench;
            }

            public void setWb_workbench(boolean wb_workbench) {
                this.wb_workbench = wb_workbench;
            }

            public boolean isWb_repair() {
                return wb_repair;
            }

            public void setWb_repair(boolean wb_repair) {
                this.wb_repair = wb_repair;
            }

            public boolean isWb_clean() {
                return wb_clean;
            }

            public void setWb_clean(boolean wb_clean) {
                this.wb_clean = wb_clean;
            }

            public boolean isSign_required_ID_card() {
                return sign_required_ID_card;
            }

            public void setSign_required_ID_card(boolean sign_required_ID_card) {
                this.sign_required_ID_card = sign_required_ID_card;
            }

            public boolean isOverdue_notify() {
                return overdue_notify;
            }

            public void setOverdue_notify(boolean overdue_notify) {
                this.overdue_notify = overdue_notify;
            }

            public int getOverdue_notify_count() {
                return overdue_notify_count;
            }

            public void setOverdue_notify_count(int overdue_notify_count) {
                this.overdue_notify_count = overdue_notify_count;
            }

            public boolean isMaturity_notify() {
                return maturity_notify;
            }

            public void setMaturity_notify(boolean maturity_notify) {
                this.maturity_notify = maturity_notify;
            }

            public int getMaturity_notify_count() {
                return maturity_notify_count;
            }

            public void setMaturity_notify_count(int maturity_notify_count) {
                this.maturity_notify_count = maturity_notify_count;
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

            public boolean isLease_approval_0() {
                return lease_approval_0;
            }

            public void setLease_approval_0(boolean lease_approval_0) {
                this.lease_approval_0 = lease_approval_0;
            }

            public boolean isLease_approval_1() {
                return lease_approval_1;
            }

            public void setLease_approval_1(boolean lease_approval_1) {
                this.lease_approval_1 = lease_approval_1;
            }

            public boolean isAssume_fee() {
                return assume_fee;
            }

            public void setAssume_fee(boolean assume_fee) {
                this.assume_fee = assume_fee;
            }
        }
    }

    /**
     * One file entry with an id and a URL String. It is created through the implicit no-argument
     * constructor and then filled by setters or field writes.
     */
    public static class VouchersListBean implements Serializable {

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

    /**
     * Declares only a two-argument constructor, so Java supplies no no-argument one and new
     * PersonImagesListBean() does not compile. Java deserialization still works, because it only
     * needs a no-argument constructor in the first non-serializable superclass, which here is
     * Object.
     */
    public static class PersonImagesListBean implements Serializable {

        public long id;
        public String file_url;

        /**
         * Assigns both values as given; an id of 0 or a null file_url is accepted.
         */
        public PersonImagesListBean(long id, String file_url) {
            this.id = id;
            this.file_url = file_url;
        }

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

    /**
     * Element type shared by lease_images_list and lease_pdf_list. Besides id and file_url it
     * carries file_type, file_ico and label, and none of them is checked against the others.
     */
    public static class LeaseImagesListBean implements Serializable {

        /**
         * A bare int code with no restriction; it is 0 when unset.
         */
        public int file_type;
        public String file_ico;
        public String file_url;
        public long id;
        public String label;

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

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * House data nested in the lease. Its mortgage and payfor_once fields are separate from the
     * lease-level fields of the same names. LookBean.HouseBean declares the same scalar fields but
     * is not Serializable, so moving data between the two means copying field by field.
     */
    public static class HouseBean implements Serializable {

        public int direction;
        /**
         * in_floor and max_floor are stored independently; nothing checks that in_floor is at most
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
         * An int rather than a boolean, so any int value can appear, not just 0 and 1.
         */
        public int is_favorite;
        /**
         * An int, while the lease's rent_price is a double. Casting 1500.5 into this field with
         * (int) truncates it to 1500.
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
        /**
         * Holds FilesListBean entries, not LeaseImagesListBean. The two types have different
         * fields and their instances are not interchangeable.
         */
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

        public void setFiles_list(List<FilesListBean> files_list) {
            this.files_list = files_list;
        }

        /**
         * Its id is an int, while the other ids in this tree are long. A value above 2147483647
         * does not fit here.
         */
        public static class DistrictBean implements Serializable {

            public String address;
            public String name;
            public int id;
            /**
             * Kept as an unparsed String; no format is checked.
             */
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
         * Business data attached to the house. It has different fields from the lease-level
         * BusinessBeanX, and the two are not related by type.
         */
        public static class BusinessBean implements Serializable {

            public String license_image;
            public int house_count;
            public String brief;
            public String name;
            public String logo_image;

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
        }

        /**
         * Same fields as LeaseImagesListBean except label, but a separate type. Copying between
         * them must go field by field, and the label is lost in one direction.
         */
        public static class FilesListBean implements Serializable{

            public int file_type;
            public String file_url;
            public String file_ico;
            public long id;

            public String getFile_ico() {
                return file_ico;
            }

            public void setFile_ico(String file_ico) {
                this.file_ico = file_ico;
            }

            public int getFile_type() {
                return file_type;
            }

            public void setFile_type(int file_type) {
                this.file_type = file_type;
            }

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

    /**
     * One bill line. The bills_type_id and bills_type_name values are stored side by side, and
     * nothing checks that they describe the same type.
     */
    public static class BillsBean implements Serializable {

        public int bills_type_id;
        public String bills_type_name;
        /**
         * A double, so totals built by adding amounts carry binary rounding, for example 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        public double amount;
        public String remark;

        public int getBills_type_id() {
            return bills_type_id;
        }

        public void setBills_type_id(int bills_type_id) {
            this.bills_type_id = bills_type_id;
        }

        public String getBills_type_name() {
            return bills_type_name;
        }

        public void setBills_type_name(String bills_type_name) {
            this.bills_type_name = bills_type_name;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
