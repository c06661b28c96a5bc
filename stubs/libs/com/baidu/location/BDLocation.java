// Stand-in for the Baidu location SDK (com.baidu.location): one located position. District and
// street are not given by any setting, so they stay null.
package com.baidu.location;

public class BDLocation {

    String addrStr;
    String country;
    String province;
    String city;
    double latitude;
    double longitude;

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
