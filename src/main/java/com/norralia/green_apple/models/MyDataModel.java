/*
 * Holds the user's money, name, alias and a fourth text field as strings, serializable so the
 * object can be passed whole; getAlias substitutes a fixed placeholder when no alias is set.
 */
package com.norralia.green_apple.models;

import android.text.TextUtils;

import java.io.Serializable;

public class MyDataModel implements Serializable{

    private String user_money;
    private String user_huacai;

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getUser_huacai() {
        return user_huacai;
    }

    public void setUser_huacai(String user_huacai) {
        this.user_huacai = user_huacai;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAlias() {
        // Returns the placeholder for both a null and an empty alias, so this getter never returns
        // null.
        return TextUtils.isEmpty(alias) ? "木有昵称" : alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private String user_name;
    private String alias;
}
