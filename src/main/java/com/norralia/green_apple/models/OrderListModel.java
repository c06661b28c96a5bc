/*
 * Read-only order summary for a list: serial number, a status code with its display text, shop
 * name, total fee, and the goods in the order. Each goods entry carries only an id and a thumbnail
 * address.
 */
package com.norralia.green_apple.models;

import java.util.List;

public class OrderListModel {

    private String order_sn;
    /**
     * A string code; order_status_show holds the matching text for display.
     */
    private String order_status;
    private String order_status_show;
    private String shopname;
    private String total_fee;
    /**
     * Gson leaves this null when the reply omits the list, so check it before iterating.
     */
    private List<GoodsListBean> goods_list;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_show() {
        return order_status_show;
    }

    public String getShopname() {
        return shopname;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class GoodsListBean {

        private String goods_id;
        private String goods_thumb;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }
    }
}
