/*
 * Read-only category record of id, name and picture strings; with no setters or constructor, its
 * fields can be set only by reflection-based deserialization.
 */
package com.norralia.green_apple.models;

public class CategoryModel {

    private String cat_id;
    private String cat_name;
    private String cat_pic;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_pic() {
        return cat_pic;
    }
}
