/*
 * Plain mutable record for one home-page cell; every field has a getter and a setter, so a caller
 * builds it field by field instead of deserializing it.
 */
package com.norralia.green_apple.models;

/**
 * 首页精选的一格，由 FragmentHome 填写
 */
public class ColumnModel {

    /**
     * Unlike the picture fields in the other models, this is an int and not an address string.
     */
    private int image;
    private String name;
    private String cat_id;
    private String module;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
