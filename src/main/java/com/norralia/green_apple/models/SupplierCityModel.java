/*
 * Read-only pairing of a city id with its region name, filled by deserialization.
 */
package com.norralia.green_apple.models;

/**
 * 有供应商的城市：city 是城市 id
 */
public class SupplierCityModel {

    private String city;
    private String region_name;

    public String getCity() {
        return city;
    }

    public String getRegion_name() {
        return region_name;
    }
}
