/*
 * One row of the balance-change log. Every field is a string read only through getters; there are
 * no setters, so the values cannot be changed after the object is filled.
 */
package com.norralia.green_apple.models;

// 余额变动日志的一条
public class AccountLogModel {

    private String log_id;
    private String order_sn;
    private String user_money;
    private String user_huacai;
    private String change_time;
    private String change_desc;

    public String getLog_id() {
        return log_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getUser_huacai() {
        return user_huacai;
    }

    public String getChange_time() {
        return change_time;
    }

    public String getChange_desc() {
        return change_desc;
    }
}
