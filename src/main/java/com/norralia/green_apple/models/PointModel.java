/*
 * Wraps two parts read from a reply: a default city with its region id and name, and a default
 * pickup point with its shop name.
 */
package com.norralia.green_apple.models;

/**
 * default_index 的回复：默认城市和默认自提点（可为空）
 */
public class PointModel {

    private CityDefaultBean city_default;
    /**
     * Null when the reply has no default pickup point, so check it before calling getShop_name.
     */
    private PickupPointDefaultBean pickup_point_default;

    public CityDefaultBean getCity_default() {
        return city_default;
    }

    public PickupPointDefaultBean getPickup_point_default() {
        return pickup_point_default;
    }

    /**
     * Region id and name are both strings, and the id is passed on without being parsed.
     */
    public static class CityDefaultBean {

        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class PickupPointDefaultBean {

        private String shop_name;

        public String getShop_name() {
            return shop_name;
        }
    }
}
