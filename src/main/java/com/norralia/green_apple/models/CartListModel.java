/*
 * A two-level cart: a list of groups, each with its own list of goods lines, plus a total. Prices,
 * counts and ids are all strings. SearchActivity counts lines by adding up each group's goods_list
 * size. goods_number is the only field with a setter, so a line's quantity can be changed in
 * place.
 */
package com.norralia.green_apple.models;

import java.util.List;

/**
 * 购物车：goods_list 是分组，每组的 goods_list 是商品
 */
public class CartListModel {

    private List<GoodsListBeanX> goods_list;
    private TotalBean total;

    public List<GoodsListBeanX> getGoods_list() {
        return goods_list;
    }

    public TotalBean getTotal() {
        return total;
    }

    /**
     * Holds only the total goods_price, as a string.
     */
    public static class TotalBean {

        private String goods_price;

        public String getGoods_price() {
            return goods_price;
        }
    }

    public static class GoodsListBeanX {

        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * One cart line. rec_id and goods_id are separate fields, and prices stay strings such as
         * "12.50".
         */
        public static class GoodsListBean {

            private String rec_id;
            private String goods_id;
            private String goods_name;
            private String goods_price;
            private String market_price;
            private String goods_number;
            private String goods_thumb;

            public String getRec_id() {
                return rec_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getGoods_number() {
                return goods_number;
            }

            /**
             * The only setter in the model; it changes a line's quantity without a new reply.
             */
            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }
        }
    }
}
