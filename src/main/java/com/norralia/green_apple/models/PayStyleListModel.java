/*
 * Read-only list of payment methods, each carrying only a display name; payment_list stays null
 * when the reply omits it.
 */
package com.norralia.green_apple.models;

import java.util.List;

public class PayStyleListModel {

    private List<PaymentListBean> payment_list;

    public List<PaymentListBean> getPayment_list() {
        return payment_list;
    }

    public static class PaymentListBean {

        private String pay_name;

        public String getPay_name() {
            return pay_name;
        }
    }
}
