/*
 * Goods-list row whose server fields are private and read-only, while count and rec_id are public
 * and mutable so list code can change them in place.
 */
package com.norralia.green_apple.models;

/**
 * 商品列表的一条；count 和 rec_id 是购物车里的数量和记录号，SearchAdapter 直接读写
 */
public class GoodsListModel {

    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    /**
     * Both prices are kept as strings, so callers must parse them before comparing or adding.
     */
    private String promote_price;
    private String shop_price;
    private String click_count;
    /**
     * Starts at 0 until written; rec_id starts as null.
     */
    public int count;
    public String rec_id;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getClick_count() {
        return click_count;
    }
}
