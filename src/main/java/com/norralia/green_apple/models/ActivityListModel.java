/*
 * An activity entry with a name and a module string, both read-only.
 */
package com.norralia.green_apple.models;

public class ActivityListModel {

    private String act_name;
    private String module;

    public String getAct_name() {
        return act_name;
    }

    public String getModule() {
        return module;
    }
}
