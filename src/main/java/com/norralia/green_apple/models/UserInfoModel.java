/*
 * Read-only user profile: alias, sex, phone, invitation code, the chosen pickup point id and that
 * point's details. Only the nested PickupPointDefaultBean implements Serializable, so it can be
 * stored on its own. The outer profile cannot be written with Java serialization.
 */
package com.norralia.green_apple.models;

import java.io.Serializable;

public class UserInfoModel {

    private String alias;
    private String sex;
    private String mobile_phone;
    private String invitation_code;
    private String pickup_point_id;
    /**
     * Gson leaves this null when the reply omits it.
     */
    private PickupPointDefaultBean pickup_point_default;

    public String getAlias() {
        return alias;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getPickup_point_id() {
        return pickup_point_id;
    }

    public PickupPointDefaultBean getPickup_point_default() {
        return pickup_point_default;
    }

    // 默认自提点，随 RegisterModel 一起保存
    public static class PickupPointDefaultBean implements Serializable {

        private String district_name;
        private String shop_name;

        public String getDistrict_name() {
            return district_name;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
