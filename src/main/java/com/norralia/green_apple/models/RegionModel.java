/*
 * Region record set once through the constructor; with no getters or setters, its three fields
 * cannot be read or changed from outside the class.
 */
package com.norralia.green_apple.models;

/**
 * 省或市，由 MyApp.parseJson 建立
 */
public class RegionModel {

    private String region_name;
    private String parent_id;
    private String region_id;

    public RegionModel(String region_name, String parent_id, String region_id) {
        this.region_name = region_name;
        this.parent_id = parent_id;
        this.region_id = region_id;
    }
}
