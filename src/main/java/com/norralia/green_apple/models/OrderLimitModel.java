/*
 * Read-only reply holding an int flag and a message string, with no setters.
 */
package com.norralia.green_apple.models;

/**
 * 下单时限：ok 为 1 时可以下单，否则显示 msg
 */
public class OrderLimitModel {

    private int ok;
    private String msg;

    public int getOk() {
        return ok;
    }

    public String getMsg() {
        return msg;
    }
}
