/*
 * Read-only activity record holding an id, a name, an extra type string and a date already
 * formatted as display text, not as a parsed date.
 */
package com.norralia.green_apple.models;

public class SonActivityModel {

    private String act_id;
    private String act_name;
    private String act_type_ext;
    private String date_show;

    public String getAct_id() {
        return act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public String getAct_type_ext() {
        return act_type_ext;
    }

    public String getDate_show() {
        return date_show;
    }
}
