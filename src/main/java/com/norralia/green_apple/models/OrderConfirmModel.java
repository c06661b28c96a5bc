/*
 * Holds a confirmed order in two nested parts: a total with its amount, and an order with its
 * serial number and status. The outer class and both nested classes implement Serializable, which
 * lets the whole graph be written into a Bundle. Adding a field of a non-serializable type
 * anywhere in this graph would make that write fail.
 */
package com.norralia.green_apple.models;

import java.io.Serializable;

/**
 * 确认订单页（H5）交给支付页的订单，经 Bundle 传递
 */
public class OrderConfirmModel implements Serializable {

    private TotalBean total;
    private OrderBean order;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public static class TotalBean implements Serializable {

        /**
         * Stored as a double; a total never set reads 0.0.
         */
        private double amount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }

    public static class OrderBean implements Serializable {

        private String order_sn;
        /**
         * Here the status is an int, while OrderListModel keeps its status as a string.
         */
        private int order_status;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }
    }
}
