/*
 * Read-only banner record; with no setters, its image address, name and tagged link are filled
 * only by deserialization.
 */
package com.norralia.green_apple.models;

/**
 * 首页 banner：ad_code 是图片地址，ad_link 是 "type#…"、"out#…" 或 "search_goods_detail#…"
 */
public class IndexCardListModel {

    private String ad_code;
    private String ad_name;
    private String ad_link;

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_link() {
        return ad_link;
    }
}
