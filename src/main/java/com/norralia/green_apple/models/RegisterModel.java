package com.norralia.green_apple.models;

import java.io.Serializable;

/**
 * The logged-in user, kept in preferences by MyApp.login; the pickup point fields are copied in
 * from the userinfo reply.
 */
public class RegisterModel implements Serializable {

    private String token;
    public String pickup_point_id;
    public UserInfoModel.PickupPointDefaultBean pickupPointDefaultBean;

    public String getToken() {
        return token;
    }
}
