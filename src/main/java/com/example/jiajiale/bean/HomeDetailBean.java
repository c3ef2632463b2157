/*
 * Carries everything the detail screen shows about one house: the listing numbers, the district
 * with its map position, the business that lists it, image files and two furniture lists. Most
 * fields are read through getters; is_favorite alone has a setter, so the held object can follow a
 * favourite toggle. A field left unset keeps the Java default: 0 for the int codes and counts,
 * null for strings, nested objects and lists.
 */
package com.example.jiajiale.bean;

import java.util.List;

/**
 * A house's detail as the four detail paths answer it.
 */
public class HomeDetailBean {
    /**
     * id is a long, matching HomeListBean.id.
     */
    public long id;
    public String cover;
    public String house_info_all;
    /**
     * built_up is a String, not a number, while the room counts below are ints.
     */
    public String built_up;
    public int bedroom;
    public int living_room;
    public int toilet;
    /**
     * direction, in_floor, max_floor and elevator are raw ints; this class maps none of them to
     * text.
     */
    public int direction;
    public int in_floor;
    public int max_floor;
    public int elevator;
    public String label;
    public int price;
    public int mortgage;
    public int payfor_once;
    public String phone;
    public String remark;
    /**
     * 0 shows the public furniture tab.
     */
    public int source;
    /**
     * 1 when the current user keeps the house among the favourites.
     */
    public int is_favorite;
    public DistrictBean district;
    public BusinessBean business;
    public List<FilesListBean> files_list;
    public List<Furni_> furnis_list;
    public List<Furni_> public_furnis_list;

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getHouse_info_all() {
        return house_info_all;
    }

    public String getBuilt_up() {
        return built_up;
    }

    public int getBedroom() {
        return bedroom;
    }

    public int getLiving_room() {
        return living_room;
    }

    public int getToilet() {
        return toilet;
    }

    public int getDirection() {
        return direction;
    }

    public int getIn_floor() {
        return in_floor;
    }

    public int getMax_floor() {
        return max_floor;
    }

    public int getElevator() {
        return elevator;
    }

    public String getLabel() {
        return label;
    }

    public int getPrice() {
        return price;
    }

    public int getMortgage() {
        return mortgage;
    }

    public int getPayfor_once() {
        return payfor_once;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public int getSource() {
        return source;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    /**
     * The only setter; every other field changes only through direct field access.
     */
    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public DistrictBean getDistrict() {
        return district;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public List<FilesListBean> getFiles_list() {
        return files_list;
    }

    public List<Furni_> getFurnis_list() {
        return furnis_list;
    }

    public List<Furni_> getPublic_furnis_list() {
        return public_furnis_list;
    }

    /**
     * position is "longitude,latitude".
     */
    public static class DistrictBean {
        public String name;
        /**
         * Both coordinates sit in one string, so a reader splits it at the comma; an empty or null
         * position gives no coordinates.
         */
        public String position;

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }
    }

    public static class BusinessBean {
        public String name;
        public String brief;
        public String logo_image;
        public String license_image;
        /**
         * house_count comes with the business itself; it is not the size of any list in this
         * class.
         */
        public int house_count;

        public String getName() {
            return name;
        }

        public String getBrief() {
            return brief;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public String getLicense_image() {
            return license_image;
        }

        public int getHouse_count() {
            return house_count;
        }
    }

    public static class FilesListBean {
        public String file_url;

        public String getFile_url() {
            return file_url;
        }
    }

    /**
     * One furniture item of the house and its count.
     */
    public static class Furni_ {
        public int id;
        public String name;
        /**
         * The count is in nums, not count as in FurPopBean and FurniActBean, and there are no
         * getters, so code reads the public fields.
         */
        public int nums;
    }
}
